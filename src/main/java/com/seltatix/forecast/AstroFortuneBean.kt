package com.seltatix.forecast

/**
 * The fortune API's answer: msg is "ok" when result holds the fortune.
 */
data class AstroFortuneBean(
    val status: Int,
    val msg: String,
    val result: ResultBean?
)
