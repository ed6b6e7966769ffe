/*
 * Shows how much of the device's data partition is free and starts one of three cleanup screens.
 * initData reads block counts through StatFs and fills the two text views, then binds three click
 * areas. The first two areas set fileType before asking for storage access. On API 30 and above
 * that access is all-files access, granted through a settings screen. Below that, the normal
 * runtime storage permissions are requested. Once access is granted, either at once or later in
 * onActivityResult, openFileList reads fileType to pick the screen, so fileType must be set before
 * the permission flow begins.
 */
package com.lorvono.dialog.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.permission.core.PermissionRequester
import app.support.ui.STORAGE_PERMISSIONS
import app.support.ui.hasPermissions
import app.support.ui.loadInter
import app.ui.dialog.PermissionDialog
import app.ui.dialog.StoragePermissionDialog
import com.ralrobex.optimize.progress.CacheSizeActivity
import com.ralrobex.optimize.progress.WasteCleanActivity
import com.evvero.sssdjz.base.BaseLazyFragment
import com.ys.clean.system.R
import java.text.DecimalFormat
import org.jetbrains.anko.startActivity

class StorageFragment : BaseLazyFragment() {

    /**
     * Starts at 0, for which openFileList opens nothing. The click handlers set it to 1 or 2, and
     * it is read again after any settings round trip.
     */
    var fileType = 0

    /**
     * When access is still missing on API 30 and above, the callback is skipped and the method
     * returns; the work goes on in onActivityResult, which only handles code 1001. In every other
     * case the callback runs at once.
     */
    fun requestManageStorage(requestCode: Int = 1001, callback: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PermissionDialog(
                    requireActivity()
                ).apply {
                    setOnClickListener(object : PermissionDialog.ConfirmListener {
                        override fun onConfirm() {
                            Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION").let {
                                // Launched from the fragment, so the result comes back to this
                                // fragment's onActivityResult.
                                startActivityForResult(it, requestCode)
                            }
                        }

                    })
                    show()
                }
                return
            }
        }
        callback?.invoke()
    }

    /**
     * blockSize is widened to Long before it is multiplied, so the Int blockCount times it gives a
     * Long. For example, 4096 × 31,250,000 is 128,000,000,000, which is more than an Int can hold.
     */
    fun getTotalSpace(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount
        return totalBlocks * blockSize
    }

    /**
     * Uses availableBlocks, the blocks open to apps, rather than every free block.
     */
    fun getAvailableSpace(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.availableBlocks
        return totalBlocks * blockSize
    }


    private fun requestStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            //使用文件管理权限
            requestManageStorage {
                openFileList()
            }
        } else {
            // Below API 30 the check is done against the runtime storage permissions; if they are
            // already held, the file list opens with no dialog.
            if (hasPermissions(*STORAGE_PERMISSIONS)) {
                openFileList()
            } else {
                PermissionDialog(
                    requireActivity()
                ).apply {
                    setOnClickListener(object : PermissionDialog.ConfirmListener {
                        @SuppressLint("CheckResult")
                        override fun onConfirm() {
                            PermissionRequester(requireActivity())
                                .request(*STORAGE_PERMISSIONS)
                                .subscribe { permission ->
                                    if (permission.granted) {
                                        openFileList()
                                    } else {
                                        // A denial leads to a second dialog that sends the user to
                                        // the app's system settings page.
                                        openAppDetailSettings()
                                    }
                                }

                        }

                    })
                    show()
                }

            }

        }
    }

    private fun openAppDetailSettings() {

        StoragePermissionDialog(requireActivity()).apply {
            setOnSureListener(object : StoragePermissionDialog.OnSureListener {
                override fun onSureClick() {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                    // Code 799 is handled in onActivityResult, which checks the permissions again.
                    startActivityForResult(intent, 799)
                }

            })
            show()
        }
    }

    private fun openFileList() {
        when (fileType) {
            1 -> {
                requireActivity().startActivity<WasteCleanActivity>("file_type" to 2)
            }

            2 -> {
                requireActivity().startActivity<WasteCleanActivity>("file_type" to 3)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On API 30 and above, the all-files state is read again because the settings screen
        // returns no useful result code. Below API 30 the file list opens directly.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    openFileList()
                }else{
                    ToastUtils.showShort("无法使用文件权限")
                }
            }else{
                openFileList()
            }
        } else if (requestCode == 799) {
            // If the permissions are still missing after the user returns from the settings page,
            // nothing happens and no message is shown.
            if (hasPermissions(*STORAGE_PERMISSIONS)) {
                openFileList()
            }

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_quill_download
    }

    override fun initView() {

    }

    override fun initData() {
        // Writes this flag as true each time initData runs.
        MmkvUtils.putBoolean("isFirst2", true)
        StatusBarHelper.adjustViewPaddingForStatusBar(
            requireActivity(),
            requireView().findViewById(R.id.ll_top)
        )
        val dd = getTotalSpace() * 1.0f
        // Divides by 1024³ to get GiB; 128,000,000,000 bytes gives about 119.2.
        val ff = dd / 1024 / 1024 / 1024
        val dds = getAvailableSpace() * 1.0f
        val fff = dds / 1024 / 1024 / 1024
        // Gives the available share of the total as a whole percentage, cut off by toInt; 32 of
        // 128 GB gives 25.
        val f = (getAvailableSpace() * 1.0f / getTotalSpace() * 1.0f * 100).toInt()
        requireView().findViewById<TextView>(R.id.tv_used_space).text =
            f.toString()
        requireView().findViewById<TextView>(R.id.tv_av_tot_memory).text =
            "手机空间还剩" + DecimalFormat("#.0").format(fff) + "GB(" + DecimalFormat("#.0").format(
                ff
            ) + "GB)"
        RxClickHelper.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_tpql),
            object : RxClickHelper.Callback {
                override fun onTrigger() {
                    // Set before the request so that a result that arrives later still opens the
                    // screen matching this entry.
                    fileType = 1
                    requestStoragePermission()
                }

            })
        RxClickHelper.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_dspql),
            object : RxClickHelper.Callback {
                override fun onTrigger() {
                    fileType = 2
                    requestStoragePermission()
                }

            })
        // 微信清理
        RxClickHelper.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_wxzq),
            object : RxClickHelper.Callback {
                override fun onTrigger() {
                    // CacheSizeActivity is only started when loadInter calls this lambda.
                    requireActivity().loadInter {
                        requireActivity().startActivity<CacheSizeActivity>()
                    }
                }

            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
