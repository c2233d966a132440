/*
 * Runs the app's main menu screen: it sets up an interstitial ad and a favourites table
 * controller, reads a stored version and update link from shared preferences, and, when online,
 * may show a blocking update dialog. The two player buttons each show the ad first if it has
 * loaded, and otherwise go straight on. Closing the ad also opens the target screen, through the
 * same ad object's single listener. Other handlers show dialogs for exit, privacy and more apps,
 * and open the store page. GetData must run before UpdateTest, because the update check compares
 * the fields that GetData fills.
 */
package com.belderix.eljasmih;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

public class menuActivity extends AppCompatActivity {
    WebView mWebView;
    /**
     * A single interstitial is loaded in onCreate and shared by both player buttons, so whichever
     * button set its listener last decides where closing the ad leads.
     */
    public InterstitialAd mInterstitialAd;
    ImageView singerImage;
    TableControllerMusic tc_music;
    Context context;
    String PreferanceName;
    String version;
    String update_url;
    /**
     * Compared with the stored "version" preference in UpdateTest; any other stored value,
     * including none, brings up the update dialog.
     */
    String AppVersion = "online";
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.menu_layout);
        OneSignal.startInit(this).init();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        singerImage = findViewById(R.id.singerImg);
        context = this;
        // Must be set before GetData runs, because it names the preferences file that GetData
        // reads.
        PreferanceName = getApplicationContext().getPackageName() + "PF";

        tc_music = new TableControllerMusic(context);

        //For FullScreen Activities
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad starts loading here, so it has time to finish before the user taps a player
        // button.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SplashScreen.intersAdm);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Fills version and update_url before UpdateTest compares them.
        GetData();

        // The update dialog is only considered when a network is active, so offline launches never
        // see it.
        if (isNetworkConnected()) {
            UpdateTest();
        }
    }

    /**
     * Waits 300 ms, then shows the ad if it has loaded or opens the player directly; the listener
     * set below is already in place by then, so closing the ad also opens the player.
     */
    public void StartMusicPlayer(View v) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    StartNextActivity();
                }
            }
        }, 300);

        // Replaces any listener set by StartFavoritePlayer, so a tap on this button routes the
        // closed ad to the player screen.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                StartNextActivity();
            }
        });
    }

    /**
     * Same flow as StartMusicPlayer, except that the delayed action and the ad-close listener both
     * go to StartFavoriteActivity.
     */
    public void StartFavoritePlayer(View v) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    StartFavoriteActivity();
                }
            }
        }, 300);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                StartFavoriteActivity();
            }
        });
    }


    /**
     * Opens the player and finishes this menu so it leaves the back stack; the kind of transition
     * depends on API level and orientation.
     */
    public void StartNextActivity() {
        Intent intent = new Intent(this, playerActivity.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent);
            finish();
        }  else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            // Pairs the singer image with the transition name "imageTransition", so a view with
            // that name in the started activity can animate from it.
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<View, String>(singerImage, "imageTransition");
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
            startActivity(intent, options.toBundle());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it opens the exit dialog, and only that dialog's
        // exit button finishes the activity.
        onExitApp();
    }

    /**
     * Reuses the exit_dialog layout with new labels: the minimise slot becomes share, the home
     * slot opens the store page, and the rate and pub buttons are hidden.
     */
    private void onExitApp() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Outside taps do not close the dialog, but it stays cancelable, so the back key can still
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout l_exit = dialog.findViewById(R.id.btn_exit);
        LinearLayout l_rate = dialog.findViewById(R.id.btn_rate);
        LinearLayout l_home = dialog.findViewById(R.id.btn_home);

        l_exit.setBackground(getResources().getDrawable(R.drawable.rnd_not));
        l_home.setBackground(getResources().getDrawable(R.drawable.rnd_down));

        ((TextView) dialog.findViewById(R.id.txt_exit)).setText("إغلاق التطبيق");
        ((TextView) dialog.findViewById(R.id.txt_minimise)).setText("شارك التطبيق الآن");
        ((TextView) dialog.findViewById(R.id.txt_home)).setText("قيمنا + ترك تعليق");
        ((ImageView) dialog.findViewById(R.id.icMinimise)).setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        ((ImageView) dialog.findViewById(R.id.icHome)).setImageDrawable(getResources().getDrawable(R.drawable.ic_rate));

        LinearLayout pub_btn = dialog.findViewById(R.id.pub_btn);
        pub_btn.setVisibility(View.GONE);
        dialog.show();

        LinearLayout l_share = dialog.findViewById(R.id.btn_minimise);
        l_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the share chooser is caught and
                // ignored, so the dialog stays open.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.singer_name) + "2020 أغاني بدون نت");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n  أغاني " + getString(R.string.singer_name) +
                            "  القديمة والجديدة في تطبيق واحد \n\n" + "حمله الآن من متجر بلاي ستور   \n\n" + getString(R.string.bitly_link) + "\n\n");

                    startActivity(Intent.createChooser(sendIntent, "شارك التطبيق عبر ..."));

                } catch (Exception e) {
                }
            }
        });

        // Despite its id, this button opens the app's own store listing through a market: URI.
        l_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(storeIntent);
            }
        });

        l_rate.setVisibility(View.GONE);

        l_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which this treats as
        // offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Offline, it shows a red centred toast; online, it opens a dialog whose web view loads the
     * privacy page, with JavaScript left at its default.
     */
    public void onPrivacyTap(View v) {
        if (!isNetworkConnected()) {
            Toast toast = Toast.makeText(context, "عليك تفعيل خدمة الانترنت للمواصلة", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_red);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.privacy_dialog);
            // The field is overwritten each time a dialog opens, so it always refers to the latest
            // dialog's web view.
            mWebView = dialog.findViewById(R.id.wv_content);
            mWebView.loadUrl("https://apps-publisher.example/Privacy1.html");
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            ImageView close = dialog.findViewById(R.id.btn_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * Like onPrivacyTap, but the dialog fills the screen, JavaScript is enabled for the page, and
     * the title view is relabelled.
     */
    public void MoreApps(View v) {
        if (!isNetworkConnected()) {
            Toast toast = Toast.makeText(context, "عليك تفعيل خدمة الانترنت للمواصلة", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_red);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.privacy_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView = dialog.findViewById(R.id.wv_content);
            mWebView.getSettings().setJavaScriptEnabled(true);
            TextView txt = dialog.findViewById(R.id.txt_rate);
            txt.setText("مكتبة تطبيقاتنا");
            mWebView.loadUrl("https://apps-publisher.example/test.html");
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            ImageView close = dialog.findViewById(R.id.btn_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Opens the store listing for this package, the same action as the exit dialog's home button.
     */
    public void ShareApp(View v) {

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(storeIntent);
    }


    /**
     * With an empty favourites table (count 0), it shows a long red toast and falls back to the
     * player screen; otherwise it opens FavoriteActivity with the same transition choice as
     * StartNextActivity.
     */
    public void StartFavoriteActivity() {
        if (tc_music.count() == 0) {
            Toast toast = Toast.makeText(context, "قائمتك المفضلة فارغة .. توجيه لقائمة الأغاني", Toast.LENGTH_LONG);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_red);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();
            StartNextActivity();
        } else {
            Intent intent = new Intent(this, FavoriteActivity.class);
            // This branch checks against API level P, while StartNextActivity uses Lollipop, so
            // between those levels favourites open without any transition.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                startActivity(intent);
                finish();
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            } else {
                Pair[] pairs = new Pair[1];
                pairs[0] = new Pair<View, String>(singerImage, "imageTransition");
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
                startActivity(intent, options.toBundle());
                finish();
            }
        }
    }

    /**
     * The preferences file is named after the package plus "PF", e.g. "com.belderix.eljasmihPF".
     * Either value is null if it was never written.
     */
    public void GetData() {// read stored version and update url
        // The file is private to the app, and both values are read from it once, at creation.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(PreferanceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        version = sp.getString("version", null);
        editor.commit();

        update_url = sp.getString("update_url", null);
        editor.commit();


    }

    /**
     * The dialog is built first and is only shown when the stored version differs from AppVersion.
     * For example, a stored "online" leaves it unshown, while null or any other value shows it.
     */
    public void UpdateTest() {// show update dialog if stored version differs
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.update_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        // String.equals returns false for a null argument, so a never-written version still leads
        // to the dialog.
        if (AppVersion.equals(version)) {
            dialog.dismiss();
        } else {
            LinearLayout btn = dialog.findViewById(R.id.btn_update);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the stored update link in whatever app handles ACTION_VIEW, then
                    // finishes the menu.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update_url));
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(intent);
                    finish();
                }
            });

            LinearLayout exit = dialog.findViewById(R.id.btn_exitupdate);
            // Declining the update also finishes the menu, so the user cannot stay on this screen
            // without updating.
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();
                }
            });
            dialog.show();
        }
    }
}
