package com.seltatix.forecast

/**
 * The year's fortune has the month's fields.
 */
typealias YearBean = MonthBean
