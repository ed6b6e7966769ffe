package com.ny.key

/**
 * The keys KeyInfro.getAcccount finds, one call per entry; implement the ones you need.
 */
interface AccountCallBack {
    fun zijieInfro(ak: String?, sk: String?) {}
    fun baiduInfro(ak: String?, sk: String?) {}
    fun callshowInfro(appKey: String?) {}
    fun jishuInfro(appKey: String?) {}
    fun error() {}
}
