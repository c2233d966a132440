/*
 * Drives FavoriteActivity as a user does, through App. Songs are first saved as favourites from
 * the song list's heart icons, then the app is started again and the favourites button is clicked
 * on the new menu. The tests check which rows show, the play order in each mode, deleting
 * favourites and the exit dialog. The static FavoriteActivity.mediaPlayer is the player that is
 * checked after each step.
 */
package com.belderix.eljasmih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourites screen, opened from the menu with favourites saved from the song list's hearts. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    /**
     * The Robolectric application, used to read the recorded service starts and stops and to open
     * the favourites table directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves songs 7 and 3, in that order, then opens the favourites from the menu. */
    private static FavoriteActivity favourites() throws Exception {
        // Opening the song list starts a full app run. The heart taps write rows 7 and then 3, so
        // the favourites list is [7, 3].
        playerActivity songs = App.songs();
        songs.icFav7.performClick();
        songs.icFav3.performClick();
        // A second start is needed because the song list has no way back to this menu; the table
        // persists across both runs.
        menuActivity menu = App.start();
        App.click(menu, "قائمتي المفضلة");
        FavoriteActivity favourites = App.next(menu);
        // Lets the main looper run long enough for the first song to be prepared and started.
        App.idle(20);
        return favourites;
    }

    private static int song(FavoriteActivity favourites) {
        return App.song(favourites.filename);
    }

    @Test
    public void openingShowsTheFavouritesAndPlaysTheFirstOnceItIsPrepared() throws Exception {
        FavoriteActivity favourites = favourites();
        assertEquals(View.VISIBLE, favourites.LLSong7.getVisibility());
        assertEquals(View.VISIBLE, favourites.LLSong3.getVisibility());
        assertEquals(View.GONE, favourites.LLSong1.getVisibility());
        assertEquals(R.drawable.ic_delete, App.background(favourites.icFav7));
        // 7 plays first because it was saved first and getAllMusics returns rows in saved order.
        assertEquals(7, song(favourites));
        assertTrue(FavoriteActivity.mediaPlayer.isPlaying());
        assertTrue(favourites.serviceState);
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tappingAFavouritesRowPlaysIt() throws Exception {
        FavoriteActivity favourites = favourites();
        // The tick handler is captured before the tap so the next assertion can show that
        // switching songs cleared its pending callbacks.
        Handler ticks = favourites.mHandler;
        favourites.LLSong3.performClick();
        assertFalse(ticks.hasMessagesOrCallbacks());
        App.idle(20);
        assertEquals(3, song(favourites));
        assertTrue(FavoriteActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_list_focused, App.background(favourites.LLSong3));
    }

    @Test
    public void offModeWalksTheFavouritesInSavedOrderAndWrapsBothWays() throws Exception {
        FavoriteActivity favourites = favourites();
        // The button labelled next. With the list [7, 3], next from 7 gives 3, next from 3 wraps
        // to 7, and previous from 7 wraps back to 3.
        App.click(favourites, "التالي");
        assertEquals(3, song(favourites));
        App.click(favourites, "التالي");
        assertEquals(7, song(favourites));
        App.click(favourites, "السابق");
        assertEquals(3, song(favourites));
        // The default MediaInfo lasts 1000 ms, so this idle runs song 3 to completion, and
        // completion in off mode moves on to 7.
        App.idle(1000);
        assertEquals(7, song(favourites));
        assertTrue(FavoriteActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void previousAfterDeletingTheFavouritesBeforeTheCursorPlaysOneThatIsLeft() throws Exception {
        // Song 9 is saved before favourites() saves 7 and 3, making the list [9, 7, 3] and
        // starting on 9.
        App.songs().icFav9.performClick();
        FavoriteActivity favourites = favourites();
        App.click(favourites, "التالي");
        App.click(favourites, "التالي");
        assertEquals(3, song(favourites));
        // Deletes both rows before the playing song 3, leaving [3] alone. Previous must then land
        // on 3.
        favourites.icFav9.performClick();
        favourites.icFav7.performClick();
        App.click(favourites, "السابق");
        assertEquals(3, song(favourites));
        assertTrue(FavoriteActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatOneReplaysAndRepeatRandomPicksAFavourite() throws Exception {
        FavoriteActivity favourites = favourites();
        // The first press on the mode button sets repeat_one. After next, previous and a full
        // song's length, song 7 is the one loaded.
        favourites.btn_random.performClick();
        App.click(favourites, "التالي");
        App.click(favourites, "السابق");
        App.idle(1000);
        assertEquals(7, song(favourites));

        favourites.btn_random.performClick();
        assertEquals("repeat_random", favourites.playState);
        // Alternates next and previous five times. In repeat_random each pick must still be one of
        // the two saved songs.
        for (int i = 0; i < 5; i++) {
            App.click(favourites, i % 2 == 0 ? "التالي" : "السابق");
            assertTrue(song(favourites) == 3 || song(favourites) == 7);
        }
        favourites.btn_random.performClick();
        assertEquals("off", favourites.playState);
        assertEquals("تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlsAndMuteBehaveAsOnTheSongList() throws Exception {
        FavoriteActivity favourites = favourites();
        // Mute is set before the song changes so the next step can check that the new player
        // starts at volume 0.
        favourites.btn_mute.performClick();
        favourites.btn_pause.performClick();
        assertFalse(FavoriteActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.eq_pause, App.image(favourites.equalizer));
        SeekBar seekBar = favourites.findViewById(R.id.seekbar);
        // Calls the seek bar listener directly as a user drag would (fromUser is true). The idle
        // then lets the seek to 400 ms land.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 400, true);
        App.idle(20);
        assertEquals(400, FavoriteActivity.mediaPlayer.getCurrentPosition());
        favourites.btn_play.performClick();
        assertTrue(FavoriteActivity.mediaPlayer.isPlaying());

        App.click(favourites, "التالي");
        assertEquals(0f, shadowOf(FavoriteActivity.mediaPlayer).getLeftVolume(), 0f);
        favourites.btn_mute.performClick();
        App.click(favourites, "التالي");
        assertEquals(1f, shadowOf(FavoriteActivity.mediaPlayer).getLeftVolume(), 0f);
        // Takes the start recorded when the screen opened off the queue before stop is clicked.
        shadowOf(app).getNextStartedService();
        App.click(favourites, "إيقاف");
        assertFalse(FavoriteActivity.mediaPlayer.isPlaying());
        assertEquals(0, FavoriteActivity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.singer_stop, App.image(favourites.singerImg));
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deletingRemovesTheFavouriteAndTheLastOneLeadsBackToTheMenu() throws Exception {
        FavoriteActivity favourites = favourites();
        favourites.icFav7.performClick();
        assertEquals(View.GONE, favourites.LLSong7.getVisibility());
        assertEquals("تم حذف هذه الأغنية من قائمتك المفضلة", ShadowToast.getTextOfLatestToast());
        // After song 7 is deleted, row 3 is the only one left, so it is first.
        assertEquals(3, (int) new TableControllerMusic(app).getAllMusics().get(0));
        assertFalse(favourites.isFinishing());

        // Deleting the last favourite stops playback and the service, then returns to the menu.
        favourites.icFav3.performClick();
        assertEquals(0, new TableControllerMusic(app).count());
        assertFalse(FavoriteActivity.mediaPlayer.isPlaying());
        assertFalse(favourites.serviceState);
        assertEquals(menuActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void exitDialogOffersTheSameChoicesAsTheSongList() throws Exception {
        FavoriteActivity favourites = favourites();
        favourites.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The minimise button shows here because a song is playing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_minimise).getVisibility());
        dialog.findViewById(R.id.pub_btn).performClick();
        assertEquals(favourites.getString(R.string.pub_link), shadowOf(favourites).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_rate).performClick();
        // With no app installed for it, the rate button opens a web page.
        assertTrue(shadowOf(favourites).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        dialog.findViewById(R.id.btn_minimise).performClick();
        assertTrue(shadowOf(favourites).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        favourites.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_home).performClick();
        assertFalse(FavoriteActivity.mediaPlayer.isPlaying());
        assertEquals(menuActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void exitDialogsExitStopsAndCloses() throws Exception {
        FavoriteActivity favourites = favourites();
        // Stopping first makes the dialog hide minimise, since nothing is playing.
        App.click(favourites, "إيقاف");
        favourites.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_minimise).getVisibility());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(favourites.isFinishing());
    }
}
