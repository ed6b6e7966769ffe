/*
 * Shows a dialog with a four-column grid of twelve labelled feeling icons. Tapping one hands that
 * FeelItem to listener and closes the dialog. initView fills the grid from feelList, wires the
 * close button and loads a native ad into the container view. The other BaseDialog overrides
 * supply the layout, a 0.8 dim amount and no header or footer.
 */
package app.diary.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ui.loadNativeAd
import app.ui.dialog.BaseDialog
import com.ralrazo.diary.DiaryPreviewAdapter
import com.ys.clean.system.R

class FeelingDialog(private val activity: Activity) : BaseDialog(activity) {
    var listener: OnFeelSelectListener? = null
    var adapter: DiaryPreviewAdapter? = null
    /**
     * Click positions from the adapter index straight into this list, so it must stay the same
     * list, in the same order, that initView hands to the adapter.
     */
    private val feelList = arrayListOf(
        FeelItem(R.mipmap.feel_1, "开心"),
        FeelItem(R.mipmap.feel_2, "调皮"),
        FeelItem(R.mipmap.feel_3, "得意"),
        FeelItem(R.mipmap.feel_4, "幸福"),
        FeelItem(R.mipmap.feel_5, "恐惧"),
        FeelItem(R.mipmap.feel_6, "伤心"),
        FeelItem(R.mipmap.feel_7, "焦虑"),
        FeelItem(R.mipmap.feel_8, "生气"),
        FeelItem(R.mipmap.feel_9, "思考"),
        FeelItem(R.mipmap.feel_10, "失望"),
        FeelItem(R.mipmap.feel_11, "恶心"),
        FeelItem(R.mipmap.feel_12, "平静")
    )

    override fun initView() {
        val tvWeather = findViewById<TextView>(R.id.tv_weather)
        // The layout is the shared weather dialog layout, so its title text is overwritten here.
        tvWeather.text = "添加心情"
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener { dismiss() }
        val rcvWeather = findViewById<RecyclerView>(R.id.rcv_weather)
        rcvWeather.layoutManager = GridLayoutManager(context, 4)
        adapter = DiaryPreviewAdapter()
        rcvWeather.adapter = adapter
        adapter?.setNewInstance(feelList)
        // listener is read at tap time, so it can be set any time before a tap. If it is null, the
        // tap only dismisses the dialog.
        adapter?.setOnItemClickListener { _, _, position ->
            listener?.onFeelSelect(feelList[position])
            dismiss()
        }
        val frameLayout = findViewById<FrameLayout>(R.id.fl_a_container)
        activity.loadNativeAd(frameLayout, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_weather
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

    interface OnFeelSelectListener {
        fun onFeelSelect(option: FeelItem)
    }
}
