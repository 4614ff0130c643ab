/*
 * Tests MainActivity's home screen: two index tiles filled from stored preferences at start or
 * from a GetIndex reply served by a local HTTP server, the polling thread, the buttons and the
 * back key. proxyTo routes the app's HTTP traffic to that server through JVM proxy properties. The
 * static helpers proxyTo, awaitFirstPoll, settle and assertOpened are shared with the other test
 * classes.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.tempuri.GetIndexService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int GREEN = Color.parseColor("#32b932");
    static final int RED = Color.parseColor("#d90000");
    private HttpServer service;

    /**
     * Java's URL connections honour these system properties, so plain HTTP requests the app makes
     * go to the local server whatever host they name; the properties stay set for later tests in
     * the same JVM unless something resets them.
     */
    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main thread until the first poll's reply has been handled (about 5 s). */
    static void awaitFirstPoll(MainActivity home) throws InterruptedException {
        // intervel reaching 500000 marks a handled reply. With 200 tries of 100 ms the wait ends
        // after about 20 s at most, and the assert then reports a poll that never finished.
        for (int i = 0; i < 200 && home.intervel != 500000; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(500000, home.intervel);
    }

    /** Lets a drawer's closing slide run to its end. */
    static void settle(DrawerLayout drawer) {
        // Advancing the main looper's clock by 700 ms lets the slide's timed steps run,
        // computeScroll makes the drawer settle at that time, and the final idle runs whatever the
        // settling posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last start opened the target screen, or, with a key, WebViewActivity with the target URL string. */
    static void assertOpened(Activity from, String key, Object target) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // if nothing was started it returns null and the following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (key == null) {
            assertEquals(((Class<?>) target).getName(), next.getComponent().getClassName());
        } else {
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(from.getString((Integer) target), next.getStringExtra(key));
        }
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop(0);
        }
    }

    private MainActivity startWithService(String data) throws Exception {
        Path file = File.createTempFile("indices", ".txt").toPath();
        Files.write(file, data.getBytes());
        // The port is read back from the server's address, and the proxy points there before the
        // activity starts and polls.
        service = GetIndexService.start(file, 0);
        proxyTo(service.getAddress().getPort());
        // With empty data the file is removed after the service was given it;
        // faultKeepsStoredTilesAndPollsAgainSoon relies on this to get a reply it treats as a
        // fault.
        if (data.isEmpty()) {
            Files.delete(file);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertTile(MainActivity home, int title, int value, int sub, int line,
            String... shown) {
        assertEquals(shown[0], ((TextView) home.findViewById(title)).getText().toString());
        assertEquals(shown[1], ((TextView) home.findViewById(value)).getText().toString());
        assertEquals(shown[2], ((TextView) home.findViewById(sub)).getText().toString());
        int colour = shown[3].equals("red") ? RED : GREEN;
        assertEquals(colour, ((TextView) home.findViewById(sub)).getCurrentTextColor());
        assertEquals(colour, ((ColorDrawable) home.findViewById(line).getBackground()).getColor());
    }

    private static void cacheTiles(Context context) {
        // These keys match what a poll stores: test and test1 hold the two changes, and indexName,
        // currentVal and sourceString with a suffix of 1 or 2 hold each tile's texts.
        String[][] stored = {{"test", "-12.5"}, {"test1", "3.25"}, {"indexName1", "NIFTY"},
            {"currentVal1", "100"}, {"sourceString1", "<b>-12.5</b>  ( -0.2% )"}, {"indexName2", "SENSEX"},
            {"currentVal2", "200"}, {"sourceString2", "<b>3.25</b>  ( 1.6% )"}};
        for (String[] pair : stored) {
            Pref.putString(context, pair[0], pair[1]);
        }
    }

    @Test
    public void storedTilesShowAtStart() {
        cacheTiles(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored HTML loses its bold tags and its double space when shown, so -12.5 appears as
        // -12.5 ( -0.2% ). Red follows the negative value under test, and green follows the
        // positive one under test1.
        assertTile(home, R.id.niftyTitle, R.id.mainnifty_txt, R.id.subNifty_txt, R.id.niftylineid,
                "NIFTY", "100", "-12.5 ( -0.2% )", "red");
        assertTile(home, R.id.sensexTITLe, R.id.sensexValue, R.id.sensexsubValue, R.id.sensexlineid,
                "SENSEX", "200", "3.25 ( 1.6% )", "green");
    }

    @Test
    public void firstPollFillsTilesFromGetIndex() throws Exception {
        // Each line is a name and two numbers. The expected change is the second number minus the
        // third, and the percent is that change over the third: 110.00 - 100.00 = 10.00 and
        // 10.00%, green; 95.50 - 100.00 = -4.50 and -4.50%, red.
        MainActivity home = startWithService("NIFTY 50,110.00,100.00\nSENSEX,95.50,100.00\n");
        awaitFirstPoll(home);
        assertTile(home, R.id.niftyTitle, R.id.mainnifty_txt, R.id.subNifty_txt, R.id.niftylineid,
                "NIFTY 50", "110.00", "10.00 ( 10.00% )", "green");
        assertTile(home, R.id.sensexTITLe, R.id.sensexValue, R.id.sensexsubValue, R.id.sensexlineid,
                "SENSEX", "95.50", "-4.50 ( -4.50% )", "red");
        // The whole reply is stored as JSON under JsonValue, and each tile's texts are stored with
        // their HTML, in the form storedTilesShowAtStart reads back.
        assertTrue(Pref.getString(home, "JsonValue").startsWith("[{\"IndexName\":\"NIFTY 50\""));
        assertEquals("<b>-4.50</b>  ( -4.50% )", Pref.getString(home, "sourceString2"));
        assertEquals("SENSEX", Pref.getString(home, "indexName2"));
    }

    @Test
    public void faultKeepsStoredTilesAndPollsAgainSoon() throws Exception {
        cacheTiles(RuntimeEnvironment.getApplication());
        MainActivity home = startWithService("");
        // Seventy rounds of 100 ms give the failed poll about 7 s to be handled before the checks
        // run.
        for (int i = 0; i < 70; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, Pref.getString(home, "JsonValue"));
        // After the fault, intervel is 5000 rather than the 500000 a handled reply sets, nothing
        // is stored under JsonValue and the cached tiles stay as they were.
        assertEquals(5000, home.intervel);
        assertTile(home, R.id.niftyTitle, R.id.mainnifty_txt, R.id.subNifty_txt, R.id.niftylineid,
                "NIFTY", "100", "-12.5 ( -0.2% )", "red");
    }

    @Test
    public void emptyChangeStaysGreenNowAndAtNextStart() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The first entry has an empty Change and the second has only a name, so the parser must
        // cope with blank and absent fields. The empty change is stored as an empty string, and a
        // new activity that reads it back still shows green.
        home.jsonParser("[{\"IndexName\":\"NIFTY\",\"Change\":\"\"},{\"IndexName\":\"SENSEX\"}]");
        assertEquals("", Pref.getString(home, "test"));
        home = Robolectric.setupActivity(MainActivity.class);
        assertTile(home, R.id.niftyTitle, R.id.mainnifty_txt, R.id.subNifty_txt, R.id.niftylineid,
                "NIFTY", "", "( % )", "green");
    }

    @Test
    public void destroyStopsPolling() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        home.background.join(1000);
        assertFalse(home.background.isAlive());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Object[][] buttons = {{R.id.topschemes, "topscheme", R.string.topscheme},
            {R.id.schemeDetails, "schemefactsheet", R.string.factsheet}, {R.id.navLookup, "nav", R.string.nav},
            {R.id.marketupdate, "marketUpdate", R.string.marketupdate},
            {R.id.stpplannerr, "stpplanner", R.string.stpplannertxt},
            {R.id.swpplanner, "swpplanner", R.string.swpplannertxt},
            {R.id.sipplanner, "sipplanner", R.string.sipplannertxt}, {R.id.tools, null, Tools.class},
            {R.id.loginbtn, null, Login.class}};
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            assertOpened(home, (String) button[1], button[2]);
        }
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The second back asks before exiting; the negative answer must dismiss the dialog and
        // leave the activity running.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
    }
}
