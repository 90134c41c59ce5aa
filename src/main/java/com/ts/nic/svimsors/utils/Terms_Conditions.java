/*
 * Gates the first launch behind a terms checkbox and otherwise sends the user on to DashBoard.
 * onCreate reads the first-launch flag from the app's Prefs. If the flag is already cleared, the
 * screen is skipped without inflating a layout. Otherwise the layout is shown, and the language
 * stored in the "App_Lang" preferences picks the language of the alert. The button proceeds only
 * when the checkbox is ticked, and it clears the flag so later launches take the skip path.
 */
package com.ts.nic.svimsors.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.activities.DashBoard;
import com.ts.nic.svimsors.intro.Application2;
import com.ts.nic.svimsors.intro.Prefs;

public class Terms_Conditions extends AppCompatActivity {

    Button btn_lab_menu_go;
    WebView webView1, webView2, webView3, webView4,
            webView5, webView6;

    CheckBox chk_terms;
    /**
     * Stays empty unless a language was stored; any value but "Telugu" (in any case) selects the
     * English alert.
     */
    String language_pref="";
    boolean terms_check=false;
    private Prefs prefs;
    /**
     * Armed by the first Back press and disarmed three seconds later by the posted Runnable.
     */
    private Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = Application2.getApp().getPrefs();
        Log.i("prefs=====1===",""+prefs);
        if (!prefs.isFirstTimeLaunch()) {
            Log.i("prefs====2====",""+prefs);
            launchHomeScreen();

            finish();
        }else {
            Log.i("prefs====3====",""+prefs);

            setContentView(R.layout.activity_terms__conditions);

            SharedPreferences sharedPreferences= getSharedPreferences("App_Lang", MODE_PRIVATE);
            // Probing with a null default first keeps language_pref empty when no language key
            // exists.
            if(sharedPreferences.getString("language", null) != null)
            {
                language_pref = sharedPreferences.getString("language", "No name defined");
                Log.i("selected-lang in terms",""+language_pref);
            }

            btn_lab_menu_go = (Button) findViewById(R.id.btn_lab_menu_go);
            chk_terms = (CheckBox) findViewById(R.id.chk_terms);

            btn_lab_menu_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    terms_check = chk_terms.isChecked();
                    if (terms_check) {
                        prefs.setFirstTimeLaunch(false); //so that when some exit app and again open this screen should not appear again
                        // The flag is saved before leaving, and finishing removes this screen so
                        // Back from DashBoard cannot return to it.
                        Intent myintent = new Intent();
                        myintent.setClass(getApplicationContext(), DashBoard.class);
                        startActivity(myintent);
                        Terms_Conditions.this.finish();


                    } else {
                        if (language_pref.equalsIgnoreCase("Telugu")) {
                            Utility.getAlertMsg_not_avail(Terms_Conditions.this, "దయచేసి నిబంధనలను అంగీకరించండి");
                        } else {
                            Utility.getAlertMsg_not_avail(Terms_Conditions.this, "Please agree the  Terms & Conditions");
                        }

                    }
                }
            });
        }

    }

    private void launchHomeScreen() {
        prefs.setFirstTimeLaunch(false);
        startActivity(new Intent(Terms_Conditions.this, DashBoard.class));
        finish();
    }

    /**
     * There is no super call, so one press only shows the toast. For example, presses at 0 s and 2
     * s close the screen, but with presses at 0 s and 4 s the second only shows the toast again.
     */
    public void onBackPressed() {
        if(exit){
            finish();
        }
        else {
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
