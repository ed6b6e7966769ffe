/*
 * Shows how full the device's data partition is, then plays a timed three-step scan and unlocks
 * three cards that open other cleaning screens. initAll reads StatFs figures for the header, wires
 * the back and stop controls to onBackPressed, and calls startScan. startScan emits 0 to 3 from an
 * io thread with pauses. The main thread ticks off one row per value, and on completion it enables
 * the cards and calls setCardClickListeners. The disposable field is shared by startScan and
 * onBackPressed, which cancels the sequence so its UI callbacks stop when the user leaves.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.support.ui.loadNativeAd
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import java.text.DecimalFormat

class StorageScanActivity : BaseActivity() {

    /**
     * Holds the running scan subscription; it is null until startScan runs, and each call to
     * startScan replaces it.
     */
    private  var disposable: Disposable? = null

    override fun onBackPressed() {
        // Disposing first keeps pending onNext or onComplete callbacks from touching views of a
        // finishing screen; the header and the stop button both route here too.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun getLayoutId() = R.layout.activity_waste_clean

    override fun initViews() {}

    override fun initAll(savedInstanceState: Bundle?) {
        MmkvUtils.putBoolean("isFirst",true)
        MmkvUtils.putBoolean("isFirst1",true)


        // Total is kept as raw bytes in a Float, while averageValue is used bytes in GiB; for
        // example, 64 GiB total with 16 GiB free gives 48.0.
        val maxValue = (getTotalDataBytes() * 1.0f)
        val averageValue = (getTotalDataBytes() - getFreeDataBytes()) * 1.0f / (1024 * 1024 * 1024)

        findViewById<RelativeLayout>(R.id.rl_waste).apply {
            StatusBarHelper.adjustViewPaddingForStatusBar(this@StorageScanActivity, this)
        }
        StatusBarHelper.setStatusBarDarkMode(this@StorageScanActivity, false)
        // 返回
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object :
            RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        
        // 停止扫描按钮
        RxClickHelper.bindClick(findViewById<TextView>(R.id.tv_stop), object :
            RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        
        // 初始化卡片为不可点击状态
        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = false

        // With the figures above this reads 48.0GB/64.0GB; the "#.0" pattern drops the leading
        // zero, so 0.5 GB shows as ".5".
        val totalMemory = "已用/共：${
            DecimalFormat("#.0").format(averageValue)
        }GB/${
            DecimalFormat("#.0").format(maxValue / (1024 * 1024 * 1024))
        }GB"
        
        // 设置存储占用百分比（已使用比例）
        val percentage = ((getTotalDataBytes() - getFreeDataBytes()) * 1.0f / getTotalDataBytes() * 1.0f) * 100
        // The used share of the total is truncated by toInt, so 48 of 64 GiB shows 75; a zero
        // total gives NaN, which toInt turns into 0.
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).apply {
            text = percentage.toInt().toString()
        }
        findViewById<TextView>(R.id.tv_av_tot_memory).apply {
            text = totalMemory
        }

        // The cards stay disabled from the lines above until the scan completes.
        startScan()
        
        // 加载广告
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))
    }

    // 获取内部存储空间总大小
    fun getTotalDataBytes(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        // Both values are widened to Long before multiplying so that block count times block size
        // cannot overflow Int on large partitions.
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.blockCount.toLong()
        return availableBlocks * blockSize
    }
    // 获取可用的内部存储空间大小
    fun getFreeDataBytes(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        // availableBlocks counts only blocks usable by the app, which can be fewer than all free
        // blocks on the partition.
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    /**
     * Emits 0, 1, 2 and 3 with pauses of 1 s, 1 s, 1 s and 50 ms, about 3.05 s in all; value 0
     * starts the timing but changes no row. The sleeps run on the io scheduler, so the UI thread
     * is not blocked. An interruption from dispose is swallowed, and the cancelled emitter drops
     * any later emissions.
     */
    fun startScan() {
        disposable = Flowable.create<Int>({ emitter ->

            emitter.onNext(0)
            try {
                Thread.sleep(1000)
            } catch (ignored: Exception) {
            }


            emitter.onNext(1)
            try {
                Thread.sleep(1000)
            } catch (ignored: Exception) {
            }


            emitter.onNext(2)
            try {
                Thread.sleep(1000)
            } catch (ignored: Exception) {
            }

            emitter.onNext(3)
            try {
                Thread.sleep(50)
            } catch (ignored: Exception) {
            }

            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                if (aLong == 1) {
                    findViewById<TextView>(R.id.tv_progress_name_1).text = ("扫描完成")
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = (View.VISIBLE)
                    findViewById<ProgressBar>(R.id.progressbar_1).visibility = (View.GONE)
                    findViewById<ImageView>(R.id.iv_next_1).visibility = (View.GONE)

                } else if (aLong == 2) {
                    findViewById<TextView>(R.id.tv_progress_name_2).text = ("扫描完成")
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = (View.VISIBLE)
                    findViewById<ProgressBar>(R.id.progressbar_2).visibility = (View.GONE)
                    findViewById<ImageView>(R.id.iv_next_2).visibility = (View.GONE)
                } else if (aLong == 3) {
                    findViewById<TextView>(R.id.tv_progress_name_3).text = ("扫描完成")
                    findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = (View.VISIBLE)
                    findViewById<ProgressBar>(R.id.progressbar_3).visibility = (View.GONE)
                    findViewById<ImageView>(R.id.iv_next_3).visibility = (View.GONE)
                }
            }
            .doOnComplete {

                findViewById<TextView>(R.id.tv_scan_state).text = "扫描完成"
                // 隐藏停止扫描按钮
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE

                findViewById<View>(R.id.iv_progress_complate_1).visibility = View.GONE
                findViewById<View>(R.id.iv_progress_complate_2).visibility = View.GONE
                findViewById<View>(R.id.iv_progress_complate_3).visibility = View.GONE

                findViewById<View>(R.id.iv_next_1).visibility = View.VISIBLE
                findViewById<View>(R.id.iv_next_2).visibility = View.VISIBLE
                findViewById<View>(R.id.iv_next_3).visibility = View.VISIBLE
                
                // 激活卡片
                findViewById<LinearLayout>(R.id.ll_azb).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = true
                
                // 扫描完成后设置卡片点击监听器
                setCardClickListeners()
            }
            .subscribe()
    }
    
    /**
     * 设置卡片点击监听器
     */
    fun setCardClickListeners() {
        // 安装包卡片
        RxClickHelper.bindClick(findViewById<LinearLayout>(R.id.ll_azb), object :
            RxClickHelper.Callback {
            override fun onTrigger() {
                // Each card opens a different screen through Anko's startActivity, which turns any
                // Pair arguments into intent extras.
                this@StorageScanActivity.startActivity<JunkCleanActivity>()
            }
        })

        // 视频片卡片
        RxClickHelper.bindClick(findViewById<LinearLayout>(R.id.ll_sptp), object :
            RxClickHelper.Callback {
            override fun onTrigger() {
                // This is the only card that passes an extra: file_type set to 1.
                this@StorageScanActivity.startActivity<WasteCleanActivity>(
                    Pair("file_type", 1)
                )
            }
        })

        // 音乐文件卡片
        RxClickHelper.bindClick(findViewById<LinearLayout>(R.id.ll_ypwj), object :
            RxClickHelper.Callback {
            override fun onTrigger() {
                this@StorageScanActivity.startActivity<MusicCleanActivity>()
            }
        })
    }
}
