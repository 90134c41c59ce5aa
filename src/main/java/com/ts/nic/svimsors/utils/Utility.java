/*
 * Holds static helpers shared across the app's screens. Endpoint URLs are built once, when the
 * class loads, by appending fixed paths to the api base. The many getAlert* wrappers only compose
 * a title and a message. They hand these to showAlertDialog, whose button reads "OK", or, for most
 * Telugu variants, to showAlertDialog_tel; both show a non-cancelable dialog. The remaining
 * helpers are independent: a connectivity check, a zero-padding formatter, an exit dialog, an
 * identifier, hex-pair decoding, and regex validators for mobile numbers, addresses and names.
 */
package com.ts.nic.svimsors.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ts.nic.svimsors.R;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    public static int showLogs = 1;

    /**
     * Ten digits whose first is 7, 8 or 9: "9876543210" passes, while "6876543210" and the
     * nine-digit "987654321" fail.
     */
    private static final String MOBILENUMBER_PATTERN = "^[7-9][0-9]{9}$";

    // Scheme and host of the hospital API; the system property svims.api points the app elsewhere.
    private static String api = System.getProperty("svims.api", "https://hospital-api.example");

    /**
     * These are concatenated at class load, so svims.api must be set before Utility is first
     * touched; the fields are public and non-final, so any caller can also reassign them.
     */
    public static String urlRevisit = api + "/ghmc/svims/rePeat_PatientAppintment/postURL";
    public static String urlRevisit_slots = api + "/ghmc/svims/SlotCheckAvailabilityRepeat/postURL";
    public static String urlRevisit_dates = api + "/ghmc/svims/MobileAppintmentDates_Repeat/postURL";
    public static String urlRevisit_Confirm = api + "/ghmc/svims/Repeat_mobilAppintment_conform/postURL";

    public static String urlRegistration = api + "/ghmc/svims/tr_mobilAppintment/postURL";
    public static String urlSlotCheckAvailability = api + "/ghmc/svims/SlotCheckAvailability/postURL";
    public static String  urlMobileAppintmentDates= api + "/ghmc/svims/MobileAppintmentDates/postURL";
    public static String urlMyappointments = api + "/ghmc/svims/Myappointments/postURL";

    //labReportURLs
    public static String urlVersion = api + "/ghmc/svims/Forceupdateversion/postURL";

    public  static  String urllabObservationPdfDetails= api + "/ghmc/svims/labObservationPdfDetails/postURL";
    public static String urllabObservationDateDetails = api + "/ghmc/svims/labObservationDateDetails/postURL";

    public static  String urllabRadiologyReportDateDetails= api + "/ghmc/svims/RadiologyReportDateDetails/postURL" ;
    public static  String urllabRadilogyPdfDetails= api + "/ghmc/svims/RadiologyReportPdf/postURL" ;


    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * array is null or no entry is CONNECTED. It checks link state only and contacts no server.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Any value below 10 gets one leading zero, negatives included: 7 gives "07", 12 gives "12",
     * and -3 gives "0-3".
     */
    public static String pad(final int dp) {
        return dp >= 10 ? String.valueOf(dp) : "0" + String.valueOf(dp);
    }

    /**
     * serviceName is both the title and the end of the message: "Internet" yields the title
     * "Internet" and the text "Please Check Your Internet".
     */
    public static void getAlertNetNotConneccted(Context ctx, String serviceName) {
        showAlertDialog(ctx, "" + serviceName,
                "Please Check Your " + serviceName, false);

    }

    /**
     * For "Gender" the title reads "Gender not selected" and the text "Please Select Gender".
     */
    public static void getAlertMsgSelect(Context ctx, String fieldName) {
        showAlertDialog(ctx, fieldName + " not selected", "Please Select " + fieldName, false);

    }
    public static void getAlertRevisit_not_allowed(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Info", " " +fieldName, false);

    }

    public static void getAlertMsgVAlidMobileNo(Context ctx, String fieldName) {
        showAlertDialog(ctx, fieldName + " not valid", "Please Enter Valid " + fieldName, false);

    }

    public static void getAlertMsgEnter(Context ctx, String fieldName) {
        showAlertDialog(ctx, fieldName + " empty", "Please Enter " + fieldName, false);

    }

    /**
     * The caller supplies the rest of the sentence, which is appended after "Oops! There is some
     * ".
     */
    public static void getAlertMsgEnter_TechnicalIssue(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Technical Issue", "Oops! There is some " +fieldName, false);

    }

    public static void getAlertMsgEnter_Transaction_fail(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Transaction Failed..", "Oops! Your " +fieldName, false);

    }

    public static void getAlertMsgEnter_NetworkIssue(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Network Issue", "" +fieldName, false);

    }

    /**
     * fieldName plays no part here; the message is fixed.
     */
    public static void getAlertRevisit_data_fail(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Info", "You entered wrong MRDNO / Mobile Number..Please check it..", false);

    }

    public static void getAlertMsgEnter_Registartion_fail(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Info", "Registration Failed.." + fieldName, false);

    }
    /**
     * Shows fieldName verbatim under the "Info" title; Terms_Conditions uses it for the
     * unticked-checkbox reminder in both languages.
     */
    public static void getAlertMsg_not_avail(Context ctx, String fieldName) {
        showAlertDialog(ctx, "Info", "" + fieldName, false);

    }
    /**
     * status picks the icon: null shows none, true shows the success drawable, and false shows the
     * fail drawable, which every English wrapper here passes. With setCancelable(false) the dialog
     * closes only through OK, whose handler cancels it. The context should be an Activity, since
     * the dialog needs a window to attach to.
     */
    public static void showAlertDialog(Context context,
                                       String title,
                                       String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (status != null)
            builder.setIcon((status) ? R.drawable.success : R.drawable.fail);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Passes true, so the success icon shows; getAlertMsgUploadCompleted_tel does the same.
     */
    public static void getSucessMessage_tel(Context ctx, String m) {
        showAlertDialog_tel(ctx, "సందేశం ", "" + m, true);
    }

    public static void getAlertRevisit_not_allowed_tel(Context ctx, String m) {
        showAlertDialog(ctx, "సందేశం", " " + m, false);
    }

    /**
     * prefix is appended straight after the fixed text, with no separator.
     */
    public static void getAlertMsgUploadCompleted_tel(Context ctx, String prefix) {
        showAlertDialog_tel(ctx, "విజయం ", "రికార్డ్లు అప్లోడ్ చేయబడ్డాయి" + prefix, true);
    }

    public static void getAlertNetNotConneccted_tel(Context ctx, String serviceName) {

        showAlertDialog_tel(ctx, "" + serviceName, "దయచేసి మీ యొక్క  " + serviceName + " చెక్ చెసుకొండి", false);

    }

    public static void getAlertMsgSelect_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, fieldName + " ఎంపిక చేయబడలేదు", "దయచేసి ఎంచుకోండి " + fieldName, false);

    }

    public static void getAlertCheck_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, fieldName + " ", "దయచేసి " + fieldName + " చెక్ చెసుకొండి ", false);

    }

    public static void getAlertMsgVAlidMobileNo_tel(Context ctx, String fieldName) {

        showAlertDialog_tel(ctx, fieldName + " ఎంపిక చేయబడలేదు", "దయచేసి చెల్లుబాటు అయ్యే " + fieldName + " నమోదు చేయండి ", false);


    }

    public static void getAlertMsgEnter_tel(Context ctx, String fieldName) {

        showAlertDialog_tel(ctx, fieldName + " ఖాళీగా ఉంది", "దయచేసి " + fieldName + "నమోదు చెయ్యండి", false);


    }

    public static void getAlertMsgEnter_TechnicalIssue_tel(Context ctx, String fieldName) {

        showAlertDialog_tel(ctx, "సాంకేతిక సమస్య", " " + fieldName, false);


    }

    public static void getAlertMsgEnter_Registartion_fail_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, "సందేశం", "\u0c28\u0c2e\u0c4b\u0c26\u0c41 \u0c35\u0c3f\u0c2b\u0c32\u0c2e\u0c46\u0c56\u0c02\u0c26\u0c3f.." + fieldName, false);
    }

    public static void getAlertMsgEnter_NetworkIssue_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, "నెట్వర్క్ సమస్య..", "" + fieldName, false);
    }

    public static void getAlertMsgEnter_Transaction_fail_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, "\u0c0e\u0c02\u0c1f\u0c4d\u0c30\u0c40 \u0c35\u0c3f\u0c2b\u0c32\u0c2e\u0c46\u0c56\u0c02\u0c26\u0c3f..", "మీ యొక్క " + fieldName, false);
    }

    public static void getAlertRevisit_data_fail_tel(Context ctx, String fieldName) {
        // Like getAlertRevisit_data_fail, the message does not use the fieldName argument.
        showAlertDialog_tel(ctx, "సందేశం", "\u0c2e\u0c40\u0c30\u0c41 \u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c0e\u0c2e\u0c4d \u0c06\u0c30\u0c4d \u0c21\u0c3f \u0c28\u0c46\u0c02\u0c2c\u0c30\u0c4d. / \u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c4d \u0c28\u0c41 \u0c0e\u0c02\u0c1f\u0c30\u0c4d \u0c1a\u0c47\u0c38\u0c3e\u0c30\u0c41 .. \u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c26\u0c3e\u0c28\u0c3f\u0c28\u0c3f \u0c24\u0c28\u0c3f\u0c16\u0c40 \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f ", false);

    }

    public static void getAlertMsg_not_avail_tel(Context ctx, String fieldName) {
        showAlertDialog_tel(ctx, "సందేశం", "" + fieldName, false);
    }

    /**
     * Mirrors showAlertDialog except for the Telugu button label, so any change to dialog
     * behaviour has to be made in both.
     */
    public static void showAlertDialog_tel(Context context,
                                           String title,
                                           String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        if (status != null)
            builder.setIcon((status) ? R.drawable.success : R.drawable.fail);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("సరే", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows exit_layout without a title bar; its btn_yes finishes the calling screen and its
     * btn_no just closes the dialog.
     */
    public static void callSignOutCustomAlert(final Context mContext, final Class mcls) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_layout);
        Button btnSignOut = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_no);
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException unless mContext is an Activity, so callers
                // must pass the screen itself.
                Activity mAct = (Activity) mContext;
                mAct.finish();
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }




    /**
     * On API 26 and later it returns a random UUID kept under "uuid" in the "App_Id" preferences,
     * so repeat calls give the same value until app data is cleared. Older versions ask
     * TelephonyManager for the device id. A SecurityException leaves the result as the empty
     * string.
     */
    public static String GetIMEINO(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // made once per install and kept, so that bookings and My appointments match
                SharedPreferences ids = context.getSharedPreferences("App_Id", Context.MODE_PRIVATE);
                imei = ids.getString("uuid", null);
                if (imei == null) {
                    imei = UUID.randomUUID().toString();
                    // apply saves asynchronously, but the in-memory preferences already hold the
                    // value, so an immediate second call reads the same id.
                    ids.edit().putString("uuid", imei).apply();
                }
            } else {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
        }
        return imei;

    }

    /**
     * Reads two characters at a time and turns each pair into one char from 0 to 255: "4142" gives
     * 0x41=65 'A' and 0x42=66 'B', so "AB". A trailing odd character is skipped, since the loop
     * stops before length-1. A non-hex pair throws NumberFormatException.
     */
    public static String convertHexToString(String hex) {

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);

            temp.append(decimal);
        }

        return sb.toString();
    }

    /**
     * The pattern is compiled on every call and must match the whole string, so surrounding spaces
     * fail; a null argument throws from matcher.
     */
    public static boolean mobileNoValidator(final String mobilenumber) {

        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(MOBILENUMBER_PATTERN);
        matcher = pattern.matcher(mobilenumber);

        if (matcher.matches() == false) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Returns the input unchanged when every character is a letter, digit, whitespace or one of .
     * , : ; / _ - + ', and otherwise returns the literal "not valid", so callers compare against
     * that string. "12/B, Main Rd." passes and "Flat #4" fails on '#'. An empty string fails
     * because the class needs one or more characters.
     */
    public static String validPattern_Address(String email) {
        if (!(email.toString().matches("[a-zA-Z0-9.,:;/_\\-\\s+ \\']+"))) {
            return "not valid";
        }
        return email;
    }

    /**
     * Same contract with only letters and whitespace allowed: "Lab Test" passes, and "Test2" fails
     * on the digit.
     */
    public static String validPattern_General(String name) {
        if (!(name.toString().matches("[a-zA-Z \\s]+"))) {
            return "not valid";
        }
        return name;
    }
}
