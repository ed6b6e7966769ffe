package com.evvero.sssdjz.astro

import app.net.api.ApiServiceProvider
import com.seltatix.forecast.AstroFortuneBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StarSignFragment {
    private fun fetchRate(key: String) {
        // Runs on the main dispatcher, so updateBubbleLabels is called on the main thread.
        rateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val m = HashMap<String, Any>()
                m["appkey"] = key
                m["astroid"] = selectedStar
                val res: AstroFortuneBean = ApiServiceProvider(3).service.astroFortune(m)
                // Only a response whose msg is "ok" replaces astroBean; otherwise the earlier data
                // and labels stay unchanged.
                if (res.msg == "ok") {
                    astroBean = res
                    updateBubbleLabels()
                }
            } catch (e: Exception) {
            }
        }
    }
}
