/*
 * Hosts the sticker editor, where a background image is shown, a sticker can be picked from a
 * horizontal list of asset thumbnails, moved by touch and faded with a seek bar, and undo and redo
 * buttons step through sticker history. Its public fields are the state shared with the listener
 * classes it creates, each of which receives this activity. Leaving the screen and saving both go
 * through showAdOrProceed, which either shows an interstitial or calls onAdClosed directly, so
 * onAdClosed is where both actions run.
 */
package com.bravario.ghostcamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;

import util.AppState;
import util.ScreenDimens;

import ads.AdConsentHelper;
import ads.BannerAdManager;
import ads.InterstitialAdManager;

import callbacks.AdCallback;

import adapter.StickerAdapter;

import app.ghost.listeners.SaveStickerImageTask;
import app.ghost.listeners.StickerBackgroundLoadCallback;
import app.ghost.listeners.StickerOpacityListener;
import app.ghost.listeners.StickerOverlayLoadCallback;
import app.ghost.listeners.StickerRedoListener;
import app.ghost.listeners.StickerSelectListener;
import app.ghost.listeners.StickerUndoListener;

import touch.MultiTouchListener;

/**
 *
 * This is an activity where you can select a sticker image on a background image or camera photo
 *
 */
public class StickerActivity extends AppCompatActivity implements AdCallback {
    /**
     * Set to this activity in onCreate and handed to the listeners and callbacks as their shared
     * context.
     */
    public StickerActivity self;

    public RecyclerView stickerList;
    public ImageView touchView;
    public ImageView imageView;
    public SeekBar transparencySeekBar;
    public String imageUri;
    public RelativeLayout saveLayout;
    /**
     * Opacity of the sticker on a 0 to 255 scale; it also serves as the seek bar's maximum, so the
     * bar starts fully opaque.
     */
    public int alpha = 255;
    public ImageView undoButton, redoButton;
    /**
     * Sticker history lists used by the undo and redo listeners; they start empty for each new
     * screen.
     */
    public ArrayList<String> undoStack = new ArrayList<>();
    public ArrayList<String> redoStack = new ArrayList<>();
    public String selectedSticker = "";
    public String stickerNames[];
    public String thumbNames[];
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        stickerList = (RecyclerView) findViewById(R.id.rv_sticker);
        touchView = (ImageView) findViewById(R.id.iv_touch);
        imageView = (ImageView) findViewById(R.id.iv_img);
        saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
        transparencySeekBar = (SeekBar) findViewById(R.id.seek_transparency);
        undoButton = (ImageView) findViewById(R.id.btn_undo);
        redoButton = (ImageView) findViewById(R.id.btn_redo);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Ghost");
        SpannableString s = new SpannableString(getSupportActionBar().getTitle().toString());
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        // Assigned before any listener is built, because each listener below is passed self.
        self = this;
        // The shared result is cleared so that nothing from an earlier screen carries over.
        AppState.result = null;
        undoStack.clear();
        redoStack.clear();

        // Screen size is stored in static fields so that other classes can read it without a
        // context.
        ScreenDimens.screenHeight = self.getResources().getDisplayMetrics().heightPixels;
        ScreenDimens.screenWidth = self.getResources().getDisplayMetrics().widthPixels;

        imageUri = getIntent().getStringExtra("uri");

        // The dialog cannot be dismissed by the user, so it stays up until code elsewhere closes
        // it.
        progressDialog = new ProgressDialog(self);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // An empty uri extra means the picture came in memory as AppState.capturedBitmap; any
        // other value is loaded as a uri. Disk caching is off for the bitmap.
        if (imageUri.equals("")) {
            // set background image received on previous activity
            RequestManager requestManager = Glide.with(self);
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable()
                    .load(AppState.capturedBitmap)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
            requestBuilder.listener(new StickerBackgroundLoadCallback(self)).into(imageView);
        } else {
            // set a overlay  camera photo on previous activity
            RequestBuilder<Drawable> requestBuilder = Glide.with(self)
                    .load(imageUri);
            requestBuilder.listener(new StickerOverlayLoadCallback(self)).into(imageView);
        }

        // retrieve the sticker image and preview from the asset folder
        try {
            // If listing fails, the exception is only printed and both name arrays remain null.
            stickerNames = getAssets().list("stickers");
            thumbNames = getAssets().list("thumbs");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // make the sticker view respond to touch gestures
        touchView.setOnTouchListener(new MultiTouchListener());
        // set up the horizontal recycle RecyclerView as a sticker selector
        stickerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter shows the thumbnail names, and a tap on one goes to StickerSelectListener.
        stickerList.setAdapter(new StickerAdapter(this, thumbNames, new StickerSelectListener(self)));
        // set up the transparency for sticker image from 0% to 100%
        transparencySeekBar.setMax(alpha);
        transparencySeekBar.setProgress(alpha);
        SeekBar.OnSeekBarChangeListener listener = new StickerOpacityListener(self);
        transparencySeekBar.setOnSeekBarChangeListener(listener);
        // undo
        undoButton.setOnClickListener(new StickerUndoListener(self));
        // redo
        redoButton.setOnClickListener(new StickerRedoListener(self));
    }

    /**
     * Back does not finish at once: it passes the leave code through the ad check, and onAdClosed
     * then finishes.
     */
    public final void onBackPressed() {
        // 787875: leave the screen
        showAdOrProceed(this, 787875);
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sticker, menu);
        return true;
    }

    /**
     * The toolbar's home arrow follows the same path as the back button.
     */
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_next) {
            // 54545: save the sticker image
            showAdOrProceed(this, 54545);
        }
        // After the next action is handled, the item is still passed to the superclass and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A banner is loaded into the ad container on every resume.
        BannerAdManager.loadBanner(this, (LinearLayout) findViewById(R.id.adContainer));
    }

    /**
     * An interstitial is shown only when consent allows ads and one is already loaded; otherwise
     * the same request code goes straight to onAdClosed, so both paths act the same. Codes other
     * than these two do nothing.
     */
    public final void showAdOrProceed(Activity activity, int requestScreen) {
        if (AdConsentHelper.getInstance().canShowAds(activity) && InterstitialAdManager.getInstance().interstitialAd != null) {
            InterstitialAdManager.getInstance().showAd(this, this, requestScreen);
        } else {
            if(requestScreen == 787875) {
                onAdClosed(activity, 787875);
            } else if(requestScreen == 54545) {
                onAdClosed(activity, 54545);
            }
        }
    }

    @Override
    public final void onAdClosed(Activity activity, int requestScreen) {
        // 787875 ends the activity, and 54545 posts the save task to the UI thread, passing both
        // this activity and the given one.
        if (requestScreen == 787875) {
            finish();
        } else if (requestScreen == 54545) {
            runOnUiThread(new SaveStickerImageTask(self, activity));
        }
    }
}
