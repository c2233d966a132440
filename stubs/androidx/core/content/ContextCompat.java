/*
 * Stand-in for androidx ContextCompat (served only as an AAR that Maven and Debian's aapt can't use,
 * as for AppCompatActivity): starts a service in the foreground on API 26+, else plainly.
 */
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ContextCompat {

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
