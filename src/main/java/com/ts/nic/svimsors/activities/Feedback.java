/*
 * Collects a feedback comment and hands it to a mail app through the system chooser; the sending
 * itself happens in that app. On submit, the text is trimmed and an empty result brings up an
 * alert. Otherwise connectivity is checked at that moment, and if the device is online sendEmail
 * builds the intent from the shared comment field. The header image and the offline alert follow
 * the language stored in the "App_Lang" preferences. Back and the back-home text both start a new
 * DashBoard and finish this activity.
 */
package com.ts.nic.svimsors.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.Utility;

public class Feedback extends AppCompatActivity {

    EditText ed_comment;
    Button btn_submit_feed;

    WebView wv1;
    TextView txt_back_home;
    TextView txt_head_dsb;

    boolean networkAvailability = false;

    /**
     * Written by the submit handler just before sendEmail reads it as the mail body, so sendEmail
     * must not be called before a submit.
     */
    String comment="";

    String language_pref = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        txt_head_dsb =(TextView) findViewById(R.id.txt_head_dsb);
        ed_comment=(EditText) findViewById(R.id.ed_comment);
        btn_submit_feed=(Button) findViewById(R.id.btn_submit_feed);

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


        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),DashBoard.class);
                startActivity(i);
                Feedback.this.finish();
            }
        });


        btn_submit_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               // Trimming makes a whitespace-only entry count as empty: "   " becomes "" and
               // triggers the enter-comment alert.
               comment = ed_comment.getText().toString().trim();

                if(comment.equals("")){

                    Utility.getAlertMsgEnter(Feedback.this,"Your Comment");
                } else {

                    // Checked on every submit, unlike the screens that check connectivity once in
                    // onCreate.
                    networkAvailability = Utility.isConnectingToInternet(Feedback.this);

                    if (networkAvailability) {

                        sendEmail();
                    } else {
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertNetNotConneccted_tel(Feedback.this, "ఇంటర్నెట్ కనెక్షన్");
                        } else {

                            Utility.getAlertNetNotConneccted(Feedback.this, "Internet Connection");
                        }
                    }
                }
            }
        });
    }


    protected void sendEmail() {
        Log.i("Send email", "");
        // EXTRA_EMAIL and EXTRA_CC take String arrays, so the addresses are wrapped in arrays even
        // though each holds one entry.
        String[] TO = {"feedback@hospital.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the data URI set on the line above. The intent is therefore matched as a
        // plain-text send, and the chooser may list any app that accepts text/plain, not only mail
        // apps.
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SVIMS Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, comment);

        try {
            // finish runs right after the chooser is launched, so this screen closes whether or
            // not the mail is actually sent.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();
            if (Utility.showLogs==0)
                Log.i("Finished sending email", "");
        } catch (android.content.ActivityNotFoundException ex) {
            // Reached only when startActivity throws; the screen then stays open with the typed
            // comment still in the field.
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Back goes through onBackPressed so it reopens DashBoard. Other keys go on to the default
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
        // super.onBackPressed() finishes this activity by default; the DashBoard launch that
        // follows still runs, so back reopens the menu.
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),DashBoard.class);
        startActivity(i);
       Feedback.this.finish();
    }
}
