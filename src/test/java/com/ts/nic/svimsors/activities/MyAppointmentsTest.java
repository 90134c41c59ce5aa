/*
 * The first two tests book through Registration, using helpers in RegistrationTest, and then read
 * the My_Appointments list, checking each row's views by id. The other tests each make the fetch
 * end one way: no appointments, offline, an unknown endpoint, or an unreachable port, and then
 * check the alert. The URL tests change the static Utility.urlMyappointments and put it back in
 * finally, because a changed static would reach the tests that run after them.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** My appointments, and the error paths that every network job shares, taken here once each. */
@RunWith(RobolectricTestRunner.class)
public class MyAppointmentsTest {

    @Before
    public void standIn() throws Exception {
        Flow.standIn();
    }

    @Test
    public void appointmentBookedFromThisDeviceIsListed() {
        Registration form = RegistrationTest.open();
        RegistrationTest.fill(form);
        Flow.type(form, R.id.ed_mobile, "9988776655");
        // OK on what submit returns must start the dashboard, which Flow.next checks on the next
        // line.
        RegistrationTest.submit(form).findViewById(R.id.btn_ok).performClick();
        DashBoard dashBoard = Flow.next(form, DashBoard.class);
        Flow.click(dashBoard, R.id.btn_my_appoint);
        My_Appointments mine = Flow.next(dashBoard, My_Appointments.class);

        ListView list = mine.findViewById(R.id.list_view_appointmemts);
        Flow.await("the appointments", () -> list.getAdapter() != null);
        // Exactly one row is expected, because Robolectric gives each test fresh app data, so only
        // this booking exists.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The expected name holds two spaces, so the row's joining of the name parts is checked
        // exactly.
        assertEquals("Asha  Kumari", text(row, R.id.txt_app_pname));
        // The row shows the booked date as dd MMM yyyy in the default locale, so the expected text
        // is rebuilt from firstDate the same way.
        assertEquals(LocalDate.parse(BookAppointmentTest.firstDate())
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())), text(row, R.id.txt_app_date));
        assertEquals("ENT", text(row, R.id.txt_app_ptype));
        assertEquals("9988776655", text(row, R.id.txt_mobile));
        // the MRDNO the hospital gave the new patient
        assertTrue(text(row, R.id.txt_reference).matches("[0-9]{9}"));
    }

    @Test
    public void departmentMissingFromTheLocalTableKeepsTheRowsInLine() {
        // Each pair books a department name and id plus a mobile number; the Dermatology booking
        // comes first.
        for (String[] booking : new String[][]{{"Dermatology", "77", "9988776601"}, {"Cardiology", "12", "9988776602"}}) {
            Registration form = Flow.start(Registration.class, RegistrationTest.intent(booking[0], booking[1]));
            RegistrationTest.fill(form);
            Flow.type(form, R.id.ed_mobile, booking[2]);
            RegistrationTest.submit(form);
        }
        My_Appointments mine = Flow.start(My_Appointments.class);
        ListView list = mine.findViewById(R.id.list_view_appointmemts);
        Flow.await("the appointments", () -> list.getAdapter() != null);
        // The first row's department shows as empty, while the second row keeps its own mobile and
        // department instead of taking the first row's values.
        assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.txt_app_ptype));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("9988776602", text(second, R.id.txt_mobile));
        assertEquals("Cardiology", text(second, R.id.txt_app_ptype));
    }

    @Test
    public void noAppointmentsIsSaid() {
        Flow.start(My_Appointments.class);
        // trim lets whitespace around the message pass.
        assertEquals("You are not having any appointments", Flow.message(Flow.alert()).trim());
    }

    @Test
    public void offlineAsksForTheConnection() {
        Flow.offline();
        Flow.start(My_Appointments.class);
        assertEquals("Please Check Your Internet Connection", Flow.message(Flow.alert()));
    }

    @Test
    public void httpErrorIsATechnicalIssue() {
        String url = Utility.urlMyappointments;
        // Swapping in an endpoint name the server does not serve makes the request end in an HTTP
        // error status.
        Utility.urlMyappointments = url.replace("Myappointments", "NoSuchEndpoint");
        try {
            Flow.start(My_Appointments.class);
            AlertDialog alert = Flow.alert();
            assertEquals("Technical Issue", org.robolectric.Shadows.shadowOf(alert).getTitle().toString());
        } finally {
            Utility.urlMyappointments = url;
        }
    }

    @Test
    public void noServerIsAWeakNetwork() {
        String url = Utility.urlMyappointments;
        // Nothing listens on port 1 of the loopback address, so the connection is refused, which
        // is a different failure from an HTTP error.
        Utility.urlMyappointments = "http://127.0.0.1:1/ghmc/svims/Myappointments/postURL";
        try {
            Flow.start(My_Appointments.class);
            assertEquals("Your network strength is weak, Please check it..", Flow.message(Flow.alert()));
        } finally {
            Utility.urlMyappointments = url;
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
