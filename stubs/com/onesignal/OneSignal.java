/*
 * Stand-in for the OneSignal push SDK: a push service, whose SDK needs Google Play services, which
 * the registry doesn't serve. init() does nothing more.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
