/*
 * Shows the exit layout with two buttons. Yes finishes this activity and every activity below it
 * with the same affinity, while No finishes only this screen, returning to whatever started it.
 */
package ps.photo.videomaker.music.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ps.photo.videomaker.music.R;

/** Asks whether to leave the app: yes closes the task, no goes back to the main screen. */
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btnNo).setOnClickListener(v -> finish());
    }
}
