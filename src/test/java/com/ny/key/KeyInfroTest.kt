/*
 * Checks that KeyInfro.getAcccount and getAccountInfroJiSu deliver an app key through their
 * callbacks once the test servers from startServers answer. It also checks that
 * getAccountInfroJiSu caches the key in MMKV under jisu_ak. Requests complete asynchronously, so
 * each test polls with waitFor until its callback has fired.
 */
package com.ny.key

import app.common.util.MmkvUtils
import app.support.ui.getAccountInfroJiSu
import org.junit.Assert.assertEquals
import org.junit.Test
import testutil.startServers
import testutil.waitFor
import java.util.concurrent.atomic.AtomicReference

class KeyInfroTest : testutil.AppTest() {
    /**
     * The value that both the direct callback and the cached entry must hold.
     */
    private val fortuneKey = "c7d1a2b3e4f5a6b7"

    @Test
    fun deliversTheFortuneApiKeyOfThisApp() {
        startServers()
        val key = AtomicReference<String>()
        KeyInfro.getAcccount("xtqlw", false, "lxyswl", object : AccountCallBack {
            override fun jishuInfro(appKey: String?) = key.set(appKey)
        })
        waitFor { key.get() != null }
        assertEquals(fortuneKey, key.get())
    }

    @Test
    fun getAccountInfroJiSuCachesTheKeyAndHandsItOn() {
        startServers()
        val key = AtomicReference<String>()
        getAccountInfroJiSu { key.set(it) }
        waitFor { key.get() != null }
        assertEquals(fortuneKey, key.get())
        assertEquals(fortuneKey, MmkvUtils.getString("jisu_ak"))
    }

    @Test
    fun aFailedRequestCallsError() {
        val setting = System.getProperty("clean.server")
        // A host under the reserved .invalid domain never resolves, so the request fails and
        // error() must be called. The earlier clean.server value is put back in finally, so later
        // tests reach the servers again.
        System.setProperty("clean.server", "http://nothing.invalid")
        try {
            val failed = AtomicReference(false)
            KeyInfro.getAcccount("xtqlw", false, "lxyswl", object : AccountCallBack {
                override fun error() = failed.set(true)
            })
            waitFor { failed.get() }
        } finally {
            System.setProperty("clean.server", setting)
        }
    }
}
