package app.modules.core.star

import com.seltatix.forecast.StarInfo
import com.ys.clean.system.R

/**
 * The twelve star signs in picker order, starting with Aquarius; the stored star_position is
 * 1-based in this list.
 */
object StarSigns {
    private val starList = listOf(
        StarInfo(R.drawable.star_1, "水瓶座", "1月20日-2月18日", "1.20-2.18"),
        StarInfo(R.drawable.star_2, "双鱼座", "2月19日-3月20日", "2.19-3.20"),
        StarInfo(R.drawable.star_3, "白羊座", "3月21日-4月19日", "3.21-4.19"),
        StarInfo(R.drawable.star_4, "金牛座", "4月20日-5月20日", "4.20-5.20"),
        StarInfo(R.drawable.star_5, "双子座", "5月21日-6月21日", "5.21-6.21"),
        StarInfo(R.drawable.star_6, "巨蟹座", "6月22日-7月22日", "6.22-7.22"),
        StarInfo(R.drawable.star_7, "狮子座", "7月23日-8月22日", "7.23-8.22"),
        StarInfo(R.drawable.star_8, "处女座", "8月23日-9月22日", "8.23-9.22"),
        StarInfo(R.drawable.star_9, "天秤座", "9月23日-10月23日", "9.23-10.23"),
        StarInfo(R.drawable.star_10, "天蝎座", "10月24日-11月22日", "10.24-11.22"),
        StarInfo(R.drawable.star_11, "射手座", "11月23日-12月21日", "11.23-12.21"),
        StarInfo(R.drawable.star_12, "摩羯座", "12月22日-1月19日", "12.22-1.19")
    )

    fun getStarList(): MutableList<StarInfo> = starList.toMutableList()
}
