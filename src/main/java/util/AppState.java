package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * State shared between the screens and the small helpers they call.
 */
public class AppState {
    public static Bitmap bitmap;
    public static Bitmap capturedBitmap;
    public static Bitmap result;
    public static int adsInitState, consentInitState, sessionCounter, mainLaunched;

    /**
     * Writes the bitmap as a JPEG under the public Pictures folder and has the media scanner index
     * it, so the gallery shows it. Returns the file's path, or null when it cannot be written. The
     * folder is taken from the external storage root, the root the FileProvider's external-path
     * shares from.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/GhostCamera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    public static void shareToApp(Activity activity, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.bravario.ghostcamera.provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        // An app that is not installed leaves the screen as it is.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getPurchaseState(Context context, String productId) {
        return context.getSharedPreferences("purchases", Context.MODE_PRIVATE).getInt(productId, 0);
    }

    public static void savePurchase(int state, Context context, String productId) {
        context.getSharedPreferences("purchases", Context.MODE_PRIVATE).edit().putInt(productId, state).apply();
    }
}
