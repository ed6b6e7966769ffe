/*
 * Lists the device's pictures, videos or both in a three-column grid and deletes the ones the user
 * picks. loadMedias fills medias from MediaRepository on an io thread, then on the main thread
 * swaps the scanning view for the content and builds the adapter from that list. Each tap flips an
 * item's isSelected flag, and refreshSelectCount recounts the flags from the adapter's data every
 * time. The clear button passes the current selection through loadFull and deleteFileDialog to
 * removeMedias, which deletes it and drops from the adapter what the repository deleted.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.support.ui.deleteFileDialog
import app.support.ui.loadFull
import app.support.ui.loadNativeAd
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.dialog.ConfirmDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvero.sssdjz.base.BaseActivity
import com.valvono.treyua.ImageAdapter
import com.ys.clean.system.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_junk_clean.*
import media.store.data.MediaItem
import media.store.data.MediaRepository

/**
 * Picture and video clean: the "file_type" extra picks what is listed, 1 pictures and videos,
 * 2 pictures, 3 videos. Up to 10 can be chosen and deleted at once.
 */
class WasteCleanActivity : BaseActivity() {

    /**
     * Kept so that onBackPressed can stop a load still in progress; nothing else in this class
     * disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * Written on the io thread and read only after completion, when setupRecyclerView hands it to
     * the adapter.
     */
    private var medias: List<MediaItem> = ArrayList()
    private var adapter: ImageAdapter? = null

    private fun refreshSelectCount() {
        // Null until setupRecyclerView has set the adapter; that case falls to the zero branch and
        // leaves the clear button disabled.
        val size = adapter?.data?.filter { it.isSelected }?.size
        if (size != null && size > 0) {
            tv_select_count.text = "已选择${size}个"
            tv_clear.isEnabled = true
        } else {
            tv_select_count.text = "已选择0个"
            tv_clear.isEnabled = false
        }
        tv_clear.setTextColor(resources.getColor(R.color.tv_title))
    }

    override fun getLayoutId() = R.layout.activity_junk_clean

    override fun initAll(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rl_waste)
        StatusBarHelper.setStatusBarDarkMode(this, true)
        RxClickHelper.bindClick(rl_waste, object : RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        RxClickHelper.bindClick(tv_clear, object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@WasteCleanActivity.loadFull {
                    // The selection is taken now, and that same list is deleted after the
                    // confirmation.
                    val select = adapter?.data?.filter { it.isSelected }
                    // The dialog gets the size taken at this moment, or 0 when there is no adapter
                    // yet.
                    this@WasteCleanActivity.deleteFileDialog(select?.size ?: 0) {
                        removeMedias(select)
                    }
                }
            }
        })
        // A missing extra defaults to 1, and any value other than 2 or 3 lists pictures followed
        // by videos.
        loadMedias(intent.getIntExtra("file_type", 1))
        loadNativeAd(fl_g_a)
    }

    private fun setupRecyclerView() {
        adapter = ImageAdapter(this).also { imageAdapter ->
            recycler_view.layoutManager = GridLayoutManager(this, 3)
            recycler_view.adapter = imageAdapter
            imageAdapter.setEmptyView(R.layout.empty_layout)
            imageAdapter.setList(medias)
            imageAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The listener only gets a BaseQuickAdapter of unknown types, so the row is
                    // cast back to MediaItem.
                    val item = adapter.data[position] as MediaItem
                    // Counted from the activity's field, which holds this same adapter, because
                    // also returns and the field is assigned before any tap can arrive.
                    val size = this@WasteCleanActivity.adapter?.data?.filter { it.isSelected }?.size
                    // At ten chosen, no more can be chosen, but a chosen one can still be let go.
                    if (size != null && size >= 10 && !item.isSelected) {
                        ToastUtils.showLong("一次最多删除10个文件")
                    } else {
                        item.isSelected = !item.isSelected
                        adapter.notifyItemChanged(position)
                        refreshSelectCount()
                    }
                }
            })
        }
        // Run once on the fresh list so the label reads 0 and the clear button starts out
        // disabled.
        refreshSelectCount()
    }

    private fun loadMedias(fileType: Int) {
        // The Flowable emits no items and only completes once medias is filled, so the UI work
        // sits in doOnComplete rather than in onNext.
        disposable = Flowable.create<Int>({
            val repository = MediaRepository.getInstance(this@WasteCleanActivity)
            medias = when (fileType) {
                2 -> repository.listImages()
                3 -> repository.listVideos()
                else -> repository.listImages() + repository.listVideos()
            }
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                rl_scaning.visibility = View.GONE
                ll_content.visibility = View.VISIBLE
                setupRecyclerView()
            }.subscribe()
    }

    override fun onBackPressed() {
        // Disposing here keeps a load that finishes after the user leaves from building the grid.
        disposable?.dispose()
        super.onBackPressed()
    }

    private fun removeMedias(data: List<MediaItem>?) {
        // Null when there was no adapter and empty when nothing was chosen; in both cases nothing
        // is deleted and no dialog is shown.
        if (data.isNullOrEmpty()) return
        data.forEach { media ->
            // Only what the repository could delete leaves the list.
            if (MediaRepository.getInstance(this).deleteMedia(media)) {
                adapter?.data?.remove(media)
            }
        }
        // One full refresh after the loop, since each removal shifts positions. A failed delete
        // stays chosen, so with 3 chosen and 1 failure the count then reads 1.
        adapter?.notifyDataSetChanged()
        refreshSelectCount()
        // Shown after every non-empty attempt, even when the repository deleted nothing.
        ConfirmDialog(this).show()
    }
}
