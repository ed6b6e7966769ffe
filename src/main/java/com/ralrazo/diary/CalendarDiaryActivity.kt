/*
 * Shows a month calendar with the diary entries for the chosen day listed below it, and lets the
 * user page between months, add an entry or open one. initAll wires the buttons, the list, its
 * adapter and the ad slot; initData then points the calendar at selectedDate, loads that day's
 * entries through getDiaries and registers the day-selection and page-change listeners.
 * selectedDate is the shared state: picking a day replaces it and reloads the list, and new
 * entries are stamped with it. When the detail screen reports back through accept, the list
 * reloads and the calendar is sent back to today.
 */
package com.ralrazo.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.diary.ui.dialog.DiaryEntry
import app.diary.ui.dialog.DiaryStore
import app.diary.ui.dialog.ResultCallback
import app.diary.ui.dialog.calendar.listener.OnSingleChooseListener
import app.diary.ui.dialog.calendar.utils.CalendarUtils
import app.support.ui.loadFull
import app.support.ui.loadInter
import app.support.ui.loadNativeAd
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrazo.diary.ui.widget.view.DiaryCalendarView
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R

class CalendarDiaryActivity : BaseActivity(), ResultCallback {

    /**
     * Date as an array read as year, month, day at indices 0, 1 and 2; it starts at the current
     * date.
     */
    private var selectedDate: IntArray? = CalendarUtils.getCurrentDate()

    private var adapter: ForecastAdapter? = null
    /**
     * Entries for selectedDate, set only by getDiaries; adapter positions index into this list,
     * and it stays null until the first load.
     */
    private var diaries: List<DiaryEntry>? = null

    override fun getLayoutId(): Int = R.layout.activity_calendar_diary

    override fun initAll(savedInstanceState: Bundle?) {
        val topLayout = findViewById<RelativeLayout>(R.id.rl_calendar_top)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, topLayout)
        StatusBarHelper.setStatusBarDarkMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_left).also { imageView ->
            RxClickHelper.bindClick(imageView, object : RxClickHelper.Callback {
                override fun onTrigger() {
                    this@CalendarDiaryActivity.loadInter {}
                    findViewById<DiaryCalendarView>(R.id.calendarView).previousPage()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_right).also { imageView ->
            RxClickHelper.bindClick(imageView, object : RxClickHelper.Callback {
                override fun onTrigger() {
                    this@CalendarDiaryActivity.loadInter {}
                    findViewById<DiaryCalendarView>(R.id.calendarView).nextPage()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_add).also { imageView ->
            RxClickHelper.bindClick(imageView, object : RxClickHelper.Callback {
                override fun onTrigger() {
                    // The five-per-day limit is checked against the currently loaded list, so
                    // while diaries is still null the check lets the add through.
                    if (diaries != null && diaries!!.size >= 5) {
                        Toast.makeText(this@CalendarDiaryActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The new entry, carrying selectedDate, is built and opened only inside
                    // loadInter's callback; this activity is passed as the result callback so
                    // accept runs afterwards.
                    this@CalendarDiaryActivity.loadInter {
                        val entry = DiaryEntry(date = selectedDate)
                        DiaryDetailActivity.start(this@CalendarDiaryActivity, entry, this@CalendarDiaryActivity)
                    }
                }
            })
        }

        // Turns off the list's own vertical scrolling.
        val layoutManager = object : LinearLayoutManager(this@CalendarDiaryActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.rcv_diary).also { recyclerView ->
            recyclerView.layoutManager = layoutManager
        }

        this.adapter = ForecastAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).also { recyclerView ->
            recyclerView.adapter = adapter
        }
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@CalendarDiaryActivity.loadFull {
                    // position indexes diaries, which getDiaries hands to the adapter in the same
                    // step, so rows and list stay aligned.
                    DiaryDetailActivity.start(this@CalendarDiaryActivity, diaries!![position], this@CalendarDiaryActivity)
                }
            }
        })
        val adLayout = findViewById<FrameLayout>(R.id.fl_a_container)
        this@CalendarDiaryActivity.loadNativeAd(adLayout)

    }

    private fun getDiaries() {
        val entries = DiaryStore.getEntries()
        // contentEquals compares the arrays element by element; == on IntArray would compare
        // identity and never match a stored entry's separate array.
        val items = entries.filter { it.date.contentEquals(selectedDate!!) }
        diaries = items

        // 填充数据到 RecyclerView
        if (diaries != null && diaries!!.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
            adapter?.setNewData(diaries as MutableList<DiaryEntry>)
        } else {
            // An empty day only hides the list; the adapter keeps its previous rows until the next
            // non-empty load.
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.GONE
        }
    }

    override fun initData() {
        // The header shows year and month from indices 0 and 1 of selectedDate.
        findViewById<TextView>(R.id.tv_solar).text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        findViewById<DiaryCalendarView>(R.id.calendarView).apply {
            setYearMonth("${selectedDate!![0]}.${selectedDate!![1]}")
            // The calendar gets the month as "year.month" and the day as "year.month.day" before
            // refreshCalendar redraws it.
            setDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")
            refreshCalendar()
        }
        getDiaries()
        // Choosing a day replaces selectedDate and reloads the list; the header text is not
        // touched here.
        findViewById<DiaryCalendarView>(R.id.calendarView).setOnSingleChooseListener(OnSingleChooseListener { _, calendarDay ->
            selectedDate = calendarDay.getDate()
            getDiaries()
        })
        findViewById<DiaryCalendarView>(R.id.calendarView).setOnPagerChangeListener { position, date ->
            Log.e("position", position.toString())
            // Paging only updates the header; selectedDate is unchanged, so the list still shows
            // the previously chosen day.
            findViewById<TextView>(R.id.tv_solar).text = "${date!![0]}年${date[1]}月"
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun accept(status: String?) {
        // status is ignored; entries are reloaded for the current selectedDate before the calendar
        // is moved back to today, and selectedDate itself is not reset.
        getDiaries()
        findViewById<DiaryCalendarView>(R.id.calendarView).backToToday()
    }


}
