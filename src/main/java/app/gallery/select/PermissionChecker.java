/*
 * Reports whether the app still has to ask for permission to write to storage. This is true only
 * on Android 6.0 (API 23) and later, where permissions are granted at run time, and only while the
 * permission is not granted.
 */
package app.gallery.select;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class PermissionChecker {
    public Context context;

    public PermissionChecker(Context context) {
        this.context = context;
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    @SuppressLint("WrongConstant")
    public boolean needsStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }


}
