/*
 * Keeps a single SpannableStringBuilder together with the offset where the last appended piece
 * begins. Every span call covers the range from that offset to the current end. A span set before
 * any append covers the empty range at 0.
 */
package com.text.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece; a colour or click span applies to the piece appended
 * last. create() puts the text into the view.
 */
class SpanBuilder private constructor(private val textView: TextView?) {
    private val text = SpannableStringBuilder()
    private var start = 0
    private var clickable = false

    fun append(piece: CharSequence): SpanBuilder {
        // Recorded before the append, so appending "ab" then "cd" gives start 2 and a span over
        // 2..4.
        start = text.length
        text.append(piece)
        return this
    }

    fun setForegroundColor(color: Int): SpanBuilder {
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take the colour.
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanBuilder {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickable = true
        return this
    }

    fun create(): SpannableStringBuilder {
        textView?.let {
            // Without LinkMovementMethod the view does not pass taps on to a ClickableSpan.
            if (clickable) it.movementMethod = LinkMovementMethod.getInstance()
            it.text = text
        }
        // Returned even when the view is null, so the text can still be used elsewhere.
        return text
    }


    companion object {
        fun with(textView: TextView?): SpanBuilder = SpanBuilder(textView)

    }
}
