/*
 * Filter-editing screen: shows the shared bitmap from AppState in a GPU image view, lists the
 * filter assets in a horizontal picker and applies the chosen filter on a background task behind a
 * progress dialog. FilterApplyTask turns the selected asset's file name into a filter type and a
 * strength, then passes both to applyFilter. applyFilter swaps the view's filter only when its
 * class changes and otherwise adjusts the existing one through its runner. Leaving and saving both
 * go through showAdThen with a request code, and the matching action runs either at once or from
 * onAdClosed after an interstitial. Saving captures the rendered image in the background and opens
 * the share screen with the stored path.
 */
package com.bravario.ghostcamera;

import adapters.FilterAdapter;

import ads.AdConsentHelper;
import ads.BannerAdManager;
import ads.InterstitialAdManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ghost.listeners.LayoutCenterTask;

import callbacks.AdCallback;

import filters.FilterFactory;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import util.AppState;

/**
 * Implements AdCallback so the interstitial manager can report back through onAdClosed with the
 * same request code that was passed to showAdThen.
 */
public class EditActivity extends AppCompatActivity implements AdCallback {

    /**
     * Asset file name of the chosen filter. FilterApplyTask strips its extension to pick the
     * filter, so a name outside its switch applies nothing.
     */
    public String fileName = "";
    /**
     * Entry names under the assets "filters" folder. They stay null if listing fails and are
     * passed as they are to the adapter.
     */
    public String[] filterAssets;

    public GPUImageView imageView;
    public ImageView undoButton, redoButton;
    /**
     * Image being edited, taken from AppState.bitmap when the screen is created and handed to the
     * GPU view.
     */
    public Bitmap bitmap;
    /**
     * Undo and redo histories. onCreate empties both, so each editing session starts with no
     * history.
     */
    public ArrayList<String> undoStack = new ArrayList<>();
    public ArrayList<String> redoStack = new ArrayList<>();
    /**
     * Reference to this activity that the inner tasks use as the Context for the dialog, for
     * saving and for the share Intent.
     */
    public EditActivity self;
    /**
     * Filter most recently built by FilterApplyTask. It is replaced for every recognised name.
     */
    public GPUImageFilter currentFilter;
    /**
     * Filter currently installed on imageView. applyFilter compares its class with the new
     * filter's class to decide whether to reinstall.
     */
    public GPUImageFilter appliedFilter;
    /**
     * Runner wrapping appliedFilter, rebuilt whenever appliedFilter changes. Its listener applies
     * a strength value.
     */
    public FilterFactory.FilterRunner filterRunner;
    public RecyclerView RV;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_arrow));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Filter");
        ActionBar titleActionBar = getSupportActionBar();
        // Rewraps the title just set so one span can colour all of its characters white on the
        // black bar.
        String string = titleActionBar.getTitle().toString();
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleActionBar.setTitle(spannableString);
        self = this;
        imageView = findViewById(R.id.iv_img);
        RV = findViewById(R.id.rv_filters);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        bitmap = AppState.bitmap;
        undoStack.clear();
        redoStack.clear();
        // On IOException the trace is printed and filterAssets stays null.
        try {
            filterAssets = getAssets().list("filters");
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImage(bitmap);
        runOnUiThread(new LayoutCenterTask(this));
        RV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each picker entry comes from filterAssets, and selection is handled by a
        // FilterSelectListener bound to this activity.
        RV.setAdapter(new FilterAdapter(this, filterAssets, new FilterSelectListener(this)));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Back does not finish directly. It uses request code 45454 so an interstitial can be
        // shown first, and finish() runs afterwards.
        showAdThen(this, 45454);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves exactly like Back, including the possible interstitial.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            // Save uses request code 65656. The method then still falls through to super, so the
            // return value comes from the base class.
            showAdThen(this, 65656);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads a banner into adContainer on every resume, not only the first one.
        BannerAdManager.loadBanner(this, findViewById(R.id.adContainer));
    }

    public final void showAdThen(Activity activity, int requestCode) {

        AdConsentHelper ads = AdConsentHelper.getInstance();

        // An interstitial is shown only when the consent helper allows ads and one is already
        // loaded. Otherwise the action for the code runs at once, so this branch must stay in step
        // with onAdClosed.
        if (ads.canShowAds(activity) && InterstitialAdManager.getInstance().interstitialAd != null) {
            // This activity serves as both host and AdCallback, so the request code comes back
            // through onAdClosed.
            InterstitialAdManager.getInstance().showAd(this, this, requestCode);
        } else {
            // Only 45454 (leave) and 65656 (save) are handled. Any other code does nothing when no
            // ad is shown.
            if (requestCode == 45454) { // exit
                finish();
            } else if (requestCode == 65656) { // save
                new SaveImageTask().execute();
            }
        }
    }

    @Override
    public final void onAdClosed(Activity activity, int requestCode) {
        // Runs the same action as the no-ad branch of showAdThen once the interstitial closes. The
        // codes here must match the codes there.
        if (requestCode == 45454) { // exit
            finish();
        } else if (requestCode == 65656) { // save
            new SaveImageTask().execute();
        }
    }

    /**
     * Saves the currently rendered image off the main thread, then opens the share screen.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {

        /**
         * Path returned by AppState.saveBitmap. It stays null if the capture is interrupted, and
         * then the share screen is not opened.
         */
        public String sharePath;

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                // capture() returns the view's current filtered output, so the saved file shows
                // the applied filter rather than the plain source bitmap.
                sharePath = AppState.saveBitmap(self, imageView.capture());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a non-null path opens ShareActivity, passed under the extra key "sharePath".
            if (sharePath != null) {
                startActivity(new Intent(self, ShareActivity.class).putExtra("sharePath", sharePath));
            }
        }
    }

    /**
     * Applies the filter named by fileName in the background while a progress dialog covers the
     * screen.
     */
    public final class FilterApplyTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        public final EditActivity activity = EditActivity.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user cannot interact until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(self);
            progressDialog.setTitle("Filter applying...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Splitting on the regex ".pn" drops the extension: "Sepia.png" gives "Sepia" and "Hue
            // 1.png" gives "Hue 1". A name without ".pn" is used whole.
            String filterName = fileName.split("\\.pn")[0];

            // Each case picks a FilterFactory type and a strength. The strength goes to the
            // filter's listener, and 0 means install without adjusting. A name that matches no
            // case leaves currentFilter and the view untouched.
            switch (filterName) {
                case "Contrast": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 1);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Invert": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 12);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Pixelet": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 14);
                    applyFilter(EditActivity.this, currentFilter, 5);
                    break;
                }
                // Hue 1 to 3, like RGB 1 to 3 below, share one type at 25, 50 and 75. If the view
                // already holds a filter of the same class, applyFilter only readjusts it, so
                // switching between these entries changes the strength without reinstalling.
                case "Hue 1": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 13);
                    applyFilter(EditActivity.this, currentFilter, 25);
                    break;
                }
                case "Hue 2": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 13);
                    applyFilter(EditActivity.this, currentFilter, 50);
                    break;
                }
                case "Hue 3": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 13);
                    applyFilter(EditActivity.this, currentFilter, 75);
                    break;
                }
                case "Gama": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 10);
                    applyFilter(EditActivity.this, currentFilter, 70);
                    break;
                }
                case "Sepia": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 4);
                    applyFilter(EditActivity.this, currentFilter, 80);
                    break;
                }
                case "Grayscale": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 2);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Sharpness": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 3);
                    applyFilter(EditActivity.this, currentFilter, 80);
                    break;
                }
                case "Edge Detect": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 5);
                    applyFilter(EditActivity.this, currentFilter, 40);
                    break;
                }
                case "Emboss": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 8);
                    applyFilter(EditActivity.this, currentFilter, 20);
                    break;
                }
                case "Posturize": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 9);
                    applyFilter(EditActivity.this, currentFilter, 30);
                    break;
                }
                case "Group Filter": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 7);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Hi-Light": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 17);
                    applyFilter(EditActivity.this, currentFilter, 100);
                    break;
                }
                case "Monochrome": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 18);
                    applyFilter(EditActivity.this, currentFilter, 100);
                    break;
                }
                case "RGB 1": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 20);
                    applyFilter(EditActivity.this, currentFilter, 25);
                    break;
                }
                case "RGB 2": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 20);
                    applyFilter(EditActivity.this, currentFilter, 50);
                    break;
                }
                case "RGB 3": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 20);
                    applyFilter(EditActivity.this, currentFilter, 75);
                    break;
                }
                case "White Balance": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 21);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Vintage": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 22);
                    applyFilter(EditActivity.this, currentFilter, 20);
                    break;
                }
                case "Tone Curve": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 23);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Gausian Blur": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 49);
                    applyFilter(EditActivity.this, currentFilter, 80);
                    break;
                }
                case "CGA": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 52);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Sketch": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 56);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Kuvahara": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 54);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Toon": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 57);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Swirl": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 65);
                    applyFilter(EditActivity.this, currentFilter, 5);
                    break;
                }
                case "False Color": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 67);
                    applyFilter(EditActivity.this, currentFilter, 0);
                    break;
                }
                case "Color Balance": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 68);
                    applyFilter(EditActivity.this, currentFilter, 50);
                    break;
                }
                // "Original" is itself a filter, type 19 at strength 100, rather than a removal of
                // filters, so it follows the same install path as the others.
                case "Original": {
                    currentFilter = FilterFactory.createFilter(getApplicationContext(), 19);
                    applyFilter(EditActivity.this, currentFilter, 100);
                    break;
                }
            }
            // Runs even when no case matched. The refresh is posted to the UI thread because this
            // method runs in the background.
            runOnUiThread(new RefreshRunnable(this));
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissal happens only after doInBackground has returned, which is after the refresh
            // was posted.
            progressDialog.dismiss();
        }
    }

    // Sets the filter on the image only when its type changed, then applies a non-zero strength.
    public static void applyFilter(EditActivity activity, GPUImageFilter filter, int progress) {
        // Example: the first call with Sepia at 80 finds appliedFilter null, installs Sepia,
        // builds a runner and adjusts it to 80. A later call with the same class at 0 keeps the
        // installed filter and returns without adjusting.
        GPUImageFilter applied = activity.appliedFilter;
        // Reinstalls when nothing is applied yet or when the new filter's class differs. A null
        // filter never replaces an existing one and falls through to the adjust path with the old
        // runner.
        if (applied == null || (filter != null && !applied.getClass().equals(filter.getClass()))) {
            activity.appliedFilter = filter;
            activity.imageView.setFilter(activity.appliedFilter);
            // A fresh runner is built for the new filter so that its listener targets that filter
            // and not the previous one.
            activity.filterRunner = new FilterFactory.FilterRunner(activity.appliedFilter);
            // A zero strength means install only, with no adjustment.
            if (progress == 0) {
                return;
            }
        } else if (progress == 0) {
            return;
        }
        // When the runner has no listener, the strength is ignored and only the install, if one
        // happened, takes effect.
        FilterFactory.FilterRunner.FilterListener filterListener = activity.filterRunner.listener;
        if (filterListener != null) {
            filterListener.adjust(progress);
        }
    }
}
