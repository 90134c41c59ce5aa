/*
 * Shows the patient-care menu: a header image chosen from the saved app language, four buttons
 * that each open one clinic screen, and a back link to DashBoard. Every navigation here starts the
 * target activity and then calls finish, so this menu does not stay under the clinic screen; each
 * clinic screen comes back by starting a new Patients_Care. The hardware back key is sent through
 * onBackPressed, which also ends on DashBoard.
 */
package com.ts.nic.svimsors.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.clinics.Evening_Special;
import com.ts.nic.svimsors.clinics.General_Clinics;
import com.ts.nic.svimsors.clinics.Special_Clinics;
import com.ts.nic.svimsors.clinics.Sunday_camps;
import com.ts.nic.svimsors.utils.Utility;

public class Patients_Care extends Activity {
    TextView txt_back_home, txt_head_dsb;
    Button btn_gen_clnc, btn_special_clinics, btn_eve_clinics, btn_sun_clinics;

    /**
     * Starts empty, so when no language has been saved the Telugu test below fails and the default
     * header is used.
     */
    String language_pref = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patient_care);

        txt_head_dsb = (TextView)findViewById(R.id.txt_head_dsb);
        // Every screen here reads the same "App_Lang" file and "language" key to pick its header
        // image.
        SharedPreferences pref = getSharedPreferences("App_Lang", MODE_PRIVATE);
        // The first read only tests whether the key exists, so the second read's fallback text is
        // not used after this check passes.
        if(pref.getString("language", null)!= null)
        {
            language_pref = pref.getString("language", "No name defined");
            // The language is logged only when Utility.showLogs is 0.
            if(Utility.showLogs==0)
                Log.i("selected language", ""+language_pref);

        }
        // The match is exact and case-sensitive: "Telugu" picks the Telugu header, while "telugu",
        // "" or any other value gets the default one.
        if(language_pref.equals("Telugu"))
        {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else
        {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
        }
        
        txt_back_home = (TextView)findViewById(R.id.txt_back_home);
        btn_gen_clnc = (Button)findViewById(R.id.btn_gen_clnc);
        btn_special_clinics = (Button)findViewById(R.id.btn_special_clinics);
        btn_eve_clinics = (Button)findViewById(R.id.btn_eve_clinics);
        btn_sun_clinics = (Button)findViewById(R.id.btn_sun_clinics);

        // Both this link and the back key lead to DashBoard.
        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), DashBoard.class);
                startActivity(gogeninfo);
                finish();
            }
        });

        // Each button handler follows the same order: start the clinic screen, then finish this
        // menu so it is not left underneath.
        btn_gen_clnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), General_Clinics.class);
                startActivity(gogeninfo);
                finish();
            }
        });

        btn_special_clinics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), Special_Clinics.class);
                startActivity(gogeninfo);
                finish();
            }
        });

        btn_eve_clinics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), Evening_Special.class);
                startActivity(gogeninfo);
                finish();
            }
        });

        btn_sun_clinics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gogeninfo = new Intent(getApplicationContext(), Sunday_camps.class);
                startActivity(gogeninfo);
                finish();
            }
        });
    }

    /**
     * Back goes through onBackPressed. Other keys go on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returning true consumes the key event here, so it does not also go on to the default
            // key handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {

        // The default back handling runs first, and then DashBoard is started explicitly and this
        // screen is finished.
        super.onBackPressed();

        Intent go2Go = new Intent(getApplicationContext(),DashBoard.class);
        startActivity(go2Go);
        finish();

    }

}
