/*
 * Decides how the app leaves the splash screen. Online, it shows a progress bar and connects the
 * billing AdManager, with SplashNavigationCallback attached as its callback. Offline, it waits 700
 * ms and opens MainActivity. loadAdThenProceed loads an app-open ad only when shouldShowAd allows
 * it. Otherwise, or after the ad through onAdFinished, navigateToMain opens MainActivity and
 * finishes the splash.
 */
package com.bravario.ghostcamera;

import ads.SplashAdCallback;
import ads.SplashAdLoader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import billing.AdManager;

import callbacks.SplashAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AdCompletionListener;
import config.RemoteConfig;

import app.ghost.listeners.SplashNavigationCallback;

import util.AppState;

public class SplashScreenActivity extends AppCompatActivity implements SplashAdListener, AdCompletionListener {
    public SplashScreenActivity activity;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.activity = this;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // Resetting this lets MainActivity send its consent request again after each splash.
        AppState.consentInitState = 0;


        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        progressBar = (ProgressBar) findViewById(R.id.pbar);

        if (AppState.isOnline(this)) {
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.VISIBLE);
            }
            AdManager adManager = new AdManager(this.activity, getResources().getString(R.string.In_app_license_key));
            adManager.callback = new SplashNavigationCallback(this, adManager);
            // AdManager is passed in as its own connection listener.
            adManager.client.startConnection(adManager);
        } else {
            // new Handler() binds to the current thread's looper, which is the main thread inside
            // onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToMain();
                }
            }, 700);
        }


    }

    /**
     * Checks in order: online, remote splashAdEnabled == 1, and purchase state 0 for the
     * ad-removal product; any failing check returns false.
     */
    public final boolean shouldShowAd() {
        if (AppState.isOnline(this) )
            if( RemoteConfig.getInstance().splashAdEnabled == 1) {
                return AppState.getPurchaseState(this, getResources().getString(R.string.In_app_product_ads_id)) == 0;
            }
        return false;
    }

    @Override
    public final void loadAdThenProceed() {
        if (shouldShowAd()) {
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = new SplashAdLoader();
            }
            SplashAdLoader loader = SplashAdLoader.instance;
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            // SplashAdCallback receives the shared loader and this activity as its listener.
            AppOpenAd.load(this, RemoteConfig.getInstance().splashAdUnitId, adRequest, new SplashAdCallback(loader, this));
        } else {
            navigateToMain();
        }
    }

    public final void navigateToMain() {
        // Records in shared state that the splash has handed over to MainActivity.
        AppState.mainLaunched = 1;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public final void onAdFinished() {
        navigateToMain();
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, finishAffinity also closes the rest of the task.
        super.onBackPressed();
        finishAffinity();
    }
}
