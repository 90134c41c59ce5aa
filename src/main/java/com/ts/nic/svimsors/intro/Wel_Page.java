package com.ts.nic.svimsors.intro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.LoadingScrn;

/**
 * First-run welcome screen. Once the terms screen clears the flag, later launches skip straight
 * to LoadingScrn.
 */
public class Wel_Page extends AppCompatActivity {

    private Button btn_click;
    private Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = Application2.getApp().getPrefs();
        Log.i("prefs========", ""+prefs);
        // On a later launch no layout is set, and the screen forwards and closes at once.
        if (!prefs.isFirstTimeLaunch()) {
            Log.i("prefs_new========", ""+prefs);
            launchHomeScreen();
            finish();
        }
        else {

            setContentView(R.layout.welcome_page1);

            btn_click = (Button)findViewById(R.id.btn_launch);
            btn_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchHomeScreen();
                    finish();
                }
            });
        }

        // Let the layout extend behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    private void launchHomeScreen() {
        // The flag stays set until the terms are accepted, so the terms screen is not skipped.
        startActivity(new Intent(Wel_Page.this, LoadingScrn.class));
        finish();
    }

    /**
     * Set by the first Back press. A task posted 3 * 1000 = 3000 ms later clears it.
     */
    private Boolean exit = false;

    // A second back press within three seconds closes the screen.
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit SVIMS MAS",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }
}
