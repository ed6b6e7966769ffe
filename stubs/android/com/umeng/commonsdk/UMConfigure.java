// Stand-in for Umeng's analytics setup (its SDK's bytecode does not pass the JVM's verifier):
// analytics are not part of this build, so these calls only note the channel they were given.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
