/*
 * Lets a user look up lab observation reports for a record number and view them as a generated
 * PDF. Pressing Go posts the number and the device id to a dates service on a background task. The
 * returned examination dates fill a grid, and tapping one posts the number, that raw date and the
 * device id to a report service. The report response, an array of arrays of typed JSON objects, is
 * sorted into three bean lists, which iText renders section by section into one file in
 * app-private storage that is then handed to a PDF viewer. Both tasks share activity fields: the
 * record number, chosen date, device id and date lists must be set before each request runs, and a
 * stored language preference picks English or Telugu text throughout.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.ts.nic.svimsors.utils.LabReportBean;
import com.ts.nic.svimsors.utils.LabReports_Common_Bean;
import com.ts.nic.svimsors.utils.Labreport_Repeat_Bean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared between the UI listeners and the two AsyncTask subclasses. The tasks read
 * and write these fields directly rather than receiving values through execute() arguments, so
 * each request sees whatever the listeners stored last.
 */
public class LabReports_Observation extends Activity {
    GridView gridview;
    EditText ed_UHID_lab;
    Button btn_go_lab, btn_OTP_submit;
    EditText ed_OTP;
    TextView txt_head_dsb, txt_header, txt_back_home_lab;
    RadioGroup radio;
    RadioButton rd_all, rd_depart;
    LinearLayout linear_depart, linear_dates;
    CardView card_OTP;
    /**
     * Parallel lists filled in the same loop of the dates task. list_avail_dates keeps each server
     * date string unchanged for the report request, while list_avail_dates_trim keeps its
     * reformatted day-month-year text for the grid, so index i in one matches index i in the
     * other.
     */
    ArrayList<String> list_avail_dates, list_avail_dates_trim;
    boolean networkAvailability = false;
    /**
     * MRDNO_lab is taken, trimmed, from the input on each Go press, and Selected_avail_date is set
     * on each grid tap. language_pref stays empty unless the stored preference exists. Only the
     * exact value "Telugu" switches any text, so an empty value or any other value means English.
     */
    String MRDNO_lab = "", Selected_avail_date = "", language_pref = "";
    /**
     * Shared iText fonts, all Helvetica: catFont for the department title and the signature
     * labels, subFont for bold labels and column headings, and normalFont for values.
     */
    private static Font catFont = new Font(Font.FontFamily.HELVETICA, 16,
            Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.HELVETICA, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.HELVETICA, 14,
            Font.BOLD);
    private static Font normalFont = new Font(Font.FontFamily.HELVETICA, 14,
            Font.NORMAL);
    /**
     * The pattern uses hh, a 12-hour clock with no AM/PM marker. filename is computed once, when
     * the activity object is built, so every report made during one instance of this screen is
     * written under the same name.
     */
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hhmmss");
    String filename = "SVIMS_LAB " + df.format(new Date());
    /**
     * imei is read once in onCreate and sent with both requests. path and dir locate the report
     * folder inside app-private storage.
     */
    String imei = "", path = "";
    File dir;
    /**
     * Working beans for the report parser. Each entry of a given Type gets a fresh bean, and after
     * the loop the last bean of each kind carries the full list for that kind.
     */
    LabReports_Common_Bean lbc;
    LabReportBean lbh;
    Labreport_Repeat_Bean lbr;
    /**
     * Raw lists that collect the parsed beans by Type; they are recreated on each non-empty report
     * response.
     */
    ArrayList arraylabReportBean_Common_NonHTML, arraylabReportBean_HtmlFormat, arraylabReportBean_Repeat_NonHTML;

    /**
     * Sets up the screen in a fixed order: layout, header text, language-specific header image,
     * view lookup, device id, and then the listeners that start the two network tasks.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_reports);

        txt_head_dsb = findViewById(R.id.txt_head_dsb);
        txt_header = findViewById(R.id.txt_header);
        txt_header.setText(getResources().getString(R.string.lab1));

        // The language preference lives in a private preferences file. When the key is missing,
        // language_pref keeps its empty default.
        final SharedPreferences prefs = getSharedPreferences("App_Lang", Context.MODE_PRIVATE);

        if (prefs.getString("language", null) != null) {
            language_pref = prefs.getString("language", "No name defined");//"No name defined" is the default value.
            if (Utility.showLogs == 0) {
                Log.i("selected language", "" + language_pref);
            }
        }

        // Only the exact string "Telugu" selects the Telugu header image; any other value,
        // including empty, falls back to the English one.
        if (language_pref.equals("Telugu"))
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2_tel);
        else
            txt_head_dsb.setBackgroundResource(R.drawable.svims_dsb_head2);

        // Must run before any listener is attached below, since the view fields stay null until
        // this lookup assigns them.
        FindFormControls();

        // The device id is read once here and reused by both background requests.
        imei = Utility.GetIMEINO(LabReports_Observation.this);

        if (Utility.showLogs == 0) {
            Log.i("imei==", "" + imei);
        }

        // A tap on a date starts the report request for that date. The grid only shows after the
        // dates task has filled list_avail_dates, so a position always indexes into a filled list.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The raw server string at this position is what gets sent as entdate, not the
                // reformatted text shown in the cell.
                Selected_avail_date = list_avail_dates.get(position);
                int colour = v.getResources().getColor(R.color.text_daily_color);

                // Connectivity is checked on each tap. When offline, no task starts and the grid
                // stays visible so the user can retry.
                networkAvailability = Utility.isConnectingToInternet(getApplicationContext());
                if (networkAvailability) {
                    // The date grid is hidden before the task starts, so after a report opens the
                    // user presses Go again to see the dates.
                    linear_dates.setVisibility(View.GONE);
                    new AsyncTask_call_LabReports().execute();
                } else {
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertNetNotConneccted_tel(LabReports_Observation.this, "ఇంటర్నెట్ కనెక్షన్");
                    else
                        Utility.getAlertNetNotConneccted(LabReports_Observation.this, "Internet Connection");
                }
            }
        });

        // Attaches the watcher defined below to the record-number field.
        ed_UHID_lab.addTextChangedListener(new MyTextWatcher(ed_UHID_lab));

        // Go checks the record number and, when online, starts the dates request. The number is
        // stored in MRDNO_lab, where both tasks read it.
        btn_go_lab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MRDNO_lab = ed_UHID_lab.getText().toString().trim();

                // An empty or all-space entry shows a prompt in the chosen language and sends
                // nothing, because trim() turns spaces into the empty string.
                if (MRDNO_lab.equals("")) {
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertMsgEnter_tel(LabReports_Observation.this, "ఎమ్ ఆర్ డి నెంబర్.");
                    else
                        Utility.getAlertMsgEnter(LabReports_Observation.this, "MRDNO.");

                } else {

                    networkAvailability = Utility.isConnectingToInternet(LabReports_Observation.this);
                    // Each press starts a fresh dates task, whose result replaces the date lists
                    // and the grid adapter.
                    if (networkAvailability) {

                        new Appointment_Taken_Dates().execute();
                    } else {
                        if (language_pref.equals("Telugu"))
                            Utility.getAlertNetNotConneccted_tel(LabReports_Observation.this, "ఇంటర్నెట్ కనెక్షన్");
                        else
                            Utility.getAlertNetNotConneccted(LabReports_Observation.this, "Internet Connection");
                    }
                }
            }
        });

        // The All option hides the department block and the department option shows it; neither
        // request reads this choice.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd_all) {
                    linear_depart.setVisibility(View.GONE);
                }
                if (checkedId == R.id.rd_depart) {
                    linear_depart.setVisibility(View.VISIBLE);
                }

            }
        });
        // Returns to Lab_Menu and finishes this activity so it is not left on the back stack.
        txt_back_home_lab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Lab_Menu.class);
                startActivity(i);
                finish();

            }
        });
    }

    /**
     * Assigns every view field from the layout. It must run after setContentView, or each lookup
     * returns null.
     */
    private void FindFormControls() {
        radio = findViewById(R.id.radio);
        rd_all = findViewById(R.id.rd_all);
        rd_depart = findViewById(R.id.rd_depart);
        linear_depart = findViewById(R.id.linear_depart);
        txt_back_home_lab = findViewById(R.id.txt_back_home_lab);
        ed_UHID_lab = findViewById(R.id.ed_UHID_lab);
        btn_go_lab = findViewById(R.id.btn_go_lab);
        btn_OTP_submit = findViewById(R.id.btn_OTP_submit);
        ed_OTP = findViewById(R.id.ed_OTP);
        card_OTP = findViewById(R.id.card_OTP);
        linear_dates = findViewById(R.id.linear_dates);
        gridview = findViewById(R.id.gridView);
        // Turning off clip-to-padding lets grid cells draw into the padding area while scrolling,
        // instead of being cut off at its edge.
        gridview.setClipToPadding(false);
    }

    /**
     * Opens a PDF stored under getFilesDir()/standardDirectory/filename in an external viewer. Any
     * failure is reported with a short toast and is never thrown to the caller.
     */
    private void openPDF(String filename, String standardDirectory) {

        try {
            File file;
            Intent target;
            Uri apkURI;
            // The path is built from getFilesDir() the same way the report task builds its output
            // folder, so both agree on where the file lives.
            file = new File(getFilesDir() + "/" + standardDirectory + "/" + filename);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkURI = GenericFileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            } else {
                apkURI = Uri.fromFile(file);
            }

            target = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all existing flags, so the read-grant flag has to be added after
            // it with addFlags, or the viewer would lack permission to read the content URI.
            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            target.setDataAndType(apkURI, "application/pdf");
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // When no installed app handles application/pdf, ActivityNotFoundException
                // produces the first toast.
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Something went wrong-1", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any other failure while building the URI or the intent produces the second toast.
            Toast.makeText(getApplicationContext(), "Something went wrong-2", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a single-cell bold heading row across the usable width and follows it with a dotted
     * rule.
     */
    private void sample_header(Document document, String head) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        // A4 is 595 points wide in iText, so the locked width is 555 points. With a locked width,
        // the table uses this absolute size rather than the percentage set next.
        table.setTotalWidth(PageSize.A4.getWidth() - 40);
        table.setLockedWidth(true);
        table.setWidthPercentage(100f);

        table.addCell(getCell_Sub_haeder(head, 1));
        document.add(table);
        dot_lines(document);
    }

    /**
     * Adds the bold header row "Test Name", "Observation Result", "Normal Range" and "Verification
     * Comment(s)", then a dotted rule. The column order must match the four cells added per row in
     * the results loop.
     */
    private void result_table_4_col(Document document) throws DocumentException {
        PdfPTable table_common1 = new PdfPTable(4);
        table_common1.setTotalWidth(PageSize.A4.getWidth() - 40);
        table_common1.setLockedWidth(true);
        table_common1.getDefaultCell().setBorder(0);
        table_common1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        table_common1.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        // These defaults apply only to cells added from a string or phrase. The four headings here
        // are explicit PdfPCell objects that set their own alignment and border.
        table_common1.getDefaultCell().setFixedHeight(40);

        PdfPCell cell1 = new PdfPCell(new Phrase("Test Name", subFont));
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell1.setBorder(0);
        table_common1.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase("Observation Result", subFont));
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell2.setBorder(0);
        table_common1.addCell(cell2);

        PdfPCell cell4 = new PdfPCell(new Phrase("Normal Range", subFont));
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell4.setBorder(0);
        table_common1.addCell(cell4);

        PdfPCell cell5 = new PdfPCell(new Phrase("Verification Comment(s)", subFont));
        cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell5.setBorder(0);
        table_common1.addCell(cell5);

        document.add(table_common1);
        dot_lines(document);
    }

    /**
     * Adds a dotted separator chunk after headings and detail blocks to mark off the sections of a
     * report.
     */
    private void dot_lines(Document document) throws DocumentException {
        DottedLineSeparator dottedLineSeparator1 = new DottedLineSeparator();
        // The ratio evaluates to about 113.8 and is passed as the separator's width percentage.
        dottedLineSeparator1.setPercentage(59500f / 523f);
        Chunk linebreak1 = new Chunk(dottedLineSeparator1);
        document.add(linebreak1);
    }

    /**
     * Builds a borderless, zero-padding cell in the 16-point bold font; it is used for the
     * department title and the signature labels.
     */
    public PdfPCell getCell(String text, int alignment) {
        PdfPCell cell = new PdfPCell(new Phrase(text, catFont));
        cell.setPadding(0);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * Same as getCell, but with the 14-point bold subFont, used for section headings.
     */
    public PdfPCell getCell_Sub_haeder(String text, int alignment) {
        PdfPCell cell = new PdfPCell(new Phrase(text, subFont));
        cell.setPadding(0);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * Same as getCell, but with the 14-point regular normalFont.
     */
    public PdfPCell getCell_normalFont(String text, int alignment) {
        PdfPCell cell = new PdfPCell(new Phrase(text, normalFont));
        cell.setPadding(0);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * Adds vertical space: one paragraph holding an empty title-font paragraph plus the requested
     * number of blank lines, so a call with 1 adds one blank line after the empty paragraph.
     */
    private void adding_preface(Document document, int line) throws DocumentException {
        Paragraph preface = new Paragraph();
        preface.add(new Paragraph("", catFont));
        preface.setAlignment(Element.ALIGN_CENTER);
        addEmptyLine(preface, line);
        document.add(preface);
    }

    /**
     * Appends one single-space paragraph per requested line; a count of zero or less adds none.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Page event that stamps text on each page as iText finishes it. It is registered on the
     * writer before the document opens, so the first page is covered too.
     */
    class MyFooter extends PdfPageEventHelper {
        String note = "Note:This is only professional opinion.However,the above findings have to be correlated with clinically and with other Relevant investigations for further management.";
        Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        /**
         * Draws straight onto the page content, outside the normal flow, so the text lands in the
         * margins without shifting the body.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Phrase header = new Phrase("", ffont);
            Paragraph note2 = new Paragraph("Note: The Lab reports and any other information provided through this App are for reference purposes only.");
            // x is the centre of the content area. With the default A4 page of 595 points and
            // 36-point margins, (559 - 36) / 2 + 36 = 297.5, the middle of the page. The header
            // phrase is empty and is placed 10 points above the top margin.
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    header,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.top() + 10, 0);

            // The disclaimer is centred 10 points below the bottom margin line, which is 26 points
            // from the page edge with the default margins.
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    note2,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }

    /**
     * Routes the hardware back key through onBackPressed, so both paths return to the lab menu the
     * same way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the default back handling, then starts Lab_Menu explicitly and finishes, so the menu
     * opens even when it was not the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Lab_Menu.class);
        startActivity(i);
        finish();
    }

    /**
     * Returns false after showing an alert when the record number is blank or the chosen date is
     * the text "Select". The number is checked first, so at most one alert shows.
     */
    private boolean validate() {

        boolean returnValue = true;
        if (ed_UHID_lab.getText().toString().trim().equals("")) {
            Utility.getAlertMsgEnter(LabReports_Observation.this, "MRDNO. ");
            returnValue = false;
        } else if (Selected_avail_date.equals("Select")) {
            Utility.getAlertMsgSelect(LabReports_Observation.this, "Date");
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Keeps the view it was attached to so that afterTextChanged can branch on its id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
            }
        }
    }

    /**
     * Fetches the report JSON for the chosen date, splits it by Type into three bean lists and
     * renders them into one PDF, which is then opened. The response travels from doInBackground to
     * onPostExecute through the response_pdf field, not through the returned value, which is
     * always null.
     */
    private class AsyncTask_call_LabReports extends
            AsyncTask<String, String, String> {

        /**
         * Starts empty, so if the request throws before assigning it, the parser below sees an
         * empty string. JSONArray rejects that, and the retry toast appears.
         */
        private String response_pdf = "";
        private ProgressDialog progressDialog;

        /**
         * Shows a spinner that cannot be cancelled, blocking input while the request runs on the
         * background thread.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(
                    LabReports_Observation.this);

            if (language_pref.equals("Telugu"))
                progressDialog.setMessage("నివేదికను లోడ్ చేస్తోంది..");
            else
                progressDialog.setMessage("Loading Report..");

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Builds the request body from MRDNO_lab, Selected_avail_date and imei, posts it, and
         * stores the raw text. Any exception leaves response_pdf empty.
         */
        @Override
        protected String doInBackground(String... args) {
            JSONObject jsonObj1 = null;
            try {

                // The loop body runs exactly once, for i equal to 1, producing a single JSON
                // object with three keys.
                for (int i = 1; i <= 1; i++) {
                    jsonObj1 = new JSONObject();
                    jsonObj1.put("MRDNO", MRDNO_lab);
                    jsonObj1.put("entdate", Selected_avail_date);
                    jsonObj1.put("imei", imei);
                }

                if (Utility.showLogs == 0) {
                    Log.i("jsonObj", jsonObj1 + "");
                }

                // The raw response text is kept exactly as returned; onPostExecute decides whether
                // it is error text or JSON.
                response_pdf = WsUtility.executePostHttps(Utility.urllabObservationPdfDetails, jsonObj1.toString().trim(), "POST");

                if (Utility.showLogs == 0) {
                    Log.i("response_pdf after url", response_pdf + "");
                }

            } catch (Exception e) {
                progressDialog.dismiss();
                return null;
            }
            // The dialog is dismissed on both exits here and is checked again in onPostExecute.
            progressDialog.dismiss();
            return null;
        }

        /**
         * Runs on the UI thread. It classifies the response text, parses the typed entries, then
         * writes and opens the PDF. Each failure path inside ends in an alert or a toast.
         */
        @Override
        protected void onPostExecute(String result) {
            // Guarded because doInBackground may already have dismissed the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                String[] response_pdf_array;
                // Only the text before the first colon is compared; for example,
                // "java.net.SocketTimeoutException: timeout" gives part1
                // "java.net.SocketTimeoutException". A JSON body also splits, but its first piece
                // matches none of the names, so the full response_pdf is parsed below. A null
                // response throws here and ends in the final catch.
                response_pdf_array = response_pdf.split(":");
                String part1 = response_pdf_array[0];

                if (Utility.showLogs == 0) {
                    Log.i("part1==", "" + part1);
                }

                // A response beginning with FileNotFoundException shows the technical-issue alert
                // in the chosen language.
                if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(LabReports_Observation.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    else
                        Utility.getAlertMsgEnter_TechnicalIssue(LabReports_Observation.this, "Technical Issue..Please try after some time");
                } else if (part1.equalsIgnoreCase("java.net.ConnectException") || part1.equalsIgnoreCase("java.net.SocketTimeoutException")) {
                    // A response beginning with ConnectException or SocketTimeoutException shows
                    // the weak-network alert.
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertMsgEnter_NetworkIssue_tel(LabReports_Observation.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    else
                        Utility.getAlertMsgEnter_NetworkIssue(LabReports_Observation.this, "Your network strength is weak, Please check it..");
                } else {
                    try {

                        // Any text that is not a JSON array, including an empty response, throws
                        // JSONException and ends in the retry toast.
                        JSONArray jsonarray = new JSONArray(response_pdf);
                        // An empty array is treated as no access: the else branch shows the
                        // unauthorized-user alert.
                        if (jsonarray.length() > 0) {
                            // Fresh lists are made on every response, so entries from an earlier
                            // date never mix into this report.
                            arraylabReportBean_HtmlFormat = new ArrayList<>();
                            arraylabReportBean_Common_NonHTML = new ArrayList<>();
                            arraylabReportBean_Repeat_NonHTML = new ArrayList<>();

                            // Placeholder beans give each of the three list setters below a target
                            // even when the response holds no entry of that Type.
                            lbc = new LabReports_Common_Bean();
                            lbh = new LabReportBean();
                            lbr = new Labreport_Repeat_Bean();

                            // Each element of the outer array must itself be an array of objects.
                            // A non-array element throws inside the inner try.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                if (Utility.showLogs == 0) {
                                    Log.i("jsonarray lenghth", "" + jsonarray.length());
                                    Log.i("jsonarray ", "" + jsonarray);
                                }
                                JSONArray jsonarray2;
                                try {
                                    jsonarray2 = jsonarray.getJSONArray(i);

                                    for (int j = 0; j < jsonarray2.length(); j++) {
                                        if (Utility.showLogs == 0) {
                                            Log.i("jsonarray2 lenghth", "" + jsonarray2.length());
                                            Log.i("jsonarray2 ", "" + jsonarray2);
                                        }
                                        // Each object must carry a Type key, or getString throws
                                        // and the whole report is abandoned. The Type comparison
                                        // ignores case, and entries matching none of the three
                                        // branches are skipped without error.
                                        JSONObject jsonobject = jsonarray2.getJSONObject(j);

                                        if (Utility.showLogs == 0) {
                                            Log.i("jsonobject ", "" + jsonobject);
                                            Log.i("Type ", "" + jsonobject.getString("Type"));
                                        }

                                        //----------------HtmlFormat------------------------------
                                        if (jsonobject.getString("Type").equalsIgnoreCase("HtmlFormat")) {
                                            // HtmlFormat entries hold the report body as HTML in
                                            // descriptive_contents. Their keys, like those of
                                            // common-NonHtml, end in a space and must match
                                            // exactly, or getString throws.
                                            lbh = new LabReportBean();

                                            lbh.set_reg_no(jsonobject.getString("patient_id "));
                                            lbh.set_daily_sampleno_str(jsonobject.getString("daily_sampleno_str "));
                                            lbh.set_descriptive_contents(jsonobject.getString("descriptive_contents "));
                                            // A JSON null reads back through getString as the text
                                            // "null", so that value is stored as an empty string.
                                            if (jsonobject.getString("verifyby ").equalsIgnoreCase("null"))
                                                lbh.set_verifyby("");
                                            else
                                                lbh.set_verifyby(jsonobject.getString("verifyby "));

                                            lbh.set_unit_incharge(jsonobject.getString("unit_incharge "));
                                            lbh.set_reportdate(jsonobject.getString("reportdate "));
                                            lbh.set_lab_id(jsonobject.getString("lab_id "));
                                            lbh.set_sample_received_time(jsonobject.getString("sample_received_time "));
                                            lbh.set_age(jsonobject.getString("age "));
                                            lbh.set_psex(jsonobject.getString("psex "));
                                            lbh.set_sample_type_desc(jsonobject.getString("sample_type_desc "));
                                            lbh.set_lab_name(jsonobject.getString("lab_name "));
                                            lbh.set_ward_name(jsonobject.getString("ward_name "));
                                            lbh.set_sample_collection_datetime(jsonobject.getString("sample_collection_datetime "));
                                            lbh.set_department(jsonobject.getString("department "));
                                            lbh.set_reg_date(jsonobject.getString("reg_date "));
                                            lbh.set_pname(jsonobject.getString("pname "));
                                            lbh.set_daily_sampleno(jsonobject.getString("daily_sampleno "));
                                            lbh.set_unit_name(jsonobject.getString("unit_name "));
                                            lbh.setSub_test_name(jsonobject.getString("sub_test_name "));

                                            arraylabReportBean_HtmlFormat.add(lbh);
                                        }
                                        //----------------common-NonHtml------------------------------
                                        else if (jsonobject.getString("Type").equalsIgnoreCase("common-NonHtml")) {
                                            // common-NonHtml entries carry the same patient and
                                            // sample fields as HtmlFormat but no sub_test_name.
                                            // Each becomes one section whose result rows come from
                                            // the Repeat-NonHtml list.
                                            lbc = new LabReports_Common_Bean();

                                            lbc.set_reg_no(jsonobject.getString("patient_id "));
                                            lbc.set_daily_sampleno_str(jsonobject.getString("daily_sampleno_str "));
                                            lbc.set_descriptive_contents(jsonobject.getString("descriptive_contents "));
                                            if (jsonobject.getString("verifyby ").equalsIgnoreCase("null"))
                                                lbc.set_verifyby("");
                                            else
                                                lbc.set_verifyby(jsonobject.getString("verifyby "));
                                            lbc.set_unit_incharge(jsonobject.getString("unit_incharge "));
                                            lbc.set_reportdate(jsonobject.getString("reportdate "));
                                            lbc.set_lab_id(jsonobject.getString("lab_id "));
                                            lbc.set_sample_received_time(jsonobject.getString("sample_received_time "));
                                            lbc.set_age(jsonobject.getString("age "));
                                            lbc.set_psex(jsonobject.getString("psex "));
                                            lbc.set_sample_type_desc(jsonobject.getString("sample_type_desc "));
                                            lbc.set_lab_name(jsonobject.getString("lab_name "));
                                            lbc.set_ward_name(jsonobject.getString("ward_name "));
                                            lbc.set_sample_collection_datetime(jsonobject.getString("sample_collection_datetime "));
                                            lbc.set_department(jsonobject.getString("department "));
                                            lbc.set_reg_date(jsonobject.getString("reg_date "));
                                            lbc.set_pname(jsonobject.getString("pname "));
                                            lbc.set_daily_sampleno(jsonobject.getString("daily_sampleno "));
                                            lbc.set_unit_name(jsonobject.getString("unit_name "));

                                            arraylabReportBean_Common_NonHTML.add(lbc);
                                        }
                                        //----------------Repeat-nonHTML------------------------------
                                        else if (jsonobject.getString("Type").equalsIgnoreCase("Repeat-NonHtml")) {
                                            // Repeat-NonHtml entries are result rows. Their keys
                                            // have no trailing space, unlike those of the two
                                            // types above.
                                            lbr = new Labreport_Repeat_Bean();

                                            lbr.setSub_test_name(jsonobject.getString("sub_test_name"));
                                            lbr.set_subtest_result(jsonobject.getString("subtest_result"));
                                            lbr.set_normal_upper_range(jsonobject.getString("normal_upper_range"));
                                            lbr.set_normal_lower_range(jsonobject.getString("normal_lower_range"));
                                            lbr.set_subtest_result_unit(jsonobject.getString("subtest_result_unit"));
                                            // A null verification comment is shown as "--" so the
                                            // result cell is never blank.
                                            if (jsonobject.getString("verification_comment").equalsIgnoreCase("null"))
                                                lbr.set_verification_comment("--");
                                            else
                                                lbr.set_verification_comment(jsonobject.getString("verification_comment"));

                                            arraylabReportBean_Repeat_NonHTML.add(lbr);
                                        }
                                    }

                                } catch (JSONException e) {
                                    // The exception is logged and rethrown, so the outer
                                    // JSONException handler shows the retry toast and no PDF is
                                    // started.
                                    Log.i("JSONException", "" + e);
                                    throw e;
                                }
                            }

                            if (Utility.showLogs == 0) {
                                Log.i("Bean_HtmlFormat", "" + arraylabReportBean_HtmlFormat.size());
                                Log.i("Bean_Common_NonHTML", "" + arraylabReportBean_Common_NonHTML.size());
                                Log.i("Bean_Repeat_NonHTML", "" + arraylabReportBean_Repeat_NonHTML.size());
                            }

                            // Each list is stored on the last bean of its kind, or on the
                            // placeholder from above when that kind had no entries.
                            lbh.setArray_list_html(arraylabReportBean_HtmlFormat);
                            lbc.set_array_list_commonl(arraylabReportBean_Common_NonHTML);
                            lbr.set_array_repeat_bean(arraylabReportBean_Repeat_NonHTML);

                            if (Utility.showLogs == 0) {
                                Log.i("labReportBeanHtFormat", "" + lbh);
                                Log.i("labReportBean_Common", "" + lbc);
                                Log.i("labreport_repeat_bean", "" + lbr);
                            }

                            // The lists are read back through the beans' getters for the two
                            // rendering loops.
                            ArrayList<LabReportBean> array_list_html = new ArrayList<>();
                            array_list_html = lbh.getArray_list_html();
                            Log.i("array_list_html_new", "" + array_list_html.size());

                            ArrayList<LabReports_Common_Bean> array_list_common = new ArrayList<>();
                            array_list_common = lbc.get_array_list_common();
                            Log.i("array_list_common_new", "" + array_list_common.size());

                            ArrayList<Labreport_Repeat_Bean> array_list_repeat = new ArrayList<>();
                            array_list_repeat = lbr.get_array_repeat_bean();
                            Log.i("array_list_repeat_new", "" + array_list_repeat.size());

                            //----pdf----

                            Document document = new Document();

                            try {
                                // Reports go to an app-private folder under getFilesDir(), the
                                // same folder openPDF reads from. mkdirs creates it on first use.
                                path = getFilesDir().getAbsolutePath() + "/SVIMSLabReports";
                                dir = new File(path);
                                if (dir.exists()) {
                                } else dir.mkdirs();

                                // FileOutputStream truncates an existing file of that name, so a
                                // second report made in the same instance replaces the first.
                                File file = new File(dir, filename + ".pdf");
                                FileOutputStream fOut = new FileOutputStream(file);
                                // The writer has to be bound to the document before open(). The
                                // page event is also set before open, so the footer is drawn on
                                // the first page as well.
                                PdfWriter writer = PdfWriter.getInstance(document, fOut);

                                writer.setPageEvent(new MyFooter());

                                document.open();

                                // One section per HtmlFormat entry, each starting on its own page.
                                // The 1-based counter is shifted down by one to index the list.
                                for (int i = 1; i <= array_list_html.size(); i++) {

                                    LabReportBean an = array_list_html.get(i - 1);

                                    if (Utility.showLogs == 0) {
                                        Log.i("an.get_lab_name", "" + an.get_lab_name());
                                    }

                                    // iText ignores newPage while the current page is still empty,
                                    // so the first section does not leave a blank first page.
                                    document.newPage();
                                    // The cast only holds when lab_header resolves to a bitmap
                                    // drawable. Otherwise, the exception leaves this loop for the
                                    // catch near the end, which closes the document and shows a
                                    // toast.
                                    Bitmap bmp = ((BitmapDrawable) getApplicationContext().getResources()
                                            .getDrawable(R.drawable.lab_header)).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 is ignored. The
                                    // bytes are then read by iText as its own Image.
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    byte[] bitmapData = stream.toByteArray();
                                    try {
                                        // A failure to build or add the banner only shows a toast;
                                        // the page continues without it.
                                        Image img = Image.getInstance(bitmapData);
                                        document.add(img);
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Image2 not found", Toast.LENGTH_SHORT).show();
                                    }

                                    //---titile of department---
                                    PdfPTable table_common4 = new PdfPTable(1);
                                    table_common4.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common4.setLockedWidth(true);
                                    table_common4.setWidthPercentage(100f);
                                    // Centred title, "Department Of" plus the lab name, in the
                                    // 16-point bold font.
                                    table_common4.addCell(getCell("Department Of " + an.get_lab_name(), Element.ALIGN_CENTER));
                                    document.add(table_common4);

                                    adding_preface(document, 1);
                                    //---titile of department ends---

                                    PdfPTable table_common = new PdfPTable(6);
                                    // Six columns take twelve cells in two rows: first the UHID,
                                    // MRDNO and Reg.Date label-value pairs, then the name label,
                                    // name, sex, age and two empty cells. The empty cells complete
                                    // the second row, since iText leaves out a row that is not
                                    // full.
                                    table_common.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common.setLockedWidth(true);

                                    // 1st cell
                                    PdfPCell cell1_common = new PdfPCell(new Phrase("UHID   : ", subFont));
                                    cell1_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common.setBorder(0);
                                    table_common.addCell(cell1_common);

                                    PdfPCell cell2_common = new PdfPCell(new Phrase(an.get_reg_no(), normalFont));
                                    cell2_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common.setBorder(0);
                                    table_common.addCell(cell2_common);

                                    PdfPCell cell3_common = new PdfPCell(new Phrase("MRDNO :", subFont));
                                    cell3_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3_common.setBorder(0);
                                    table_common.addCell(cell3_common);

                                    // Both the UHID and the MRDNO values come from get_reg_no,
                                    // which the parser fills from the "patient_id " key.
                                    PdfPCell cell4_common = new PdfPCell(new Phrase(an.get_reg_no(), normalFont));
                                    cell4_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell4_common.setBorder(0);
                                    table_common.addCell(cell4_common);

                                    PdfPCell cell5_common = new PdfPCell(new Phrase("Reg.Date:", subFont));
                                    cell5_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell5_common.setBorder(0);
                                    table_common.addCell(cell5_common);

                                    PdfPCell cell6_common = new PdfPCell(new Phrase(an.get_reg_date(), normalFont));
                                    cell6_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell6_common.setBorder(0);
                                    table_common.addCell(cell6_common);

                                    //-------------------
                                    PdfPCell cell7_common = new PdfPCell(new Phrase("Patients Name:", subFont));
                                    cell7_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell7_common.setBorder(0);
                                    table_common.addCell(cell7_common);

                                    PdfPCell cell8_common = new PdfPCell(new Phrase(an.get_pname(), normalFont));
                                    cell8_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell8_common.setBorder(0);
                                    table_common.addCell(cell8_common);

                                    // Sex and age each get a trailing " ," so they read as a list
                                    // after the name, for example "F ," and "34 ,".
                                    PdfPCell cell9_common = new PdfPCell(new Phrase(an.get_psex() + " ,", normalFont));
                                    cell9_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell9_common.setBorder(0);
                                    table_common.addCell(cell9_common);

                                    PdfPCell cell10_common = new PdfPCell(new Phrase(an.get_age() + " ,", normalFont));
                                    cell10_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell10_common.setBorder(0);
                                    table_common.addCell(cell10_common);

                                    PdfPCell cell11_common = new PdfPCell(new Phrase(""));
                                    cell11_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell11_common.setBorder(0);
                                    table_common.addCell(cell11_common);

                                    PdfPCell cell12_common = new PdfPCell(new Phrase(""));
                                    cell12_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell12_common.setBorder(0);
                                    table_common.addCell(cell12_common);

                                    // Each block of patient or sample details is closed by a
                                    // dotted rule.
                                    document.add(table_common);
                                    dot_lines(document);

                                    //common-4
                                    PdfPTable table_common3 = new PdfPTable(4);
                                    // Four columns hold two label-value pairs per row, so these
                                    // twelve cells form three rows: department and collection
                                    // date, lab and unit, then report date and ward.
                                    table_common3.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common3.setLockedWidth(true);

                                    //1st CELL
                                    PdfPCell cell1_common3 = new PdfPCell(new Phrase("Department :", subFont));
                                    cell1_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common3.setBorder(0);
                                    table_common3.addCell(cell1_common3);

                                    PdfPCell cell2_common3 = new PdfPCell(new Phrase(an.get_department(), normalFont));
                                    cell2_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common3.setBorder(0);
                                    table_common3.addCell(cell2_common3);

                                    //3rd - case
                                    PdfPCell cell3_common3 = new PdfPCell(new Phrase("Sample Collection Date:", subFont));
                                    cell3_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3_common3.setBorder(0);
                                    table_common3.addCell(cell3_common3);

                                    PdfPCell cell4_common3 = new PdfPCell(new Phrase(an.get_sample_collection_datetime(), normalFont));
                                    cell4_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell4_common3.setBorder(0);
                                    table_common3.addCell(cell4_common3);

                                    //5th - case
                                    PdfPCell cell5_common3 = new PdfPCell(new Phrase("Lab Name :", subFont));
                                    cell5_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell5_common3.setBorder(0);
                                    table_common3.addCell(cell5_common3);

                                    PdfPCell cell6_common3 = new PdfPCell(new Phrase(an.get_lab_name(), normalFont));
                                    cell6_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell6_common3.setBorder(0);
                                    table_common3.addCell(cell6_common3);

                                    //7th- case
                                    PdfPCell cell7_common3 = new PdfPCell(new Phrase("Unit Name(UNIT Incharge) :", subFont));
                                    cell7_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell7_common3.setBorder(0);
                                    table_common3.addCell(cell7_common3);

                                    // Unit name and unit in-charge share one cell, joined by a
                                    // space.
                                    PdfPCell cell8_common3 = new PdfPCell(new Phrase(an.get_unit_name() + " " + an.get_unit_incharge(), normalFont));
                                    cell8_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell8_common3.setBorder(0);
                                    table_common3.addCell(cell8_common3);

                                    //9th- case
                                    PdfPCell cell9_common3 = new PdfPCell(new Phrase("Report Generated Date: ", subFont));
                                    cell9_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell9_common3.setBorder(0);
                                    table_common3.addCell(cell9_common3);

                                    // This value phrase gets no font argument, so it uses iText's
                                    // default font rather than normalFont.
                                    PdfPCell cell10_common3 = new PdfPCell(new Phrase(an.get_reportdate()));
                                    cell10_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell10_common3.setBorder(0);
                                    table_common3.addCell(cell10_common3);

                                    //11th- case
                                    PdfPCell cell11_common3 = new PdfPCell(new Phrase("Ward Name :", subFont));
                                    cell11_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell11_common3.setBorder(0);
                                    table_common3.addCell(cell11_common3);

                                    PdfPCell cell12_common3 = new PdfPCell(new Phrase(an.get_ward_name(), normalFont));
                                    cell12_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell12_common3.setBorder(0);
                                    table_common3.addCell(cell12_common3);

                                    document.add(table_common3);
                                    dot_lines(document);

                                    //sample details
                                    PdfPTable table_common2 = new PdfPTable(2);
                                    // Two columns and one row: the label, then the sample type
                                    // joined to the sample number string.
                                    table_common2.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common2.setLockedWidth(true);

                                    //1st cell
                                    PdfPCell cell1_common4 = new PdfPCell(new Phrase("Sample Details :", subFont));
                                    cell1_common4.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common4.setBorder(0);
                                    table_common2.addCell(cell1_common4);

                                    PdfPCell cell2_common4 = new PdfPCell(new Phrase(an.get_sample_type_desc() + " " + an.get_daily_sampleno_str(), normalFont));
                                    cell2_common4.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common4.setBorder(0);
                                    table_common2.addCell(cell2_common4);

                                    document.add(table_common2);
                                    dot_lines(document);

                                    // The heading names the sub-test that this HTML body belongs
                                    // to.
                                    sample_header(document, "Report for " + an.getSub_test_name());

                                    //html parse; a body that fails to parse ends in the catch below
                                    String content = an.get_descriptive_contents();
                                    // HTMLWorker adds the parsed HTML elements straight into the
                                    // document at the current position, so the body appears
                                    // between the heading above and the signature rows below.
                                    HTMLWorker htmlWorker = new HTMLWorker(document);
                                    htmlWorker.parse(new StringReader(content));
                                    adding_preface(document, 1);

                                    // Two two-column rows: first the signature labels aligned left
                                    // and right, then a row of empty cells that leaves space
                                    // beneath them.
                                    PdfPTable table_verifiedBy = new PdfPTable(2);
                                    table_verifiedBy.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_verifiedBy.setLockedWidth(true);
                                    table_verifiedBy.setWidthPercentage(100f);

                                    table_verifiedBy.addCell(getCell("Verified By", Element.ALIGN_LEFT));
                                    table_verifiedBy.addCell(getCell("Lab In-charge", Element.ALIGN_RIGHT));
                                    document.add(table_verifiedBy);

                                    PdfPTable table_verifiedBy1 = new PdfPTable(2);
                                    table_verifiedBy1.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_verifiedBy1.setLockedWidth(true);
                                    table_verifiedBy1.setWidthPercentage(100f);

                                    table_verifiedBy1.addCell(getCell("", Element.ALIGN_LEFT));
                                    table_verifiedBy1.addCell(getCell("", Element.ALIGN_RIGHT));
                                    document.add(table_verifiedBy1);
                                    //notes - NOTES- notes

                                    PdfPTable table_notes = new PdfPTable(1);
                                    // One-column notes table, placed after a one-line gap.
                                    table_notes.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_notes.setLockedWidth(true);
                                    adding_preface(document, 1);

                                    PdfPCell cell1_notes = new PdfPCell(new Phrase("1. This Report is only an Aid to Clinical Decision.", normalFont));
                                    cell1_notes.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_notes.setBorder(0);
                                    table_notes.addCell(cell1_notes);

                                    PdfPCell cell2_notes = new PdfPCell(new Phrase("2. Contact Lab In-charge for any Clarifications.", normalFont));
                                    cell2_notes.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_notes.setBorder(0);
                                    table_notes.addCell(cell2_notes);
                                    document.add(table_notes);
                                }

                                // One section per common-NonHtml entry, following the HTML
                                // sections in the same document and built with the same heading
                                // blocks.
                                for (int i = 1; i <= array_list_common.size(); i++) {

                                    LabReports_Common_Bean cn = array_list_common.get(i - 1);

                                    if (Utility.showLogs == 0) {
                                        Log.i("cn.get_lab_name", "" + cn.get_lab_name());
                                    }

                                    document.newPage();
                                    Bitmap bmp = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.lab_header)).getBitmap();
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    byte[] bitmapData = stream.toByteArray();
                                    try {
                                        Image img = Image.getInstance(bitmapData);
                                        document.add(img);
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Image2 not found", Toast.LENGTH_SHORT).show();
                                    }

                                    //---titile of department---
                                    PdfPTable table_common4 = new PdfPTable(1);
                                    table_common4.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common4.setLockedWidth(true);
                                    table_common4.setWidthPercentage(100f);
                                    table_common4.addCell(getCell("Department Of " + cn.get_lab_name(), Element.ALIGN_CENTER));
                                    document.add(table_common4);

                                    adding_preface(document, 1);
                                    //---titile of department ends---

                                    PdfPTable table_common = new PdfPTable(6);
                                    table_common.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common.setLockedWidth(true);

                                    // 1st cell
                                    PdfPCell cell1_common = new PdfPCell(new Phrase("UHID   : ", subFont));
                                    cell1_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common.setBorder(0);
                                    table_common.addCell(cell1_common);

                                    PdfPCell cell2_common = new PdfPCell(new Phrase(cn.get_reg_no(), normalFont));
                                    cell2_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common.setBorder(0);
                                    table_common.addCell(cell2_common);

                                    PdfPCell cell3_common = new PdfPCell(new Phrase("MRDNO :", subFont));
                                    cell3_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3_common.setBorder(0);
                                    table_common.addCell(cell3_common);

                                    PdfPCell cell4_common = new PdfPCell(new Phrase(cn.get_reg_no(), normalFont));
                                    cell4_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell4_common.setBorder(0);
                                    table_common.addCell(cell4_common);

                                    PdfPCell cell5_common = new PdfPCell(new Phrase("Reg.Date:", subFont));
                                    cell5_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell5_common.setBorder(0);
                                    table_common.addCell(cell5_common);

                                    PdfPCell cell6_common = new PdfPCell(new Phrase(cn.get_reg_date(), normalFont));
                                    cell6_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell6_common.setBorder(0);
                                    table_common.addCell(cell6_common);

                                    //-------------------
                                    PdfPCell cell7_common = new PdfPCell(new Phrase("Patients Name:", subFont));
                                    cell7_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell7_common.setBorder(0);
                                    table_common.addCell(cell7_common);

                                    PdfPCell cell8_common = new PdfPCell(new Phrase(cn.get_pname(), normalFont));
                                    cell8_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell8_common.setBorder(0);
                                    table_common.addCell(cell8_common);

                                    PdfPCell cell9_common = new PdfPCell(new Phrase(cn.get_psex() + " ,", normalFont));
                                    cell9_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell9_common.setBorder(0);
                                    table_common.addCell(cell9_common);

                                    PdfPCell cell10_common = new PdfPCell(new Phrase(cn.get_age() + " ,", normalFont));
                                    cell10_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell10_common.setBorder(0);
                                    table_common.addCell(cell10_common);

                                    PdfPCell cell11_common = new PdfPCell(new Phrase(""));
                                    cell11_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell11_common.setBorder(0);
                                    table_common.addCell(cell11_common);

                                    PdfPCell cell12_common = new PdfPCell(new Phrase(""));
                                    cell12_common.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell12_common.setBorder(0);
                                    table_common.addCell(cell12_common);

                                    document.add(table_common);
                                    dot_lines(document);

                                    //common-4
                                    PdfPTable table_common3 = new PdfPTable(4);
                                    table_common3.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common3.setLockedWidth(true);

                                    //1st CELL
                                    PdfPCell cell1_common3 = new PdfPCell(new Phrase("Department :", subFont));
                                    cell1_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common3.setBorder(0);
                                    table_common3.addCell(cell1_common3);

                                    PdfPCell cell2_common3 = new PdfPCell(new Phrase(cn.get_department(), normalFont));
                                    cell2_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common3.setBorder(0);
                                    table_common3.addCell(cell2_common3);

                                    //3rd - case
                                    PdfPCell cell3_common3 = new PdfPCell(new Phrase("Sample Collection Date:", subFont));
                                    cell3_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3_common3.setBorder(0);
                                    table_common3.addCell(cell3_common3);

                                    PdfPCell cell4_common3 = new PdfPCell(new Phrase(cn.get_sample_collection_datetime(), normalFont));
                                    cell4_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell4_common3.setBorder(0);
                                    table_common3.addCell(cell4_common3);

                                    //5th - case
                                    PdfPCell cell5_common3 = new PdfPCell(new Phrase("Lab Name :", subFont));
                                    cell5_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell5_common3.setBorder(0);
                                    table_common3.addCell(cell5_common3);

                                    PdfPCell cell6_common3 = new PdfPCell(new Phrase(cn.get_lab_name(), normalFont));
                                    cell6_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell6_common3.setBorder(0);
                                    table_common3.addCell(cell6_common3);

                                    //7th- case
                                    PdfPCell cell7_common3 = new PdfPCell(new Phrase("Unit Name(UNIT Incharge) :", subFont));
                                    cell7_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell7_common3.setBorder(0);
                                    table_common3.addCell(cell7_common3);

                                    PdfPCell cell8_common3 = new PdfPCell(new Phrase(cn.get_unit_name() + " " + cn.get_unit_incharge(), normalFont));
                                    cell8_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell8_common3.setBorder(0);
                                    table_common3.addCell(cell8_common3);

                                    //9th- case
                                    PdfPCell cell9_common3 = new PdfPCell(new Phrase("Report Generated Date: ", subFont));
                                    cell9_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell9_common3.setBorder(0);
                                    table_common3.addCell(cell9_common3);

                                    PdfPCell cell10_common3 = new PdfPCell(new Phrase(cn.get_reportdate()));
                                    cell10_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell10_common3.setBorder(0);
                                    table_common3.addCell(cell10_common3);

                                    //11th- case
                                    PdfPCell cell11_common3 = new PdfPCell(new Phrase("Ward Name :", subFont));
                                    cell11_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell11_common3.setBorder(0);
                                    table_common3.addCell(cell11_common3);

                                    PdfPCell cell12_common3 = new PdfPCell(new Phrase(cn.get_ward_name(), normalFont));
                                    cell12_common3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell12_common3.setBorder(0);
                                    table_common3.addCell(cell12_common3);

                                    document.add(table_common3);
                                    dot_lines(document);

                                    //sample details
                                    PdfPTable table_common2 = new PdfPTable(2);
                                    table_common2.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common2.setLockedWidth(true);

                                    //1st cell
                                    PdfPCell cell1_common4 = new PdfPCell(new Phrase("Sample Details :", subFont));
                                    cell1_common4.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_common4.setBorder(0);
                                    table_common2.addCell(cell1_common4);

                                    PdfPCell cell2_common4 = new PdfPCell(new Phrase(cn.get_sample_type_desc() + " " + cn.get_daily_sampleno_str(), normalFont));
                                    cell2_common4.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_common4.setBorder(0);
                                    table_common2.addCell(cell2_common4);

                                    document.add(table_common2);
                                    dot_lines(document);

                                    // Column headings for the result rows that follow.
                                    result_table_4_col(document);

                                    //common-3-result-table
                                    PdfPTable table_common2_result = new PdfPTable(4);
                                    // The default-cell settings apply to every addCell(String)
                                    // call below, so each result cell is borderless, left-aligned,
                                    // vertically centred and fixed at 40 points high.
                                    table_common2_result.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_common2_result.setLockedWidth(true);
                                    table_common2_result.getDefaultCell().setBorder(0);
                                    table_common2_result.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                                    table_common2_result.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
                                    table_common2_result.getDefaultCell().setFixedHeight(40);

                                    // Every Repeat-NonHtml row is written under each
                                    // common-NonHtml section, with no per-section filter; with two
                                    // common entries, the same rows appear in both sections.
                                    for (int j = 1; j <= array_list_repeat.size(); j++) {

                                        // Four cells per row keep the four-column table aligned.
                                        // For example, with sub_test_name "Sodium", result "140",
                                        // unit "mmol/L", lower "135" and upper "145", the cells
                                        // read "Sodium", "140 mmol/L", "135 - 145 mmol/L", and
                                        // then the comment or "--".
                                        Labreport_Repeat_Bean rn = array_list_repeat.get(j - 1);


                                        if (Utility.showLogs == 0) {
                                            Log.i("rn.getSub_test_name", "" + rn.getSub_test_name());
                                        }

                                        //Case-1- column-1
                                        table_common2_result.addCell(rn.getSub_test_name());

                                        //Case-2- column-2 subtest_result  +  unit
                                        table_common2_result.addCell(rn.get_subtest_result() + " " + rn.get_subtest_result_unit());

                                        //Case-3- column-3 normal lower range + "-" + normal upper range + unit
                                        table_common2_result.addCell(rn.get_normal_lower_range() + " - " + rn.get_normal_upper_range() + " " + rn.get_subtest_result_unit());

                                        //Case-4- column-4 verification comment
                                        table_common2_result.addCell(rn.get_verification_comment());

                                    }
                                    // The result table is added once, after all its rows are in
                                    // place.
                                    document.add(table_common2_result);

                                    adding_preface(document, 1);
                                    if (Utility.showLogs == 0) {
                                        Log.i("cn.get_verifyby()", "" + cn.get_verifyby());
                                    }

                                    // The same signature rows and notes as in the HTML sections.
                                    PdfPTable table_verifiedByone = new PdfPTable(2);
                                    table_verifiedByone.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_verifiedByone.setLockedWidth(true);
                                    table_verifiedByone.setWidthPercentage(100f);

                                    table_verifiedByone.addCell(getCell("Verified By", Element.ALIGN_LEFT));
                                    table_verifiedByone.addCell(getCell("Lab In-charge", Element.ALIGN_RIGHT));
                                    document.add(table_verifiedByone);

                                    PdfPTable table_verifiedBy1one = new PdfPTable(2);
                                    table_verifiedBy1one.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_verifiedBy1one.setLockedWidth(true);
                                    table_verifiedBy1one.setWidthPercentage(100f);

                                    table_verifiedBy1one.addCell(getCell("", Element.ALIGN_LEFT));
                                    table_verifiedBy1one.addCell(getCell("", Element.ALIGN_RIGHT));
                                    document.add(table_verifiedBy1one);
                                    adding_preface(document, 1);

                                    //notes - NOTES- notes

                                    PdfPTable table_notesone = new PdfPTable(1);
                                    table_notesone.setTotalWidth(PageSize.A4.getWidth() - 40);
                                    table_notesone.setLockedWidth(true);

                                    PdfPCell cell1_notesone = new PdfPCell(new Phrase("1. This Report is only an Aid to Clinical Decision.", normalFont));
                                    cell1_notesone.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell1_notesone.setBorder(0);
                                    table_notesone.addCell(cell1_notesone);

                                    PdfPCell cell2_notesone = new PdfPCell(new Phrase("2. Contact Lab In-charge for any Clarifications.", normalFont));
                                    cell2_notesone.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell2_notesone.setBorder(0);
                                    table_notesone.addCell(cell2_notesone);
                                    document.add(table_notesone);


                                }
                                // Closing finishes writing the PDF, which must happen before the
                                // viewer is asked to open it.
                                document.close();
                                // The name and folder passed here match the file written above.
                                openPDF(filename + ".pdf", "SVIMSLabReports");

                            } catch (Exception e) {
                                // Any failure while building the PDF closes the document so the
                                // writer lets go of the file, shows a toast, and skips opening the
                                // viewer.
                                document.close();
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // An empty JSON array is read as the user having no access to this
                            // report.
                            if (language_pref.equals("Telugu"))
                                Utility.getAlertMsg_not_avail_tel(LabReports_Observation.this, "మీరు ఈ నివేదికను వీక్షించడానికి అనధికార వినియోగదారుడు");
                            else
                                Utility.getAlertMsg_not_avail(LabReports_Observation.this, "You are an unauthorized user to view this report");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, a missing key or a non-array element lands here with the
                        // retry toast.
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any other exception, such as a null response, shows the no-reports alert in the
                // chosen language.
                if (language_pref.equals("Telugu"))
                    Utility.getAlertMsg_not_avail_tel(LabReports_Observation.this, "ప్రయోగశాల నివేదికలు ఏవీ లేవు");
                else
                    Utility.getAlertMsg_not_avail(LabReports_Observation.this, "No lab reports found");
            }
        }
    }

    /**
     * Fetches the examination dates for MRDNO_lab and shows them in the grid. Like the report
     * task, it passes the response through a field and always returns null.
     */
    private class Appointment_Taken_Dates extends
            AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        private String response_dates = "";

        /**
         * Non-cancellable spinner while the dates request runs.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(
                    LabReports_Observation.this);

            if (language_pref.equals("Telugu"))
                progressDialog.setMessage("నియామకం తీసుకున్న తేదీలు లోడ్ అవుతున్నాయి..");
            else
                progressDialog.setMessage("Loading Appointment Taken Dates..");

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Posts a JSON body holding only MRDNO and imei. An exception leaves response_dates empty,
         * which then fails JSON parsing and gives the retry toast.
         */
        @Override
        protected String doInBackground(String... args) {
            JSONObject jsonObj1 = null;
            try {

                // Runs exactly once, building a two-key object.
                for (int i = 1; i <= 1; i++) {
                    jsonObj1 = new JSONObject();
                    jsonObj1.put("MRDNO", MRDNO_lab);
                    jsonObj1.put("imei", imei);
                }
                if (Utility.showLogs == 0) {
                    Log.i("jsonObj", jsonObj1 + "");
                }

                response_dates = WsUtility.executePostHttps(Utility.urllabObservationDateDetails, jsonObj1.toString().trim(), "POST");

                if (Utility.showLogs == 0) {
                    Log.i("response_dates", response_dates + "");
                }

            } catch (Exception e) {
                progressDialog.dismiss();
                return null;
            }
            progressDialog.dismiss();
            return null;
        }

        /**
         * Classifies the response with the same colon-prefix check as the report task, then parses
         * the dates into the two lists and rebuilds the grid.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                String[] response_date_array;
                // A JSON body whose dates contain colons still splits here, but its first piece
                // never equals an exception name, so the full text is parsed below.
                response_date_array = response_dates.split(":");
                String part1 = response_date_array[0];
                if (Utility.showLogs == 0) {
                    Log.i("part1==", "" + part1);
                }
                if (part1.equalsIgnoreCase("java.io.FileNotFoundException")) {
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertMsgEnter_TechnicalIssue_tel(LabReports_Observation.this, "సాంకేతిక సమస్య....దయచేసి కొంత సమయం తర్వాత ప్రయత్నించండి");
                    else
                        Utility.getAlertMsgEnter_TechnicalIssue(LabReports_Observation.this, "Technical Issue..Please try after some time");
                } else if (part1.equalsIgnoreCase("java.net.ConnectException") || part1.equalsIgnoreCase("java.net.SocketTimeoutException")) {
                    if (language_pref.equals("Telugu"))
                        Utility.getAlertMsgEnter_NetworkIssue_tel(LabReports_Observation.this, "మీ నెట్వర్క్ బలహీనంగా ఉంది,మళ్లీ ప్రయత్నించండి ..");
                    else
                        Utility.getAlertMsgEnter_NetworkIssue(LabReports_Observation.this, "Your network strength is weak, Please check it..");
                } else {
                    try {

                        // Expects an array of objects, each with an ExaminationDates string.
                        JSONArray jsonarray = new JSONArray(response_dates);

                        // A non-empty array replaces both date lists before the grid is refreshed.
                        if (jsonarray.length() > 0) {

                            list_avail_dates = new ArrayList<String>();
                            list_avail_dates_trim = new ArrayList<String>();
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                if (Utility.showLogs == 0) {
                                    Log.i(" jsonarray.length()====", "" + jsonarray.length());
                                }

                                // The raw value is kept unchanged in list_avail_dates for the
                                // report request.
                                String x = jsonobject.getString("ExaminationDates");

                                // date part as yyyy-MM-dd, shown reversed as dd-MM-yyyy
                                String[] splited2 = x.split("\\s+");
                                // If the date part has fewer than three hyphen-separated pieces,
                                // indexing the parts throws ArrayIndexOutOfBoundsException. The
                                // JSONException catch does not handle that, so it ends in the
                                // outer no-reports alert.
                                splited2 = splited2[0].split("-");

                                if (Utility.showLogs == 0) {
                                    Log.i("splited2[0]", splited2[0]);
                                    Log.i("splited2[1]", splited2[1]);
                                    Log.i("splited2[2]", splited2[2]);
                                }
                                // Both lists get one entry per object, in the same order, so a
                                // grid position maps to the matching raw date.
                                list_avail_dates_trim.add(splited2[2] + "-" + splited2[1] + "-" + splited2[0]);
                                list_avail_dates.add(x);

                            }

                            linear_dates.setVisibility(View.VISIBLE);
                            // A new adapter is set on each successful response, so the grid always
                            // reflects the latest lists.
                            gridview.setAdapter(new ImageAdapter(LabReports_Observation.this));
                        } else {
                            // With no dates, the grid is hidden and an alert is shown; its English
                            // text reads as a no-reports message.
                            linear_dates.setVisibility(View.GONE);
                            if (language_pref.equals("Telugu"))
                                Utility.getAlertMsg_not_avail_tel(LabReports_Observation.this, "నియామకం తేదీలు అందుబాటులో లేవు");
                            else
                                Utility.getAlertMsg_not_avail(LabReports_Observation.this, "No lab reports found");
                        }
                    } catch (JSONException e) {
                        // Invalid JSON, or an object without ExaminationDates, lands here.
                        Toast.makeText(getApplicationContext(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                // Other failures, including a null response, show the no-reports alert.
                if (language_pref.equals("Telugu"))
                    Utility.getAlertMsg_not_avail_tel(LabReports_Observation.this, "ప్రయోగశాల నివేదికలు ఏవీ లేవు");
                else
                    Utility.getAlertMsg_not_avail(LabReports_Observation.this, "No lab reports found");
            }
        }
    }

    /**
     * Supplies one text cell per available date. It reads the activity's two date lists directly,
     * so they must be filled before setAdapter is called.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }


        /**
         * The count comes from the raw list; the display list has the same length because both
         * grow together.
         */
        public int getCount() {
            return list_avail_dates.size();
        }

        /**
         * getItem and getItemId return fixed values; the grid click listener indexes
         * list_avail_dates by position instead of using them.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new TextView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled view when the grid provides one, so the styling set below is
            // applied only once per created cell.
            TextView textView;
            if (convertView == null) {
                textView = new TextView(mContext);
                // Cells are 120 pixels wide, in raw pixels rather than density-independent units,
                // and as tall as their text.
                textView.setLayoutParams(new AbsListView.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(Color.parseColor("#292b40"));
                textView.setBackgroundResource(R.drawable.rounded_new_bg);

            } else {
                textView = (TextView) convertView;
            }

            // Text is set on every call, recycled views included, so each cell shows the date at
            // its current position.
            textView.setText(list_avail_dates_trim.get(position));
            return textView;
        }
    }

}
