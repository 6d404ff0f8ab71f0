/*
 * Provides runtime permission checks, keyboard and status-bar helpers identical to those in
 * Constants, and storage of a downscaled JPEG copy of a bitmap. storeImage asks getOutputMediaFile
 * for a path in the app's folder on external storage, scales the bitmap to 80 by 80 and writes it
 * there. If either step fails, it returns null. Writing to external storage needs the storage
 * permissions that checkPermission requests.
 */
package com.caldalin.justhallmark.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.caldalin.justhallmark.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {
    /**
     * This request code is passed with every permission request here, so the activity's
     * onRequestPermissionsResult can recognise the reply.
     */
    public static final int PERMISSION_ALL = 1;

    /**
     * Returns true below Marshmallow, where permissions are granted at install, and also when
     * context is null. Otherwise it scans the four permissions and stops at the first one not
     * granted. It then returns false after either showing a rationale dialog, whose positive
     * button requests all four, or requesting them directly. False means not every permission was
     * granted when checked, not that the user refused. The context must be an Activity whenever a
     * permission is missing, because it is cast to one for the request.
     */
    public static boolean checkPermission(Context context) {
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
        };
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (context != null) {
                boolean status = true;
                // The first missing permission triggers one dialog or request for the whole array.
                for (int i = 0; i < PERMISSIONS.length; i++) {
                    String permission = PERMISSIONS[i];
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        status = false;
                        // This returns true only after the user has declined this permission
                        // before, so the explanatory dialog appears on repeat requests rather than
                        // the first.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                            alertBuilder.setCancelable(true);
                            alertBuilder.setTitle("Permission necessary");
                            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_ALL);
                                }
                            });
                            AlertDialog alert = alertBuilder.create();
                            alert.show();
                        } else {
                            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_ALL);
                        }
                        break;
                    }
                }
                return status;
            }
            return true;
        } else {
            return true;
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Returns null when the storage directory cannot be created or the image cannot be written.
     */
    public static File storeImage(Context ctx, Bitmap image) {
        Log.d("Compression", "ddd          Storage iMage    ddddddd");
        File pictureFile = getOutputMediaFile(ctx);
        if (pictureFile == null) {
            Log.d("TAG",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // The fixed 80 by 80 size ignores the source aspect ratio, so non-square images are
            // stretched. Filtering smooths the downscale before JPEG compression at quality 90.
            Bitmap scaledImage = Bitmap.createScaledBitmap(image, 80, 80, true);
            Log.d("Compression", "ddd             ddddddd" + image.getHeight());
            Log.d("Compression", "ddd   Compressimage     getHeight     ddddddd" + scaledImage.getHeight());
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
            return null;
        }
        return pictureFile;
    }

    /**
     * Builds the target path without creating the file itself. The directory is created on demand,
     * and a failed mkdirs returns null, which storeImage passes on as its own null.
     */
    private static File getOutputMediaFile(Context ctx) {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory() + "/Android/data/"
                        + ctx.getPackageName() + "/Files");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());
        String mImageName = "MI_" + timeStamp + ".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + mImageName);
        return mediaFile;
    }
}
