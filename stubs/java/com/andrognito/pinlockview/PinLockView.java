// Stand-in for the PinLockView library's keypad, which no reachable registry serves: ten digit
// keys and a delete key that build the PIN and report it to the listener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

public class PinLockView extends GridLayout {
    private static final String DELETE = "DEL";
    private int pinLength = 4;
    private String pin = "";
    private IndicatorDots indicatorDots;
    private PinLockListener listener;

    /**
     * Custom XML attributes such as a PIN length are not read in this stub, so the length stays 4
     * until setPinLength is called; the library's PinLockView reads such settings from its layout
     * attributes.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (String key : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE}) {
            final Button button = new Button(context);
            button.setText(key);
            button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    press(button.getText().toString());
                }
            });
            addView(button);
        }
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (pin.isEmpty()) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
            if (pin.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onPinChange(pin.length(), pin);
            }
        } else if (pin.length() < pinLength) {
            pin += key;
            listener.onPinChange(pin.length(), pin);
            if (pin.length() == pinLength) {
                listener.onComplete(pin);
            }
        }
        showDots();
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.show(pinLength, pin.length());
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }
}
