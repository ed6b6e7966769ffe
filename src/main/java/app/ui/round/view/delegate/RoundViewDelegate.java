/*
 * Reads round-background attributes from a layout into public fields and turns them into the
 * view's background: either a left-to-right gradient or a solid fill, each with corner radii and
 * an optionally dashed stroke. updateBackground wraps the solid fill in a ripple on Lollipop and
 * later when ripples are enabled, and otherwise builds a pressed/unpressed state list. The setters
 * store a value and then redraw. The constructor only parses, so nothing is drawn until
 * updateBackground or a setter runs.
 */
package app.ui.round.view.delegate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ys.clean.system.R;

/**
 * 圆形视图代理
 */
public class RoundViewDelegate {
    public View view;
    public Context context;
    public int backgroundColor;
    public int gradientStartColor;
    public int gradientEndColor;
    public int pressedColor;
    public int pressedStartColor;
    public int pressedEndColor;
    public int cornerRadius;
    public int strokeWidth;
    public int strokeColor;
    public int strokeDashWidth;
    public int strokeDashGap;
    public int textPressedColor;
    public boolean selectable;
    public boolean checkable;
    public int pressedStrokeColor;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;

    public boolean rippleEnabled;
    public boolean square;
    public boolean circle;
    /**
     * Radius from the layout, kept apart from cornerRadius so resetRadius can restore it after
     * setRadius or setCornerRadius have changed it.
     */
    public int attrCornerRadius;

    /**
     * Both drawables are reused and rewritten in place by each updateBackground call instead of
     * being created anew.
     */
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();

    /**
     * Eight floats, an x and a y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left; refilled before each setCornerRadii call.
     */
    public float[] radii = new float[8];

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        parseAttributes(context, attrs);
    }

    /**
     * Only the solid style reads backgroundColor, so when both gradient colors are set this
     * redraws with no visible change.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final ColorStateList createColorStateList(int normal, int pressed) {
        // States are matched in order, so pressed, focused or activated take the pressed color,
        // and the empty set catches every other state with the normal color.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated}, new int[]{}};
        int[] colors = new int[]{pressed, pressed, pressed, normal};
        return new ColorStateList(states, colors);
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        // Every read below must come before recycle at the end, since a recycled TypedArray cannot
        // be read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        // Integer.MAX_VALUE marks an optional color that was not set
        backgroundColor = a.getColor(0, 0);
        gradientStartColor = a.getColor(5, 0);
        gradientEndColor = a.getColor(1, 0);
        pressedColor = a.getColor(2, Integer.MAX_VALUE);
        pressedStartColor = a.getColor(4, Integer.MAX_VALUE);
        pressedEndColor = a.getColor(3, Integer.MAX_VALUE);
        cornerRadius = a.getDimensionPixelSize(6, 0);
        strokeWidth = a.getDimensionPixelSize(18, 0);
        strokeColor = a.getColor(14, 0);
        pressedStrokeColor = a.getColor(17, Integer.MAX_VALUE);
        strokeDashGap = a.getDimensionPixelSize(15, 0);
        strokeDashWidth = a.getDimensionPixelSize(16, 0);
        textPressedColor = a.getColor(19, Integer.MAX_VALUE);
        selectable = a.getBoolean(11, false);
        checkable = a.getBoolean(13, false);
        topLeftRadius = a.getDimensionPixelSize(9, 0);
        topRightRadius = a.getDimensionPixelSize(10, 0);
        bottomLeftRadius = a.getDimensionPixelSize(7, 0);
        bottomRightRadius = a.getDimensionPixelSize(8, 0);
        // Ripple is on unless the layout turns it off, so on Lollipop and later the solid style
        // gets a ripple by default.
        rippleEnabled = a.getBoolean(12, true);
        square = a.getBoolean(20, false);
        circle = a.getBoolean(21, false);
        attrCornerRadius = cornerRadius;
        a.recycle();
    }

    public boolean isSquare() {
        return square;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * The radius in pixels, as circle mode sets it from the height.
     */
    public void setRadius(int px) {
        // Takes pixels as given, unlike setCornerRadius, which converts from dp first.
        cornerRadius = px;
        updateBackground();
    }

    /**
     * Back to the radius the layout gave.
     */
    public void resetRadius() {
        setRadius(attrCornerRadius);
    }

    public boolean isCheckable() {
        return checkable;
    }

    public final void applyGradient(GradientDrawable drawable, int start, int end, int strokeColor) {
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{start, end});
        // Any nonzero per-corner radius switches to per-corner mode, where corners left at 0 stay
        // square and cornerRadius is ignored; e.g. topLeftRadius 8 with the rest 0 gives radii
        // {8,8,0,0,0,0,0,0}.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            radii[0] = topLeftRadius;
            radii[1] = topLeftRadius;
            radii[2] = topRightRadius;
            radii[3] = topRightRadius;
            radii[4] = bottomRightRadius;
            radii[5] = bottomRightRadius;
            radii[6] = bottomLeftRadius;
            radii[7] = bottomLeftRadius;
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        // A dash width of 0 draws the stroke as a solid line.
        drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
    }

    public void setCornerRadius(int dp) {
        cornerRadius = dpToPx(dp);
        updateBackground();
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Same corner and stroke handling as applyGradient, but with a single fill color.
     */
    public final void applySolid(GradientDrawable drawable, int color, int strokeColor) {
        drawable.setColor(color);
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            radii[0] = topLeftRadius;
            radii[1] = topLeftRadius;
            radii[2] = topRightRadius;
            radii[3] = topRightRadius;
            radii[4] = bottomRightRadius;
            radii[5] = bottomRightRadius;
            radii[6] = bottomLeftRadius;
            radii[7] = bottomLeftRadius;
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
    }

    @SuppressLint("ObsoleteSdkInt")
    public void updateBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Even on the ripple path a gradient still goes into the plain state list, so only the
        // solid style is ever wrapped in a RippleDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
            // A gradient is used only when both ends are nonzero, so a color of 0 counts as unset
            // and the solid backgroundColor is drawn instead.
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradient(normalDrawable, gradientStartColor, gradientEndColor, strokeColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                // A pressed gradient is added if both pressed ends are set or a pressed stroke is;
                // any unset part falls back to its normal value, e.g. only pressedStrokeColor set
                // gives the normal gradient with the pressed stroke.
                if ((pressedStartColor != Integer.MAX_VALUE && pressedEndColor != Integer.MAX_VALUE)
                        || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(pressedDrawable,
                            pressedStartColor == Integer.MAX_VALUE ? gradientStartColor : pressedStartColor,
                            pressedEndColor == Integer.MAX_VALUE ? gradientEndColor : pressedEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
                view.setBackground(stateListDrawable);
            } else {
                applySolid(normalDrawable, backgroundColor, strokeColor);
                // The solid drawable is the ripple's content and there is no mask; the ripple
                // color comes from createColorStateList, and pressedStrokeColor plays no part
                // here.
                RippleDrawable rippleDrawable = new RippleDrawable(createColorStateList(backgroundColor, pressedColor), normalDrawable, null);
                view.setBackground(rippleDrawable);
            }
        } else {
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradient(normalDrawable, gradientStartColor, gradientEndColor, strokeColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                if ((pressedStartColor != Integer.MAX_VALUE && pressedEndColor != Integer.MAX_VALUE)
                        || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(pressedDrawable,
                            pressedStartColor == Integer.MAX_VALUE ? gradientStartColor : pressedStartColor,
                            pressedEndColor == Integer.MAX_VALUE ? gradientEndColor : pressedEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            } else {
                applySolid(normalDrawable, backgroundColor, strokeColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                // Without a pressed color or a pressed stroke, the state list holds only the
                // unpressed entry.
                if (pressedColor != Integer.MAX_VALUE || pressedStrokeColor != Integer.MAX_VALUE) {
                    applySolid(pressedDrawable,
                            pressedColor == Integer.MAX_VALUE ? backgroundColor : pressedColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            }
            // setBackground exists only from Jelly Bean on, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateListDrawable);
            } else {
                view.setBackgroundDrawable(stateListDrawable);
            }
        }
        // Applies on every path; the unpressed entry copies the TextView's current default text
        // color, and the pressed entry uses textPressedColor.
        if (view instanceof TextView && textPressedColor != Integer.MAX_VALUE) {
            ColorStateList originalTextColor = ((TextView) view).getTextColors();
            ColorStateList selector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}},
                    new int[]{originalTextColor.getDefaultColor(), textPressedColor});
            ((TextView) view).setTextColor(selector);
        }
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
