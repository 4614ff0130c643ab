// Stand-in for the PinLockView library's IndicatorDots, which no reachable registry serves: one
// dot for each digit of the PIN, filled for those entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IndicatorDots extends TextView {
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(24);
    }

    void show(int pinLength, int entered) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinLength; i++) {
            dots.append(i < entered ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}
