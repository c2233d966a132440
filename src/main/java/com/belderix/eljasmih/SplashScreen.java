package com.belderix.eljasmih;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The launcher. It holds the ad unit ids that the other screens read, stores the publisher's config
 * (version and update_url) for menuActivity's update check, then opens the menu.
 */
public class SplashScreen extends AppCompatActivity {
    public static String BannerAdm = "ca-app-pub-3940256099942544/6300978111";
    public static String intersAdm = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The publisher's config, a JSON document with "version" and "update_url".
     */
    public static String ConfigUrl = "https://apps-publisher.example/config.json";

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.splash_layout);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            // The network is read off the main thread; the menu opens on it once the config is stored.
            new Thread(new Runnable() {
                public void run() {
                    GetConfig();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            StartMenu();
                        }
                    });
                }
            }).start();
        } else {
            StartMenu();
        }
    }

    /**
     * Stores version and update_url in the preferences file that menuActivity.GetData reads. On any
     * failure nothing is stored.
     */
    public void GetConfig() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ConfigUrl).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            JSONObject config = new JSONObject(body.toString());

            SharedPreferences sp = getApplicationContext().getSharedPreferences(getPackageName() + "PF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("version", config.getString("version"));
            editor.putString("update_url", config.getString("update_url"));
            editor.commit();
        } catch (Exception e) {
        }
    }

    public void StartMenu() {
        startActivity(new Intent(this, menuActivity.class));
        finish();
    }
}
