package com.quanevia.credit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts from one number to another over a duration, shows a postfix after the
 * number and tells its end listener when the count is done. The count keeps as many decimals as
 * the longer of its two numbers, and ends on the target text exactly.
 */
public class AnimatedNumberView extends AppCompatTextView {

    public interface OnEndListener {
        void onEnd();
    }

    private long duration = 1000;
    private String postfix = "";
    private OnEndListener endListener;
    private ValueAnimator animator;

    public AnimatedNumberView(Context context) {
        super(context);
    }

    public AnimatedNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.endListener = listener;
    }

    public void setNumberString(String to) {
        setNumberString("0", to);
    }

    public void setNumberString(String from, String to) {
        startCount(from, to);
    }

    public void setNumberString2(String from, String to) {
        startCount(from, to);
    }

    public void setNumberRange(String from, String to) {
        startCount(from, to);
    }

    public void setNumber(String from, String to) {
        startCount(from, to);
    }

    public void setNewValue(String from, String to) {
        startCount(from, to);
    }

    private static int decimals(String number) {
        int dot = number.indexOf('.');
        return dot < 0 ? 0 : number.length() - dot - 1;
    }

    private void startCount(final String from, final String to) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        final BigDecimal start = new BigDecimal(from.trim());
        final BigDecimal end = new BigDecimal(to.trim());
        final int scale = Math.max(decimals(from.trim()), decimals(to.trim()));
        showNumber(start.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            BigDecimal fraction = BigDecimal.valueOf(animation.getAnimatedFraction());
            BigDecimal value = start.add(end.subtract(start).multiply(fraction));
            showNumber(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showNumber(to.trim());
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        animator.start();
    }

    private void showNumber(String number) {
        super.setText(number + postfix, BufferType.NORMAL);
    }
}
