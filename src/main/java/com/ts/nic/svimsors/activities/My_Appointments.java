/*
 * Fetches this device's appointments from a web service and lists them. onCreate opens the local
 * database and sets the header by the saved language. When Utility.isConnectingToInternet reports
 * a connection, it starts an AsyncTask that posts the device IMEI as JSON to
 * Utility.urlMyappointments. onPostExecute turns error prefixes in the response into alerts, or
 * parses the JSON array into eight parallel lists with one entry per appointment, resolving each
 * department code to a name through the database. Myadpter then binds those lists by position, and
 * the database stays open until onDestroy.
 */
package com.ts.nic.svimsors.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.DataBase;
import com.ts.nic.svimsors.utils.Utility;
import com.ts.nic.svimsors.utils.WsUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class My_Appointments extends AppCompatActivity {

	Button btn_submit_myapps;
	EditText ed_UHID_myapps, ed_mobile_myapps;
	TextView txt_head_dsb, txt_back_home_myapp;

	ListView list_view_appointmemts;
	Myadpter myAdapter;
	String language_pref = "";
	DataBase db;
	Cursor cur;
	/**
	 * Parallel lists, where index i of each holds one field of the i-th appointment in the
	 * response. They stay null until a non-empty array is parsed.
	 */
	ArrayList<String> list_referenceid, list_date, list_name, list_gender, list_ptype, list_category, list_mobile,
	list_dept_name;
	boolean networkAvailability = false;

	// server variables
	String referenceid = "", mandal = "", middlename = "", dateofappintnment = "", patienttype = "", lastname = "",
	mobileno = "", firstname = "", mode = "", catagory = "", departmetncode = "", village = "", token_old = "",
	address = "", gender = "", bookedon = "", imei = "", careof = "", district = "", state = "";

	/**
	 * Ten digits starting with 6 to 9. For example, 9876543210 matches, but 5876543210 and
	 * 987654321 do not.
	 */
	private static final String MOBILENUMBER_PATTERN = "^[6-9][0-9]{9}$";
	/**
	 * Display label for the numeric category code, recomputed for each appointment.
	 */
	String catagory_str = "";
    String dept_name_db_eng="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appointments);
		// This database is queried by getSelected_Dept_Name in onPostExecute and closed in
		// onDestroy.
		db = new DataBase(this);
		db.openDB();
		txt_head_dsb = (TextView) findViewById(R.id.txt_head_dsb);
		
		

		SharedPreferences prefs = getSharedPreferences("App_Lang", MODE_PRIVATE);
		if (prefs.getString("language", null) != null) {
			language_pref = prefs.getString("language", "No name defined");
			if(Utility.showLogs==0){	Log.i("selected language", "" + language_pref);}
		}

		if (language_pref.equals("Telugu")) {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
		} else {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
		}

		FindFormControls();
		// Read before the task starts, because doInBackground sends it as the request's only
		// field.
		imei = Utility.GetIMEINO(My_Appointments.this);

		// With no connection, no request is made and only an alert is shown, so the list stays
		// empty.
		networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
		if (networkAvailability) {
			new AsyncTask_call_MyAppointments().execute();
		} else {
			if (language_pref.equals("Telugu"))
				Utility.getAlertNetNotConneccted_tel(My_Appointments.this, "ఇంటర్నెట్ కనెక్షన్");
			else
				Utility.getAlertNetNotConneccted(My_Appointments.this, "Internet Connection");
		}

		// txt_back_home_myapp is assigned in FindFormControls, which must run before this line.
		txt_back_home_myapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent view_intent_expiry = new Intent(getApplicationContext(), DashBoard.class);
				startActivity(view_intent_expiry);
				My_Appointments.this.finish();
			}
		});

	}

	/**
	 * Compiles the pattern on each call, and matches() requires the whole string to fit. A leading
	 * +91 or a space therefore fails.
	 */
	public boolean mobileNoValidator(String mobileNo) {
		Pattern pattern = Pattern.compile(MOBILENUMBER_PATTERN);
		Matcher matcher = pattern.matcher(mobileNo);
		return matcher.matches();
	}

	private void FindFormControls() {
		
		txt_back_home_myapp = (TextView) findViewById(R.id.txt_back_home_myapp);
		
		list_view_appointmemts = (ListView) findViewById(R.id.list_view_appointmemts);
		// The listener field is already initialised here, because field initialisers run before
		// onCreate.
		list_view_appointmemts.setOnItemClickListener(listener);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
			// Item taps only show a toast with the tapped position.
			Toast.makeText(getApplicationContext(), "Position==" + position, Toast.LENGTH_SHORT).show();
		}
	};

	
	
	/**
	 * Checks the MRD number first and then the mobile number, alerting on the first field that is
	 * blank after trimming. Returns true only when both hold text.
	 */
	private boolean validate() {

		if (ed_UHID_myapps.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter(My_Appointments.this, "MRDNO.");
			return false;
		}
		if (ed_mobile_myapps.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter(My_Appointments.this, "Mobile Number");
			return false;
		}

		return true;

	}

	/**
	 * Same checks in the same order as validate, but with alert labels for the Telugu setting.
	 */
	private boolean validate_tel() {

		if (ed_UHID_myapps.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter(My_Appointments.this, "ఎమ్ ఆర్ డి నెంబర్.");
			return false;
		}
		if (ed_mobile_myapps.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.getAlertMsgEnter(My_Appointments.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
			return false;
		}

		return true;

	}

	/**
	 * Holds no data of its own. It reads the activity's parallel lists by position, so all of them
	 * must be filled to the same length before it is set on the list view.
	 */
	public class Myadpter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;

		public Myadpter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Every list gets one entry per appointment, so list_ptype gives the same count as any
			// of the others.
			return list_ptype.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a data item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, which skips inflation and
			// the view lookups.
			if (view == null) {

				holder = new ViewHolder();
				view = inflater.inflate(R.layout.list_my_appoint, null);

				holder.txt_app_pname = (TextView) view.findViewById(R.id.txt_app_pname);
				holder.txt_reference = (TextView) view.findViewById(R.id.txt_reference);
				holder.txt_app_date = (TextView) view.findViewById(R.id.txt_app_date);
				holder.txt_app_gender = (TextView) view.findViewById(R.id.txt_app_gender);
				holder.txt_app_ptype = (TextView) view.findViewById(R.id.txt_app_ptype);
				holder.txt_app_category = (TextView) view.findViewById(R.id.txt_app_category);
				holder.txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
				
				view.setTag(holder);

			} else {

				holder = (ViewHolder) view.getTag();
			}

			try {
				holder.txt_app_pname.setText(list_name.get(position));
				holder.txt_reference.setText(list_referenceid.get(position));
				holder.txt_app_date.setText(list_date.get(position));
				// The patient-type view shows the department name from list_dept_name, not
				// list_ptype.
				holder.txt_app_ptype.setText(list_dept_name.get(position));
				holder.txt_app_gender.setText(list_gender.get(position));
				holder.txt_app_category.setText(list_category.get(position));
				holder.txt_mobile.setText(list_mobile.get(position));
				

			} catch (Exception e) {
				// A failed bind shows a toast and returns the row with whatever text it already
				// held.
				Toast.makeText(getApplicationContext(), "Something went wrong..", Toast.LENGTH_SHORT).show();
			}

			return view;
		}

		/**
		 * Caches the seven text views of one row, so getView looks them up once per inflated view.
		 */
		public class ViewHolder {
			TextView txt_app_pname, txt_reference, txt_app_date, txt_app_gender, txt_app_ptype, txt_app_category,
			txt_mobile;

		}
	}

	private class AsyncTask_call_MyAppointments extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;
		/**
		 * Written by doInBackground and read by onPostExecute. The task's result value is null on
		 * both return paths, so nothing passes through it.
		 */
		private String response_myapp = "";

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(My_Appointments.this);

			if (language_pref.equals("Telugu")) {
				progressDialog.setMessage("నివేదికను లోడ్ చేస్తోంది..");
			} else {
				progressDialog.setMessage("Loading Appointments..");
			}

			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the spinner stays until the task dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				HashMap<String, String> valuePairs = new HashMap<String, String>();
				JSONObject jsonObj = null;

				// Runs once, so the body is a single-field object of the form {"imei": value}.
				for (int i = 1; i <= 1; i++) {
					jsonObj = new JSONObject();
					jsonObj.put("imei", imei);
					Log.i("imei",""+imei);
				}
				if(Utility.showLogs==0){
					Log.i("jsonObj", "" + jsonObj);}
				// onPostExecute tells errors apart from data by the text before the first colon of
				// whatever this returns.
				response_myapp = WsUtility.executePostHttps(Utility.urlMyappointments,jsonObj.toString().trim(), "POST");
				if(Utility.showLogs==0){	Log.i("response_myapp", "" + response_myapp);}
			} catch (Exception e) {
				// On an exception, response_myapp keeps its starting value of "".
				progressDialog.dismiss();
				return null;
			}
			progressDialog.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String resultLogs) {

			// Dismissed again here in case it is still showing after doInBackground.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if(Utility.showLogs==0){
				Log.i("response_myapp", response_myapp);}
			
			// "java.net.ConnectException: failed to connect" gives "java.net.ConnectException". A
			// JSON body like [{"middlename":...}] gives [{"middlename", which matches nothing and
			// falls through to parsing. An empty response gives "", and parsing it throws a
			// JSONException that shows the "Something went wrong" toast.
			String res = response_myapp.split(":")[0];
			if(Utility.showLogs==0){
				Log.i("part1==", "" + res);}

			// A FileNotFoundException prefix gets the technical-issue alert. Connect and timeout
			// prefixes get the network alert, and anything else is parsed as appointment data.
			if (res.equalsIgnoreCase("java.io.FileNotFoundException") ) {
				if (language_pref.equals("Telugu"))
					Utility.getAlertMsgEnter_TechnicalIssue_tel(My_Appointments.this,
							"సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
				else
					Utility.getAlertMsgEnter_TechnicalIssue(My_Appointments.this,
							"Technical Issue..Please try after some time");
			} else if (res.equalsIgnoreCase("java.net.ConnectException") || res.equalsIgnoreCase("java.net.SocketTimeoutException")) {
				if (language_pref.equals("Telugu"))
					Utility.getAlertMsgEnter_NetworkIssue_tel(My_Appointments.this,
							"\u0c2e\u0c40 \u0c28\u0c46\u0c1f\u0c4d\u0c35\u0c30\u0c4d\u0c15\u0c4d \u0c2c\u0c32\u0c39\u0c40\u0c28\u0c02\u0c17\u0c3e \u0c09\u0c02\u0c26\u0c3f,\u0c2e\u0c33\u0c4d\u0c33\u0c40 \u0c2a\u0c4d\u0c30\u0c2f\u0c24\u0c4d\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f ..");
				else
					Utility.getAlertMsgEnter_NetworkIssue(My_Appointments.this,
							"Your network strength is weak, Please check it..");

			} else {

				try {
					JSONArray jsonarray = new JSONArray(response_myapp);

					// An empty array [] shows the no-appointments alert instead of the list.
					if (jsonarray.length() > 0) {
						list_view_appointmemts.setVisibility(View.VISIBLE);
						// Fresh lists on each successful load replace any earlier ones.
						list_name = new ArrayList<String>();
						list_referenceid = new ArrayList<String>();
						list_date = new ArrayList<String>();
						list_gender = new ArrayList<String>();
						list_category = new ArrayList<String>();
						list_ptype = new ArrayList<String>();
						list_mobile = new ArrayList<String>();
						list_dept_name = new ArrayList<String>();

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject json_data = jsonarray.getJSONObject(i);

							if (Utility.showLogs == 0) {
								Log.i(" jsonarray.length()====", "" + jsonarray.length());
							}
							// getString throws if any key is missing. That abandons the whole list
							// with the "Something went wrong" toast of the catch below.
							middlename = json_data.getString("middlename");
							mandal = json_data.getString("mandal");
							dateofappintnment = json_data.getString("dateofappintnment");
							patienttype = json_data.getString("patienttype");
							state = json_data.getString("state");
							lastname = json_data.getString("lastname");
							firstname = json_data.getString("firstname");
							mode = json_data.getString("mode");
							catagory = json_data.getString("catagory");
							departmetncode = json_data.getString("departmetncode");
							village = json_data.getString("village");
							address = json_data.getString("address");
							gender = json_data.getString("gender");
							careof = json_data.getString("careof");
							district = json_data.getString("district");
							referenceid = json_data.getString("referenceid");
							mobileno = json_data.getString("mobileno");
						
							// Codes 11 to 14 map to resource labels, for example "12" gives
							// R.string.cat_ttd. Any other code gives an empty label.
							if (catagory.equals("11")) {
								catagory_str = getResources().getString(R.string.cat_wrc);
							} else if (catagory.equals("12")) {
								catagory_str = getResources().getString(R.string.cat_ttd);
							} else if (catagory.equals("13")) {
								catagory_str = getResources().getString(R.string.cat_paid);
							} else if (catagory.equals("14")) {
								catagory_str = getResources().getString(R.string.cat_others);
							} else {
								catagory_str = "";
							}

							
							String str_sys_date = "";
							// Converts yyyy-MM-dd into dd MMM yyyy, with the month name in the
							// device's default locale. An unparseable date aborts the whole list
							// with the "Something went wrong" toast.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							SimpleDateFormat sdf_server_date = new SimpleDateFormat("dd MMM yyyy");
							
							Date sys_format_date = sdf.parse(dateofappintnment);
							str_sys_date = sdf_server_date.format(sys_format_date);
							dateofappintnment = str_sys_date;
							
							
							// One department name is added per appointment, the last matching row's,
							// or "" when no row matches, so the lists stay aligned.
							dept_name_db_eng = "";
							cur = db.getSelected_Dept_Name(departmetncode);
							if(Utility.showLogs==0){
								Log.i("cursorcount", ""+cur.getCount());}
							
							if (cur.getCount() > 0) {
								if (cur.moveToFirst()) {
									do {
										// Column 4 of the department row is read for Telugu and
										// column 1 otherwise, trimmed in both cases.
										if (language_pref.equals("Telugu")) {
										 dept_name_db_eng = cur.getString(cur.getColumnIndex(cur.getColumnName(4))).trim();
									
										} else
											dept_name_db_eng = cur.getString(cur.getColumnIndex(cur.getColumnName(1))).trim();
										if(Utility.showLogs==0){
											Log.i("dept_name_db_eng  ", "" + dept_name_db_eng);}
										
									} while (cur.moveToNext());
								}
							}
							// Closed on every pass, because each appointment opens its own cursor.
							cur.close();
							list_dept_name.add(dept_name_db_eng);
							
							// Joins first, middle and last names with single spaces, so an empty
							// middle name leaves two spaces.
							list_name.add(firstname+" "+middlename+" "+lastname);
							list_category.add(catagory_str);
							list_date.add(dateofappintnment);
							list_referenceid.add(referenceid);
							list_gender.add(gender);
							list_ptype.add(patienttype);
							list_mobile.add(mobileno);
							
							if (Utility.showLogs == 0) {
								Log.i("list_dept_name==", "" + list_dept_name);
								Log.i("list_dept_name size", "" + list_dept_name.size());
								Log.i("list_referenceid", "" + list_referenceid.size());

							}

						}
						
						// Built only after every list is filled, since getCount and getView read
						// the lists directly.
						myAdapter = new Myadpter(My_Appointments.this);
						list_view_appointmemts.setAdapter(myAdapter);
						myAdapter.notifyDataSetChanged();
					}
					else {
						if (language_pref.equals("Telugu"))
							Utility.getAlertRevisit_not_allowed_tel(My_Appointments.this,
									"మీకు ఏ నియామకాలు లేవు");
						else
							Utility.getAlertRevisit_not_allowed(My_Appointments.this,
									"You are not having any appointments");

					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate. The department lookups in onPostExecute need it
		// open until then.
		db.close();
		super.onDestroy();
	}

	/**
	 * Routes Back through onBackPressed. Other keys go on to the default handling.
	 */
	public boolean onKeyDown(int key_code, KeyEvent key_event) {
		if (key_code == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(key_code, key_event);
	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling, then starts DashBoard and finishes. onKeyDown routes the
		// hardware Back key here too.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), DashBoard.class);
		startActivity(i);
		finish();
	}
}
