/*
 * Builds the settings screen: it shows the app version and a push-preference toggle, and wires
 * each settings row to a web page, another activity, a server version check or a dialog flow. Row
 * clicks go through RxClickHelper.bindClick, and their work runs inside loadInter. The version
 * check runs in a coroutine on the main dispatcher, and the job is kept in updateJob so onDestroy
 * can cancel it. Revoking the agreement and unregistering the account both end by posting
 * exitRunnable on exitHandler with a 3000 ms delay. Dialogs are created on first use, cached in
 * fields and reused, and their listener is set again on every click.
 */
package com.app.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.common.util.ActivityStack
import app.common.util.AppInfo
import app.common.util.ChannelUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.common.util.VersionUtils
import app.net.api.ApiServiceProvider
import app.storage.settings.AgreementStore
import app.storage.settings.SpeedConfig
import app.support.ui.loadInter
import app.support.ui.setOnClick
import app.ui.dialog.AccountCancelDialog
import app.ui.dialog.DownloadDialog
import app.ui.dialog.RevokeDialog
import app.web.WebPages
import com.evvero.sssdjz.base.BaseActivity
import com.google.gson.Gson
import com.seltatix.forecast.VersionConfig
import com.seltatix.forecast.VersionRequest
import com.umeng.analytics.MobclickAgent
import com.ys.clean.system.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class SettingsActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Main-looper handler used only to post exitRunnable after a confirm, and cleared by
     * exitRunnable itself when it runs.
     */
    private var exitHandler = Handler(Looper.getMainLooper())

    // Clears the stored consent state and closes the app
    private val exitRunnable = Runnable {
        // Drops any other queued post, such as a second exitRunnable from a repeated confirm, so
        // the clean-up runs once per run of this block.
        exitHandler.removeCallbacksAndMessages(null)
        SpeedConfig.getInstance().isPersonPush = false
        AgreementStore.setAgreed(false)
        ActivityStack.getInstance().finishAll()
    }
    /**
     * Holds only the most recent version-check coroutine, because each click overwrites it;
     * onDestroy cancels whatever job is stored here.
     */
    private var updateJob: Job? = null
    private var updateDialog: DownloadDialog? = null
    /**
     * These dialog fields stay null until their row is first clicked, and are reused after that.
     */
    private var revokeDialog: RevokeDialog? = null
    private var cancelAccountDialog: AccountCancelDialog? = null
    /**
     * The second, type-1 step of account cancellation, shown only after cancelAccountDialog (type
     * 0) is confirmed.
     */
    private var unregisterDialog: AccountCancelDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_settings

    @RequiresApi(23)
    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlAll = findViewById<RelativeLayout>(R.id.rl_pro_top)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rlAll)
        StatusBarHelper.setStatusBarDarkMode(this, false)
        val tvVersionCode = findViewById<TextView>(R.id.tv_version)
        // The version name gets a "V " prefix, so "1.2.0" shows as "V 1.2.0".
        tvVersionCode.text = "V " + AppInfo.getAppVersionName()
        // The button's selected state is the on/off display of the stored isPersonPush flag,
        // starting from its saved value.
        findViewById<ImageButton>(R.id.iv_check).isSelected = SpeedConfig.getInstance().isPersonPush
        findViewById<ImageButton>(R.id.iv_check).setOnClick {
            loadInter {
                // The current state is read, flipped and written back to the view, and that new
                // state is then saved, so the view and the stored flag match after each tap.
                val isChecked = findViewById<ImageButton>(R.id.iv_check).isSelected
                findViewById<ImageButton>(R.id.iv_check).isSelected = !isChecked
                SpeedConfig.getInstance().isPersonPush = findViewById<ImageButton>(R.id.iv_check).isSelected
            }
        }
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_update1), object : RxClickHelper.Callback {
            override fun onTrigger() {
                // Logged outside the loadInter block, unlike the event on the other rows.
                MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                this@SettingsActivity.loadInter {
                    val request = VersionRequest().apply {
                        appSource = "xtqlw"
                        channelName = ChannelUtils.getChannel(this@SettingsActivity)
                        configKey = "version_message_info"
                    }
                    // Asks the server for the latest version and offers the update if it is newer
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val response = ApiServiceProvider(2).service.configInfoList(request)
                            // The version data comes as a JSON string in configValue. A non-200
                            // code, null data or an empty string all lead to the "already latest"
                            // toast.
                            if (response.code == 200 && response.data != null && !response.data?.configValue.isNullOrEmpty()) {
                                val config: VersionConfig? = Gson().fromJson(response.data?.configValue, VersionConfig::class.java)
                                // Any status other than 1 counts as "no update". When the status
                                // is 1 but the config or its versionId is null, neither a dialog
                                // nor a toast is shown.
                                if (response.data?.status == 1) {
                                    if (null != config && null != config.versionId) {
                                        // The update dialog is built only when
                                        // VersionUtils.isNewerVersion returns true for the
                                        // installed version name against config.versionId.
                                        if (VersionUtils.isNewerVersion(AppInfo.getAppVersionName(), config.versionId!!)) {
                                            // A null versionBody, downloadUrl or mustUpdate throws
                                            // at its !!, and the catch below turns that into the
                                            // failure toast.
                                            updateDialog = DownloadDialog(
                                                this@SettingsActivity,
                                                config.versionId!!,
                                                config.versionBody!!,
                                                config.downloadUrl!!,
                                                config.mustUpdate!!,
                                            )
                                            updateDialog?.show()
                                        } else {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            // CancellationException is excluded so that cancelling from onDestroy
                            // shows nothing. Any other exception, including a Gson parse error or
                            // a failed !!, shows the failure toast.
                            if (e !is CancellationException) ToastUtils.showShort("检查更新失败，请稍后重试")
                        }
                    }
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_invite1), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "yhxy")
                    WebPages.open(this@SettingsActivity, "user_agreement", "用户协议")
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_gywm), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                    startActivity<AboutActivity>()
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_yjfk), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                    startActivity<FeedbackActivity>()
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_ys), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                    WebPages.open(this@SettingsActivity, "privacy_agreement", "隐私协议")
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_account_unregist), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "zhzx")
                    // The dialog is created once with type 0 and cached. setOnClickListener runs
                    // on every click and replaces the listener set by the previous click.
                    val dialog = cancelAccountDialog ?: AccountCancelDialog(
                        this@SettingsActivity,
                        0,
                    ).also { cancelAccountDialog = it }
                    dialog.setOnClickListener(object : AccountCancelDialog.ConfirmListener {
                        override fun onConfirm() {
                            // Confirming the first dialog does not exit; it only opens the second,
                            // type-1 dialog.
                            showUnregisterDialog()
                        }
                    })
                    dialog.show()
                }
            }
        })

        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_sdk), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    WebPages.open(this@SettingsActivity, "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_detailed), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    WebPages.open(
                        this@SettingsActivity,
                        "detailed_list_agreement",
                        "收集个人信息明示清单",
                    )
                }
            }
        })
        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : RxClickHelper.Callback {
            override fun onTrigger() {
                this@SettingsActivity.loadInter {
                    MobclickAgent.onEvent(this@SettingsActivity, "cxxy")
                    // The revoke dialog is cached the same way, and its listener is replaced on
                    // each click.
                    val dialog = revokeDialog ?: RevokeDialog(this@SettingsActivity).also { revokeDialog = it }
                    dialog.setListener(object : RevokeDialog.ClickListener {
                        override fun onConfirm() {
                            Toast.makeText(this@SettingsActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // After 3000 ms, matching the 3 s in the toast, exitRunnable clears
                            // isPersonPush and the agreement flag and finishes every activity in
                            // ActivityStack.
                            exitHandler.postDelayed(exitRunnable, 3000)
                        }
                    })
                    dialog.show()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Cancelling the job makes the running version check throw CancellationException, which
        // the catch above ignores.
        updateJob?.cancel()
    }

    /**
     * The second step of account cancellation, called from the first dialog's confirm; it reuses
     * the cached type-1 dialog and resets its listener each time.
     */
    fun showUnregisterDialog() {
        val dialog = unregisterDialog ?: AccountCancelDialog(
            this,
            1,
        ).also { unregisterDialog = it }
        dialog.setOnClickListener(object : AccountCancelDialog.ConfirmListener {
            override fun onConfirm() {
                Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Takes the same delayed exit path as revoking the agreement, so both flows end
                // with the same cleared state.
                exitHandler.postDelayed(exitRunnable, 3000)
            }
        })
        dialog.show()
    }


}
