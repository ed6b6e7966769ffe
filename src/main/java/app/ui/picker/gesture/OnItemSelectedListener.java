package app.ui.picker.gesture;

/**
 * 滚轮选择监听接口
 */
public interface OnItemSelectedListener {
    /**
     * 回调方法
     *
     * @param index 索引
     */
    void onItemSelected(int index);
}
