/*
 * Supplies month pages to a ViewPager and reuses page views that the pager has removed.
 * instantiateItem takes a queued view or builds one, maps the position to a month through
 * PageUtil, fills the view, and records it by position. destroyItem detaches the view, queues it
 * for reuse and drops its entry.
 */
package com.evvero.sssdjz.assdaa.weekview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

import app.diary.ui.dialog.bean.config.MonthUtil;
import app.diary.ui.dialog.bean.config.PageUtil;
import app.diary.ui.dialog.bean.model.AttrsBean;

public class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Page count reported by getCount; this class never changes it after construction.
     */
    public int count;

    public AttrsBean attrsBean;

    // Pages removed from the pager, reused by instantiateItem
    public LinkedList<PageView> recycledViews = new LinkedList<>();

    /**
     * Attached pages keyed by pager position.
     */
    public SparseArray<PageView> array = new SparseArray<>();

    public RecyclingPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageView view = (PageView) object;
        container.removeView(view);
        recycledViews.addLast(view);
        array.remove(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The equality check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageView view;
        if (!recycledViews.isEmpty()) {
            // A reused view keeps its old content until setAttrsBean and setDays below overwrite
            // it.
            view = recycledViews.removeFirst();
        } else {
            view = new PageView(container.getContext());
        }
        // attrsBean must be set through setAttrsBean before the pager first asks for a page, since
        // its first month and chosen day are read here.
        int[] positions = PageUtil.monthOfPage(position, attrsBean.getStartMonth()[0], attrsBean.getStartMonth()[1]);
        view.setAttrsBean(attrsBean);
        view.setDays(PageUtil.daysOfMonth(positions[0], positions[1],
                attrsBean.getChosenDay()), MonthUtil.getOffset(positions[0], positions[1]));
        array.put(position, view);
        container.addView(view);
        return view;
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    public SparseArray<PageView> getPages() {
        // Returns the field itself, so callers see entries added and removed as pages come and go.
        return array;
    }
}
