/*
 * Calls both API clients against the servers that startServers brings up before each test and
 * checks the real answers. ApiServiceProvider(2) serves the backend's agreement links, config
 * entries and feedback; ApiServiceProvider(3) serves fortunes and teaser pages.
 */
package app.net.api

import com.dralania.mnbssd.ApiException
import com.google.gson.Gson
import com.seltatix.forecast.ConfigInfoRequest
import com.seltatix.forecast.FeedbackBean
import com.seltatix.forecast.VersionConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import testutil.startServers

class ApiServiceTest : testutil.AppTest() {
    private val backend = ApiServiceProvider(2).service
    private val fortuneApi = ApiServiceProvider(3).service

    @Before
    fun servers() = startServers()

    @Test
    fun backendGivesAgreementLinksAndConfigValues() = runBlocking {
        // apiData throws on a non-200 code, and !! then requires a non-null list.
        val links = backend.getProtocolConfig().apiData()!!
        assertEquals(setOf(1, 2, 7, 8), links.map { it.protocolType }.toSet())
        assertTrue(links.first { it.protocolType == 1 }.protocolUrl.endsWith("/agreements/privacy.html"))

        val request = ConfigInfoRequest().apply { appSource = "xtqlw"; configKey = "version_message_info" }
        val config = backend.configInfoList(request).apiData()!!
        assertEquals(1, config.status)
        // configValue is itself a JSON string, so it is parsed a second time into VersionConfig.
        assertEquals("1.0.1", Gson().fromJson(config.configValue, VersionConfig::class.java).versionId)

        // A request with no fields set gets a non-200 code, and apiData then throws an
        // ApiException carrying that same code.
        val missing = backend.configInfoList(ConfigInfoRequest())
        assertNotEquals(200, missing.code)
        try {
            missing.apiData()
            // Reached only when apiData returns normally, which fails the test.
            throw AssertionError("apiData must throw")
        } catch (e: ApiException) {
            assertEquals(missing.code, e.code)
        }
    }

    @Test
    fun backendKeepsCompleteFeedbackAndRefusesIncompleteFeedback() = runBlocking {
        val bean = FeedbackBean().apply {
            appSource = "xtqlw"; content = "清理很快"; contactInformation = "13800138000"; feedbackType = 2
        }
        val answer = backend.addFeedback(bean)
        assertEquals(200, answer.code)
        // The stub server records every feedback body it receives, so the test checks that the
        // content arrived.
        assertTrue(cleanstub.StubServer.feedbacks.any { it.get("content").asString == "清理很快" })

        // With only appSource set, the request is refused with a non-200 code and a non-empty
        // message.
        val incomplete = backend.addFeedback(FeedbackBean().apply { appSource = "xtqlw" })
        assertNotEquals(200, incomplete.code)
        assertTrue(incomplete.message.isNotEmpty())
    }

    @Test
    fun fortuneApiAnswersKnownKeysOnly() = runBlocking {
        val fortune = fortuneApi.astroFortune(mapOf("appkey" to "c7b752cb1f3c9d93", "astroid" to 1))
        assertEquals("ok", fortune.msg)
        assertEquals("白羊座", fortune.result!!.astroname)
        // summary is checked only to lie within 1..5.
        assertTrue(fortune.result!!.today!!.summary in 1..5)

        val page = fortuneApi.search(mapOf("appkey" to "c7b752cb1f3c9d93", "pagenum" to 3, "pagesize" to 5))
        assertEquals("ok", page.msg)
        // Page 3 at size 5 starts after 10 items, and only 2 remain.
        assertEquals(2, page.result.list!!.size)

        // An unknown appkey gives a msg other than "ok" and a null result rather than an
        // exception.
        val refused = fortuneApi.astroFortune(mapOf("appkey" to "unknown", "astroid" to 1))
        assertNotEquals("ok", refused.msg)
        assertNull(refused.result)
    }
}
