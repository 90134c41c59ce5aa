/*
 * Runs the first launch from the welcome screen through the language choice and the terms to the
 * dashboard. It then checks that the dashboard is drawn in Telugu and that the ticker scrolls. The
 * other tests cover a later launch, when the first-launch flag is already cleared, and the back
 * button, which must be pressed twice to leave.
 */
package com.ts.nic.svimsors.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.activities.DashBoard;
import com.ts.nic.svimsors.utils.LoadingScrn;
import com.ts.nic.svimsors.utils.ScrollTextView;
import com.ts.nic.svimsors.utils.Terms_Conditions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen, and the first launch walked through to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void firstLaunchWalksThroughLanguageAndTermsToTheTeluguDashboard() {
        Wel_Page welcome = Flow.start(Wel_Page.class);
        Flow.click(welcome, R.id.btn_launch);
        LoadingScrn language = Flow.next(welcome, LoadingScrn.class);
        // the language screen is opened once, so none stays under the dashboard
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());

        // Choosing Telugu here decides the header image and button text checked on the dashboard
        // below.
        Flow.click(language, R.id.btn_telugu);
        Terms_Conditions terms = Flow.next(language, Terms_Conditions.class);
        // the terms are shown, not skipped, until they are accepted
        assertFalse(terms.isFinishing());
        ((CheckBox) terms.findViewById(R.id.chk_terms)).setChecked(true);
        Flow.click(terms, R.id.btn_lab_menu_go);
        DashBoard dashBoard = Flow.next(terms, DashBoard.class);
        // Accepting the terms is what clears the first-time-launch flag; a later launch depends on
        // it, as `laterLaunchForwardsAtOnce` shows.
        assertFalse(Application2.getApp().getPrefs().isFirstTimeLaunch());

        TextView header = dashBoard.findViewById(R.id.txt_head_dsb);
        // The header's background must come from the Telugu drawable resource, compared by the
        // resource id it was created from.
        assertEquals(R.drawable.svims_dsb_head2_tel, shadowOf(header.getBackground()).getCreatedFromResId());
        assertEquals("నియామకం బుక్ చేయండి", ((TextView) ((android.view.ViewGroup)
                dashBoard.findViewById(R.id.btn_book_appoint)).getChildAt(0)).getText().toString());
        ScrollTextView ticker = dashBoard.findViewById(R.id.scrolltext);
        assertTrue(ticker.getText().toString().startsWith("Donate blood, save lives!"));
        // Marquee ellipsis scrolls the ticker only while the view is selected, so both checks are
        // needed.
        assertEquals(TextUtils.TruncateAt.MARQUEE, ticker.getEllipsize());
        assertTrue(ticker.isSelected());
    }

    @Test
    public void laterLaunchForwardsAtOnce() {
        // With the flag cleared first, the welcome screen must finish at once and go straight to
        // the language screen.
        Application2.getApp().getPrefs().setFirstTimeLaunch(false);
        Wel_Page welcome = Flow.start(Wel_Page.class);
        assertTrue(welcome.isFinishing());
        Flow.next(welcome, LoadingScrn.class);
    }

    @Test
    public void backTwiceExits() {
        Wel_Page welcome = Flow.start(Wel_Page.class);
        // The first back press only shows the toast and keeps the screen; the second closes it.
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        assertEquals("Press Back again to Exit SVIMS MAS", ShadowToast.getTextOfLatestToast());
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}
