/*
 * Shows the evening special clinic screen with a header image chosen from the saved "App_Lang"
 * language and a back link. Both the link and the hardware back key start a new Patients_Care and
 * finish this screen. onKeyDown sends the back key to onBackPressed.
 */
package com.ts.nic.svimsors.clinics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.activities.Patients_Care;

public class Evening_Special extends Activity {
    TextView txt_back_home, txt_head_dsb;
    String language_pref = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evening_special_clinic);

        txt_head_dsb = (TextView)findViewById(R.id.txt_head_dsb);
        SharedPreferences pref = getSharedPreferences("App_Lang", MODE_PRIVATE);
        // The key is tested first; if it is missing, language_pref stays empty.
        if(pref.getString("language", null)!= null)
        {
            language_pref = pref.getString("language", "No name defined");
            Log.i("selected language", ""+language_pref);

        }
        // Only the exact string "Telugu" selects the Telugu header; everything else, including an
        // empty value, gets the default.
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
     * Back is routed to onBackPressed. Other keys go on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Consuming the key keeps the default key handling from also acting on back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {

        // The default back handling runs before Patients_Care is started and this screen finishes.
        super.onBackPressed();

        Intent go2Go = new Intent(getApplicationContext(),Patients_Care.class);
        startActivity(go2Go);
        finish();

    }
}
