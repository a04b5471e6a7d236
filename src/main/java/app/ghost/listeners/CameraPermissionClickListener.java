/*
 * Runs the camera flow on a tap. Dexter checks the camera permission and both storage permissions,
 * and when all are granted the system image-capture intent starts through one of the activity's
 * two launchers. On API 30+ for one manufacturer the intent carries no output Uri and goes to
 * cameraThumbnailLauncher. Otherwise a new image file is exposed through a FileProvider Uri,
 * stored in capturedUri and passed as the capture output to cameraLauncher. If any permission is
 * permanently denied, a dialog pointing to settings is shown instead.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravario.ghostcamera.MainActivity;
import util.AppState;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class CameraPermissionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public CameraPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The three permissions are requested together, and onPermissionsChecked gets one report
        // that covers all of them.
        Dexter.withContext(activity)
                .withPermissions(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // On API 30+ for one manufacturer, a plain capture intent without an
                            // output Uri goes to cameraThumbnailLauncher; capturedBitmap is cleared
                            // first.
                            if (Build.VERSION.SDK_INT >= 30 && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                                AppState.capturedBitmap = null;
                                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                                activity.cameraThumbnailLauncher.launch(i);
                            } else {
                                MainActivity main = activity;
                                try {
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // On API 21 and below, launchCamera supplies capturedUri
                                    // itself and no intent is started here.
                                    if (Build.VERSION.SDK_INT <= 21) {
                                        main.capturedUri = main.launchCamera();
                                    } else if (intent.resolveActivity(main.getPackageManager()) != null) {
                                        File f = null;
                                        try {
                                            // An IOException leaves f null, so nothing is
                                            // launched; the trace is only printed.
                                            f = main.createImageFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (f != null) {
                                            // The authority must match a provider declared for
                                            // this app, or getUriForFile throws. That exception
                                            // lands in the outer catch and the camera does not
                                            // open.
                                            main.capturedUri = FileProvider.getUriForFile(main, "com.bravario.ghostcamera.provider", f);
                                            Intent mediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                            mediaScannerIntent.setData(Uri.fromFile(f));
                                            main.sendBroadcast(mediaScannerIntent);
                                            // "output" is the extra the capture intent reads as
                                            // its destination, so the full-size photo goes to
                                            // capturedUri rather than coming back as a thumbnail.
                                            intent.putExtra("output", main.capturedUri);
                                            main.cameraLauncher.launch(intent);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // This is checked apart from the grant branch. With all permissions
                        // granted none can be permanently denied, so at most one branch acts.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            MainActivity.showPermissionDialog(activity, "Camera and Storage");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing at once shows the system prompt again, with no rationale
                        // screen of its own.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors are dropped.
                    }
                })
                .check();
    }
}
