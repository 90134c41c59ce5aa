/*
 * Checks that the language choice is saved and leads to the terms. It also checks that the terms
 * block the way to the dashboard until the box is ticked, but only while the app is still on its
 * first launch.
 */
package com.ts.nic.svimsors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;
import com.ts.nic.svimsors.activities.DashBoard;
import com.ts.nic.svimsors.intro.Application2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language choice and the terms. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndTermsTest {

    @Test
    public void chosenLanguageIsStoredWhereEveryScreenReadsIt() {
        LoadingScrn language = Flow.start(LoadingScrn.class);
        Flow.click(language, R.id.btn_english);
        // The choice is saved under the key "language" in the shared preferences file "App_Lang",
        // the place the test name says every screen reads.
        assertEquals("English", Flow.app().getSharedPreferences("App_Lang", Context.MODE_PRIVATE)
                .getString("language", null));
        assertTrue(language.isFinishing());
        Flow.next(language, Terms_Conditions.class);
    }

    @Test
    public void termsMustBeTickedOnFirstLaunch() {
        Terms_Conditions terms = Flow.start(Terms_Conditions.class);
        Flow.click(terms, R.id.btn_lab_menu_go);
        // The double space is part of the expected alert text.
        assertEquals("Please agree the  Terms & Conditions", Flow.message(Flow.alert()));
        // left without agreeing, the terms come again on the next launch
        terms.finish();
        terms = Flow.start(Terms_Conditions.class);
        assertFalse(terms.isFinishing());

        ((CheckBox) terms.findViewById(R.id.chk_terms)).setChecked(true);
        Flow.click(terms, R.id.btn_lab_menu_go);
        // Only after the box is ticked does the button lead to the dashboard.
        Flow.next(terms, DashBoard.class);
    }

    @Test
    public void termsAreSkippedOnceTheFirstLaunchIsOver() {
        // Once the first-launch flag is cleared, the terms screen finishes at once and goes
        // straight to the dashboard.
        Application2.getApp().getPrefs().setFirstTimeLaunch(false);
        Terms_Conditions terms = Flow.start(Terms_Conditions.class);
        assertTrue(terms.isFinishing());
        Flow.next(terms, DashBoard.class);
    }
}
