/*
 * Starts the app through App and presses each menu button by its label. The tests then check the
 * activity, toast or dialog that each button leads to. Favourites are saved from the song list
 * beforehand where a test needs them, and App.offline removes the network before the start for the
 * offline cases. The back button's exit dialog is checked last, since the menu reuses its buttons
 * for share, store and exit.
 */
package com.belderix.eljasmih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Every button of the menu and its exit dialog, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The toast text that the privacy and more-apps buttons show when there is no active network.
     */
    private static final String OFFLINE = "عليك تفعيل خدمة الانترنت للمواصلة";

    @Test
    public void songsButtonShowsTheInterstitialThenOpensTheSongList() throws Exception {
        menuActivity menu = App.start();
        App.click(menu, "قائمة الأغاني");
        // The interstitial is no longer loaded after the tap, so it was shown before the song list
        // opened.
        assertFalse(menu.mInterstitialAd.isLoaded());
        assertEquals(playerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void favouritesButtonWithNoFavouriteOpensTheSongListWithARedToast() throws Exception {
        menuActivity menu = App.start();
        App.click(menu, "قائمتي المفضلة");
        // With the favourites table empty, this button opens the song list instead of the
        // favourites.
        assertEquals("قائمتك المفضلة فارغة .. توجيه لقائمة الأغاني", ShadowToast.getTextOfLatestToast());
        assertEquals(playerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesButtonOpensTheFavouritesSavedFromTheSongList() throws Exception {
        playerActivity songs = App.songs();
        songs.icFav3.performClick();
        menuActivity menu = App.start();
        App.click(menu, "قائمتي المفضلة");
        assertEquals(FavoriteActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void privacyAndMoreAppsOfflineShowTheRedToast() throws Exception {
        // Called before the start, so SplashScreen also finds no network, skips the config fetch
        // and opens the menu at once.
        App.offline();
        menuActivity menu = App.start();
        App.click(menu, "سياسة الخصوصية");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next assertion can only pass on the toast from the
        // more-apps button.
        ShadowToast.reset();
        App.click(menu, "المزيد من التطبيقات");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyOpensItsPageInADialogThatCloses() throws Exception {
        menuActivity menu = App.start();
        App.click(menu, "سياسة الخصوصية");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.wv_content);
        assertEquals("https://apps-publisher.example/Privacy1.html", shadowOf(page).getLastLoadedUrl());
        // The privacy page loads with JavaScript off, while the more-apps page below turns it on.
        assertFalse(page.getSettings().getJavaScriptEnabled());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsOpensTheAppsPageFullScreenWithJavaScript() throws Exception {
        menuActivity menu = App.start();
        App.click(menu, "المزيد من التطبيقات");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.wv_content);
        assertEquals("مكتبة تطبيقاتنا", ((TextView) dialog.findViewById(R.id.txt_rate)).getText().toString());
        assertEquals("https://apps-publisher.example/test.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the full width.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeButtonOpensTheAppsStorePage() throws Exception {
        menuActivity menu = App.start();
        App.click(menu, "قيم التطبيق على المتجر");
        assertEquals("market://details?id=com.belderix.eljasmih", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitDialogWithShareRateAndExit() throws Exception {
        menuActivity menu = App.start();
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On the menu, the rate and promo buttons are hidden. Minimise shares the app and home
        // opens the store.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_rate).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pub_btn).getVisibility());

        dialog.findViewById(R.id.btn_minimise).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // The share intent sits inside the chooser intent as EXTRA_INTENT, so it is unwrapped
        // before its text is read.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(menu.getString(R.string.singer_name)));
        assertTrue(text.contains(menu.getString(R.string.bitly_link)));

        dialog.findViewById(R.id.btn_home).performClick();
        assertEquals("market://details?id=com.belderix.eljasmih", shadowOf(menu).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }
}
