/*
 * Tests the header interceptor, the client's common parameters and ApiResponse.apiData without any
 * network. call builds an OkHttpClient whose last interceptor answers in place of a server. Each
 * test therefore sees both the request as the interceptor under test left it and the body that
 * came back.
 */
package app.net.api

import com.dralania.mnbssd.ApiException
import com.dralania.mnbssd.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import testutil.AppTest

class NetworkHelpersTest : AppTest() {
    /** Calls through [interceptor] to an end that records the request and answers [body]. */
    private fun call(interceptor: Interceptor, body: String): Pair<Request, String> {
        // Set by the answering interceptor; the !! at return relies on that interceptor having
        // run.
        var seen: Request? = null
        // Interceptors run in the order they are added, so the one under test changes the request
        // before this one records it.
        val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            seen = chain.request()
            // Built in place of a network call: code 200 with the given body and no media type.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody(null)).build()
        }.build()
        val answer = client.newCall(Request.Builder().url("http://localhost/x").build()).execute().body!!.string()
        return seen!! to answer
    }

    @Test
    fun headerInterceptorAddsItsHeadersAndHandsEveryBodyOn() {
        // Header values become text, so the Int 100 arrives as "100".
        val interceptor = HeaderInterceptor(mapOf<String, Any>("appSource" to "xtqlw", "appver" to 100))
        val (request, json) = call(interceptor, """{"code":200}""")
        assertEquals("xtqlw", request.header("appSource"))
        assertEquals("100", request.header("appver"))
        assertEquals("""{"code":200}""", json)
        // A body that is not JSON passes through unchanged.
        assertEquals("not json", call(interceptor, "not json").second)
    }

    @Test
    fun theClientsCommonParametersAreItsHeaders() {
        val params = ApiServiceProvider(2).commonParams()
        assertEquals("xtqlw", params["appSource"])
        // appver is held as an Int in the map, yet it is sent as a text header.
        assertEquals(100, params["appver"])
        assertEquals("official", params["channel"])
        val (request, _) = call(HeaderInterceptor(params), "{}")
        assertEquals("official", request.header("channel"))
        assertEquals("100", request.header("versionname"))
    }

    @Test
    fun apiDataReturnsTheDataOnlyOnCode200() {
        // Code 200 returns the data as is, null included; any other code throws ApiException
        // carrying the code and the message.
        assertEquals("x", ApiResponse(200, "ok", "x").apiData())
        assertNull(ApiResponse<String>(200, "ok", null).apiData())
        try {
            ApiResponse(500, "服务器错误", "x").apiData()
            fail()
        } catch (e: ApiException) {
            assertEquals(500, e.code)
            assertEquals("服务器错误", e.message)
        }
    }
}
