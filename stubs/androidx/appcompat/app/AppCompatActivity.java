/*
 * Stand-in for androidx AppCompatActivity: the registry serves AppCompat only as an AAR whose Gradle
 * version ranges Maven can't resolve and whose resources need API 31 attributes that Debian's aapt
 * framework lacks. The screens use only what android.app.Activity has.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
