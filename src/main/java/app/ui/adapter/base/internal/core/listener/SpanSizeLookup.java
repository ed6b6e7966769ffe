package app.ui.adapter.base.internal.core.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 格式布局大小查找接口
 */
public interface SpanSizeLookup {

    /**
     * 根据位置返回格式的跨度
     *
     * @param gridLayoutManager 网格布局管理器
     * @param viewType          视图类型
     * @param position          位置
     * @return r 跨度
     */
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);

}
