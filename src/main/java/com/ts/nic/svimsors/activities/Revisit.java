/*
 * Books a repeat outpatient appointment. The user enters a record number and a mobile number,
 * picks a department from the local database, then a date and an hourly slot offered by the
 * server, and confirms once the server reply and local tables have filled in patient and place
 * details. Control runs through a chain of AsyncTasks, each started by a click or by the previous
 * task's onPostExecute: department list, available dates, slot counts, submit, then state,
 * district and department-name lookups, a confirm dialog and the final booking. The tasks pass
 * nothing to each other directly; they share the activity's fields, so each later step depends on
 * the earlier steps having set the fields it reads. Every message the user sees has an English and
 * a Telugu form, chosen by the language stored in preferences.
 */
package com.ts.nic.svimsors.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.telephony.gsm.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the department spinner's item-selected listener, registered in
 * FindFormControls, so a department pick arrives in onItemSelected and starts the date request.
 */
public class Revisit extends Activity implements AdapterView.OnItemSelectedListener{

	EditText ed_UHID_revisit,ed_mobile_revisit;
	
	TextView txt_head_dsb, txt_back_home;
	
	TextInputLayout input_layout_uhid_revisit,input_layout_mob_revisit;
	
	Spinner spin_select_dept_revisit;
	
	Button btn8_9,btn9_10,btn10_11,btn11_12,btn12_1,btn_proceed, btn_go_dep;
	
	LinearLayout linear_dates,linear_slot_main;
	
	GridView gridview;
	
	/**
	 * Request values shared by the tasks. UHID and Mobile are re-read from the edit texts on each
	 * click. Selected_Dept_id comes from the spinner and Selected_avail_date from the date grid.
	 * ReferenceID and token are set only by a successful confirmation reply.
	 */
	String ReferenceID="",Selected_avail_date ="",UHID = "",Mobile="", Selected_Dept_id="",token="";
	
	/**
	 * dept_name_db first holds the last name loaded by Get_Dept_Info. Get_Dept_Name later replaces
	 * it with a three-letter prefix that becomes part of the token. statuscode and statusmsg hold
	 * the values from the confirmation reply.
	 */
	String Selected_dept ="",dept_name_db= "",language_pref ="",statuscode="",statusmsg="",dept_id_db="";
	
	/**
	 * list_dept_id and list_dept_name are filled in step and each starts with a placeholder, so
	 * one spinner position indexes both. list_avail_dates backs the date grid and its adapter.
	 */
	ArrayList<String> list_avail_dates, list_dept_id, list_dept_name;
	
	boolean networkAvailability = false;
	
	/**
	 * Patient details copied from the submit reply. middlename and lastname can arrive as the text
	 * "null" and are blanked before they are shown.
	 */
	String time, Selected_slot ="",mandal="",middlename="",patienttype= "",lastname ="",dateofbirth="";
	
	String firstname="",mode="",catagory="",departmetncode="",village= "",token_old = "";
	
	String address ="",gender="",bookedon="",verifieddate ="",careof="",district="",state="";
	
	/**
	 * One flag per hourly slot. SlotFilling sets the chosen slot's flag to "1" and the others to
	 * "0", and the confirmation request sends them as new_slot_1 to new_slot_5.
	 */
	String new_slot_1 = "",new_slot_2= "",new_slot_3="",new_slot_4 = "",new_slot_5= "";
	
	DataBase db;
	Thread t;
	
	/**
	 * Every database task reuses this cursor. Each task replaces it, and each onPostExecute tests
	 * it only for null.
	 */
	Cursor cur;
	
	/**
	 * Today's date as yyyy-MM-dd. The timer thread refreshes it and the confirmation request sends
	 * it as Bookedon.
	 */
	String revisit_booked_date = "";
	
	Date noteTS;
	
	String state_name_db = "", dist_name_db ="";
	
	String catagory_str = "", cat_wise_msg ="",catagory_form_ser = "";
	
	String info ="";
	
	String dept_name_db_eng = "",dept_name_db_tel = "";
	
	String imei = ""; 
	
	/**
	 * Seat counts per slot, parsed from the slot reply. A count above zero lets the slot be
	 * chosen; zero or less paints its button red3.
	 */
	int slot8_9 = 0, slot9_10 = 0, slot10_11 = 0, slot11_12 = 0, slot12_1 = 0; 
	
	/**
	 * Selection flags for the five slot buttons. After any tap at most one of them is 1, because
	 * highlighting one slot resets the other four to 0.
	 */
	int count_8_9 = 0, count_9_10 = 0, count_10_11 = 0, count_11_12 = 0, count_12_1 = 0;
	
	/**
	 * Last spinner position. Position 0 is the placeholder entry and starts no request.
	 */
	int spin_dept_pstn = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revisit_lay);
		
		// The database stays open for the whole life of the activity and is closed in onDestroy.
		// The department, state and district lookups all read from it.
		db = new DataBase(this);
	    db.openDB();
	    
	    // Refreshes the booking date every second
	    t = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop exits only through InterruptedException. onDestroy's interrupt
                    // raises it during sleep, so the thread stops with the screen.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // updateTextView runs on the main thread through runOnUiThread, so the
                        // background thread only sleeps and posts.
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
        
        txt_head_dsb = (TextView) findViewById(R.id.txt_head_dsb);

        // The language comes from the App_Lang preferences. When no language key is stored,
        // language_pref stays "", and every later check then takes the English branch, as it does
        // for any value other than "Telugu".
        SharedPreferences pref1 = getSharedPreferences("App_Lang", MODE_PRIVATE);
        if (pref1.getString("language", null) != null) {
            // Retrieve the data
            language_pref= pref1.getString("language", "No name defined");

            if (Utility.showLogs == 0) {
                Log.i("selected lang-rev", ""+language_pref);
            }
        }
        if (language_pref.equals("Telugu")) {
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        } else{
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        }
		
		// The device identifier is sent with both the submit request and the confirmation request.
		imei = Utility.GetIMEINO(this);
		
		Log.i("imei==", ""+imei);
		
		// This must run before the listener setup below, because those calls use the view fields
		// it assigns; before it runs they are still null.
		FindFormControls();
		
		btn_go_dep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: record number present, mobile present, then
				// Utility.mobileNoValidator. The first failure shows its alert and returns, so the
				// spinner stays hidden and no request starts.
				UHID = ed_UHID_revisit.getText().toString().trim();
				Mobile = ed_mobile_revisit.getText().toString().trim();
				
				if (language_pref.equals("Telugu")) {
                    if (UHID.equals("")) {
                        Utility.getAlertMsgEnter_tel(Revisit.this, "ఎమ్ ఆర్ డి నెంబర్./యు.హెచ్.అయ్.డి");
                        return;
                    } else if (Mobile.equals("")) {
                        Utility.getAlertMsgEnter_tel(Revisit.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
                        return;
                    } else if (!Utility.mobileNoValidator(Mobile)) {
                        Utility.getAlertMsgVAlidMobileNo_tel(Revisit.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
                        return;
                    } else {
                        // Go is hidden once the inputs pass, so the department list loads once per
                        // screen. The spinner shows nothing until Get_Dept_Info's onPostExecute
                        // sets its adapter.
                        btn_go_dep.setVisibility(View.GONE);
        				spin_select_dept_revisit.setVisibility(View.VISIBLE);
        				new Get_Dept_Info().execute();
                    }
                } else {
                    if (UHID.equals("")) {
                        Utility.getAlertMsgEnter(Revisit.this, "MRDNO/UHID");
                        return;
                    } else if (Mobile.equals("")) {
                        Utility.getAlertMsgEnter(Revisit.this, "Mobile Number");
                        return;
                    } else if (!Utility.mobileNoValidator(Mobile)) {
                        Utility.getAlertMsgVAlidMobileNo(Revisit.this, "Mobile Number");
                        return;
                    } else {
                        btn_go_dep.setVisibility(View.GONE);
        				spin_select_dept_revisit.setVisibility(View.VISIBLE);
        				new Get_Dept_Info().execute();
                    }
                }
				
			
			}
		});
		
		btn8_9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each slot button toggles its own flag between 0 and 1. The first tap repaints
				// the other four buttons by availability and marks this one green. The next tap
				// restores this button's text_daily_color and hides Proceed. Picking another button
				// resets this flag.
				if (count_8_9 == 0) {
					// Repainting the other four buttons clears any green left by an earlier pick
					// while keeping red3 on full slots. For example, with slot9_10 = 0 and
					// slot10_11 = 4, btn9_10 turns red3 and btn10_11 turns text_daily_color.
					if (slot9_10 >0) {
						btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot10_11 >0) {
						btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot11_12 >0) {
						btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot12_1 >0) {
						btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					
					btn8_9.setBackgroundColor(getResources().getColor(R.color.green));
					count_8_9 = 1;
					// The other flags are cleared so that the next tap on any of those buttons
					// counts as a first tap and highlights it, instead of being read as a
					// deselect.
					count_9_10 = count_10_11 = count_11_12 = count_12_1 = 0;
				}else if (count_8_9 == 1) {
					btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					count_8_9 = 0;
					btn_proceed.setVisibility(View.GONE);
					// Returning here skips the availability check below, so deselecting a slot
					// never shows the no-seats alert.
					return;
				}
				// Selected_slot is set on the tap that highlights this slot while it has seats. With
				// no seats the alert shows and Proceed is hidden, so a full slot cannot be submitted.
				if (slot8_9 >0) {
					Selected_slot = "8AM - 9AM";
					btn_proceed.setVisibility(View.VISIBLE);
				}else {
					if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(Revisit.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(Revisit.this, "Available Slot");
                    }
					btn_proceed.setVisibility(View.GONE);
				}
				
				
			}
		});
		
// Same toggle as btn8_9, using this button's flag and the 9AM - 10AM label. The five handlers
// differ only in which button turns green, which flag is set and which label is stored.
btn9_10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (count_9_10 ==0) {
					if (slot8_9 >0) {
						btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot10_11 >0) {
						btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot11_12 >0) {
						btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					if (slot12_1 >0) {
						btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					}else {
						btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));

					}
					
					btn9_10.setBackgroundColor(getResources().getColor(R.color.green));
					count_9_10 = 1;
					count_8_9 = count_10_11 = count_11_12 = count_12_1 = 0;
				}else if (count_9_10 == 1) {
					btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

					count_9_10 = 0;
					btn_proceed.setVisibility(View.GONE);
					return;
				}
				
				// For example, slot9_10 = 3 on a first tap stores "9AM - 10AM" and shows Proceed.
				// With slot9_10 = 0 the button still turns green, but the Available Slot alert
				// appears and Proceed stays hidden.
				if (slot9_10 >0) {
					Selected_slot = "9AM - 10AM";
					btn_proceed.setVisibility(View.VISIBLE);
				}else {
					if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgSelect(Revisit.this, "అందుబాటులో స్లాట్");
                    } else {
                        Utility.getAlertMsgSelect(Revisit.this, "Available Slot");
                    }
					btn_proceed.setVisibility(View.GONE);
				}
				
			}
		});

// Same pattern for 10AM - 11AM. The label stored here must match the string SlotFilling compares;
// otherwise none of the five flags becomes "1".
btn10_11.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (count_10_11 ==0) {
			if (slot8_9 >0) {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot9_10 >0) {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot11_12 >0) {
				btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot12_1 >0) {
				btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			
			btn10_11.setBackgroundColor(getResources().getColor(R.color.green));
			count_10_11 = 1;
			count_8_9 = count_9_10 = count_11_12 = count_12_1 = 0;
		}else if (count_10_11 == 1) {
			btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			count_10_11 = 0;
			btn_proceed.setVisibility(View.GONE);
			return;
		}
		
		
		
		if (slot10_11 >0) {
			// The stored label is also shown to the patient as the reporting time in the final
			// booking message.
			Selected_slot = "10AM - 11AM";
			btn_proceed.setVisibility(View.VISIBLE);
		}else {
			if (language_pref.equals("Telugu")) {
                Utility.getAlertMsgSelect(Revisit.this, "అందుబాటులో స్లాట్");
            } else {
                Utility.getAlertMsgSelect(Revisit.this, "Available Slot");
            }
			btn_proceed.setVisibility(View.GONE);
		}
		
	}
});

// Same pattern for the 11AM - 12PM slot.
btn11_12.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (count_11_12 ==0) {
			if (slot8_9 >0) {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot9_10 >0) {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot10_11 >0) {
				btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot12_1 >0) {
				btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			
			
			btn11_12.setBackgroundColor(getResources().getColor(R.color.green));
			count_11_12 = 1;
			count_8_9 = count_9_10 = count_10_11 = count_12_1 = 0;
		}else if (count_11_12 == 1) {
			btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			count_11_12 = 0;
			btn_proceed.setVisibility(View.GONE);
			return;
		}
		
		if (slot11_12 >0) {
			// SlotFilling maps this label to new_slot_4.
			Selected_slot = "11AM - 12PM";
			btn_proceed.setVisibility(View.VISIBLE);
		}else {
			if (language_pref.equals("Telugu")) {
                Utility.getAlertMsgSelect(Revisit.this, "అందుబాటులో స్లాట్");
            } else {
                Utility.getAlertMsgSelect(Revisit.this, "Available Slot");
            }
			btn_proceed.setVisibility(View.GONE);
		}
		
		
	}
});
// Same pattern for 12PM - 1PM, the last of the five slots. SlotFilling maps its label to
// new_slot_5.
btn12_1.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (count_12_1 ==0) {
			if (slot8_9 >0) {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot9_10 >0) {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot10_11 >0) {
				btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			if (slot11_12 >0) {
				btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			}else {
				btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));

			}
			
			
			btn12_1.setBackgroundColor(getResources().getColor(R.color.green));
			count_12_1 = 1;
			count_8_9 = count_9_10 = count_10_11 = count_11_12 = 0;
		}else if (count_12_1 == 1) {
			btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

			count_12_1 = 0;
			btn_proceed.setVisibility(View.GONE);
			return;
		}
		
		
		if (slot12_1 >0) {
			Selected_slot = "12PM - 1PM";
			btn_proceed.setVisibility(View.VISIBLE);
		}else {
			if (language_pref.equals("Telugu")) {
                Utility.getAlertMsgSelect(Revisit.this, "అందుబాటులో స్లాట్");
            } else {
                Utility.getAlertMsgSelect(Revisit.this, "Available Slot");
            }
			btn_proceed.setVisibility(View.GONE);
		}
		
		
		
	}
});

		
		
		// Proceed is visible only after a slot with seats has been chosen. The two inputs are
		// re-read and re-checked here because they can be edited after the department was picked,
		// and the request starts only when a connection is reported.
		btn_proceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UHID = ed_UHID_revisit.getText().toString().trim();
				Mobile = ed_mobile_revisit.getText().toString().trim();
				
				if (language_pref.equals("Telugu")) {
                    if (!validate_tel())
                        return;
                    else if (!Utility.mobileNoValidator(Mobile)) {
                        Utility.getAlertMsgVAlidMobileNo_tel(Revisit.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");
                        return;
                    } else {

                        networkAvailability = Utility.isConnectingToInternet(getApplicationContext());

                        if (networkAvailability) {
                            // This starts the chain that ends in the confirm dialog. Nothing is
                            // booked until Confirm is pressed in that dialog.
                            new AsyncTask_Revisit_Submit().execute();
                        } else {
                            Utility.getAlertNetNotConneccted_tel(Revisit.this, "ఇంటర్నెట్ కనెక్షన్");
                        }

                    }

                } else {
                    if (!validate())
                        return;
                    else if (!Utility.mobileNoValidator(Mobile)) {
                        Utility.getAlertMsgVAlidMobileNo(Revisit.this, "Mobile Number");
                        return;
                    } else {

                        networkAvailability = Utility.isConnectingToInternet(getApplicationContext());

                        if (networkAvailability) {
                            new AsyncTask_Revisit_Submit().execute();
                        } else {
                            Utility.getAlertNetNotConneccted(Revisit.this, "Internet Connection");
                        }

                    }
                }
				
			}
		});
		
		// Starts DashBoard and finishes this screen, so pressing Back from DashBoard does not
		// return here.
		txt_back_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent back_to_home = new Intent(getApplicationContext(), DashBoard.class);
				
				startActivity(back_to_home);
				
				finish();
				
			}
		});
		
		
	}
	
	protected void sendSMS() {
		Log.i("Send SMS", "");

		// Any exception thrown by SmsManager is caught and reported with a toast. The success
		// toast appears once sendTextMessage returns without throwing.
		try {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(Mobile, null, "", null, null);

			Toast.makeText(getApplicationContext(), "SMS sent.",
					Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"SMS faild, please try again.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Checks only that the two fields are present, record number first. The caller checks the
	 * mobile number's format afterwards.
	 */
	private boolean validate() {
        if (ed_UHID_revisit.getText().toString().trim().equalsIgnoreCase("")) {
            Utility.getAlertMsgEnter(Revisit.this, "MRDNO.");

            return false;
        } else if (ed_mobile_revisit.getText().toString().trim().equalsIgnoreCase("")) {
            Utility.getAlertMsgEnter(Revisit.this, "Mobile Number");

            return false;
        }
        return true;
    }

    /**
     * Same presence checks as validate, with Telugu field labels.
     */
    private boolean validate_tel() {
        if (ed_UHID_revisit.getText().toString().trim().equalsIgnoreCase("")) {
            Utility.getAlertMsgEnter(Revisit.this, "ఎమ్ ఆర్ డి నెంబర్.");

            return false;
        } else if (ed_mobile_revisit.getText().toString().trim().equalsIgnoreCase("")) {
            Utility.getAlertMsgEnter(Revisit.this, "\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d");

            return false;
        }
        return true;
    }
	
	/**
	 * Returns the first three characters, or the whole string when it is shorter: "Cardiology"
	 * gives "Car" and "GI" gives "GI". A null argument throws NullPointerException.
	 */
	public String firstThree(String str)
	{
	    return str.length() < 3 ? str : str.substring(0, 3);
	}
	
	/**
	 * Loads department ids and names from the local database into the two parallel lists, then
	 * hands the names to the spinner.
	 */
	private class Get_Dept_Info extends
		AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			// The progress dialog cannot be cancelled, so the user cannot act on the screen until
			// the task dismisses it.
			progressDialog = new ProgressDialog(
					Revisit.this);

            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("లోడ్ అవుతోంది...");
            } else {
                progressDialog.setMessage("Loading...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);

			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Calling return method from DataBase Class
				cur = db.getDept_name_From_Dept();
				if (Utility.showLogs == 0) {
					Log.i("cursorcount", "" + cur.getCount());

				}

				// Creating ArrayList

				list_dept_id = new ArrayList<String>();
				list_dept_name = new ArrayList<String>();
				// The placeholder id "0" pairs with the Select Department text, so both lists have
				// the same length and the same indexes. The first database row lands at index 1 in
				// both.
				list_dept_id.add("0");
				
				
				if (language_pref.equals("Telugu")) {

					list_dept_name.add("శాఖ ఎంచుకోండి");
				}else{
					list_dept_name.add("Select Department");
					
				}
				
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							// Column 0 holds the id. Column 4 holds the Telugu name and column 1
							// the English name, and the preferred language picks between them.
							dept_id_db = cur.getString(
									cur.getColumnIndex(cur.getColumnName(0)))
									.trim();					

							if (language_pref.equals("Telugu")) {
								dept_name_db = cur.getString(
										cur.getColumnIndex(cur.getColumnName(4)))
										.trim();
							}else{
								dept_name_db = cur.getString(
										cur.getColumnIndex(cur.getColumnName(1)))
										.trim();
							}
							if (Utility.showLogs == 0) {
								Log.i("dept_name_db  ", "" + dept_name_db);
							}

							list_dept_name
									.add(dept_name_db);

							list_dept_id.add(dept_id_db);

						} while (cur.moveToNext());
					}
				}
				// The cursor is closed, but the field still holds the reference, and onPostExecute
				// uses that reference as its success test.
				cur.close();

			} catch (Exception e) {
				progressDialog.dismiss();

				Log.i("ERRRORRYUUI", e.toString());
			}
			progressDialog.dismiss();

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			// The dialog may already have been dismissed in doInBackground, so it is dismissed
			// here only if it is still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
			try {
				// cur is null only if no database task has ever assigned it. A closed or empty
				// cursor still takes this branch, which gives a spinner holding only the
				// placeholder.
				if (cur != null) {
					

					// The adapter is built over list_dept_name, so each spinner position matches
					// the same index in list_dept_id.
					ArrayAdapter<String> aa = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.spinner_text,
							list_dept_name);

					spin_select_dept_revisit.setAdapter(aa);

				} else {
					Toast.makeText(getApplicationContext(),
							"No records found...", Toast.LENGTH_LONG).show();
				}
			} catch (NullPointerException e) {
				progressDialog.dismiss();

				Toast.makeText(getApplicationContext(),
						"Database not created...", Toast.LENGTH_LONG).show();
			}
		}

	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedItemView,
			int position, long id) {

        if (parent == spin_select_dept_revisit) {
			// Position 0 is the placeholder and starts nothing, so a real department must be
			// picked before dates are requested.
			spin_dept_pstn = position;
			
            if (spin_dept_pstn > 0) {
                Selected_dept = spin_select_dept_revisit
                        .getSelectedItem().toString().trim();

                // For example, choosing position 2 reads list_dept_id.get(2), the id of the second
                // database row, because both lists were filled in step after their placeholders.
                Selected_Dept_id = list_dept_id.get(spin_dept_pstn).toString().trim();

                if (Utility.showLogs == 0) {
                    Log.i("Selected_dept===", "" + Selected_dept);
                    Log.i("Selected_Dept_id===", "" + Selected_Dept_id);

                }

                networkAvailability = Utility.isConnectingToInternet(Revisit.this);


                if (networkAvailability) {

                    // The inputs are re-read so that edits made after Go are the values sent with
                    // the date request.
                    UHID = ed_UHID_revisit.getText().toString().trim();
                    Mobile = ed_mobile_revisit.getText().toString().trim();

                    // The old dates panel and Proceed are hidden before the new request, so dates
                    // from another department are not shown, or a slot sent, while loading.
                    linear_dates.setVisibility(View.GONE);
                    btn_proceed.setVisibility(View.GONE);

                    new AsyncTask_Revisit_Avail_Dates().execute();

                } else {
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsg_not_avail_tel(Revisit.this, "ఇంటర్నెట్ కనెక్షన్");

                    } else {
                        Utility.getAlertMsg_not_avail(Revisit.this, "Internet Connection");

                    }
                }

            }

        }

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	protected void onDestroy() {
		// Ends the refresh thread and the database connection with the screen.
		t.interrupt();
		db.close();
		super.onDestroy();
	}

	/**
	 * Back goes through onBackPressed. Other keys go on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Routing Back through onBackPressed means the hardware key also lands on DashBoard
		// instead of only closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; DashBoard is then started explicitly, so
		// Back from this screen opens DashBoard.
		super.onBackPressed();

		Intent back_intent = new Intent(getApplicationContext(),
				DashBoard.class);
		startActivity(back_intent);
		finish();
	}
	
	/**
	 * Grid adapter that shows each available date as a text cell 200 pixels wide. Its size and its
	 * text come straight from list_avail_dates, so that list must be set before the adapter is
	 * attached.
	 */
	public class ImageAdapter extends BaseAdapter {
		
	     private Context mContext;
	     
		 public ImageAdapter (Context context) {
	         mContext = context;
	     }

	     @Override
	     public int getCount() {
	         return list_avail_dates.size();
	     }

	     @Override
	     public Object getItem(int position) {
	         return null;
	     }

	     @Override
	     public long getItemId(int position) {
	         return 0;
	     }

	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	         TextView textView;
	         // A new cell gets its width, text color and rounded background once. A recycled cell
	         // keeps them and only has its text replaced.
	         if (convertView == null) {  // if it's not recycled, initialize some attributes
	             textView = new TextView(mContext);
	             textView.setLayoutParams(new AbsListView.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
	             textView.setTextColor(Color.parseColor("#292b40"));
	             textView.setBackgroundResource(R.drawable.rounded_new_bg);
	         } else {
	             textView = (TextView) convertView;
	         }
	         // The cell text is the date string exactly as the server sent it, which is also the
	         // value later sent as the date.
	         textView.setText(list_avail_dates.get(position));
	        
	         return textView;
	     }
	 }
	
	/**
	 * Binds the layout views to fields and wires the spinner listener, the text watchers and the
	 * date-grid click. onCreate relies on this running before it attaches its own listeners.
	 */
	private void FindFormControls() {
		
		linear_dates = (LinearLayout) findViewById(R.id.linear_dates);
		
		linear_slot_main = (LinearLayout) findViewById(R.id.linear_slot_main);
		
		input_layout_uhid_revisit = (TextInputLayout) findViewById(R.id.input_layout_uhid_revisit);
		
		input_layout_mob_revisit = (TextInputLayout) findViewById(R.id.input_layout_mob_revisit);
		
		spin_select_dept_revisit = (Spinner) findViewById(R.id.spin_select_dept_revisit);
		// Using the activity as the listener sends department picks to onItemSelected.
		spin_select_dept_revisit.setOnItemSelectedListener(this);
		
		btn_proceed = (Button) findViewById(R.id.btn_proceed_revisit);
		
		ed_UHID_revisit = (EditText) findViewById(R.id.ed_UHID_revisit);
		
		ed_mobile_revisit = (EditText) findViewById(R.id.ed_mobile_revisit);
		
		txt_back_home = (TextView) findViewById(R.id.txt_back_home_revisit);
		
		ed_mobile_revisit.addTextChangedListener(new MyTextWatcher(
				ed_mobile_revisit));
		
		ed_UHID_revisit.addTextChangedListener(new MyTextWatcher(
				ed_UHID_revisit));
		
		btn8_9 = (Button) findViewById(R.id.btn8_9);
		
		btn9_10 = (Button) findViewById(R.id.btn9_10);
		
		btn10_11 = (Button) findViewById(R.id.btn10_11);
		
		btn11_12 = (Button) findViewById(R.id.btn11_12);
		
		btn12_1 = (Button) findViewById(R.id.btn12_1);
		
		btn_go_dep = (Button) findViewById(R.id.btn_go_dep);
		
		gridview = (GridView) findViewById(R.id.gridView);
		// Turning off padding clipping lets cells draw into the grid's padding as it scrolls.
		gridview.setClipToPadding(false);

		
		// A date tap stores the date, then requests that date's slot counts if a connection is
		// reported. The slot panel is shown by that task's onPostExecute, not here.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                
		    	// position indexes list_avail_dates, the same list ImageAdapter reads, so the
		    	// stored date is the one on the tapped cell.
		    	Selected_avail_date = list_avail_dates.get(position);
		    	
		    	int color = v.getResources().getColor(R.color.text_daily_color);
		    	
		    	if (language_pref.equals("Telugu")) {
                    networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
                    if (networkAvailability) {
                        new AsyncTask_call_SlotCheckAvalability().execute();
                    } else {
                        Utility.getAlertNetNotConneccted_tel(Revisit.this, "ఇంటర్నెట్ కనెక్షన్");
                    }
                } else {
                    networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
                    if (networkAvailability) {
                        new AsyncTask_call_SlotCheckAvalability().execute();
                    } else {
                        Utility.getAlertNetNotConneccted(Revisit.this, "Internet Connection");
                    }
                }
		    	
		    }

			
		});
		}
	
	/**
	 * Third local lookup in the chain, run after Get_Dist_Name. It loads the chosen department's
	 * English name for the confirm dialog, derives the three-letter token prefix, and then opens
	 * the confirm dialog.
	 */
	private class Get_Dept_Name extends
	AsyncTask<String, String, String> {

private ProgressDialog progressDialog;

@Override
protected void onPreExecute() {

	progressDialog = new ProgressDialog(
			Revisit.this);

    if (language_pref.equals("Telugu")) {
        progressDialog.setMessage("లోడ్ అవుతోంది...");
    } else {
        progressDialog.setMessage("Loading...");
    }
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	progressDialog.setCancelable(false);

	progressDialog.show();
}

@Override
protected String doInBackground(String... params) {

	try {

		// Calling return method from DataBase Class
		cur = db.getSelected_Dept_Name(Selected_Dept_id);
		if (Utility.showLogs == 0) {
			Log.i("cursorcount", "" + cur.getCount());

		}
		
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {

					// Both branches set dept_name_db from the English name, so the token prefix
					// does not depend on the language; the Telugu name is only logged. If several
					// rows match, the values from the last row remain.
					if (language_pref.equals("Telugu")) {
						
						dept_name_db_tel = cur.getString(
								cur.getColumnIndex(cur.getColumnName(4)))
								.trim();
							
						dept_name_db_eng = cur.getString(
								cur.getColumnIndex(cur.getColumnName(1)))
								.trim();	
						if (Utility.showLogs == 0) {
							Log.i("dept_name_db_tel  ", "" + dept_name_db_tel);
							Log.i("dept_name_db_eng  ", "" + dept_name_db_eng);

						}
						dept_name_db = firstThree(dept_name_db_eng);
					}else{
						dept_name_db_eng = cur.getString(
								cur.getColumnIndex(cur.getColumnName(1)))
								.trim();
						dept_name_db = firstThree(dept_name_db_eng);
						if (Utility.showLogs == 0) {
							Log.i("dept_name_db_eng  ", "" + dept_name_db_eng);
							Log.i("dept_name_db  ", "" + dept_name_db);

						}
					}

				} while (cur.moveToNext());
			}
		}
		cur.close();

	} catch (Exception e) {
		progressDialog.dismiss();

		Log.i("ERRRORRYUUI", e.toString());
	}
	progressDialog.dismiss();

	return null;
}

@Override
protected void onPostExecute(String unused) {
	if (progressDialog != null && progressDialog.isShowing()) {
		progressDialog.dismiss();

	}
	try {
		if (cur != null) {
			// alert_confirm_call reads the patient fields from the submit reply and the names
			// loaded by all three lookups, so it has to be the last step in the chain.
			alert_confirm_call();
		} else {
			Toast.makeText(getApplicationContext(),
					"No records found...", Toast.LENGTH_LONG).show();
		}
	} catch (NullPointerException e) {
		progressDialog.dismiss();

		Toast.makeText(getApplicationContext(),
				"Database not created...", Toast.LENGTH_LONG).show();
	}
}

}
	
	/**
	 * First lookup after a successful submit. It turns the state value from the reply into a
	 * display name, then starts Get_Dist_Name.
	 */
	public class Get_State_name extends
	AsyncTask<String, String, String> {

private ProgressDialog progressDialog;

@Override
protected void onPreExecute() {

	progressDialog = new ProgressDialog(
			Revisit.this);

    if (language_pref.equals("Telugu")) {
        progressDialog.setMessage("లోడ్ అవుతోంది...");
    } else {
        progressDialog.setMessage("Loading...");
    }
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	progressDialog.setCancelable(false);

	progressDialog.show();
}

@Override
protected String doInBackground(String... params) {

	try {

		// Calling return method from DataBase Class
		cur = db.getSelected_State_name(state);
		if (Utility.showLogs == 0) {
			Log.i("cursorcount", "" + cur.getCount());

		}
		
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {

					// Column 2 holds the Telugu name and column 1 the English name. If several
					// rows match, the last one wins.
					if (language_pref.equals("Telugu")) {
						
						state_name_db = cur.getString(
								cur.getColumnIndex(cur.getColumnName(2)))
								.trim();							
						
					}else{
						state_name_db = cur.getString(
								cur.getColumnIndex(cur.getColumnName(1)))
								.trim();
						
					}
					if (Utility.showLogs == 0) {
						Log.i("state_name_db  ", "" + state_name_db);

					}

				} while (cur.moveToNext());
			}
		}
		cur.close();

	} catch (Exception e) {
		progressDialog.dismiss();

		Log.i("ERRRORRYUUI", e.toString());
	}
	progressDialog.dismiss();

	return null;
}

@Override
protected void onPostExecute(String unused) {
	if (progressDialog != null && progressDialog.isShowing()) {
		progressDialog.dismiss();

	}
	try {
		if (cur != null) {
			// Chaining from onPostExecute guarantees state_name_db is set before the district
			// lookup and the dialog use it.
			new Get_Dist_Name().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"No records found...", Toast.LENGTH_LONG).show();
		}
	} catch (NullPointerException e) {
		progressDialog.dismiss();

		Toast.makeText(getApplicationContext(),
				"Database not created...", Toast.LENGTH_LONG).show();
	}
}

}

    /**
     * Looks up the district name using both the state and district values from the submit reply,
     * then starts Get_Dept_Name.
     */
    public class Get_Dist_Name extends
            AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(
                    Revisit.this);

            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("లోడ్ అవుతోంది...");
            } else {
                progressDialog.setMessage("Loading...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Calling return method from DataBase Class
                cur = db.getSelected_Dist_name(state,district);
                if (Utility.showLogs == 0) {
                    Log.i("cursorcount", "" + cur.getCount());

                }

                if (cur.getCount() > 0) {
                    if (cur.moveToFirst()) {
                        do {

                            // Column 3 holds the Telugu name and column 1 the English name.
                            if (language_pref.equals("Telugu")) {

                                dist_name_db = cur.getString(
                                        cur.getColumnIndex(cur.getColumnName(3)))
                                        .trim();

                            }else{
                                dist_name_db = cur.getString(
                                        cur.getColumnIndex(cur.getColumnName(1)))
                                        .trim();

                            }
                            if (Utility.showLogs == 0) {
                                Log.i("dist_name_db  ", "" + dist_name_db);

                            }

                        } while (cur.moveToNext());
                    }
                }
                cur.close();

            } catch (Exception e) {
                progressDialog.dismiss();

                Log.i("ERRRORRYUUI", e.toString());
            }
            progressDialog.dismiss();

            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            try {
                if (cur != null) {
                    // Chaining from here guarantees dist_name_db is set before the department
                    // lookup opens the confirm dialog.
                    new Get_Dept_Name().execute();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "No records found...", Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException e) {
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(),
                        "Database not created...", Toast.LENGTH_LONG).show();
            }
        }

    }

	private class MyTextWatcher implements TextWatcher {

		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable editable) {
			switch (view.getId()) {

			}
		}
	}
	
	/**
	 * Posts the record number, mobile and department code to the dates service. On success it
	 * fills list_avail_dates and shows the date grid; an empty array shows the revisit failure
	 * alert.
	 */
	private class AsyncTask_Revisit_Avail_Dates extends AsyncTask<String, String, String> {
		
		private ProgressDialog progressDialog;

		String response_dates="";
		
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(
					Revisit.this);

            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("అందుబాటులో ఉన్న తేదీలు లోడ్ అవుతున్నాయి...");
            } else {
                progressDialog.setMessage("Loading Available Dates..");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);

			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			
			/*referenceid - Patient MR NO
				mobile number
				Departmetn code*/
			
			try {
                  JSONObject jsonObj = null;
				// The loop body runs exactly once and builds one request object.
				for (int i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
					jsonObj.put("referenceid", UHID);
					jsonObj.put("mobile", Mobile);
					jsonObj.put("dpcode", Selected_Dept_id);


				}
			if (Utility.showLogs == 0) {
				Log.i("jsonObj", "" + jsonObj);
			}

				// The reply is kept as a string field of the task and interpreted in
				// onPostExecute. If this call throws, response_dates stays "".
				response_dates = WsUtility.executePostHttps(Utility.urlRevisit_dates, jsonObj.toString().trim(), "POST");
				
				if (Utility.showLogs == 0) {
					Log.i("response_dates", "" + response_dates);
				}
			}

			catch (Exception e) {

				progressDialog.dismiss();

				return null;

			}

			progressDialog.dismiss();

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				try{
				
				// The text before the first ':' is compared with exception class names. A reply
				// starting with, for example, java.net.ConnectException: is reported as a network
				// problem instead of being parsed. A reply with no ':' yields the whole string as
				// separated[0].
				String[] separated = response_dates.split(":");

				String str = separated[0];
				if (Utility.showLogs == 0) {
					Log.i("part1==", "" + str);
				}
				if (str.equalsIgnoreCase("java.io.FileNotFoundException")) {

                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(Revisit.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    } else {
                        Utility.getAlertMsgEnter_TechnicalIssue(Revisit.this, "Technical Issue..Please try after some time");
                    }
				} else if (str.equalsIgnoreCase("java.net.ConnectException") ||
							str.equalsIgnoreCase("java.net.SocketTimeoutException")) {
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_NetworkIssue_tel(Revisit.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    } else {
                        Utility.getAlertMsgEnter_NetworkIssue(Revisit.this, "Your network strength is weak, Please check it..");
                    }
				}  else
				{
				try {

					// Any other reply must be a JSON array. A non-array reply, including the ""
					// left after a failed request, throws JSONException and shows the
					// record-not-available alert.
					JSONArray jsonarray = new JSONArray(response_dates);
                    list_avail_dates = new ArrayList<String>();

                    Log.i("jsonarray====", "" + jsonarray.length());

					if (jsonarray.length()>0) {
                        list_avail_dates = new ArrayList<String>();

                        for (int k = 0; k < jsonarray.length(); k++) {
							Object date = jsonarray.get(k);
                            // Each date must contain '-', because separated1[1] is read. Otherwise
                            // the exception reaches the outer catch, which shows the
                            // authentication alert.
                            String[] separated1 = date.toString().split("-");

                            String str1 = separated1[0];
                            String str2 = separated1[1];

                            list_avail_dates.add(date.toString());
						}
                        if (Utility.showLogs == 0) {
                            Log.i("list_avail_dates====", "" + list_avail_dates);
                        }
						// The slot panel from an earlier date is hidden, so only the date grid
						// shows until a new date is tapped.
						linear_slot_main.setVisibility(View.GONE);
						linear_dates.setVisibility(View.VISIBLE);

						// A new adapter is created for each reply, so the grid reflects the list
						// just built.
						gridview.setAdapter(new ImageAdapter(Revisit.this));
					}else{
						// With an empty array the date panel is hidden and the failure alert is
						// shown, so the user can pick another department.
						linear_dates.setVisibility(View.GONE);
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertRevisit_data_fail_tel(Revisit.this, "");
                        } else {
                            Utility.getAlertRevisit_data_fail(Revisit.this, "");
                        }
					}
					

					} catch (JSONException e1) {
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertMsg_not_avail(Revisit.this, "ఎమ్ ఆర్ డి నెంబర్ అందుబాటులో లేదు .. దయచేసి SVIMS అడ్మినిస్ట్రేషన్ను సంప్రదించండి");
                        } else {
                            Utility.getAlertMsg_not_avail(Revisit.this, "MRDNO is not available..Please contact SVIMS Administration");
                        }
					}
				
				}
				}catch(Exception uu){

                if (language_pref.equals("Telugu")) {
                    Utility.getAlertMsg_not_avail(Revisit.this, "ఎమ్ ఆర్ డి నెంబర్ మరియు మొబైల్ నంబర్ ప్రమాణీకరించబడలేదు ...దయచేసి SVIMS అడ్మినిస్ట్రేషన్ను సంప్రదించండి");
                } else {
                    Utility.getAlertMsg_not_avail(Revisit.this, "MRDNO and Mobile No. are not authenticated...Please contact SVIMS Administration");
                }
			}	
}
		
	}
	
	/**
	 * Posts the chosen date, with the record number, mobile and department, to the slots service.
	 * It then reads five seat counts and resets the slot selection for that date.
	 */
	private class AsyncTask_call_SlotCheckAvalability extends AsyncTask<String, String, String> {
		
		private ProgressDialog progressDialog;

		String response_slots="";
		
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(
					Revisit.this);

            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("స్లాట్లు లోడ్ అవుతున్నాయి...");
            } else {
                progressDialog.setMessage("Loading Slots..");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);

			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			
			try {
                  JSONObject jsonObj = null;
				for (int i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
					jsonObj.put("mobile", Mobile);
					jsonObj.put("referenceid", UHID);
					jsonObj.put("date", Selected_avail_date);
					jsonObj.put("dpcode", Selected_Dept_id);


				}
			if (Utility.showLogs == 0) {
				Log.i("jsonObj", "" + jsonObj);
			}

				response_slots = WsUtility.executePostHttps(Utility.urlRevisit_slots, jsonObj.toString().trim(), "POST");
				
				if (Utility.showLogs == 0) {
					Log.i("response_slots", "" + response_slots);
				}
			}

			catch (Exception e) {

				progressDialog.dismiss();

				return null;

			}

			progressDialog.dismiss();

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				
				
				// Same exception-prefix check as the date request. Here a reply that is not a JSON
				// array shows a toast.
				String[] separated = response_slots.split(":");

				String str = separated[0];
				if (Utility.showLogs == 0) {
					Log.i("part1==", "" + str);
				}
				if (str.equalsIgnoreCase("java.io.FileNotFoundException")) {

                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(Revisit.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    } else {
                        Utility.getAlertMsgEnter_TechnicalIssue(Revisit.this, "Technical Issue..Please try after some time");
                    }
				} else if (str.equalsIgnoreCase("java.net.ConnectException") ||
							str.equalsIgnoreCase("java.net.SocketTimeoutException")){
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_NetworkIssue_tel(Revisit.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    } else {
                        Utility.getAlertMsgEnter_NetworkIssue(Revisit.this, "Your network strength is weak, Please check it..");
                    }
				} else
				{
				
				try {

					JSONArray jsonarray = new JSONArray(response_slots);

					if (jsonarray.length()>0) {
						for (int k = 0; k < jsonarray.length(); k++) {
							JSONObject getArray = jsonarray.getJSONObject(k);

							if (Utility.showLogs == 0) {
								Log.i(" jsonarray.length()====", ""
										+ jsonarray.length());
							}
							
							// Each key names a slot by its hour range. If the array has several
							// elements, the counts from the last element remain.
							slot8_9 = Integer.parseInt(getArray.getString("slot1@8-9"));
							
							slot10_11 = Integer.parseInt(getArray.getString("slot3@10-11"));
							
							slot12_1 = Integer.parseInt(getArray.getString("slot5@12-13"));
							slot11_12 = Integer.parseInt(getArray.getString("slot4@11-12"));
							slot9_10 = Integer.parseInt(getArray.getString("slot2@9-10"));

						}
						
						// Showing the slot panel and clearing Selected_slot, Proceed and all five
						// flags forces a fresh pick, so a slot chosen for an earlier date cannot
						// be submitted with this one.
						linear_slot_main.setVisibility(View.VISIBLE);
						linear_dates.setVisibility(View.GONE);
						Selected_slot = "";
						btn_proceed.setVisibility(View.GONE);
						count_8_9 = count_9_10 = count_10_11 = count_11_12 = count_12_1 = 0;
						
						// The first colors follow the counts. For example, counts 0, 2, 0, 5, 1
						// paint btn8_9 and btn10_11 red3 and the other three text_daily_color.
						if (slot8_9>0) {
							btn8_9.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

						}else{
							btn8_9.setBackgroundColor(getResources().getColor(R.color.red3));

						}
						if (slot9_10>0) {
							btn9_10.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

						}else{
							btn9_10.setBackgroundColor(getResources().getColor(R.color.red3));

						}
						if (slot10_11>0) {
							btn10_11.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

						}else{
							btn10_11.setBackgroundColor(getResources().getColor(R.color.red3));

						}
						if (slot11_12>0) {
							btn11_12.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

						}else{
							btn11_12.setBackgroundColor(getResources().getColor(R.color.red3));

						}
						if (slot12_1>0) {
							btn12_1.setBackgroundColor(getResources().getColor(R.color.text_daily_color));

						}else{
							btn12_1.setBackgroundColor(getResources().getColor(R.color.red3));

						}
						
					}else{
                        // An empty slot array shows only the alert, leaving the earlier counts and
                        // panel visibility as they were.
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertMsg_not_avail_tel(Revisit.this, "స్లాట్లు అందుబాటులో లేవు");
                        } else {
                            Utility.getAlertMsg_not_avail(Revisit.this, "Slots not available");
                        }
					}

					} catch (JSONException e1) {
						Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
					}
				
				}
		}
		
	}
	
	/**
	 * Sends the booking details to the revisit service. The reply decides whether the patient may
	 * revisit and supplies the details shown in the confirm dialog.
	 */
	private class AsyncTask_Revisit_Submit extends AsyncTask<String, String, String> {
		
		private ProgressDialog progressDialog;

		String response_sub="";
		
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(
					Revisit.this);

            if (language_pref.equals("Telugu")) {
                progressDialog.setMessage("లోడ్ అవుతోంది...");
            } else {
                progressDialog.setMessage("Loading...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);

			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			
			/*Web Service for Re-Visit Appointment
			Input Parameters
			
			date
			MRDNO
			Mobile Number
			Device IMEI Number
			Slot
			DepartmetnCode*/
			
			try {
                  JSONObject jsonObj = null;
				for (int i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
					jsonObj.put("referenceid", UHID);
					jsonObj.put("mobile", Mobile);
					jsonObj.put("date", Selected_avail_date);
					jsonObj.put("slot", Selected_slot);
					jsonObj.put("imei", imei);
					// mrdno is sent from ReferenceID, which stays "" until a confirmation reply
					// sets it. The record number itself goes as referenceid.
					jsonObj.put("mrdno", ReferenceID);
					jsonObj.put("DepartmetnCode", Selected_Dept_id);


				}
			if (Utility.showLogs == 0) {
				Log.i("jsonObj", "" + jsonObj);
			}

				response_sub = WsUtility.executePostHttps(Utility.urlRevisit, jsonObj.toString().trim(), "POST");
				
				if (Utility.showLogs == 0) {
					Log.i("response_sub after url", "" + response_sub);
				}
			}

			catch (Exception e) {

				progressDialog.dismiss();

				return null;

			}

			progressDialog.dismiss();

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				// Same exception-prefix check as the date request, applied to the submit reply.
				String[] separated = response_sub.split(":");

				String str = separated[0];
				if (Utility.showLogs == 0) {
					Log.i("part1==", "" + str);
				}
				if (str.equalsIgnoreCase("java.io.FileNotFoundException")) {

                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(Revisit.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    } else {
                        Utility.getAlertMsgEnter_TechnicalIssue(Revisit.this, "Technical Issue..Please try after some time");
                    }
				} else if (str.equalsIgnoreCase("java.net.ConnectException") ||
							str.equalsIgnoreCase("java.net.SocketTimeoutException")){
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_NetworkIssue_tel(Revisit.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    } else {
                        Utility.getAlertMsgEnter_NetworkIssue(Revisit.this, "Your network strength is weak, Please check it..");
                    }
				} else
				{
				try {

					JSONArray jsonarray = new JSONArray(response_sub);
					// patienttype is reset before the loop, so a value left over from an earlier
					// submit cannot pass the REPEAT check below.
					patienttype = "";

					for (int k = 0; k < jsonarray.length(); k++) {
						JSONObject getArray = jsonarray.getJSONObject(k);

						if (Utility.showLogs == 0) {
							Log.i(" jsonarray.length()====", ""
									+ jsonarray.length());
						}

						// Patient fields are copied only from elements whose statuscode is "200".
						// Otherwise patienttype stays "", which falls into the not-allowed branch
						// below.
						if (getArray.getString("statuscode").equalsIgnoreCase("200")) {
							
                            middlename = getArray.getString("middlename");
							mandal = getArray.getString("mandal");
							patienttype = getArray.getString("patienttype");
							state = getArray.getString("state");
							lastname = getArray.getString("lastname");
							firstname = getArray.getString("firstname");
							mode = getArray.getString("mode");
							catagory = getArray.getString("catagory");
							village = getArray.getString("village");
							address = getArray.getString("address");
							gender = getArray.getString("gender");
							careof = getArray.getString("careof");
							district = getArray.getString("district");
							
							// Category codes 11 to 14 map to string resources; any other code
							// gives "".
							if (catagory.equals("11")) {
								catagory_str = getResources().getString(R.string.cat_wrc);
							}else if (catagory.equals("12")) {
								catagory_str = getResources().getString(R.string.cat_ttd);
							}else if (catagory.equals("13")) {
								catagory_str = getResources().getString(R.string.cat_paid);
							}else if (catagory.equals("14")) {
								catagory_str = getResources().getString(R.string.cat_others);
							}else{
								catagory_str = "";
							}

						}
					}
					
					// Only patienttype REPEAT, compared ignoring case, goes on to the state,
					// district and department lookups. Any other value, including "", shows the
					// not-allowed alert.
					if (patienttype.equalsIgnoreCase("REPEAT")) {
						new Get_State_name().execute();
					}else{
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertRevisit_not_allowed_tel(Revisit.this,
                                    "\u0c28\u0c3f\u0c2f\u0c3e\u0c2e\u0c15\u0c3e\u0c28\u0c4d\u0c28\u0c3f \u0c2a\u0c41\u0c28\u0c03\u0c38\u0c2e\u0c40\u0c15\u0c4d\u0c37\u0c3f\u0c02\u0c1a\u0c21\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c2e\u0c40\u0c15\u0c41 \u0c05\u0c28\u0c41\u0c2e\u0c24\u0c3f \u0c32\u0c47\u0c26\u0c41 .. \u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c4a\u0c24\u0c4d\u0c24 \u0c28\u0c3f\u0c2f\u0c3e\u0c2e\u0c15\u0c02 \u0c24\u0c40\u0c38\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
                        } else {
                            Utility.getAlertRevisit_not_allowed(Revisit.this,
                                    "Your are not allowed to revisit appointment..Please take a New Appointment");
                        }
					}
					

					} catch (JSONException e1) {
						// A reply that is not a JSON array, or an element with no statuscode,
						// shows this toast and leaves the patient fields unchanged.
						Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
					}
				
				}
				
				 
		}
		
	}
	
	private void updateTextView() {
        
        // Formats the current time as a four-digit year, month and day joined by '-', the form
        // sent as Bookedon.
        noteTS = Calendar.getInstance().getTime();
 
        revisit_booked_date = DateFormat.format("yyyy-MM-dd", noteTS).toString();

    }
	
	protected void SlotFilling() {
		// Turns the slot label into five flags. A matching label sets exactly one flag to "1":
		// "10AM - 11AM" gives 0,0,1,0,0, and an unmatched label gives all zeros. This must run
		// before AsyncTask_call_Revisit_Confirmation reads the flags.
		if(Selected_slot.equals("8AM - 9AM")) {
			new_slot_1="1";
		}
		else {
			new_slot_1="0";

		}
		if(Selected_slot.equals("9AM - 10AM")) {
			new_slot_2="1";
		}
		else {
			new_slot_2="0";

		}
		if(Selected_slot.equals("10AM - 11AM")) {
			new_slot_3="1";
		}
		else {
			new_slot_3="0";

		}
		if(Selected_slot.equals("11AM - 12PM")) {
			new_slot_4="1";
		}
		else {
			new_slot_4="0";

		}
		if(Selected_slot.equals("12PM - 1PM")) {
			new_slot_5="1";
		}
		else {
			new_slot_5="0";

		}
	}
	
	private void alert_confirm_call() {
		// Shows the patient, place and department details for review. Only Confirm fills the slot
		// flags and sends the booking; Cancel just closes the dialog, and the user stays on the
		// slot panel.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.revisit_confirm_layout);
		Button btn_cancel = (Button) dialog
				.findViewById(R.id.btn_revisit_cancel);
		Button btn_confirm= (Button) dialog
				.findViewById(R.id.btn_revisit_confirm);
		TextView txt_pname = (TextView) dialog
				.findViewById(R.id.confirm_re_pname);
		TextView txt_fname = (TextView) dialog
				.findViewById(R.id.confirm_re_fname);
		TextView txt_gender= (TextView) dialog
				.findViewById(R.id.confirm_re_gender);
		TextView txt_address = (TextView) dialog
				.findViewById(R.id.confirm_re_address);
		TextView txt_vill= (TextView) dialog
				.findViewById(R.id.confirm_re_vill);
		TextView txt_mandal = (TextView) dialog
				.findViewById(R.id.confirm_re_mandal);
		TextView txt_dist= (TextView) dialog
				.findViewById(R.id.confirm_re_dist);
		TextView txt_state = (TextView) dialog
				.findViewById(R.id.confirm_re_state);
		TextView txt_dpt_new = (TextView) dialog
				.findViewById(R.id.confirm_re_dpt_new);
		
		// The server can send middlename or lastname as the text "null". Blanking them keeps that
		// word out of the name line, so a first and last name with a "null" middle name show with
		// two spaces between them.
		if (middlename.equalsIgnoreCase("null")) {
			middlename = "";
		}
		if (lastname.equalsIgnoreCase("null")) {
			lastname = "";
		}
		
		// The department shows its English name even in Telugu mode. District and state show the
		// names from the local lookups, not the raw values in the reply.
		txt_dpt_new.setText(""+dept_name_db_eng);
		txt_pname.setText(""+firstname+" "+middlename+" "+lastname);
		txt_fname.setText(""+careof);
		txt_gender.setText(""+gender);
		txt_address.setText(""+address);
		txt_vill.setText(""+village);
		txt_mandal.setText(""+mandal);
		txt_dist.setText(""+dist_name_db);
		txt_state.setText(""+state_name_db);
				
				btn_confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is closed before the request starts, so Confirm cannot be
						// pressed again while the booking is being sent.
						dialog.cancel();
						SlotFilling();
						
						new AsyncTask_call_Revisit_Confirmation().execute();
						
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
					
				});

		dialog.show();
		
	}
	
	/**
	 * Sends the final booking with the slot flags, booking date, mode and device id. On status 200
	 * it shows the token and reporting details, then returns to DashBoard when OK is pressed.
	 */
	private class AsyncTask_call_Revisit_Confirmation extends AsyncTask<String, String, String> {
		
		private ProgressDialog progressDialog;

		JSONArray jsonarray;

		String response_confirm="";
		
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(
					Revisit.this);
			progressDialog.setMessage("Please wait for confirmation....");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);

			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			
			/*date
			MRDNO
			Mobile Number
			Bookedon
			   slots 1 to 5
			Mode
			DepartmetnCode
			imei */
			
			try {
                  JSONObject jsonObj = null;
				for (int i = 1; i <= 1; i++) {
                    jsonObj = new JSONObject();
					jsonObj.put("dateofAppintnment", Selected_avail_date);
					// Unlike the submit request, this request sends the record number itself as
					// mrdno.
					jsonObj.put("mrdno", UHID);
					jsonObj.put("mobile", Mobile);
					jsonObj.put("Bookedon", revisit_booked_date);
					jsonObj.put("new_slot_1", new_slot_1);
					jsonObj.put("new_slot_2", new_slot_2);
					jsonObj.put("new_slot_3", new_slot_3);
					jsonObj.put("new_slot_4", new_slot_4);
					jsonObj.put("new_slot_5", new_slot_5);
					jsonObj.put("mode", mode);
					jsonObj.put("DepartmetnCode", Selected_Dept_id);
					jsonObj.put("imei", imei);


				}
			if (Utility.showLogs == 0) {
				Log.i("jsonObj", "" + jsonObj);
			}

				response_confirm = WsUtility.executePostHttps(Utility.urlRevisit_Confirm, jsonObj.toString().trim(), "POST");
				
				if (Utility.showLogs == 0) {
					Log.i("response_confirm", "" + response_confirm);
				}
			}

			catch (Exception e) {

				progressDialog.dismiss();

				return null;

			}

			progressDialog.dismiss();

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				// Same exception-prefix check as the earlier requests, applied to the confirmation
				// reply.
				String[] separated = response_confirm.split(":");

				String str = separated[0];
				if (Utility.showLogs == 0) {
					Log.i("part1==", "" + str);
				}
				if (str.equalsIgnoreCase("java.io.FileNotFoundException")) {

                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(Revisit.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    } else {
                        Utility.getAlertMsgEnter_TechnicalIssue(Revisit.this, "Technical Issue..Please try after some time");
                    }
				} else if (str.equalsIgnoreCase("java.net.ConnectException") ||
							str.equalsIgnoreCase("java.net.SocketTimeoutException")){
                    if (language_pref.equals("Telugu")) {
                        Utility.getAlertMsgEnter_NetworkIssue_tel(Revisit.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    } else {
                        Utility.getAlertMsgEnter_NetworkIssue(Revisit.this, "Your network strength is weak, Please check it...");
                    }
				}
				else
				{
				try {

					jsonarray = new JSONArray(response_confirm);
					
					if (Utility.showLogs == 0) {
						Log.i(" jsonarray.length()====",
								"" + jsonarray.length());
					}

					for (int k = 0; k < jsonarray.length(); k++) {
						JSONObject getArray = jsonarray.getJSONObject(k);

						if (Utility.showLogs == 0) {
							Log.i(" jsonarray.length()====", ""
									+ jsonarray.length());
						}
						
						// statuscode is overwritten by each element, and the check after the loop
						// uses the last one. With an empty array the field keeps its earlier
						// value, "" unless something set it before, so the failure alert shows.
						statuscode = getArray.getString("statuscode").toString();

						if (statuscode.equalsIgnoreCase("200")) {
							statusmsg = getArray.getString("statumsg");
							token = getArray.getString("token");
							info = getArray.getString("info");
							catagory_form_ser = getArray.getString("catagory");	
							ReferenceID = getArray.getString("ReferenceID");
							
							if (Utility.showLogs == 0) {
								Log.i("statuscode", statuscode);
								Log.i("token", token);

							}

						}
					}
					if (statuscode.equalsIgnoreCase("200")) {
						final Dialog dialog_ok = new Dialog(Revisit.this);
						dialog_ok.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_ok.setContentView(R.layout.alert_lay);
						Button btn_ok = (Button) dialog_ok
								.findViewById(R.id.btn_ok);
						TextView txt_token = (TextView) dialog_ok
								.findViewById(R.id.txt_token);
						TextView txt_ward_address = (TextView) dialog_ok
								.findViewById(R.id.txt_ward_address);
						// The token text is MR, then the three-letter department prefix, then the
						// server token: prefix "Car" and token "15" give MRCar15.
						txt_token.setText(""+"MR"+dept_name_db+token);
						
						// Counter number shown to the patient depends on the category
						int revisit_view_no = 0;
						// For example, category "12" gives counter 9 and the cat12 message. An
						// unknown code leaves counter 0 and an empty category message.
						if (catagory_form_ser.equals("11")) {
							cat_wise_msg = getResources().getString(R.string.cat11_msg);
							revisit_view_no =2;
						}else if (catagory_form_ser.equals("12")) {
							cat_wise_msg = getResources().getString(R.string.cat12_msg);
							revisit_view_no =9;
						}else if (catagory_form_ser.equals("13") || catagory_form_ser.equals("14")) {
							cat_wise_msg = getResources().getString(R.string.cat13_14_msg);
							revisit_view_no =4;
						}else{
							cat_wise_msg ="";
						}
						
						// Same blanking as in alert_confirm_call, repeated here because the
						// message below is built from these fields.
						if (middlename.equalsIgnoreCase("null")) {
							middlename = "";
						}
						if (lastname.equalsIgnoreCase("null")) {
							lastname = "";
						}
						// This replaces the "info" value just read from the server. The text built
						// here embeds "MR", the department prefix and the token, as the token shows.
						info = 
								"Dear "
								+ firstname
								+ " "
								+ middlename
								+ " "
								+ lastname
								+ " your appointment for "
								+ dept_name_db_eng
								+ ", SVIMS Hospital on "
								+ Selected_avail_date
								+ " has been booked with token id : "+"MR"+dept_name_db+token
								+ " reporting time is :"
								+ Selected_slot+"\n"+"\n"+"మీ టోకెన్ సంఖ్య " +" MR"+dept_name_db+token+ " దయచేసి "
                                + Selected_avail_date
                                + " రోజున "
                                + Selected_slot
                                + " సమయంకి కౌంటర్ నెంబర్ "
                                + revisit_view_no
                                +" SVIMS ఆసుపత్రిలో రిపోర్ట్ చెయ్యండి.";
						// The category message follows a blank line. When it is empty, the text
						// ends with two line breaks.
						txt_ward_address.setText(info + "\n" + "\n" + cat_wise_msg);
						btn_ok.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// OK closes the dialog, opens DashBoard and finishes this screen,
								// which ends the booking flow.
								dialog_ok.cancel();
								
								Intent home = new Intent(getApplicationContext(), DashBoard.class);
								startActivity(home);
								finish();
							}
						});

						
						dialog_ok.show();
						
					}else{
                        // Any last status other than 200 shows the failure alert, and no token is
                        // shown.
                        if (language_pref.equals("Telugu")) {
                            Utility.getAlertMsgEnter_Transaction_fail_tel(Revisit.this, "\u0c28\u0c3f\u0c30\u0c4d\u0c27\u0c3e\u0c30\u0c23 \u0c35\u0c3f\u0c2b\u0c32\u0c2e\u0c46\u0c56\u0c02\u0c26\u0c3f\u0c3f");
                        } else {
                            Utility.getAlertMsgEnter_Transaction_fail(Revisit.this, "Confirmation Failed..");
                        }
					}

					} catch (JSONException e1) {
						Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
					}
				
				}
		}
		
	}
}
