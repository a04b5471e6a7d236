/*
 * Shows the saved photo with buttons that share it to several apps or open it enlarged, and may
 * fill a native ad slot. The path comes from the "sharePath" extra and is kept in the public
 * sharePath field, and each click listener receives this activity. Back and Home both go through
 * showAdThenNavigate. If ads may be shown and an interstitial is loaded, the move waits for
 * onAdClosed; otherwise it happens at once. Code 95959 closes this screen and 98989 opens
 * MainActivity.
 */
package com.bravario.ghostcamera;

import ads.AdConsentHelper;
import ads.InterstitialAdManager;
import ads.NativeAdViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import callbacks.AdCallback;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import config.RemoteConfig;

import app.ghost.listeners.ScaleImageOpener;
import app.ghost.listeners.ShareClickListener;
import app.ghost.listeners.ShareToFacebookListener;
import app.ghost.listeners.ShareToGmailListener;
import app.ghost.listeners.ShareToInstagramListener;
import app.ghost.listeners.ShareToTwitterListener;
import app.ghost.listeners.ShareToWhatsAppListener;

import util.AppState;

public class ShareActivity extends AppCompatActivity implements AdCallback {
    public ShareActivity activity;
    public ImageView shareButton;
    public String sharePath;
    public ImageView facebookButton;
    public ImageView whatsAppButton;
    public ImageView imageView;
    public ImageView instagramButton;
    public ImageView twitterButton;
    public ImageView emailButton;
    public TemplateView adTemplateView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        this.activity = this;
        this.sharePath = getIntent().getStringExtra("sharePath");
        this.facebookButton = (ImageView) findViewById(R.id.btn_fb);
        this.shareButton = (ImageView) findViewById(R.id.btn_share);
        this.instagramButton = (ImageView) findViewById(R.id.btn_insta);
        this.twitterButton = (ImageView) findViewById(R.id.btn_twit);
        this.whatsAppButton = (ImageView) findViewById(R.id.btn_wa);
        this.emailButton = (ImageView) findViewById(R.id.btn_email);
        this.imageView = (ImageView) findViewById(R.id.iv_img);
        adTemplateView=findViewById(R.id.templateView);
        this.imageView.setOnClickListener(new ScaleImageOpener(this));
        this.whatsAppButton.setOnClickListener(new ShareToWhatsAppListener(this));
        this.facebookButton.setOnClickListener(new ShareToFacebookListener(this));
        this.instagramButton.setOnClickListener(new ShareToInstagramListener(this));
        this.emailButton.setOnClickListener(new ShareToGmailListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.twitterButton.setOnClickListener(new ShareToTwitterListener(this));
        // Glide loads the path asynchronously into the preview image.
        Glide.with(this.activity).load(this.sharePath).into(this.imageView);

        if (AppState.isOnline(activity)) {
            AppCompatActivity context = activity;
            TemplateView adTemplateView = this.adTemplateView;
            // A native ad is requested only when online, the ad-removal product is not owned
            // (purchase state 0) and remote config sets nativeAdEnabled to 1. The template is
            // hidden only on the else branch. Offline, or with native ads switched off remotely,
            // it keeps its layout visibility.
            if (AppState.isOnline(context)
                    && AppState.getPurchaseState(context, context.getResources().getString(R.string.In_app_product_ads_id)) == 0) {
                if (RemoteConfig.getInstance().nativeAdEnabled == 1) {
                    String adUnitId = RemoteConfig.getInstance().nativeAdUnitId;
                    AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                    // NativeAdViewHolder receives the loaded native ad for the template view.
                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(adTemplateView);
                    builder.forNativeAd(nativeAdViewHolder);
                    AdLoader adLoader = builder.build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            } else {
                adTemplateView.setVisibility(View.INVISIBLE);
            }
        }

        // Shown on every creation of this screen, including a recreation after a configuration
        // change.
        Toast.makeText(this.activity, "Photo saved successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Goes through the overridden onBackPressed, so this handler and the back button share the ad
     * step.
     */
    public void backMe(View view) {
        onBackPressed();
    }

    /**
     * Opens MainActivity through the ad step with code 98989; this screen is not finished, so it
     * stays in the back stack.
     */
    public void homeClick(View view) {
        showAdThenNavigate(this, 98989);
    }

    /**
     * Receives the code that was given to showAd; codes other than 95959 and 98989 do nothing.
     */
    @Override
    public final void onAdClosed(Activity activity, int fromPos) {
        if (fromPos == 95959) {
            finish();
        } else if (fromPos == 98989) {
            startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Override
    public final void onBackPressed() {
        showAdThenNavigate(this, 95959);
    }

    /**
     * The fallback branches repeat onAdClosed's mapping, so a new destination code has to be added
     * in all three places. With canShowAds false, or no interstitial loaded yet, the move happens
     * immediately.
     */
    public final void showAdThenNavigate(Activity activity, int toPos) {
        AdConsentHelper adConsentHelper = AdConsentHelper.getInstance();
        if (adConsentHelper.canShowAds(activity)) {
            if (InterstitialAdManager.getInstance().interstitialAd != null) {
                InterstitialAdManager.getInstance().showAd(this, this, toPos);
            }else if (toPos == 95959) {
                finish();
            } else if (toPos == 98989) {
                startActivity(new Intent(activity, MainActivity.class));
            }
        } else if (toPos == 95959) {
            finish();
        } else if (toPos == 98989) {
            startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
