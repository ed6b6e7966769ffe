/*
 * A clickable span whose click does nothing, keeping only ClickableSpan's link styling.
 */
package app.common.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }

}
