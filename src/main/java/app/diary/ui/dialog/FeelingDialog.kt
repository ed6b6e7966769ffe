package app.diary.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.util.AdLoader
import app.ui.dialog.BaseDialog
import com.ralrazo.diary.DiaryPreviewAdapter
import com.ys.clean.system.R
import app.ui.adapter.base.internal.core.listener.*

class FeelingDialog(private val activity: Activity) : BaseDialog(activity) {
    var listener: OnFeelSelectListener? = null
    var adapter: DiaryPreviewAdapter? = null
    /**
     * Click positions index into this list, so its order must match the order handed to the
     * adapter.
     */
    private val feelList = arrayListOf(
        WeatherOption(2131492929, "开心"),
        WeatherOption(2131492933, "调皮"),
        WeatherOption(2131492934, "得意"),
        WeatherOption(2131492935, "幸福"),
        WeatherOption(2131492936, "恐惧"),
        WeatherOption(2131492937, "伤心"),
        WeatherOption(2131492938, "焦虑"),
        WeatherOption(2131492939, "生气"),
        WeatherOption(2131492940, "思考"),
        WeatherOption(2131492930, "失望"),
        WeatherOption(2131492931, "恶心"),
        WeatherOption(2131492932, "平静")
    )

    override fun initView() {
        val tvWeather = findViewById<TextView>(R.id.tv_weather)
        tvWeather.text = "添加心情"
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener { dismiss() }
        val rcvWeather = findViewById<RecyclerView>(R.id.rcv_weather)
        // Four columns: the twelve options fill three rows.
        rcvWeather.layoutManager = GridLayoutManager(context, 4)
        adapter = DiaryPreviewAdapter()
        rcvWeather.adapter = adapter
        adapter?.setNewInstance(feelList)
        // The listener runs before dismiss, so it sees the option while the dialog is still
        // showing.
        adapter?.setOnItemClickListener { _, _, position ->
            listener?.onFeelSelect(feelList[position])
            dismiss()
        }
        val frameLayout = findViewById<FrameLayout>(R.id.fl_a_container)
        // The native ad fills fl_a_container after the grid is set up, so a slow ad load does not
        // delay the options.
        AdLoader.loadNativeAd(activity, frameLayout, 1)
    }

    override fun getLayoutId(): Int {
        return 2131427380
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
        fun onFeelSelect(option: WeatherOption)
    }
}
