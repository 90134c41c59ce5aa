/*
 * Starts a fresh DashBoard for each tile, clicks the tile and reads the intent that Robolectric
 * recorded, so each tile is checked on its own. The header background is compared with the English
 * drawable after English is stored. Exit is checked through both buttons of its confirmation
 * dialog, and Back through two presses in a row.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void everyTileOpensItsScreen() {
        Flow.language("English");
        int[] tiles = {R.id.btn_book_appoint, R.id.btn_my_appoint, R.id.btn_lab_rep, R.id.btn_revisit,
                R.id.btn_patients_care, R.id.btn_about_us, R.id.btn_contact_us, R.id.btn_feedback, R.id.btn_donations};
        Class<?>[] screens = {BookAppointment.class, My_Appointments.class, Lab_Menu.class, Revisit.class,
                Patients_Care.class, About_SVIMS.class, ContactUs.class, Feedback.class, Donations.class};
        for (int i = 0; i < tiles.length; i++) {
            // A new dashboard is needed each time because every tile click finishes the screen, as
            // the loop asserts.
            DashBoard dashBoard = Flow.start(DashBoard.class);
            TextView header = dashBoard.findViewById(R.id.txt_head_dsb);
            // With English stored, the header must be built from the English drawable;
            // InfoScreensTest checks the Telugu one on the clinic screens.
            assertEquals(R.drawable.svims_dsb_head2, shadowOf(header.getBackground()).getCreatedFromResId());
            Flow.click(dashBoard, tiles[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
            assertTrue(dashBoard.isFinishing());
        }
    }

    @Test
    public void exitAsksThenCloses() {
        DashBoard dashBoard = Flow.start(DashBoard.class);
        Flow.click(dashBoard, R.id.txt_exit_app);
        Dialog exit = Flow.dialogWith(R.id.btn_yes);
        exit.findViewById(R.id.btn_no).performClick();
        // Choosing no only dismisses the dialog, and the dashboard stays open.
        assertFalse(dashBoard.isFinishing());

        Flow.click(dashBoard, R.id.txt_exit_app);
        // The dialog is looked up again because the first one was dismissed; dialogWith only
        // returns dialogs that are still showing.
        Flow.dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        assertTrue(dashBoard.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        Activity dashBoard = Flow.start(DashBoard.class);
        dashBoard.onBackPressed();
        // One Back press alone must not close the dashboard; only the second press in a row does.
        assertFalse(dashBoard.isFinishing());
        dashBoard.onBackPressed();
        assertTrue(dashBoard.isFinishing());
    }
}
