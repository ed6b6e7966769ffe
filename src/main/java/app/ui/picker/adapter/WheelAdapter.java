package app.ui.picker.adapter;

/**
 * 滚轮适配器接口<p>
 * <p/
 * 用于处理滚轮展示的逻辑
 */
public interface WheelAdapter<T> {
    /**
     * 获取展示数据的个数
     *
     * @return 数据个数
     */
    int getItemsCount();

    /**
     * 获取指定位置的数据
     *
     * @param index 位置坐标
     * @return 指定位置的元素
     */
    T getItem(int index);
}
