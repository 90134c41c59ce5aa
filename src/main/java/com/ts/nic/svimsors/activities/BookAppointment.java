/*
 * Lets a user pick a department, a date and an hourly slot, then passes the choice to
 * Registration. Department names are read from the local database on a background task and fill
 * the spinner. Choosing a department posts its id to a dates web service, whose JSON array fills a
 * grid of dates. Tapping a date posts the department and date to a slot service, whose five counts
 * colour the slot buttons. The Selected_ fields carry the choice from step to step, and Proceed
 * appears only after a slot with seats is highlighted.
 */
package com.ts.nic.svimsors.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.DataBase;
import com.ts.nic.svimsors.utils.Utility;
import com.ts.nic.svimsors.utils.WsUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookAppointment extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * dept_id_db and dept_name_db are scratch values for the cursor loop in Get_Dept_Info. The
     * four Selected_ strings hold the current choice, start empty, and are what Proceed puts into
     * the Registration intent.
     */
    String dept_id_db = "", dept_name_db = "", Selected_dept = "", Selected_Dept_id = "", Selected_avail_date = "";
    DataBase db;
    Cursor cur;
    /**
     * Parallel lists: index i of list_dept_id is the id of the name at index i. Index 0 is a
     * placeholder with id "0", so a spinner position indexes both lists directly.
     */
    ArrayList<String> list_dept_id, list_dept_name;
    /**
     * Built from the dates response and read by the grid adapter and the grid click listener. It
     * stays null until a non-empty dates array arrives, and the grid only gets an adapter after
     * that.
     */
    ArrayList<String> list_avail_dates;
    /**
     * Last spinner position chosen; 0 means the placeholder.
     */
    int spin_dept_pstn = 0;
    Spinner spin_select_dept;
    LinearLayout linear_dates, linear_slot_main;
    Button btn_proceed, btn8_9, btn9_10, btn10_11, btn11_12, btn12_1;
    GridView gridview;
    TextView txt_back_home, txt_head_dsb;
    /**
     * Slot label sent to Registration. It is only set when a highlighted slot has seats, and is
     * cleared to empty each time new slot counts arrive.
     */
    String Selected_slot = "";
    /**
     * "Telugu" selects Telugu texts. Any other value uses English, including empty when no
     * preference is stored.
     */
    String language_pref = "";
    /**
     * Seat counts per hour from the last slot response. A value above 0 makes the slot bookable
     * and paints its button text_daily_color; otherwise the button is red3.
     */
    int slot8_9 = 0, slot9_10 = 0, slot10_11 = 0, slot11_12 = 0, slot12_1 = 0;
    /**
     * Result of the latest connectivity check, refreshed before each web call.
     */
    boolean networkAvailability = false;
    /**
     * Per-button toggle flags, each 0 or 1. A button's own flag decides whether its click
     * highlights it or un-highlights it. Highlighting one button clears the other flags, and new
     * slot counts clear them all.
     */
    int count_8_9 = 0, count_9_10 =0, count_10_11=0, count_11_12=0, count_12_1 =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_appointment);

        // The database is opened here and closed in onDestroy; Get_Dept_Info reads through it.
        db = new DataBase(this);
        db.openDB();
        txt_head_dsb = (TextView) findViewById(R.id.txt_head_dsb);

        //To get selected language
        SharedPreferences prefs1 = getSharedPreferences("App_Lang", MODE_PRIVATE);
        // The first read, with a null default, tells whether a preference is stored. Only then is
        // it copied into language_pref, which otherwise stays empty.
        if (prefs1.getString("language", null) != null) {
            language_pref = prefs1.getString("language", "No name defined");
            if (Utility.showLogs == 0) {
                Log.i("selected language", "" + language_pref);
            }
        }

        // The header image is chosen only here, so a language change is seen only when the
        // activity is created again.
        if (language_pref.equals("Telugu")) {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        } else {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
        }

        // Must run before the listeners below, since they are attached to the views found there.
        FindViewControls();

        // To get Department Info from the local DB
        Get_Dept_Info dept_info = new Get_Dept_Info();
        // Runs asynchronously. The spinner has no items until this task's onPostExecute sets the
        // adapter, so department selections only start after list_dept_id is built.
        dept_info.execute();

        // Proceed is only visible after a slot with seats is highlighted. Validation then checks
        // the department and date, and on failure nothing is started.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (language_pref.equals("Telugu")) {
                    if (!validate_tel())
                        return;
                } else {
                    if (!validate())
                        return;
                }

                // Registration receives the four Selected_ values as string extras under these
                // keys. finish removes this screen from the back stack.
                Intent new_appointment = new Intent(getApplicationContext(), Registration.class);
                new_appointment.putExtra("Selected_dept", Selected_dept);
                new_appointment.putExtra("Selected_avail_date", Selected_avail_date);
                new_appointment.putExtra("Selected_Dept_id", Selected_Dept_id);
                new_appointment.putExtra("Selected_slot", Selected_slot);
                startActivity(new_appointment);
                finish();
            }
        });

        // TextView button to back navigate from the current page to the Home (Main Menu) activity screen.
        txt_back_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens DashBoard and closes this screen, the same end result as onBackPressed.
                Intent home = new Intent(getApplicationContext(), DashBoard.class);
                startActivity(home);
                finish();
            }
        });

        // The five slot handlers share one pattern. If this button is not highlighted, the other
        // four are repainted from their seat counts, this one turns green, its flag becomes 1 and
        // the others 0. If it is highlighted, the click un-highlights it, hides Proceed and
        // returns without changing Selected_slot.
        btn8_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example with slot8_9 = 2 and slot9_10 = 0. The first click paints btn8_9 green
                // and btn9_10 red3, sets count_8_9 to 1, stores "8AM - 9AM" and shows Proceed. A
                // second click paints btn8_9 text_daily_color and hides Proceed.
                if (count_8_9 == 0) {
                    if (slot9_10>0) {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot10_11>0) {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot11_12>0) {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot12_1>0) {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));
                    }

                    btn8_9.setBackgroundColor(getResources().getColor(R.color.green));
                    count_8_9 = 1;
                    // Clearing the other flags means their next click highlights rather than
                    // un-highlights, since they have just been repainted without green.
                    count_9_10 = count_10_11 = count_11_12 = count_12_1 = 0;


                } else if (count_8_9 == 1) {
                    btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    count_8_9 = 0;
                    // With nothing highlighted, Proceed is hidden. Selected_slot may still hold
                    // the last label, but it cannot be sent while Proceed is gone.
                    btn_proceed.setVisibility(View.GONE);
                    return;
                }

                // This check runs when the button is highlighted; removing the highlight hides
                // Proceed above. With seats left, the slot label is stored and Proceed is shown.
                // With none, Proceed is hidden so a full slot cannot be sent to Registration.
                if(slot8_9>0){
                    Selected_slot = "8AM - 9AM";
                    btn_proceed.setVisibility(View.VISIBLE);
                }else{
                    if (language_pref.equals("Telugu")) {
                        // Shown when the highlighted slot has no seats. Selected_slot keeps
                        // whatever an earlier click stored, and Proceed is hidden.
                        Utility.getAlertMsgSelect(BookAppointment.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(BookAppointment.this, "Available Slot");
                    }
                    btn_proceed.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as the 8-9 button, with slot9_10 as the seat count and "9AM - 10AM" as the
        // label.
        btn9_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count_9_10 == 0) {
                    if (slot8_9>0) {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot10_11>0) {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot11_12>0) {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot12_1>0) {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));
                    }

                    btn9_10.setBackgroundColor(getResources().getColor(R.color.green));
                    count_9_10 = 1;
                    count_8_9 = count_10_11 = count_11_12 = count_12_1 = 0;

                } else if (count_9_10 == 1) {
                    btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    count_9_10 = 0;
                    btn_proceed.setVisibility(View.GONE);
                    return;
                }
                if(slot9_10>0){
                    Selected_slot = "9AM - 10AM";
                    btn_proceed.setVisibility(View.VISIBLE);
                }else{
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(BookAppointment.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(BookAppointment.this, "Available Slot");
                    }
                    btn_proceed.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle as the 8-9 button, with slot10_11 as the seat count and "10AM - 11AM" as the
        // label.
        btn10_11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (count_10_11 == 0) {
                    if (slot8_9>0) {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot9_10>0) {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot11_12>0) {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot12_1>0) {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));
                    }

                    btn10_11.setBackgroundColor(getResources().getColor(R.color.green));
                    count_10_11 = 1;
                    count_8_9 = count_9_10 = count_11_12 = count_12_1 = 0;

                } else if (count_10_11 == 1) {
                    btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    count_10_11 = 0;
                    btn_proceed.setVisibility(View.GONE);
                    return;
                }

                if(slot10_11>0){
                    Selected_slot = "10AM - 11AM";
                    btn_proceed.setVisibility(View.VISIBLE);
                }else{
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(BookAppointment.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(BookAppointment.this, "Available Slot");
                    }
                    btn_proceed.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as the 8-9 button, with slot11_12 as the seat count and "11AM - 12PM" as the
        // label.
        btn11_12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (count_11_12 == 0) {
                    if (slot8_9>0) {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot9_10>0) {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot10_11>0) {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot12_1>0) {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));
                    }

                    btn11_12.setBackgroundColor(getResources().getColor(R.color.green));
                    count_11_12 = 1;
                    count_8_9 = count_9_10 = count_10_11 = count_12_1 = 0;

                } else if (count_11_12 == 1) {
                    btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    count_11_12 = 0;
                    btn_proceed.setVisibility(View.GONE);
                    return;
                }
                if(slot11_12>0){
                    Selected_slot = "11AM - 12PM";
                    btn_proceed.setVisibility(View.VISIBLE);

                }else{
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(BookAppointment.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(BookAppointment.this, "Available Slot");
                    }
                    btn_proceed.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as the 8-9 button, with slot12_1 as the seat count and "12PM - 1PM" as the
        // label.
        btn12_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (count_12_1 == 0) {
                    if (slot8_9>0) {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot9_10>0) {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot10_11>0) {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));
                    }
                    if (slot11_12>0) {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    } else {
                        btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));
                    }

                    btn12_1.setBackgroundColor(getResources().getColor(R.color.green));
                    count_12_1 = 1;
                    count_8_9 = count_9_10 = count_10_11 = count_11_12 = 0;


                } else if (count_12_1 == 1) {
                    btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                    count_12_1 = 0;
                    btn_proceed.setVisibility(View.GONE);
                    return;
                }
                if(slot12_1>0){
                    Selected_slot = "12PM - 1PM";
                    btn_proceed.setVisibility(View.VISIBLE);
                }else{
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(BookAppointment.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(BookAppointment.this, "Available Slot");
                    }
                    btn_proceed.setVisibility(View.GONE);
                }
            }
        });

    }

    // To FindView the controls/widgets
    private void FindViewControls() {
        // Looks up every widget the handlers and tasks use, and wires the spinner and grid
        // listeners. It must run before any listener is attached or any task touches these views.
        linear_dates = (LinearLayout) findViewById(R.id.linear_dates);
        spin_select_dept = (Spinner) findViewById(R.id.spin_select_dept);
        spin_select_dept.setOnItemSelectedListener(this);
        linear_slot_main = (LinearLayout) findViewById(R.id.linear_slot_main);

        btn_proceed = (Button) findViewById(R.id.btn_proceed);
        txt_back_home = (TextView) findViewById(R.id.txt_back_home);
        btn8_9  = (Button) findViewById(R.id.btn8_9);
        btn9_10  = (Button) findViewById(R.id.btn9_10);
        btn10_11  = (Button) findViewById(R.id.btn10_11);
        btn11_12  = (Button) findViewById(R.id.btn11_12);
        btn12_1  = (Button) findViewById(R.id.btn12_1);

        gridview = (GridView) findViewById(R.id.gridView);

        // Lets grid content scroll into the padding area instead of being clipped at it.
        gridview.setClipToPadding(false);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The tapped position indexes list_avail_dates, the same list the adapter draws
                // from, so the stored date matches the cell's text. It is stored before the
                // connectivity check, so it is kept even when no slot request can be sent.
                Selected_avail_date = list_avail_dates.get(position);

                int color = v.getResources().getColor(R.color.text_daily_color);

                networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
                // The slot service is only called with a connection; its response repaints the
                // five slot buttons.
                if (networkAvailability) {
                    AsyncTask_call_SlotCheckAvalability call_service = new AsyncTask_call_SlotCheckAvalability();
                    call_service.execute();
                } else {
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertNetNotConneccted_tel(BookAppointment.this, "ఇంటర్నెట్ కనెక్షన్");
                    } else {
                        Utility.getAlertNetNotConneccted(BookAppointment.this, "Internet Connection");
                    }
                }
            }
        });

    }

    // To FindView on Selected Items of Spinners(Dept)
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The check confirms the event came from the department spinner before the department
        // fields are changed.
        if (parent == spin_select_dept) {
            spin_dept_pstn = pos;
            // Both panels and Proceed are hidden at once. This stops dates or slots from the
            // previous department showing, or being sent, while the new dates load.
            linear_slot_main.setVisibility(View.GONE);
            linear_dates.setVisibility(View.GONE);
            btn_proceed.setVisibility(View.GONE);

            // Position 0 is the placeholder, so nothing is fetched for it and the panels stay
            // hidden.
            if (spin_dept_pstn > 0) {
                Selected_dept = spin_select_dept.getSelectedItem().toString().trim();
                Log.i("Selected_dept===", "" + Selected_dept);

                // Example: with ids ["0","12","15"] and position 2 chosen, Selected_Dept_id
                // becomes "15", the id stored beside the chosen name.
                Selected_Dept_id = list_dept_id.get(spin_dept_pstn).toString().trim();
                Log.i("Selected_Dept_id===", "" + Selected_Dept_id);

                // To get Available Dates of the Selected(Department) from the web service
                networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
                if (networkAvailability) {
                    AsyncTask_New_Appointment_Avail_Dates call_service = new AsyncTask_New_Appointment_Avail_Dates();
                    call_service.execute();
                } else {
                    // Offline, only an alert is shown. Selected_dept and Selected_Dept_id already
                    // hold the new choice.
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertNetNotConneccted_tel(BookAppointment.this, "ఇంటర్నెట్ కనెక్షన్");
                    } else {
                        Utility.getAlertNetNotConneccted(BookAppointment.this, "Internet Connection");
                    }
                }
            }
        }
    }

    // Method to find out whether user selected all the details or not
    private boolean validate() {

        // Each check shows an alert naming the missing item and returns false, so Proceed stops at
        // the first check that matches. True means neither check matched a placeholder label.
        if (Selected_dept.equals("Select Department") || Selected_avail_date.equals("శాఖ ఎంచుకోండి")) {
            Utility.getAlertMsgSelect(BookAppointment.this, "Department");
            return false;

        }

        if (Selected_avail_date.equals("Select Date") || Selected_avail_date.equals("తేదీ ఎంచుకోండి")) {
            Utility.getAlertMsgSelect(BookAppointment.this, "Date");
            return false;
        }

        return true;
    }

    // Method to find out whether user selected all the details or not in telugu
    private boolean validate_tel() {

        // Same two checks as validate, but the alerts use the Telugu helper and Telugu item names.
        if (Selected_dept.equals("Select Department") || Selected_avail_date.equals("శాఖ ఎంచుకోండి")) {
            Utility.getAlertMsgSelect_tel(BookAppointment.this, "శాఖ");
            return false;

        }

        if (Selected_avail_date.equals("Select Date") || Selected_avail_date.equals("తేదీ ఎంచుకోండి")) {
            Utility.getAlertMsgSelect_tel(BookAppointment.this, "తేదీ");
            return false;
        }

        return true;
    }

    // Class to get the Department Info from the Local DB
    private class Get_Dept_Info extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute and made non-cancelable, so the screen is blocked while the
         * department list loads.
         */
        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BookAppointment.this);
            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("లోడ్ అవుతోంది..");
            } else {
                progressDialog.setMessage("Loading..");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {

            try {

                // cur is a field so that onPostExecute can test it for null and tell whether a
                // cursor was ever obtained.
                cur = db.getDept_name_From_Dept();

                Log.i("cursorcount", "" + cur.getCount());

                list_dept_id = new ArrayList<>();
                list_dept_name = new ArrayList<>();

                // The placeholder is added first, with id "0", so index 0 of both lists lines up
                // with spinner position 0.
                list_dept_id.add("0");
                if (language_pref.equals("Telugu")) {
                    list_dept_name.add("శాఖ ఎంచుకోండి");
                } else {
                    list_dept_name.add("Select Department");
                }


                if (cur.getCount() > 0) {
                    if (cur.moveToFirst()) {
                        do {

                            // Column 0 holds the id. The name comes from column 4 for Telugu and
                            // from column 1 otherwise. Example: a row with id "12" adds "12" to
                            // list_dept_id and its name to list_dept_name at the same index.
                            dept_id_db = cur.getString(cur.getColumnIndex(cur.getColumnName(0))).trim();
                            Log.i("dept_id_db===", "" + dept_id_db);

                            if (language_pref.equals("Telugu")) {
                                dept_name_db = cur.getString(cur.getColumnIndex(cur.getColumnName(4))).trim();
                            } else {
                                dept_name_db = cur.getString(cur.getColumnIndex(cur.getColumnName(1))).trim();
                            }
                            Log.i("dept_name_db===", "" + dept_name_db);

                            list_dept_name.add(dept_name_db);
                            list_dept_id.add(dept_id_db);

                        } while (cur.moveToNext());
                    }
                }
                // Closed once its rows are copied, so onPostExecute works only from the two lists.
                cur.close();
            } catch (Exception e) {
                progressDialog.dismiss();
                Log.i("ERRRORRYUUI", e.toString());

            }
            progressDialog.dismiss();
            return null;

        }

        @Override
        protected void onPostExecute(String args) {
            // Guarded because the dialog may already have been dismissed in doInBackground.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Spinner Drop down elements
                if (cur != null) {

                    ArrayAdapter<String> spin_adapter = new ArrayAdapter<String>(
                            getApplicationContext(), R.layout.spinner_text, list_dept_name);
                    // Once the adapter is set, the spinner reports selections to onItemSelected,
                    // where position 0 is ignored.
                    spin_select_dept.setAdapter(spin_adapter);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "No records found...", Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException npe) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Database not created...", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Class to get the available dates
    private class AsyncTask_New_Appointment_Avail_Dates extends AsyncTask<String, String, String>
    {
        private ProgressDialog progressDialog;
        /**
         * Starts empty, so if the request throws before assignment, onPostExecute still has a
         * string to split.
         */
        private String response_dates = "";

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(BookAppointment.this);
            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("అందుబాటులో ఉన్న తేదీలు లోడ్ అవుతున్నాయి..");
            } else {
                progressDialog.setMessage("Loading Available Dates..");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url)
        {
            try
            {

                // To make dept_id content in JSON_Object
                JSONObject jsonObj = null;
                HashMap<String, String> applicantForm = new HashMap<String, String>();
                int i;
                // The loop body runs once, building the request body {"deptno": Selected_Dept_id}.
                for (i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
                    jsonObj.put("deptno", Selected_Dept_id);
                }
                if (Utility.showLogs == 0) {
                    Log.i("jsonObj", "" + jsonObj);
                }

                // The body is posted to the dates URL. The returned text is interpreted in
                // onPostExecute on the UI thread.
                response_dates = WsUtility.executePostHttps(Utility.urlMobileAppintmentDates, jsonObj.toString().trim(), "POST");

                if (Utility.showLogs == 0) {
                    Log.i("response_dates", "" + response_dates);
                }
                
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            progressDialog.dismiss();
            return null;
        }

        @Override
        protected void onPostExecute(String args) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Takes the text before the first colon. A response like "java.net.ConnectException:
            // ..." gives "java.net.ConnectException" and the network alert. An empty response
            // gives "", which falls through to JSON parsing and its error toast.
            String part1 = response_dates.split(":")[0];
            if (Utility.showLogs == 0) {
                Log.i("part1==", "" + part1);
            }
            // A leading FileNotFoundException name gets the technical-issue alert.
            // ConnectException or SocketTimeoutException gets the network alert.
            if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {

                if (language_pref.equals("Telugu")) {
                    Utility.getAlertMsgEnter_TechnicalIssue_tel(BookAppointment.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                } else {
                    Utility.getAlertMsgEnter_TechnicalIssue(BookAppointment.this, "Technical Issue..Please try after some time");
                }

            } else if ((part1.equalsIgnoreCase("java.net.ConnectException")) || (part1.equalsIgnoreCase("java.net.SocketTimeoutException"))) {

                if (language_pref.equals("Telugu")) {
                    Utility.getAlertMsgEnter_NetworkIssue_tel(BookAppointment.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్ళీ ప్రయత్నించండి ..");
                } else {
                    Utility.getAlertMsgEnter_NetworkIssue(BookAppointment.this, "Your network strength is weak, Please check it..");
                }

            } else {

                try {
                    // Expects a JSON array. Each element's toString becomes one grid cell in
                    // order, so a two-element array gives two cells.
                    JSONArray jsonarray = new JSONArray(response_dates);
                    if (jsonarray.length() > 0) {

                        list_avail_dates = new ArrayList<>();
                        for (int i = 0; i < jsonarray.length(); i++){
                            Object item = jsonarray.get(i);
                            if (Utility.showLogs == 0) {
                                Log.i("avail_dates====", "" + item.toString());
                            }
                            list_avail_dates.add(item.toString());
                        }
                        if (Utility.showLogs == 0) {
                            Log.i("list_avail_dates====", "" + list_avail_dates);
                        }

                        // Slots from an earlier date are hidden while the new dates are shown.
                        linear_slot_main.setVisibility(View.GONE);
                        linear_dates.setVisibility(View.VISIBLE);

                        // A new adapter is set each time, so the grid redraws from the list just
                        // built.
                        gridview.setAdapter(new ImageAdapter(BookAppointment.this));


                    }else{
                        // An empty array hides the grid and leaves list_avail_dates as it was.
                        linear_dates.setVisibility(View.GONE);
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertMsg_not_avail_tel(BookAppointment.this, "నియామకం తేదీలు అందుబాటులో లేవు");
                        } else {
                            Utility.getAlertMsg_not_avail(BookAppointment.this, "Appointment dates not available");
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached for unparseable or empty text. The dates panel stays as
                    // onItemSelected left it, which is hidden.
                    Toast.makeText(getApplicationContext(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    // Class to call the SlotCheckAvalability WS using async task
    private class AsyncTask_call_SlotCheckAvalability extends AsyncTask<String, String, String>
    {
        private ProgressDialog progressDialog;
        /**
         * Starts empty for the same reason as response_dates.
         */
        private String response_slots = "";

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(BookAppointment.this);
            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("అందుబాటులో ఉన్న స్లాట్లు లోడ్ అవుతున్నాయి..");
            } else {
                progressDialog.setMessage("Loading Slots..");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url)
        {
            try
            {
                // To make dept_id and date content in JSON_Object
                JSONObject jsonObj = null;

                HashMap<String, String> applicantForm = new HashMap<String, String>();
                int i;

                // The loop body runs once, building {"deptno": ..., "date": ...} from the current
                // department and date.
                for (i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
                    jsonObj.put("deptno", Selected_Dept_id);
                    jsonObj.put("date", Selected_avail_date);
                }
                if (Utility.showLogs == 0) {
                    Log.i("jsonObj", "" + jsonObj);
                }

                response_slots = WsUtility.executePostHttps(Utility.urlSlotCheckAvailability, jsonObj.toString().trim(), "POST");

                if (Utility.showLogs == 0) {
                    Log.i("response_slots", "" + response_slots);
                }

            }catch (Exception e) {
                progressDialog.dismiss();
            }

            progressDialog.dismiss();
            return null;
        }

        @Override
        protected void onPostExecute(String args) {

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Same prefix test as in the dates task, with the same alerts.
            String part1 = response_slots.split(":")[0];
            if (Utility.showLogs == 0) {
                Log.i("part1==", "" + part1);
            }
            if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {

                if (language_pref.equals("Telugu")) {
                    Utility.getAlertMsgEnter_TechnicalIssue_tel(BookAppointment.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                } else {
                    Utility.getAlertMsgEnter_TechnicalIssue(BookAppointment.this, "Technical Issue..Please try after some time");
                }

            } else if ((part1.equalsIgnoreCase("java.net.ConnectException")) || (part1.equalsIgnoreCase("java.net.SocketTimeoutException"))) {

                if (language_pref.equals("Telugu")) {
                    Utility.getAlertMsgEnter_NetworkIssue_tel(BookAppointment.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్ళీ ప్రయత్నించండి ..");
                } else {
                    Utility.getAlertMsgEnter_NetworkIssue(BookAppointment.this, "Your network strength is weak, Please check it..");
                }

            } else {
                try {

                    // Expects an array of objects whose values under the five slot keys are
                    // strings that parse as integers.
                    JSONArray jsonarray = new JSONArray(response_slots);
                    if (jsonarray.length() > 0) {

                        // Each object overwrites all five counts, so if there are several objects,
                        // the last one's counts remain.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject obj = jsonarray.getJSONObject(i);
                            if (Utility.showLogs == 0) {
                                Log.i(" jsonarray.length()====", "" + jsonarray.length());
                            }

                            // Example: {"slot1@8-9":"3","slot2@9-10":"0",...} sets slot8_9 to 3
                            // and slot9_10 to 0.
                            slot8_9 = Integer.parseInt(obj.getString("slot1@8-9"));
                            slot10_11 = Integer.parseInt(obj.getString("slot3@10-11"));
                            slot12_1 = Integer.parseInt(obj.getString("slot5@12-13"));
                            slot11_12 = Integer.parseInt(obj.getString("slot4@11-12"));
                            slot9_10 = Integer.parseInt(obj.getString("slot2@9-10"));

                            if (Utility.showLogs == 0) {
                                Log.i("slot8_9", ""+slot8_9);
                            }

                        }

                        // Swaps the panels and repaints all five buttons from the fresh counts.
                        // Any earlier green highlight is cleared this way, and the earlier choice
                        // with it.
                        linear_dates.setVisibility(View.GONE);
                        linear_slot_main.setVisibility(View.VISIBLE);
                        Selected_slot = "";
                        btn_proceed.setVisibility(View.GONE);
                        count_8_9 = count_9_10 = count_10_11 = count_11_12 = count_12_1 = 0;

                        // Example: with slot8_9 = 3 the button takes text_daily_color. With 0 it
                        // takes red3, and clicking it later only raises the Available Slot alert.
                        if(slot8_9>0){
                            btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                        }else{
                            btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));
                        }
                        if(slot9_10>0){
                            btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                        }else{
                            btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));
                        }

                        if(slot10_11>0){
                            btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                        }else{
                            btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));
                        }

                        if(slot11_12>0){
                            btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                        }else{
                            btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));
                        }

                        if(slot12_1>0){
                            btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));
                        }else{
                            btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));
                        }


                    } else {
                        // An empty array leaves the slot panel, the counts and the buttons
                        // unchanged.
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertMsg_not_avail_tel(BookAppointment.this, "స్లాట్లు అందుబాటులో లేవు");
                        } else {
                            Utility.getAlertMsg_not_avail(BookAppointment.this, "Slots not available");
                        }
                    }

                } catch (JSONException e) {
                    // Counts parsed before the failing key keep their new values, but the buttons
                    // are not repainted and the panels are not switched.
                    Toast.makeText(getApplicationContext(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate.
        db.close();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed. Every other key goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled, so the default Back handling does not run a
            // second time.
            onBackPressed();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity, and DashBoard is then started explicitly, so
        // Back leads to the main menu.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashBoard.class));
        finish();
    }

    /**
     * Required by OnItemSelectedListener; no state changes when the spinner reports no selection.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Draws list_avail_dates as a grid of text cells. It reads the outer field on every call, so
     * it shows the list current when the grid asks.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        /**
         * Follows list_avail_dates, which is non-empty whenever this adapter is set.
         */
        public int getCount() {
            return list_avail_dates.size();
        }

        /**
         * The grid click listener reads list_avail_dates by position itself, so item and id are
         * not used.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new TextView for each date referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView;

            // A recycled view is reused as it is and only gets new text. A new view gets a fixed
            // width of 200 pixels, dark text and the rounded background.
            if (convertView == null) {
                textView = new TextView(mContext);
                textView.setLayoutParams(new GridView.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(Color.parseColor("#292b40"));
                textView.setBackgroundResource(R.drawable.rounded_new_bg);

            } else {
                textView = (TextView) convertView;
            }

            textView.setText(list_avail_dates.get(position));

            return textView;
        }

    }



}
