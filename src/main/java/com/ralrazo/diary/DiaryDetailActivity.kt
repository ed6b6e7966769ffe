/*
 * Shows one diary entry, either a blank one to fill in or an existing one to read, edit or delete.
 * A caller hands over the entry and an optional callback through the companion's start(), which
 * keeps them in static fields that initData() reads once the screen is built. The entry's id picks
 * the mode: id 0 means a new entry, and any other id opens read-only with inputs disabled until
 * the action dialog's edit choice enables them. Saving copies the screen's values onto that same
 * entry object, passes it to DiaryStore, reports "add" to the callback and closes. Deleting
 * reports "delete" instead.
 */
package com.ralrazo.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.diary.ui.dialog.ActionDialog
import app.diary.ui.dialog.ConfirmDialog
import app.diary.ui.dialog.DiaryEntry
import app.diary.ui.dialog.DiaryStore
import app.diary.ui.dialog.FeelingDialog
import app.diary.ui.dialog.IconCode
import app.diary.ui.dialog.ImageDialog
import app.diary.ui.dialog.WeatherItem
import app.diary.ui.dialog.ResultCallback
import app.diary.ui.dialog.FeelItem
import app.diary.ui.dialog.WeatherPickerDialog
import app.support.ui.loadGGDialog
import app.support.ui.loadInter
import app.support.ui.loadNativeAd

class DiaryDetailActivity : BaseActivity() {

    /**
     * The entry and callback are kept in static fields rather than in the Intent, so every
     * instance sees whatever the latest start() call stored, and they stay set after the screen
     * closes until another start() replaces them.
     */
    companion object Launcher {
        private var diary: DiaryEntry? = null
        private var resultCallback: ResultCallback? = null

        fun start(
            activity: Activity,
            diaryBean: DiaryEntry,
            callback: ResultCallback? = null
        ) {
            // Both fields are set before startActivity, so they are in place by the time
            // initData() reads them.
            diary = diaryBean
            resultCallback = callback
            val intent = Intent(activity, DiaryDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Id the entry receives on save; initData() computes it for a new entry and copies it for an
     * existing one.
     */
    private var diaryId: Int = 0
    /**
     * Taken from the entry; initData() reads elements 1 and 2 for the header, so the array needs
     * at least three elements.
     */
    private var dateParts: IntArray? = null
    /**
     * Set by the action dialog's edit choice; while true, trySave() and handleBack() treat an
     * existing entry the way they treat a new one.
     */
    private var editMode = false
    private var weather: WeatherItem? = null
    private var feel: FeelItem? = null
    private var image: IconCode? = null
    /**
     * Only filled for an existing entry, to prefill the inputs; save() reads the EditTexts
     * directly instead.
     */
    private var titleText: String? = ""
    private var contentText: String? = ""
    override fun getLayoutId(): Int = R.layout.activity_diary_detail

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here so that handleBack() can show its confirmation before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The values are written onto the object passed to start(), so the caller's reference sees
     * them. Title and content are read from the inputs at this moment, and the callback and
     * finish() run even if the entry is null.
     */
    fun save() {
        // Only a new entry stores its id as the last one used, so the next new entry gets this
        // value plus one; an edited entry keeps the counter where it is.
        if (diary?.id == 0) saveDiaryId(diaryId)
        // Assigned after the check above, because that check needs the entry's original id.
        diary?.id = diaryId
        diary?.date = dateParts
        diary?.title = findViewById<EditText>(R.id.et_title).text.toString()
        diary?.content = findViewById<EditText>(R.id.et_content).text.toString()
        diary?.weather = weather
        diary?.feel = feel
        diary?.image = image
        if (diary != null) {
            DiaryStore.addEntry(diary!!)
        }
        resultCallback?.accept("add")
        finish()
    }

    /**
     * Uses the same "diary_id" key that loadDiaryId() reads.
     */
    fun saveDiaryId(diaryId: Int) {
        MmkvUtils.putInt("diary_id", diaryId)
    }

    /**
     * Does nothing while no feeling is chosen; otherwise it marks the row as picked and shows the
     * chosen icon and label.
     */
    fun showFeel() {
        val bean = feel ?: return
        findViewById<LinearLayout>(R.id.ll_select_feel)
            .setBackgroundResource(R.drawable.diary_picked_bg)
        findViewById<ImageView>(R.id.iv_add_feel).setImageResource(bean.code)
        findViewById<TextView>(R.id.tv_add_feel).text = bean.label
        findViewById<TextView>(R.id.tv_add_feel).setTextColor(resources.getColor(R.color.diary_text))
    }

    /**
     * Clears the row background, hides the placeholder and shows the chosen picture.
     */
    fun showImage() {
        val bean = image ?: return
        findViewById<LinearLayout>(R.id.ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).setImageResource(bean.code)
    }

    fun showWeather() {
        val bean = weather ?: return
        findViewById<LinearLayout>(R.id.ll_select_weather)
            .setBackgroundResource(R.drawable.diary_picked_bg)
        findViewById<ImageView>(R.id.iv_add_weather).setImageResource(bean.resId)
        findViewById<TextView>(R.id.tv_add_weather).text = bean.text
        findViewById<TextView>(R.id.tv_add_weather).setTextColor(resources.getColor(R.color.diary_text))
    }

    fun loadDiaryId(): Int {
        return MmkvUtils.getInt("diary_id")
    }

    override fun initAll(savedInstanceState: Bundle?) {
        // Pads the top bar so it sits below the status bar.
        StatusBarHelper.adjustViewPaddingForStatusBar(this, findViewById<RelativeLayout>(R.id.rl_write_top))
        StatusBarHelper.setStatusBarDarkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "日记详情页"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleBack()
            }
        })
        // The save icon goes through trySave(), which picks between validation and the action
        // dialog.
        RxClickHelper.bindClick(findViewById<ImageView>(R.id.iv_save), object : RxClickHelper.Callback {
            override fun onTrigger() {
                trySave()
            }
        })

        // In read-only mode initData() disables this row and the two picker rows below, so taps do
        // nothing until edit is chosen. Each picker opens only inside the loadInter callback.
        findViewById<LinearLayout>(R.id.ll_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DiaryDetailActivity.loadInter {
                    val dialog = ImageDialog(this@DiaryDetailActivity)
                    dialog.listener = object : ImageDialog.OnImageSelectListener {
                        override fun onImageSelect(bean: IconCode) {
                            image = bean
                            showImage()
                        }
                    }
                    dialog.show()
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_select_weather)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@DiaryDetailActivity.loadInter {
                        val weather = WeatherPickerDialog(this@DiaryDetailActivity)
                        weather.setOnWeatherSelectedListener(object : WeatherPickerDialog.OnWeatherSelectedListener {
                            override fun onSelected(bean: WeatherItem) {
                                // Qualified with the activity because the local dialog variable is
                                // also called weather.
                                this@DiaryDetailActivity.weather = bean
                                showWeather()
                            }
                        })
                        weather.show()
                    }
                }
            })
        findViewById<LinearLayout>(R.id.ll_select_feel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@DiaryDetailActivity.loadInter {
                        val feelingDialog = FeelingDialog(this@DiaryDetailActivity)
                        feelingDialog.listener = object : FeelingDialog.OnFeelSelectListener {
                            override fun onFeelSelect(bean: FeelItem) {
                                this@DiaryDetailActivity.feel = bean
                                showFeel()
                            }
                        }
                        feelingDialog.show()
                    }
                }
            })
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_a_container))
    }

    /**
     * New or editing: title and content must both be non-empty, and save() runs inside the
     * loadGGDialog callback. TextUtils.isEmpty checks only for length 0, so text made of spaces
     * passes. Otherwise the edit/delete dialog opens. For example, an existing entry with id 5
     * opens the dialog on the first tap; after edit, the next tap validates and saves.
     */
    fun trySave() {
        if (diary?.id == 0 || editMode == true) {
            var title = findViewById<EditText>(R.id.et_title)
            if (TextUtils.isEmpty(title.text.toString())) {
                Toast.makeText(this, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                return
            }
            var content = findViewById<EditText>(R.id.et_content)
            if (TextUtils.isEmpty(content.text.toString())) {
                Toast.makeText(this, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                return
            }
            loadGGDialog {
                save()
            }
        } else {
            loadInter {
                val actionDialog = ActionDialog(this)
                actionDialog.setAction(object : ActionDialog.ActionListener {
                    override fun onEdit() {
                        this@DiaryDetailActivity.loadInter {
                            // With editMode set, the next save tap takes the validation branch,
                            // and the icon changes to match.
                            editMode = true
                            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_save)
                            findViewById<EditText>(R.id.et_title).setEnabled(true)
                            findViewById<EditText>(R.id.et_content).setEnabled(true)
                            findViewById<LinearLayout>(R.id.ll_img).setEnabled(true)
                            findViewById<LinearLayout>(R.id.ll_select_weather).setEnabled(true)
                            findViewById<LinearLayout>(R.id.ll_select_feel).setEnabled(true)
                        }
                    }

                    // Removes the entry from the store, tells the caller "delete" and closes
                    // without further confirmation.
                    override fun onDelete() {
                        this@DiaryDetailActivity.loadInter {
                            if (diary != null) {
                                DiaryStore.removeEntry(diary!!)
                            }
                            resultCallback?.accept("delete")
                            finish()
                        }
                    }
                })
                actionDialog.show()
            }
        }
    }

    /**
     * A confirmation appears only when a new or edited entry has both a title and content.
     * Confirming just closes the screen, so the typed text is dropped without saving. If either
     * field is empty, or the entry is only being viewed, the screen closes at once.
     */
    fun handleBack() {
        if (diary?.id == 0 || editMode == true) {
            var title = findViewById<EditText>(R.id.et_title)
            var content = findViewById<EditText>(R.id.et_content)
            if (!TextUtils.isEmpty(title.text.toString())
                && !TextUtils.isEmpty(content.text.toString())
            ) {
                var confirmDialog = ConfirmDialog(this)
                confirmDialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        finish()
                    }
                })
                confirmDialog.show()
                return
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun initData() {
        // After the process is recreated, the entry that start() held is gone, so the screen closes.
        if (diary == null) {
            finish()
            return
        }
        // The new id comes from the stored counter: an empty store restarts at 1 whatever the
        // counter holds, otherwise it is the counter plus one, for example a stored 7 gives 8.
        if (diary?.id == 0) {
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_save)
            if (DiaryStore.getEntries().size == 0) {
                diaryId = 1
            } else {
                var id = loadDiaryId()
                diaryId = id + 1
            }
            dateParts = diary?.date
        } else {
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_more)
            diaryId = diary?.id ?: 0
            dateParts = diary?.date
            titleText = diary?.title
            contentText = diary?.content
            // A missing weather, feeling or image gets a default here, and saving after an edit
            // writes that default into the entry.
            weather = diary?.weather ?: WeatherItem(R.mipmap.weather_1, "晴天")
            feel = diary?.feel ?: FeelItem(R.mipmap.feel_4, "幸福")
            image = diary?.image ?: IconCode(R.mipmap.diary_pic_1)
            findViewById<EditText>(R.id.et_title).setText(titleText)
            findViewById<EditText>(R.id.et_content).setText(contentText)
            showWeather()
            showFeel()
            showImage()
            // Read-only until the action dialog's edit choice enables these same five views.
            findViewById<EditText>(R.id.et_title).setEnabled(false)
            findViewById<EditText>(R.id.et_content).setEnabled(false)
            findViewById<LinearLayout>(R.id.ll_img).setEnabled(false)
            findViewById<LinearLayout>(R.id.ll_select_weather).setEnabled(false)
            findViewById<LinearLayout>(R.id.ll_select_feel).setEnabled(false)
        }
        var date = findViewById<TextView>(R.id.tv_date)
        // The !! throws if the entry has no date, and the header shows elements 1 and 2 of the
        // array.
        date.text = "${dateParts!![1]}月${dateParts!![2]}日"
    }
}
