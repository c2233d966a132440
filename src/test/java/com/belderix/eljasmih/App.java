package com.belderix.eljasmih;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import publisher.ConfigServer;

/**
 * The app's start as a user runs it (SplashScreen, then each started screen in turn), and the
 * host's part: media info for MediaPlayer, the network, the main looper.
 */
class App {

    /** Starts the app with the publisher's config served from the file and returns the menu. */
    static menuActivity start(Path config) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Each frame moves the host's clock on; a short one keeps the players' 10 ms ticks in step.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        ConfigServer server = new ConfigServer(config);
        SplashScreen.ConfigUrl = server.url();
        try {
            Activity splash = Robolectric.setupActivity(SplashScreen.class);
            for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
                idle(10);
                Thread.sleep(10);
            }
            return next(splash);
        } finally {
            server.stop();
        }
    }

    static menuActivity start() throws Exception {
        return start(Paths.get(ConfigServer.CONFIG));
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The screen built last, to move it through its lifecycle. */
    static ActivityController<? extends Activity> screen;

    /** Builds the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, intent).setup();
        return (T) screen.get();
    }

    static playerActivity songs() throws Exception {
        menuActivity menu = start();
        click(menu, "قائمة الأغاني");
        return next(menu);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view that shows the text, or holds a view that does, and lets the looper run. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
            idle(300);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The drawable resource that the view shows as its background. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The drawable resource that the image view shows. */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The number of the song that the screen loaded last. */
    static int song(String filename) {
        return Integer.parseInt(filename.substring(filename.lastIndexOf("song") + 4));
    }
}
