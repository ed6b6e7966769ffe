package app.widget.refresh.layout.callback;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * <pre>
 *       头部与尾部的状态回调
 * </pre>
 */
public interface OnMultiListener extends OnRefreshLoadMoreListener, OnStateChangedListener{

    /**
     * 下拉中
     * @param header Header
     * @param offset 下拉的实际像素偏移量
     */
    void onHeaderMoving(RefreshHeader header, int percent, int offset);

    /**
     * 手指拖动下拉（会连续被调用）
     * @param header Header
     * @param percent 下拉百分比，大于1 表示超过 下拉高度
     * @param offset 下拉的实际像素偏移量，范围 >= 0
     * @param headerHeight 头部的基本高度（注意：不是当前高度）
     * @param max 最大拉动成长（像素）
     */
    void onHeaderReleased(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int max) ;

    /**
     * 下拉完成
     * @param header Header
     * @param success 数据是否成功刷新或加载
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * 头部开始
     * @param header Header
     */
    void onHeaderStart(RefreshHeader header, int headerHeight, int maxDragHeight);

    /**
     * 上拉中
     * @param footer Footer
     * @param offset 上拉的实际像素偏移量
     */
    void onFooterMoving(RefreshFooter footer, int percent, int offset);

    /**
     * 手指拖动上拉（会连续被调用）
     * @param footer Footer
     * @param percent 上拉百分比，大于1 表示超过 上拉高度
     * @param offset 上拉的实际像素偏移量，负数 >= 0
     * @param footerHeight 尾部部的基本高度（注意：不是当前高度）
     * @param max 最大拉动成长（像素）
     */
    void onFooterReleased(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int max) ;

    /**
     * 上拉完成
     * @param footer Footer
     * @param success 数据是否成功刷新或加载
     */
    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * 尾部开始
     * @param footer Footer
     */
    void onFooterStart(RefreshFooter footer, int footerHeight, int maxDragHeight);

}
