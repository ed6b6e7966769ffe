/*
 * Shows the current date in three formats and offers two actions: opening the calendar diary
 * screen, or starting a new diary entry for that date. The date is read once, when the fragment is
 * constructed, and both the labels and the write action use it. Both clicks are bound through
 * RxClickHelper, and their work runs in the block passed to loadInter. Writing is refused with a
 * toast once five stored entries share the date.
 */
package com.ralrazo.diary

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.WeekdayFormatter
import app.diary.ui.dialog.DiaryEntry
import app.diary.ui.dialog.DiaryStore
import app.diary.ui.dialog.calendar.utils.CalendarUtils
import app.support.ui.loadInter
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseLazyFragment
import java.util.Arrays

class CalendarFragment : BaseLazyFragment() {
    // 当天日期：[年, 月, 日]
    private val date: IntArray? = CalendarUtils.getCurrentDate()

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        val tvDate = requireView().findViewById<TextView>(R.id.tv_date)
        // Month and day with a trailing slash, e.g. month 3 and day 7 give "3.7/".
        tvDate.text = date!![1].toString() + "." + date!![2] + "/"
        val tvWeek = requireView().findViewById<TextView>(R.id.tv_week)
        tvWeek.text = WeekdayFormatter.getWeekday(date!![0], date!![1], date!![2])
        val tvNyr = requireView().findViewById<TextView>(R.id.tv_nyr)
        // The full date with Chinese year, month and day suffixes.
        tvNyr.text = date!![0].toString() + "年" + date!![1] + "月" + date!![2] + "日"
    }

    override fun initListener() {
        // Pads the top bar so it is not drawn under the status bar.
        StatusBarHelper.adjustViewPaddingForStatusBar(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_diary_top)
        )
        val ivCal = requireView().findViewById<ImageView>(R.id.iv_cal)
        RxClickHelper.bindClick(ivCal, object : RxClickHelper.Callback {
            override fun onTrigger() {
                requireActivity().loadInter {
                    startActivity(Intent(requireActivity(), CalendarDiaryActivity::class.java))
                }
            }
        })
        val tvWriteRj = requireView().findViewById<TextView>(R.id.tv_write_rj)
        RxClickHelper.bindClick(tvWriteRj, object : RxClickHelper.Callback {
            override fun onTrigger() {
                requireActivity().loadInter {
                    // Arrays.equals compares the year, month and day values rather than array
                    // identity. Because date is fixed when the fragment is constructed, a fragment
                    // kept past midnight still counts entries for the earlier day.
                    val sameDayEntries = DiaryStore.getEntries().filter { entry ->
                        Arrays.equals(entry.date, date)
                    }
                    // With five entries already stored for the date, a sixth is blocked; four
                    // still let the editor open.
                    if (sameDayEntries.size >= 5) {
                        Toast.makeText(requireContext(), "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return@loadInter
                    }
                    // Opens the editor with a new entry that carries only this date.
                    DiaryDetailActivity.start(requireActivity(), DiaryEntry(date = date))
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar
    }
}
