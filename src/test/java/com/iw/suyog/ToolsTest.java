/*
 * Checks that each of Tools' calculator buttons starts WebViewActivity with its own extra key and
 * page string and finishes Tools. Also checks that back first closes the drawer and then returns
 * to MainActivity.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Test
    public void calculatorsOpenTheirPagesAndLeaveTools() {
        Object[][] buttons = {{R.id.sip_delay_calculator, "costofdelay", R.string.SIP_Delay_Calculator},
            {R.id.sip_cal, "calsip", R.string.SIPCalculator}, {R.id.step_up_calculator, "stepupsip", R.string.stepup_Sip},
            {R.id.education_calculator, "education", R.string.Education_Planner},
            {R.id.retirement_calculator, "retirement", R.string.RetirementCalculator}};
        for (Object[] button : buttons) {
            // A fresh Tools is made for each button because a click finishes the activity it was
            // made on.
            Tools tools = Robolectric.setupActivity(Tools.class);
            tools.findViewById((Integer) button[0]).performClick();
            MainActivityTest.assertOpened(tools, (String) button[1], button[2]);
            assertTrue(tools.isFinishing());
        }
    }

    @Test
    public void backClosesDrawerThenGoesHome() {
        Tools tools = Robolectric.setupActivity(Tools.class);
        DrawerLayout drawer = tools.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer and starts nothing; the drawer's slide is
        // settled before the check.
        tools.onBackPressed();
        MainActivityTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, shadowOf(tools).getNextStartedActivity());

        // The second back must start MainActivity and finish Tools.
        tools.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tools.isFinishing());
    }
}
