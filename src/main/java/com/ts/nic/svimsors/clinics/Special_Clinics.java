/*
 * Shows the special clinics screen, with a header image picked from the saved language and a back
 * link that starts Patients_Care and finishes this screen. The hardware back key does not lead to
 * Patients_Care here. Instead onBackPressed needs two presses within three seconds, tracked by the
 * exit flag and reset by a delayed Handler task.
 */
package com.ts.nic.svimsors.clinics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.activities.Patients_Care;

public class Special_Clinics extends Activity{
    TextView txt_back_home, txt_head_dsb;



    String language_pref = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_clinics);

        txt_head_dsb = (TextView)findViewById(R.id.txt_head_dsb);
        SharedPreferences pref = getSharedPreferences("App_Lang", MODE_PRIVATE);
        // If the key is missing, language_pref stays empty and the default header is shown.
        if(pref.getString("language", null)!= null)
        {
            language_pref = pref.getString("language", "No name defined");
            Log.i("selected language", ""+language_pref);

        }
        // Only the exact value "Telugu" picks the Telugu header.
        if(language_pref.equals("Telugu"))
        {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else
        {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
        }
        
        txt_back_home = (TextView)findViewById(R.id.txt_back_home);

        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), Patients_Care.class);
                startActivity(gogeninfo);
                finish();
            }
        });
    }

    /**
     * Set to true by the first back press and cleared three seconds later; while it is true, the
     * next back press finishes the screen.
     */
    private Boolean exit = false;

    // A second back press within three seconds closes the screen.
    public void onBackPressed() {
        // Second press within the window: the screen finishes without opening Patients_Care.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit SVIMS MAS",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // new Handler() is bound to the looper of the thread running onBackPressed, so the
            // reset runs on that same thread after 3 * 1000 = 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }
}
