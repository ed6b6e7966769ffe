/*
 * Binds each DiaryEntry to an item_main row: a day number, month and weekday text, a shortened
 * title, and three icon and label pairs. Each pair falls back to a fixed drawable and label when
 * the entry lacks that value. BaseQuickAdapter calls convert once for each row it binds.
 */
package com.ralrazo.diary

import app.diary.ui.dialog.DiaryEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class ForecastAdapter : BaseQuickAdapter<DiaryEntry, BaseViewHolder>(R.layout.item_main) {
    public override fun convert(helper: BaseViewHolder, item: app.diary.ui.dialog.DiaryEntry) {
        // The date is read as year, month, day at indices 0, 1 and 2; a null date or title throws
        // through !!.
        val date = item.date!!
        helper.setText(R.id.tvDate, date[2].toString())
        val year = date[0]
        val month = date[1]
        helper.setText(R.id.tvDateDesc, "/${month}月 ${app.common.util.WeekdayFormatter.getWeekday(year, month, date[2])}")
        val content = item.title!!
        // A 15-character title shows its first 12 characters plus "...", while a 12-character
        // title is shown unchanged.
        if (content.length > 12) {
            helper.setText(R.id.tvTodayTitle, content.substring(0, 12) + "...")
        } else {
            helper.setText(R.id.tvTodayTitle, content)
        }
        
        // The entry's weather field fills the mood views, and its feel field fills the weather
        // views below.
        val mood = item.weather
        if (mood != null) {
            helper.setImageResource(R.id.ivMood, mood.resId)
            helper.setText(R.id.tvMood, mood.text)
        } else {
            helper.setImageResource(R.id.ivMood, R.drawable.icon_mood_01)
            helper.setText(R.id.tvMood, "晴天")
        }
        
        val weather = item.feel
        if (weather != null) {
            helper.setImageResource(R.id.ivWeather, weather.code)
            helper.setText(R.id.tvWeather, weather.label)
        } else {
            helper.setImageResource(R.id.ivWeather, R.drawable.ic_weather_happy)
            helper.setText(R.id.tvWeather, "幸福")
        }
        
        val icon = item.image
        if (icon != null) {
            // The image's code is used directly as a drawable resource id.
            helper.setImageResource(R.id.ivMemoryPhoto, icon.code)
        } else {
            helper.setImageResource(R.id.ivMemoryPhoto, R.drawable.icon_encouragement)
        }
    }
}
