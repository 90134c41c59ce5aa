/*
 * Shows a static about screen and returns to DashBoard. The header image follows the language
 * stored under "language" in the "App_Lang" preferences: "Telugu" picks the Telugu header, and any
 * other value or no value picks the default one. Both ways out, the back-home text and the back
 * key, start a new DashBoard and then finish this activity.
 */
package com.ts.nic.svimsors.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.Utility;

public class About_SVIMS extends AppCompatActivity {

    /**
     * Stays empty when no language has been saved, so the equals check below falls through to the
     * default header.
     */
    String language_pref="";

    WebView webView1,webView2,webView3;
    TextView txt_back_home;
    TextView txt_head_dsb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_svims);

        txt_head_dsb =(TextView) findViewById(R.id.txt_head_dsb);

        SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE);
        // Reading with a null default tells an unset key apart from a set one, so the "No name
        // defined" fallback on the next read is never returned in practice.
        if (prefs.getString("language", null) != null)
        {
            language_pref = prefs.getString("language","No name defined");
            if (Utility.showLogs==0)
                Log.i("selected language", "" + language_pref);
        }

        // Only an exact, case-sensitive "Telugu" selects the Telugu header; "telugu" or "English"
        // both get the default one.
        if(language_pref.equals("Telugu")){
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        }


        txt_back_home=(TextView) findViewById(R.id.txt_back_home);


        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),DashBoard.class);
                startActivity(i);
                // Finishing after starting DashBoard keeps this screen off the back stack, so back
                // from the dashboard never returns here.
                About_SVIMS.this.finish();
            }
        });

    }


    /**
     * Back goes through onBackPressed. Other keys go on to the default handling.
     */
    public boolean onKeyDown(int code,KeyEvent e){

        if(code==KeyEvent.KEYCODE_BACK){
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(code, e);
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed() finishes this activity, and the DashBoard launch after
        // it still runs, so back lands on a fresh dashboard.
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),DashBoard.class);
        startActivity(i);
        About_SVIMS.this.finish();
    }
}
