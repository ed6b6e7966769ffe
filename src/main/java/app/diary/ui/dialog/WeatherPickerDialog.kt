package app.diary.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AdLoader.ui.dialog.UiUtils
import app.ui.adapter.base.internal.core.listener.OnItemClickListener
import app.ui.dialog.BaseDialog
import com.ralrazo.diary.DiaryListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ys.clean.system.R
import android.view.View
import app.ui.adapter.base.internal.core.listener.*

class WeatherPickerDialog(private val activity: Activity) :
    BaseDialog(activity) {

    /**
     * Grid order follows this list. A clicked position indexes straight back into it, so it must
     * match what the adapter received.
     */
    private val weatherList = arrayListOf(
        MoodItem(2131492949, "晴天"),
        MoodItem(2131492953,"多云"),
        MoodItem(2131492954,"阴天"),
        MoodItem(2131492955,"小雨"),
        MoodItem(2131492956,"中雨"),
        MoodItem(2131492957,"大雨"),
        MoodItem(2131492958,"闪电"),
        MoodItem(2131492959,"大风"),
        MoodItem(2131492960,"雪"),
        MoodItem(2131492950,"雾"),
        MoodItem(2131492951,"沙尘暴"),
        MoodItem(2131492952,"未知")
    )

    private var adapter: DiaryListAdapter? = null
    /**
     * The setter is private, so assign through setOnWeatherSelectedListener.
     */
    var listener: OnWeatherSelectedListener? = null
        private set

    override fun getLayoutId(): Int = 2131427380

    override fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_weather)
        tvTitle.text = "添加天气"

        val tvClose = findViewById<ImageView>(R.id.iv_close)
        tvClose.setOnClickListener { dismiss() }
        val rvMood = findViewById<RecyclerView>(R.id.rcv_weather)
        rvMood.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = DiaryListAdapter()
        rvMood.adapter = adapter
        // hand the weather options to the adapter
        adapter?.setNewInstance(weatherList)
        // item click: report the chosen weather, then close
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            // Position comes from the adapter fed this same list, so get stays in range while the
            // list is unchanged.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                listener?.let {
                    it.onSelected(weatherList.get(position))
                }
                // Runs even with no listener set, so any tap closes the dialog.
                dismiss()
            }

        })

        UiUtils.loadNativeAd(activity, findViewById<FrameLayout>(R.id.fl_a_container), 1)

    }

    /**
     * Replaces any earlier listener. Only the last one is notified.
     */
    fun setOnWeatherSelectedListener(listener: OnWeatherSelectedListener) {
        this.listener = listener
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getTopView(): Nothing? {
        return null
    }

    override fun getBottomView(): Nothing? {
        return null
    }

    interface OnWeatherSelectedListener {
        fun onSelected(item: MoodItem)
    }
}
