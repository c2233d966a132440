package com.belderix.eljasmih;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: a device gives a text toast its view when the app targets SDK 29 or lower, and
 * the screens color it; Robolectric's ShadowToast never does.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion <= 29) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
