/*
 * Runs the home screen. On creation it starts ad consent and counts launches toward an in-app
 * review prompt. It also fetches the messaging token, sizes the camera and gallery buttons to the
 * screen and gives each button a click listener. Three result launchers, registered in the
 * constructor, turn a gallery pick, a full-size camera capture or a camera thumbnail into a
 * StickerActivity launch with "uri" and "which" extras. The full-size camera path opens the editor
 * only if capturedUri is non-null when the camera returns. Back needs two presses within two
 * seconds to exit, and that exit resets shared ad state.
 */
package com.bravario.ghostcamera;

import ads.AdConsentHelper;
import ads.BannerAdManager;
import ads.InterstitialAdManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import consent.ConsentInitListener;
import consent.ConsentInitializer;

import g5.mq0;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;

import app.ghost.listeners.CameraPermissionClickListener;
import app.ghost.listeners.GalleryClickListener;
import app.ghost.listeners.MainTaskCallback;
import app.ghost.listeners.MoreAppsClickListener;
import app.ghost.listeners.OpenAppSettingsListener;
import app.ghost.listeners.PrivacyPolicyClickListener;
import app.ghost.listeners.RateClickListener;
import app.ghost.listeners.RemoveAdsClickListener;
import app.ghost.listeners.SendFeedbackListener;
import app.ghost.listeners.ShareAppListener;

import review.InAppReviewListener;

import util.AppState;
import util.CancelListener;
import util.ScreenDimens;

public class MainActivity extends AppCompatActivity {
    /**
     * Self-reference set in onCreate; the result callbacks use it as the Intent context, so it is
     * null until onCreate has run.
     */
    public MainActivity activity;
    /**
     * Set in onCreate and emptied in onDestroy; onResume looks the same view up again by id for
     * the banner.
     */
    public LinearLayout adContainer;
    /**
     * Launched by launchCamera with an EXTRA_OUTPUT file; its callback opens the editor from
     * capturedUri rather than from the returned intent.
     */
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;
    /**
     * Its callback takes the small bitmap from the result's "data" extra instead of reading a
     * file.
     */
    public ActivityResultLauncher<Intent> cameraThumbnailLauncher;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    public boolean backPressedOnce = false;
    /**
     * Read by the camera result callback to find the captured photo; when it is null that result
     * is dropped.
     */
    public Uri capturedUri;

    /**
     * Shows a dialog whose message names the permission passed in; Settings goes to
     * OpenAppSettingsListener and Cancel to CancelListener. Because setCancelable(false) is set,
     * tapping outside or pressing back does not close it, so the user must pick a button.
     */
    public static void showPermissionDialog(MainActivity mainActivity, String title) {
        String concat = "\"Ghost Camera\" requires the " + title + " permission to edit photos.";
        OpenAppSettingsListener settingsListener = new OpenAppSettingsListener(mainActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Permission Required");
        builder.setMessage(concat);
        CancelListener cancelListener = new CancelListener();
        String negativeMessage = "Cancel";
        builder.setNegativeButton(negativeMessage, cancelListener);
        String positiveMessage = "Settings";
        builder.setPositiveButton(positiveMessage, settingsListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Avoids repeating the brand when the model already starts with it: manufacturer "acme" with
     * model "X1" gives "Acme X1", and model "acme X1" gives "Acme X1" through capitalize(model).
     * startsWith is case-sensitive, so "Acme" with "acme X1" gives "Acme acme X1".
     */
    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    /**
     * Upper-cases only the first character, e.g. "abc" becomes "Abc", and returns a string that
     * already starts upper-case unchanged. Null or empty input returns "", so callers never
     * receive null.
     */
    public static String capitalize(String s) {
        if (s != null) {
            if (s.length() != 0) {
                char first = s.charAt(0);
                if (Character.isUpperCase(first)) {
                    return s;
                }
                return Character.toUpperCase(first) + s.substring(1);
            }
        }
        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Must be set before any launcher result arrives, since the callbacks build their Intents
        // from it.
        this.activity = this;
        // Creates the shared mq0.r instance on first use and points its q at this activity;
        // onDestroy clears q only if it still points here.
        if (mq0.r == null) {
            mq0.r = new mq0();
        }
        mq0.r.q = this;
        // Consent setup runs only while adsInitState is 0; the double-back exit sets it to 0 again
        // so the next session repeats it.
        if (AppState.adsInitState == 0) {
            // Initialize the ad consent helper
            AdConsentHelper.getInstance().init(this);
        }
        if (AppState.consentInitState == 0) {
            // Set to 1 before the request so a recreated activity does not send it again;
            // SplashScreenActivity resets it to 0 on every splash.
            AppState.consentInitState = 1;
            // Initialize consent manager
            ConsentInitializer consentInitializer = new ConsentInitializer(this);
            ConsentInitListener consentListener = new ConsentInitListener(consentInitializer);
            // The same listener object serves as both the success and the failure callback of the
            // consent info update.
            consentInitializer.client.requestConsentInfoUpdate(this, consentInitializer.params, consentListener, consentListener);
        }
        // Review bookkeeping lives in the "apprater" preferences and is skipped entirely once
        // "dontshowagain" is true.
        SharedPreferences prefs = getSharedPreferences("apprater", 0);
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            // A stored value of 0 means no first-launch time was recorded yet, so the current time
            // is stored instead.
            Long date_firstLaunch = Long.valueOf(prefs.getLong("date_firstlaunch", 0));
            if (date_firstLaunch.longValue() == 0) {
                date_firstLaunch = Long.valueOf(System.currentTimeMillis());
                editor.putLong("date_firstlaunch", date_firstLaunch.longValue());
            }
            // Request an in-app review once a week has passed since the stored date
            if (launch_count >= 0 && System.currentTimeMillis() >= date_firstLaunch.longValue() + 604800000) {
                // Moving the stored date to now restarts the wait of 604800000 ms (7 × 86400000)
                // before the next review request.
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.commit();
                final ReviewManager manager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = manager.requestReviewFlow();

                // InAppReviewListener receives the request's result together with the manager and
                // this activity.
                request.addOnCompleteListener(new InAppReviewListener(manager, this));
            }
            editor.commit();
        }
        FirebaseAnalytics.getInstance(this);
        // The token arrives asynchronously and is handled by MainTaskCallback.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MainTaskCallback(this));
        // Screen size is kept in shared statics and used below to scale the two main buttons.
        ScreenDimens.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        ScreenDimens.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        View iv_cam = findViewById(R.id.iv_cam);
        // Sizes scale from a 1080 × 1920 reference layout with integer division: on a 720 × 1280
        // screen the height is 1280 × 173 / 1920 = 115 px and the width 720 × 550 / 1080 = 366 px.
        iv_cam.getLayoutParams().height = ScreenDimens.screenHeight * 173 / 1920;
        iv_cam.getLayoutParams().width = ScreenDimens.screenWidth * 550 / 1080;
        View iv_gallery = findViewById(R.id.iv_gallery);
        iv_gallery.getLayoutParams().height = ScreenDimens.screenHeight * 173 / 1920;
        iv_gallery.getLayoutParams().width = ScreenDimens.screenWidth * 550 / 1080;
        if (Build.VERSION.SDK_INT >= 24) {
            // Allow file:// URIs to be handed to other apps
            try {
                // The method is looked up by reflection, so if the lookup or call fails the
                // exception is only printed and onCreate carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]);
                m.invoke(null, new Object[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Kept so onDestroy can remove the banner views.
        adContainer = findViewById(R.id.adContainer);
        findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.iv_cam).setOnClickListener(new CameraPermissionClickListener(this));
        findViewById(R.id.iv_gallery).setOnClickListener(new GalleryClickListener(this));
        findViewById(R.id.btn_shop).setOnClickListener(new RemoveAdsClickListener(this));
        findViewById(R.id.btn_tell_frnd).setOnClickListener(new ShareAppListener(this));
        findViewById(R.id.btn_feedback).setOnClickListener(new SendFeedbackListener(this));
        findViewById(R.id.btn_rate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.btn_more_apps).setOnClickListener(new MoreAppsClickListener(this));

    }

    @Override
    public final void onBackPressed() {
        if (this.backPressedOnce) {
            // Second press: reset state, release ads and exit
            AppState.sessionCounter = 0;
            AppState.adsInitState = 0;
            // Cancelling the interstitial timer and dropping the loaded ad means the next session
            // starts without either.
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
            Timer timer = interstitialAdManager.timer;
            if (timer != null) {
                timer.cancel();
                interstitialAdManager.timer = null;
            }
            interstitialAdManager.interstitialAd = null;
            // bannerAd is static, so it is cleared the same way whether or not an instance
            // existed.
            if (BannerAdManager.instance == null) {
                BannerAdManager.instance = new BannerAdManager();
            }
            BannerAdManager.bannerAd = null;
            // Finishes this activity and the activities below it in the task that share its
            // affinity.
            finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();
            // Reset the back pressed flag after 2 seconds
            final Handler backHandler = new Handler(Looper.getMainLooper());
            // The runnable runs on the main looper, the same thread as onBackPressed, so the flag
            // needs no locking.
            backHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A banner is requested on every resume, including each return from the editor or another
        // app.
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.adContainer);
        BannerAdManager.loadBanner(this, bannerAdContainer);
    }

    /**
     * Creates a new IMG_SAMPLE…jpg in the app's own Pictures folder, making the folder first if
     * needed. createTempFile adds a generated part between prefix and suffix, so repeated calls do
     * not overwrite each other.
     */
    public final File createImageFile() throws IOException {
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File image = File.createTempFile("IMG_SAMPLE", ".jpg", mediaStorageDir);
        return image;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Empties the banner container so the ad views are detached from this activity's layout.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        // The shared instance outlives this activity, so it lets go of it here.
        if (mq0.r.q == this) {
            mq0.r.q = null;
        }
    }

    public final Uri launchCamera() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mediaStorageDir = new File(pictures, "abc");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            Uri outputUri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_SAMPLE.jpg"));
            // A media scan is requested for the target path before the camera writes to it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            final Uri contentUri = Uri.fromFile(new File(outputUri.getPath()));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // cameraLauncher's callback opens the editor from capturedUri, not from this return
            // value.
            cameraLauncher.launch(intent);
            return outputUri;
        }
        return null;
    }

    public MainActivity() {
        // Registration happens in the constructor because registerForActivityResult must be called
        // before the activity reaches STARTED.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A result without data opens nothing, since any exception here is ignored.
                        if (result.getResultCode() == RESULT_OK) {
                            try {
                                Uri selectedImage = result.getData().getData();
                                // StickerActivity gets the picked content Uri as a string plus
                                // "which" = "gallery" to mark the source.
                                startActivity(new Intent(MainActivity.this.activity, StickerActivity.class).putExtra("uri", selectedImage.toString()).putExtra("which", "gallery"));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            try {
                                // The result intent is not read; the photo's location comes from
                                // capturedUri, and nothing opens if it is null.
                                Uri uri = capturedUri;
                                if (uri != null) {
                                    startActivity(new Intent(MainActivity.this.activity, StickerActivity.class).putExtra("uri", uri.toString()).putExtra("which", "camera"));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
        cameraThumbnailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent intent;
                        if (result.getResultCode() == RESULT_OK && (intent = result.getData()) != null) {
                            try {
                                // The small bitmap from the "data" extra is handed over through
                                // the static AppState.capturedBitmap rather than the intent, and
                                // the "uri" extra is sent as an empty string.
                                AppState.capturedBitmap = (Bitmap) intent.getExtras().get("data");
                                startActivity(new Intent(MainActivity.this.activity, StickerActivity.class).putExtra("uri", "").putExtra("which", "camera"));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
    }
}
