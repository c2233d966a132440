/*
 * Runs a music player for 35 bundled raw audio tracks, with a scrollable playlist, per-track
 * favourites stored through TableControllerMusic, play modes, banner and interstitial ads, an exit
 * dialog and a rating prompt. The current track number cpt comes from a playlist tap or from
 * goNextSong or goPreviousSong and goes into LoadAndPlay. LoadAndPlay maps it through
 * ChangeMusicByCpt to a resource URI and a highlighted row, swaps in a new MediaPlayer and starts
 * a handler loop that refreshes the seek bar and timer every 10 ms. Every track change first
 * clears mHandler's callbacks and releases the old player before the field is replaced. The
 * foreground ExampleService starts with playback and is stopped by stop, StopAndClose or
 * onDestroy, with serviceState making repeated calls do nothing. The rating prompt depends on an
 * int counter kept in SharedPreferences and read once in onCreate.
 */
package com.belderix.eljasmih;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * In this class the audio-focus callback is registered through requestAudioFocus in onCreate.
 * Track completion goes through an anonymous listener set inside the refresh loop, and that
 * listener calls the same goNextSong as the onCompletion override below.
 */
public class playerActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Not assigned anywhere in this class, so onAudioFocusChange passes null to pause and play.
     * Neither of those methods reads its View parameter.
     */
    View controlView;
    private AudioManager mAudioManager;
    /**
     * Launch counter for the rating prompt. GetSESSION reads it from the int key "name", with 0
     * when the key is absent, and the two buttons in RateTest write a new value back.
     */
    int session;
    /**
     * Static, so its value is shared by every instance of the activity. onStart sets it and onStop
     * clears it, and the delayed task in onCreate checks it so the rating dialog opens only while
     * the activity is visible.
     */
    static boolean active = false;
    Context context;
    /**
     * Name of the SharedPreferences file: the application package name followed by "PFR".
     * GetSESSION and both rating buttons open the same file through this value, so it must stay
     * identical for all three.
     */
    String PreferanceRate;

    private AdView mAdView;

    /////****** Interstitial AD ******/////
    public InterstitialAd mInterstitialAd;
    //*******/ APPLICATION INSTALED *******/
    String pubPackage;

    /**
     * Two days in milliseconds: 86,400,000 × 2 = 172,800,000. The product is computed in int
     * arithmetic, which stays below the int maximum of 2,147,483,647 before it widens to long.
     */
    final long waitDays = 86400000 * 2;
    /**
     * Number of playable tracks. It bounds the random picks in goNextSong and goPreviousSong, and
     * it matches the 35 cases of ChangeMusicByCpt and the 35 titles set by LoadTitre; rows 36 to
     * 45 are hidden.
     */
    int nbrZik = 35;
    /**
     * Current track number, 1-based and starting at 1. Each navigation path writes it and then
     * passes it to LoadAndPlay, and ChangeMusicByCpt resets it to 1 whenever it falls outside
     * 1..35.
     */
    private int cpt = 1;
    /**
     * Mute state that outlives each MediaPlayer instance. checkMute applies it to every freshly
     * created player, and muteUnmute flips it.
     */
    boolean isMute = false;
    /**
     * Play mode, compared with equals in goNextSong and goPreviousSong. randomPlay cycles it
     * through "off", "repeat_one" and "repeat_random".
     */
    String playState = "off";
    /**
     * Recreated on the main thread by each LoadAndPlay call and carries the refresh loop. pause,
     * stopService and every track change stop that loop by calling
     * removeCallbacksAndMessages(null) on it.
     */
    public Handler mHandler;
    /**
     * Reused carrier for inserts. FavBtnAction sets its musicID just before each tc_music.create
     * call.
     */
    MusicObject musicObject;
    TableControllerMusic tc_music;
    /**
     * In-memory copy of the favourite track ids, loaded by initFavoritItems. FavBtnAction adds or
     * removes an id only after the matching database write reports success.
     */
    ArrayList<Integer> FavoriteList;
    /**
     * True from startService until stopService, so repeated calls to either method do nothing.
     * onExitApp also reads it to choose the dialog's label and to decide whether to offer the
     * minimise button.
     */
    boolean serviceState = false;

    /**
     * Replaced on every track change. Listeners and tasks read this field when they run rather
     * than keeping a reference, so they always reach the current player; onDestroy sets it to null
     * after release.
     */
    public MediaPlayer mediaPlayer;

    ImageButton btn_pause, btn_play, btn_mute, btn_random;

    /**
     * GIF view whose image shows the playback state: eq_on while playing, eq_pause after pause,
     * and eq_off after stop and at startup.
     */
    GifImageView equalizer;

    ImageView singerImg;
    SeekBar seekBar;
    public TextView textTimer;
    /**
     * android.resource URI of the current track. ChangeMusicByCpt sets it, and LoadAndPlay uses it
     * right after to create the player.
     */
    String filename;
    /**
     * Refresh task, rebuilt by each LoadAndPlay call. play and startService post it again after a
     * 10 ms delay.
     */
    private Runnable mRunnable;
    /**
     * Playlist container. focusOnView scrolls it to center the current row.
     */
    ScrollView scrollView;
    /**
     * Forty-five playlist rows. The title, play-state icon and favourite icon declared next use
     * the same index, so index n in every group belongs to row n and track n.
     */
    LinearLayout LLSong1, LLSong2, LLSong3, LLSong4, LLSong5, LLSong6, LLSong7, LLSong8, LLSong9
            , LLSong10, LLSong11, LLSong12, LLSong13, LLSong14, LLSong15, LLSong16, LLSong17, LLSong18, LLSong19
            , LLSong20, LLSong21, LLSong22, LLSong23, LLSong24, LLSong25, LLSong26, LLSong27, LLSong28, LLSong29
            , LLSong30, LLSong31, LLSong32, LLSong33, LLSong34, LLSong35, LLSong36, LLSong37, LLSong38, LLSong39
            , LLSong40, LLSong41, LLSong42, LLSong43, LLSong44, LLSong45;
    TextView titreSong1, titreSong2, titreSong3, titreSong4, titreSong5, titreSong6, titreSong7, titreSong8, titreSong9
            , titreSong10, titreSong11, titreSong12, titreSong13, titreSong14, titreSong15, titreSong16, titreSong17, titreSong18, titreSong19
            , titreSong20, titreSong21, titreSong22, titreSong23, titreSong24, titreSong25, titreSong26, titreSong27, titreSong28, titreSong29
            , titreSong30, titreSong31, titreSong32, titreSong33, titreSong34, titreSong35, titreSong36, titreSong37, titreSong38, titreSong39
            , titreSong40, titreSong41, titreSong42, titreSong43, titreSong44, titreSong45;
    ImageView icSong1, icSong2, icSong3, icSong4, icSong5, icSong6, icSong7, icSong8, icSong9
            , icSong10, icSong11, icSong12, icSong13, icSong14, icSong15, icSong16, icSong17, icSong18, icSong19
            , icSong20, icSong21, icSong22, icSong23, icSong24, icSong25, icSong26, icSong27, icSong28, icSong29
            , icSong30, icSong31, icSong32, icSong33, icSong34, icSong35, icSong36, icSong37, icSong38, icSong39
            , icSong40, icSong41, icSong42, icSong43, icSong44, icSong45;
    ImageView icFav1, icFav2, icFav3, icFav4, icFav5, icFav6, icFav7, icFav8, icFav9
            , icFav10, icFav11, icFav12, icFav13, icFav14, icFav15, icFav16, icFav17, icFav18, icFav19
            , icFav20, icFav21, icFav22, icFav23, icFav24, icFav25, icFav26, icFav27, icFav28, icFav29
            , icFav30, icFav31, icFav32, icFav33, icFav34, icFav35, icFav36, icFav37, icFav38, icFav39
            , icFav40, icFav41, icFav42, icFav43, icFav44, icFav45;


    /**
     * The order of steps matters. initViews must find the views before any other method touches
     * them, and the titles and first highlight are set before LoadAndPlay(1) starts the first
     * track at once; the click handlers are attached after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // This first player never plays. LoadAndPlay sees that it is not playing, releases it and
        // replaces it with one created for the track resource.
        mediaPlayer = new MediaPlayer();

        context = this;
        PreferanceRate = this.context.getApplicationContext().getPackageName() + "PFR";

        musicObject = new MusicObject();
        tc_music = new TableControllerMusic(context);
        FavoriteList = new ArrayList<>();

        pubPackage = getString(R.string.pub_package);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests focus for STREAM_MUSIC with this activity as the listener. From then on
        // onAudioFocusChange pauses playback on any focus loss and resumes it on a gain.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Must run before the steps that follow, because each of them dereferences view fields
        // that only this method fills.
        initViews();
        // Marks the stored favourites before DBWorkingAction attaches the click handlers, so each
        // heart starts in its saved state.
        initFavoritItems();
        HideUnusedItems();

        // Row 1 is highlighted before LoadAndPlay runs with cpt still at 1. ChangeMusicByCpt then
        // paints the same row again and adds the scroll.
        LLSong1.setBackgroundResource(R.drawable.bg_list_focused);
        LoadTitre();
        LoadAndPlay(cpt);
        ChooseMusicOnListClick();
        DBWorkingAction();


        // Reads the stored counter synchronously, so session is set before the delayed check below
        // can run RateTest.
        GetSESSION();
        // A Handler created here is bound to the main looper, so RateTest runs on the UI thread
        // 10,000 ms (10 s) later. If the activity has been stopped by then, the active check skips
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (active == true) {
                    RateTest();
                }
            }
        }, 10000);



        // GOOGLE ADMOB Show AD
        View adContainer = findViewById(R.id.linLiFihaAdView);

        // The banner is built in code with the standard BANNER size and the unit id from
        // SplashScreen, then appended to the linLiFihaAdView container. The container must be a
        // LinearLayout for the cast on the next lines to succeed.
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(SplashScreen.BannerAdm);
        ((LinearLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // *******/ GOOGLE ADMOB Show INTERSTITIALl AD /*******
        mInterstitialAd = new InterstitialAd(this);
        // One interstitial is loaded at startup. The listener below starts loading a new one each
        // time a shown ad closes, so pause and stop can find another ad ready later.
        mInterstitialAd.setAdUnitId(SplashScreen.intersAdm);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    public void HideUnusedItems() {
        // Rows 36 to 45 exist in the layout and receive click handlers, but ChangeMusicByCpt loads
        // only tracks 1 to 35. GONE removes these rows from the layout instead of leaving blank
        // entries.
        LLSong36.setVisibility(View.GONE);
        LLSong37.setVisibility(View.GONE);
        LLSong38.setVisibility(View.GONE);
        LLSong39.setVisibility(View.GONE);
        LLSong40.setVisibility(View.GONE);
        LLSong41.setVisibility(View.GONE);
        LLSong42.setVisibility(View.GONE);
        LLSong43.setVisibility(View.GONE);
        LLSong44.setVisibility(View.GONE);
        LLSong45.setVisibility(View.GONE);
    }

    /*********************** Favorit DataBase Part ****************************/

    public void initFavoritItems() {
        // Replaces FavoriteList with the stored ids and fills the heart of every id from 1 to 35.
        // Any other id reaches the default branch and changes nothing, and icons whose ids are
        // absent keep their current background.
        FavoriteList = tc_music.getAllMusics();

        // For example, with stored ids [3, 17], the loop hits case 3 and then case 17 and fills
        // icFav3 and icFav17.
        for (int i = 0; i < FavoriteList.size(); i++) {
            switch (FavoriteList.get(i)) {
                case 1:
                    icFav1.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 2:
                    icFav2.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 3:
                    icFav3.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 4:
                    icFav4.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 5:
                    icFav5.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 6:
                    icFav6.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 7:
                    icFav7.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 8:
                    icFav8.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 9:
                    icFav9.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 10:
                    icFav10.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 11:
                    icFav11.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 12:
                    icFav12.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 13:
                    icFav13.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 14:
                    icFav14.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 15:
                    icFav15.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 16:
                    icFav16.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 17:
                    icFav17.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 18:
                    icFav18.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 19:
                    icFav19.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 20:
                    icFav20.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 21:
                    icFav21.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 22:
                    icFav22.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 23:
                    icFav23.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 24:
                    icFav24.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 25:
                    icFav25.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 26:
                    icFav26.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 27:
                    icFav27.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 28:
                    icFav28.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 29:
                    icFav29.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 30:
                    icFav30.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 31:
                    icFav31.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 32:
                    icFav32.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 33:
                    icFav33.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 34:
                    icFav34.setBackgroundResource(R.drawable.ic_fav);
                    break;
                case 35:
                    icFav35.setBackgroundResource(R.drawable.ic_fav);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles one favourite. The database, through MusicExiste, decides between insert and delete,
     * not FavoriteList. The list and the icon change only after create or delete returns true; on
     * false a plain toast appears and nothing else changes.
     */
    public void FavBtnAction(View v, int MusicID) {
        if (tc_music.MusicExiste(MusicID) == false) { // if Music Doesnt exist in database >> Save it
            // musicObject is shared between calls, so its musicID must be set immediately before
            // create.
            musicObject.musicID = MusicID;
            if (tc_music.create(musicObject) == true) { // to create this row
                FavoriteList.add(MusicID);

                // v is the icon that was tapped, passed in by DBWorkingAction, so the heart of
                // that row switches to filled.
                v.setBackgroundResource(R.drawable.ic_fav);

                Toast toast = Toast.makeText(context, "تم إضافة هذه الأغنية إلى قائمتك المفضلة ", Toast.LENGTH_SHORT);
                // The toast's default view is restyled: a green background for an added favourite,
                // a red one for a removed favourite, and white centered text in both cases.
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_green);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();

            } else {
                Toast.makeText(context, "حدث مشكل أثناء إضافة هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        } else { // if Music EXist in database >> Delete it
            if (tc_music.delete(MusicID) == true) { // to delete this row
                v.setBackgroundResource(R.drawable.ic_unfav);

                // Compares each entry with MusicID and removes the ones that match. Each Integer
                // is unboxed for the == test, so numeric values are compared, not references.
                for (int i = 0; i < FavoriteList.size(); i++) {
                    if (FavoriteList.get(i) == MusicID) {
                        FavoriteList.remove(i);
                    }
                }

                Toast toast = Toast.makeText(context, "تم حذف هذه الأغنية من قائمتك المفضلة", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_red);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
            } else {
                Toast.makeText(context, "حدث مشكل أثناء حذف هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds all 45 heart icons to FavBtnAction. Each listener holds its icon and number as
     * constants, so icon n always toggles favourite n, including icons 36 to 45 whose rows are
     * hidden.
     */
    public void DBWorkingAction() {
        icFav1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav1, 1);
            }
        });
        icFav2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav2, 2);
            }
        });
        icFav3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav3, 3);
            }
        });
        icFav4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav4, 4);
            }
        });
        icFav5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav5, 5);
            }
        });
        icFav6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav6, 6);
            }
        });
        icFav7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav7, 7);
            }
        });
        icFav8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav8, 8);
            }
        });
        icFav9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav9, 9);
            }
        });
        icFav10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav10, 10);
            }
        });
        icFav11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav11, 11);
            }
        });
        icFav12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav12, 12);
            }
        });
        icFav13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav13, 13);
            }
        });
        icFav14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav14, 14);
            }
        });
        icFav15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav15, 15);
            }
        });
        icFav16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav16, 16);
            }
        });
        icFav17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav17, 17);
            }
        });
        icFav18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav18, 18);
            }
        });
        icFav19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav19, 19);
            }
        });
        icFav20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav20, 20);
            }
        });
        icFav21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav21, 21);
            }
        });
        icFav22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav22, 22);
            }
        });
        icFav23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav23, 23);
            }
        });
        icFav24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav24, 24);
            }
        });
        icFav25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav25, 25);
            }
        });
        icFav26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav26, 26);
            }
        });
        icFav27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav27, 27);
            }
        });
        icFav28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav28, 28);
            }
        });
        icFav29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav29, 29);
            }
        });
        icFav30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav30, 30);
            }
        });
        icFav31.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav31, 31);
            }
        });
        icFav32.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav32, 32);
            }
        });
        icFav33.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav33, 33);
            }
        });
        icFav34.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav34, 34);
            }
        });
        icFav35.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav35, 35);
            }
        });
        icFav36.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav36, 36);
            }
        });
        icFav37.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav37, 37);
            }
        });
        icFav38.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav38, 38);
            }
        });
        icFav39.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav39, 39);
            }
        });
        icFav40.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav40, 40);
            }
        });
        icFav41.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav41, 41);
            }
        });
        icFav42.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav42, 42);
            }
        });
        icFav43.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav43, 43);
            }
        });
        icFav44.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav44, 44);
            }
        });
        icFav45.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FavBtnAction(icFav45, 45);
            }
        });
    }

    /*********************** Ctrl + Full Music ****************************/

    private void ShowInterstitialAd() {
        // Shows the interstitial only when isLoaded reports true; otherwise it returns without
        // effect and playback control goes on. pause and stop call it.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Handles a playlist tap: v is the row, song is its play-state icon and idSong is the track
     * number.
     */
    public void ChooseMusicActionBtn(View v, View song, int idSong) {
        // The refresh ticks are cleared, and the old player is stopped, reset and released before
        // the field is replaced, so no second tick loop starts and its native resources are freed.
        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        // cpt is updated before LoadAndPlay, so later next and previous steps count from the
        // tapped track.
        cpt = idSong;
        LoadAndPlay(cpt);
        // LoadAndPlay has already painted a highlight through ChangeMusicByCpt. These lines
        // repaint using the views passed in, so the tapped row is the one left focused.
        initListItemsColor();
        v.setBackgroundResource(R.drawable.bg_list_focused);
        song.setBackgroundResource(R.drawable.ic_playnow);
    }

    private void ChooseMusicOnListClick() {
        // Binds rows 1 to 45 to ChooseMusicActionBtn. Each listener carries its own row, icon and
        // track number as fixed values.
        LLSong1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong1, icSong1, 1);
            }
        });
        LLSong2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong2, icSong2, 2);
            }
        });
        LLSong3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong3, icSong3, 3);
            }
        });
        LLSong4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong4, icSong4, 4);
            }
        });
        LLSong5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong5, icSong5, 5);
            }
        });
        LLSong6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong6, icSong6, 6);
            }
        });
        LLSong7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong7, icSong7, 7);
            }
        });
        LLSong8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong8, icSong8, 8);
            }
        });
        LLSong9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong9, icSong9, 9);
            }
        });
        LLSong10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong10, icSong10, 10);
            }
        });
        LLSong11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong11, icSong11, 11);
            }
        });
        LLSong12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong12, icSong12, 12);
            }
        });
        LLSong13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong13, icSong13, 13);
            }
        });
        LLSong14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong14, icSong14, 14);
            }
        });
        LLSong15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong15, icSong15, 15);
            }
        });
        LLSong16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong16, icSong16, 16);
            }
        });
        LLSong17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong17, icSong17, 17);
            }
        });
        LLSong18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong18, icSong18, 18);
            }
        });
        LLSong19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong19, icSong19, 19);
            }
        });
        LLSong20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong20, icSong20, 20);
            }
        });
        LLSong21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong21, icSong21, 21);
            }
        });
        LLSong22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong22, icSong22, 22);
            }
        });
        LLSong23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong23, icSong23, 23);
            }
        });
        LLSong24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong24, icSong24, 24);
            }
        });
        LLSong25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong25, icSong25, 25);
            }
        });
        LLSong26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong26, icSong26, 26);
            }
        });
        LLSong27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong27, icSong27, 27);
            }
        });
        LLSong28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong28, icSong28, 28);
            }
        });
        LLSong29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong29, icSong29, 29);
            }
        });
        LLSong30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong30, icSong30, 30);
            }
        });
        LLSong31.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong31, icSong31, 31);
            }
        });
        LLSong32.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong32, icSong32, 32);
            }
        });
        LLSong33.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong33, icSong33, 33);
            }
        });
        LLSong34.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong34, icSong34, 34);
            }
        });
        LLSong35.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong35, icSong35, 35);
            }
        });
        LLSong36.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong36, icSong36, 36);
            }
        });
        LLSong37.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong37, icSong37, 37);
            }
        });
        LLSong38.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong38, icSong38, 38);
            }
        });
        LLSong39.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong39, icSong39, 39);
            }
        });
        LLSong40.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong40, icSong40, 40);
            }
        });
        LLSong41.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong41, icSong41, 41);
            }
        });
        LLSong42.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong42, icSong42, 42);
            }
        });
        LLSong43.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong43, icSong43, 43);
            }
        });
        LLSong44.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong44, icSong44, 44);
            }
        });
        LLSong45.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong45, icSong45, 45);
            }
        });
    }

    private void LoadTitre() {
        // Fills titles 1 to 35 from the string resources titreSong1 to titreSong35. Titles 36 to
        // 45 are not set here and keep whatever text the layout gives them.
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

    private void initListItemsColor() {
        // Resets all 45 rows to the plain background and play icon. The caller then paints one
        // row, so only that row shows as current.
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

    private void ChangeMusicActionCase(View v, View song, int idSong) {
        filename = "android.resource://" + getPackageName() + "/raw/song" + idSong;
        // Clearing every row first removes the highlight of the previous track before this row is
        // marked and scrolled into view.
        initListItemsColor();
        v.setBackgroundResource(R.drawable.bg_list_focused);
        song.setBackgroundResource(R.drawable.ic_playnow);
        focusOnView(scrollView, v);
    }

    private void ChangeMusicByCpt(int c) {
        // Maps a track number to its row and icon; cases 1 to 35 map one to one. Any other value
        // takes the default branch: 36 after goNextSong steps past track 35, or 0 after
        // goPreviousSong steps back from track 1. The default resets to track 1, so the playlist
        // wraps from the end to the start.
        switch (c) {
            case 1:
                ChangeMusicActionCase(LLSong1, icSong1, c);
                break;
            case 2:
                ChangeMusicActionCase(LLSong2, icSong2, c);
                break;
            case 3:
                ChangeMusicActionCase(LLSong3, icSong3, c);
                break;
            case 4:
                ChangeMusicActionCase(LLSong4, icSong4, c);
                break;
            case 5:
                ChangeMusicActionCase(LLSong5, icSong5, c);
                break;
            case 6:
                ChangeMusicActionCase(LLSong6, icSong6, c);
                break;
            case 7:
                ChangeMusicActionCase(LLSong7, icSong7, c);
                break;
            case 8:
                ChangeMusicActionCase(LLSong8, icSong8, c);
                break;
            case 9:
                ChangeMusicActionCase(LLSong9, icSong9, c);
                break;
            case 10:
                ChangeMusicActionCase(LLSong10, icSong10, c);
                break;
            case 11:
                ChangeMusicActionCase(LLSong11, icSong11, c);
                break;
            case 12:
                ChangeMusicActionCase(LLSong12, icSong12, c);
                break;
            case 13:
                ChangeMusicActionCase(LLSong13, icSong13, c);
                break;
            case 14:
                ChangeMusicActionCase(LLSong14, icSong14, c);
                break;
            case 15:
                ChangeMusicActionCase(LLSong15, icSong15, c);
                break;
            case 16:
                ChangeMusicActionCase(LLSong16, icSong16, c);
                break;
            case 17:
                ChangeMusicActionCase(LLSong17, icSong17, c);
                break;
            case 18:
                ChangeMusicActionCase(LLSong18, icSong18, c);
                break;
            case 19:
                ChangeMusicActionCase(LLSong19, icSong19, c);
                break;

            case 20:
                ChangeMusicActionCase(LLSong20, icSong20, c);
                break;
            case 21:
                ChangeMusicActionCase(LLSong21, icSong21, c);
                break;
            case 22:
                ChangeMusicActionCase(LLSong22, icSong22, c);
                break;
            case 23:
                ChangeMusicActionCase(LLSong23, icSong23, c);
                break;
            case 24:
                ChangeMusicActionCase(LLSong24, icSong24, c);
                break;
            case 25:
                ChangeMusicActionCase(LLSong25, icSong25, c);
                break;
            case 26:
                ChangeMusicActionCase(LLSong26, icSong26, c);
                break;
            case 27:
                ChangeMusicActionCase(LLSong27, icSong27, c);
                break;
            case 28:
                ChangeMusicActionCase(LLSong28, icSong28, c);
                break;
            case 29:
                ChangeMusicActionCase(LLSong29, icSong29, c);
                break;

            case 30:
                ChangeMusicActionCase(LLSong30, icSong30, c);
                break;
            case 31:
                ChangeMusicActionCase(LLSong31, icSong31, c);
                break;
            case 32:
                ChangeMusicActionCase(LLSong32, icSong32, c);
                break;
            case 33:
                ChangeMusicActionCase(LLSong33, icSong33, c);
                break;
            case 34:
                ChangeMusicActionCase(LLSong34, icSong34, c);
                break;
            case 35:
                ChangeMusicActionCase(LLSong35, icSong35, c);
                break;

            default:
                // cpt is written here as well as filename, so the next and previous steps count
                // from 1 afterwards.
                cpt = 1;
                filename = "android.resource://" + getPackageName() + "/raw/song" + cpt;
                initListItemsColor();
                LLSong1.setBackgroundResource(R.drawable.bg_list_focused);
                icSong1.setBackgroundResource(R.drawable.ic_playnow);
                focusOnView(scrollView, LLSong1);
                break;
        }
    }


    private void LoadAndPlay(int c) {
        // When c is outside 1..35, this call rewrites cpt to 1 and filename to track 1, so the
        // track that plays can differ from c.
        ChangeMusicByCpt(c);

        // Every caller replaces mediaPlayer with a fresh, unprepared MediaPlayer before calling
        // here. That player is never playing, so this branch always releases it and swaps in a
        // prepared player for filename. The order matters: ChangeMusicByCpt must run first to set
        // filename.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            // MediaPlayer.create prepares the player synchronously and returns it ready to start,
            // or null if the resource cannot be opened.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(filename));
            // A new player starts at full volume, so the stored mute state is applied before
            // start.
            checkMute();
            mediaPlayer.start();
        }


        // The UI is set to the playing state whether or not the branch above ran.
        equalizer.setImageResource(R.drawable.eq_on);
        singerImg.setImageResource(R.drawable.singer);
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        // A fresh handler is created on each call. ChooseMusicActionBtn, goNextSong and
        // goPreviousSong clear the callbacks of the previous handler before they reach this point.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick reads the duration and position in milliseconds from the current
                // mediaPlayer field and sets them as the seek bar's max and progress. It prints
                // them as mm:ss / mm:ss; for example, position 65,000 and duration 200,000 give
                // 01:05 / 03:20.
                if (mediaPlayer != null) {
                    int mDuration = mediaPlayer.getDuration();
                    seekBar.setMax(mDuration);
                    int mPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(mPosition);

                    textTimer.setText(getTimeString(mPosition) + " / " + getTimeString(mDuration));

                    // The completion and seek listeners are set again on every tick, each call
                    // replacing the previous listener, so a newly created player gets both on the
                    // first tick. On completion, goNextSong chooses the next track according to
                    // playState.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goNextSong(mediaPlayer);
                        }
                    });
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only drags by the user seek the player. Progress set by the tick
                            // itself arrives with fromUser false and is ignored, so the loop does
                            // not seek the player to its own position.
                            if (mediaPlayer != null && fromUser)
                                mediaPlayer.seekTo(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                // The task posts itself again every 10 ms until something calls
                // removeCallbacksAndMessages(null) on mHandler.
                mHandler.postDelayed(this, 10);
            }
        };
        // Calling run() directly makes the first update happen at once instead of after the first
        // delay.
        mRunnable.run();
        // Starts the foreground service with the first track. Later calls return at once while
        // serviceState is true.
        startService();
    }

    private void initViews() {
        // Looks up every view this class uses. The layout must define every id looked up here,
        // because findViewById returns null for an id it lacks and later calls on that field would
        // fail.
        seekBar = findViewById(R.id.seekbar);

        icFav1 = findViewById(R.id.icFav1);
        icFav2 = findViewById(R.id.icFav2);
        icFav3 = findViewById(R.id.icFav3);
        icFav4 = findViewById(R.id.icFav4);
        icFav5 = findViewById(R.id.icFav5);

        icFav6 = findViewById(R.id.icFav6);
        icFav7 = findViewById(R.id.icFav7);
        icFav8 = findViewById(R.id.icFav8);
        icFav9 = findViewById(R.id.icFav9);
        icFav10 = findViewById(R.id.icFav10);

        icFav11 = findViewById(R.id.icFav11);
        icFav12 = findViewById(R.id.icFav12);
        icFav13 = findViewById(R.id.icFav13);
        icFav14 = findViewById(R.id.icFav14);
        icFav15 = findViewById(R.id.icFav15);

        icFav16 = findViewById(R.id.icFav16);
        icFav17 = findViewById(R.id.icFav17);
        icFav18 = findViewById(R.id.icFav18);
        icFav19 = findViewById(R.id.icFav19);
        icFav20 = findViewById(R.id.icFav20);

        icFav21 = findViewById(R.id.icFav21);
        icFav22 = findViewById(R.id.icFav22);
        icFav23 = findViewById(R.id.icFav23);
        icFav24 = findViewById(R.id.icFav24);
        icFav25 = findViewById(R.id.icFav25);

        icFav26 = findViewById(R.id.icFav26);
        icFav27 = findViewById(R.id.icFav27);
        icFav28 = findViewById(R.id.icFav28);
        icFav29 = findViewById(R.id.icFav29);
        icFav30 = findViewById(R.id.icFav30);

        icFav31 = findViewById(R.id.icFav31);
        icFav32 = findViewById(R.id.icFav32);
        icFav33 = findViewById(R.id.icFav33);
        icFav34 = findViewById(R.id.icFav34);
        icFav35 = findViewById(R.id.icFav35);

        icFav36 = findViewById(R.id.icFav36);
        icFav37 = findViewById(R.id.icFav37);
        icFav38 = findViewById(R.id.icFav38);
        icFav39 = findViewById(R.id.icFav39);
        icFav40 = findViewById(R.id.icFav40);

        icFav41 = findViewById(R.id.icFav41);
        icFav42 = findViewById(R.id.icFav42);
        icFav43 = findViewById(R.id.icFav43);
        icFav44 = findViewById(R.id.icFav44);
        icFav45 = findViewById(R.id.icFav45);

        equalizer = findViewById(R.id.equalizer);
        singerImg = findViewById(R.id.singerImg);
        btn_pause = findViewById(R.id.btn_pause);
        btn_mute = findViewById(R.id.btn_mute);
        btn_random = findViewById(R.id.btn_random);
        btn_play = findViewById(R.id.btn_play);
        textTimer = findViewById(R.id.textTimer);

        // The screen starts in the stopped state, with the equalizer off and the pause button
        // hidden, until LoadAndPlay switches it to the playing look.
        equalizer.setImageResource(R.drawable.eq_off);
        btn_pause.setVisibility(View.GONE);

        LLSong1 = findViewById(R.id.LLSong1);
        LLSong2 = findViewById(R.id.LLSong2);
        LLSong3 = findViewById(R.id.LLSong3);
        LLSong4 = findViewById(R.id.LLSong4);
        LLSong5 = findViewById(R.id.LLSong5);
        LLSong6 = findViewById(R.id.LLSong6);
        LLSong7 = findViewById(R.id.LLSong7);
        LLSong8 = findViewById(R.id.LLSong8);
        LLSong9 = findViewById(R.id.LLSong9);

        LLSong10 = findViewById(R.id.LLSong10);
        LLSong11 = findViewById(R.id.LLSong11);
        LLSong12 = findViewById(R.id.LLSong12);
        LLSong13 = findViewById(R.id.LLSong13);
        LLSong14 = findViewById(R.id.LLSong14);
        LLSong15 = findViewById(R.id.LLSong15);
        LLSong16 = findViewById(R.id.LLSong16);
        LLSong17 = findViewById(R.id.LLSong17);
        LLSong18 = findViewById(R.id.LLSong18);
        LLSong19 = findViewById(R.id.LLSong19);

        LLSong20 = findViewById(R.id.LLSong20);
        LLSong21 = findViewById(R.id.LLSong21);
        LLSong22 = findViewById(R.id.LLSong22);
        LLSong23 = findViewById(R.id.LLSong23);
        LLSong24 = findViewById(R.id.LLSong24);
        LLSong25 = findViewById(R.id.LLSong25);
        LLSong26 = findViewById(R.id.LLSong26);
        LLSong27 = findViewById(R.id.LLSong27);
        LLSong28 = findViewById(R.id.LLSong28);
        LLSong29 = findViewById(R.id.LLSong29);

        LLSong30 = findViewById(R.id.LLSong30);
        LLSong31 = findViewById(R.id.LLSong31);
        LLSong32 = findViewById(R.id.LLSong32);
        LLSong33 = findViewById(R.id.LLSong33);
        LLSong34 = findViewById(R.id.LLSong34);
        LLSong35 = findViewById(R.id.LLSong35);

        LLSong36 = findViewById(R.id.LLSong36);
        LLSong37 = findViewById(R.id.LLSong37);
        LLSong38 = findViewById(R.id.LLSong38);
        LLSong39 = findViewById(R.id.LLSong39);
        LLSong40 = findViewById(R.id.LLSong40);

        LLSong41 = findViewById(R.id.LLSong41);
        LLSong42 = findViewById(R.id.LLSong42);
        LLSong43 = findViewById(R.id.LLSong43);
        LLSong44 = findViewById(R.id.LLSong44);
        LLSong45 = findViewById(R.id.LLSong45);

        titreSong1 = findViewById(R.id.titreSong1);
        titreSong2 = findViewById(R.id.titreSong2);
        titreSong3 = findViewById(R.id.titreSong3);
        titreSong4 = findViewById(R.id.titreSong4);
        titreSong5 = findViewById(R.id.titreSong5);
        titreSong6 = findViewById(R.id.titreSong6);
        titreSong7 = findViewById(R.id.titreSong7);
        titreSong8 = findViewById(R.id.titreSong8);
        titreSong9 = findViewById(R.id.titreSong9);

        titreSong10 = findViewById(R.id.titreSong10);
        titreSong11 = findViewById(R.id.titreSong11);
        titreSong12 = findViewById(R.id.titreSong12);
        titreSong13 = findViewById(R.id.titreSong13);
        titreSong14 = findViewById(R.id.titreSong14);
        titreSong15 = findViewById(R.id.titreSong15);
        titreSong16 = findViewById(R.id.titreSong16);
        titreSong17 = findViewById(R.id.titreSong17);
        titreSong18 = findViewById(R.id.titreSong18);
        titreSong19 = findViewById(R.id.titreSong19);

        titreSong20 = findViewById(R.id.titreSong20);
        titreSong21 = findViewById(R.id.titreSong21);
        titreSong22 = findViewById(R.id.titreSong22);
        titreSong23 = findViewById(R.id.titreSong23);
        titreSong24 = findViewById(R.id.titreSong24);
        titreSong25 = findViewById(R.id.titreSong25);
        titreSong26 = findViewById(R.id.titreSong26);
        titreSong27 = findViewById(R.id.titreSong27);
        titreSong28 = findViewById(R.id.titreSong28);
        titreSong29 = findViewById(R.id.titreSong29);

        titreSong30 = findViewById(R.id.titreSong30);
        titreSong31 = findViewById(R.id.titreSong31);
        titreSong32 = findViewById(R.id.titreSong32);
        titreSong33 = findViewById(R.id.titreSong33);
        titreSong34 = findViewById(R.id.titreSong34);
        titreSong35 = findViewById(R.id.titreSong35);

        titreSong36 = findViewById(R.id.titreSong36);
        titreSong37 = findViewById(R.id.titreSong37);
        titreSong38 = findViewById(R.id.titreSong38);
        titreSong39 = findViewById(R.id.titreSong39);
        titreSong40 = findViewById(R.id.titreSong40);

        titreSong41 = findViewById(R.id.titreSong41);
        titreSong42 = findViewById(R.id.titreSong42);
        titreSong43 = findViewById(R.id.titreSong43);
        titreSong44 = findViewById(R.id.titreSong44);
        titreSong45 = findViewById(R.id.titreSong45);

        icSong1 = findViewById(R.id.icSong1);
        icSong2 = findViewById(R.id.icSong2);
        icSong3 = findViewById(R.id.icSong3);
        icSong4 = findViewById(R.id.icSong4);
        icSong5 = findViewById(R.id.icSong5);
        icSong6 = findViewById(R.id.icSong6);
        icSong7 = findViewById(R.id.icSong7);
        icSong8 = findViewById(R.id.icSong8);
        icSong9 = findViewById(R.id.icSong9);

        icSong10 = findViewById(R.id.icSong10);
        icSong11 = findViewById(R.id.icSong11);
        icSong12 = findViewById(R.id.icSong12);
        icSong13 = findViewById(R.id.icSong13);
        icSong14 = findViewById(R.id.icSong14);
        icSong15 = findViewById(R.id.icSong15);
        icSong16 = findViewById(R.id.icSong16);
        icSong17 = findViewById(R.id.icSong17);
        icSong18 = findViewById(R.id.icSong18);
        icSong19 = findViewById(R.id.icSong19);

        icSong20 = findViewById(R.id.icSong20);
        icSong21 = findViewById(R.id.icSong21);
        icSong22 = findViewById(R.id.icSong22);
        icSong23 = findViewById(R.id.icSong23);
        icSong24 = findViewById(R.id.icSong24);
        icSong25 = findViewById(R.id.icSong25);
        icSong26 = findViewById(R.id.icSong26);
        icSong27 = findViewById(R.id.icSong27);
        icSong28 = findViewById(R.id.icSong28);
        icSong29 = findViewById(R.id.icSong29);

        icSong30 = findViewById(R.id.icSong30);
        icSong31 = findViewById(R.id.icSong31);
        icSong32 = findViewById(R.id.icSong32);
        icSong33 = findViewById(R.id.icSong33);
        icSong34 = findViewById(R.id.icSong34);
        icSong35 = findViewById(R.id.icSong35);

        icSong36 = findViewById(R.id.icSong36);
        icSong37 = findViewById(R.id.icSong37);
        icSong38 = findViewById(R.id.icSong38);
        icSong39 = findViewById(R.id.icSong39);
        icSong40 = findViewById(R.id.icSong40);

        icSong41 = findViewById(R.id.icSong41);
        icSong42 = findViewById(R.id.icSong42);
        icSong43 = findViewById(R.id.icSong43);
        icSong44 = findViewById(R.id.icSong44);
        icSong45 = findViewById(R.id.icSong45);

        scrollView = findViewById(R.id.ScrollPlaylist);
    }

    /*********************** Background Running Operations ****************************/

    public void startService() {
        // Posts the refresh task and starts ExampleService through
        // ContextCompat.startForegroundService. That call uses startForegroundService on API 26
        // and later and plain startService on older systems.
        if (!serviceState) {
            serviceState = true;
            mHandler.postDelayed(mRunnable, 10);
            ContextCompat.startForegroundService(this, new Intent(this, ExampleService.class));
        }
    }

    public void stopService() {
        // Clears every pending callback on mHandler, which also ends the refresh loop, and then
        // stops ExampleService. The single-argument stopService(Intent) called here is the
        // framework method, not this no-argument method.
        if (serviceState) {
            serviceState = false;
            Intent serviceIntent = new Intent(this, ExampleService.class);
            mHandler.removeCallbacksAndMessages(null);
            stopService(serviceIntent);
        }
    }

    // Formats a duration in milliseconds as mm:ss (hours are dropped)
    public String getTimeString(long millis) {
        // Worked example: for 3,725,000 ms, modulo 3,600,000 leaves 125,000, and dividing by
        // 60,000 gives 2 minutes. 125,000 modulo 60,000 is 5,000, which is 5 seconds, so the
        // result is 02:05 and the full hour is dropped.
        StringBuffer buf = new StringBuffer();

        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    public void goNextSong(MediaPlayer mp) {
        // repeat_one and repeat_all keep cpt through their empty statements, so the same track
        // loads again. repeat_random draws a different track in 1..nbrZik. off moves up by one,
        // and ChangeMusicByCpt wraps 36 back to 1.
        if (playState.equals("repeat_one")) ;
        else if (playState.equals("repeat_random")) {
            cpt = randomIntervalle(1, nbrZik, cpt);
        } else if (playState.equals("off")) {
            cpt++;
        } else if (playState.equals("repeat_all")) ;

        // Clearing the callbacks, then stop, reset, release and a new player must come before
        // LoadAndPlay, which expects a fresh, non-playing player in the field. Callers in this
        // class pass the current mediaPlayer field as mp.
        mHandler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.reset();
        mp.release();
        mediaPlayer = new MediaPlayer();
        LoadAndPlay(cpt);
    }

    /**
     * Works like goNextSong in the other direction. In off mode cpt drops by one; from track 1 the
     * result is 0, which takes ChangeMusicByCpt's default branch, so playback stays on track 1
     * rather than wrapping to 35.
     */
    public void goPreviousSong() {

        if (playState.equals("repeat_one")) ;
        else if (playState.equals("repeat_random")) {
            int newCpt = cpt;
            Random rand = new Random();
            while (newCpt == cpt) {
                // nextInt(35) + 1 yields 1..35, looping until the value differs from the current
                // song.
                newCpt = rand.nextInt(nbrZik) + 1;
            }
            cpt = newCpt;
        } else if (playState.equals("off")) {
            cpt--;
        } else if (playState.equals("repeat_all")) ;

        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        LoadAndPlay(cpt);
    }

    /*********************** Song Control Operations *************************************/


    public void play(View view) {
        // Resumes the existing player from its current position and posts the refresh task again.
        // startService does nothing if the service is already running.
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        equalizer.setImageResource(R.drawable.eq_on);
        singerImg.setImageResource(R.drawable.singer);
        mediaPlayer.start();
        mHandler.postDelayed(mRunnable, 10);
        startService();
    }

    public void pause(View view) {
        // Pauses without releasing the player, so play can resume from the same position. Removing
        // the callbacks freezes the seek bar and timer, and serviceState is left unchanged, so the
        // service keeps running.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mHandler.removeCallbacksAndMessages(null);
        equalizer.setImageResource(R.drawable.eq_pause);
        // The interstitial, if one is loaded, appears after the player has been paused.
        ShowInterstitialAd();
    }

    public void stop(View view) {
        // Rewinds with pause plus seekTo(0) instead of MediaPlayer.stop. After stop the player
        // would need a new prepare before start could be used again, so play could not simply
        // resume it.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        equalizer.setImageResource(R.drawable.eq_off);
        seekBar.setProgress(0);

        singerImg.setImageResource(R.drawable.singer_stop);
        ShowInterstitialAd();

        // Ends the refresh loop and the foreground service, and clears serviceState so the next
        // play can start the service again.
        stopService();
    }

    public void StopAndClose(View view) {
        // Performs the same reset as stop but shows no interstitial. The exit and home buttons of
        // onExitApp call it before the activity finishes.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);

        equalizer.setImageResource(R.drawable.eq_off);

        singerImg.setImageResource(R.drawable.singer_stop);

        stopService();
    }

    public void forward(View view) {
        // Advances by the current play mode, with the current player as the one to release.
        goNextSong(mediaPlayer);
    }

    public void backforward(View view) {
        goPreviousSong();
    }

    /**
     * Required by OnBufferingUpdateListener; it does nothing.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances in the same way as the listener set in the refresh loop, but receives the
        // finished player directly.
        goNextSong(mp);
    }

    public void minimizeApp(View view) {
        // Sends a HOME intent so the launcher comes to the front. The activity is not finished, so
        // playback and the foreground service continue.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Shows the exit dialog in place of the default back action. super is not called, so back
        // does not finish the activity.
        onExitApp();
    }

    public void checkMute() {
        // Applies the stored mute state to the current player, 0.0 or 1.0 on both channels.
        if (isMute) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        } else mediaPlayer.setVolume(1.0f, 1.0f);
    }

    public void muteUnmute(View view) {
        // Changes only this player's own volume, not the system stream. It also stores the state
        // in isMute, so checkMute carries it to the next track.
        if (isMute) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            btn_mute.setImageResource(R.drawable.ic_unmute);
            isMute = false;
        } else {
            mediaPlayer.setVolume(0.0f, 0.0f);
            btn_mute.setImageResource(R.drawable.ic_mute);
            isMute = true;
        }

    }

    // Cycles the play mode: off -> repeat_one -> repeat_random -> off
    public void randomPlay(View view) {
        // The new mode takes effect at the next track change; the current track is not reloaded.
        // The button icon shows the mode just entered, and each step shows a white toast with
        // centered black text.
        if (playState.equals("off")) {
            btn_random.setImageResource(R.drawable.ic_repeat_one);
            playState = "repeat_one";


            Toast toast = Toast.makeText(getBaseContext(), "تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا",
                    Toast.LENGTH_SHORT);
            View view2 = toast.getView();
            view2.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view2.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        } else if (playState.equals("repeat_one")) {
            btn_random.setImageResource(R.drawable.ic_random);
            playState = "repeat_random";
            Toast toast = Toast.makeText(getBaseContext(), "تم تفعيل وضع الإنتقال العشوائي بين الأغاني",
                    Toast.LENGTH_SHORT);
            View view3 = toast.getView();
            view3.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text2 = view3.findViewById(android.R.id.message);
            text2.setShadowLayer(0, 0, 0, 0);
            text2.setTextColor(Color.parseColor("#000000"));
            text2.setGravity(Gravity.CENTER);
            toast.show();
        } else if (playState.equals("repeat_random")) {
            btn_random.setImageResource(R.drawable.ic_repeat_all);
            playState = "off";
            Toast toast = Toast.makeText(context, "تم الرجوع إلى وضع الإنتقال العادي بين الأغاني",
                    Toast.LENGTH_SHORT);
            View view4 = toast.getView();
            view4.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text3 = view4.findViewById(android.R.id.message);
            text3.setShadowLayer(0, 0, 0, 0);
            text3.setTextColor(Color.parseColor("#000000"));
            text3.setGravity(Gravity.CENTER);
            toast.show();
        }
    }

    /**
     * The scroll is posted to the main message queue, so it runs after the caller returns. (top +
     * bottom − height) / 2 centers the row: with top 400, bottom 500 and height 300 it gives 300,
     * placing the row's middle (450) at 150, the viewport's center. smoothScrollTo clamps results
     * that fall outside the scroll range.
     */
    private final void focusOnView(final ScrollView vScroll, final View vItem) {
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                int itemY = vItem.getTop();
                int itemBottom = vItem.getBottom();
                int scrollHeight = vScroll.getHeight();
                int scrollTo = (itemY + itemBottom - scrollHeight) / 2;
                vScroll.smoothScrollTo(0, scrollTo);
            }
        });
    }

    /************* Destroyer Music *************/

    @Override
    public void onDestroy() {
        // Teardown order: stopService ends the loop and the service, the static flag is cleared,
        // and focus is abandoned so onAudioFocusChange no longer fires. The player is then stopped
        // if it is playing, released and nulled, and the last call unmutes the system music
        // stream.
        super.onDestroy();
        stopService();
        active = false;
        mAudioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    // Picks a random number in [min, max] that differs from currentPlay
    public int randomIntervalle(int min, int max, int currentPlay) {
        // Worked example: with min 1 and max 35, range is 35. Math.random() in [0, 1) times 35
        // truncates to 0..34, and adding 1 gives 1..35. Draws repeat until one differs from
        // currentPlay, so the interval must hold some other value or the loop never ends.
        int newCpt = 1;
        boolean done = true;
        while (done) {
            double range = (max - min) + 1;
            newCpt = (int) (Math.random() * range) + min;

            if (newCpt != currentPlay) done = false;
        }
        return newCpt;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Asks the PackageManager for the package's ApplicationInfo. A NameNotFoundException means
        // the package is not installed, and false is returned. Being static, the method takes the
        // context as a parameter.
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void onExitApp() {
        // Builds the exit dialog from exit_dialog so that a touch outside does not close it. The
        // listeners are attached after show(), which works because clicks are delivered later on
        // the main thread.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        final LinearLayout rateBTN = dialog.findViewById(R.id.btn_rate);
        final LinearLayout btn_pub = dialog.findViewById(R.id.pub_btn);
        final LinearLayout minimiseBTN = dialog.findViewById(R.id.btn_minimise);
        final LinearLayout exitBTN = dialog.findViewById(R.id.btn_exit);
        final LinearLayout homeBTN = dialog.findViewById(R.id.btn_home);
        final TextView txt_exit = dialog.findViewById(R.id.txt_exit);

        // Hides the promotion button when the package named by pub_package is already installed.
        // Otherwise a tap opens the pub_link string as an ACTION_VIEW intent.
        if (isAppInstalled(getApplicationContext(), pubPackage)) {
            btn_pub.setVisibility(View.GONE);
        }

        btn_pub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.pub_link))));
            }
        });

        // While the service runs, the dialog offers minimise and labels the exit button as also
        // stopping playback. Otherwise it hides minimise and shows a plain close label.
        if (serviceState) {
            txt_exit.setText("خروج + إيقاف الإستماع");
            minimiseBTN.setVisibility(View.VISIBLE);
        } else {
            minimiseBTN.setVisibility(View.GONE);
            txt_exit.setText("إغلاق التطبيق");
        }

        dialog.show();

        // This button opens the page through openFacebookApp and then closes the dialog.
        rateBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openFacebookApp();
                dialog.dismiss();
            }
        });


        // Stops and rewinds playback and stops the service through StopAndClose, then opens
        // menuActivity with a fade. finish() removes this activity from the back stack.
        homeBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(playerActivity.this, menuActivity.class);
                playerActivity.this.StopAndClose(v);
                dialog.dismiss();
                startActivity(in);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        minimiseBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                minimizeApp(v);
                dialog.dismiss();
            }
        });

        // Stops playback and the service before finishing; onDestroy then releases the player and
        // abandons audio focus.
        exitBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StopAndClose(v);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Platform focus-loss codes (loss, transient loss, transient loss that may duck) are
        // negative and gain codes are positive. So any loss pauses, and any gain calls play, which
        // also posts the loop again and starts the service if needed.
        if (focusChange <= 0) {
            pause(controlView);
        } else {
            play(controlView);
        }

    }


    public void openFacebookApp() {
        try {
            // The package info is read only so that an absent Facebook app throws
            // NameNotFoundException and the web page opens instead.
            getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
        }
    }

    public void GetSESSION() {
        // Reads the counter from the int key "name" in the PreferanceRate file, with 0 on a first
        // run. The commit saves an edit with no changes, so nothing stored changes.
        Context ctx = this.getApplicationContext();
        SharedPreferences sharedPref = ctx.getSharedPreferences(PreferanceRate, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        session = sharedPref.getInt("name", 0);
        editor.commit();
    }

    public void RateTest() {
        // Builds the dialog first, but shows it only when the condition below holds. Neither back
        // nor an outside touch can cancel it, so one of its two buttons has to close it.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Worked cases: session 0 on a first run shows the prompt, and so do 3 and 6. 201 and 450
        // do not (201 is below 450 and 450 is not above 450), while 453 would.
        if (session % 3 == 0 && (session < 200 || session > 450)) {
            LinearLayout btn_ratenow = dialog.findViewById(R.id.btn_ratenow);
            LinearLayout btn_notnowrate = dialog.findViewById(R.id.btn_notnowrate);

            btn_ratenow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 201 is a multiple of 3 that lies inside the 200..450 window, so the
                    // condition above is false on later launches while this value stays stored.
                    session = 201;
                    Context ctx = getApplicationContext();
                    SharedPreferences sharedPref = ctx.getSharedPreferences(PreferanceRate, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("name", session);
                    editor.commit();
                    editor.apply();

                    // The market: URI opens the store listing for this app's package.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    dialog.dismiss();
                    startActivity(in);
                }
            });

            btn_notnowrate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // "Not now" adds one and stores the result; for example, 0 becomes 1. 1 is not
                    // a multiple of 3, so the prompt stays hidden while that value is stored.
                    session++;
                    Context ctx = getApplicationContext();
                    SharedPreferences sharedPref = ctx.getSharedPreferences(PreferanceRate, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("name", session);
                    editor.commit();
                    editor.apply();
                    dialog.dismiss();
                }
            });

            // Shown only in this branch. In the other branch the dialog was never shown, so
            // dismissing it has no visible effect.
            dialog.show();
        } else dialog.dismiss();

    }
}
