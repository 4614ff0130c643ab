/*
 * Home screen that shows two market index tiles and opens the app's other screens from image
 * buttons and a navigation drawer. On start, onCreate fills the tiles from values cached in Pref,
 * but only when a network is active. It then starts a background thread that sleeps intervel ms
 * and, while online, starts a GetIndexJob on the UI thread. That job calls a SOAP service, caches
 * the raw reply under "JsonValue" and passes it to jsonParser. jsonParser reads the first two
 * index entries, colours and fills the tiles, and writes the Pref keys that onCreate reads on the
 * next launch. onDestroy interrupts the thread to stop polling.
 */
package com.iw.suyog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.eftimoff.patternview.PatternView;

import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
	public final String WSDL_Target_namespace = "http://tempuri.org/";
    public final String SOAP_Address ="http://ws.fundtracker.example/IWService.asmx";
    /**
     * Used as the name of the single request property (see GetIndexJob), not as the operation
     * name.
     */
    public final String propertyName = "GetIndexResult";
    /**
     * Built as the namespace followed by the operation name, so the SOAPAction header names
     * GetIndex under the same namespace as the request element.
     */
    public final String SOAP_Action = WSDL_Target_namespace+"GetIndex";
    public final String Opration_name = "GetIndex";
    public String msg="";
    /**
     * Parallel arrays that jsonParser rebuilds on every parse; position i in each holds one field
     * of JSON element i.
     */
    String[] indexName = null;
    String[] currentVal = null;
    String[] prevClose = null;
    String[] change = null;
    String[] changePer = null;
    /**
     * Poll delay in ms: the first request waits 5000 ms (5 s), and onPostExecute raises it to
     * 500000 ms once an online reply is cached.
     */
    int intervel = 5000;
	JSONArray jsonMainNode = null;
	String strJson;
	int lengthJsonArr=0;
	TextView titleNifty;
	TextView mainNifty_txt;
	TextView subNifty_txt;
	TextView sensexTitle;
	TextView sensexValue;
	TextView sensexSubvalue;
	Dialog dialog;
	Button getstart;
	View niftyLine,sensexLine;
	DecimalFormat formatter;
	String yes = "yes";
	Thread background;
    private View decorView;
    private PatternView patternView;
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private String patternString;
    private  long mBackPressed;
    NavigationView navigationView;
    Typeface font;
    Button btnnav,btntopscheme,btnfund,btncalculator,btnmarketdata,btnfactsheet,btnlocateus,btnlogin,
    btnuseful,btnemail,btnmessage,btnabout,btnnfo,share,email,service,call,message;
    /**
     * Minimum gap in ms between two accepted Yes presses in the exit dialog; mBackPressed starts
     * at 0, so the first Yes always passes the check.
     */
    private static final int TIME_INTERVAL = 2000;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		ImageButton topscheme = findViewById(R.id.topschemes);
		ImageButton schemedetails = findViewById(R.id.schemeDetails);
		ImageButton tools = findViewById(R.id.tools);
		ImageButton nav = findViewById(R.id.navLookup);
		ImageButton marketupdate = findViewById(R.id.marketupdate);
		ImageButton login = findViewById(R.id.loginbtn);
		ImageButton stp = findViewById(R.id.stpplannerr);
		ImageButton swp = findViewById(R.id.swpplanner);
		ImageButton sip = findViewById(R.id.sipplanner);
		// Each tile opens WebViewActivity with a single extra whose key selects the page and whose
		// value is a string resource; Login and Tools open their own activities with no extras.
		topscheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("topscheme",getString(R.string.topscheme));
				startActivity(i);
			}
		});
		stp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("stpplanner",getString(R.string.stpplannertxt));
				startActivity(i);
			}
		});
		swp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("swpplanner",getString(R.string.swpplannertxt));
				startActivity(i);
			}
		});
		sip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("sipplanner",getString(R.string.sipplannertxt));
				startActivity(i);
			}
		});
		nav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("nav",getString(R.string.nav));
				startActivity(i);
			}
		});
		marketupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("marketUpdate",getString(R.string.marketupdate));
				startActivity(i);
			}
		});
		schemedetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("schemefactsheet",getString(R.string.factsheet));
				startActivity(i);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), Login.class);
				startActivity(i);
			}
		});
		tools.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), Tools.class);
				startActivity(i);
			}
		});
		niftyLine = findViewById(R.id.niftylineid);
		sensexLine = findViewById(R.id.sensexlineid);
		titleNifty = findViewById(R.id.niftyTitle);
		mainNifty_txt = findViewById(R.id.mainnifty_txt);
		subNifty_txt = findViewById(R.id.subNifty_txt);
		sensexTitle = findViewById(R.id.sensexTITLe);
		sensexValue = findViewById(R.id.sensexValue);
		sensexSubvalue = findViewById(R.id.sensexsubValue);

		// Cached tiles are restored only when a network is active and jsonParser has stored a
		// change value before; offline, only a toast is shown and the tiles keep their layout
		// defaults.
		if(isConnectingToInternet(getApplicationContext())){
			if(Pref.getString(MainActivity.this,"test")!=null){

				// Both tiles are set to green first, and the sign checks below turn an individual
				// tile red.
				niftyLine.setBackgroundColor(Color.parseColor("#32b932"));
				sensexLine.setBackgroundColor(Color.parseColor("#32b932"));
				subNifty_txt.setTextColor(Color.parseColor("#32b932"));
				sensexSubvalue.setTextColor(Color.parseColor("#32b932"));

				// Only the first character of the cached change value decides the sign; an empty
				// value stays green.
				if(Pref.getString(MainActivity.this,"test").startsWith("-")){
					niftyLine.setBackgroundColor(Color.parseColor("#d90000"));
					subNifty_txt.setTextColor(Color.parseColor("#d90000"));
				}
				// jsonParser writes "test1" in the same pass as "test", so a stored "test" means
				// the second index was cached too.
				if(Pref.getString(MainActivity.this,"test1").startsWith("-")){
					sensexLine.setBackgroundColor(Color.parseColor("#d90000"));
					sensexSubvalue.setTextColor(Color.parseColor("#d90000"));
				}

				// The index names are wrapped in bold tags, and the cached change strings already
				// carry their own markup, so all three go through Html.fromHtml.
				titleNifty.setText(Html.fromHtml("<b>"+Pref.getString(MainActivity.this,"indexName1")+"</b>"));
				mainNifty_txt.setText(Pref.getString(MainActivity.this,"currentVal1"));
				subNifty_txt.setText(Html.fromHtml(Pref.getString(MainActivity.this,"sourceString1")));

				sensexTitle.setText(Html.fromHtml("<b>"+Pref.getString(MainActivity.this,"indexName2")+"</b>"));
				sensexValue.setText(Pref.getString(MainActivity.this,"currentVal2"));
				sensexSubvalue.setText(Html.fromHtml(Pref.getString(MainActivity.this,"sourceString2")));
			}
		}else{
			Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}

		formatter = new DecimalFormat("##,##,###");
		// polls the index service every "intervel" ms while online
		background = new Thread() {
			public void run() {
				try {
					// The loop ends when the thread is interrupted; an interrupt during sleep
					// throws InterruptedException, which the empty handler turns into a normal
					// exit from run.
					while(!isInterrupted()){
						// intervel is read again before each sleep, so a change made by
						// onPostExecute applies from the next wait onward.
						Thread.sleep(intervel);
						// The task is started from the main thread, and a new GetIndexJob is
						// created each tick because an AsyncTask instance can run only once.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(isConnectingToInternet(getApplicationContext())){
									new GetIndexJob().execute();
								}
							}
						});
					}
				} catch (InterruptedException e) {
				}
			}
		};
		background.start();
		decorView = getWindow().getDecorView();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll loop so that no new GetIndexJob is started after the activity is gone.
		background.interrupt();
	}
	/**
	 * Parses the service reply, which must be a JSON array of at least two objects, since entries
	 * 0 and 1 are read unconditionally. Entry 0 fills the first tile and entry 1 the second, and
	 * the values are also cached for onCreate. When offline, the argument is ignored and the
	 * cached "JsonValue" is parsed instead.
	 */
	public void jsonParser(String json){
		System.out.println(json+"********************************jsonval");

		if(isConnectingToInternet(getApplicationContext())) {
			// The reply is a bare array, so it is wrapped as the value of an "Android" key and
			// read back with optJSONArray; for example, [{…},{…}] becomes { "Android" : [{…},{…}]
			// }.
			strJson = "{ \n   \"Android\" :\n" + json + "}\n";
		}
		else{
			strJson = "{ \n   \"Android\" :\n" + Pref.getString(MainActivity.this,"JsonValue") + "}\n";
		}
		try {
			JSONObject jsonResponse = new JSONObject(strJson);
			System.out.print(Pref.getString(MainActivity.this,"JsonValue")+"************************Vab");
			jsonMainNode = jsonResponse.optJSONArray("Android");
			lengthJsonArr = jsonMainNode.length();
			indexName = new String[lengthJsonArr];
			currentVal = new String[lengthJsonArr];
			prevClose = new String[lengthJsonArr];
			change = new String[lengthJsonArr];
			changePer = new String[lengthJsonArr];
			for(int i=0; i<lengthJsonArr; i++){
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				// optString returns an empty string for a missing key, so a missing field yields
				// blank text and a green tile rather than an exception.
				indexName[i] = jsonChildNode.optString("IndexName");
				currentVal[i] = jsonChildNode.optString("CurrentVal");
				prevClose[i] = jsonChildNode.optString("PrevClose");
				change[i] = jsonChildNode.optString("Change");
				changePer[i] = jsonChildNode.optString("ChangePer");
			}
			// Example: Change "-12.5" and ChangePer "-0.11" give "<b>-12.5</b>  ( -0.11% )", which
			// is rendered bold by Html.fromHtml.
			String sourceString1 = "<b>" + change[0] + "</b>  ( "+changePer[0]+"% )";
			String sourceString2 = "<b>" + change[1] + "</b>  ( "+changePer[1]+"% )";

			Pref.putString(MainActivity.this, "sourceString1", sourceString1);
			Pref.putString(MainActivity.this, "sourceString2",sourceString2);
			// The raw change values are cached separately because onCreate checks their leading
			// "-" to choose the tile colour.
			Pref.putString(MainActivity.this,"test",change[0]);
			Pref.putString(MainActivity.this,"test1",change[1]);
			System.out.println("&&&&&&&&&&&&&&&&"+change[1]+"&&"+change[0]+"&&&&&&&&&"+sourceString1+"&&&&&&&&"+sourceString2+"&&&&&&&&");
			niftyLine.setBackgroundColor(Color.parseColor("#32b932"));
			sensexLine.setBackgroundColor(Color.parseColor("#32b932"));
			subNifty_txt.setTextColor(Color.parseColor("#32b932"));
			sensexSubvalue.setTextColor(Color.parseColor("#32b932"));

			// A change counts as a fall only if its text starts with "-"; "0" or an empty string
			// keeps the tile green.
			if(change[0].startsWith("-")){
				niftyLine.setBackgroundColor(Color.parseColor("#d90000"));
				subNifty_txt.setTextColor(Color.parseColor("#d90000"));
			}
			if(change[1].startsWith("-")){
				sensexLine.setBackgroundColor(Color.parseColor("#d90000"));
				sensexSubvalue.setTextColor(Color.parseColor("#d90000"));
			}
			titleNifty.setText(Html.fromHtml("<b>"+indexName[0]+"</b>"));
			Pref.putString(MainActivity.this,"indexName1",indexName[0]);
			mainNifty_txt.setText(currentVal[0]);
			Pref.putString(MainActivity.this,"currentVal1",currentVal[0]);
			subNifty_txt.setText(Html.fromHtml(sourceString1));
			Pref.putString(MainActivity.this,"sourceString1",sourceString1);
			sensexTitle.setText(Html.fromHtml("<b>" + indexName[1] + "</b>"));
			Pref.putString(MainActivity.this,"indexName2",indexName[1]);
			sensexValue.setText(currentVal[1]);
			Pref.putString(MainActivity.this,"currentVal2",currentVal[1]);
			sensexSubvalue.setText(Html.fromHtml(sourceString2));
			Pref.putString(MainActivity.this, "sourceString2",sourceString2);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * A network counts as available here whenever getActiveNetworkInfo returns a record, and the
	 * connectivity service comes from the activity itself.
	 */
	private boolean isConnectingToInternet(Context context) {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) { // connected to the internet
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only when the drawer is closed does it ask before
		// leaving the app.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			new AlertDialog.Builder(this)
					.setMessage("Are you sure you want to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Accepts Yes only when more than TIME_INTERVAL ms have passed since
							// the last accepted press. Because mBackPressed starts at 0, the first
							// press always qualifies.
							if (mBackPressed + TIME_INTERVAL < System.currentTimeMillis()) {
							// The task is moved to the background first, then the process is
							// killed; System.exit runs only if the kill has not already ended the
							// process.
							moveTaskToBack(true);
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
							}
							mBackPressed = System.currentTimeMillis();
						}
					})
					.setNegativeButton("No", null)
					.show();

		}

	}
	/**
	 * Calls GetIndex over SOAP 1.1 and hands the text result to onPostExecute. A failure cancels
	 * the task, so onPostExecute does not run and the cache keeps the last good response.
	 */
	public class GetIndexJob extends AsyncTask<String, Void, String> {
		/**
		 * Builds a GetIndex request carrying one string property named by propertyName with no
		 * value set, and posts it as SOAP 1.1. The dotNet flag makes ksoap2 format the envelope in
		 * the way ASP.NET services expect. This method runs off the main thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			SoapObject request = new SoapObject(
					WSDL_Target_namespace, Opration_name);
			PropertyInfo propInfo = new PropertyInfo();

			propInfo.setName(propertyName);
			propInfo.setType(String.class);
			request.addProperty(propInfo);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(SOAP_Address);

			Object responseObject = null;
			try {
				ht.call(SOAP_Action, envelope);
				responseObject = envelope.getResponse();
			} catch (IOException e) {
				// After a failure the error text becomes the result, but cancel(false) makes
				// AsyncTask call onCancelled instead of onPostExecute.
				responseObject = e.toString();
				cancel(false);
			} catch (Exception e) {
				responseObject = e.toString();
				cancel(false);
			}
			// The response object is converted to its text form, which jsonParser expects to be a
			// JSON array.
			return responseObject.toString();
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread. When online, the trimmed reply replaces the cached
			// "JsonValue", and parsing always reads from that cache.
			msg = result.trim();
			if(isConnectingToInternet(getApplicationContext())){
				Pref.putString(MainActivity.this,"JsonValue",msg);
				// 500000 ms is about 8.3 minutes, so after the first successful fetch the service
				// is polled far less often.
				intervel = 500000;
			}
			jsonParser(Pref.getString(MainActivity.this,"JsonValue"));
		}
	}
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Each item opens a screen or a dialog, and the drawer is then closed. Home starts another
		// MainActivity on top of the current one, and the scheme details item sends
		// R.string.schemeDetails rather than the tile's R.string.factsheet.
		int id = item.getItemId();
		switch (id) {
			case R.id.home:
				startActivity(new Intent(getBaseContext(),MainActivity.class));
				break;
			case R.id.nav_aboutus:
				Intent a = new Intent(getBaseContext(), WebViewActivity.class);
				a.putExtra("aboutus", getString(R.string.aboutus));
				startActivity(a);
				break;
			case R.id.nav_login:
				startActivity(new Intent(getBaseContext(), Login.class));
				break;
			case R.id.nav_calculator:
				startActivity(new Intent(getBaseContext(), Tools.class));
				break;
			case R.id.nav_topschemes:
				Intent t = new Intent(getBaseContext(), WebViewActivity.class);
				t.putExtra("topscheme", getString(R.string.topscheme));
				startActivity(t);
				break;
			case R.id.nav_schemedetails:
				Intent f = new Intent(getBaseContext(), WebViewActivity.class);
				f.putExtra("schemefactsheet", getString(R.string.schemeDetails));
				startActivity(f);
				break;
			case R.id.nav_sip:
				Intent sip = new Intent(getBaseContext(), WebViewActivity.class);
				sip.putExtra("sipplanner",getString(R.string.sipplannertxt));
				startActivity(sip);
				break;
			case R.id.nav_swp:
				Intent swp = new Intent(getBaseContext(), WebViewActivity.class);
				swp.putExtra("swpplanner",getString(R.string.swpplannertxt));
				startActivity(swp);
				break;
			case R.id.nav_stp:
				Intent stp = new Intent(getBaseContext(), WebViewActivity.class);
				stp.putExtra("stpplanner",getString(R.string.stpplannertxt));
				startActivity(stp);
				break;
			case R.id.nav_navlookup:
				Intent nav = new Intent(getBaseContext(), WebViewActivity.class);
				nav.putExtra("nav",getString(R.string.nav));
				startActivity(nav);
				break;
			case R.id.nav_marketupdate:
				Intent marketupdate = new Intent(getBaseContext(), WebViewActivity.class);
				marketupdate.putExtra("marketUpdate",getString(R.string.marketupdate));
				startActivity(marketupdate);
				break;
			case R.id.nav_disclaimer:
				// Uses the framework AlertDialog, not the support one. It is not cancelable, so
				// only the OK button dismisses it.
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.disclaimer))
						.setTitle("Disclaimer")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
				android.app.AlertDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			// Same shutdown sequence as the back-button exit, but with no confirmation and with
			// exit status 1.
			case R.id.exit:
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				break;
		}
		// Runs for every item, including those that start another activity.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
