/*
 * Checks the navigation drawer on MainActivity, Tools and WebViewActivity, which are expected to
 * carry the same menu, so one table of items drives all three. For each screen it taps every
 * listed item, confirms the started screen or page and that the drawer ends closed, then opens the
 * disclaimer dialog and dismisses it. The checking and settling helpers come from
 * MainActivityTest.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.view.Menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    /** Each item with its extra key (none but for WebViewActivity) and the screen or URL string it opens. */
    private static final Object[][] ITEMS = {{R.id.home, null, MainActivity.class}, {R.id.nav_login, null, Login.class},
        {R.id.nav_calculator, null, Tools.class}, {R.id.nav_aboutus, "aboutus", R.string.aboutus},
        {R.id.nav_topschemes, "topscheme", R.string.topscheme},
        {R.id.nav_schemedetails, "schemefactsheet", R.string.schemeDetails},
        {R.id.nav_sip, "sipplanner", R.string.sipplannertxt}, {R.id.nav_swp, "swpplanner", R.string.swpplannertxt},
        {R.id.nav_stp, "stpplanner", R.string.stpplannertxt}, {R.id.nav_navlookup, "nav", R.string.nav},
        {R.id.nav_marketupdate, "marketUpdate", R.string.marketupdate}};

    @Test
    public void everyDrawerOpensWhatItsItemsNameAndCloses() {
        for (Class<? extends AppCompatActivity> screen : java.util.Arrays.asList(
                MainActivity.class, Tools.class, WebViewActivity.class)) {
            AppCompatActivity activity = Robolectric.setupActivity(screen);
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // The whole menu must hold 13 items on every screen, so adding or removing an item
            // means changing this count.
            assertEquals(13, menu.size());
            for (Object[] item : ITEMS) {
                // The previous tap closed the drawer, so it is opened again without animation for
                // each item, and settle runs anything the opening posted.
                drawer.openDrawer(GravityCompat.START, false);
                MainActivityTest.settle(drawer);
                menu.performIdentifierAction((Integer) item[0], 0);
                // assertOpened takes the next started intent off the queue, so each tap must start
                // exactly one screen or the following check reads the wrong intent.
                MainActivityTest.assertOpened(activity, (String) item[1], item[2]);
                // The drawer closes with a slide, so the clock is advanced before asking whether
                // it is still open.
                MainActivityTest.settle(drawer);
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            }
            menu.performIdentifierAction(R.id.nav_disclaimer, 0);
            AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.disclaimer), shadowOf(disclaimer).getMessage());
            // The negative button is expected to dismiss the dialog; idling the main looper lets
            // the dismissal run before isShowing is read.
            disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(disclaimer.isShowing());
        }
    }
}
