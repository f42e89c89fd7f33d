/*
 * Shows a screen whose Allow button asks for external storage read and write together, using
 * request code 100. When the system answers, every result must be granted. The shared application
 * then loads its image buckets, and MainActivity replaces this screen.
 */
package ps.photo.videomaker.music.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;

/** Asks for storage access; once granted it opens MainActivity. */
public class PermissionActivity extends AppCompatActivity {
    public static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btnAllow).setOnClickListener(v -> ActivityCompat.requestPermissions(this, PERMISSIONS, 100));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission ends the handling here, so the user stays on this screen and can
        // tap Allow again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result array, which a cancelled request gives, passes the loop above untouched,
        // so this guard keeps it from opening MainActivity.
        if (grantResults.length > 0) {
            // The buckets are loaded only after a full grant and before MainActivity starts.
            MyApplication.instance.loadImageBuckets();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
