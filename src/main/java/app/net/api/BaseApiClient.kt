/*
 * Assembles Retrofit services. createService builds a fresh OkHttpClient through buildHttpClient,
 * adds a Gson converter and the base URL from getBaseUrl, then creates the proxy. buildHttpClient
 * adds the header interceptor fed by commonParams, then logging and body buffering, and sets
 * 5-second timeouts. The subclass's configureBuilder runs last, so it can change any of these
 * defaults.
 */
package app.net.api

import android.annotation.SuppressLint
import app.common.util.AppInfo
import app.common.util.DeviceIdUtils
import app.common.util.MmkvUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {
    /**
     * The map is built when buildHttpClient calls this, so reqtime holds the client's build time
     * rather than each request's.
     */
    open fun commonParams(): Map<String, Any> {
        return HashMap<String, Any>().apply {
            val deviceBrand = DeviceIdUtils.getManufacturer().lowercase(Locale.getDefault())
            val reqtime = System.currentTimeMillis()
            // Removes the dots and parses the rest, e.g. "1.2.3" becomes 123; any other non-digit
            // character makes toInt throw NumberFormatException.
            val versionName =
                AppInfo.getAppVersionName().replace(".", "").toInt()
            put("brand", deviceBrand)
            put("reqtime", reqtime)
            put("reqAppSource", "xtqlw")
            put("appSource", "xtqlw")
            put("appver", versionName)
            put("versionname", versionName)
            put("reqimei", "")
            // Falls back to empty when nothing is stored under cpt_chl.
            put("channel", MmkvUtils.getString("cpt_chl") ?: "")
        }
    }

    // Reads the whole response body and hands back a response with a fresh copy of it.
    @SuppressLint("BinaryOperationInTimber")
    val timingInterceptor = object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val t1 = System.nanoTime()
            val response = chain.proceed(chain.request())
            val t2 = System.nanoTime()
            val responseBody: ResponseBody? = response.body
            val mediaType: MediaType? = responseBody?.contentType()
            // string() reads the whole body into memory and closes it, so the response is rebuilt
            // with the copied text; a null body stays null.
            val newBody = response.body?.string()
            return response.newBuilder()
                .body(newBody?.toResponseBody(mediaType)).build()

        }
    }

    abstract fun configureBuilder(builder: OkHttpClient.Builder)

    fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order added: HeaderInterceptor first, then BASIC logging, then body
        // buffering.
        builder.addInterceptor(HeaderInterceptor(commonParams()))
        builder.addInterceptor(logging)
        builder.addInterceptor(timingInterceptor)
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        configureBuilder(builder)
        return builder.build()
    }

    /**
     * Each call builds a new OkHttpClient with its own connection pool, and an unknown hostType
     * makes getBaseUrl throw before the service exists.
     */
    fun <S : Any> createService(serviceClass: Class<S>, hostType: Int): S {
        val retrofit = Retrofit.Builder()
            .client(buildHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getBaseUrl(hostType))
            .build()
        return retrofit.create(serviceClass)
    }
}
