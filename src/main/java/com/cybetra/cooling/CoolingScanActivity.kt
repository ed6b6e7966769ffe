/*
 * Runs a timed, staged cooling screen and then hands off to CoolingActivity. initAll picks a path
 * from the time stored under start_cooling_time: within 30 minutes it only waits 3 seconds (stage
 * 1); otherwise it lists up to 24 non-system app icons and waits 2 seconds (stage 3), then fills
 * 14 check rows and ticks through them for 14 seconds (stage 2). Every stage runs on one
 * CountDownTimer kept in countDownTimer, whose onFinish chooses the next step, and only stage 2
 * stores a new start_cooling_time.
 */
package com.cybetra.cooling

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import app.common.util.StatusBarHelper
import app.support.ui.loadFull
import app.weather.dialog.model.ContentItem
import com.airbnb.lottie.LottieAnimationView
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import java.util.Date
import kotlin.jvm.internal.Ref

class CoolingScanActivity : BaseActivity() {
    /**
     * The single active timer; each startCountDown replaces it, and onDestroy cancels whichever
     * one is current.
     */
    private  var countDownTimer: CountDownTimer?=null
    /**
     * Icons of non-system apps, capped at 24, handed to iconAdapter as its data list.
     */
    private val appIcons: MutableList<Drawable> = ArrayList()
    private val iconAdapter: AppIconAdapter by lazy { AppIconAdapter(this) }
    /**
     * The 14 rows of the CPU stage; onTick marks them complete by index, so they must be filled
     * before stage 2 starts.
     */
    private val scanItems:MutableList<ContentItem> = ArrayList()
    private val scanAdapter:ScanItemAdapter by lazy { ScanItemAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_cooling_scan
    }

    override fun initAll(savedInstanceState: Bundle?) {
        // Milliseconds since the last full run; a time stored 10 minutes ago gives 600000, below
        // the 1800000 limit checked next, so the scan is skipped.
        val pauseFlag = Date().time - MmkvUtils.getLong("start_cooling_time") //30分钟内
        findViewById<RelativeLayout>(R.id.rl_cooling).let { rl_cooling ->
            StatusBarHelper.adjustViewPaddingForStatusBar(this, rl_cooling)
        }
        if(pauseFlag<1800000){
            findViewById<RelativeLayout>(R.id.al_scan).visibility= View.GONE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.VISIBLE
            //已搞过,跳过扫描
            startCountDown(3000,1)
        }else{
            //没搞过，执行扫描
            findViewById<RelativeLayout>(R.id.al_scan).visibility= View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.GONE
            // Stage 3 is started from inside startAppScan once the icons are listed.
            startAppScan()
        }
    }

    override fun initListener() {
    }

    /**
     * The stage tells onTick and onFinish which step of the flow they belong to, and progress
     * carries the stage 2 percentage from tick to tick.
     */
    inner class CoolingCountDownTimer(
        private val stage: Int,
        private val progress: Ref.IntRef,
        millis: Long,
        millisInFuture: Long,
        countDownInterval: Long
    ) :
         CountDownTimer(millisInFuture,countDownInterval){
        override fun onFinish() {
            // A timer can still finish while the activity is closing; returning here keeps it from
            // opening screens or the next stage then.
            if(isFinishing){
                return
            }
            // Stage 3 moves on to the CPU stage on the same screen; stages 1 and 2 both leave
            // through loadFull.
            if(stage==3){
                startCpuCooling()
            }else{
                this@CoolingScanActivity.loadFull {
                    if(stage==2){
                        // Only the full-scan path saves this time, which the 30-minute check in
                        // initAll reads on a later visit; result code 301 is set before finishing.
                        MmkvUtils.putLong("start_cooling_time", System.currentTimeMillis())
                        setResult(301, Intent())
                        startActivity(Intent(this@CoolingScanActivity,
                            CoolingActivity::class.java).putExtra("type",1))
                        finish()
                    }else{
                        // Stage 1, the recent-run path, passes type 0 instead of 1 and stores no
                        // time.
                        startActivity(Intent(this@CoolingScanActivity,
                            CoolingActivity::class.java).putExtra("type",0))
                        finish()
                    }
                }
            }

        }

        override fun onTick(millisUntilFinished: Long) {
            // Only stage 2 reacts to ticks; stages 1 and 3 just wait for onFinish.
            if(stage==2){
                //开启CPU降温
                val position: Int = 14 - (millisUntilFinished / 1000).toInt()
                // Keeps the index inside the 14-item list, whose last index is 13.
                if (position < 14) {
                    scanItems[position].isComplate = true
                    scanAdapter.notifyItemChanged(position)
                    findViewById<RecyclerView>(R.id.ry_phone_cpu).smoothScrollToPosition(position)
                    // Fixed labels at rows 3 and 6, then 10 more per row from 7 to 13, so seven
                    // such ticks take progress from 30 to 100.
                    if (position == 3) {
                        findViewById<ScanProgressView>(R.id.tV_scan_progress).setText("25%")
                    } else if (position == 6) {
                        findViewById<ScanProgressView>(R.id.tV_scan_progress).setText("30%")
                    }else if (position > 6) {
                        progress.element += 10
                        findViewById<ScanProgressView>(R.id.tV_scan_progress).setText("${progress.element}%")
                    }
                }
            }
        }

    }

    /**
     * Each call makes a fresh percentage counter starting at 30 and a timer with a 1000 ms
     * interval, so millis/1000 seconds drive the stage; only stage 2 reads the counter.
     */
    private fun startCountDown(millis:Long,stage:Int){
        val progress=Ref.IntRef()
        progress.element=30
        countDownTimer = CoolingCountDownTimer(stage, progress,
            millis,millis, 1000)
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timer so its onFinish cannot open screens for a destroyed activity.
        countDownTimer?.cancel()
    }

    /**
     * Without a call to super, Back is ignored while the stages run.
     */
    override fun onBackPressed() {
    }




    /**
     * Swaps the app-icon list for the CPU rows and starts stage 2; the row count added here must
     * stay 14 to match the position math in onTick.
     */
    private fun startCpuCooling() {
        findViewById<TextView>(R.id.tv_scan_tip).setText("手机CPU硬件降温")
        findViewById<RecyclerView>(R.id.ry_app).visibility=View.GONE
        findViewById<RecyclerView>(R.id.ry_phone_cpu).visibility=View.VISIBLE
        // Only the first row starts complete; onTick marks the rest as their second arrives.
        scanItems.add(ContentItem("正在初始化手机内存控制程序",true))
        scanItems.add(ContentItem("正在进行手机内存检测",false))
        scanItems.add(ContentItem("The program began to work",false))
        scanItems.add(ContentItem("phone menory performance test",false))
        scanItems.add(ContentItem("Memory framents are finishing",false))
        scanItems.add(ContentItem("Adjusting performance",false))
        scanItems.add(ContentItem("Re acquisition memory data",false))
        scanItems.add(ContentItem("正在初始化显示芯片散热程序",false))
        scanItems.add(ContentItem("正在进行显示芯片检测",false))
        scanItems.add(ContentItem("Display chip proofreading",false))
        scanItems.add(ContentItem("Display chip performance test",false))
        scanItems.add(ContentItem("Test are intelligent",false))
        scanItems.add(ContentItem("The intelligent control",false))
        scanItems.add(ContentItem("Re read the display chip data",false))
        findViewById<RecyclerView>(R.id.ry_phone_cpu).adapter=scanAdapter
        // setNewInstance makes scanItems itself the adapter's data, so setting isComplate in
        // onTick and then calling notifyItemChanged updates the shown row.
        scanAdapter.setNewInstance(scanItems)
        startCountDown(14000,2)
    }

    private fun startAppScan() {
        //扫描app menu
        findViewById<TextView>(R.id.tv_scan_tip).setText("正在扫描中")
        // The adapter gets appIcons before the loop, so each add followed by notifyDataSetChanged
        // appears as it happens.
        findViewById<RecyclerView>(R.id.ry_app).adapter = iconAdapter
        iconAdapter.setNewInstance(appIcons)
        //扫描手机应用目录
        val packageManager = packageManager
        val installedApps: List<PackageInfo> = packageManager.getInstalledPackages(0)
        for (appInfo in installedApps) {
            val applicationInfo = appInfo.applicationInfo
            // FLAG_SYSTEM is a single bit of flags; any nonzero AND result marks a system app,
            // which is left out.
            if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统应用，跳过
                continue
            }
            val icon = applicationInfo.loadIcon(packageManager)
            // Checking before the add caps the list at 24 icons; because the check comes after
            // loadIcon, a 25th icon is loaded and then dropped.
            if(appIcons.size==24){
                break
            }
            appIcons.add(icon)
            iconAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_scan_tip).setText("正在清理运行程序")
        findViewById<ScanProgressView>(R.id.tV_scan_progress).setText("20%")
        // Stage 3 waits 2 seconds, then its onFinish calls startCpuCooling.
        startCountDown(2000,3)
    }
}
