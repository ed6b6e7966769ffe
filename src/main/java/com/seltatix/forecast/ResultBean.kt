/*
 * Pairs an astroid and name with one optional forecast per period, each mutable and null until
 * assigned.
 */
package com.seltatix.forecast

data class ResultBean(
    val astroid: Int,
    val astroname: String,
    var today: TodayBean? = null,
    var tomorrow: TomorrowBean? = null,
    var week: WeekBean? = null,
    var month: MonthBean? = null,
    var year: YearBean? = null
)
