/*
 * Lists the device's audio files in a four-column grid, lets the user select up to ten, and
 * deletes the selected files after an ad and a confirmation dialog. loadMusics reads the list on
 * an io thread. When that read completes it reveals the content and builds the adapter from the
 * musics field, so setupRecyclerView depends on the load having finished. Selection is kept in
 * each AudioFile's isSelected flag, and refreshSelectCount recounts it from the adapter data after
 * every toggle or deletion. The load subscription is disposed on back press and on destroy.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvono.treyua.SelectableItemAdapter
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity

import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.support.ui.deleteFileDialog
import app.support.ui.loadFull
import app.support.ui.loadNativeAd
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.dialog.ConfirmDialog
import media.store.data.AudioFile
import media.store.data.MediaRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_junk_clean.*

class MusicCleanActivity : BaseActivity() {

    // The audio-load subscription, disposed in both onBackPressed and onDestroy.
    private var disposable: Disposable? = null
    // Assigned on the io thread by loadMusics and read by setupRecyclerView; it stays empty until
    // the load completes.
    private var musics: List<AudioFile> = ArrayList()
    // Null until setupRecyclerView runs, so the safe calls treat an unbuilt list as having zero
    // selected items.
    private var adapter: SelectableItemAdapter? = null

    private fun refreshSelectCount() {
        // A null adapter or null data gives a null size, which falls to the else branch and
        // disables the clear button.
        val size = adapter?.data?.filter { it.isSelected }?.size
        if (size != null && size > 0) {
            tv_select_count.text = "已选择${size}个"
            tv_clear.isEnabled = true
            tv_clear.setTextColor(resources.getColor(R.color.tv_title))
        } else {
            tv_select_count.text = "已选择0个"
            tv_clear.isEnabled = false
            tv_clear.setTextColor(resources.getColor(R.color.tv_title))
        }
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
                // The selection is read when the loadFull callback runs. Files are removed only
                // through the deleteFileDialog callback.
                this@MusicCleanActivity.loadFull {
                    val select = adapter?.data?.filter{it.isSelected}
                    // Count shown by the dialog; it is 0 when the adapter is not built yet.
                    val musics = select?.size ?: 0
                    this@MusicCleanActivity.deleteFileDialog(musics) {
                        removeMusics(select)
                    }
                }
            }
        })
        loadMusics()
        loadNativeAd(fl_g_a)

    }

    private fun setupRecyclerView() {
        adapter = SelectableItemAdapter(this).also { assistantAdapter ->
            val gridLayoutManager = GridLayoutManager(this, 4)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL

            recycler_view.layoutManager = gridLayoutManager
            recycler_view.adapter = assistantAdapter
            assistantAdapter.setEmptyView(R.layout.empty_layout)
            assistantAdapter.setList(musics)
            assistantAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item: AudioFile = adapter.data[position] as AudioFile
                    val size = this@MusicCleanActivity.adapter?.data?.filter{it.isSelected}?.size
                    // Caps the selection at ten. With 10 selected, tapping an unselected item only
                    // shows a toast, while tapping a selected one still deselects it and drops the
                    // count to 9.
                    if(size != null && size>=10 && !item.isSelected)
                    {
                        ToastUtils.showLong("一次最多删除10个文件")
                    }else{
                        item.isSelected = !item.isSelected
                        adapter.notifyItemChanged(position)
                        refreshSelectCount()
                    }
                }
            })
        }
        // Sets the label and button state for the freshly loaded list.
        refreshSelectCount()
    }

    private fun loadMusics() {
        disposable =
            Flowable.create<Int>({
                val mediaRepository = MediaRepository.getInstance(this@MusicCleanActivity)
                musics = mediaRepository.listAudio()
                it.onComplete()
            }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Runs on the main thread once listing finishes: it hides the scanning view,
                    // shows the content and builds the grid.
                    rl_scaning.visibility = View.GONE
                    ll_content.visibility = View.VISIBLE
                    setupRecyclerView()

                }.subscribe()
    }

    override fun onBackPressed() {
        // Disposing before leaving stops a pending load from running its view updates.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun removeMusics(data:List<AudioFile>?)
    {
        // A null or empty selection does nothing, and no dialog is shown.
        if(data != null && data.isNotEmpty())
        {
            data.forEach { audio->
                val deleted = MediaRepository.getInstance(this@MusicCleanActivity).deleteAudio(audio)
                deleted.let {
                    if(it){
                        adapter?.data?.remove(audio)
                    }
                }
            }
            // A full refresh is used because several positions may have shifted.
            adapter?.notifyDataSetChanged()
            refreshSelectCount()
            // Shown after any non-empty attempt, even if no file was actually deleted.
            ConfirmDialog(this@MusicCleanActivity).show()
        }

    }

    override fun initData() {
    }
}
