/*
 * A week's fortune: its date and one text for each area.
 */
package com.seltatix.forecast

data class WeekBean(
    val date: String,
    val job: String,
    val love: String,
    val money: String,
    val career: String,
    val health: String
)
