/*
 * Presents six diary pictures in a three-column grid. A tap passes the chosen IconCode to listener
 * and dismisses the dialog. initView wires the close button, the adapter and its click handling,
 * and a native ad in fl_a_container. The other BaseDialog overrides give the layout, a 0.8 dim
 * amount and no header or footer.
 */
package app.diary.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ui.loadNativeAd
import app.ui.dialog.BaseDialog
import com.ralrazo.diary.WeatherIconAdapter
import com.ys.clean.system.R

class ImageDialog(private val activity: Activity): BaseDialog(activity) {
    var listener: OnImageSelectListener?=null
    var adapter: WeatherIconAdapter?=null
    /**
     * Grid positions index directly into this list, because it is the list given to the adapter.
     */
    private val imageList = arrayListOf(IconCode(R.mipmap.diary_pic_1), IconCode(R.mipmap.diary_pic_2), IconCode(R.mipmap.diary_pic_3), IconCode(R.mipmap.diary_pic_4), IconCode(R.mipmap.diary_pic_5), IconCode(R.mipmap.diary_pic_6))

    override fun initView() {
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        val rcvImage = findViewById<RecyclerView>(R.id.rcv_image)
        rcvImage.layoutManager = GridLayoutManager(context,3)
        adapter = WeatherIconAdapter()
        rcvImage.adapter = adapter
        adapter?.setNewInstance(imageList)
        // listener is read on each tap. If it is null, a tap just closes the dialog.
        adapter?.setOnItemClickListener { _, _, position ->
            listener?.onImageSelect(imageList[position])
            dismiss()
        }
        val frameLayout = findViewById<FrameLayout>(R.id.fl_a_container)
        activity.loadNativeAd(frameLayout, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_image
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    interface OnImageSelectListener {
        fun onImageSelect(option: IconCode)
    }
}
