/*
 * Shows the completion screen after an optimisation run and offers three follow-up tools, each
 * opened only after storage access is confirmed. A tap stores the chosen tool in resultType and
 * then starts the permission check. On Android 11 and later that check depends on all-files
 * access; on older versions it uses the runtime STORAGE_PERMISSIONS. When access is already held
 * or just granted, openSelectedPage launches the tool. When the user is sent to a settings screen
 * instead, onActivityResult re-checks access on return and then opens the same stored choice.
 */
package com.ralrobex.optimize.progress

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import org.jetbrains.anko.startActivity
import app.permission.core.PermissionRequester
import app.support.ui.STORAGE_PERMISSIONS
import app.support.ui.hasPermissions
import app.support.ui.loadNativeAd
import app.ui.dialog.PermissionDialog
import app.ui.dialog.StoragePermissionDialog
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R

/**
 * 优化结果
 */
class OptimizeResultActivity : BaseActivity() {
    /**
     * Holds the follow-up tool the user picked: 1, 2 or 3. It stays 0 until a tap, and
     * openSelectedPage ignores 0.
     */
    private var resultType = 0

    /**
     * Code 1001 is the return from the all-files access screen and 799 the return from the app
     * details screen. The result code is ignored, and the permission state is queried directly
     * instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001) {
            // After returning from the all-files access screen, this shows a toast if Android 11
            // or later still reports no access. Otherwise it continues with the choice stored
            // before leaving.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ToastUtils.showShort("无法使用文件权限")
            } else {
                openSelectedPage()
            }
        } else if (requestCode == 799) {
            // If the permissions are still missing after the app details screen, nothing happens
            // and the user stays on this page.
            if (hasPermissions(*STORAGE_PERMISSIONS)) {
                openSelectedPage()
            }
        }
    }

    override fun initListeners() {

    }

    override fun initAll(savedInstanceState: Bundle?) {
        val rl_com_title = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rl_com_title)
        StatusBarHelper.setStatusBarDarkMode(this, false)

        //根据来源设置标题
        val from_statu = intent.getIntExtra("from_statu", 1)
        // The title depends on "from_statu", which defaults to 1 when the extra is absent. Any
        // value outside 1–5 gets the same title as 4.
        when (from_statu) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机优化完成"
            }

            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾完成"
            }

            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速完成"
            }

            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }

            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "微信专清完成"
            }

            else -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }
        }

        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }

        val ll_sdql = findViewById<LinearLayout>(R.id.ll_sdql)
        // Each entry stores its target before starting the permission flow. The flow may finish
        // later, in a dialog callback or in onActivityResult, and it reads resultType at that
        // point.
        RxClickHelper.bindClick(ll_sdql, object : RxClickHelper.Callback {
            override fun onTrigger() {
                resultType = 1
                checkStoragePermission()
            }
        })

        val ll_dspzq = findViewById<LinearLayout>(R.id.ll_dspzq)
        RxClickHelper.bindClick(ll_dspzq, object : RxClickHelper.Callback {
            override fun onTrigger() {
                resultType = 2
                checkStoragePermission()
            }
        })

        val ll_tpzq = findViewById<LinearLayout>(R.id.ll_tpzq)
        RxClickHelper.bindClick(ll_tpzq, object : RxClickHelper.Callback {
            override fun onTrigger() {
                resultType = 3
                checkStoragePermission()
            }
        })

        val fl_g_a = findViewById<FrameLayout>(R.id.fl_g_a)
        // Fills the fl_g_a container with a native ad.
        loadNativeAd(fl_g_a)
    }


    //存储权限
    fun requestStoragePermission(requestCode: Int = 1001, callback: (() -> Unit)? = null) {
        // On Android 11 or later without all-files access, the callback is not run. Confirming the
        // dialog opens the system access screen with requestCode, so the follow-up happens in
        // onActivityResult. In every other case the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val dialog = PermissionDialog(this)
            dialog.setOnClickListener(object : PermissionDialog.ConfirmListener {
                override fun onConfirm() {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, requestCode)
                }
            })
            dialog.show()
        } else {
            callback?.invoke()
        }
    }

    fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以 上版本
            requestStoragePermission(callback = {
                openSelectedPage()
            })
        } else {
            // 老版本处理
            if (hasPermissions(*STORAGE_PERMISSIONS)) {
                openSelectedPage()
            } else {
                val dialog = PermissionDialog(this)
                dialog.setOnClickListener(object : PermissionDialog.ConfirmListener {
                    @SuppressLint("CheckResult")
                    override fun onConfirm() {
                        // Each emitted result either opens the stored page or, if the permission
                        // was refused, points the user to the app's settings page.
                        PermissionRequester(this@OptimizeResultActivity)
                            .request(*STORAGE_PERMISSIONS)
                            .subscribe { permission ->
                                if (permission.granted) {
                                    openSelectedPage()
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

    /**
     * 权限提示
     */
    private fun showPermissionSettingsDialog() {
        // Sends the user to this app's details page in system settings. Request code 799 routes
        // the return back to onActivityResult.
        val storageDoalog = StoragePermissionDialog(this@OptimizeResultActivity)
        storageDoalog.setOnSureListener(object : StoragePermissionDialog.OnSureListener {
            override fun onSureClick() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 799)
            }
        })
        storageDoalog.show()
    }

    //打开页面
    private fun openSelectedPage() {
        // For example, resultType 2 opens WasteCleanActivity with file_type 3, and resultType 3
        // opens it with file_type 2. Only choice 1 also closes this screen.
        when (resultType) {
            1 -> {
                startActivity<StorageScanActivity>()
                finish()
            }

            2 -> {
                startActivity<WasteCleanActivity>(Pair("file_type", 3))
            }

            3 -> {
                startActivity<WasteCleanActivity>(Pair("file_type", 2))
            }
        }
    }


    /**
     * Supplies the layout that BaseActivity inflates, which holds every view id looked up in
     * initAll.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_optimize_result;
    }
}
