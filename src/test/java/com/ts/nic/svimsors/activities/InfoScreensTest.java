/*
 * Each test starts a screen directly, taps its controls and checks one of four outcomes: the next
 * started activity through Flow.next, a WebView's last loaded URL, an alert message, or the intent
 * handed to a chooser. The clinic test stores Telugu first, so every clinic header is checked
 * against the Telugu drawable. The offline test turns off Robolectric's default network before the
 * screen starts.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.clinics.Evening_Special;
import com.ts.nic.svimsors.clinics.General_Clinics;
import com.ts.nic.svimsors.clinics.Special_Clinics;
import com.ts.nic.svimsors.clinics.Sunday_camps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lab menu, clinics, about, contact, donations and feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void labMenuOpensTheChosenReports() {
        Lab_Menu menu = Flow.start(Lab_Menu.class);
        // With no radio button tapped, go opens the observation reports, so that choice is the
        // default.
        Flow.click(menu, R.id.btn_lab_menu_go);
        Flow.next(menu, LabReports_Observation.class);

        // A fresh menu keeps the radiology check free of anything left by the first tap.
        menu = Flow.start(Lab_Menu.class);
        Flow.click(menu, R.id.rd_lr);
        Flow.click(menu, R.id.btn_lab_menu_go);
        Flow.next(menu, LabReports_Radiology.class);
    }

    @Test
    public void clinicsMenuOpensEachClinicWithItsHeaderAndWayBack() {
        Flow.language("Telugu");
        int[] buttons = {R.id.btn_gen_clnc, R.id.btn_special_clinics, R.id.btn_eve_clinics, R.id.btn_sun_clinics};
        Class<?>[] clinics = {General_Clinics.class, Special_Clinics.class, Evening_Special.class, Sunday_camps.class};
        for (int i = 0; i < buttons.length; i++) {
            Patients_Care menu = Flow.start(Patients_Care.class);
            Flow.click(menu, buttons[i]);
            // asSubclass turns the Class<?> entry into a Class of Activity, so Flow.next can
            // return a typed screen.
            Activity clinic = Flow.next(menu, clinics[i].asSubclass(Activity.class));
            TextView header = clinic.findViewById(R.id.txt_head_dsb);
            assertEquals(R.drawable.svims_dsb_head2_tel, shadowOf(header.getBackground()).getCreatedFromResId());
            Flow.click(clinic, R.id.txt_back_home);
            // Back on a clinic screen leads to the clinics menu, not to the dashboard.
            Flow.next(clinic, Patients_Care.class);
        }
    }

    @Test
    public void aboutGoesBackToTheDashboard() {
        About_SVIMS about = Flow.start(About_SVIMS.class);
        TextView header = about.findViewById(R.id.txt_head_dsb);
        assertEquals(R.drawable.svims_dsb_head2, shadowOf(header.getBackground()).getCreatedFromResId());
        Flow.click(about, R.id.txt_back_home);
        Flow.next(about, DashBoard.class);
    }

    @Test
    public void contactAndDonationsLoadTheirPagesOnline() {
        ContactUs contact = Flow.start(ContactUs.class);
        assertEquals("https://hospital.example/Contact.html",
                shadowOf((WebView) contact.findViewById(R.id.web_contact)).getLastLoadedUrl());
        Donations donations = Flow.start(Donations.class);
        // Donations wraps its PDF link in the Google Docs viewer URL, and the whole composed
        // string must match.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://hospital.example/index_files/sbavps.pdf",
                shadowOf((WebView) donations.findViewById(R.id.web_donations)).getLastLoadedUrl());
    }

    @Test
    public void contactOfflineShowsTheNetworkAlert() {
        Flow.offline();
        ContactUs contact = Flow.start(ContactUs.class);
        assertEquals("Please Check Your Internet Connection", Flow.message(Flow.alert()));
        // Offline, the page must not be requested at all; a null last URL shows loadUrl was never
        // called.
        assertNull(shadowOf((WebView) contact.findViewById(R.id.web_contact)).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsACommentThenHandsItToAMailApp() {
        Feedback feedback = Flow.start(Feedback.class);
        // Text made only of spaces must count as no comment, so the screen has to trim before
        // checking.
        Flow.type(feedback, R.id.ed_comment, "   ");
        Flow.click(feedback, R.id.btn_submit_feed);
        assertEquals("Please Enter Your Comment", Flow.message(Flow.alert()));
        // A refused comment starts nothing.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        Flow.type(feedback, R.id.ed_comment, "Clean waiting hall");
        Flow.click(feedback, R.id.btn_submit_feed);
        // The mail intent is wrapped in a chooser, and the SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Clean waiting hall", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
