/*
 * Runs BookAppointment against the API server that Flow.standIn starts. The tests drive the
 * department spinner, the date grid and the slot buttons as a user would, then open the started
 * Registration and check what was handed on. One test picks a new department and date after a slot
 * and expects the proceed button to be hidden again. Another reads the department list in Telugu.
 * firstDate computes the expected first grid date, so the checks do not depend on the day the
 * tests run.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Booking an appointment: department, date and slot, then on to registration. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {

    @Before
    public void standIn() throws Exception {
        Flow.standIn();
    }

    /** The first day on which appointments are given: tomorrow, or Monday when that is a Sunday. */
    static String firstDate() {
        LocalDate day = LocalDate.now().plusDays(1);
        // Example: if tomorrow is a Sunday, the following Monday is returned; any other tomorrow
        // is returned as is. toString gives the ISO yyyy-MM-dd form, which the first grid cell and
        // the registration date must match.
        return (day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day).toString();
    }

    @Test
    public void choicesGoOnToRegistration() {
        BookAppointment book = Flow.start(BookAppointment.class);
        Flow.select(book.findViewById(R.id.spin_select_dept), "ENT");
        assertEquals(firstDate(), Flow.tapDate(book.findViewById(R.id.gridView), 0));
        Flow.await("the slots", () -> book.findViewById(R.id.linear_slot_main).isShown());
        // Until a slot is tapped, there is nothing to proceed with, so the button must stay
        // hidden.
        assertTrue(!book.findViewById(R.id.btn_proceed).isShown());
        Flow.click(book, R.id.btn9_10);
        Flow.click(book, R.id.btn_proceed);

        Registration registration = Flow.next(book, Registration.class);
        assertEquals("ENT", text(registration, R.id.txt_select_dept));
        assertEquals(firstDate(), text(registration, R.id.txt_select_date));
        assertEquals("9AM - 10AM", text(registration, R.id.txt_select_slot));
        // The department id travels as a string extra, not as an int.
        assertEquals("49", registration.getIntent().getStringExtra("Selected_Dept_id"));
    }

    @Test
    public void newSlotCountsClearTheEarlierChoice() {
        BookAppointment book = Flow.start(BookAppointment.class);
        Flow.select(book.findViewById(R.id.spin_select_dept), "ENT");
        Flow.tapDate(book.findViewById(R.id.gridView), 0);
        Flow.await("the slots", () -> book.findViewById(R.id.linear_slot_main).isShown());
        Flow.click(book, R.id.btn9_10);
        assertTrue(book.findViewById(R.id.btn_proceed).isShown());

        Flow.select(book.findViewById(R.id.spin_select_dept), "Cardiology");
        Flow.tapDate(book.findViewById(R.id.gridView), 1);
        Flow.await("the slots", () -> book.findViewById(R.id.linear_slot_main).isShown());
        // Loading slots for another department and date must drop the earlier slot, so proceed
        // stays hidden until a new slot is tapped.
        assertFalse(book.findViewById(R.id.btn_proceed).isShown());
    }

    @Test
    public void departmentsComeFromTheLocalDatabaseInTheChosenLanguage() {
        Flow.language("Telugu");
        BookAppointment book = Flow.start(BookAppointment.class);
        Spinner departments = book.findViewById(R.id.spin_select_dept);
        Flow.await("the departments", () -> departments.getAdapter() != null);
        SpinnerAdapter items = departments.getAdapter();
        // Nine entries: the prompt at index 0 followed by eight departments.
        assertEquals(9, items.getCount());
        assertEquals("శాఖ ఎంచుకోండి", items.getItem(0));
        // sorted by the English name: Cardiology, ENT, ...
        assertEquals("కార్డియాలజీ", items.getItem(1));
        assertEquals("ఈఎన్టీ", items.getItem(2));
        assertEquals("చెవి, ముక్కు, గొంతు శాఖ / విభాగము", items.getItem(5));
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
