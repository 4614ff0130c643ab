/*
 * Enters a PIN on Pin's first pad and checks that the second pad replaces it, then enters a second
 * PIN. A match must toast DONE and start nothing; a mismatch must toast INCORRECT and start
 * MainActivity.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    /** Taps the digit keys of a pad, as a person would. */
    private static void tap(Pin pin, int pad, String digits) {
        // Keys are found by their text, so any key order works; each digit clicks every child
        // whose label equals it.
        ViewGroup keys = pin.findViewById(pad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                Button key = (Button) keys.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    private static Pin enterFirstPin() {
        Pin pin = Robolectric.setupActivity(Pin.class);
        // Four digits complete the first PIN, after which the first pad's layout must be gone and
        // the second's shown.
        tap(pin, R.id.pin_lock_view, "1234");
        assertEquals(View.GONE, pin.findViewById(R.id.top_layout).getVisibility());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.bottom_layout).getVisibility());
        return pin;
    }

    @Test
    public void matchingSecondEntryIsDone() {
        Pin pin = enterFirstPin();
        tap(pin, R.id.pin_lock_view_new, "1234");
        assertEquals("DONE", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void differentSecondEntryIsIncorrectAndGoesHome() {
        Pin pin = enterFirstPin();
        // 4321 has the same digits as 1234 in another order, so the check must compare the whole
        // PIN and not just its digits.
        tap(pin, R.id.pin_lock_view_new, "4321");
        assertEquals("INCORRECT", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }
}
