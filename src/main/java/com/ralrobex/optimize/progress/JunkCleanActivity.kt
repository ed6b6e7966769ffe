/*
 * Loads the files returned by MediaRepository for type 1, shows them in a selectable list, and
 * deletes the ones the user picks. initAll binds the back and clear buttons, then scanFiles fills
 * items on an IO thread. When the scan completes, the main thread hides the scanning view and
 * calls initRecyclerView, which must wait for items to be filled because it copies them into the
 * adapter. Clearing runs loadInter, then deleteFileDialog, then deleteItems.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.support.ui.deleteFileDialog
import app.support.ui.loadInter
import app.support.ui.loadNativeAd
import media.store.data.MediaFile
import media.store.data.MediaRepository
import app.ui.dialog.ConfirmDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvero.sssdjz.base.BaseActivity
import com.valvono.treyua.AppListAdapter
import com.ys.clean.system.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.listener.OnItemClickListener

class JunkCleanActivity : BaseActivity() {


    /**
     * Stays null until the scan completes, so every use goes through a safe call and acts as an
     * empty list before then.
     */
    private var adapter : AppListAdapter? = null
    var items: List<MediaFile> = ArrayList()

    /**
     * Holds the scan subscription so that leaving the screen can cancel it.
     */
    var disposable : Disposable? = null


    override fun onBackPressed() {
        // Disposing before leaving stops the completion callback from touching this activity's
        // views afterwards.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * 更新选择的个数
     */
    fun updateSelectCount(){
        // The count is worked out again from the adapter data on each call, with no separate
        // counter. A null adapter gives a null count, which takes the zero branch.
        var list = this.adapter?.data?.filter {
            it.isSelected()
        }
        val count = list?.size
        if (count != null && count > 0){
            this.findViewById<TextView>(R.id.tv_select_count).text = "已选择${count}个"
            this.findViewById<TextView>(R.id.tv_clear).isEnabled = true
            this.findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.blanck_text_enable))
        }else{
            this.findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            this.findViewById<TextView>(R.id.tv_clear).isEnabled = false
            this.findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.blanck_text_enable))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_junk_clean_layout
    }

    override fun initAll(savedInstanceState: Bundle?) {

        StatusBarHelper.adjustViewPaddingForStatusBar(this, findViewById(R.id.rl_waste))
        StatusBarHelper.setStatusBarDarkMode(this, true)

        RxClickHelper.bindClick(this.findViewById<RelativeLayout>(R.id.rl_waste), object : RxClickHelper.Callback{
            override fun onTrigger() {
                onBackPressed()
            }
        })

        RxClickHelper.bindClick(this.findViewById<TextView>(R.id.tv_clear), object : RxClickHelper.Callback{
            override fun onTrigger() {
                this@JunkCleanActivity.loadInter({
                    // The selection is read when the loadInter callback runs, not when the button
                    // is tapped. Its size goes to the dialog, and the same list goes to
                    // deleteItems on confirm.
                    var filter = this@JunkCleanActivity.adapter?.data?.filter {
                        it.isSelected()
                    }
                    this@JunkCleanActivity.deleteFileDialog(filter?.size ?: 0, {
                        deleteItems(filter)
                    })

                })
            }
        })
        this.scanFiles()
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))
    }


    fun initRecyclerView(){

        adapter = AppListAdapter(this)
        this.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter?.setEmptyView(R.layout.adapter_media_item)
        // The adapter gets a mutable copy, so deleteItems can remove entries from adapter data
        // without changing items.
        adapter?.setNewInstance(items.toMutableList())

        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as MediaFile
                val filter = this@JunkCleanActivity.adapter?.data?.filter {
                    (it as MediaFile).isSelected()
                }
                // The cap only blocks new selections. With 10 files selected, tapping an
                // unselected file shows the toast, while tapping a selected one deselects it and
                // leaves 9.
                if ((filter?.size ?: 0) >= 10 && !item.isSelected()){
                    ToastUtils.showLong("一次最多删除10个文件")
                    return
                }
                item.setSelected(!item.isSelected())
                adapter.notifyItemChanged(position)
                this@JunkCleanActivity.updateSelectCount()
            }
        })
        this.updateSelectCount()
    }

    private fun scanFiles(){

        // No values are emitted. The only work is assigning items and then completing, so all UI
        // setup happens in doOnComplete on the main thread.
        disposable = Flowable.create<Int>({
            // type 1: APK files
            val list = MediaRepository.getInstance(this).getFilesByType(1)
            this.items = list
            it.onComplete()
        },BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action{
                override fun run() {
                    this@JunkCleanActivity.findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    this@JunkCleanActivity.findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    this@JunkCleanActivity.initRecyclerView()
                }
            })
            .subscribe()



    }


    fun deleteItems(items : List<MediaFile>?){

        if (items == null || items.isEmpty()){
            return
        }
        // Each file is deleted on the calling thread, one at a time.
        items.forEach {

            // Only files whose deletion reports success leave the list. Failed ones stay shown and
            // stay selected, so the count reflects them.
            val success = MediaRepository.getInstance(this).deleteFile(it)
            if (success){
                adapter?.data?.remove(it as Any)
            }
        }

        adapter?.notifyDataSetChanged()
        this.updateSelectCount()
        // The dialog appears after any non-empty call, whether or not any deletion succeeded.
        ConfirmDialog(this).show()
    }

    override fun initData() {
        
    }
}
