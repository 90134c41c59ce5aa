/*
 * Runs the main menu. Before the layout is inflated, the saved language is applied as the app
 * locale, so the layout's resources resolve in that language. It then sets the header, starts the
 * scrolling banner and wires nine tiles. Each tile starts its screen and finishes the dashboard,
 * and the screens shown here start a new DashBoard when they are left. Back needs two presses
 * within three seconds to exit, tracked by the exit flag and reset by a delayed Handler callback.
 */
package com.ts.nic.svimsors.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.ScrollTextView;
import com.ts.nic.svimsors.utils.Utility;

import java.util.Locale;

public class DashBoard extends AppCompatActivity {

    TextView txt_head_dsb,txt_exit;
    LinearLayout btn_book_appoint,btn_my_appoint,btn_lab_rep,btn_revisit,btn_patients_care,btn_about_us,
            btn_contact_us,btn_feedback,btn_donations;

    Button button;
    String imei = "";
    String language_pref = "";
    String pnumber = "";

    /**
     * True only between a first back press and the 3-second reset; while true, the next back press
     * finishes the activity.
     */
    private Boolean exit = false;
    TextView phoneview;
    TextView IMEIview;
    Locale myLocale;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE);
        if (prefs.getString("language", null) != null)
        {
            language_pref = prefs.getString("language","No name defined");
            if (Utility.showLogs==0) {
                Log.i("selected lang-dsb", "" + language_pref);
            }
        }

        // This runs before setContentView so the inflated layout picks up the new locale. Only
        // "Telugu" and "English" change it; an unset language leaves the current locale as is.
        if (language_pref.equals("Telugu")) {
            changeLang("te");
        }else if (language_pref.equals("English")) {
            changeLang("en");
        }

        setContentView(R.layout.dashboard_new);

        txt_head_dsb =(TextView) findViewById(R.id.txt_head_dsb);
        btn_book_appoint = (LinearLayout) findViewById(R.id.btn_book_appoint);
        btn_my_appoint =  (LinearLayout) findViewById(R.id.btn_my_appoint);
        btn_lab_rep =  (LinearLayout) findViewById(R.id.btn_lab_rep);
        btn_revisit = (LinearLayout) findViewById(R.id.btn_revisit);
        btn_patients_care = (LinearLayout) findViewById(R.id.btn_patients_care);
        btn_about_us = (LinearLayout) findViewById(R.id.btn_about_us);
        btn_donations = (LinearLayout) findViewById(R.id.btn_donations);
        btn_contact_us = (LinearLayout) findViewById(R.id.btn_contact_us);
        btn_feedback = (LinearLayout) findViewById(R.id.btn_feedback);
        txt_exit =(TextView) findViewById(R.id.txt_exit_app);


        // There is no fallback branch here, unlike the other screens: with no saved language the
        // header keeps whatever background the layout gives it.
        if(language_pref.equals("Telugu")){
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        }
        else  if(language_pref.equals("English")){
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        }


        ScrollTextView stv = (ScrollTextView) findViewById(R.id.scrolltext);
        // English and Telugu messages are joined with slashes into one string shown by the
        // ScrollTextView.
        stv.setText("Donate blood, save lives!/రక్తదానం చేయండి - ప్రాణ దాతలు కండి /" +
                "Donate to Sri Balaji Arogya Vara Prasadini Scheme and avail exemption of  Income Tax (i.e@175%) to the donation made under section 35(1)(ii) of I.T. Act, 1961./శ్రీ బాలాజీ ఆరోగ్య ప్రసాదిని పథకానికి దానం మరియు ఆదాయపు పన్ను మినహాయింపు (i.e@175%) ను I.T యొక్క సెక్షన్ 35 (1) (ii) కింద విరాళంగా ఇవ్వండి. చట్టం, 1961.");

        stv.startScroll();

        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.callSignOutCustomAlert(DashBoard.this,DashBoard.class);
            }
        });

        btn_book_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), BookAppointment.class);
                startActivity(i);
                // The dashboard finishes after each launch. The destination screens open a new
                // DashBoard when left, so back from them lands on a fresh menu.
                DashBoard.this.finish();

            }
        });

        btn_revisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // This log always runs, unlike the other logs here, which are only written when
                // Utility.showLogs is 0.
                Log.i("dsb-selected lang-rev", "" + language_pref);
                Intent i = new Intent(getApplicationContext(), Revisit.class);
                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_lab_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), Lab_Menu.class);

                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_patients_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), Patients_Care.class);

                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_my_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), My_Appointments.class);

                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), About_SVIMS.class);
                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(DashBoard.this.getApplicationContext(), ContactUs.class);
                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(DashBoard.this.getApplicationContext(), Feedback.class);
                startActivity(i);
                DashBoard.this.finish();

            }
        });

        btn_donations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(), Donations.class);
                startActivity(i);
                DashBoard.this.finish();

            }
        });

    }


    @Override
    public void onBackPressed() {
        if (exit) {
            finish(); // finish activity
        } else {
            // With no saved language neither toast is shown, yet the flag below is still armed, so
            // a silent second press within 3 s exits.
            if (language_pref.equals("Telugu")) {
                Toast.makeText(this, "SVIMS MAS నుండి నిష్క్రమించుటకు మళ్లీ  నొక్కండి", Toast.LENGTH_SHORT).show();
            }else if (language_pref.equals("English")) {
                Toast.makeText(this, "Press Back again to Exit SVIMS MAS", Toast.LENGTH_SHORT).show();
            }
            exit = true;
            // The Handler is created on the UI thread, so run() clears the flag on the same thread
            // that reads it. For example, presses at 0 s and 2 s exit, while presses at 0 s and 4
            // s show the toast twice because the flag was cleared at 3 s.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }

    }

    public void changeLang(String lang) {
        // An empty code returns early and leaves both the default locale and the resources
        // unchanged.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        // Locale.setDefault changes the default for the whole process, and updateConfiguration
        // applies a Configuration that carries only this locale to the base context's resources.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }



    /**
     * Fills pnumber and imei from TelephonyManager, with "Error!!" standing in when a
     * SecurityException is thrown. If getLine1Number throws, both stay "Error!!". If only
     * getDeviceId throws, the catch overwrites the number already read, so pnumber is also
     * "Error!!".
     */
    public void getPhoneNumber() {
        String mPhoneNumber;
        String mImei = "Error!!";
        TelephonyManager tMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        try {

            mPhoneNumber = tMgr.getLine1Number();
            mImei = tMgr.getDeviceId();
        } catch (SecurityException e) {
            mPhoneNumber = "Error!!";
        }

        pnumber = mPhoneNumber;
        imei = mImei;
    }
}
