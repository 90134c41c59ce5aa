/*
 * Shows the lab menu screen. The header image follows the language saved under "language" in the
 * App_Lang preferences. A radio group records the chosen report kind in rep_type, and the Go
 * button opens the matching report screen and finishes this activity. rep_type starts at "lb", so
 * Go works before any radio button is touched. Back, from the hardware key or from the home text,
 * returns to DashBoard.
 */
package com.ts.nic.svimsors.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.Utility;

public class Lab_Menu extends AppCompatActivity {
	TextView txt_head_dsb,txt_back_home;
	Button btn_lab_menu_go;
	RadioGroup radio_lab;
	RadioButton rd_lb,rd_lr;
	/**
	 * Holds "lb" or "lr". The radio listener writes it and the Go button reads it.
	 */
	String rep_type = "lb";
	String language_pref = "";
	boolean terms_check = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_lab_menu);
		  
		  txt_head_dsb = (TextView) findViewById(R.id.txt_head_dsb);
		  
		  // A null default tells an unset key apart from a stored one. When the key is unset,
		  // language_pref stays "" and the English header is used.
		  SharedPreferences prefs = getSharedPreferences("App_Lang",MODE_PRIVATE);
			if (prefs.getString("language",null) != null) {
				language_pref = prefs.getString("language", "No name defined");
				if(Utility.showLogs==0){
					Log.i("selected language" ,""+ language_pref);}
	         }
			
			if(language_pref.equals("Telugu")){
				txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
			}else{
				txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
			}
		  
		    btn_lab_menu_go = (Button) findViewById(R.id.btn_lab_menu_go);
			radio_lab = (RadioGroup) findViewById(R.id.radio_lab);
			rd_lb = (RadioButton) findViewById(R.id.rd_lb);
			rd_lr = (RadioButton) findViewById(R.id.rd_lr);
			txt_back_home = (TextView) findViewById(R.id.txt_back_home);
			
			txt_back_home.setOnClickListener(new View.OnClickListener() {
				@Override
						public void onClick(View v) {
					// Starting DashBoard and then finishing removes this screen from the back
					// stack.
					Intent viewApp = new Intent(getApplicationContext(),DashBoard.class);
							startActivity(viewApp);
							Lab_Menu.this.finish();
						}
		          });
			
			radio_lab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Checked ids other than the two radio buttons leave rep_type unchanged.
					if(checkedId==R.id.rd_lb){
						rep_type = "lb";
					}
					if(checkedId==R.id.rd_lr){
						rep_type = "lr";
					}
				}
			});
			
			btn_lab_menu_go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Each branch starts its report screen and then finishes this menu.
					if (rep_type.equals("lb")) {
						Intent viewLab = new Intent();
						viewLab.setClass(getApplicationContext(), LabReports_Observation.class);
						startActivity(viewLab);
						Lab_Menu.this.finish();
					} else if (rep_type.equals("lr")) {
						Intent viewIP = new Intent();
						viewIP.setClass(getApplicationContext(), LabReports_Radiology.class);
						startActivity(viewIP);
						Lab_Menu.this.finish();
					} else {
						if (language_pref.equals("Telugu")) 
							Utility.getAlertMsgSelect(Lab_Menu.this, "నివేదిక రకం");
						else
							Utility.getAlertMsgSelect(Lab_Menu.this,"Report Type");	 
					}
				}
			});
	  }
	
	/**
	 * Back is consumed here and goes through onBackPressed. Other keys go on to the default
	 * handling.
	 */
	public boolean onKeyDown(int key_code, KeyEvent key_event) {
		if (key_code == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(key_code, key_event);
	}

	/**
	 * Runs the default back handling, then starts DashBoard and finishes this activity. onKeyDown
	 * sends the hardware Back key here as well.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), DashBoard.class);
		startActivity(i);
		finish();
	}
}
