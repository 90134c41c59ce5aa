/*
 * Drives the registration screen the way Book appointment opens it, fills it through the same
 * views a user touches, and checks what comes back from the server for good and bad input. The
 * static helpers `open`, `intent`, `fill` and `submit` are package-visible and are called in that
 * order by the booking tests here: open the form, fill every field but the mobile number, type a
 * mobile number, then submit. The state and district tests read a spinner's adapter only after it
 * has been set, through the `items` helper. Each test starts from `Flow.standIn()`.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.utils.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.ArrayList;
import java.util.List;

/** The registration form, its states and districts, and the booking. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void standIn() throws Exception {
        // Runs before every test, so each test begins from the state this call sets up rather than
        // one left by an earlier test.
        Flow.standIn();
    }

    /** Registration as Book appointment opens it, for ENT on the first date, 10AM - 11AM. */
    static Registration open() {
        // Department "ENT" goes with id "49"; the department, date, id and slot are set together
        // in `intent`, so a test that needs another department must pass a matching pair.
        return Flow.start(Registration.class, intent("ENT", "49"));
    }

    /** The intent with which Book appointment opens Registration for the department, on the first date, 10AM - 11AM. */
    static Intent intent(String dept, String deptId) {
        Intent intent = new Intent(Flow.app(), Registration.class);
        intent.putExtra("Selected_dept", dept);
        // The date is taken from `BookAppointmentTest.firstDate()`, so the form always asks for a
        // date the booking screen offered.
        intent.putExtra("Selected_avail_date", BookAppointmentTest.firstDate());
        intent.putExtra("Selected_Dept_id", deptId);
        intent.putExtra("Selected_slot", "10AM - 11AM");
        return intent;
    }

    /** Fills every field validly, as a user does; the mobile number is left to the caller. */
    static void fill(Registration form) {
        Flow.type(form, R.id.ed_name, "Asha");
        Flow.type(form, R.id.ed_last_name, "Kumari");
        Flow.type(form, R.id.ed_father_name, "Ramana");
        Flow.click(form, R.id.btn_dob);
        // The date button opens a dialog rather than a text field, so the picker is fetched as the
        // latest dialog and set directly.
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // `updateDate` takes a zero-based month, so 4 is May; with day 7 this becomes "07-05-1990"
        // on the button, as the first test checks.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.click(form, R.id.rd_female);
        Flow.type(form, R.id.ed_address, "4-12, Temple Street");
        Flow.select(form.findViewById(R.id.spin_state), "Andhra Pradesh");
        Flow.select(form.findViewById(R.id.spin_dist), "Chittoor");
        // The mandal and village ids start with "spin_" but take typed text here, so they are
        // filled with `type`, not `select`.
        Flow.type(form, R.id.spin_mand, "Tirupati Rural");
        Flow.type(form, R.id.spin_vill, "Tiruchanur");
        Flow.select(form.findViewById(R.id.spin_category), "White Ration Card");
    }

    /** Submits and returns the token dialog. */
    static Dialog submit(Registration form) {
        Flow.click(form, R.id.btn_submit);
        // The token dialog is found by the `txt_token` view it holds.
        return Flow.dialogWith(R.id.txt_token);
    }

    @Test
    public void validFormBooksAndShowsTheToken() {
        Registration form = open();
        fill(form);
        Flow.type(form, R.id.ed_mobile, "9123456780");
        assertEquals("07-05-1990", BookAppointmentTest.text(form, R.id.btn_dob));
        Dialog token = submit(form);
        String shown = ((TextView) token.findViewById(R.id.txt_token)).getText().toString();
        // Only the prefix and the presence of digits are checked, so the count that follows may
        // change without failing the test.
        assertTrue(shown, shown.matches("MNENT[0-9]+"));
        // The category picked in `fill` must appear in the ward text, which ties the spinner's
        // choice to what the server echoes back.
        assertTrue(((TextView) token.findViewById(R.id.txt_ward_address)).getText().toString()
                .contains("Please bring your White Ration Card to counter 2."));
        token.findViewById(R.id.btn_ok).performClick();
        // Pressing OK on the token dialog must lead to the dashboard.
        Flow.next(form, DashBoard.class);
    }

    @Test
    public void invalidMobileIsRefusedBeforeAnythingIsSent() {
        Registration form = open();
        fill(form);
        // A ten-digit number starting with 5 must be refused with the alert, while the same form
        // with "9123456780" is booked in the first test.
        Flow.type(form, R.id.ed_mobile, "5123456780");
        Flow.click(form, R.id.btn_submit);
        assertEquals("Please Enter Valid Mobile Number", Flow.message(Flow.alert()));
    }

    @Test
    public void missingFieldIsNamed() {
        Registration form = open();
        // With nothing filled, the patient name is the field the alert names.
        Flow.click(form, R.id.btn_submit);
        assertEquals("Please Enter Patient name", Flow.message(Flow.alert()));
    }

    @Test
    public void districtsAreThoseOfTheChosenState() {
        Registration form = open();
        Spinner states = form.findViewById(R.id.spin_state);
        Flow.await("the states", () -> states.getAdapter() != null);
        // The list starts with its "Select State" entry, followed by the four states in
        // alphabetical order.
        assertEquals(List.of("Select State", "Andhra Pradesh", "Karnataka", "Tamil Nadu", "Telangana"),
                items(states.getAdapter()));

        Flow.select(states, "Tamil Nadu");
        Spinner districts = form.findViewById(R.id.spin_dist);
        Flow.await("the districts", () -> districts.getAdapter() != null);
        // Choosing a state replaces the district list, which also starts with its own placeholder
        // entry.
        assertEquals(List.of("Select District", "Chennai", "Tiruvallur", "Vellore"), items(districts.getAdapter()));
    }

    @Test
    public void statesStayWhenTheDatabaseIsOpenedAgain() {
        DataBase db = new DataBase(Flow.app());
        db.openDB();
        // The database is opened twice before the screen starts, and the state list must still
        // hold exactly the placeholder and the four states.
        db.openDB();
        Spinner states = open().findViewById(R.id.spin_state);
        Flow.await("the states", () -> states.getAdapter() != null);
        assertEquals(5, states.getAdapter().getCount());
    }

    @Test
    public void clockStopsWithTheScreen() throws Exception {
        // The screen's background thread must end once the screen goes away.
        Flow.threadEndsWithTheScreen(Registration.class, intent("ENT", "49"));
    }

    @Test
    public void statesAndDistrictsInTelugu() {
        Flow.language("Telugu");
        Registration form = open();
        Flow.select(form.findViewById(R.id.spin_state), "ఆంధ్రప్రదేశ్");
        Spinner districts = form.findViewById(R.id.spin_dist);
        Flow.await("the districts", () -> districts.getAdapter() != null);
        List<String> names = items(districts.getAdapter());
        assertEquals(14, names.size());
        assertTrue(names.contains("చిత్తూరు"));
        // With the app in Telugu, choosing the Telugu name of Andhra Pradesh must give only its
        // districts: a Tamil Nadu district such as Chennai must not appear.
        assertFalse(names.contains("చెన్నై"));
    }

    /**
     * Turns each adapter item into its `toString()` text, in adapter order, so whole lists can be
     * compared with `assertEquals`.
     */
    static List<String> items(SpinnerAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }
}
