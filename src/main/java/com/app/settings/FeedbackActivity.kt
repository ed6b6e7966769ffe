/*
 * Runs a feedback form screen whose view model comes from Koin. The user picks a category from a
 * radio group, types a message and an 11-character phone number, then submits. Choosing a radio
 * button stores a numeric code in feedbackType and recolours all four buttons so only the chosen
 * one uses the checked tint. The submit handler validates the phone, trims both fields, fills a
 * FeedbackBean and hands it to the view model's getFeedback. The reply arrives through
 * feedbackLiveData, which shows it and closes the screen, while a separate link opens a reusable
 * dialog that copies a fixed string to the clipboard.
 */
package com.app.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.common.util.AppInfo
import app.common.util.DeviceIdUtils
import app.common.util.StatusBarHelper
import app.common.util.StringUtils
import app.common.util.ToastUtils
import app.support.ui.isPhoneNumber
import org.koin.androidx.viewmodel.ext.android.getViewModel
import lib.ui.widget.ViewTintHelper

import com.ys.clean.system.R
import com.seltatix.forecast.FeedbackBean
import com.ui.viewmodel.FeedbackViewModel
import com.evvero.sssdjz.base.BaseVmActivity

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the feedback. It starts at 1, the same value the rb_jy branch sets,
     * and the radio group listener rewrites it to 1, 2, 3 or 99.
     */
    var feedbackType = 1
    /**
     * Created on the first showContactDialog call and reused afterwards, so one Dialog instance
     * lives as long as the activity.
     */
    private var dialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initAll(savedInstanceState: Bundle?) {
        super.initAll(savedInstanceState)
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        // Pads the top bar so its content sits below the status bar, then switches on the helper's
        // dark status bar mode.
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rlTop)
        StatusBarHelper.setStatusBarDarkMode(this, true)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "意见反馈"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }

        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, so once the message reaches 200 characters each further change
            // shows the toast again. It only warns and neither shortens nor blocks the text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val etIdea = findViewById<EditText>(R.id.et_idea)
                if (etIdea.text.length >= 200) {
                    ToastUtils.showLong("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //手机号码
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // The watcher's callbacks take no action, so the phone text is checked only when the form
        // is submitted.
        etPhone.addTextChangedListener(PhoneTextWatcher())



        val rgFeedback = findViewById<RadioGroup>(R.id.rg_feedback)
        // Each branch sets feedbackType and tints all four buttons explicitly: the checked colour
        // for the chosen one and the normal colour for the rest. A new option needs its own branch
        // and a tint call in every existing branch, or stale colours stay visible. An id not
        // listed here leaves both the type and the colours unchanged.
        rgFeedback.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_ts -> {
                    feedbackType = 2
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_jy) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_ts) as RadioButton,
                        resources.getColor(R.color.radio_checked)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_gz) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_qt) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                }

                R.id.rb_gz -> {
                    feedbackType = 3
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_jy) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_ts) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_gz) as RadioButton,
                        resources.getColor(R.color.radio_checked)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_qt) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                }

                R.id.rb_qt -> {
                    feedbackType = 99
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_jy) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_ts) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_gz) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_qt) as RadioButton,
                        resources.getColor(R.color.radio_checked)
                    )
                }

                R.id.rb_jy -> {
                    feedbackType = 1
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_jy) as RadioButton,
                        resources.getColor(R.color.radio_checked)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_ts) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_gz) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                    ViewTintHelper.setTintColor(
                        findViewById(R.id.rb_qt) as RadioButton,
                        resources.getColor(R.color.radio_normal)
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }


        // The checks run in order, and each failure shows a toast and returns early. getFeedback
        // is reached only when the phone passes the length and format test and both trimmed fields
        // are non-empty.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            //校验手机号码
            val etPhone = findViewById<EditText>(R.id.et_phone)
            // Uses the raw text, so surrounding spaces count toward the 11 characters. For
            // example, eleven digits with a leading space give length 12 and are rejected here.
            if (etPhone.text.toString().length != 11 || !isPhoneNumber(etPhone.text.toString())) {
                ToastUtils.showLong("请输入正确的手机号码");
                return@setOnClickListener
            }

            //判断是否是空，去掉前后空字符串
            val etIdea = findViewById<EditText>(R.id.et_idea).text.toString()

            // Trims in two phases: start moves past leading blank characters until it hits one
            // that is not blank, then end moves back over trailing blanks. For "  ab " start stops
            // at 2 and end drops from 4 to 3, giving subSequence(2, 4) = "ab". If every character
            // is blank, start passes end and the result is empty. For empty text end is -1, the
            // loop is skipped and subSequence(0, 0) is empty.
            var start = 0
            var end = etIdea.length - 1
            var isFound = false

            while (start <= end) {
                val c = if (!isFound) etIdea[start] else etIdea[end]
                // Same rule as String.trim: the space character and every control character below
                // it count as blank.
                val isSpace = c.code <= 0x0020

                if (!isFound) {
                    if (!isSpace) {
                        isFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!isSpace) {
                        break
                    } else {
                        end--
                    }
                }
            }
            val realText = etIdea.subSequence(start, end + 1).toString()
            if (StringUtils.isEmpty(realText)) {
                ToastUtils.showLong("反馈内容或者联系人不能为空");
                return@setOnClickListener
            }

            //判断是否是空，去掉前后空字符串
            val etPhonef = findViewById<EditText>(R.id.et_phone).text.toString()

            // Applies the same two-phase trim to the phone text, with the same results for blank
            // or empty input.
            var startf = 0
            var endf = etPhonef.length - 1
            var isFoundf = false

            while (startf <= endf) {
                val cf = if (!isFoundf) etPhonef[startf] else etPhonef[endf]
                val isSpace2 = cf.code <= 0x0020

                if (!isFoundf) {
                    if (!isSpace2) {
                        isFoundf = true
                    } else {
                        startf++
                    }
                } else {
                    if (!isSpace2) {
                        break
                    } else {
                        endf--
                    }
                }
            }
            val realPhone = etPhonef.subSequence(startf, endf + 1).toString()
            if (StringUtils.isEmpty(realPhone)) {
                ToastUtils.showLong("反馈内容或者联系人不能为空");
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtils.showLong("反馈内容或者联系人不能为空");
                return@setOnClickListener
            }

            val feedbackBean = FeedbackBean()
            // Fixed source tag sent with every report.
            feedbackBean.appSource = "xtqlw";
            feedbackBean.appVersion = AppInfo.getAppVersionName()
            // Version name and device id are read at submit time, not when the screen opens.
            feedbackBean.deviceId = DeviceIdUtils.getUdid()

            //去掉前后空字符串
            val contentStr = findViewById<EditText>(R.id.et_idea).text.toString()

            var startcon = 0
            var endcon = contentStr.length - 1
            var isFoundcon = false

            while (startcon <= endcon) {
                val cf = if (!isFoundcon) contentStr[startcon] else contentStr[endcon]
                val isSpace2 = cf.code <= 0x0020

                if (!isFoundcon) {
                    if (!isSpace2) {
                        isFoundcon = true
                    } else {
                        startcon++
                    }
                } else {
                    if (!isSpace2) {
                        break
                    } else {
                        endcon--
                    }
                }
            }
            val cutContexts = contentStr.subSequence(startcon, endcon + 1).toString()

            feedbackBean.content = cutContexts

            //去掉前后空字符串
            val contentKa =
                findViewById<EditText>(R.id.et_phone).text.toString()

            // Trims the phone text once more for the contact field. After the checks above it is
            // non-empty.
            var startkc = 0
            var endkc = contentKa.length - 1
            var isFoundkc = false

            while (startkc <= endkc) {
                val ckc = if (!isFoundkc) contentKa[startkc] else contentKa[endkc]
                val issTrin = ckc.code <= 0x0020

                if (!isFoundkc) {
                    if (!issTrin) {
                        isFoundkc = true
                    } else {
                        startkc++
                    }
                } else {
                    if (!issTrin) {
                        break
                    } else {
                        endkc--
                    }
                }
            }
            val cutContextskc = contentKa.subSequence(startkc, endkc + 1).toString()

            feedbackBean.contactInformation = cutContextskc
            // Carries the category last chosen in the radio group, or 1 if the user never changed
            // the selection.
            feedbackBean.feedbackType = feedbackType
            // Starts the request. The outcome comes back through feedbackLiveData, not as a return
            // value.
            mViewModel.getFeedback(feedbackBean)
        }



        val tvlxkf = findViewById<TextView>(R.id.tv_lxkf)
        tvlxkf.setOnClickListener {
            showContactDialog()
        }
    }

    override fun initObservers() {
        // Each value posted is shown as a long toast, then the screen closes, whatever the value
        // says.
        mViewModel.feedbackLiveData.observe(this) {
            ToastUtils.showLong(it)
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * Resolves the view model through Koin, scoped to this activity.
     */
    override fun createViewModel(): FeedbackViewModel {
        return getViewModel(FeedbackViewModel::class)
    }

    fun showContactDialog() {
        // Built only once; later calls reuse the same instance.
        if (dialog == null) {
            dialog = Dialog(this, R.style.ContactDialog)
        }
        // Sets the content view and attaches listeners on every call, so each showing gets fresh
        // views and handlers in place of the previous ones.
        dialog!!.setContentView(R.layout.dialog_contact)

        dialog!!.findViewById<View>(R.id.tv_close_dialog).setOnClickListener {
            dialog!!.dismiss()
        }

        // Copies a fixed string to the clipboard under the label "Label" and confirms with a short
        // toast. The dialog stays open until the close button is tapped or the user touches
        // outside it.
        dialog!!.findViewById<View>(R.id.tv_commit).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", "123456789");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show();
        }

        dialog!!.setCanceledOnTouchOutside(true)

        dialog!!.show()
    }
}
