package app.ui.picker.label;

/**
 * 标签提供接口
 */
public interface LabelProvider {
    /**
     * 获取后缀<p/>
     * 例如: 分、元、世纪
     *
     * @return 后缀标签
     */
    String getLabel();
}
