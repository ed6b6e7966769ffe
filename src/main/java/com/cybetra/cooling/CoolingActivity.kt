/*
 * Shows the result screen of a cooling run. An intent extra "type" of 0, or no extra, shows a
 * fixed nothing-to-optimize message; any other value makes each battery update from the view model
 * write a random temperature drop into that same text view. Each time initAll runs, it also sets a
 * stored flag and loads a native ad into a container.
 */
package com.cybetra.cooling

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.weather.dialog.model.BatteryLevelSource
import com.ui.viewmodel.BatteryViewModel
import app.common.util.MmkvUtils
import app.common.util.StatusBarHelper
import app.support.ui.loadNativeAd
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import java.util.Random

class CoolingActivity : BaseActivity() {
    override fun initAll(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rl_top)
        MmkvUtils.putBoolean("cooling_native", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        if (0 == intent.getIntExtra("type", 0)) {
            findViewById<TextView>(R.id.tv_tip).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_tem).text = "无可优化项目，稍后再来吧～"
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.wuyouhua)
        }
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_container_complte))

        // Runs on each emission, so the text is rewritten every time and the shown drop can change
        // between updates.
        viewModel.batteryInfo.observe(this, Observer {
            it.keepReadings()
            if (0 != intent.getIntExtra("type", 0)) {
                var temDown = 0
                // Levels 30 to 40 inclusive give 1 or 2, and levels above 40 give 4 or 5, since
                // nextInt(2) yields 0 or 1. Below 30 the value stays 0, so a level of 25 shows
                // 0°C.
                if (BatteryLevelSource.getInstance().level in 30..40) {
                    temDown = Random().nextInt(2) + 1
                } else if (BatteryLevelSource.getInstance().level > 40) {
                    temDown = Random().nextInt(2) + 4
                }
                findViewById<TextView>(R.id.tv_tem).text = "成功降温${temDown}°C"
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    /**
     * The back button listener is set in initAll instead.
     */
    override fun initListener() {
    }

}
