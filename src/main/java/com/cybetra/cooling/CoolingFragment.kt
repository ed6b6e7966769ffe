/*
 * Shows the phone's temperature and whether a cooling run is recent, and launches the cooling scan
 * screen. lazyLoad does the first setup: it pads the header for the status bar, sets the native-ad
 * flag, fills in the temperature, binds the cooling button and styles the page. The button first
 * calls loadFull, then starts CoolingScanActivity with request code 300, and a 301 result
 * re-styles the page. The temperature is read again whenever the fragment is unhidden, and
 * onResume loads the native ad when the stored flag is set.
 */
package com.cybetra.cooling

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseLazyFragment

import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.support.ui.loadFull
import app.support.ui.loadNativeAd
import app.weather.dialog.model.TemperatureSource

import java.util.Date

class CoolingFragment : BaseLazyFragment() {

    override fun getLayoutId(): Int {
        return R.layout.cooling_frag
    }

    override fun initView() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 300 request sent from the cooling button, returning 301, refreshes the styling;
        // any other result leaves the page as it is.
        if (requestCode == 300 && resultCode == 301) {
            updateCoolingState()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden fragments skip the refresh. Showing the fragment again re-reads the temperature,
        // since it may have changed while hidden.
        if (hidden) {
            return
        }
        updateTemperature()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set to true in lazyLoad and by the cooling result; each load on resume
        // clears it, so the native ad loads once per setting.
        if (MmkvUtils.getBool("cooling_native")) {
            MmkvUtils.putBool("cooling_native", false)
            requireActivity().loadNativeAd(
                requireView().findViewById<FrameLayout>(R.id.fl_a_container)
            )
        }
    }

    /**
     * Calls requireView, so it must only run while the view exists. The text truncates the
     * temperature, e.g. 36.8 shows "36".
     */
    fun updateTemperature() {
        requireView().findViewById<TextView>(R.id.tv_temp_one).text =
            TemperatureSource.getInstance().temperature.toInt().toString()
        // The ring is set to twice the temperature, e.g. 36.8 gives a progress of 73.6.
        requireView().findViewById<CircleProgressView>(R.id.circle_progress)
            .setProgress(TemperatureSource.getInstance().temperature.toFloat() * 2, true)
        requireView().findViewById<TextView>(R.id.tv_tem_tip).text =
            "当前手机温度" + TemperatureSource.getInstance().temperature.toInt() + "°，降温可缓解手机发热"
    }

    fun updateCoolingState() {
        // A cooling run started less than 30 minutes ago (1,800,000 ms) counts as cooled. For
        // example, a run 10 minutes ago gives 600,000 ms and picks the orange cooled styling; any
        // larger gap picks the green pre-cooling styling.
        if (Date().time - MmkvUtils.getLong("start_cooling_time") < 1000 * 60 * 30) {
            requireView().findViewById<CircleProgressView>(R.id.circle_progress)
                .setBackgroundCircleColor(resources.getColor(R.color.c_fff8f4))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress)
                .setProgressColor(resources.getColor(R.color.c_fe6026))
            requireView().findViewById<ImageView>(R.id.iv_tem)
                .setImageResource(R.mipmap.coolinged)
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(
                resources.getColor(
                    R.color.c_fe6026
                )
            )
            requireView().findViewById<TextView>(R.id.tv_temp_c)
                .setTextColor(resources.getColor(R.color.c_fe6026))
            requireView().findViewById<TextView>(R.id.tv_to_cooling)
                .setBackgroundResource(R.drawable.cooling_btn_bg2)
            requireView().findViewById<TextView>(R.id.tv_to_cooling)
                .setTextColor(resources.getColor(R.color.white))
        } else {
            requireView().findViewById<CircleProgressView>(R.id.circle_progress)
                .setBackgroundCircleColor(resources.getColor(R.color.c_fafff9))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress)
                .setProgressColor(resources.getColor(R.color.c_08ad00))
            requireView().findViewById<ImageView>(R.id.iv_tem)
                .setImageResource(R.mipmap.cooling_before)
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(
                resources.getColor(
                    R.color.c_08ad00
                )
            )
            requireView().findViewById<TextView>(R.id.tv_temp_c)
                .setTextColor(resources.getColor(R.color.c_08ad00))
            requireView().findViewById<TextView>(R.id.tv_to_cooling)
                .setBackgroundResource(R.drawable.cooling_btn_bg)
            requireView().findViewById<TextView>(R.id.tv_to_cooling)
                .setTextColor(resources.getColor(R.color.white))
        }
    }

    override fun lazyLoad() {
        // Adds top padding to the header so it sits below the status bar.
        StatusBarHelper.adjustViewPaddingForStatusBar(
            requireContext(),
            requireView().findViewById<RelativeLayout>(R.id.rl_cool_top)
        )
        MmkvUtils.putBool("cooling_native", true)

        updateTemperature()
        RxClickHelper
            .bindClick(requireView().findViewById<TextView>(R.id.tv_to_cooling), object : RxClickHelper.Callback {
                override fun onTrigger() {
                    // The scan screen is started from inside the loadFull callback, so it opens
                    // only when that callback runs; 300 is the request code that onActivityResult
                    // checks.
                    requireActivity().loadFull {
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                CoolingScanActivity::class.java
                            ), 300
                        )
                    }
                }
            })
        // Styling comes from the stored start time on first load, so a run begun within the last
        // 30 minutes already shows as cooled.
        updateCoolingState()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
