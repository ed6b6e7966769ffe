/*
 * Runs the home screen of the cleaning feature. initData wires click handlers on six views, and
 * each one starts another screen with a request code. onActivityResult reacts to those codes by
 * redrawing the score tiles or, for the permission codes, trying the storage scan again. A paged
 * list of BrainsBean items is fetched five at a time, and page and games are the state shared
 * between the load-more listener and the request coroutine. Scores and timestamps are kept in
 * MmkvUtils, and random speed figures go to the SpeedConfig singleton; both initData and
 * refreshScores call requireView, so the view must exist when they run.
 */
package com.ralrobex.optimize.progress

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.ToastUtils
import app.net.api.ApiServiceProvider
import app.storage.settings.SpeedConfig
import app.support.ui.STORAGE_PERMISSIONS
import app.support.ui.getAccountInfroJiSu
import app.support.ui.hasPermissions
import app.support.ui.loadInter
import app.support.ui.loadNativeAd
import app.ui.dialog.BaseDialog
import app.ui.dialog.StoragePermissionDialog
import com.ui.viewmodel.BatteryViewModel
import com.evvero.sssdjz.base.BaseLazyFragment
import com.app.settings.SettingsActivity
import com.seltatix.forecast.BrainsBean
import com.valvono.treyua.QuestionAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ys.clean.system.R
import kotlinx.android.synthetic.main.fragment_home_optimize1.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import java.net.UnknownHostException
import java.util.Locale
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlin.random.Random

class CleanHomeFragment : BaseLazyFragment() {
    /**
     * Created in initData and null until then, so a list result that arrives earlier still updates
     * games but reaches no adapter.
     */
    private var gameAdapter: QuestionAdapter? = null
    /**
     * Each getRateList call overwrites this handle, so onDestroyView cancels only the newest
     * launch.
     */
    private var requestJob: Job? = null
    /**
     * Battery level from BatteryViewModel, -1 until the first emission arrives.
     */
    private var percent = -1
    /**
     * One-based page number for the next request; onLoadMore raises it before fetching, and a
     * failed or non-ok load-more steps it back so the same page is asked for again.
     */
    private var page = 1
    /**
     * Page 1 assigns the response list itself to this field, so later pages extend that same list
     * object through addAll.
     */
    private var games: MutableList<BrainsBean>? = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_optimize1
    }

    override fun initView() {
        // Starts fetching the first page as soon as the view is set up.
        getRateList()
    }

    // On Android 11+ asks for all-files access first; otherwise runs the callback directly.
    private fun requestStoragePermission(requestCode: Int = 1001, callback: (() -> Unit)? = null) {
        // On API 30 and later without all-files access, callback is not run here; the follow-up
        // comes later through onActivityResult under requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !android.os.Environment.isExternalStorageManager()) {
            val dialog = StoragePermissionDialog(requireActivity())
            dialog.setOnSureListener(object : StoragePermissionDialog.OnSureListener {
                override fun onSureClick() {
                    val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                    // The result returns under requestCode (1001 by default), where access is
                    // checked again before the scan starts.
                    startActivityForResult(intent, requestCode)
                }
            })
            dialog.show()
        } else {
            callback?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 888 comes back from SettingsActivity and 999 from every scan or action screen started in
        // this fragment.
        if (requestCode == 888 || requestCode == 999) {
            updateResultPlaceholder()

        }
        // Only the 999 screens can change the figures shown, so only they redraw the score,
        // rubbish and RAM tiles.
        if (requestCode == 999) {
            refreshScores()
        }
        // 1001 follows the all-files settings screen: if access is still missing on API 30+, a
        // short toast is shown instead of starting the scan.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !android.os.Environment.isExternalStorageManager()) {
                ToastUtils.showShort("\u65e0\u6cd5\u4f7f\u7528\u6587\u4ef6\u6743\u9650")

            } else {
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(), StorageScanActivity::class.java, arrayOf()
                    ), 999
                )
            }
        } else if (requestCode == 799) {
            // 799 follows the app details page opened by showPermissionSettingsDialog; the scan
            // starts only if every storage permission is now granted, and nothing is shown
            // otherwise.
            val permissions = STORAGE_PERMISSIONS
            if (hasPermissions(*permissions)) {
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(), StorageScanActivity::class.java, arrayOf()
                    ), 999
                )
            }
        }
    }

    /**
     * Reuses the stored score, capped at 99, when clear_opt_time is at most ten minutes old;
     * otherwise it draws, saves and shows a new score from 65 to 79. For example, a scan 5 minutes
     * ago with a stored 100 shows 99, while one 11 minutes ago may show 65 + 7 = 72.
     */
    private fun refreshScores() {
        val lastScan = MmkvUtils.getLong("clear_opt_time")
        val showScore = if (System.currentTimeMillis() - lastScan <= 10 * 60 * 1000) {
            val old = MmkvUtils.getInt("clear_opt_score")
            if (old >= 100) 99 else old
        } else {
            val newScore = 65 + Random.nextInt(15)
            MmkvUtils.put("clear_opt_score", newScore)
            newScore
        }
        // Each lookup goes through requireView, which throws once the view is gone, so this must
        // run only while the view exists.
        requireView().findViewById<TextView>(R.id.tv_safe_score).text = showScore.toString()

        // Rubbish size and RAM use are shown as SpeedConfig currently holds them; nothing here
        // recomputes them.
        requireView().findViewById<TextView>(R.id.tv_rubbish_size).text =
            SpeedConfig.getInstance().rubbishSize.toString() + "MB"
        requireView().findViewById<TextView>(R.id.tv_speedup).text =
            SpeedConfig.getInstance().ramPercent.toString() + "%\u5df2\u5360\u7528"
    }

    /**
     * Opens this app's system details page; the result returns with code 799, where
     * onActivityResult checks the storage permissions again.
     */
    private fun showPermissionSettingsDialog() {
        val dialog = BaseDialog(requireActivity())
        dialog.setConfirm(object : BaseDialog.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                startActivityForResult(intent, 799)
            }
        })
        dialog.show()
    }

    private fun getRateList() {
        // The request runs only once getAccountInfroJiSu hands over the app key. Each page holds 5 items.
        requireActivity().getAccountInfroJiSu { appKey ->

            requestJob = CoroutineScope(Dispatchers.Main).launch {
                // Any exception from the request or from the handling below lands in the catch,
                // which still closes the refresh or load-more indicator.
                try {
                    val params = hashMapOf<String, Any>()
                    params["appkey"] = appKey
                    params["pagenum"] = page
                    params["pagesize"] = 5

                    val response = ApiServiceProvider(3)
                        .service.search(params)
                    // The indicator is finished before msg is checked, so it stops whether or not
                    // the reply is ok.
                    if (page == 1) {
                        refreshLayout?.finishRefresh()
                    } else {
                        refreshLayout?.finishLoadMore()
                    }
                    if (response.msg == "ok") {

                        // A short page marks the end: 3 items turn load-more off, while exactly 5
                        // keep it on, so a total that is a multiple of 5 costs one more request. A
                        // null list makes !! throw, and the catch handles that like any other
                        // failure.
                        if (response.result.list!!.size < 5) {
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            refreshLayout?.setEnableLoadMore(true)
                        }
                        // Page 1 replaces the adapter data through setNewData, and later pages
                        // hand the grown list to setList.
                        if (page == 1) {
                            games = response.result.list
                            gameAdapter?.setNewData(games)
                        } else {
                            games?.addAll(response.result.list!!)
                            gameAdapter?.setList(games)
                        }
                        // The listener is set again after every successful page. Selection happens
                        // only inside loadInter.
                        gameAdapter?.setOnItemChildClickListener { adapter, view, position ->
                            if (view.id == R.id.question_answer) {

                                requireActivity().loadInter {
                                    gameAdapter?.setSelectedPosition(position)
                                }

                            }
                        }

                    } else if (page > 1) {
                        // A non-ok reply on a later page rolls page back so the next load-more
                        // asks for it again; page 1 stays at 1.
                        page--
                    }
                } catch (e: Exception) {
                    // Page 1 only closes the refresh, while later pages also roll page back,
                    // matching the non-ok path.
                    if (page == 1) {
                        refreshLayout?.finishRefresh()
                    } else {
                        refreshLayout?.finishLoadMore()
                        page--
                    }

                    // Only these three network exceptions show a toast; any other failure,
                    // including a null list, passes without a message.
                    if (e is UnknownHostException || e is SocketTimeoutException || e is SSLHandshakeException) {
                        ToastUtils.showLong("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5!")
                    }
                }
            }
        }


}

    override fun initData() {


        // Stores the isFirst1 flag as true every time initData runs.
        MmkvUtils.put("isFirst1", true)
        requireActivity().loadNativeAd(requireView().findViewById<LinearLayout>(R.id.rl_home_all))
        SpeedConfig.getInstance().speedValue = String.format(Locale.US, "%.2f", 270 + Random.nextDouble(160.0)).toDouble()
        // The delta ranges from 35 to 59. Resetting speed_time to 0 makes the first speed-up tap
        // skip both the ten-minute toast and the extra delta draw.
        SpeedConfig.getInstance().setSpeedDelta(35 + Random.nextInt(25))
        MmkvUtils.put("speed_time", 0L)

        val batteryViewModel = ViewModelProviders.of(this).get(
            BatteryViewModel::class.java
        )
        // The fragment is the lifecycle owner, so updates stop when it is destroyed; each emission
        // stores the level in percent and writes it into tv_percent.
        batteryViewModel.batteryInfo.observe(this, Observer { batteryInfo ->
            percent = batteryInfo.percent
            requireView().findViewById<TextView>(R.id.tv_percent).text = "$percent%"
        })

        // The list's own vertical scrolling is turned off, so the RecyclerView never scrolls by
        // itself.
        val mLayoutManager: LinearLayoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_games).setLayoutManager(mLayoutManager)
        gameAdapter = QuestionAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_games).setAdapter(gameAdapter)
        val smartRefreshLayout: SmartRefreshLayout? =
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            // Raises page before fetching; getRateList steps it back if that page fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getRateList()
            }
        })

        // The tap runs two nested loadInter calls, so ClearProgressActivity starts only if both
        // hand control to their blocks; its result returns as 999.
        RxClickHelper.bindClick(
            requireView().findViewById(R.id.iv_lijql),
            object : RxClickHelper.Callback {

                override fun onTrigger() {
                    requireActivity().loadInter {
                        requireActivity().loadInter {
                            startActivityForResult(
                                AnkoInternals.createIntent(
                                    requireActivity(), ClearProgressActivity::class.java, arrayOf()
                                ), 999
                            )
                        }
                    }

                }
            })

        // Settings returns as 888, which reaches updateResultPlaceholder but not refreshScores in
        // onActivityResult.
        RxClickHelper.bindClick(
            requireView().findViewById(R.id.iv_main_warn), object : RxClickHelper.Callback {

                override fun onTrigger() {
                    requireActivity().loadInter {
                        startActivityForResult(
                            AnkoInternals.createIntent(
                                requireActivity(),
                                SettingsActivity::class.java,
                                arrayOf()
                            ), 888
                        )
                    }

                }
            })
        RxClickHelper.bindClick(
            requireView().findViewById(R.id.rl_rubbish), object : RxClickHelper.Callback {

                override fun onTrigger() {

                    requireActivity().loadInter {
                        requireActivity().loadInter {
                            // With no rubbish recorded, a short toast is shown instead of the
                            // scan; zero and negative sizes both count as none.
                            if (SpeedConfig.getInstance().rubbishSize <= 0.0) {
                                ToastUtils.showShort("\u6682\u65e0\u5783\u573e\u53ef\u6e05\u7406")
                            } else {

                                startActivityForResult(
                                    AnkoInternals.createIntent(
                                        requireActivity(),
                                        RubbishScanActivity::class.java,
                                        arrayOf()
                                    ), 999
                                )
                            }
                        }

                    }
                }
            })
        RxClickHelper.bindClick(
            requireView().findViewById(R.id.rl_speedup), object : RxClickHelper.Callback {

                override fun onTrigger() {

                    requireActivity().loadInter {
                        requireActivity().loadInter {

                            // Within ten minutes of speed_time, a toast replaces the screen. A
                            // positive speed_time means an earlier run, so a fresh delta of 35 to
                            // 59 is drawn before SpeedUpActivity starts.
                            if (System.currentTimeMillis() - MmkvUtils.getLong("speed_time") <= 10 * 60 * 1000) {
                                ToastUtils.showShort("\u60a8\u7684\u624b\u673a\u72b6\u6001\u5df2\u7ecf\u5f88\u597d\u4e86\u5f85\u4f1a\u518d\u6765\u52a0\u901f\u5427")
                            } else {
                                if (MmkvUtils.getLong("speed_time") > 0) {
                                    SpeedConfig.getInstance().setSpeedDelta(35 + Random.nextInt(25))
                                }
                                startActivityForResult(
                                    AnkoInternals.createIntent(
                                        requireActivity(), SpeedUpActivity::class.java, arrayOf()
                                    ), 999
                                )
                            }
                        }
                    }

                }
            })
        RxClickHelper.bindClick(
            requireView().findViewById(R.id.rl_dcxf), object : RxClickHelper.Callback {

                override fun onTrigger() {

                    requireActivity().loadInter {
                        requireActivity().loadInter {
                            startActivityForResult(
                                AnkoInternals.createIntent(
                                    requireActivity(), BatteryStopActivity::class.java, arrayOf()
                                ), 999
                            )
                        }
                    }

                }
            })

        RxClickHelper.bindClick(
            requireView().findViewById(R.id.rl_sdql), object : RxClickHelper.Callback {

                override fun onTrigger() {
                    // On API 30+, all-files access alone gates the scan; older versions check the
                    // runtime storage permissions instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestStoragePermission {
                            startActivityForResult(
                                AnkoInternals.createIntent(
                                    requireActivity(), StorageScanActivity::class.java, arrayOf()
                                ), 999
                            )
                        }

                    } else {
                        val permissions = STORAGE_PERMISSIONS

                        if (hasPermissions(*permissions)) {


                            startActivityForResult(
                                AnkoInternals.createIntent(
                                    requireActivity(), StorageScanActivity::class.java, arrayOf()
                                ), 999
                            )
                        } else {
                            // The explanation dialog comes first, and the system prompt appears
                            // only after the user confirms it.
                            val dialog = StoragePermissionDialog(requireActivity())
                            dialog.setOnSureListener(object : StoragePermissionDialog.OnSureListener {
                                @SuppressLint("CheckResult")
                                override fun onSureClick() {
                                    // requestEach emits once per requested permission, and all
                                    // answers once for them together. Any denied one opens the
                                    // app details dialog, which returns with code 799.
                                    RxPermissions(requireActivity()).requestEach(*STORAGE_PERMISSIONS)
                                        .all { it.granted }
                                        .subscribe { granted ->
                                            if (granted) {
                                                startActivityForResult(
                                                    AnkoInternals.createIntent(
                                                        requireActivity(), StorageScanActivity::class.java, arrayOf()
                                                    ), 999
                                                )
                                            } else {
                                                showPermissionSettingsDialog()
                                            }
                                        }
                                }
                            })
                            dialog.show()

                        }
                    }

                }
            })

        // Runs the same redraws as a 999 result, so the tiles are filled when the screen first
        // shows.
        updateResultPlaceholder()
        refreshScores()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the job from the latest getRateList call is held, and the CoroutineScope is created
        // per request, so nothing else cancels it.
        requestJob?.cancel()
    }


    private fun updateResultPlaceholder() {
    }
}
