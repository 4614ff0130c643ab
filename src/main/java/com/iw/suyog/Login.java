/*
 * Shows two buttons: one starts WebViewActivity with the login page string as an extra, the other
 * starts Pin to set a PIN. Nothing is stored or checked here.
 */
package com.iw.suyog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opens the login page in WebViewActivity, or Pin to set a PIN.
 */
public class Login extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Button login = findViewById(R.id.login);
		Button setpin = findViewById(R.id.setpin);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				// WebViewActivity must read this exact key, spelling included; LoginTest checks
				// that the screen then loads the login string.
				i.putExtra("loginScuccess", getString(R.string.login));
				startActivity(i);
			}
		});
		setpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getBaseContext(), Pin.class));
			}
		});
	}
}
