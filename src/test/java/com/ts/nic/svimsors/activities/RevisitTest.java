/*
 * Walks a returning patient through the revisit screen: MRDNO and mobile number, then department,
 * date, slot, confirmation and token. The patient used is one already listed in patients.json.
 * `enter` fills and submits the lookup and picks ENT, and `slots` goes on to tap the first date
 * and wait until the slot buttons show; each booking test starts from one of these. One test shows
 * that changing the mobile number after a cancelled confirmation is checked again.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A revisit for a patient the hospital knows (the stand-in's patients.json). */
@RunWith(RobolectricTestRunner.class)
public class RevisitTest {

    @Before
    public void standIn() throws Exception {
        Flow.standIn();
    }

    /**
     * Picks ENT right after the lookup, so any test built on this assumes the lookup succeeded;
     * `unknownMrdnoGivesNoDates` checks the alert that appears when it does not.
     */
    private static Revisit enter(String mrdno, String mobile) {
        Revisit revisit = Flow.start(Revisit.class);
        Flow.type(revisit, R.id.ed_UHID_revisit, mrdno);
        Flow.type(revisit, R.id.ed_mobile_revisit, mobile);
        Flow.click(revisit, R.id.btn_go_dep);
        Flow.select(revisit.findViewById(R.id.spin_select_dept_revisit), "ENT");
        return revisit;
    }

    /** The known patient's slots for ENT on the first date. */
    private static Revisit slots() {
        Revisit revisit = enter("201900101", "9876543210");
        // Tapping the first grid cell must give the same first date the booking screen shows,
        // which ties the revisit dates to the new-patient dates.
        assertEquals(BookAppointmentTest.firstDate(), Flow.tapDate(revisit.findViewById(R.id.gridView), 0));
        Flow.await("the slots", () -> revisit.findViewById(R.id.linear_slot_main).isShown());
        return revisit;
    }

    @Test
    public void knownPatientConfirmsAndGetsAToken() {
        Revisit revisit = slots();
        Flow.click(revisit, R.id.btn11_12);
        Flow.click(revisit, R.id.btn_proceed_revisit);

        Dialog confirm = Flow.dialogWith(R.id.btn_revisit_confirm);
        // The two spaces in the name are part of the expected text, so any change in how the name
        // parts are joined fails this check.
        assertEquals("Lakshmi  Devi", text(confirm, R.id.confirm_re_pname));
        assertEquals("Andhra Pradesh", text(confirm, R.id.confirm_re_state));
        assertEquals("Chittoor", text(confirm, R.id.confirm_re_dist));
        assertEquals("ENT", text(confirm, R.id.confirm_re_dpt_new));
        // The token dialog only appears after the confirm button is pressed.
        confirm.findViewById(R.id.btn_revisit_confirm).performClick();

        Dialog token = Flow.dialogWith(R.id.txt_token);
        // A revisit token carries a different prefix from a new registration's, so the two paths
        // can be told apart.
        assertTrue(text(token, R.id.txt_token).matches("MRENT[0-9]+"));
        assertTrue(text(token, R.id.txt_ward_address).contains("Dear Lakshmi  Devi your appointment for ENT"));
    }

    @Test
    public void slotTappedAgainIsTheOneHighlighted() {
        Revisit revisit = slots();
        Flow.click(revisit, R.id.btn8_9);
        Flow.click(revisit, R.id.btn9_10);
        // Tapping 8-9, then 9-10, then 8-9 again must leave only 8-9 green. The cast to
        // `ColorDrawable` assumes slot buttons take a plain colour background.
        Flow.click(revisit, R.id.btn8_9);
        int green = revisit.getResources().getColor(R.color.green);
        assertEquals(green, ((ColorDrawable) revisit.findViewById(R.id.btn8_9).getBackground()).getColor());
        assertNotEquals(green, ((ColorDrawable) revisit.findViewById(R.id.btn9_10).getBackground()).getColor());
    }

    @Test
    public void secondSubmitForAnotherMobileIsNotTakenForTheFirstPatient() {
        Revisit revisit = slots();
        Flow.click(revisit, R.id.btn11_12);
        Flow.click(revisit, R.id.btn_proceed_revisit);
        // The confirmation is cancelled, not confirmed, so no booking is made before the mobile
        // number changes.
        Flow.dialogWith(R.id.btn_revisit_cancel).findViewById(R.id.btn_revisit_cancel).performClick();

        Flow.type(revisit, R.id.ed_mobile_revisit, "9000000001");
        Flow.click(revisit, R.id.btn_proceed_revisit);
        // The leading space and the spelling are part of the expected alert text.
        assertEquals(" Your are not allowed to revisit appointment..Please take a New Appointment",
                Flow.message(Flow.alert()));
    }

    @Test
    public void refreshStopsWithTheScreen() throws Exception {
        Flow.threadEndsWithTheScreen(Revisit.class, new Intent(Flow.app(), Revisit.class));
    }

    @Test
    public void unknownMrdnoGivesNoDates() {
        // For an MRDNO with no patient, `MobileAppintmentDates_Repeat` in HospitalApi replies with
        // an empty list, and the screen must report this alert.
        enter("999999999", "9876543210");
        assertEquals("You entered wrong MRDNO / Mobile Number..Please check it..", Flow.message(Flow.alert()));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
