/*
 * Collects a patient's appointment booking form for the department, date and hour slot passed in
 * by the launching screen. The form is validated with English or Telugu messages depending on a
 * stored language preference, then posted as JSON to a registration web service. State and
 * district spinners are filled from the local DataBase by AsyncTasks chained through
 * onItemSelected: states load at start, picking a state loads its districts, and a finished
 * district load starts a department-name lookup whose first three characters go into the token
 * text. The lookup tasks all write to the one cursor field cur and to shared string fields. A
 * background thread refreshes clock labels every second, and the booking date sent with the form
 * is taken from that clock.
 */
package com.ts.nic.svimsors.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.DataBase;
import com.ts.nic.svimsors.utils.Utility;
import com.ts.nic.svimsors.utils.WsUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemSelected handler serves the state, district and category spinners, so it tells them
 * apart by comparing the spinner reference.
 */
public class Registration extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

	TextView txt_select_dept,txt_select_date,txt_select_slot,txt_head_dsb,txt_date,txt_time,txt_back_home;
	/**
	 * spin_mand and spin_vill are EditText fields, so mandal and village are typed as free text
	 * and checked with the same name pattern as the person names.
	 */
	EditText ed_name,ed_mid_name,ed_last_name,ed_father_name,ed_mobile,ed_address,spin_mand,spin_vill;
	Button btn_dob,btn_submit;
	RadioGroup radio_gender;
	RadioButton rd_female,rd_male,rd_other;
	Spinner spin_dist,spin_state,spin_cat;

	protected static final String Selected_id = null;
	protected static final String Selected_schema = null;

	String ReferenceID="";
	String Selected_dept="";
	String Selected_avail_date="";
	/**
	 * Trimmed copies of the form fields, taken by submit_form before validation and later read by
	 * the submit task to build the JSON payload.
	 */
	String name="",middle_name="",last_name="",father_name="",mobile="",address="";
	String  district="",mandal="",village="",select_dist_code="";
	String state="";
	String select_mand_code="",select_vill_code="";
	String select_state_code="";
	String category="";
	String dept_name_db="",dept_name_db_full="";;
	/**
	 * Ten digits with the first one in 6-9: "9876543210" matches, "5876543210" and "987654321" do
	 * not.
	 */
	private static final String MOBILENUMBER_PATTERN = "^[6-9][0-9]{9}$";
	/**
	 * Values read from the registration response; catagory_form_ser picks the counter number and
	 * cat_wise_msg shown in the success dialog.
	 */
	String statuscode ="",statusmsg ="", token ="",info ="",catagory_form_ser ="",cat_wise_msg ="";
	/**
	 * Last selected spinner positions; position 0 is the placeholder row in every list, so codes
	 * are read only for positions above 0.
	 */
	int spin_dist_pstn=0,spin_mand_pstn=0,spin_vill_pstn=0,spin_state_pstn=0,spin_cat_pstn=0;
	static final int DATE_DIALOG_ID = 1;

	/**
	 * year, month and day hold the chosen date of birth, with month 0-based as DatePicker reports
	 * it; myear, mmonth and mday are the date the picker opens on, 1 January 2000.
	 */
	private int year = 2000,myear=2000;
	private int month,mmonth=0;
	private int day,mday=1;
	
	String sysDate="";
	Date noteTS;
	String time;
	String gender="";
	/**
	 * Parallel lists: an id and its display name share an index, and index 0 holds "0" and the
	 * placeholder text so spinner positions map straight onto ids.
	 */
	ArrayList<String> list_dist_id,list_mand_id,list_vill_id,list_state_id,spin_cat_list_id;
	ArrayList<String> list_dist_name,list_mand_name,list_vill_name,list_state_name;
	String dist_id_db="",dist_name_db="",mand_id_db="",mand_name_db="";
	
	String Selected_slot="";
	/**
	 * Shared by every lookup task; each task replaces it with its own query result and closes it
	 * at the end of doInBackground.
	 */
	Cursor cur;
	DataBase db;
	/**
	 * Clock thread started in onCreate and interrupted in onDestroy.
	 */
	Thread t;
	
	String state_name_db ="",state_id_db="";
	String Selected_Dept_id="";

	/**
	 * Written by updateTextView on each tick, so it stays empty until the first tick one second
	 * after onCreate, and is sent as the Bookedon value.
	 */
	String Registration_date="";
	String dob="";
	
	String language_pref="";
	String category_id="";
	
	boolean networkAvailability = false;
	
	/**
	 * Five "1"/"0" flags set by SlotFilling from Selected_slot and sent as new_slot_1 to
	 * new_slot_5.
	 */
	String new_slot_1="";
	String new_slot_2="";
	String new_slot_3="";
	String new_slot_4="";
	String new_slot_5="";
	/**
	 * day_str is the zero-padded birth day shared by the button label and the payload; imei is
	 * read once in onCreate and sent with the form.
	 */
	String day_str="",imei="";
	
	TextInputLayout input_layout_name,input_layout_mid_name,input_layout_last_name,input_layout_father_name,input_layout_address,input_layout_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up the layout, language, incoming booking choices, category list, state loading,
		// the clock thread and all click listeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_new);

		// Opened here and closed in onDestroy; the lookup tasks query it while the screen is
		// alive.
		db=new DataBase(this);
		db.openDB();

		txt_head_dsb=(TextView)findViewById(R.id.txt_head_dsb);
		// language_pref stays "" when no language was saved, which falls through to the English
		// branches everywhere.
		SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE); 
		if (prefs.getString("language", null) != null) {
			language_pref = prefs.getString("language", "No name defined");
			Log.i("selected language", ""+language_pref);

		} 
		
		if (language_pref.equals("Telugu")) {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
		} else {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
		}
		
		imei=Utility.GetIMEINO(Registration.this);
		Log.i("imei==",""+imei);
		
		FindViewControls();
		Intent i = getIntent();
		// These extras fill the header labels and the payload; Selected_slot is compared with
		// equals in SlotFilling, so it has to be present.
		Selected_dept = i.getStringExtra("Selected_dept");
		Selected_avail_date = i.getStringExtra("Selected_avail_date");
		Selected_Dept_id = i.getStringExtra("Selected_Dept_id");
		Selected_slot = i.getStringExtra("Selected_slot");

		txt_select_dept.setText(Selected_dept);
		txt_select_date.setText(Selected_avail_date);
		txt_select_slot.setText(Selected_slot);

		// Position in this list is matched to spin_cat_list_id below, so the two must keep the
		// same order and length.
		List<String> list = new ArrayList<String>();
		
		if (language_pref.equals("Telugu")) {
			list.add("\u0c35\u0c30\u0c4d\u0c17\u0c02 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
		} else {
			list.add("Select Category");
		}
		list.add(getResources().getString(R.string.cat_wrc));
		list.add(getResources().getString(R.string.cat_ttd));
		list.add(getResources().getString(R.string.cat_paid));
		list.add(getResources().getString(R.string.cat_others));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(R.layout.spinner_text);
		spin_cat.setAdapter(dataAdapter);
		
		// Category ids by spinner position: position 1 sends "11", 2 sends "12", 3 sends "13", 4
		// sends "14"; position 0 is the placeholder.
		spin_cat_list_id =new ArrayList<String>();
		spin_cat_list_id.add("0");
		spin_cat_list_id.add("11");
		spin_cat_list_id.add("12");
		spin_cat_list_id.add("13");
		spin_cat_list_id.add("14");

		// First link of the lookup chain: states load now, districts load once a state is picked.
		new Get_State_Info().execute();
		
		// refreshes the date and time labels every second
		t = new Thread() {

			@Override
			public void run() {
				try {
					while (!isInterrupted()) {
						// One-second pause between label refreshes; an interrupt during the sleep
						// throws and ends the loop.
						Thread.sleep(1000);
						// The labels are views, so the update is posted to the UI thread instead
						// of run on this worker thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateTextView();
							}
						});
					}
				} catch (InterruptedException e) {
				}
			}
		};

		t.start();

		// gender starts empty, and validate treats an empty gender as not chosen.
		radio_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// find which radio button is selected
				if (checkedId == R.id.rd_female) {
					gender = "Female";
				} 
				if (checkedId == R.id.rd_male) {

					gender = "Male";
				} 
				if (checkedId == R.id.rd_other) {

					gender = "Other";
				} 
			}
		});
		
		txt_back_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Returns to the dashboard and finishes this screen so it is not left on the back
				// stack.
				Intent i = new Intent(getApplicationContext(), DashBoard.class);
				startActivity(i);
				finish();
			}
		});

		btn_dob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the managed dialog mechanism, which calls onCreateDialog with this id.
				showDialog(DATE_DIALOG_ID);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				submit_form();
			}
		});
	}
	
	private void submit_form()
	{
		
			// All field values are read once here, so later edits during an upload are not picked
			// up by the running task.
			name=ed_name.getText().toString().trim();
			middle_name=ed_mid_name.getText().toString().trim();
			last_name=ed_last_name.getText().toString().trim();
			father_name=ed_father_name.getText().toString().trim();
			mobile=ed_mobile.getText().toString().trim();
			address=ed_address.getText().toString().trim();
			// The date of birth is taken from the button label, which updateid rewrites after a
			// date is picked.
			dob=btn_dob.getText().toString().trim();
			
			mandal=spin_mand.getText().toString().trim();
			village=spin_vill.getText().toString().trim();
			time=txt_time.getText().toString().trim();
			
			// Language decides both the validator and the language of the alerts; both branches
			// then run the same mobile, slot, network and submit steps.
			if(language_pref.equals("Telugu"))
			{
				if (validate_tel()) 
				{
					// Uses Utility.mobileNoValidator, not the local mobileNoValidator method
					// further down.
					if (Utility.mobileNoValidator(mobile)) {
						// Slot flags must be set before the task starts, since doInBackground
						// reads them when building the payload.
						SlotFilling(); 
						networkAvailability = Utility.isConnectingToInternet(getApplicationContext());

						if (networkAvailability) {
							
							new AsyncTask_Submit_Registration().execute();
		
							
						} else {
							Utility.getAlertNetNotConneccted_tel(Registration.this,"\u0c07\u0c02\u0c1f\u0c30\u0c4d\u0c28\u0c46\u0c1f\u0c4d \u0c15\u0c28\u0c46\u0c15\u0c4d\u0c37\u0c28\u0c4d");
						}
						
					}
					else {
						Utility.getAlertMsgVAlidMobileNo_tel(Registration.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
					}
				}
				
			}
			
			
			else
			{
				if (validate()) 
				{
					if (Utility.mobileNoValidator(mobile)) 
					{
						SlotFilling(); 
						networkAvailability = Utility.isConnectingToInternet(getApplicationContext());

						if (networkAvailability) {
							
							new AsyncTask_Submit_Registration().execute();
	
						} else {
							Utility.getAlertNetNotConneccted(Registration.this,"Internet Connection");
						}
						
					}
					else {
						Utility.getAlertMsgVAlidMobileNo(Registration.this, "Mobile Number");
					}
				}
				
			}
		
		
	}

	/**
	 * Turns the slot text into one "1" among five flags; for "10AM - 11AM", new_slot_3 becomes "1"
	 * and the other four "0". Text that matches none of the five leaves all flags at "0".
	 */
	protected void SlotFilling() {
		if(Selected_slot.equals("8AM - 9AM"))
		{
			new_slot_1="1";
		}
		else{
			new_slot_1="0";	
		}
		
		if(Selected_slot.equals("9AM - 10AM"))
		{
			new_slot_2="1";
		}
		else{
			new_slot_2="0";	
		}
		if(Selected_slot.equals("10AM - 11AM"))
		{
			new_slot_3="1";	
		}
		else{
			new_slot_3="0";	
		}
		if(Selected_slot.equals("11AM - 12PM"))
		{
			new_slot_4="1";	
		}
		else{
			new_slot_4="0";	
		}
		if(Selected_slot.equals("12PM - 1PM"))
		{
			new_slot_5="1";	
		}
		else{
			new_slot_5="0";
		}
		
		
	}

	/**
	 * Binds all views, registers this activity as the spinner listener and attaches a
	 * MyTextWatcher to each text field; it must run before onCreate touches any of these fields.
	 */
	private void FindViewControls() {
		
		input_layout_name = (TextInputLayout) findViewById(R.id.input_layout_name);
		input_layout_mid_name = (TextInputLayout) findViewById(R.id.input_layout_mid_name);
		input_layout_last_name = (TextInputLayout) findViewById(R.id.input_layout_last_name);
		input_layout_father_name = (TextInputLayout) findViewById(R.id.input_layout_father_name);
		input_layout_address = (TextInputLayout) findViewById(R.id.input_layout_address);
		input_layout_mobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
		
		ed_name=(EditText)findViewById(R.id.ed_name);
		ed_mid_name=(EditText)findViewById(R.id.ed_mid_name);
		ed_last_name=(EditText)findViewById(R.id.ed_last_name);
		ed_mobile=(EditText)findViewById(R.id.ed_mobile);
		ed_father_name=(EditText)findViewById(R.id.ed_father_name);
		ed_address=(EditText)findViewById(R.id.ed_address);
		
		btn_dob=(Button)findViewById(R.id.btn_dob);
		txt_back_home=(TextView)findViewById(R.id.txt_back_home);
		txt_select_dept=(TextView)findViewById(R.id.txt_select_dept);
		txt_select_date=(TextView)findViewById(R.id.txt_select_date);
		txt_select_slot=(TextView)findViewById(R.id.txt_select_slot);
		rd_male=(RadioButton)findViewById(R.id.rd_male);
		rd_female=(RadioButton)findViewById(R.id.rd_female);
		rd_other=(RadioButton)findViewById(R.id.rd_other);
		
		radio_gender=(RadioGroup)findViewById(R.id.radio_gender);
		btn_submit=(Button)findViewById(R.id.btn_submit);

		spin_dist=(Spinner)findViewById(R.id.spin_dist);
		spin_mand=(EditText)findViewById(R.id.spin_mand);
		spin_vill=(EditText)findViewById(R.id.spin_vill);
		// Listeners are set here, before the adapters exist; the adapters are attached later by
		// the lookup tasks and by onCreate.
		spin_dist.setOnItemSelectedListener(this);
		spin_state=(Spinner) findViewById(R.id.spin_state);
		spin_state.setOnItemSelectedListener(this);
		
		spin_cat=(Spinner) findViewById(R.id.spin_category);
		spin_cat.setOnItemSelectedListener(this);

		txt_date=(TextView)findViewById(R.id.txt_date);
		txt_time=(TextView)findViewById(R.id.txt_time);
		
		ed_name.addTextChangedListener(new MyTextWatcher(ed_name));
		ed_mid_name.addTextChangedListener(new MyTextWatcher(ed_mid_name));
		ed_last_name.addTextChangedListener(new MyTextWatcher(ed_last_name));
		ed_father_name.addTextChangedListener(new MyTextWatcher(ed_father_name));
		ed_address.addTextChangedListener(new MyTextWatcher(ed_address));
		ed_mobile.addTextChangedListener(new MyTextWatcher(ed_mobile));

	}
	
	
	
	/**
	 * Keeps the watched view so its id is available when the text changes.
	 */
	private class MyTextWatcher implements TextWatcher {

		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			view.getId();
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, so the user sees one
	 * message at a time; returns true when all checks pass. Middle and last names are optional and
	 * checked only when not empty.
	 */
	private boolean validate() {
		if (ed_name.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Patient name");
			
			return false;
		}
		
		else if (ed_name.length() != 0 && Utility.validPattern_General(ed_name.getText().toString().trim()).equals("not valid")) {
			ed_name.requestFocus();
			ed_name.setError("Patient name should be alphabets");
			return false;
		}
		
		else if (ed_father_name.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Father/Guardian name");
			
			return false;
		}
		
		else if (ed_father_name.length() != 0 && Utility.validPattern_General(ed_father_name.getText().toString().trim()).equals("not valid")) {
			ed_father_name.requestFocus();
			ed_father_name.setError("Father/Guardian name should be alphabets");
			return false;
		}
		
		
		else if (ed_mid_name.length() != 0 && Utility.validPattern_General(ed_mid_name.getText().toString().trim()).equals("not valid")) {
			ed_mid_name.requestFocus();
			ed_mid_name.setError("Middle name should be alphabets");
			return false;
		}
		
		else if (ed_last_name.length() != 0 && Utility.validPattern_General(ed_last_name.getText().toString().trim()).equals("not valid")) {
			ed_last_name.requestFocus();
			ed_last_name.setError("Last name should be alphabets");
			return false;
		}
		
		else if (btn_dob.getText().toString().trim().equalsIgnoreCase("Date Of Birth")) {
			
			Utility.getAlertMsgSelect(Registration.this,  "Date Of Birth");
			
			return false;
		}
		
		else if (gender.length() == 0) {
			Utility.getAlertMsgSelect(Registration.this, "Gender");
			return false;
		}
		else if (ed_address.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Address");
			
			return false;
		}
		
		else if(ed_address.length() > 100)
		{
			ed_address.requestFocus();
			Utility.getAlertMsg_not_avail(Registration.this,"Address length should not exceed 100 characters.");
			
			return false;
		}
		
		
		else if (ed_address.length() != 0 && Utility.validPattern_Address(ed_address.getText().toString().trim()).equals("not valid")) {
			ed_address.requestFocus();
			ed_address.setError("Special symbols not allowed at address filed");
			return false;
		}
		
		else if (ed_mobile.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Mobile Number");
			
			return false;
		}
		
		else if (spin_state.getSelectedItem().equals("Select State")) {
			Utility.getAlertMsgSelect(Registration.this, "State");
			return false;
		}
		
		else if (spin_dist.getSelectedItem().equals("Select District")) {
			Utility.getAlertMsgSelect(Registration.this, "District");
			return false;
		}
		
		else if (spin_mand.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Mandal");
			
			return false;
		}
		
		else if (spin_mand.length() != 0 && Utility.validPattern_General(spin_mand.getText().toString().trim()).equals("not valid")) {
			spin_mand.requestFocus();
			spin_mand.setError("Mandal name should be alphabets");
			return false;
		}
		
		else if (spin_vill.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter(Registration.this,  "Village");
			
			return false;
		}
		
		else if (spin_vill.length() != 0 && Utility.validPattern_General(spin_vill.getText().toString().trim()).equals("not valid")) {
			spin_vill.requestFocus();
			spin_vill.setError("Village name should be alphabets");
			return false;
		}
		
		else if (spin_cat.getSelectedItem().equals("Select Category")) {
			Utility.getAlertMsgSelect(Registration.this, "Category");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same checks in the same order as validate, with Telugu alert texts; the placeholder
	 * comparisons use the Telugu first rows added when language_pref is Telugu.
	 */
	private boolean validate_tel() {
		if (ed_name.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter_tel(Registration.this,  "\u0c2a\u0c47\u0c37\u0c02\u0c1f\u0c4d \u0c2a\u0c47\u0c30\u0c41");
			return false;
		}
		
		else if (ed_name.length() != 0 && Utility.validPattern_General(ed_name.getText().toString().trim()).equals("not valid")) {
			ed_name.requestFocus();
			ed_name.setError("\u0c2a\u0c47\u0c37\u0c02\u0c1f\u0c4d \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		else if (ed_father_name.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter_tel(Registration.this,  "\u0c24\u0c02\u0c21\u0c4d\u0c30\u0c3f / \u0c17\u0c3e\u0c30\u0c4d\u0c22\u0c3f\u0c2f\u0c28\u0c4d \u0c2a\u0c47\u0c30\u0c41");
			
			return false;
		}
		
		else if (ed_father_name.length() != 0 && Utility.validPattern_General(ed_father_name.getText().toString().trim()).equals("not valid")) {
			ed_father_name.requestFocus();
			ed_father_name.setError("\u0c24\u0c02\u0c21\u0c4d\u0c30\u0c3f / \u0c17\u0c3e\u0c30\u0c4d\u0c21\u0c3f\u0c2f\u0c28\u0c4d \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		else if (ed_mid_name.length() != 0 && Utility.validPattern_General(ed_mid_name.getText().toString().trim()).equals("not valid")) {
			ed_mid_name.requestFocus();
			ed_mid_name.setError("\u0c2e\u0c27\u0c4d\u0c2f \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		else if (ed_last_name.length() != 0 && Utility.validPattern_General(ed_last_name.getText().toString().trim()).equals("not valid")) {
			ed_last_name.requestFocus();
			ed_last_name.setError("\u0c1a\u0c3f\u0c35\u0c30\u0c3f \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		
		else if (btn_dob.getText().toString().trim().equalsIgnoreCase("Date Of Birth")) {
			Utility.getAlertMsgSelect_tel(Registration.this,  "\u0c2a\u0c41\u0c1f\u0c4d\u0c1f\u0c3f\u0c28 \u0c24\u0c47\u0c26\u0c3f\n");
			return false;
		}
		
		else if (gender.length() == 0) {
			Utility.getAlertMsgSelect_tel(Registration.this, "\u0c32\u0c3f\u0c02\u0c17\u0c02");
			return false;
		}
		else if (ed_address.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter_tel(Registration.this,  "\u0c1a\u0c3f\u0c30\u0c41\u0c28\u0c3e\u0c2e\u0c3e");
			
			return false;
		}
		
		else if(ed_address.length() > 100)
		{
			ed_address.requestFocus();
			Utility.getAlertMsg_not_avail(Registration.this,"\u0c1a\u0c3f\u0c30\u0c41\u0c28\u0c3e\u0c2e\u0c3e \u0c2a\u0c4a\u0c21\u0c35\u0c41 100 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c2e\u0c3f\u0c02\u0c1a\u0c15\u0c42\u0c21\u0c26\u0c41.");
			return false;
		}
		
		
		else if (ed_address.length() != 0 && Utility.validPattern_Address(ed_address.getText().toString().trim()).equals("not valid")) {
			ed_address.requestFocus();
			ed_address.setError("\u0c2a\u0c4d\u0c30\u0c24\u0c4d\u0c2f\u0c47\u0c15 \u0c1a\u0c3f\u0c39\u0c4d\u0c28\u0c3e\u0c32\u0c28\u0c41 \u0c1a\u0c3f\u0c30\u0c41\u0c28\u0c3e\u0c2e\u0c3e\u0c32\u0c4b \u0c26\u0c3e\u0c16\u0c32\u0c41 \u0c1a\u0c47\u0c2f\u0c32\u0c47\u0c26\u0c41");
			return false;
		}
		
		else if (ed_mobile.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter_tel(Registration.this,  "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
			return false;
		}
		
		
		else if (spin_state.getSelectedItem().equals("\u0c30\u0c3e\u0c37\u0c4d\u0c1f\u0c4d\u0c30\u0c02 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f")) {
			Utility.getAlertMsgSelect(Registration.this, "\u0c30\u0c3e\u0c37\u0c4d\u0c1f\u0c4d\u0c30\u0c02");
			return false;
		}
		else if (spin_dist.getSelectedItem().equals("\u0c1c\u0c3f\u0c32\u0c4d\u0c32\u0c3e\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f")) {
			Utility.getAlertMsgSelect_tel(Registration.this, "\u0c1c\u0c3f\u0c32\u0c4d\u0c32\u0c3e");
			return false;
		}
		else if (spin_mand.getText().toString().trim().equalsIgnoreCase("")) {
			
			Utility.getAlertMsgEnter_tel(Registration.this,  "\u0c2e\u0c02\u0c21\u0c32\u0c02");
			return false;
		}
		
		else if (spin_mand.length() != 0 && Utility.validPattern_General(spin_mand.getText().toString().trim()).equals("not valid")) {
			spin_mand.requestFocus();
			spin_mand.setError("\u0c2e\u0c02\u0c21\u0c32\u0c4d \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		else if (spin_vill.getText().toString().trim().equalsIgnoreCase("")) {	
			Utility.getAlertMsgEnter(Registration.this,  "\u0c17\u0c4d\u0c30\u0c3e\u0c2e\u0c2e\u0c41");
			return false;
		}
		
		
		else if (spin_vill.length() != 0 && Utility.validPattern_General(spin_vill.getText().toString().trim()).equals("not valid")) {
			spin_vill.requestFocus();
			spin_vill.setError("\u0c35\u0c3f\u0c32\u0c47\u0c1c\u0c4d \u0c2a\u0c47\u0c30\u0c41 \u0c05\u0c15\u0c4d\u0c37\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c15\u0c32\u0c3f\u0c17\u0c3f \u0c09\u0c02\u0c21\u0c3e\u0c32\u0c3f");
			return false;
		}
		
		else if (spin_cat.getSelectedItem().equals("\u0c35\u0c30\u0c4d\u0c17\u0c02 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f")) {
			Utility.getAlertMsgSelect(Registration.this, "\u0c35\u0c30\u0c4d\u0c17\u0c02");
			return false;
		}
		
		return true;
	}

	/**
	 * Loads the districts of the state in select_state_code into the district spinner, then starts
	 * Get_Dept_name.
	 */
	public class Get_Dist_Info extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(Registration.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}

		protected String doInBackground(String... args) {

			try {
				// select_state_code must already be set, which onItemSelected does before starting
				// this task.
				cur = db.getSelected_Dist(select_state_code);
				if (Utility.showLogs == 0) {
					Log.i("cursorcount", "" + cur.getCount());
				}
				
				list_dist_id=new ArrayList<String>();
				list_dist_name=new ArrayList<String>();
				
				
				
				// Placeholder row at index 0 keeps list_dist_id and list_dist_name aligned with
				// spinner positions.
				list_dist_id.add("0");
				
				
				if (language_pref.equals("Telugu")) {
					list_dist_name.add("\u0c1c\u0c3f\u0c32\u0c4d\u0c32\u0c3e\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
				} else {
					list_dist_name.add("Select District");
				}
				
				
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							// Column 0 is the district id; the name comes from column 3 in Telugu
							// mode and column 1 otherwise.
							dist_id_db = cur.getString(
									cur.getColumnIndex(cur.getColumnName(0)))
									.trim();
							
							if (language_pref.equals("Telugu")) {
								dist_name_db = cur.getString(
										cur.getColumnIndex(cur.getColumnName(3)))
										.trim();
							} else {
							
							dist_name_db = cur
									.getString(
											cur.getColumnIndex(cur.getColumnName(1)))
											.trim();
							}
							

							if (Utility.showLogs == 0) {
								Log.i("dist_name_db  ", "" + dist_name_db);
							}
							
							list_dist_name.add(dist_name_db);
							list_dist_id.add(dist_id_db);
							
							
							}
					

						while (cur.moveToNext());
					}

				}
				cur.close();
			} catch (Exception e) {
				progressDialog.dismiss();
				Log.i("ERRRORRYUUI",e.toString());
			}
			
			progressDialog.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			try {
				// A non-null cur means a query returned, so the list is shown and the department
				// lookup follows; a null cur shows "No records found...".
				if (cur != null) 
				{
					ArrayAdapter adapter = new ArrayAdapter(
							getApplicationContext(),
							R.layout.spinner_text,list_dist_name);
					spin_dist.setAdapter(adapter);
					
					new Get_Dept_name().execute();
					
				}
				else {
					
					Toast.makeText(getApplicationContext(),
							"No records found...", Toast.LENGTH_LONG).show();
				}

			}
			catch (NullPointerException e) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Database not created...", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Reads the department record for Selected_Dept_id into dept_name_db_full and its first three
	 * characters into dept_name_db, both used in the success message and token text.
	 */
	public class Get_Dept_name extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(Registration.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}

		protected String doInBackground(String... args) {

			try {
				cur = db.getSelected_Dept_Name(Selected_Dept_id);
				if (Utility.showLogs == 0) {
					Log.i("cursorcount", "" + cur.getCount());
				}
				

				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							if (Utility.showLogs == 0) {
								Log.i("dist_id_db  ", "" + dist_id_db);
							}
							
							
							// Column 1 is the department name; if several rows come back, the last
							// row's name is kept.
							dept_name_db_full = cur
									.getString(
											cur.getColumnIndex(cur.getColumnName(1)))
											.trim();

							if (Utility.showLogs == 0) {
								Log.i("dept_name_db_full  ", "" + dept_name_db_full);
							}
							// With a full name "Neurology", dept_name_db becomes "Neu" and later
							// prefixes the token as "MNNeu" plus the server token.
							dept_name_db = firstThree(dept_name_db_full);

							if (Utility.showLogs == 0) {
								Log.i("dept_name_db_trim  ", "" + dept_name_db);
							}
							
							
							
							}
					

						while (cur.moveToNext());
					}

				}
				cur.close();
			} catch (Exception e) {
				progressDialog.dismiss();
				Log.i("ERRRORRYUUI",e.toString());
			}
			
			progressDialog.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	

	/**
	 * Loads mandals for the chosen state and district codes into list_mand_id and list_mand_name,
	 * with an English placeholder at index 0.
	 */
	public class Get_Mand_Info extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(Registration.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}

		protected String doInBackground(String... args) {

			try {
				cur = db.getSelected_Mand(select_state_code,select_dist_code);
				
				Log.i("cursorcount", "" + cur.getCount());
				
				list_mand_id=new ArrayList<String>();
				list_mand_name=new ArrayList<String>();
				
				list_mand_id.add("0");
				list_mand_name.add("Select Mandal");
				
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							// Column 1 is the mandal id and column 2 its name.
							mand_id_db = cur.getString(
									cur.getColumnIndex(cur.getColumnName(1)))
									.trim();
							Log.i("mand_id_db  ", "" + mand_id_db);
							mand_name_db = cur
									.getString(
											cur.getColumnIndex(cur.getColumnName(2)))
											.trim();

							Log.i("mand_name_db  ", "" + mand_name_db);
							
							list_mand_name.add(mand_name_db);
							list_mand_id.add(mand_id_db);
							
							}
						while (cur.moveToNext());
					}

				}
				cur.close();
			} catch (Exception e) {
				progressDialog.dismiss();
				Log.i("ERRROR",e.toString());
			}
			
			progressDialog.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				// cur is null only when the query never assigned it, which is reported as no
				// records.
				if (cur == null) 
				{
					Toast.makeText(getApplicationContext(),
							"No records found...", Toast.LENGTH_LONG).show();
				}

			}
			catch (NullPointerException e) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Database not created...", Toast.LENGTH_LONG).show();
			}

		}
	}


	/**
	 * Keeps at most the first three characters: "Ortho" gives "Ort", "GM" stays "GM", and "" stays
	 * "".
	 */
	public String firstThree(String str) {
	    return str.length() >= 3 ? str.substring(0, 3) : str;
	}
	
	/**
	 * Called on the UI thread every second; the time uses a 12-hour clock with an AM/PM marker and
	 * the date uses yyyy-MM-dd, which is also stored in Registration_date.
	 */
	private void updateTextView() {

		noteTS = Calendar.getInstance().getTime();

		txt_time.setText(DateFormat.format("hh:mm:ss a", noteTS));
		txt_date.setText(DateFormat.format("yyyy-MM-dd", noteTS).toString());
		Registration_date=DateFormat.format("yyyy-MM-dd", noteTS).toString();
	}

	
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id) {
		// Opens on myear/mmonth/mday and caps the picker at the current time, so a future date of
		// birth cannot be chosen.
		switch (id) {
		case DATE_DIALOG_ID:


			DatePickerDialog HDatePckDialg;
			HDatePckDialg = new DatePickerDialog(Registration.this, mDateSetListenerid,myear,mmonth, mday) {

				// Overridden with an empty body, so intermediate changes while scrolling the
				// picker do nothing; only the set listener acts.
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				
				}

			};

			HDatePckDialg.getDatePicker().setMaxDate(System.currentTimeMillis());
			
			return HDatePckDialg;
		}
		return null;
	}

	/**
	 * Copies the picked date into year, month and day, then rewrites the button label through
	 * updateid.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerid = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int _year, int monthOfYear,int dayOfMonth) {

			year = _year;
			
			month = monthOfYear;
			day = dayOfMonth;
			updateid();
		}
	};

	/**
	 * Builds the day-month-year label on the DOB button, zero-padding the day here; for day 7,
	 * day_str becomes "07" while day 15 stays "15".
	 */
	private void updateid() {

		if (Utility.showLogs == 0) {
			Log.i("day1====", "" + day);
		}
			
		if (day <10)
		{
			day_str="0"+day;
			
			
			if (Utility.showLogs == 0) {
				Log.i("day_str====", "" + day_str);
			}
			
		}
		else
		{
			day_str=String.valueOf(day);
			
		}
			// month is 0-based from the picker, so one is added before padding: March arrives as 2
			// and is written from 3.
			btn_dob.setText(new StringBuilder()

			.append(day_str).append("-").append(Utility.pad(month + 1))
			.append("-").append(Utility.pad(year)));

			if (Utility.showLogs == 0) {
				Log.i("day3====", "" + day);
			}
	}


	/**
	 * Local regex check against MOBILENUMBER_PATTERN; the pattern is compiled on each call.
	 */
	public boolean mobileNoValidator(String mobNum) {
		Pattern pattern = Pattern.compile(MOBILENUMBER_PATTERN);
		Matcher matcher = pattern.matcher(mobNum);
		return matcher.matches() ? true : false;

	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View arg1, int pos,long id) {
		
		if (spinner == spin_state) {
			
			spin_state_pstn = pos;
			if (spin_state_pstn > 0) {
				// The spinner position indexes the parallel lists directly, which works because
				// both lists start with the placeholder row.
				select_state_code =list_state_id.get(spin_state_pstn).toString().trim();
				state =list_state_name.get(spin_state_pstn).toString().trim();
				if (Utility.showLogs == 0) {
					Log.i("state===", "" + state);
				}
			
			// Each real state pick reloads the district list for that state.
			new Get_Dist_Info().execute();
			}
		}
		
		
		if (spinner == spin_dist) {
			
			spin_dist_pstn = pos;
			if (spin_dist_pstn > 0) {
				// District code is stored for the payload; picking a district starts no further
				// loading here.
				select_dist_code =list_dist_id.get(spin_dist_pstn).toString().trim();
				district =list_dist_name.get(spin_dist_pstn).toString().trim();
				if (Utility.showLogs == 0) {
					Log.i("district===", "" + district);
				}
			}
		}
		
		if (spinner == spin_cat) {
			
			
			
			spin_cat_pstn= pos;
			if (spin_cat_pstn> 0)
			{
				category= spin_cat.getSelectedItem().toString().trim();
				
				// Maps position to id, for example position 3 gives category_id "13".
				category_id =spin_cat_list_id.get(spin_cat_pstn).toString().trim();
				
				
				if (Utility.showLogs == 0) {
					Log.i("category_id===", "" + category_id);
				}
				
			}
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
	/**
	 * First task of the chain: reads every state row into list_state_id and list_state_name and
	 * attaches them to the state spinner.
	 */
	public class Get_State_Info extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(Registration.this);
			
			if (language_pref.equals("Telugu")) {
				progressDialog.setMessage("\u0c32\u0c4b\u0c21\u0c4d \u0c05\u0c35\u0c41\u0c24\u0c4b\u0c02\u0c26\u0c3f ...");
			} else {
				progressDialog.setMessage("Loading...");
			}

			
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}

		protected String doInBackground(String... args) {

			try {
				cur = db.getAllData();
				if (Utility.showLogs == 0) {
					Log.i("cursorcount", "" + cur.getCount());
				}
				
				list_state_id=new ArrayList<String>();
				list_state_name=new ArrayList<String>();
				
				
				
				list_state_id.add("0");
				if (language_pref.equals("Telugu")) {
					list_state_name.add("\u0c30\u0c3e\u0c37\u0c4d\u0c1f\u0c4d\u0c30\u0c02 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
					} else {
						list_state_name.add("Select State");
					}
				
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							// Column 0 is the state id; the name comes from column 2 in Telugu
							// mode and column 1 otherwise.
							state_id_db = cur.getString(
									cur.getColumnIndex(cur.getColumnName(0)))
									.trim();
							if (Utility.showLogs == 0) {
								Log.i("state_id_db  ", "" + state_id_db);
							}
							
							if (language_pref.equals("Telugu")) {
							state_name_db = cur
									.getString(
											cur.getColumnIndex(cur.getColumnName(2)))
											.trim();
							} else {
								state_name_db = cur
										.getString(
												cur.getColumnIndex(cur.getColumnName(1)))
												.trim();
							}
							

							if (Utility.showLogs == 0) {
								Log.i("state_name_db  ", "" + state_name_db);
							}
							
							list_state_name.add(state_name_db);
							list_state_id.add(state_id_db);
							
							
							}
					

						while (cur.moveToNext());
					}

				}
				cur.close();
			} catch (Exception e) {
				progressDialog.dismiss();
				Log.i("ERRRORRYUUI",e.toString());
			}
			
			progressDialog.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			try {
				// The adapter is built only when the query assigned cur; otherwise the "No records
				// found..." toast is shown.
				if (cur != null) 
				{
					ArrayAdapter adapter = new ArrayAdapter(
							getApplicationContext(),
							R.layout.spinner_text,list_state_name);
					spin_state.setAdapter(adapter);
					
				}
				else {
					
					Toast.makeText(getApplicationContext(),
							"No records found...", Toast.LENGTH_LONG).show();
				}

			}
			catch (NullPointerException e) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Database not created...", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Ends the clock thread and the database connection with the screen.
		t.interrupt();
		db.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onBackPressed. Other keys go on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity; BookAppointment is then started so Back
		// leads to the booking screen.
		super.onBackPressed();
		
		Intent i = new Intent(getApplicationContext(), BookAppointment.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Sends the validated form to the registration service and shows either the booked token
	 * dialog or an error alert based on the reply.
	 */
	private class AsyncTask_Submit_Registration extends AsyncTask<String, String, String>  
	{
		private ProgressDialog progressDialog;
		/**
		 * onPostExecute reads this field rather than its result argument, so it stays "" when
		 * doInBackground fails before the post.
		 */
		private String response_reg="";
		
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(Registration.this);
			progressDialog.setMessage("Loading....");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {

				HashMap<String, String> tableList = new HashMap<String, String>();
				JSONObject jsonObj = null;

				// The loop body runs once and builds a single JSON object.
				for (int i = 1; i <= 1; i++) {
					
					jsonObj = new JSONObject();
					jsonObj.put("DepartmetnCode", Selected_Dept_id);
					jsonObj.put("dateofAppintnment", Selected_avail_date);
					// Taken from the clock thread's last tick, so it is the device date in
					// yyyy-MM-dd.
					jsonObj.put("Bookedon", Registration_date);	
					jsonObj.put("FirstName", name);
					jsonObj.put("MiddleName", middle_name);
					jsonObj.put("LastName", last_name);
					jsonObj.put("Careof", father_name);
					// Sent as year-month-day, while the button label shows day-month-year from the
					// same fields.
					jsonObj.put("DateofBirth", Utility.pad(year)+"-"+Utility.pad(month+1)+"-"+day_str);
					jsonObj.put("Gender", gender);
					jsonObj.put("Address", address);
					jsonObj.put("State", select_state_code);
					jsonObj.put("District", select_dist_code);
					jsonObj.put("Mandal", mandal);
					jsonObj.put("Village", village);
					jsonObj.put("Mobileno", mobile);
					// Sends the numeric category id from spin_cat_list_id, not the displayed
					// category text.
					jsonObj.put("catagory", category_id);
					jsonObj.put("mode", "mobile");
					
					jsonObj.put("new_slot_1", new_slot_1);
					jsonObj.put("new_slot_2", new_slot_2);
					jsonObj.put("new_slot_3", new_slot_3);
					jsonObj.put("new_slot_4", new_slot_4);
					jsonObj.put("new_slot_5", new_slot_5);
				
					jsonObj.put("imei", imei);
					

				}
				if (Utility.showLogs == 0) {
					Log.i("jsonObj", "" + jsonObj);
				}

				// The reply string is later checked for exception class names at its start, so
				// error text and JSON both arrive through this value.
				response_reg = WsUtility.executePostHttps(Utility.urlRegistration,jsonObj.toString().trim(), "POST");

				if (Utility.showLogs == 0) {
					Log.i("response_reg after url", "" + response_reg);
				}

			}

			catch (Exception e) {
				progressDialog.dismiss();
				return null;
			}


			progressDialog.dismiss();

			return response_reg;
		}

		
		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Takes the text before the first colon: "java.net.ConnectException: failed" yields
			// "java.net.ConnectException".
			String part1 = response_reg.split(":")[0];
			if (Utility.showLogs == 0) {
				Log.i("part1==", "" + part1);
			}

			if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {

				if (language_pref.equals("Telugu")) {
					
					
					
					Utility.getAlertMsgEnter_TechnicalIssue_tel(Registration.this,"\u0c38\u0c3e\u0c02\u0c15\u0c47\u0c24\u0c3f\u0c15 \u0c38\u0c2e\u0c38\u0c4d\u0c2f....\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c4a\u0c02\u0c24 \u0c38\u0c2e\u0c2f\u0c02 \u0c24\u0c30\u0c4d\u0c35\u0c3e\u0c24 \u0c2a\u0c4d\u0c30\u0c2f\u0c24\u0c4d\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f");
				} else {
					
					
					
					Utility.getAlertMsgEnter_TechnicalIssue(Registration.this,"Technical Issue..Please try after some time");
				}
				
			} else if (part1.equalsIgnoreCase("java.net.ConnectException")
					|| (part1.equalsIgnoreCase("java.net.SocketTimeoutException"))) 
			{
				if (language_pref.equals("Telugu")) {
					Utility.getAlertMsgEnter_NetworkIssue_tel(Registration.this,"\u0c2e\u0c40 \u0c28\u0c46\u0c1f\u0c4d\u0c35\u0c30\u0c4d\u0c15\u0c4d \u0c2c\u0c32\u0c39\u0c40\u0c28\u0c02\u0c17\u0c3e \u0c09\u0c02\u0c26\u0c3f,\u0c2e\u0c33\u0c4d\u0c33\u0c40 \u0c2a\u0c4d\u0c30\u0c2f\u0c24\u0c4d\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f ..");	
				} else {
					Utility.getAlertMsgEnter_NetworkIssue(Registration.this,"Your network strength is weak, Please check it..");
				}
				
				
			} else {

				JSONArray jsonarray;
				try {
					// Any other reply is parsed as a JSON array; when it has several objects, the
					// fields of the last one are kept.
					jsonarray = new JSONArray(response_reg);
					JSONObject jsonobject = null;
					for (int i = 0; i < jsonarray.length(); i++) {

						jsonobject = jsonarray.getJSONObject(i);
						Log.i(" jsonarray.length()====", "" + jsonarray.length());
						statuscode =jsonobject.getString("statuscode");
						// The reply key is spelled "statumsg" and must match the server exactly.
						statusmsg =jsonobject.getString("statumsg");
						token =jsonobject.getString("token");
						info =jsonobject.getString("info");
						catagory_form_ser =jsonobject.getString("catagory");
						
						ReferenceID=jsonobject.getString("ReferenceID");
						
						
						
						
						Log.i("statuscode", statuscode);
						Log.i("token", token);
						
					}
					
					// "200" shows the booking dialog; any other status shows the
					// registration-failed alert.
					if (statuscode.equalsIgnoreCase("200")) {

						
						final Dialog dialog = new Dialog(Registration.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.alert_lay);
						Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
						TextView txt_token = (TextView) dialog.findViewById(R.id.txt_token);
						TextView txt_ward_address = (TextView) dialog.findViewById(R.id.txt_ward_address);
						// Token text is "MN" plus the department prefix plus the server token:
						// prefix "Neu" with token "15" gives "MNNeu15".
						txt_token.setText("MN"+dept_name_db+token);
						
						// counter number to report at, by category
						int tot_cnt = 0;
						// Server category picks the message and the counter number put into the
						// Telugu text: "11" gives 2, "12" gives 9, "13" and "14" give 4, and
						// anything else gives 0 with no message.
						if (catagory_form_ser.equals("11")) {
							cat_wise_msg=getResources().getString(R.string.cat11_msg);
							tot_cnt = 2;
						} else if(catagory_form_ser.equals("12"))
						{
							
                           cat_wise_msg=getResources().getString(R.string.cat12_msg);
                           tot_cnt = 9;
						}
						else if(catagory_form_ser.equals("13"))
						{
							cat_wise_msg=getResources().getString(R.string.cat13_14_msg);
							 tot_cnt = 4;
						}
						
						else if(catagory_form_ser.equals("14"))
						{
							cat_wise_msg=getResources().getString(R.string.cat13_14_msg);
							 tot_cnt = 4;
						}
						else
						{
							cat_wise_msg="";
							tot_cnt = 0;
						}
						
						Log.i("cat_wise_msg",""+cat_wise_msg);
						
						
						// A literal "null" string in the name fields is blanked so it does not
						// show in the message.
						if (middle_name.equalsIgnoreCase("null"))
						{
							middle_name="";
						}
						
						if (last_name.equalsIgnoreCase("null"))
						{
							last_name="";
						}
						
						// The server info is replaced by a composed message: an English line with
						// name, department, date, token and slot, then a fixed Telugu text with
						// the token, date, slot and tot_cnt inserted.
						info="Dear "+name+" "+middle_name+" "+last_name+" your appointment for "+dept_name_db_full+", SVIMS Hospital on "+Selected_avail_date+" has been booked with token id : MN"+dept_name_db+token+" reporting time is :"+ Selected_slot+"\n\n"+"\u0c2e\u0c40 \u0c1f\u0c4b\u0c15\u0c46\u0c28\u0c4d \u0c38\u0c02\u0c16\u0c4d\u0c2f  MN"+dept_name_db+token+" \u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f "+Selected_avail_date+" \u0c30\u0c4b\u0c1c\u0c41\u0c28 "+Selected_slot+" \u0c38\u0c2e\u0c2f\u0c02\u0c15\u0c3f \u0c15\u0c4c\u0c02\u0c1f\u0c30\u0c4d \u0c28\u0c46\u0c02\u0c2c\u0c30\u0c4d "+tot_cnt+" SVIMS \u0c06\u0c38\u0c41\u0c2a\u0c24\u0c4d\u0c30\u0c3f\u0c32\u0c4b \u0c30\u0c3f\u0c2a\u0c4b\u0c30\u0c4d\u0c1f\u0c4d \u0c1a\u0c46\u0c2f\u0c4d\u0c2f\u0c02\u0c21\u0c3f.";
						
						
						txt_ward_address.setText(info+"\n\n"+cat_wise_msg);
						btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Closing the dialog also returns to the dashboard and finishes
								// this screen.
								dialog.cancel();
								Intent i = new Intent(getApplicationContext(), DashBoard.class);
								
								startActivity(i);
								finish();
							}
						});
						dialog.show();

			

					} 
					else {

						// Non-200 replies keep the user on the form with a check-your-details
						// alert in the chosen language.
						if (language_pref.equals("Telugu"))
						{
							Utility.getAlertMsgEnter_Registartion_fail_tel(
									Registration.this,
									"\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c2e\u0c40 \u0c0e\u0c02\u0c1f\u0c30\u0c4d \u0c1a\u0c47\u0c38\u0c3f\u0c28 \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c28\u0c41 \u0c24\u0c28\u0c3f\u0c16\u0c40 \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f..");
						}
						else
						{
							Utility.getAlertMsgEnter_Registartion_fail(
									Registration.this,
									"Please check your entered details..");
							
						}
						
						
					}

				} catch (JSONException e) {
					// Reached when the reply is not a JSON array or lacks one of the read keys,
					// including an empty reply.
					Toast.makeText(getApplicationContext(),
							"Something went wrong please try again",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	
	}
	
}
