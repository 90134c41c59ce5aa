/*
 * Looks up radiology reports by a patient record number (MRDNO) and renders the returned report
 * set as an A4 PDF, which is then handed to an external viewer. Tapping Go stores the number and
 * runs Appointment_Taken_Dates, which posts it with the device id, fills two index-aligned date
 * lists and shows them in the grid through ImageAdapter. Tapping a grid cell runs
 * AsyncTask_call_LabReports with the stored number and the raw date at that index. It parses each
 * returned record into parallel field lists, writes one page group per record with MyFooter
 * stamping every page, then calls openPDF. The activity fields carry the number, the chosen date
 * and the lists between these steps, so dates must be loaded before a cell can be tapped. The
 * saved language preference picks Telugu or English text for every progress message and alert.
 */
package com.ts.nic.svimsors.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.GenericFileProvider;
import com.ts.nic.svimsors.utils.Utility;
import com.ts.nic.svimsors.utils.WsUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single screen that both collects the lookup input and builds the report document. All network
 * work runs in the two inner AsyncTask classes, and their results come back to this class's fields
 * on the main thread.
 */
public class LabReports_Radiology extends Activity {
	
	/**
	 * Refreshed just before each request, so it only reflects connectivity at the moment of the
	 * last tap.
	 */
	boolean networkAvailability=false;

	TextView txt_back_home_lab,txt_head_dsb,txt_header;
	
	EditText ed_UHID_lab;
	
	Button btn_go_lab;
	LinearLayout linear_dates,linear_depart;
	
	/**
	 * MRDNO_lab is set only when Go is tapped and is reused by the report request.
	 * Selected_avail_date holds the untrimmed verified_on value for the tapped cell, and that
	 * value is what the server receives.
	 */
	String MRDNO_lab="",Selected_avail_date="";
	/**
	 * Filled together in one loop, so index i in both lists refers to the same record.
	 * list_avail_dates keeps each raw verified_on string, and list_avail_dates_trim keeps its date
	 * part reordered for display.
	 */
	ArrayList<String> list_avail_dates,list_avail_dates_trim;
	
	GridView gridview;
	
	/**
	 * Stays empty unless a language was saved; only the exact value "Telugu" switches messages,
	 * and any other value gives English.
	 */
	String language_pref="";
	
	/**
	 * Static, so these iText fonts are shared by every instance: catFont is the 16-point bold
	 * title font, subFont the 14-point bold value font and normalFont the 14-point plain label
	 * font.
	 */
	private static Font catFont = new Font(Font.FontFamily.HELVETICA, 16,Font.BOLD);
	private static Font redFont = new Font(Font.FontFamily.HELVETICA, 12,Font.NORMAL, BaseColor.RED);
	private static Font subFont = new Font(Font.FontFamily.HELVETICA, 14,Font.BOLD);
	private static Font normalFont = new Font(Font.FontFamily.HELVETICA, 14,Font.NORMAL);
	/**
	 * The timestamp is taken once when the activity is created, so every report built during one
	 * visit to this screen is written to the same file name and replaces the previous file. In the
	 * pattern, hh is the 12-hour clock field.
	 */
	DateFormat df=new SimpleDateFormat("yyyy-MM-dd-hhmmss");
	String filename="SVIMS_Radiology"+df.format(new Date());
	
	/**
	 * imei is sent with both requests; path becomes the report folder under the app's internal
	 * files directory while the PDF is built.
	 */
	String imei="",path="";
	File dir;
	
	RadioButton rd_all,rd_depart;
	RadioGroup radio;
	
	/**
	 * Parallel per-record lists, rebuilt for each report response. Once parsing completes, every
	 * list holds exactly one entry per JSON record, so a single index selects all fields of one
	 * report.
	 */
	ArrayList<String> array_list_ref_by,array_list_part_name,array_list_sex,array_list_p_lname,array_list_p_fname,array_entry_staff_id,array_list_report_caption,array_list_verify_by_name,array_list_reg_no,array_list_preparedon,array_list_age,array_list_report,
				array_list_study_no,array_list_verify_staff_id,array_list_verified_on,array_list_test_date,array_list_subtest_name,array_list_test_name,array_list_p_mname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Wires the views, applies the language-specific header image and registers the listeners;
		// nothing is fetched until the user taps Go.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lab_reports);
		
		txt_head_dsb = (TextView)findViewById(R.id.txt_head_dsb);
		txt_header = (TextView)findViewById(R.id.txt_header);
		txt_header.setText(getResources().getString(R.string.lab2));
		
		// The key is read twice: the null check tells whether a language was ever saved, so the
		// default text of the second read is not reached inside that branch.
		SharedPreferences pref_lang = getSharedPreferences("App_Lang", MODE_PRIVATE);
		if (pref_lang.getString("language", null) != null) {
			language_pref = pref_lang.getString("language", "No name defined");
			Log.i("selected language", "" + language_pref);
		}
		
		if (language_pref.equals("Telugu")) {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
			
		}
		else {
			txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);
			
		}
		
		// Must run before any listener is set, since the listeners are attached to the views it
		// looks up.
		FindFormControls();
		
		imei=Utility.GetIMEINO(LabReports_Radiology.this);
		Log.i("imei==",""+imei);
		
		// Grid cells exist only after the dates request has filled both lists and set the adapter,
		// so position indexes filled lists here.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
            {
            	// Takes the raw value from list_avail_dates rather than the displayed
            	// list_avail_dates_trim, because the request needs the full verified_on text; both
            	// lists share indices.
            	Selected_avail_date=list_avail_dates.get(position);
            	
            	v.getResources().getColor(R.color.text_daily_color);
				
				networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
				if (networkAvailability) {
					
					// Hides the date grid before the report request starts; it only reappears when
					// a later dates request returns records.
					linear_dates.setVisibility(View.GONE);
					new AsyncTask_call_LabReports().execute();
				}
				else {
					if (language_pref.equals("Telugu")) {
		        		Utility.getAlertNetNotConneccted_tel(LabReports_Radiology.this,"ఇంటర్నెట్ కనెక్షన్");
		        	}  
					else {
						Utility.getAlertNetNotConneccted(LabReports_Radiology.this,"Internet Connection");
					}
					
				}
				
			}
            
        });
		
		// The watcher takes no action on edits, so changing the field clears neither MRDNO_lab nor
		// the shown dates.
		ed_UHID_lab.addTextChangedListener(new MyTextWatcher(ed_UHID_lab));
		btn_go_lab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed so that input made only of spaces counts as empty and leading or
				// trailing spaces are not sent.
				MRDNO_lab=ed_UHID_lab.getText().toString().trim();
				
				if(MRDNO_lab.equals("")){
					if (language_pref.equals("Telugu")) {
	            		Utility.getAlertMsgEnter_tel(LabReports_Radiology.this, "ఎమ్ ఆర్ డి నెంబర్.");

			
	            	} 
					else {
						Utility.getAlertMsgEnter(LabReports_Radiology.this, "MRDNO.");

					}
					
				}
				else{
					// The connectivity check runs on every tap; without a connection no task
					// starts and only the alert is shown.
					networkAvailability = Utility.isConnectingToInternet(LabReports_Radiology.this);
					if (networkAvailability) {
						new Appointment_Taken_Dates().execute();
					}
					else {
						if (language_pref.equals("Telugu")) {
		            		Utility.getAlertNetNotConneccted_tel(LabReports_Radiology.this, "ఇంటర్నెట్ కనెక్షన్");
		            	}  
						else {
							Utility.getAlertNetNotConneccted(LabReports_Radiology.this, "Internet Connection");
						}
				    } 
				}
			}
		});
		
		// Only toggles the department panel; no other code here reads the radio selection, so it
		// changes neither request.
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd_all){
                    linear_depart.setVisibility(View.GONE);
                }

                if (checkedId == R.id.rd_depart){
                    linear_depart.setVisibility(View.VISIBLE);
                }

            }
        });
		
		// Goes straight to Lab_Menu and finishes this screen, the same route as the back key.
		txt_back_home_lab.setOnClickListener(new View.OnClickListener()
		{
			@Override			
			public void onClick(View v)
			{
				Intent i_reg = new Intent(getApplicationContext(),Lab_Menu.class);
   			 	startActivity(i_reg);
				finish();
			}
		});
		
	}
	
	/**
	 * Looks up every view the listeners and tasks use; called once from onCreate.
	 */
	private void FindFormControls() {

		radio=(RadioGroup)findViewById(R.id.radio);
        rd_all=(RadioButton)findViewById(R.id.rd_all );
        rd_depart=(RadioButton)findViewById(R.id.rd_depart );
        linear_depart=(LinearLayout)findViewById(R.id.linear_depart );
        
		txt_back_home_lab = (TextView) findViewById(R.id.txt_back_home_lab);
		ed_UHID_lab = (EditText) findViewById(R.id.ed_UHID_lab);
		btn_go_lab = (Button) findViewById(R.id.btn_go_lab);
		linear_dates = (LinearLayout) findViewById(R.id.linear_dates);
		gridview = (GridView) findViewById(R.id.gridView);
		// Lets the grid's content draw into its padding area while scrolling.
		gridview.setClipToPadding(false);
		
	}
	
	//openpdf
		private void openPDF(String filename,String f_name) {
			
			Uri path;
			try {
				
				File file = new File(getFilesDir()+"/"+f_name+"/", filename);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					path = GenericFileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
		        } else {
		        	path = Uri.fromFile(file);
		        }
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				// setFlags replaces all flags, so it must come before addFlags; in the reverse
				// order the read grant would be dropped and the viewer could not open the content
				// URI.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 	    intent.setDataAndType(path, "application/pdf");
		 	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 	    try {
		 	        startActivity(intent);
		 	    } 
		 	    catch(ActivityNotFoundException e) {
		 	        Toast.makeText(getApplicationContext(), "Something went wrong-1", Toast.LENGTH_SHORT).show();
		 	    }
			    
			}
			catch(Exception e){
				
				Toast.makeText(getApplicationContext(), "Something went wrong-2", Toast.LENGTH_SHORT).show();
			}
	    
		}
		
		//sub header
		private void sample_header(Document doc,String str) throws DocumentException{
					
					// Writes a centered, bold, one-cell heading across the content width and then
					// a dotted rule; this opens the observation section of each report.
					PdfPTable table_sample = new PdfPTable(1);
			        // A4 is 595 points wide, so the table is 555 points; with the width locked,
			        // that total is used and the 100 percent setting has no effect.
			        table_sample.setTotalWidth(PageSize.A4.getWidth() - 40);  
			        table_sample.setLockedWidth(true);
			        table_sample.setWidthPercentage(100);
					
			        PdfPCell cell1_sample = getCell_Sub_haeder(str,PdfPCell.ALIGN_CENTER);
			        table_sample.addCell(cell1_sample);
					
					doc.add(table_sample);
					
					//adding dot lines after header
					dot_lines(doc);	
			}
			
		//adding dot lines
		private void dot_lines(Document doc)  throws DocumentException {
					
			// Adds the rule as a chunk in the current text flow, so it lands directly below
			// whatever was added last.
			DottedLineSeparator dottedLine = new DottedLineSeparator();
			dottedLine.setPercentage(113.76673f);
			Chunk linebreak1 = new Chunk(dottedLine);
			doc.add(linebreak1);
					
		}
		
		/**
		 * The three cell builders differ only in font: title, bold value and plain label. All drop
		 * padding and borders so the tables read as free text.
		 */
		public PdfPCell getCell(String text, int alignment) {
			PdfPCell cell = new PdfPCell(new Phrase(text, catFont));
			cell.setPadding(0);
			cell.setHorizontalAlignment(alignment);
			cell.setBorder(Rectangle.NO_BORDER);
			return cell;
		}
		
		public PdfPCell getCell_Sub_haeder(String text, int alignment) {
			PdfPCell cell = new PdfPCell(new Phrase(text, subFont));
			cell.setPadding(0);
			cell.setHorizontalAlignment(alignment);
			cell.setBorder(Rectangle.NO_BORDER);
			return cell;
		}
		
		public PdfPCell getCell_normalFont(String text, int alignment) {
			PdfPCell cell = new PdfPCell(new Phrase(text, normalFont));
			cell.setPadding(0);
			cell.setHorizontalAlignment(alignment);
			cell.setBorder(Rectangle.NO_BORDER);
			return cell;
		}
		
		/**
		 * Adds vertical space by appending value single-space paragraphs to an empty one; for
		 * example, value 1 adds one blank line, which is how each report section is separated.
		 */
		private void adding_preface(Document doc, int value) throws DocumentException {
					
			Paragraph preface = new Paragraph();
			preface.add(new Paragraph("", catFont));
			preface.setAlignment(Element.ALIGN_CENTER);
			// creating some space after particulars
			addEmptyLine(preface, value);
			doc.add(preface);
					
		}
		
		/**
		 * A count of zero or less adds nothing.
		 */
		private static void addEmptyLine(Paragraph paragraph, int number) {
			for (int i = 0; i < number; i++) {
				paragraph.add(new Paragraph(" "));
			}
		}
	
	//back key handling
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Routes the hardware back key through onBackPressed so both paths end on Lab_Menu; other
	    // keys keep their default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        onBackPressed();    
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		   // The base call finishes this activity, and Lab_Menu is then started explicitly so back
		   // always opens that menu.
		   super.onBackPressed();
		   
		   Intent i=new Intent(getApplicationContext(),Lab_Menu.class);
		   startActivity(i);
		   finish();		   
		}
	
	//async_class appointment_taken_dates
			private class Appointment_Taken_Dates extends AsyncTask<String, String, String>
			{
				/**
				 * Raw server reply; it stays empty when the request throws, which later fails JSON
				 * parsing and shows the retry toast.
				 */
				String response_dates="";
				private ProgressDialog progressDialog;
				/**
				 * The dialog can't be cancelled, so the user waits until onPostExecute dismisses
				 * it.
				 */
				@Override
				protected void onPreExecute() {
					progressDialog = new ProgressDialog(LabReports_Radiology.this);
					if (language_pref.equals("Telugu")) {
						progressDialog.setMessage("నియామకం తీసుకున్న తేదీలు లోడ్ అవుతున్నాయి..");
            		}  
					else {
						progressDialog.setMessage("Loading Appointment Taken Dates..");
					}
					
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
				@Override
				protected String doInBackground(String... params) {
					try {
						
						HashMap<String, String> reg_values = new HashMap<String, String>();
						JSONObject jsonObj = null;
						
						// The loop runs exactly once and builds a body holding MRDNO and imei.
						for (int i = 1; i <= 1; i++) 
						{
							jsonObj = new JSONObject();
							
							jsonObj.put("MRDNO", MRDNO_lab);
							jsonObj.put("imei", imei);
						}
						if(Utility.showLogs==0) Log.i("jsonObj", "" + jsonObj);
						
						// Posts the JSON body to the radiology dates endpoint; the returned string
						// is classified on the main thread in onPostExecute.
						response_dates = WsUtility.executePostHttps(Utility.urllabRadiologyReportDateDetails, jsonObj.toString().trim(), "POST");

						if(Utility.showLogs==0) Log.i("response_dates", "" + response_dates);
					

					} 
					catch (Exception e) 
					{
						progressDialog.dismiss();
						return null;
					}
					progressDialog.dismiss();
					return null;
				}
				/**
				 * Runs on the main thread, so it can show alerts and update the grid.
				 */
				@Override
				protected void onPostExecute(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					try {
						// Takes the text before the first colon to recognise an exception class
						// name at the start of the reply. A JSON reply such as [{"verified_on":...
						// yields [{"verified_on" and falls through to parsing; an empty reply
						// yields an empty string and also falls through.
						String part1=response_dates.split(":")[0];
						if(Utility.showLogs==0) Log.i("part1==",""+part1);
						
						// A FileNotFoundException prefix gets the technical-issue alert; connect
						// and timeout prefixes get the weak-network alert.
						if(part1.equalsIgnoreCase("java.io.FileNotFoundException")){
							if (language_pref.equals("Telugu")) {
								Utility.getAlertMsgEnter_TechnicalIssue_tel(LabReports_Radiology.this,"సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");

		            		}  
							else {
								Utility.getAlertMsgEnter_TechnicalIssue(LabReports_Radiology.this,"Technical Issue..Please try after some time");

							}
							
						}
						else if(part1.equalsIgnoreCase("java.net.ConnectException") || part1.equalsIgnoreCase("java.net.SocketTimeoutException")){
							if (language_pref.equals("Telugu")) {
			            		Utility.getAlertMsgEnter_NetworkIssue_tel(LabReports_Radiology.this,"మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్ళీ ప్రయత్నించండి .." );
			            	}  
							else {
								Utility.getAlertMsgEnter_NetworkIssue(LabReports_Radiology.this,"Your network strength is weak, Please check it.." );

							}
							
						}
						else{
							
							try{
						
								// Any reply that isn't a JSON array, including an empty one,
								// throws JSONException here and only shows the retry toast.
								JSONArray jsonarray = new JSONArray(response_dates);
								// Both lists are replaced only when records arrive, so an empty
								// array leaves the previous lists and adapter untouched.
								if(jsonarray.length()>0){
									list_avail_dates=new ArrayList<>();
									list_avail_dates_trim=new ArrayList<>();
									
									for (int j = 0; j < jsonarray.length(); j++) {
										JSONObject obj = jsonarray.getJSONObject(j);
										if(Utility.showLogs==0) Log.i(" jsonarray.length()====",""+jsonarray.length());
										
										// A record without verified_on throws JSONException and
										// abandons the whole list with the retry toast.
										String avail_dates=obj.getString("verified_on");
										if(Utility.showLogs==0) Log.i("avail_dates",""+avail_dates);
										
										
										// Keeps the part before the first whitespace and swaps the
										// dash-separated fields, so a value shaped YYYY-MM-DD
										// hh:mm:ss becomes DD-MM-YYYY. A date part with fewer than
										// three dash fields throws ArrayIndexOutOfBoundsException.
										// The JSONException catch does not handle that exception,
										// so the outer catch shows the no-reports alert.
										String avail_dates_new=avail_dates.split("\\s+")[0];
										String splited2[]=avail_dates_new.split("-");
										if(Utility.showLogs==0) Log.i("splited2[0]",""+splited2[0]);
										if(Utility.showLogs==0) Log.i("splited2[1]",""+splited2[1]);
										if(Utility.showLogs==0) Log.i("splited2[2]",""+splited2[2]);
										
										avail_dates_new=splited2[2]+"-"+splited2[1]+"-"+splited2[0];
										list_avail_dates_trim.add(avail_dates_new);
										
										// The unchanged value is what gets sent back when this
										// cell is tapped.
										list_avail_dates.add(avail_dates);
										
									}
									
									linear_dates.setVisibility(View.VISIBLE);
									// A new adapter is set on each successful load so the grid
									// re-reads the freshly assigned lists.
									gridview.setAdapter(new ImageAdapter(LabReports_Radiology.this));
								
								}
								else{
									
									// An empty array is treated as no reports for this number.
									linear_dates.setVisibility(View.GONE);
									
									if (language_pref.equals("Telugu")) {
					            		Utility.getAlertMsg_not_avail_tel(LabReports_Radiology.this,"ప్రయోగశాల నివేదికలు ఏవీ లేవు" );
					            	}  
									else {
										Utility.getAlertMsg_not_avail(LabReports_Radiology.this,"No lab reports found");

									}
									
								}
								
							} 
							catch (JSONException e) {
								Toast.makeText(getApplicationContext(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
							}
							
						}
						
					} 
					catch (Exception e) 
					{
						// Reached by failures the JSON catch does not handle, such as a malformed
						// date, and reported as no reports found.
						if (language_pref.equals("Telugu")) {
		            		Utility.getAlertMsg_not_avail_tel(LabReports_Radiology.this,"ప్రయోగశాల నివేదికలు ఏవీ లేవు" );
		            	}  
						else {
							Utility.getAlertMsg_not_avail(LabReports_Radiology.this,"No lab reports found");

						}
						
					}
				}
			}
			
	/**
	 * Shows each display date as a text cell. The count comes from list_avail_dates and the text
	 * from list_avail_dates_trim, which works because one loop fills both to the same size.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return list_avail_dates.size();
        }

        /**
         * getItem and getItemId return placeholders; the click listener reads the lists by
         * position instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A new cell is styled only when it is created; recycled cells keep their size, colour
            // and background and only receive new text.
            if (convertView == null){
            	textView = new TextView(mContext);
            	
                // The width is 120 raw pixels, not density-independent units, and the height wraps
                // the text.
                textView.setLayoutParams(new GridView.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(Color.parseColor("#292b40"));
                textView.setBackgroundResource(R.drawable.rounded_new_bg);

            } 
            else {
            	textView = (TextView) convertView;
            }

            textView.setText(list_avail_dates_trim.get(position));
            
            return textView;
        }
		
        
        }

    //async_class call_labreports
 	private class AsyncTask_call_LabReports extends AsyncTask<String, String, String> 
 	{
 		/**
 		 * Raw reply, empty when the request throws; parsed in onPostExecute.
 		 */
 		String response_reports="";
 		private ProgressDialog progressDialog;
 		@Override
 		protected void onPreExecute() {
 			progressDialog = new ProgressDialog(LabReports_Radiology.this);
 			if (language_pref.equals("Telugu")) {
				progressDialog.setMessage("నివేదికను లోడ్ చేస్తోంది..");
    		}  
			else {
				progressDialog.setMessage("Loading Report..");
			}
 			
 			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 			progressDialog.setCancelable(false);
 			progressDialog.show();

 		}

 		@Override
 		protected String doInBackground(String... params) {
 			try {
 				HashMap<String, String> reg_values = new HashMap<String, String>();
 				JSONObject jsonObj = null;
 				
 				// Runs once; the body pairs the number from the last Go tap with the raw date of
 				// the tapped cell and the device id.
 				for (int i = 1; i <= 1; i++)
 				{
 					jsonObj = new JSONObject();
 					jsonObj.put("MRDNO", MRDNO_lab);
 					jsonObj.put("verified_on", Selected_avail_date);
 					jsonObj.put("imei", imei);
 				}
 				if(Utility.showLogs==0) Log.i("jsonObj", "" + jsonObj);
 				// Posts to the radiology PDF-details endpoint; the parsing below reads the reply
 				// as a JSON array with one object per report.
 				response_reports = WsUtility.executePostHttps(Utility.urllabRadilogyPdfDetails, jsonObj.toString().trim(), "POST");
 				
 				if(Utility.showLogs==0) Log.i("response_reports", "" + response_reports);

 			}
 			catch (Exception e) {
 				progressDialog.dismiss();
 				return null;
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
 				// Same exception-prefix check as the dates request: FileNotFoundException leads to
 				// the technical-issue alert, a connect or timeout error to the weak-network alert,
 				// and anything else goes to JSON parsing.
 				String part1=response_reports.split(":")[0];
 				if(Utility.showLogs==0) Log.i("part1==",""+part1);
 				
 				if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {
 					if (language_pref.equals("Telugu")) {
						Utility.getAlertMsgEnter_TechnicalIssue_tel(LabReports_Radiology.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
	
            		}  
					else {
						Utility.getAlertMsgEnter_TechnicalIssue(LabReports_Radiology.this, "Technical Issue..Please try after some time");
	
					}
										
				}
 				else if(part1.equalsIgnoreCase("java.net.ConnectException") || part1.equalsIgnoreCase("java.net.SocketTimeoutException")){
 					if (language_pref.equals("Telugu")) {
	            		Utility.getAlertMsgEnter_NetworkIssue_tel(LabReports_Radiology.this,"మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్ళీ ప్రయత్నించండి .." );
	            	}  
					else {
						Utility.getAlertMsgEnter_NetworkIssue(LabReports_Radiology.this,"Your network strength is weak, Please check it.." );

					}
					
				}
 				else {
 					try {
 						JSONArray jsonarray = new JSONArray(response_reports);
 						
 						// An empty array means the number and date matched no record, which is
 						// reported as an unauthorized viewer.
 						if(jsonarray.length()>0){
 							// Every list is recreated before filling, so records from an earlier
 							// report never mix with this one.
 							array_list_part_name=new ArrayList<>();
 					        array_list_sex=new ArrayList<>();
 					        array_list_p_lname=new ArrayList<>();
 					        array_list_p_fname=new ArrayList<>();
 					        array_entry_staff_id=new ArrayList<>();
 					        array_list_report_caption=new ArrayList<>();
 					        array_list_verify_by_name=new ArrayList<>();
 					        array_list_ref_by=new ArrayList<>();
 					        array_list_reg_no=new ArrayList<>();
 					        array_list_preparedon=new ArrayList<>();
 					        array_list_age=new ArrayList<>();
 					        array_list_report=new ArrayList<>();
 					        array_list_study_no=new ArrayList<>();
 					        array_list_verify_staff_id=new ArrayList<>();
 					        array_list_verified_on=new ArrayList<>();
 					        array_list_test_date=new ArrayList<>();
 					        array_list_subtest_name=new ArrayList<>();
 					        array_list_test_name=new ArrayList<>();
 					        array_list_p_mname = new ArrayList<>();
 					        
 					        for (int i = 0; i < jsonarray.length(); i++) {

 								if(Utility.showLogs==0) Log.i("jsonarray lenghth",""+jsonarray.length());
 								// Each field except report uses a bare getString, so one record
 								// missing any of those keys throws JSONException and stops the
 								// whole report with the retry toast before any PDF is written.
 								JSONObject obj = jsonarray.getJSONObject(i);

 								String part_name=obj.getString("part_name");
 								array_list_part_name.add(part_name);
 								
 								String sex=obj.getString("sex");
 								array_list_sex.add(sex);
 								
 								String p_lname=obj.getString("p_lname");
 								array_list_p_lname.add(p_lname);
 								
 								String p_fname=obj.getString("p_fname");
 								array_list_p_fname.add(p_fname);
 								
 								String p_mname=obj.getString("p_mname");
 								array_list_p_mname.add(p_mname);
 								
 								String entry_staff_id=obj.getString("entry_staff_id");
 								array_entry_staff_id.add(entry_staff_id);
 								
 								String report_caption=obj.getString("report_caption");
 								array_list_report_caption.add(report_caption);
 								
 								String verify_by_name=obj.getString("verify_by_name");
 								array_list_verify_by_name.add(verify_by_name);
 								
 								String ref_by=obj.getString("ref_by");
 								array_list_ref_by.add(ref_by);
 								
 								String reg_no=obj.getString("reg_no");
 								array_list_reg_no.add(reg_no);
 								
 								String preparedon=obj.getString("preparedon");
 								array_list_preparedon.add(preparedon);
 								
 								String age=obj.getString("age");
 								array_list_age.add(age);
 								
 								

 								// Only the report body is guarded: if it is missing, an empty
 								// string is stored so the other fields still print and the HTML
 								// step parses nothing.
 								try{
 									String rep=obj.getString("report");
 	 								if(Utility.showLogs==0) Log.i("report_new**1***",""+rep);
 	 								// Removes the literal text sequences \012 and \011, a
 	 								// backslash followed by digits, because the pattern escapes
 	 								// the backslash; real control characters are left as they are.
 	 								rep=rep.replaceAll("\\\\012", "");
 	 								rep=rep.replaceAll("\\\\011", "");

 	 								// Prepends "<" to the cleaned text, so the string handed to
 	 								// HTMLWorker always begins with that character.
 	 								String report= "<"+rep;
 	 								array_list_report.add(report);
 								} catch(Exception e){
 									array_list_report.add("");
 								}
 								

 								
 								String study_no=obj.getString("study_no");
 								array_list_study_no.add(study_no);
 								
 								String verify_staff_id=obj.getString("verify_staff_id");
 								array_list_verify_staff_id.add(verify_staff_id);
 								
 								String verified_on=obj.getString("verified_on");
 								array_list_verified_on.add(verified_on);
 								
 								String test_date=obj.getString("test_date");
 								array_list_test_date.add(test_date);
 								
 								String subtest_name=obj.getString("subtest_name");
 								array_list_subtest_name.add(subtest_name);
 								
 								String test_name=obj.getString("test_name");
 								array_list_test_name.add(test_name);

 							}
 					         
 							// One Document receives every record; it must be opened after the
 							// writer is attached and closed before openPDF reads the file.
 							final Document document = new Document();
 							
                            try {
                            	
                            	// Writes under the app's internal files directory; mkdirs creates
                            	// the folder on first use and is skipped afterwards.
                            	path = getFilesDir().getAbsolutePath()
	        					        + "/SVIMSLabReports";
	        					   dir = new File(path);
	        					  if (!dir.exists()) {
	        					   dir.mkdirs();
	        					   }
	
	        				   // This is the same name openPDF opens later: filename plus ".pdf"
	        				   // inside the SVIMSLabReports folder.
	        				   File file = new File(dir, filename+".pdf");
	        				   FileOutputStream fOut = new FileOutputStream(file);
	        				   PdfWriter writer=PdfWriter.getInstance(document, fOut);
	        				   // Registered before open so the footer is drawn on every page,
	        				   // including the first.
	        				   MyFooter footr = new MyFooter();
	        				   writer.setPageEvent(footr);
	
                                    document.open();
                                    for(int i=0;i<array_list_reg_no.size();i++){
                                    	
                                    	if(Utility.showLogs==0) Log.i("arraay list size",""+array_list_reg_no.size());
                                   // Starts each record on a fresh page. iText ignores this call
                                   // while the current page is still empty, so the first record
                                   // does not leave a blank page.
                                   document.newPage();

                                  
                                  // The header drawable is converted to PNG bytes because iText's
                                  // Image takes encoded image data, not an Android Bitmap. If the
                                  // image can't be built, only a toast is shown and the page
                                  // continues without it.
                                  Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.lab_header);
									BitmapDrawable bitDw = ((BitmapDrawable) d);
									Bitmap bmp = bitDw.getBitmap();
									ByteArrayOutputStream stream = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
									byte[] byteArray = stream.toByteArray();
									try {
										Image img = Image.getInstance(byteArray);
										document.add(img);
	
									} catch (Exception e2) {
										Toast.makeText(getApplicationContext(), "Image not found",Toast.LENGTH_SHORT).show();
									}                   
	
						    	    
							    	// Centered department title in a single borderless 555-point
							    	// cell.
							    	PdfPTable table = new PdfPTable(1);
							        table.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table.setLockedWidth(true);
							        table.setWidthPercentage(100);
	
							        /* Header Information*/        
							        PdfPCell cell1 = getCell("Department Of Radiology / Nueclear Medicine",PdfPCell.ALIGN_CENTER);
							        table.addCell(cell1);
						            
							        document.add(table);
						            adding_preface(document,1);
							        
							        // Four columns are filled left to right, so eight cells make
							        // two rows of label, value, label, value: number and name
							        // first, then age and gender.
							        PdfPTable table2 = new PdfPTable(4);
							        table2.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table2.setLockedWidth(true);
							        
							      
							        PdfPCell cell2 = new PdfPCell(new Phrase("UHID / MRDNO  : ", normalFont));
							        cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell2.setBorder(Rectangle.NO_BORDER); 
							        table2.addCell(cell2);
							        
							        // Shows the record's reg_no next to the number the user
							        // entered, separated by a slash.
							        PdfPCell cell3 = new PdfPCell(new Phrase(array_list_reg_no.get(i)+" / "+MRDNO_lab , subFont));
							        cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell3.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell3);
							        								
							        PdfPCell cell4 = new PdfPCell(new Phrase("Name :", normalFont));
							        cell4.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell4.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell4);
							        
							        // The name is first, middle and last joined with single
							        // spaces; an empty middle name leaves two spaces.
							        PdfPCell cell5 = new PdfPCell(new Phrase(array_list_p_fname.get(i)+" "+array_list_p_mname.get(i)+" "+array_list_p_lname.get(i), subFont));
							        cell5.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell5.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell5);
							        								
							        PdfPCell cell6 = new PdfPCell(new Phrase("Age :", normalFont));
							        cell6.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell6.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell6);
							        
							        PdfPCell cell7 = new PdfPCell(new Phrase(array_list_age.get(i), subFont));
							        cell7.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell7.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell7);
							        
							        PdfPCell cell8 = new PdfPCell(new Phrase("Gender :", normalFont));
							        cell8.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell8.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell8);
							        
							        PdfPCell cell9 = new PdfPCell(new Phrase(array_list_sex.get(i), subFont));
							        cell9.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell9.setBorder(Rectangle.NO_BORDER);
							        table2.addCell(cell9);
							        
							        document.add(table2);
							        //adding dot lines after patient details
							        dot_lines(document);
																	        
							        adding_preface(document,1);
							        
							        // Must follow the patient block so the observation heading and
							        // its dotted rule sit between the patient details and the
							        // observation table.
							        sample_header(document,"Observation Details");
							       
							        // Sixteen cells make four rows of four; rows one and four end
							        // in two empty cells so each row is complete, since iText
							        // drops an unfinished last row.
							        PdfPTable table3 = new PdfPTable(4);
							        table3.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table3.setLockedWidth(true);
							        
							        
							        
							        //RO 1<--1-->
							        PdfPCell cell10 = new PdfPCell(new Phrase("Test Category :", normalFont));
							        cell10.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell10.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell10);
							        
							        PdfPCell cell11 = new PdfPCell(new Phrase(array_list_test_name.get(i), subFont));
							        cell11.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell11.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell11);
							        
							        PdfPCell cell12 = new PdfPCell(new Phrase("", normalFont));
							        cell12.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell12.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell12);
							        
							        PdfPCell cell13 = new PdfPCell(new Phrase("", subFont));
							        cell13.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell13.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell13);
							        
							        //RO 2<--2-->
							        PdfPCell cell14 = new PdfPCell(new Phrase("Observation Name :", normalFont));
							        cell14.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell14.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell14);
							        
							        PdfPCell cell15 = new PdfPCell(new Phrase(array_list_report_caption.get(i), subFont));
							        cell15.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell15.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell15);
							        
							        PdfPCell cell16 = new PdfPCell(new Phrase("Study Number :", normalFont));
							        cell16.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell16.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell16);
							        
							        PdfPCell cell17 = new PdfPCell(new Phrase(array_list_study_no.get(i), subFont));
							        cell17.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell17.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell17);
							        
							        //RO3<--3-->
							        PdfPCell cell18 = new PdfPCell(new Phrase("Observation Date :", normalFont));
							        cell18.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell18.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell18);
							        
							        PdfPCell cell19 = new PdfPCell(new Phrase(array_list_test_date.get(i), subFont));
							        cell19.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell19.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell19);
							        
							        PdfPCell cell20 = new PdfPCell(new Phrase("Referred By :", normalFont));
							        cell20.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell20.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell20);
							        
							        PdfPCell cell21 = new PdfPCell(new Phrase(array_list_ref_by.get(i), subFont));
							        cell21.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell21.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell21);
							        
							      //RO4<--4-->
							        PdfPCell cell22 = new PdfPCell(new Phrase(array_list_p_fname.get(i)+" "+array_list_p_mname.get(i), normalFont));
							        cell22.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell22.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell22);
							        
							        // The fourth row repeats first and middle name, then gender
							        // with reg_no, in the plain font.
							        PdfPCell cell23 = new PdfPCell(new Phrase(array_list_sex.get(i)+" "+array_list_reg_no.get(i), normalFont));
							        cell23.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell23.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell23);
							        
							        PdfPCell cell24 = new PdfPCell(new Phrase("", normalFont));
							        cell24.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell24.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell24);
							        
							        PdfPCell cell25 = new PdfPCell(new Phrase("", subFont));
							        cell25.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        cell25.setBorder(Rectangle.NO_BORDER);
							        table3.addCell(cell25);
							        
							        document.add(table3);
							        
							        adding_preface(document,1);
							        
							        //report body is HTML; a body that fails to parse ends in the catch below
									String report=array_list_report.get(i);

									// Parses the report HTML straight into the open document, so
									// its content flows after the observation table.
									HTMLWorker htmlWorker = new HTMLWorker(document);
									StringReader reader = new StringReader(report);
									htmlWorker.parse(reader);
									

									adding_preface(document,1);
									
									// Two borderless columns: the prepared-by label on the left
									// and the signatory caption on the right.
									PdfPTable table51 = new PdfPTable(2);
							        table51.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table51.setLockedWidth(true);
							        table51.setWidthPercentage(100);

							        PdfPCell cell51 = getCell_normalFont("Report Prepared by : ",PdfPCell.ALIGN_LEFT);
							        table51.addCell(cell51);
							        
							        PdfPCell cell52 = getCell_Sub_haeder("Authoritative Signatory",PdfPCell.ALIGN_RIGHT);
							        table51.addCell(cell52);
							        
							        document.add(table51);
									
							        PdfPTable table52 = new PdfPTable(2);
							        table52.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table52.setLockedWidth(true);
							        table52.setWidthPercentage(100);

							        // Only the verifier's name is filled in; the empty right cell
							        // completes the row.
							        PdfPCell cell51a = getCell_normalFont("Report verified by : "+array_list_verify_by_name.get(i),PdfPCell.ALIGN_LEFT);
							        table52.addCell(cell51a);
							        
							        PdfPCell cell52a = getCell_normalFont("",PdfPCell.ALIGN_RIGHT);
							        table52.addCell(cell52a);
							        
							        document.add(table52);
							        
							        adding_preface(document,1);
									// The same professional-opinion note closes every record above
									// the footer text.
									PdfPTable table53 = new PdfPTable(1);
									table53.setTotalWidth(PageSize.A4.getWidth() - 40);  
							        table53.setLockedWidth(true);
							        //RO5<--1-->
							        PdfPCell cell53a = new PdfPCell(new Phrase("Note:This is only professional opinion.However,the above findings have to be correlated with clinically and with other Relevant investigations for further management.", normalFont));
							        cell53a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        cell53a.setBorder(Rectangle.NO_BORDER);
							        table53.addCell(cell53a);
							        
							        document.add(table53);
							        
									

                                    }
                                    // Closing finishes the file, and openPDF runs only after this,
                                    // so the viewer receives a complete document.
                                    document.close();
                                    openPDF(filename+".pdf","SVIMSLabReports");
                                

                                } catch (Exception e) {
                                	// Any failure while writing closes the document and shows a
                                	// toast; no viewer is launched.
                                	document.close();
                					Toast.makeText(getApplicationContext(),"Something went wrong...please try again", Toast.LENGTH_SHORT).show();
								}
 							
 						}
 						else{
 							// No record exists for this number and date, and this is shown as an
 							// access message.
 							if (language_pref.equals("Telugu")) {
			            		Utility.getAlertMsg_not_avail_tel(LabReports_Radiology.this,""+"మీరు ఈ నివేదికను వీక్షించడానికి అనధికార వినియోగదారుడు" );
			            	}  
							else {
								Utility.getAlertMsg_not_avail(LabReports_Radiology.this,""+"You are an unauthorized user to view this report");
							}							

 						}

 					} 
 					catch (JSONException e) 
 					{
 						// Covers a reply that isn't a JSON array and any record missing a required
 						// field.
 						Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
 					}
 				}
 			} 
 			catch (Exception e) 
 			{
 				// The last resort for failures the inner catches don't handle; it prints the stack
 				// trace and reports no reports found.
 				e.printStackTrace();
 				if (language_pref.equals("Telugu")) {
            		Utility.getAlertMsg_not_avail_tel(LabReports_Radiology.this,"ప్రయోగశాల నివేదికలు ఏవీ లేవు" );
            	}  
				else {
					Utility.getAlertMsg_not_avail(LabReports_Radiology.this,"No lab reports found");
				}				
 			}
 		}
 	}
 	
 //header and footer
 	class MyFooter extends PdfPageEventHelper {
 	    /**
 	     * Page event whose onEndPage stamps a centered header phrase and footer line outside the
 	     * content area of each page.
 	     */
 	    String note="Note:This is only professional opinion.However,the above findings have to be correlated with clinically and with other Relevant investigations for further management.";
 	    Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

 	    
 	    /**
 	     * The writer calls this as each page finishes. The x position is the middle of the text
 	     * area: with the default A4 page and 36-point margins, (559 - 36) / 2 + 36 = 297.5 points.
 	     */
 	    public void onEndPage(PdfWriter writer, Document document) {
 	        PdfContentByte cb = writer.getDirectContent();
 	        // The header phrase is empty, so nothing visible is drawn above the content; only the
 	        // footer line shows.
 	        Phrase header = new Phrase("", ffont);

 	        Paragraph footer = new Paragraph("Note: The Lab reports and any other information provided through this App are for reference purposes only.");
 	        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,header, (document.right() - document.left()) / 2 + document.leftMargin(),document.top() + 10, 0);
 	        // Placed 10 points below the bottom margin, which gives y = 26 with the default
 	        // 36-point margin, so it sits outside the body text area.
 	        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,footer, (document.right() - document.left()) / 2 + document.leftMargin(),document.bottom() - 10, 0);
 	    }
 	}
	
	//textwatcher
			private class MyTextWatcher implements TextWatcher 
			{
				/**
				 * Keeps the watched view so afterTextChanged can branch on its id; the branch for
				 * the MRDNO field is empty.
				 */
				private View view;
				private MyTextWatcher(View view) {
					this.view = view;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					
					switch (view.getId()) {
					case R.id.ed_UHID_lab:
						
						break;
					}
					
				}
			}
			/**
			 * Returns false with an alert when the MRDNO field is blank or the chosen date is the
			 * text "Select", and true otherwise.
			 */
			private boolean validate()
			{
				if(ed_UHID_lab.getText().toString().trim().equals("")){
					Utility.getAlertMsgEnter(LabReports_Radiology.this, "MRDNO. ");
					return false;
				}
				else if(Selected_avail_date.equals("Select")){
					Utility.getAlertMsgSelect(LabReports_Radiology.this, "Date");
					return false;
				}
				return true;
			}
			
}
