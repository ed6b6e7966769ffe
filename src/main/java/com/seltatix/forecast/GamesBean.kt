package com.seltatix.forecast

/**
 * One page of brain teasers from the fortune API's search endpoint.
 */
data class GamesBean(
    val status: Int,
    val msg: String,
    val result: GamesResult
)

data class GamesResult(
    val total: Int,
    val pagenum: Int,
    val pagesize: Int,
    val list: MutableList<BrainsBean>?
)

data class BrainsBean(
    val content: String,
    val answer: String
)
