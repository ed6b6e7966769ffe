/*
 * Weather picker dialog that shows twelve fixed WeatherItem options in a four-column vertical grid
 * through a DiaryListAdapter. Tapping a cell takes the item at that position from weatherList,
 * passes it to the OnWeatherSelectedListener when one is set, and then dismisses. The close icon
 * dismisses without reporting anything. The listener is stored through
 * setOnWeatherSelectedListener and read only when a cell is tapped.
 */
package app.diary.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.dialog.BaseDialog
import com.ralrazo.diary.DiaryListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ys.clean.system.R
import android.view.View
import app.support.ui.loadNativeAd

class WeatherPickerDialog(private val activity: Activity) :
    BaseDialog(activity) {

    /**
     * Click positions index straight into this list, so it must stay the same list, in the same
     * order, that is handed to the adapter.
     */
    private val weatherList = arrayListOf(
        WeatherItem(R.mipmap.weather_1, "晴天"),
        WeatherItem(R.mipmap.weather_2,"多云"),
        WeatherItem(R.mipmap.weather_3,"阴天"),
        WeatherItem(R.mipmap.weather_4,"小雨"),
        WeatherItem(R.mipmap.weather_5,"中雨"),
        WeatherItem(R.mipmap.weather_6,"大雨"),
        WeatherItem(R.mipmap.weather_7,"闪电"),
        WeatherItem(R.mipmap.weather_8,"大风"),
        WeatherItem(R.mipmap.weather_9,"雪"),
        WeatherItem(R.mipmap.weather_10,"雾"),
        WeatherItem(R.mipmap.weather_11,"沙尘暴"),
        WeatherItem(R.mipmap.weather_12,"未知")
    )

    private var adapter: DiaryListAdapter? = null
    /**
     * Set only through setOnWeatherSelectedListener; while null, a tap just closes the dialog.
     */
    var listener: OnWeatherSelectedListener? = null
        private set

    override fun getLayoutId(): Int = R.layout.dialog_weather

    override fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_weather)
        tvTitle.text = "添加天气"

        val tvClose = findViewById<ImageView>(R.id.iv_close)
        tvClose.setOnClickListener { dismiss() }
        val rvMood = findViewById<RecyclerView>(R.id.rcv_weather)
        // With four columns, position 5 lands in the second row, second column.
        rvMood.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = DiaryListAdapter()
        rvMood.adapter = adapter
        // hand the weather options to the adapter
        adapter?.setNewInstance(weatherList)
        // item click: report the chosen weather, then close
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                listener?.let {
                    it.onSelected(weatherList.get(position))
                }
                // Runs whether or not a listener is set, so each tap reports at most once before
                // the dialog closes.
                dismiss()
            }

        })

        activity.loadNativeAd(findViewById<FrameLayout>(R.id.fl_a_container), 1)

    }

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
        fun onSelected(item: WeatherItem)
    }
}
