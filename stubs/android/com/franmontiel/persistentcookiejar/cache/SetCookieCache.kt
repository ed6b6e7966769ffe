// Stand-in for PersistentCookieJar's cookie cache (not served): one cookie per name, domain and
// path, a newer one replacing the older.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    private fun key(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}|${cookie.secure}"

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[key(it)] = it }
    }

    fun all(): List<Cookie> = cookies.values.toList()

    fun removeIf(predicate: (Cookie) -> Boolean): List<Cookie> {
        val removed = cookies.values.filter(predicate)
        removed.forEach { cookies.remove(key(it)) }
        return removed
    }
}
