/*
 * Two-step PIN setup. The user enters a 4-digit PIN on one pad, and a second pad then replaces it
 * for confirmation. The first pad's onComplete stores the PIN and swaps top_layout for
 * bottom_layout; the second pad's onComplete compares the two entries. A match only shows "DONE"
 * and leaves the screen open, while a mismatch shows "INCORRECT" and starts MainActivity. The PIN
 * is held only in fields of this activity.
 */
package com.iw.suyog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;

public class Pin extends Activity {
	/**
	 * Uses MainActivity's simple name, so this screen's log lines are tagged "MainActivity".
	 */
	private static final String TAG = MainActivity.class.getSimpleName();

	private PinLockView mPinLockView;
	private PinLockView mPinLockView_new;
	private IndicatorDots mIndicatorDots;
	private IndicatorDots mIndicatorDots_new;
	LinearLayout top,bottom;
	String pin_code,pin_code_confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout holds both pin pads, their indicator dots and top_layout/bottom_layout.
		setContentView(R.layout.activity_pin);
		mPinLockView = findViewById(R.id.pin_lock_view);
		mPinLockView_new = findViewById(R.id.pin_lock_view_new);
		mIndicatorDots = findViewById(R.id.indicator_dots);
		mIndicatorDots_new = findViewById(R.id.indicator_dots_new);
		top = findViewById(R.id.top_layout);
		bottom = findViewById(R.id.bottom_layout);
		mPinLockView.attachIndicatorDots(mIndicatorDots);
		// With a length of 4, onComplete fires as soon as the fourth digit is entered.
		mPinLockView.setPinLength(4);
		mPinLockView_new.attachIndicatorDots(mIndicatorDots_new);
		mPinLockView_new.setPinLength(4);


		// first entry: store the pin and show the confirmation pad
		mPinLockView.setPinLockListener(new PinLockListener() {
			@Override
			public void onComplete(String pin) {
				Log.d(TAG, "lock code entered");
				pin_code=pin;
				top.setVisibility(View.GONE);
				bottom.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEmpty() {
				Log.d(TAG, "lock code is empty!");
			}

			@Override
			public void onPinChange(int pinLength, String intermediatePin) {
				Log.d(TAG, "Pin changed, new length " + pinLength);
			}
		});
		mPinLockView_new.setPinLockListener(new PinLockListener() {
			@Override
			public void onComplete(String pin) {
				pin_code_confirm=pin;

				// pin_code is set by the first pad's onComplete, which is also what reveals this
				// pad. On digit strings, equalsIgnoreCase gives the same result as equals.
				if(pin_code.equalsIgnoreCase(pin_code_confirm)){
					Toast.makeText(Pin.this,"DONE",Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(Pin.this,"INCORRECT",Toast.LENGTH_SHORT).show();
					// finish is not called, so this screen stays on the back stack beneath the new
					// MainActivity.
					startActivity(new Intent(getBaseContext(),MainActivity.class));
				}
			}

			@Override
			public void onEmpty() {
			}

			@Override
			public void onPinChange(int pinLength, String intermediatePin) {
			}
		});
	}
}
