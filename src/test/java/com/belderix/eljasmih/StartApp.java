/*
 * Starts the app through App.start, checks that a menuActivity came back, and prints the visible
 * text in the menu's view tree, then the text of any dialog still showing over it. The output
 * lists texts depth-first, in child order.
 */
package com.belderix.eljasmih;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example: launches SplashScreen with the publisher's config served by the stand-in
 * server, lets it reach the menu and prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        menuActivity menu = App.start();
        assertNotNull(menu);
        System.out.println("Menu:");
        print(menu.getWindow().getDecorView());
        // getLatestDialog gives null when no dialog was ever created; isShowing skips one that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over the menu:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print. The visibility check covers only text
        // views, so hidden ViewGroups are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
