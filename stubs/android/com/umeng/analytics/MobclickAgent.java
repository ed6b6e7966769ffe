// Stand-in for Umeng's event analytics (its SDK's bytecode does not pass the JVM's verifier):
// analytics are not part of this build, so events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
