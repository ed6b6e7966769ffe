/*
 * Builds one ApiService for a host type on first access, with CookieHolder's cookie jar on its
 * client.
 */
package app.net.api

import app.support.ui.CookieHolder
import okhttp3.OkHttpClient

class ApiServiceProvider(hostType: Int) : BaseApiClient() {
    override fun configureBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieHolder.cookieJar)
    }

    val service: ApiService by lazy { createService(ApiService::class.java, hostType) }
}
