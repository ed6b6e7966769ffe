package app.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewRotator {
    public static void rotate(View view) {
        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Restarting on end makes an endless spin while the view stays on screen. cancel()
            // also triggers onAnimationEnd, so a cancelled turn is not restarted.
            @Override
            public void onAnimationEnd(Animator animator) {
                //再次执行
                if (!cancelled && view.isAttachedToWindow()) {
                    rotate(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // One linear turn per 3000 ms, a steady 120 degrees per second.
        rotator.setDuration(3000);
        rotator.start();
    }


}
