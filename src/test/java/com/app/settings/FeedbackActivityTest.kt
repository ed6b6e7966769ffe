/*
 * Covers the feedback screen. The fill helper types a phone number and content and then taps
 * submit. The activity either refuses the input with a toast and stays open, or posts it to the
 * stub server, shows a confirmation toast and finishes. The radio group sets feedbackType, and the
 * contact dialog copies a number to the clipboard.
 */
package com.app.settings

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import cleanstub.StubServer
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.startServers
import testutil.waitFor

class FeedbackActivityTest : AppTest() {
    private fun open() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    /**
     * Both fields are set before the tap, because submit reads them at the moment it runs.
     */
    private fun FeedbackActivity.fill(phone: String, content: String) {
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<TextView>(R.id.tv_commit).tap()
    }

    @Test
    fun aValidFormReachesTheBackendThenTheAnswerIsShownAndTheScreenCloses() {
        startServers()
        val feedback = open()
        feedback.findViewById<RadioButton>(R.id.rb_gz).isChecked = true
        assertEquals(3, feedback.feedbackType)
        // The content is expected to be trimmed before sending, so the server sees the text
        // without its surrounding spaces.
        feedback.fill("13912345678", "  扫描太慢了  ")
        // Sending does not finish synchronously, so the test waits for the activity to finish
        // before reading what the stub server received.
        waitFor { feedback.isFinishing }
        val sent = StubServer.feedbacks.last()
        assertEquals("扫描太慢了", sent.get("content").asString)
        assertEquals(3, sent.get("feedbackType").asInt)
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTypeFollowsTheRadioChoice() {
        val feedback = open()
        val choices = listOf(R.id.rb_ts to 2, R.id.rb_qt to 99, R.id.rb_jy to 1)
        for ((radio, type) in choices) {
            feedback.findViewById<RadioButton>(radio).isChecked = true
            assertEquals(type, feedback.feedbackType)
        }
    }

    @Test
    fun aWrongPhoneOrBlankContentIsRefused() {
        val feedback = open()
        // An 11-digit number starting with 12 and a 10-digit number are both refused with the same
        // long toast. A valid number with blank content gets a different toast, and the screen
        // stays open throughout.
        feedback.fill("12345678901", "内容")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        feedback.fill("1391234567", "内容")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        feedback.fill("13912345678", "   ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
    }

    @Test
    fun theContactDialogCopiesTheNumber() {
        val feedback = open()
        feedback.findViewById<TextView>(R.id.tv_lxkf).tap()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_commit).tap()
        val clipboard = feedback.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // After the copy, the contact dialog is still expected to be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
