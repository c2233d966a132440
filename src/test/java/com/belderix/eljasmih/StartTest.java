/*
 * Drives the launcher through App.start and checks the menu against the version in the config.
 * With the default config the menu holds "online" and no dialog appears. A config with another
 * version raises an update dialog that back presses can't close: its update button opens the
 * update_url and finishes the menu, and its exit button only finishes it. After App.offline
 * nothing is stored and no dialog shows.
 */
package com.belderix.eljasmih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/** The launcher, the publisher's config it fetches and the menu's update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static menuActivity startWithVersion(String version) throws Exception {
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, ("{\"version\": \"" + version + "\", \"update_url\": \"https://apps-publisher.example/new\"}").getBytes());
        return App.start(config);
    }

    @Test
    public void launcherReachesTheMenuWithNoUpdateDialogWhenTheConfigSaysOnline() throws Exception {
        menuActivity menu = App.start();
        assertFalse(menu.isFinishing());
        assertEquals("online", menu.version);
        // Null means no dialog was created at any point during the start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherVersionShowsAnUpdateDialogThatOnlyItsButtonsClose() throws Exception {
        menuActivity menu = startWithVersion("2.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back on a non-cancelable dialog leaves it showing, and touches outside are disabled as
        // well.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.btn_update).performClick();
        // The URL must equal the update_url written by startWithVersion.
        Intent update = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://apps-publisher.example/new", update.getDataString());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void updateDialogsExitButtonClosesTheMenu() throws Exception {
        menuActivity menu = startWithVersion("2.0");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exitupdate).performClick();
        // Null shows the exit button started no activity before finishing.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withoutNetworkNothingIsFetchedAndNoDialogShows() throws Exception {
        App.offline();
        menuActivity menu = startWithVersion("2.0");
        // The file name has to match the app's preferences. A missing "version" key shows that no
        // config was fetched and stored.
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.belderix.eljasmihPF", Context.MODE_PRIVATE);
        assertFalse(sp.contains("version"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(menu.isFinishing());
    }
}
