/*
 * Drives playerActivity, the 35-song list, from a full app start through App. The tests tap rows,
 * controls and hearts, then check which song file is loaded, the player's state and volume, row
 * and button drawables, toasts, and the service started and stopped. The rate prompt is exercised
 * by seeding its counter in preferences and letting ten seconds pass. Installed packages are faked
 * to change the exit dialog's buttons. Each test reads songs.mediaPlayer again after a step, since
 * a song change can replace that player.
 */
package com.belderix.eljasmih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The song list (playerActivity), opened from the menu as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the song number from the name of the raw resource the screen loaded last, for example
     * 5 for a name ending in song5.
     */
    private static int song(playerActivity songs) {
        return App.song(songs.filename);
    }

    private static ShadowMediaPlayer player(playerActivity songs) {
        return shadowOf(songs.mediaPlayer);
    }

    @Test
    public void openingListsTheSongsAndPlaysSongOneInTheForeground() throws Exception {
        playerActivity songs = App.songs();
        // Row 35 exists and shows its title while row 36 is hidden, so the list ends at 35.
        assertEquals(songs.getString(R.string.titreSong35), songs.titreSong35.getText().toString());
        assertEquals(View.VISIBLE, songs.LLSong35.getVisibility());
        assertEquals(View.GONE, songs.LLSong36.getVisibility());
        assertEquals(1, song(songs));
        assertTrue(songs.mediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_list_focused, App.background(songs.LLSong1));
        assertEquals(R.drawable.ic_playnow, App.background(songs.icSong1));
        // The banner AdView is added as the first child of its container.
        assertTrue(((ViewGroup) songs.findViewById(R.id.linLiFihaAdView)).getChildAt(0) instanceof AdView);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ExampleService.class.getName(), service.getComponent().getClassName());
        // Runs the service from the intent the screen sent, then checks that onStartCommand called
        // startForeground with a notification.
        ExampleService running = Robolectric.buildService(ExampleService.class, service).create().startCommand(0, 0).get();
        assertNotNull(shadowOf(running).getLastForegroundNotification());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theControlsRowShowsEachButtonsWordOnOneLineAt320dp() throws Exception {
        playerActivity songs = App.songs();
        ViewGroup controls = (ViewGroup) songs.btn_play.getParent();
        assertEquals(320, songs.getResources().getConfiguration().screenWidthDp);
        for (int i = 0; i < controls.getChildCount(); i++) {
            if (controls.getChildAt(i) instanceof Button) {
                assertEquals(1, ((Button) controls.getChildAt(i)).getLineCount());
            }
        }
    }

    @Test
    public void tappingARowPlaysItsSongAndHighlightsOnlyThatRow() throws Exception {
        playerActivity songs = App.songs();
        List<MediaPlayer> made = new ArrayList<>();
        // Set after the screen opened, so the list holds only players created by the tap below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        Handler ticks = songs.mHandler;
        songs.LLSong5.performClick();
        // The first player created during the tap has been released, reaching END, by the time the
        // tap returns.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
        // No tick is left pending on the handler after the song changes.
        assertFalse(ticks.hasMessagesOrCallbacks());
        assertEquals(5, song(songs));
        assertTrue(songs.mediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_list_focused, App.background(songs.LLSong5));
        assertEquals(R.drawable.ic_playnow, App.background(songs.icSong5));
        assertEquals(R.drawable.bg_list, App.background(songs.LLSong1));
        assertEquals(R.drawable.ic_play, App.background(songs.icSong1));
    }

    @Test
    public void pausePlayStopSeekAndTimer() throws Exception {
        playerActivity songs = App.songs();
        // An array so the anonymous listener can increment it; each closed interstitial counts
        // one.
        final int[] adsShown = {0};
        songs.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                adsShown[0]++;
            }
        });
        songs.btn_pause.performClick();
        // Pausing shows the interstitial once.
        assertEquals(1, adsShown[0]);
        assertFalse(songs.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, songs.btn_play.getVisibility());
        assertEquals(View.GONE, songs.btn_pause.getVisibility());
        assertEquals(R.drawable.eq_pause, App.image(songs.equalizer));

        SeekBar seekBar = songs.findViewById(R.id.seekbar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 600, true);
        App.idle(20);
        assertEquals(600, songs.mediaPlayer.getCurrentPosition());

        songs.btn_play.performClick();
        assertTrue(songs.mediaPlayer.isPlaying());
        assertEquals(R.drawable.eq_on, App.image(songs.equalizer));
        assertEquals(R.drawable.singer, App.image(songs.singerImg));
        // Playing on from 600 ms for 300 ms puts the bar near 900, within the 20 ms tolerance.
        App.idle(300);
        assertEquals(900, seekBar.getProgress(), 20);
        // 900 ms shows as 00:00 and the default 1000 ms duration as 00:01.
        assertEquals("00:00 / 00:01", songs.textTimer.getText().toString());

        // Takes the start recorded when the screen opened off the queue before stop is clicked.
        shadowOf(app).getNextStartedService();
        // The interstitial was used by the pause, so a new one is loaded for stop to show, making
        // the count 2.
        songs.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        App.click(songs, "إيقاف");
        assertEquals(2, adsShown[0]);
        assertFalse(songs.mediaPlayer.isPlaying());
        assertEquals(0, songs.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.eq_off, App.image(songs.equalizer));
        assertEquals(R.drawable.singer_stop, App.image(songs.singerImg));
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offModeStepsAndWrapsAtBothEnds() throws Exception {
        playerActivity songs = App.songs();
        // Previous at song 1 leaves song 1 loaded, and next then gives 2.
        App.click(songs, "السابق");
        assertEquals(1, song(songs));
        App.click(songs, "التالي");
        assertEquals(2, song(songs));
        songs.LLSong35.performClick();
        // Next from song 35 wraps to 1 and moves the highlight there.
        App.click(songs, "التالي");
        assertEquals(1, song(songs));
        assertEquals(R.drawable.bg_list_focused, App.background(songs.LLSong1));
        // The song runs to completion after 1000 ms, and in off mode completion plays the next
        // song, 1 to 2.
        App.idle(1000);
        assertEquals(2, song(songs));
        assertTrue(songs.mediaPlayer.isPlaying());
    }

    @Test
    public void modeButtonCyclesAndEachModeChoosesTheNextSong() throws Exception {
        playerActivity songs = App.songs();
        songs.LLSong5.performClick();
        // The mode button goes from off to repeat_one, then repeat_random, then back to off, with
        // a toast and an icon for each.
        songs.btn_random.performClick();
        assertEquals("repeat_one", songs.playState);
        assertEquals(R.drawable.ic_repeat_one, App.image(songs.btn_random));
        assertEquals("تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", ShadowToast.getTextOfLatestToast());
        App.click(songs, "التالي");
        App.click(songs, "السابق");
        // In repeat_one, once a full song's length has passed after next and previous, song 5 is
        // loaded again.
        App.idle(1000);
        assertEquals(5, song(songs));

        songs.btn_random.performClick();
        assertEquals(R.drawable.ic_random, App.image(songs.btn_random));
        assertEquals("تم تفعيل وضع الإنتقال العشوائي بين الأغاني", ShadowToast.getTextOfLatestToast());
        App.click(songs, "التالي");
        assertNotEquals(5, song(songs));
        // backforward is called directly with a null view. Over 200 tries from song 1, the random
        // pick never comes back to song 1.
        for (int i = 0; i < 200; i++) {
            songs.LLSong1.performClick();
            songs.backforward(null);
            assertNotEquals(1, song(songs));
        }

        songs.btn_random.performClick();
        assertEquals("off", songs.playState);
        assertEquals(R.drawable.ic_repeat_all, App.image(songs.btn_random));
        assertEquals("تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteStaysOnForTheNextSongUntilUnmuted() throws Exception {
        playerActivity songs = App.songs();
        // Mute sets the volume to 0, and the new player made by next keeps it until unmute
        // restores 1.
        songs.btn_mute.performClick();
        assertEquals(0f, player(songs).getLeftVolume(), 0f);
        assertEquals(R.drawable.ic_mute, App.image(songs.btn_mute));
        App.click(songs, "التالي");
        assertEquals(0f, player(songs).getLeftVolume(), 0f);
        songs.btn_mute.performClick();
        assertEquals(1f, player(songs).getLeftVolume(), 0f);
        assertEquals(R.drawable.ic_unmute, App.image(songs.btn_mute));
        App.click(songs, "التالي");
        assertEquals(1f, player(songs).getLeftVolume(), 0f);
    }

    @Test
    public void heartSavesAndRemovesAFavouriteThatIsRememberedOnReopening() throws Exception {
        playerActivity songs = App.songs();
        songs.icFav3.performClick();
        assertEquals(R.drawable.ic_fav, App.background(songs.icFav3));
        assertEquals("تم إضافة هذه الأغنية إلى قائمتك المفضلة ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, (int) new TableControllerMusic(app).getAllMusics().get(0));

        // A new song list reads the hearts back from the table, so 3 stays filled and 4 empty.
        songs = App.songs();
        assertEquals(R.drawable.ic_fav, App.background(songs.icFav3));
        assertEquals(R.drawable.ic_unfav, App.background(songs.icFav4));
        songs.icFav3.performClick();
        assertEquals(R.drawable.ic_unfav, App.background(songs.icFav3));
        assertEquals("تم حذف هذه الأغنية من قائمتك المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new TableControllerMusic(app).count());
    }

    private SharedPreferences rate() {
        // The rate prompt's counter is kept under the key name in this preferences file.
        return app.getSharedPreferences("com.belderix.eljasmihPFR", Context.MODE_PRIVATE);
    }

    /**
     * Seeds the counter, opens the song list and waits ten seconds. Returns the prompt if it is
     * showing and null otherwise.
     */
    private Dialog ratePromptAfterTenSeconds(int counter) throws Exception {
        rate().edit().putInt("name", counter).commit();
        App.songs();
        App.idle(10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void ratePromptsRateNowStores201AndOpensTheStore() throws Exception {
        // A counter of 0 prompts. Rate now stores 201 and opens the store page.
        Dialog dialog = ratePromptAfterTenSeconds(0);
        dialog.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(201, rate().getInt("name", 0));
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.belderix.eljasmih", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptsNotNowStoresTheCounterPlusOne() throws Exception {
        // 453 is a multiple of three, so the prompt shows, and not now stores 453 + 1 = 454.
        Dialog dialog = ratePromptAfterTenSeconds(453);
        dialog.findViewById(R.id.btn_notnowrate).performClick();
        assertEquals(454, rate().getInt("name", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratePromptIsNotShownOffAMultipleOfThreeOrInsideTheBand() throws Exception {
        // 1 is not a multiple of three. 201 is one, yet no prompt shows for it, and it is the
        // value rate now stores.
        assertNull(ratePromptAfterTenSeconds(1));
        assertNull(ratePromptAfterTenSeconds(201));
    }

    @Test
    public void ratePromptIsNotShownOnceTheScreenIsLeft() throws Exception {
        App.songs();
        // The screen is paused and stopped before the ten seconds pass, so no prompt may appear
        // afterwards.
        App.screen.pause().stop();
        App.idle(10000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogsPromoRateMinimiseHomeAndExit() throws Exception {
        playerActivity songs = App.songs();
        songs.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The minimise button shows while a song plays and goes home without finishing the screen.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_minimise).getVisibility());
        dialog.findViewById(R.id.pub_btn).performClick();
        assertEquals(songs.getString(R.string.pub_link), shadowOf(songs).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertTrue(shadowOf(songs).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        dialog.findViewById(R.id.btn_minimise).performClick();
        assertTrue(shadowOf(songs).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(songs.isFinishing());

        songs.onBackPressed();
        // The home button stops playback and the service, opens the menu and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_home).performClick();
        assertFalse(songs.mediaPlayer.isPlaying());
        assertFalse(songs.serviceState);
        assertEquals(menuActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(songs.isFinishing());
    }

    @Test
    public void exitDialogWithThePromoAndFacebookInstalledAndNothingPlaying() throws Exception {
        install(app.getString(R.string.pub_package));
        install("com.facebook.katana");
        playerActivity songs = App.songs();
        // Stopping first hides minimise, since nothing is playing.
        App.click(songs, "إيقاف");
        songs.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.pub_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_minimise).getVisibility());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertTrue(shadowOf(songs).getNextStartedActivity().getDataString().startsWith("fb://page/"));

        songs.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(songs.isFinishing());
    }

    private void install(String packageName) {
        // The shadow package manager needs applicationInfo as well as packageName for the package
        // to count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void losingAudioFocusPausesAndRegainingItPlays() throws Exception {
        playerActivity songs = App.songs();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener registered with the last audio focus request. A transient loss pauses
        // playback and regaining focus plays it again.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(songs.mediaPlayer.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(songs.mediaPlayer.isPlaying());
    }
}
