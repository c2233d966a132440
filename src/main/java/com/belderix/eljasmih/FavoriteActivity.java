/*
 * Runs a music player over the user's favorite songs. At creation the activity reads the stored
 * favorite ids through TableControllerMusic, shows only the matching rows of a fixed 45-row
 * layout, and starts playing the first id. Each track plays in a fresh MediaPlayer built from a
 * raw resource. It replaces the static field mediaPlayer, and a Handler tick keeps the seek bar
 * and timer in step with it. Taps on rows, the next and previous buttons, and track completion all
 * end in LoadAndPlay. They share the current song id cpt, the list index i and the play mode
 * playState. Toggling a favorite writes to the table and updates the list and rows together.
 * Pause, stop, exit, audio focus and the foreground service each start or stop playback and the
 * tick.
 */
package com.belderix.eljasmih;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity passes itself to requestAudioFocus in onCreate, so focus changes arrive in
 * onAudioFocusChange below.
 */
public class FavoriteActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener{
    /**
     * Static and public, so it outlives this instance. Every track change releases the current
     * player and assigns a new one here, so always read the field itself rather than keeping a
     * reference to an earlier player. onDestroy releases the player and sets the field to null.
     */
    public static MediaPlayer mediaPlayer;
    //---------------------------------------------------------------------
    SeekBar seekBar;
    //----------------------------------------------------------------------
    ImageButton btn_pause,btn_mute,btn_random,btn_play;
    ImageView singerImg;
    //----------------------------------------------------------------------
    public TextView textTimer;
    //----------------------------------------------------------------------
    GifImageView equalizer;
    //--------------------------- Col Views-----------------------------------------------------
    LinearLayout LLSong1,LLSong2,LLSong3,LLSong4,LLSong5,LLSong6,LLSong7,LLSong8,LLSong9;
    LinearLayout LLSong10,LLSong11,LLSong12,LLSong13,LLSong14,LLSong15,LLSong16,LLSong17,LLSong18;
    LinearLayout LLSong19,LLSong20,LLSong21,LLSong22,LLSong23,LLSong24,LLSong25,LLSong26,LLSong27;
    LinearLayout LLSong28,LLSong29,LLSong30,LLSong31,LLSong32,LLSong33,LLSong34,LLSong35,LLSong36;
    LinearLayout LLSong37,LLSong38,LLSong39,LLSong40,LLSong41,LLSong42,LLSong43,LLSong44,LLSong45;

    /**
     * The suffix N ties the fields together. The row LLSongN, title titreSongN, favorite icon
     * icFavN and play icon icSongN all belong to song id N, and each method that switches on an id
     * picks the set with that number.
     */
    TextView titreSong1,titreSong2,titreSong3,titreSong4,titreSong5,titreSong6,titreSong7,titreSong8,titreSong9;
    TextView titreSong10,titreSong11,titreSong12,titreSong13,titreSong14,titreSong15,titreSong16,titreSong17,titreSong18;
    TextView titreSong19,titreSong20,titreSong21,titreSong22,titreSong23,titreSong24,titreSong25,titreSong26,titreSong27;
    TextView titreSong28,titreSong29,titreSong30,titreSong31,titreSong32,titreSong33,titreSong34,titreSong35,titreSong36;
    TextView titreSong37,titreSong38,titreSong39,titreSong40,titreSong41,titreSong42,titreSong43,titreSong44,titreSong45;
    /**
     * Favorite toggles. initFavoritItems sets each shown one to ic_delete, and FavBtnAction
     * changes it to ic_fav or ic_unfav after a write to the table.
     */
    ImageView icFav1,icFav2,icFav3,icFav4,icFav5,icFav6,icFav7,icFav8,icFav9,icFav10,icFav11,icFav12,icFav13,icFav14,icFav15,icFav16,icFav17,icFav18;
    ImageView icFav19,icFav20,icFav21,icFav22,icFav23,icFav24,icFav25,icFav26,icFav27,icFav28,icFav29;
    ImageView icFav30,icFav31,icFav32,icFav33,icFav34,icFav35,icFav36,icFav37,icFav38,icFav39,icFav40;
    ImageView icFav41,icFav42,icFav43,icFav44,icFav45;
    /**
     * Per-row play indicators. initListItemsColor resets all of them to ic_play before the current
     * row is marked ic_playnow.
     */
    ImageView icSong1,icSong2,icSong3,icSong4,icSong5,icSong6,icSong7,icSong8,icSong9,icSong10,icSong11,icSong12,icSong13,icSong14,icSong15,icSong16,icSong17,icSong18;
    ImageView icSong19,icSong20,icSong21,icSong22,icSong23,icSong24,icSong25,icSong26,icSong27,icSong28,icSong29;
    ImageView icSong30,icSong31,icSong32,icSong33,icSong34,icSong35,icSong36,icSong37,icSong38,icSong39,icSong40;
    ImageView icSong41,icSong42,icSong43,icSong44,icSong45;
    /**
     * The playlist container. focusOnView scrolls it to center the current row.
     */
    ScrollView scrollView;
    /**
     * Passed as the View argument to StopAndClose, pause and play where no real view is at hand.
     * The shown code never assigns it, so it stays null.
     */
    View controlView;
    // -------------------- Els objets ----------------------
    MusicObject musicObject;
    /**
     * Wraps the favorites table. It supplies the id list and the existence check, and does the
     * create and delete calls whose boolean result decides what FavBtnAction does.
     */
    TableControllerMusic tc_music;
    Context context;
    /**
     * Changed in place by FavBtnAction on every add or delete, so the next and previous methods
     * always pick from the current favorites.
     */
    ArrayList<Integer> FavoriteList;
    /**
     * Position in FavoriteList used only by the normal sequential mode. Starting at 0 makes
     * onCreate play the first stored favorite.
     */
    int i =0; //---------- Iterator
    boolean isMute = false;
    /**
     * Holds one of three strings: "off", "repeat_one" or "repeat_random". randomPlay cycles
     * through them, and goNextSong and goPreviousSong compare them with equals.
     */
    String playState = "off";
    /**
     * A resource URI set by ChangeMusicByCpt. LoadAndPlay reads it immediately after, so the two
     * calls must stay in that order.
     */
    String filename;
    /**
     * Id of the current song, from 1 to 45. It is an id, not an index into FavoriteList.
     */
    private int cpt;
    /**
     * True between startService and stopService. It guards both so that the service intent is sent
     * at most once per start or stop. onExitApp also reads it to choose which buttons to show.
     */
    boolean serviceState = false;
    /**
     * Recreated on each LoadAndPlay call. Callers remove all pending callbacks before swapping
     * players, so only the new player's tick keeps running.
     */
    public Handler mHandler;
    /**
     * The 10 ms refresh tick built in LoadAndPlay. It reposts itself until someone removes
     * callbacks from mHandler.
     */
    public Runnable mRunnable;
    private AudioManager mAudioManager;
    private AdView mAdView;
    public InterstitialAd mInterstitialAd;
    /**
     * Package name read from resources. If that package is installed, onExitApp hides its ad
     * button.
     */
    String pubPackage;
    //----------------------- On Create ------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. The layout must be set before initViews, and views must
        // be bound before any method touches rows, titles or controls. LoadAndPlay creates
        // mHandler, which the click handlers wired afterwards depend on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The first player. Later tracks replace it instead of reusing it, because a released or
        // already-loaded player can't take a new data source.
        mediaPlayer = new MediaPlayer();
        context = this;
        musicObject = new MusicObject();
        // The controller gets this activity as its context. getAllMusics returns the ids of the
        // saved favorites.
        tc_music = new TableControllerMusic(context);
        // From here on FavoriteList holds song ids (1..45) in the order the table returned them,
        // and i indexes into it.
        FavoriteList = tc_music.getAllMusics();
        // Read once here so that onExitApp can check whether that package is installed.
        pubPackage = getString(R.string.pub_package);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);  //-------------------- Pour gérer la focus sur le son ------------------------
        // Requests permanent focus on the music stream. From now on other apps' focus changes
        // drive pause and play through onAudioFocusChange.
        mAudioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        //------------------- 1st Int--------------------
        initViews();
        // Hides every row, then shows only the favorites, so rows for other songs never appear
        // here.
        initFavoritItems();
        // Needs at least one favorite. get(0) on an empty list throws IndexOutOfBoundsException
        // before anything plays.
        cpt = FavoriteList.get(i);
        LoadTitre();
        LoadAndPlay(cpt);
        ChooseMusicOnListClick();
        DBWorkingAction();
        //-------------- Pub ---------------------
        LinearLayout linLiFihaAdViewParent = findViewById(R.id.linLiFihaAdView);
        // Création de l'AdView par programmation
        AdView adView = new AdView(context);
        // The banner is built in code and added to the linLiFihaAdView container. Its ad unit id
        // comes from a static field on SplashScreen.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SplashScreen.BannerAdm);
        linLiFihaAdViewParent.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Loaded up front so that pause or stop can show it at once. ShowInterstitialAd does
        // nothing until loading finishes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SplashScreen.intersAdm);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // An interstitial can be shown only once, so a new one is requested each time the last is
        // closed. This keeps one ready for ShowInterstitialAd at the next pause or stop.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    //--------------------------------------- Les fonctions --------------------------------------------------
    //----------------------- Cacher toutes les items -----------------------
    public void HideAllitems(){
        // GONE also removes each row from layout, so the rows later made visible stack with no
        // gaps where hidden songs would be.
        LLSong1.setVisibility(View.GONE);LLSong2.setVisibility(View.GONE);LLSong3.setVisibility(View.GONE);
        LLSong4.setVisibility(View.GONE);LLSong5.setVisibility(View.GONE);LLSong6.setVisibility(View.GONE);
        LLSong7.setVisibility(View.GONE);LLSong8.setVisibility(View.GONE);LLSong9.setVisibility(View.GONE);
        LLSong10.setVisibility(View.GONE);LLSong11.setVisibility(View.GONE);LLSong12.setVisibility(View.GONE);
        LLSong13.setVisibility(View.GONE);LLSong14.setVisibility(View.GONE);LLSong15.setVisibility(View.GONE);
        LLSong16.setVisibility(View.GONE);LLSong17.setVisibility(View.GONE);LLSong18.setVisibility(View.GONE);
        LLSong19.setVisibility(View.GONE);LLSong20.setVisibility(View.GONE);LLSong21.setVisibility(View.GONE);
        LLSong22.setVisibility(View.GONE);LLSong23.setVisibility(View.GONE);LLSong24.setVisibility(View.GONE);
        LLSong25.setVisibility(View.GONE);LLSong26.setVisibility(View.GONE);LLSong27.setVisibility(View.GONE);
        LLSong28.setVisibility(View.GONE);LLSong29.setVisibility(View.GONE);LLSong30.setVisibility(View.GONE);
        LLSong31.setVisibility(View.GONE);LLSong32.setVisibility(View.GONE);LLSong33.setVisibility(View.GONE);
        LLSong34.setVisibility(View.GONE);LLSong35.setVisibility(View.GONE);LLSong36.setVisibility(View.GONE);
        LLSong37.setVisibility(View.GONE);LLSong38.setVisibility(View.GONE);LLSong39.setVisibility(View.GONE);
        LLSong40.setVisibility(View.GONE);LLSong41.setVisibility(View.GONE);LLSong42.setVisibility(View.GONE);
        LLSong43.setVisibility(View.GONE);LLSong44.setVisibility(View.GONE);LLSong45.setVisibility(View.GONE);
    }
    //------------------- InitFavorites ----------------------------------
    public void initFavoritItems(){
        // Reset first, so a row for an id that was just removed from FavoriteList disappears when
        // this runs again after a delete.
        HideAllitems();
        // This loop's i is a local that hides the field i, so building the rows leaves the
        // playback position untouched.
        for (int i=0;i<FavoriteList.size();i++){
            switch (FavoriteList.get(i)){
                // Each id from 1 to 45 shows its row and sets its toggle to ic_delete. Any other
                // id matches no case and is skipped without error.
                case 1: icFav1.setBackgroundResource(R.drawable.ic_delete);LLSong1.setVisibility(View.VISIBLE); break;
                case 2: icFav2.setBackgroundResource(R.drawable.ic_delete);LLSong2.setVisibility(View.VISIBLE); break;
                case 3: icFav3.setBackgroundResource(R.drawable.ic_delete);LLSong3.setVisibility(View.VISIBLE); break;
                case 4: icFav4.setBackgroundResource(R.drawable.ic_delete);LLSong4.setVisibility(View.VISIBLE); break;
                case 5: icFav5.setBackgroundResource(R.drawable.ic_delete);LLSong5.setVisibility(View.VISIBLE); break;
                case 6: icFav6.setBackgroundResource(R.drawable.ic_delete);LLSong6.setVisibility(View.VISIBLE); break;
                case 7: icFav7.setBackgroundResource(R.drawable.ic_delete);LLSong7.setVisibility(View.VISIBLE); break;
                case 8: icFav8.setBackgroundResource(R.drawable.ic_delete);LLSong8.setVisibility(View.VISIBLE); break;
                case 9: icFav9.setBackgroundResource(R.drawable.ic_delete);LLSong9.setVisibility(View.VISIBLE); break;
                case 10: icFav10.setBackgroundResource(R.drawable.ic_delete);LLSong10.setVisibility(View.VISIBLE); break;
                case 11: icFav11.setBackgroundResource(R.drawable.ic_delete);LLSong11.setVisibility(View.VISIBLE); break;
                case 12: icFav12.setBackgroundResource(R.drawable.ic_delete);LLSong12.setVisibility(View.VISIBLE); break;
                case 13: icFav13.setBackgroundResource(R.drawable.ic_delete);LLSong13.setVisibility(View.VISIBLE); break;
                case 14: icFav14.setBackgroundResource(R.drawable.ic_delete);LLSong14.setVisibility(View.VISIBLE); break;
                case 15: icFav15.setBackgroundResource(R.drawable.ic_delete);LLSong15.setVisibility(View.VISIBLE); break;
                case 16: icFav16.setBackgroundResource(R.drawable.ic_delete);LLSong16.setVisibility(View.VISIBLE); break;
                case 17: icFav17.setBackgroundResource(R.drawable.ic_delete);LLSong17.setVisibility(View.VISIBLE); break;
                case 18: icFav18.setBackgroundResource(R.drawable.ic_delete);LLSong18.setVisibility(View.VISIBLE); break;
                case 19: icFav19.setBackgroundResource(R.drawable.ic_delete);LLSong19.setVisibility(View.VISIBLE); break;
                case 20: icFav20.setBackgroundResource(R.drawable.ic_delete);LLSong20.setVisibility(View.VISIBLE); break;
                case 21: icFav21.setBackgroundResource(R.drawable.ic_delete);LLSong21.setVisibility(View.VISIBLE); break;
                case 22: icFav22.setBackgroundResource(R.drawable.ic_delete);LLSong22.setVisibility(View.VISIBLE); break;
                case 23: icFav23.setBackgroundResource(R.drawable.ic_delete);LLSong23.setVisibility(View.VISIBLE); break;
                case 24: icFav24.setBackgroundResource(R.drawable.ic_delete);LLSong24.setVisibility(View.VISIBLE); break;
                case 25: icFav25.setBackgroundResource(R.drawable.ic_delete);LLSong25.setVisibility(View.VISIBLE); break;
                case 26: icFav26.setBackgroundResource(R.drawable.ic_delete);LLSong26.setVisibility(View.VISIBLE); break;
                case 27: icFav27.setBackgroundResource(R.drawable.ic_delete);LLSong27.setVisibility(View.VISIBLE); break;
                case 28: icFav28.setBackgroundResource(R.drawable.ic_delete);LLSong28.setVisibility(View.VISIBLE); break;
                case 29: icFav29.setBackgroundResource(R.drawable.ic_delete);LLSong29.setVisibility(View.VISIBLE); break;
                case 30: icFav30.setBackgroundResource(R.drawable.ic_delete);LLSong30.setVisibility(View.VISIBLE); break;
                case 31: icFav31.setBackgroundResource(R.drawable.ic_delete);LLSong31.setVisibility(View.VISIBLE); break;
                case 32: icFav32.setBackgroundResource(R.drawable.ic_delete);LLSong32.setVisibility(View.VISIBLE); break;
                case 33: icFav33.setBackgroundResource(R.drawable.ic_delete);LLSong33.setVisibility(View.VISIBLE); break;
                case 34: icFav34.setBackgroundResource(R.drawable.ic_delete);LLSong34.setVisibility(View.VISIBLE); break;
                case 35: icFav35.setBackgroundResource(R.drawable.ic_delete);LLSong35.setVisibility(View.VISIBLE); break;
                case 36: icFav36.setBackgroundResource(R.drawable.ic_delete);LLSong36.setVisibility(View.VISIBLE); break;
                case 37: icFav37.setBackgroundResource(R.drawable.ic_delete);LLSong37.setVisibility(View.VISIBLE); break;
                case 38: icFav38.setBackgroundResource(R.drawable.ic_delete);LLSong38.setVisibility(View.VISIBLE); break;
                case 39: icFav39.setBackgroundResource(R.drawable.ic_delete);LLSong39.setVisibility(View.VISIBLE); break;
                case 40: icFav40.setBackgroundResource(R.drawable.ic_delete);LLSong40.setVisibility(View.VISIBLE); break;
                case 41: icFav41.setBackgroundResource(R.drawable.ic_delete);LLSong41.setVisibility(View.VISIBLE); break;
                case 42: icFav42.setBackgroundResource(R.drawable.ic_delete);LLSong42.setVisibility(View.VISIBLE); break;
                case 43: icFav43.setBackgroundResource(R.drawable.ic_delete);LLSong43.setVisibility(View.VISIBLE); break;
                case 44: icFav44.setBackgroundResource(R.drawable.ic_delete);LLSong44.setVisibility(View.VISIBLE); break;
                case 45: icFav45.setBackgroundResource(R.drawable.ic_delete);LLSong45.setVisibility(View.VISIBLE); break;
            }
        }
    }
    //-------------------------- Favorite BTN Action -------------------------------------------
    public void FavBtnAction(View icFavX,int musicID){   //------ musicID = cpt -------
        // Toggles one song in the favorites table. A missing id is created and appended to
        // FavoriteList. An existing one is deleted, removed from FavoriteList and hidden. Each
        // branch shows a styled toast on success and a plain toast when the table call fails.
        if (!tc_music.MusicExiste(musicID)){   //------------------- Si cette Music n'éxiste pas ---> Créé-----------------------------------------------------
            // The same MusicObject is reused for every insert, and only its musicID is set before
            // create.
            musicObject.musicID = musicID;
            if (tc_music.create(musicObject)){ //---------------------- Add successful then ----------------------
                // The id goes to the end of the list, so in normal mode it is reached after every
                // favorite that was already there.
                FavoriteList.add(musicID);     //----------- ajout de cette m à la liste --------------
                icFavX.setBackgroundResource(R.drawable.ic_fav);
                Toast toast = Toast.makeText(context,"تم إضافة هذه الأغنية إلى قائمتك المفضلة ", Toast.LENGTH_SHORT);
                // Restyles the toast's own view with a green background and white centered text
                // before showing it.
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_green);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
            }
            else{
                Toast.makeText(context,"حدث مشكل أثناء إضافة هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
        //-------------------------- Si cette Music éxiste déjà -----------> supprimé---------------
        else{
            // Runs only for an id already in the table. FavoriteList and the rows change only if
            // delete reports success.
            if (tc_music.delete(musicID)){ //---------------------- Delete successful then ----------------------
                icFavX.setBackgroundResource(R.drawable.ic_unfav);
                // Removes every entry equal to musicID by list index. This local i also hides the
                // field i.
                for (int i=0;i<FavoriteList.size();i++){
                    if (FavoriteList.get(i)==musicID){   //------- supprimer cette m à la liste ----------------
                        FavoriteList.remove(i);
                    }
                }
                // Rebuilds the rows from the shortened list, which hides the deleted song's row.
                initFavoritItems();
                Toast toast = Toast.makeText(context,"تم حذف هذه الأغنية من قائمتك المفضلة", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_red);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
                //--------------- Retourner à la liste de Song si la liste de Fav est vide -----------
                if(FavoriteList.size() == 0){     //-------------------- Dans le cas ou la liste de Favorite est vide --------------
                    Intent menuIntent = new Intent(FavoriteActivity.this,menuActivity.class);
                    // Stops playback and the service before this activity finishes, so nothing
                    // keeps playing after the switch.
                    StopAndClose(controlView);
                    startActivity(menuIntent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    // Finishing removes this activity from the back stack. Back from the menu then
                    // does not return to an empty favorites player.
                    this.finish();
                }
            }
            else{
                Toast.makeText(context,"حدث مشكل أثناء حذف هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //------------------------ DB Working ----------------------
    public void DBWorkingAction(){
        // Gives each of the 45 toggles a click listener that calls FavBtnAction with its own view
        // and the matching id N. Hidden rows' toggles are wired too but can't be tapped while
        // their row is GONE.
        icFav1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav1,1);
            }
        });
        icFav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav2,2);
            }
        });
        icFav3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav3,3);
            }
        });
        icFav4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav4,4);
            }
        });
        icFav5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav5,5);
            }
        });
        icFav6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav6,6);
            }
        });
        icFav7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav7,7);
            }
        });
        icFav8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav8,8);
            }
        });
        icFav9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav9,9);
            }
        });
        icFav10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav10,10);
            }
        });
        icFav11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav11,11);
            }
        });
        icFav12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav12,12);
            }
        });
        icFav13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav13,13);
            }
        });
        icFav14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav14,14);
            }
        });
        icFav15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav15,15);
            }
        });
        icFav16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav16,16);
            }
        });
        icFav17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav17,17);
            }
        });
        icFav18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav18,18);
            }
        });
        icFav19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav19,19);
            }
        });
        icFav20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav20,20);
            }
        });
        icFav21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav21,21);
            }
        });
        icFav22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav22,22);
            }
        });
        icFav23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav23,23);
            }
        });
        icFav24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav24,24);
            }
        });
        icFav25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav25,25);
            }
        });
        icFav26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav26,26);
            }
        });
        icFav27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav27,27);
            }
        });
        icFav28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav28,28);
            }
        });
        icFav29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav29,29);
            }
        });
        icFav30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav30,30);
            }
        });
        icFav31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav31,31);
            }
        });
        icFav32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav32,32);
            }
        });
        icFav33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav33,33);
            }
        });
        icFav34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav34,34);
            }
        });
        icFav35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav35,35);
            }
        });
        icFav36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav36,36);
            }
        });
        icFav37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav37,37);
            }
        });
        icFav38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav38,38);
            }
        });
        icFav39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav39,39);
            }
        });
        icFav40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav40,40);
            }
        });
        icFav41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav41,41);
            }
        });
        icFav42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav42,42);
            }
        });
        icFav43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav43,43);
            }
        });
        icFav44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav44,44);
            }
        });
        icFav45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav45,45);
            }
        });
    }
    //------------------------------------------------------------------------------------------------------------
    private void ShowInterstitialAd() {
        // An interstitial that is still loading or has already been shown is skipped silently. The
        // onAdClosed listener loads the next one.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    //---------------------------- Choose music on List Click -------------------------------
    public void ChooseMusicActionBtn(View parent,View icSong,int cpt){      //--------------- cpt song --------------
        //--------- Libérer le MediaPlayer --------------------
        // The refresh ticks are cleared first, so none runs on to query the new, preparing player.
        mHandler.removeCallbacksAndMessages(null);
        // Stop, reset and release free the old player's resources. A new player starts in the idle
        // state, which is the only state where setDataSource is allowed.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        // The parameter hides the field, so this.cpt is needed to record the tapped id as the
        // current song.
        this.cpt = cpt;
        LoadAndPlay(cpt);
        // Clears every row's highlight and icon, then marks the tapped row with bg_list_focused
        // and ic_playnow.
        initListItemsColor();
        parent.setBackgroundResource(R.drawable.bg_list_focused);
        icSong.setBackgroundResource(R.drawable.ic_playnow);
    }
    /**
     * Wires each of the 45 rows to ChooseMusicActionBtn with its own row, its play icon and id N.
     * A tap on row 7, for example, stops the current track and loads raw song7.
     */
    private void ChooseMusicOnListClick(){
        LLSong1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong1,icSong1,1);
            }
        });
        LLSong2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong2,icSong2,2);
            }
        });
        LLSong3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong3,icSong3,3);
            }
        });
        LLSong4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong4,icSong4,4);
            }
        });
        LLSong5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong5,icSong5,5);
            }
        });
        LLSong6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong6,icSong6,6);
            }
        });
        LLSong7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong7,icSong7,7);
            }
        });
        LLSong8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong8,icSong8,8);
            }
        });
        LLSong9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong9,icSong9,9);
            }
        });
        LLSong10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong10,icSong10,10);
            }
        });
        LLSong11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong11,icSong11,11);
            }
        });
        LLSong12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong12,icSong12,12);
            }
        });
        LLSong13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong13,icSong13,13);
            }
        });
        LLSong14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong14,icSong14,14);
            }
        });
        LLSong15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong15,icSong15,15);
            }
        });
        LLSong16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong16,icSong16,16);
            }
        });
        LLSong17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong17,icSong17,17);
            }
        });
        LLSong18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong18,icSong18,18);
            }
        });
        LLSong19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong19,icSong19,19);
            }
        });
        LLSong20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong20,icSong20,20);
            }
        });
        LLSong21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong21,icSong21,21);
            }
        });
        LLSong22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong22,icSong22,22);
            }
        });
        LLSong23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong23,icSong23,23);
            }
        });
        LLSong24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong24,icSong24,24);
            }
        });
        LLSong25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong25,icSong25,25);
            }
        });
        LLSong26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong26,icSong26,26);
            }
        });
        LLSong27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong27,icSong27,27);
            }
        });
        LLSong28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong28,icSong28,28);
            }
        });
        LLSong29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong29,icSong29,29);
            }
        });
        LLSong30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong30,icSong30,30);
            }
        });
        LLSong31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong31,icSong31,31);
            }
        });
        LLSong32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong32,icSong32,32);
            }
        });
        LLSong33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong33,icSong33,33);
            }
        });
        LLSong34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong34,icSong34,34);
            }
        });
        LLSong35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong35,icSong35,35);
            }
        });
        LLSong36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong36,icSong36,36);
            }
        });
        LLSong37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong37,icSong37,37);
            }
        });
        LLSong38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong38,icSong38,38);
            }
        });
        LLSong39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong39,icSong39,39);
            }
        });
        LLSong40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong40,icSong40,40);
            }
        });
        LLSong41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong41,icSong41,41);
            }
        });
        LLSong42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong42,icSong42,42);
            }
        });
        LLSong43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong43,icSong43,43);
            }
        });
        LLSong44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong44,icSong44,44);
            }
        });
        LLSong45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong45,icSong45,45);
            }
        });
    }
    //----------------- LoadTitre ------------------------
    private void LoadTitre(){
        // Sets the title views from string resources titreSong1 through titreSong35, in the same
        // order as the row ids.
        titreSong1.setText(getString(R.string.titreSong1));
        titreSong2.setText(getString(R.string.titreSong2));
        titreSong3.setText(getString(R.string.titreSong3));
        titreSong4.setText(getString(R.string.titreSong4));
        titreSong5.setText(getString(R.string.titreSong5));
        titreSong6.setText(getString(R.string.titreSong6));
        titreSong7.setText(getString(R.string.titreSong7));
        titreSong8.setText(getString(R.string.titreSong8));
        titreSong9.setText(getString(R.string.titreSong9));
        titreSong10.setText(getString(R.string.titreSong10));
        titreSong11.setText(getString(R.string.titreSong11));
        titreSong12.setText(getString(R.string.titreSong12));
        titreSong13.setText(getString(R.string.titreSong13));
        titreSong14.setText(getString(R.string.titreSong14));
        titreSong15.setText(getString(R.string.titreSong15));
        titreSong16.setText(getString(R.string.titreSong16));
        titreSong17.setText(getString(R.string.titreSong17));
        titreSong18.setText(getString(R.string.titreSong18));
        titreSong19.setText(getString(R.string.titreSong19));
        titreSong20.setText(getString(R.string.titreSong20));
        titreSong21.setText(getString(R.string.titreSong21));
        titreSong22.setText(getString(R.string.titreSong22));
        titreSong23.setText(getString(R.string.titreSong23));
        titreSong24.setText(getString(R.string.titreSong24));
        titreSong25.setText(getString(R.string.titreSong25));
        titreSong26.setText(getString(R.string.titreSong26));
        titreSong27.setText(getString(R.string.titreSong27));
        titreSong28.setText(getString(R.string.titreSong28));
        titreSong29.setText(getString(R.string.titreSong29));
        titreSong30.setText(getString(R.string.titreSong30));
        titreSong31.setText(getString(R.string.titreSong31));
        titreSong32.setText(getString(R.string.titreSong32));
        titreSong33.setText(getString(R.string.titreSong33));
        titreSong34.setText(getString(R.string.titreSong34));
        titreSong35.setText(getString(R.string.titreSong35));
    }
    //-------------------------- init List Items Color ----------------------------------------
    private void initListItemsColor(){
        // Returns all 45 rows to bg_list and all play icons to ic_play. Callers then mark a single
        // row, so at most one row looks current at a time.
        LLSong1.setBackgroundResource(R.drawable.bg_list);
        LLSong2.setBackgroundResource(R.drawable.bg_list);
        LLSong3.setBackgroundResource(R.drawable.bg_list);
        LLSong4.setBackgroundResource(R.drawable.bg_list);
        LLSong5.setBackgroundResource(R.drawable.bg_list);
        LLSong6.setBackgroundResource(R.drawable.bg_list);
        LLSong7.setBackgroundResource(R.drawable.bg_list);
        LLSong8.setBackgroundResource(R.drawable.bg_list);
        LLSong9.setBackgroundResource(R.drawable.bg_list);
        LLSong10.setBackgroundResource(R.drawable.bg_list);
        LLSong11.setBackgroundResource(R.drawable.bg_list);
        LLSong12.setBackgroundResource(R.drawable.bg_list);
        LLSong13.setBackgroundResource(R.drawable.bg_list);
        LLSong14.setBackgroundResource(R.drawable.bg_list);
        LLSong15.setBackgroundResource(R.drawable.bg_list);
        LLSong16.setBackgroundResource(R.drawable.bg_list);
        LLSong17.setBackgroundResource(R.drawable.bg_list);
        LLSong18.setBackgroundResource(R.drawable.bg_list);
        LLSong19.setBackgroundResource(R.drawable.bg_list);
        LLSong20.setBackgroundResource(R.drawable.bg_list);
        LLSong21.setBackgroundResource(R.drawable.bg_list);
        LLSong22.setBackgroundResource(R.drawable.bg_list);
        LLSong23.setBackgroundResource(R.drawable.bg_list);
        LLSong24.setBackgroundResource(R.drawable.bg_list);
        LLSong25.setBackgroundResource(R.drawable.bg_list);
        LLSong26.setBackgroundResource(R.drawable.bg_list);
        LLSong27.setBackgroundResource(R.drawable.bg_list);
        LLSong28.setBackgroundResource(R.drawable.bg_list);
        LLSong29.setBackgroundResource(R.drawable.bg_list);
        LLSong30.setBackgroundResource(R.drawable.bg_list);
        LLSong31.setBackgroundResource(R.drawable.bg_list);
        LLSong32.setBackgroundResource(R.drawable.bg_list);
        LLSong33.setBackgroundResource(R.drawable.bg_list);
        LLSong34.setBackgroundResource(R.drawable.bg_list);
        LLSong35.setBackgroundResource(R.drawable.bg_list);
        LLSong36.setBackgroundResource(R.drawable.bg_list);
        LLSong37.setBackgroundResource(R.drawable.bg_list);
        LLSong38.setBackgroundResource(R.drawable.bg_list);
        LLSong39.setBackgroundResource(R.drawable.bg_list);
        LLSong40.setBackgroundResource(R.drawable.bg_list);
        LLSong41.setBackgroundResource(R.drawable.bg_list);
        LLSong42.setBackgroundResource(R.drawable.bg_list);
        LLSong43.setBackgroundResource(R.drawable.bg_list);
        LLSong44.setBackgroundResource(R.drawable.bg_list);
        LLSong45.setBackgroundResource(R.drawable.bg_list);

        icSong1.setBackgroundResource(R.drawable.ic_play);
        icSong2.setBackgroundResource(R.drawable.ic_play);
        icSong3.setBackgroundResource(R.drawable.ic_play);
        icSong4.setBackgroundResource(R.drawable.ic_play);
        icSong5.setBackgroundResource(R.drawable.ic_play);
        icSong6.setBackgroundResource(R.drawable.ic_play);
        icSong7.setBackgroundResource(R.drawable.ic_play);
        icSong8.setBackgroundResource(R.drawable.ic_play);
        icSong9.setBackgroundResource(R.drawable.ic_play);
        icSong10.setBackgroundResource(R.drawable.ic_play);
        icSong11.setBackgroundResource(R.drawable.ic_play);
        icSong12.setBackgroundResource(R.drawable.ic_play);
        icSong13.setBackgroundResource(R.drawable.ic_play);
        icSong14.setBackgroundResource(R.drawable.ic_play);
        icSong15.setBackgroundResource(R.drawable.ic_play);
        icSong16.setBackgroundResource(R.drawable.ic_play);
        icSong17.setBackgroundResource(R.drawable.ic_play);
        icSong18.setBackgroundResource(R.drawable.ic_play);
        icSong19.setBackgroundResource(R.drawable.ic_play);
        icSong20.setBackgroundResource(R.drawable.ic_play);
        icSong21.setBackgroundResource(R.drawable.ic_play);
        icSong22.setBackgroundResource(R.drawable.ic_play);
        icSong23.setBackgroundResource(R.drawable.ic_play);
        icSong24.setBackgroundResource(R.drawable.ic_play);
        icSong25.setBackgroundResource(R.drawable.ic_play);
        icSong26.setBackgroundResource(R.drawable.ic_play);
        icSong27.setBackgroundResource(R.drawable.ic_play);
        icSong28.setBackgroundResource(R.drawable.ic_play);
        icSong29.setBackgroundResource(R.drawable.ic_play);
        icSong30.setBackgroundResource(R.drawable.ic_play);
        icSong31.setBackgroundResource(R.drawable.ic_play);
        icSong32.setBackgroundResource(R.drawable.ic_play);
        icSong33.setBackgroundResource(R.drawable.ic_play);
        icSong34.setBackgroundResource(R.drawable.ic_play);
        icSong35.setBackgroundResource(R.drawable.ic_play);
        icSong36.setBackgroundResource(R.drawable.ic_play);
        icSong37.setBackgroundResource(R.drawable.ic_play);
        icSong38.setBackgroundResource(R.drawable.ic_play);
        icSong39.setBackgroundResource(R.drawable.ic_play);
        icSong40.setBackgroundResource(R.drawable.ic_play);
        icSong41.setBackgroundResource(R.drawable.ic_play);
        icSong42.setBackgroundResource(R.drawable.ic_play);
        icSong43.setBackgroundResource(R.drawable.ic_play);
        icSong44.setBackgroundResource(R.drawable.ic_play);
        icSong45.setBackgroundResource(R.drawable.ic_play);
    }
    //--------------------------------------- Action cases ----------------------------------------
    private void ChangeMusicActionCase(View LLSong,View icSong,int idSong){
        // Builds the raw resource URI for the id. For idSong 7 it ends in /raw/song7. Afterwards
        // the method moves the highlight to this row and scrolls to it.
        filename = "android.resource://" + getPackageName() + "/raw/song" + idSong;
        initListItemsColor();
        LLSong.setBackgroundResource(R.drawable.bg_list_focused);
        icSong.setBackgroundResource(R.drawable.ic_playnow);
        // Scrolls the list so that the row now playing is centered, even when playback was started
        // by next, previous or completion instead of a tap.
        focusOnView(scrollView,LLSong);
    }
    //------------------------------------- ChangeMusic --------------------------------------------------
    private void ChangeMusicByCpt(int cpt){
        // Maps a song id to its row and icon. Ids 1 to 45 go to ChangeMusicActionCase with the
        // matching views.
        switch (cpt) {
            case 1: ChangeMusicActionCase(LLSong1,icSong1,cpt);    break;
            case 2: ChangeMusicActionCase(LLSong2,icSong2,cpt);    break;
            case 3: ChangeMusicActionCase(LLSong3,icSong3,cpt);    break;
            case 4: ChangeMusicActionCase(LLSong4,icSong4,cpt);    break;
            case 5: ChangeMusicActionCase(LLSong5,icSong5,cpt);    break;
            case 6: ChangeMusicActionCase(LLSong6,icSong6,cpt);    break;
            case 7: ChangeMusicActionCase(LLSong7,icSong7,cpt);    break;
            case 8: ChangeMusicActionCase(LLSong8,icSong8,cpt);    break;
            case 9: ChangeMusicActionCase(LLSong9,icSong9,cpt);    break;
            case 10: ChangeMusicActionCase(LLSong10,icSong10,cpt);  break;
            case 11: ChangeMusicActionCase(LLSong11,icSong11,cpt);  break;
            case 12: ChangeMusicActionCase(LLSong12,icSong12,cpt);  break;
            case 13: ChangeMusicActionCase(LLSong13,icSong13,cpt);  break;
            case 14: ChangeMusicActionCase(LLSong14,icSong14,cpt);  break;
            case 15: ChangeMusicActionCase(LLSong15,icSong15,cpt);  break;
            case 16: ChangeMusicActionCase(LLSong16,icSong16,cpt);  break;
            case 17: ChangeMusicActionCase(LLSong17,icSong17,cpt);  break;
            case 18: ChangeMusicActionCase(LLSong18,icSong18,cpt);  break;
            case 19: ChangeMusicActionCase(LLSong19,icSong19,cpt);  break;
            case 20: ChangeMusicActionCase(LLSong20,icSong20,cpt);  break;
            case 21: ChangeMusicActionCase(LLSong21,icSong21,cpt);  break;
            case 22: ChangeMusicActionCase(LLSong22,icSong22,cpt);  break;
            case 23: ChangeMusicActionCase(LLSong23,icSong23,cpt);  break;
            case 24: ChangeMusicActionCase(LLSong24,icSong24,cpt);  break;
            case 25: ChangeMusicActionCase(LLSong25,icSong25,cpt);  break;
            case 26: ChangeMusicActionCase(LLSong26,icSong26,cpt);  break;
            case 27: ChangeMusicActionCase(LLSong27,icSong27,cpt);  break;
            case 28: ChangeMusicActionCase(LLSong28,icSong28,cpt);  break;
            case 29: ChangeMusicActionCase(LLSong29,icSong29,cpt);  break;
            case 30: ChangeMusicActionCase(LLSong30,icSong30,cpt);  break;
            case 31: ChangeMusicActionCase(LLSong31,icSong31,cpt);  break;
            case 32: ChangeMusicActionCase(LLSong32,icSong32,cpt);  break;
            case 33: ChangeMusicActionCase(LLSong33,icSong33,cpt);  break;
            case 34: ChangeMusicActionCase(LLSong34,icSong34,cpt);  break;
            case 35: ChangeMusicActionCase(LLSong35,icSong35,cpt);  break;
            case 36: ChangeMusicActionCase(LLSong36,icSong36,cpt);  break;
            case 37: ChangeMusicActionCase(LLSong37,icSong37,cpt);  break;
            case 38: ChangeMusicActionCase(LLSong38,icSong38,cpt);  break;
            case 39: ChangeMusicActionCase(LLSong39,icSong39,cpt);  break;
            case 40: ChangeMusicActionCase(LLSong40,icSong40,cpt);  break;
            case 41: ChangeMusicActionCase(LLSong41,icSong41,cpt);  break;
            case 42: ChangeMusicActionCase(LLSong42,icSong42,cpt);  break;
            case 43: ChangeMusicActionCase(LLSong43,icSong43,cpt);  break;
            case 44: ChangeMusicActionCase(LLSong44,icSong44,cpt);  break;
            case 45: ChangeMusicActionCase(LLSong45,icSong45,cpt);  break;
            // Any other id, such as 0 or 46, falls back to song 1. It sets the field cpt and
            // repeats the same highlighting and scrolling for row 1.
            default: this.cpt = 1; //----- Le cpt par défaut est 1-----
                filename = "android.resource://" + getPackageName() + "/raw/song" + 1;
                initListItemsColor();
                LLSong1.setBackgroundResource(R.drawable.bg_list_focused);
                icSong1.setBackgroundResource(R.drawable.ic_playnow);
                focusOnView(scrollView,LLSong1);
                break;
        }
    }
    //---------------------------------- LoadAndPlay --------------------------------------------------
    private void LoadAndPlay(int cpt){
        // Must run first. ChangeMusicByCpt sets filename, which setDataSource reads on the next
        // line.
        ChangeMusicByCpt(cpt);
        try {
            // Needs the player in the idle state, so every caller passes in a player that was just
            // created. A second call on a player that already has a source fails.
            mediaPlayer.setDataSource(this, Uri.parse(filename));
            // Returns at once, and the player prepares in the background. The start and the UI
            // updates wait for the onPrepared callback below.
            mediaPlayer.prepareAsync();
            // Animation loading
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(true);
            final Window window = progressDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            progressDialog.show();
            progressDialog.dismiss();
            // Runs once the track is ready. It applies the mute state, starts playback, starts the
            // service, switches the controls to their playing look and starts the tick.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Each track gets a new player at full volume, so the saved mute flag has to
                    // be applied again before start.
                    checkMute();
                    mediaPlayer.start();
                    startService(); //------------------- Start Service ---------------------
                    equalizer.setImageResource(R.drawable.eq_on);
                    singerImg.setImageResource(R.drawable.singer);
                    btn_pause.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.GONE);
                    // Binding the seek bar here, before the first tick, means that mRunnable and
                    // the seek listener never see it unset during playback.
                    seekBar = findViewById(R.id.seekbar);
                    // ------------------ SeecBar + Timer ----------------------------
                    mRunnable.run();
                    progressDialog.dismiss();
                }
            });
        } catch (IOException e) {
            // A track that can't be opened finishes the activity and shows a short toast. The code
            // after the try still creates mHandler and mRunnable.
            finish();
            Toast.makeText(this,"ملف الأغنية غير موجود حاليا", Toast.LENGTH_SHORT).show();
        }
        // A new Handler and runnable for each track. Callers clear the old handler's queue before
        // they replace the player, so old ticks don't carry over.
        mHandler = new Handler();
        // The tick. It reads the player's duration and position into the seek bar and timer, sets
        // the completion and seek listeners again, and reposts itself every 10 ms.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer!=null)
                {
                    // The maximum is set again on every tick, so it always matches the player
                    // currently in the static field.
                    int duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    int currentValue = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentValue);
                    String text = getTimeString(currentValue)+ " / "+getTimeString(duration);
                    textTimer.setText(text);
                    // Registers again on every tick with the player current at that moment. When a
                    // track ends, goNextSong receives the static field's player, the one that just
                    // finished.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goNextSong(mediaPlayer);
                        }
                    });
                    // Only changes made by the user seek. Progress that the tick sets arrives with
                    // fromUser false and is ignored, so the tick can't start a feedback loop of
                    // seeks.
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if(mediaPlayer != null) {
                                if(fromUser)
                                {
                                    mediaPlayer.seekTo(progress);
                                }
                            }
                        }
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                // Reposts even when the player is null, so the loop ends only when callbacks are
                // removed from mHandler.
                mHandler.postDelayed(this, 10);
            }
        };
    }

    /**
     * Binds every view field from the player layout and sets the starting controls, with pause
     * hidden and the equalizer off. It must run before any method that reads these fields.
     */
    private void initViews() {
        //-------------- Fav Items ------------------
        icFav1 = findViewById(R.id.icFav1);icFav2 = findViewById(R.id.icFav2);icFav3 = findViewById(R.id.icFav3);
        icFav4 = findViewById(R.id.icFav4);icFav5 = findViewById(R.id.icFav5);icFav6 = findViewById(R.id.icFav6);
        icFav7 = findViewById(R.id.icFav7);icFav8 = findViewById(R.id.icFav8);icFav9 = findViewById(R.id.icFav9);
        icFav10 = findViewById(R.id.icFav10);icFav11 = findViewById(R.id.icFav11);icFav12 = findViewById(R.id.icFav12);
        icFav13 = findViewById(R.id.icFav13);icFav14 = findViewById(R.id.icFav14);icFav15 = findViewById(R.id.icFav15);
        icFav16 = findViewById(R.id.icFav16);icFav17 = findViewById(R.id.icFav17);icFav18 = findViewById(R.id.icFav18);
        icFav19 = findViewById(R.id.icFav19);icFav20 = findViewById(R.id.icFav20);icFav21 = findViewById(R.id.icFav21);
        icFav22 = findViewById(R.id.icFav22);icFav23 = findViewById(R.id.icFav23);icFav24 = findViewById(R.id.icFav24);
        icFav25 = findViewById(R.id.icFav25);icFav26 = findViewById(R.id.icFav26);icFav27= findViewById(R.id.icFav27);
        icFav28 = findViewById(R.id.icFav28);icFav29 = findViewById(R.id.icFav29);icFav30 = findViewById(R.id.icFav30);
        icFav31 = findViewById(R.id.icFav31);icFav32 = findViewById(R.id.icFav32);icFav33 = findViewById(R.id.icFav33);
        icFav34 = findViewById(R.id.icFav34);icFav35 = findViewById(R.id.icFav35);icFav36 = findViewById(R.id.icFav36);
        icFav37 = findViewById(R.id.icFav37);icFav38 = findViewById(R.id.icFav38);icFav39 = findViewById(R.id.icFav39);
        icFav40 = findViewById(R.id.icFav40);icFav41 = findViewById(R.id.icFav41);icFav42 = findViewById(R.id.icFav42);
        icFav43 = findViewById(R.id.icFav43);icFav44 = findViewById(R.id.icFav44);icFav45= findViewById(R.id.icFav45);
        //--------------------------------------------- Player controls --------------------------------------------
        equalizer = findViewById(R.id.equalizer);
        singerImg = findViewById(R.id.singerImg);
        btn_pause = findViewById(R.id.btn_pause);
        btn_mute = findViewById(R.id.btn_mute);
        btn_random = findViewById(R.id.btn_random);
        btn_play = findViewById(R.id.btn_play);
        textTimer = findViewById(R.id.textTimer);  //-------------- Timer ----------
        // The starting look while the first track prepares. onPrepared switches to eq_on and shows
        // pause.
        equalizer.setImageResource(R.drawable.eq_off);
        btn_pause.setVisibility(View.GONE);
        //--------------------------------------- ListItem + TitreSong ---------------------------
        LLSong1 = findViewById(R.id.LLSong1);LLSong2 = findViewById(R.id.LLSong2);LLSong3 = findViewById(R.id.LLSong3);
        LLSong4 = findViewById(R.id.LLSong4);LLSong5 = findViewById(R.id.LLSong5);LLSong6 = findViewById(R.id.LLSong6);
        LLSong7 = findViewById(R.id.LLSong7);LLSong8 = findViewById(R.id.LLSong8);LLSong9 = findViewById(R.id.LLSong9);
        LLSong10 = findViewById(R.id.LLSong10);LLSong11 = findViewById(R.id.LLSong11);LLSong12 = findViewById(R.id.LLSong12);
        LLSong13 = findViewById(R.id.LLSong13);LLSong14 = findViewById(R.id.LLSong14);LLSong15 = findViewById(R.id.LLSong15);
        LLSong16 = findViewById(R.id.LLSong16);LLSong17 = findViewById(R.id.LLSong17);LLSong18 = findViewById(R.id.LLSong18);
        LLSong19 = findViewById(R.id.LLSong19);LLSong20 = findViewById(R.id.LLSong20);LLSong21 = findViewById(R.id.LLSong21);
        LLSong22 = findViewById(R.id.LLSong22);LLSong23 = findViewById(R.id.LLSong23);LLSong24 = findViewById(R.id.LLSong24);
        LLSong25 = findViewById(R.id.LLSong25);LLSong26 = findViewById(R.id.LLSong26);LLSong27 = findViewById(R.id.LLSong27);
        LLSong28 = findViewById(R.id.LLSong28);LLSong29 = findViewById(R.id.LLSong29);LLSong30 = findViewById(R.id.LLSong30);
        LLSong31 = findViewById(R.id.LLSong31);LLSong32 = findViewById(R.id.LLSong32);LLSong33 = findViewById(R.id.LLSong33);
        LLSong34 = findViewById(R.id.LLSong34);LLSong35 = findViewById(R.id.LLSong35);LLSong36 = findViewById(R.id.LLSong36);
        LLSong37 = findViewById(R.id.LLSong37);LLSong38 = findViewById(R.id.LLSong38);LLSong39 = findViewById(R.id.LLSong39);
        LLSong40 = findViewById(R.id.LLSong40);LLSong41 = findViewById(R.id.LLSong41);LLSong42 = findViewById(R.id.LLSong42);
        LLSong43 = findViewById(R.id.LLSong43);LLSong44 = findViewById(R.id.LLSong44);LLSong45 = findViewById(R.id.LLSong45);
        //---------------- Titres des Songs ----------------
        titreSong1 = findViewById(R.id.titreSong1);titreSong2 = findViewById(R.id.titreSong2);titreSong3 = findViewById(R.id.titreSong3);
        titreSong4 = findViewById(R.id.titreSong4);titreSong5 = findViewById(R.id.titreSong5);titreSong6 = findViewById(R.id.titreSong6);
        titreSong7 = findViewById(R.id.titreSong7);titreSong8 = findViewById(R.id.titreSong8);titreSong9 = findViewById(R.id.titreSong9);
        titreSong10 = findViewById(R.id.titreSong10);titreSong11 = findViewById(R.id.titreSong11);titreSong12 = findViewById(R.id.titreSong12);
        titreSong13 = findViewById(R.id.titreSong13);titreSong14 = findViewById(R.id.titreSong14);titreSong15 = findViewById(R.id.titreSong15);
        titreSong16 = findViewById(R.id.titreSong16);titreSong17 = findViewById(R.id.titreSong17);titreSong18 = findViewById(R.id.titreSong18);
        titreSong19 = findViewById(R.id.titreSong19);titreSong20 = findViewById(R.id.titreSong20);titreSong21 = findViewById(R.id.titreSong21);
        titreSong22 = findViewById(R.id.titreSong22);titreSong23 = findViewById(R.id.titreSong23);titreSong24 = findViewById(R.id.titreSong24);
        titreSong25 = findViewById(R.id.titreSong25);titreSong26 = findViewById(R.id.titreSong26);titreSong27 = findViewById(R.id.titreSong27);
        titreSong28 = findViewById(R.id.titreSong28);titreSong29 = findViewById(R.id.titreSong29);titreSong30 = findViewById(R.id.titreSong30);
        titreSong31 = findViewById(R.id.titreSong31);titreSong32 = findViewById(R.id.titreSong32);titreSong33 = findViewById(R.id.titreSong33);
        titreSong34 = findViewById(R.id.titreSong34);titreSong35 = findViewById(R.id.titreSong35);titreSong36 = findViewById(R.id.titreSong36);
        titreSong37 = findViewById(R.id.titreSong37);titreSong38 = findViewById(R.id.titreSong38);titreSong39 = findViewById(R.id.titreSong39);
        titreSong40 = findViewById(R.id.titreSong40);titreSong41 = findViewById(R.id.titreSong41);titreSong42 = findViewById(R.id.titreSong42);
        titreSong43 = findViewById(R.id.titreSong43);titreSong44 = findViewById(R.id.titreSong44);titreSong45 = findViewById(R.id.titreSong45);
        //----------------------- IC Songs ----------------------------------
        icSong1 = findViewById(R.id.icSong1);icSong2 = findViewById(R.id.icSong2);icSong3 = findViewById(R.id.icSong3);
        icSong4 = findViewById(R.id.icSong4);icSong5 = findViewById(R.id.icSong5);icSong6 = findViewById(R.id.icSong6);
        icSong7 = findViewById(R.id.icSong7);icSong8 = findViewById(R.id.icSong8);icSong9 = findViewById(R.id.icSong9);
        icSong10 = findViewById(R.id.icSong10);icSong11 = findViewById(R.id.icSong11);icSong12 = findViewById(R.id.icSong12);
        icSong13 = findViewById(R.id.icSong13);icSong14 = findViewById(R.id.icSong14);icSong15 = findViewById(R.id.icSong15);
        icSong16 = findViewById(R.id.icSong16);icSong17 = findViewById(R.id.icSong17);icSong18 = findViewById(R.id.icSong18);
        icSong19 = findViewById(R.id.icSong19);icSong20 = findViewById(R.id.icSong20);icSong21 = findViewById(R.id.icSong21);
        icSong22 = findViewById(R.id.icSong22);icSong23 = findViewById(R.id.icSong23);icSong24 = findViewById(R.id.icSong24);
        icSong25 = findViewById(R.id.icSong25);icSong26 = findViewById(R.id.icSong26);icSong27= findViewById(R.id.icSong27);
        icSong28 = findViewById(R.id.icSong28);icSong29 = findViewById(R.id.icSong29);icSong30 = findViewById(R.id.icSong30);
        icSong31 = findViewById(R.id.icSong31);icSong32 = findViewById(R.id.icSong32);icSong33 = findViewById(R.id.icSong33);
        icSong34 = findViewById(R.id.icSong34);icSong35 = findViewById(R.id.icSong35);icSong36 = findViewById(R.id.icSong36);
        icSong37 = findViewById(R.id.icSong37);icSong38 = findViewById(R.id.icSong38);icSong39 = findViewById(R.id.icSong39);
        icSong40 = findViewById(R.id.icSong40);icSong41 = findViewById(R.id.icSong41);icSong42 = findViewById(R.id.icSong42);
        icSong43 = findViewById(R.id.icSong43);icSong44 = findViewById(R.id.icSong44);icSong45= findViewById(R.id.icSong45);

        // The playlist ScrollView that focusOnView scrolls to the current row.
        scrollView = findViewById(R.id.ScrollPlaylist);
    }
    //-------------------------------- Service -----------------------------------------------------
    public void startService() {                                //----------- Start the service
        // Starts at most once between stops, because serviceState blocks repeat calls. The same
        // call also starts the tick.
        if(!serviceState) {
            serviceState = true;
            // Schedules the refresh tick on mHandler, so mHandler must already exist. LoadAndPlay
            // creates it before any prepared callback can call this.
            mHandler.postDelayed(mRunnable, 10);
            // ContextCompat calls startForegroundService on Android 8 and later, and startService
            // on older versions.
            ContextCompat.startForegroundService(this, new Intent(this, ExampleService.class));
        }
    }
    /**
     * The opposite of startService. It runs only while serviceState is true, clears the tick and
     * asks the system to stop ExampleService.
     */
    public void stopService() {   //-------------------- Stop the service ----------------------
        if(serviceState) {
            serviceState = false;
            Intent serviceIntent = new Intent(this, ExampleService.class);
            // Clears every pending tick, so the seek bar and timer freeze at their last values.
            mHandler.removeCallbacksAndMessages(null);
            // With an Intent argument this resolves to the Context method of the same name, not to
            // this no-argument method, so there is no recursion.
            stopService(serviceIntent);
        }
    }
    /**
     * Formats milliseconds as two-digit minutes and seconds. Whole hours are dropped first, so the
     * result wraps every 60 minutes.
     */
    public String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        // Minutes within the hour. For 125000 ms, 125000 % 3600000 = 125000 and 125000 / 60000 =
        // 2, giving "02". For 3725000 ms, one hour is dropped, leaving 125000, so it also gives
        // "02".
        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        // Seconds within the minute. For 125000 ms, 125000 % 60000 = 5000 and 5000 / 1000 = 5, so
        // the full result is "02:05".
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));
        return buf.toString();
    }
    //-------------------- Next Previous ------------------------------
    public void goNextSong(MediaPlayer mp) {
        // Picks the next song id for the current play mode and loads it in a fresh player. With an
        // empty list it shows a toast and leaves playback as it is.
        if(FavoriteList.size() == 0) {
            Toast.makeText(context,"القائمة المفضلة فارغة",Toast.LENGTH_LONG).show();
            return;
        }
        // Random mode picks any index from 0 to size - 1, so it can pick the song that just
        // played. It does not move i.
        if(playState.equals("repeat_random")){   //------------- Lire song random ----------------------
            Random rand = new Random();
            cpt = FavoriteList.get(rand.nextInt(FavoriteList.size()));
        }
        else if(playState.equals("off")) {   //---->--> songname normale
            // Normal mode steps i forward and wraps to 0 after the last index. With three
            // favorites and i = 2, the next index is 0.
            if (i < FavoriteList.size()-1) {
                i = i + 1;
            } else i = 0;

            cpt = FavoriteList.get(i);
        }
        else if(playState.equals("repeat_one")) { //--------------- Lire le même song ------------------
        }
        // In repeat_one mode no branch changes cpt, so the same song reloads. Ticks are cleared
        // before the old player is released, so no tick reads the released player.
        mHandler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.reset();
        mp.release();
        mediaPlayer = new MediaPlayer();
        // Loads cpt into the new player. Highlighting, scrolling and playback follow through
        // ChangeMusicByCpt and onPrepared.
        LoadAndPlay(cpt);
    }
    public void goPreviousSong(MediaPlayer mp) {
        // The mirror of goNextSong. It has the same empty-list guard, the same random and
        // repeat_one handling, and the same player swap, but steps backward in normal mode.
        if(FavoriteList.size() == 0) {
            Toast.makeText(context,"القائمة المفضلة فارغة",Toast.LENGTH_LONG).show();
            return;
        }
        // Random mode here is identical to goNextSong, so previous and next behave the same while
        // shuffling.
        if(playState.equals("repeat_random")){   //------------- Lire song random ----------------------
            Random rand = new Random();
            cpt = FavoriteList.get(rand.nextInt(FavoriteList.size()));
        }
        else if(playState.equals("off")){ //---->--> Lire le song précédent
            // Moving backward wraps too. From i = 0 it jumps to the last index, size - 1. Deletions
            // can leave i past the end, and then it steps back from the end of the list.
            if(i>0) i = Math.min(i, FavoriteList.size())-1;
            else i = FavoriteList.size()-1;
            cpt = FavoriteList.get(i);
        }
        else if(playState.equals("repeat_one")) { //--------------- Lire le même song ------------------
        }
        // Same teardown order as goNextSong: clear the ticks, stop and release the old player,
        // then create the new one.
        mHandler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.reset();
        mp.release();
        mediaPlayer = new MediaPlayer();
        LoadAndPlay(cpt);
    }
    //------------------- Btn Action ---------------------------------
    public void play(View v) {
        // Resumes the current player where it was paused or stopped, restarts the tick, and starts
        // the service again if stop ended it.
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        equalizer.setImageResource(R.drawable.eq_on);
        singerImg.setImageResource(R.drawable.singer);
        mediaPlayer.start();
        // Restarts the refresh that pause cleared. startService posts the runnable once more only
        // when the service is not already running.
        mHandler.postDelayed(mRunnable, 10);
        startService();  //----------------------- Start Service ----------------------
    }
    public void pause(View v) {
        // Pauses without releasing, so play can resume from the same position. The tick is
        // removed, and an interstitial is shown if one is ready.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        // With the tick removed, the seek bar and timer keep the paused position until play posts
        // the tick again.
        mHandler.removeCallbacksAndMessages(null);
        equalizer.setImageResource(R.drawable.eq_pause);
        ShowInterstitialAd(); //--------------------- Show Pub --------------------------------------
    }
    public void stop(View v) {
        // A soft stop. The player is paused and rewound but stays prepared, so play can restart it
        // without preparing again. Stop also shows an interstitial and stops the service.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        // Pause plus seekTo(0) is used here instead of MediaPlayer.stop, because a stopped player
        // would need to be prepared again before start.
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        equalizer.setImageResource(R.drawable.eq_off);
        // Rewinds the bar at once, because stopService below removes the tick that would otherwise
        // update it.
        seekBar.setProgress(0); //------------------ reset seekbar when Stop -----------------------------
        singerImg.setImageResource(R.drawable.singer_stop);
        ShowInterstitialAd(); //--------------------- Show Pub --------------------------------------
        stopService(); //----------------- Stop Service when exit -------------------------
    }
    public void StopAndClose(View v) { //---------------Stop + mRL ----------------------
        // Does the same as stop but shows no interstitial. It is used when leaving the activity,
        // from the exit dialog and after the last favorite is deleted.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0); //------------------ reset seekbar when Stop -----------------------------
        equalizer.setImageResource(R.drawable.eq_off);
        singerImg.setImageResource(R.drawable.singer_stop);
        stopService(); //----------------- Stop Service when exit -------------------------
    }
    public void forward(View v) {
        // The forward button. It goes through goNextSong, so the play mode applies as it does on
        // track completion.
        goNextSong(mediaPlayer);
    }
    public void backforward(View v) {
        // The back button. It goes through goPreviousSong and follows the current play mode.
        goPreviousSong(mediaPlayer);
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The interface callback takes the same path as the completion listener set in the tick:
        // advance according to playState.
        goNextSong(mediaPlayer);
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }
    public void minimizeApp(View v) {
        // Opens the home screen while this activity stays alive underneath, so the playing track
        // and the service continue.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {  //------------- pour exit de l'application ---------------------
        // Back doesn't close the activity directly. It opens the exit dialog, where the user
        // chooses home, minimise or exit.
        onExitApp();
    }
    public void checkMute() {
        // Reapplies the saved mute flag to the current player. muteUnmute changes only the player
        // in use at that moment, and every track change creates a new one.
        if(isMute == true) {
            mediaPlayer.setVolume(0, 0);
        }
        else {
            mediaPlayer.setVolume(1,1);
        }
    }
    public void muteUnmute(View v) {
        // Flips the mute flag and sets both channel volumes to 0 or 1 on the current player. The
        // button icon is updated to match the new state.
        if(isMute == true) {
            mediaPlayer.setVolume(1,1);
            btn_mute.setImageResource(R.drawable.ic_unmute);
            isMute = false;
        }
        else {
            mediaPlayer.setVolume(0,0);
            btn_mute.setImageResource(R.drawable.ic_mute);
            isMute = true;
        }
    }
    public void randomPlay(View v) {
        // Cycles the play mode off, then repeat_one, then repeat_random, then back to off. Each
        // step sets the button icon and shows a white toast for the new mode.
        if(playState.equals("off")) {
            btn_random.setImageResource(R.drawable.ic_repeat_one);
            playState = "repeat_one";
            Toast toast = Toast.makeText(getBaseContext(),"تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
        else if(playState.equals("repeat_one")) {
            btn_random.setImageResource(R.drawable.ic_random);
            playState = "repeat_random";
            Toast toast = Toast.makeText(getBaseContext(),"تم تفعيل وضع الإنتقال العشوائي بين الأغاني", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
        else if(playState.equals("repeat_random")) {
            btn_random.setImageResource(R.drawable.ic_repeat_all);
            playState = "off";
            Toast toast = Toast.makeText(context,"تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
    }
    // ------------------------------------ Scroll -------------------------------------------
    private final void focusOnView(final ScrollView scrollView, final View view){
        // Posts the scroll to a later turn of the main looper, so the view positions are read
        // after the caller's work has finished.
        new Handler().post(new Runnable() {
            public void run() {
                int vTop = view.getTop();
                int vBottom = view.getBottom();
                int sHeight = scrollView.getHeight();
                // Centers the row in the viewport. A row at top 800 and bottom 900 in a
                // 600-pixel-high scroll view gives (800 + 900 - 600) / 2 = 550, which places the
                // row at 250 to 350 within the visible 600.
                scrollView.smoothScrollTo(0, ((vTop + vBottom - sHeight) / 2));
            }
        });
    }
    //----------------------------- DESTROY ---------------------------------------------
    @Override
    public void onDestroy() {
        // Stops the service and tick, gives up audio focus and releases the player. The static
        // field is set to null, which tells the tick's null check that there is no player.
        super.onDestroy();
        // Runs only if serviceState is true, so after StopAndClose this call does nothing.
        stopService(); //----------------- Stop Service when exit -------------------------
        mAudioManager.abandonAudioFocus(this);
        // Stops only a player that is still playing, then releases it in every case.
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the music stream at the system level when the activity is destroyed.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    //---------- isAppINstaller ------------------
    public static boolean isAppInstalled(Context context, String packageName) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, so
        // the catch turns that case into false.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    // ---------------------- ON Exit the app --------------------------------
    private void onExitApp(){
        // Builds the exit dialog from exit_dialog on a transparent background. A tap outside
        // doesn't close it, so the user has to pick one of its buttons.
        final Dialog dialog = new Dialog(FavoriteActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        final LinearLayout btnRate = dialog.findViewById(R.id.btn_rate);
        final LinearLayout btnMinimise = dialog.findViewById(R.id.btn_minimise);
        final LinearLayout pubBtnLayout = dialog.findViewById(R.id.pub_btn);
        final LinearLayout btnExit = dialog.findViewById(R.id.btn_exit);
        final LinearLayout btnHome = dialog.findViewById(R.id.btn_home);
        final TextView txtExit = dialog.findViewById(R.id.txt_exit);  //------------------- TextMsg selon que le service joue ou non ---------------------
        //--------- btn publicité --------------------------
        if(isAppInstalled(getApplicationContext(),pubPackage)){
            pubBtnLayout.setVisibility(View.GONE);
        }
        // The ad button is hidden above when pubPackage is installed. Otherwise a tap opens the
        // pub_link resource with a view intent.
        pubBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pub_link))));
            }
        });
        // Minimise is offered only while the service runs, because only then is there playback to
        // keep going. The exit label changes with the same state.
        if(serviceState){
            txtExit.setText("خروج + إيقاف الإستماع");
            btnMinimise.setVisibility(View.VISIBLE);
        }
        else{
            btnMinimise.setVisibility(View.GONE);
            txtExit.setText("إغلاق التطبيق");
        }
        // Listeners are attached after show, but clicks are handled on the main thread after this
        // method returns, so none can be missed.
        dialog.show();
        // Stops playback and the service, then goes to the menu with a fade and finishes this
        // activity so it doesn't remain on the back stack.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent menuIntent = new Intent(FavoriteActivity.this,menuActivity.class);
                StopAndClose(v);
                dialog.dismiss();
                startActivity(menuIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                FavoriteActivity.this.finish();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebookApp();
                dialog.dismiss();
            }
        });
        // Closes the dialog and goes to the home screen without stopping playback.
        btnMinimise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minimizeApp(v);
                dialog.dismiss();
            }
        });
        // Stops playback and the service, then finishes only this activity without opening another
        // one.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAndClose(v);
                dialog.dismiss();
                FavoriteActivity.this.finish();
            }
        });
    }
    /**
     * Gains resume and losses pause, so a loss that would allow lowering the volume also pauses
     * playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {   //--------------- <= 0 is Lose Focus & > 0 is Gain Focus --------------------------
        // Focus codes of zero or below (the loss variants) pause, and positive codes (gains)
        // resume. The field controlView is passed along because pause and play don't read their
        // View argument.
        if (focusChange <= 0) {
            //LOSS. PAUSE YOUR MUSIC HERE
            pause(controlView);
        } else {
            //READY TO START PLAYBACK
            play(controlView);
        }
    }
    public void openFacebookApp() {
        // Checks whether a particular app package is installed. If it is, the page opens through
        // that app's URI scheme, and otherwise through a web address in the browser.
        try {
            // Throws if the Facebook app is not installed
            getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/PAGE_ID")));
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page")));
        }
    }
}
