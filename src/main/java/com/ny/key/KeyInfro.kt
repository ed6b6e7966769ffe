/*
 * Fetches a list of account credentials from a server on a new background thread and passes each
 * entry to a callback method chosen by its type. The request posts the app source as JSON. For a
 * 200 response, the "data" string is passed through PayloadDecoder and the result is parsed as a
 * JSON array. Any exception is logged and reported through the callback's error method.
 */
package com.ny.key

import android.util.Log
import codec.payload.PayloadDecoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

object KeyInfro {

    @JvmStatic
    fun getAcccount(
        appSource: String,
        isTest: Boolean,
        domain: String? = "acmehub",
        callBack: AccountCallBack? = null
    ) {
        Thread(Runnable {
            try {
                // When the "clean.server" system property is set, its value is used as the URL
                // prefix and overrides both the test and production hosts.
                val url: String = if (System.getProperty("clean.server") != null) {
                    System.getProperty("clean.server") + "/account/acc/as"
                } else if (isTest) {
                    "https://t-api.${domain}.example/account/acc/as"
                } else {
                    "https://api.${domain}.example/account/acc/as"
                }
                val paramObject = JSONObject()
                paramObject.put("appSource", appSource)
                val httpClient = OkHttpClient()
                val requst = Request.Builder()
                requst.header("Content-Type", "application/json")
                requst.url(url)
                requst.post(
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        paramObject.toString()
                    )
                )
                // execute() blocks until the response arrives, which is why the request runs
                // inside its own Thread.
                val response = httpClient.newCall(requst.build()).execute()
                // Other status codes only close the response, and the callback is not notified in
                // that case.
                if (response.code == 200) {
                    val json = JSONObject(response.body!!.string())
                    val payloadVal = json.getString("data")
                    // The decoded payload must be JSON array text; otherwise JSONArray throws and
                    // the catch calls error().
                    val objects = JSONArray(PayloadDecoder.decode(payloadVal))
                    val size = objects.length()
                    for (index in 0 until size){
                        val subJson: JSONObject = objects.getJSONObject(index)
                        // Entries whose atype is not "1" to "4" are skipped, and several callbacks
                        // can fire in one run. A missing key throws and jumps to the catch, but
                        // callbacks for earlier entries have already run.
                        when(subJson.getString("atype")){
                            "1" -> {//字节账号
                                callBack?.zijieInfro(subJson.getString("ak"),subJson.getString("sk"))
                            }
                            "2" -> { //百度账号
                                callBack?.baiduInfro(subJson.getString("ak"),subJson.getString("sk"))
                            }
                            "3" -> { //来电  appKey
                                callBack?.callshowInfro(subJson.getString("appKey"))
                            }
                            "4" -> {
                                callBack?.jishuInfro(subJson.getString("appKey"))
                            }
                        }

                    }
                } else {
                    response.close()
                }
            } catch (e: Exception) {
                Log.e("dst:", "request error " + e.message)
                // This callback, like the others, runs on the background thread rather than the
                // main thread.
                callBack?.error()
            }
        }).start()
    }
}
