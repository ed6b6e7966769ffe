/*
 * An image view that keeps a text string and shows one of two placeholder drawables depending on
 * whether that string is empty. setTextContent stores the text, swaps the drawable and, only for
 * non-empty text, calls the registered TextChangedListener.
 */
package com.quanevia.credit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PlaceholderImageView extends AppCompatImageView {
    public TextChangedListener textChangedListener;
    public String textContent = "";

    public PlaceholderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextContent() {
        return textContent;
    }

    public void setOnTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setTextContent(String text) {
        textContent = text;
        // Null or empty text shows the empty placeholder and skips the listener, so clearing the
        // text raises no callback.
        if (TextUtils.isEmpty(text)) {
            setImageResource(R.drawable.shape_text_image_placeholder);
        } else {
            setImageResource(R.drawable.shape_text_image_placeholder_full);
            if (textChangedListener != null) {
                textChangedListener.onTextChanged(textContent);
            }
        }
    }

    /**
     * Receives the newly set text; it is only called with non-empty strings.
     */
    public interface TextChangedListener {
        void onTextChanged(String text);
    }
}
