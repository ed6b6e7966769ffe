/*
 * Holds one month's forecast as text per area (job, love, money, career, health) plus its date.
 */
package com.seltatix.forecast

data class MonthBean(
    val date: String,
    val summary: String,
    val job: String,
    val love: String,
    val money: String,
    val career: String,
    val health: String
)
