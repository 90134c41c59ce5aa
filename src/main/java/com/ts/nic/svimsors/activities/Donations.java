/*
 * Shows the donation scheme's PDF by loading it through the Google Docs viewer in embedded mode
 * inside a WebView, but only when the device is online; offline, it shows a language-specific
 * alert. The header image and the alert follow the language in the "App_Lang" preferences:
 * "Telugu" chooses the Telugu versions, and anything else the default ones. The back-home text and
 * the back key both start a new DashBoard and finish this activity. Connectivity is checked once,
 * in onCreate.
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

public class Donations extends AppCompatActivity {

    String language_pref = "";

    WebView wv1;
    TextView txt_back_home;
    TextView txt_head_dsb;


    /**
     * Set once in onCreate; if the device comes online later, the PDF is not loaded until the
     * screen is opened again.
     */
    boolean networkAvailability = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donations);


        txt_head_dsb =(TextView) findViewById(R.id.txt_head_dsb);

        SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE);
        if (prefs.getString("language", null) != null)
        {
            language_pref = prefs.getString("language","No name defined");
            if (Utility.showLogs==0)
            Log.i("selected lang-dona", "" + language_pref);
        }

        // An unset language leaves language_pref empty, which lands in the else branch and gets
        // the default header.
        if(language_pref.equals("Telugu")){
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        }

        txt_back_home=(TextView) findViewById(R.id.txt_back_home);
        wv1=(WebView) findViewById(R.id.web_donations);


        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),DashBoard.class);
                startActivity(i);
                Donations.this.finish();
            }
        });

        // Checked after the back button is wired, so the offline alert still leaves a way back to
        // the dashboard.
        networkAvailability = Utility.isConnectingToInternet(Donations.this);

        if (networkAvailability) {

            wv1.getSettings().setJavaScriptEnabled(true);


            wv1.getSettings().setPluginState(WebSettings.PluginState.ON);

            // Attached before loadUrl so links inside the viewer stay in this WebView. The PDF
            // address is joined onto the viewer's url parameter without encoding, which works
            // because it holds no & or # characters.
            wv1.setWebViewClient(new Callback());
            // PDF is shown through the Google Docs viewer
            wv1.loadUrl("https://docs.google.com/gview?embedded=true&url=" + "https://hospital.example/index_files/sbavps.pdf");
        }
        else
        {
            // Only an exact "Telugu" chooses the Telugu alert; every other value, including an
            // empty one, chooses English.
            if (language_pref.equals("Telugu")) {
                Utility.getAlertNetNotConneccted_tel(this, "ఇంటర్నెట్ కనెక్షన్");
            } else {

                Utility.getAlertNetNotConneccted(this, "Internet Connection");
            }
        }

    }




    /**
     * Back is routed to onBackPressed so it reopens DashBoard. Other keys go on to the default
     * handling.
     */
    public boolean onKeyDown(int code,KeyEvent e){

        if(code== KeyEvent.KEYCODE_BACK){
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(code, e);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity by default, and the DashBoard launch after
        // it still runs, so back reopens the menu.
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),DashBoard.class);
        startActivity(i);
        Donations.this.finish();
    }

    // Keeps link navigation inside the WebView
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself load each URL the viewer navigates to.
            return false;
        }
    }
}
