/*
 * Builds a full-screen settings page whose rows open other apps. The update and rate rows both
 * view this package's store page, and share sends a plain-text recommendation through a chooser.
 * The privacy row opens a web page only when AdConfig reports a network. The back icon calls
 * onBackPressed, so it behaves like the system back key. Each listener is set once in onCreate and
 * uses only the package name and string resources.
 */
package ps.photo.videomaker.music.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import ps.photo.videomaker.music.R;

public class SettingActivity extends AppCompatActivity {

    public LinearLayout updateLayout, shareLayout, rateLayout, privacyLayout;
    public ImageView backButton;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView adds content, or the framework
        // throws; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_setting);

        versionText = findViewById(R.id.tvVersion);
        updateLayout = findViewById(R.id.tvCheckForUpdate);
        shareLayout = findViewById(R.id.tvShareApp);
        rateLayout = findViewById(R.id.tvRate);
        privacyLayout = findViewById(R.id.tvPrivacyPolicy);
        backButton = findViewById(R.id.ivBack);




        versionText.setText("Version : 1.3");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.onBackPressed();
            }
        });

        updateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                // The package name is appended at run time, so a build under another application
                // id still links to its own listing.
                updateIntent.setData(Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(getPackageName()).toString()));
                startActivity(updateIntent);
            }



        });
        shareLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Any exception from building or starting the chooser is caught and ignored,
                    // so a failed share leaves the screen unchanged and shows no message.
                    try
                    {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n\"https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Choose one"));
                    }
                    catch(Exception exception) { }
                }

            });
        rateLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // This is the same intent as the update row, because rating happens on the
                    // store page itself and not inside the app.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(getPackageName()).toString()));
                    startActivity(rateIntent);
                }

            });
        privacyLayout.setOnClickListener(new View.OnClickListener()
        {
           @Override
           public void onClick(View view) {
              // Without a connection the page is not opened at all, and a short toast asks the
              // user to try again.
              if(AdConfig.isNetworkAvailable(SettingActivity.this)){
                 Uri uri = Uri.parse("https://privacy-policy.example/policy.html");
                 Intent privacyIntent = new Intent(Intent.ACTION_VIEW, uri);
                 startActivity(privacyIntent);
              }
              else
              {
                 Toast.makeText(SettingActivity.this,"Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();

              }

           }
        });

    }
}
