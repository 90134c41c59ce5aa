/*
 * Shows the hospital's contact page in a WebView when the device is online, and a
 * language-specific alert when it is not. Language is read from the "App_Lang" preferences. It
 * picks both the header image and the alert: "Telugu" chooses the Telugu versions, and any other
 * value or no value chooses the default ones. The back-home text and the back key both start a new
 * DashBoard and finish this activity. The page is tried once, in onCreate, with no reload if the
 * connection returns later.
 */
package com.ts.nic.svimsors.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.Utility;

public class ContactUs extends AppCompatActivity {

    String language_pref = "";

    /**
     * Set once from Utility.isConnectingToInternet in onCreate and not checked again.
     */
    boolean networkAvailability = false;

    WebView wv1;
    TextView txt_back_home;
    TextView txt_head_dsb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        txt_head_dsb =(TextView) findViewById(R.id.txt_head_dsb);

        SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE);
        if (prefs.getString("language", null) != null)
        {
            language_pref = prefs.getString("language","No name defined");
            if (Utility.showLogs==0)
                Log.i("selected language", "" + language_pref);
        }

        if(language_pref.equals("Telugu")){
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        }

        txt_back_home=(TextView) findViewById(R.id.txt_back_home);
        wv1=(WebView) findViewById(R.id.web_contact);


        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),DashBoard.class);
                startActivity(i);
                ContactUs.this.finish();
            }
        });


        // Checked after the header and back button are set up, so the offline path still gives a
        // working screen with a way back.
        networkAvailability = Utility.isConnectingToInternet(ContactUs.this);

        if (networkAvailability) {

            // JavaScript is enabled before loadUrl so the page's scripts run on the very first
            // load.
            wv1.getSettings().setJavaScriptEnabled(true);

                wv1.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Callback is attached before loadUrl so links followed from the first page
                // already stay in this WebView.
                wv1.setWebViewClient(new Callback());
                wv1.loadUrl("https://hospital.example/Contact.html");

        }
        else
        {
            // Only an exact "Telugu" gets the Telugu alert; an unset language or "English" gets
            // the English one.
            if (language_pref.equals("Telugu")) {
                Utility.getAlertNetNotConneccted_tel(this, "ఇంటర్నెట్ కనెక్షన్");
            } else {

                Utility.getAlertNetNotConneccted(this, "Internet Connection");
            }
        }

    }




    /**
     * Back goes through onBackPressed, so the hardware key and txt_back_home both end on a new
     * DashBoard. Other keys go on to the default handling.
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
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),DashBoard.class);
        startActivity(i);
        ContactUs.this.finish();
    }

    // Keeps link navigation inside the WebView
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for every URL lets the WebView load it itself, with no filtering by
            // address.
            return false;
        }
    }
}
