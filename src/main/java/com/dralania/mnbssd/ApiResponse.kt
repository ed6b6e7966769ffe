/*
 * Holds a coded reply; apiData returns data only for code 200 and otherwise throws ApiException.
 */
package com.dralania.mnbssd

// 数据结构
data class ApiResponse<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }
        return data
    }
}
