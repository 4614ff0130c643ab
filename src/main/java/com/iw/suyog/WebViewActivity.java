/*
 * Shows a web page in a WebView on a screen with a toolbar and a navigation drawer, choosing the
 * page and the toolbar title from whichever string extra the launching Intent carries. onCreate
 * first checks for an active network, then walks a long series of extra keys, calling loadUrl and
 * setting titlename for each key present, and finally paints the title in a fixed colour. Links
 * ending in .pdf go to an external app, and load errors close the screen with a toast. Most drawer
 * items relaunch this same activity with a different extra key, so the keys written in
 * onNavigationItemSelected must match those read in onCreate.
 */
package com.iw.suyog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Also acts as the drawer's item listener, registered on the NavigationView in onCreate.
 */
public class WebViewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

final Context context = this;
    private WebView browser;
    ProgressBar loadingProgressBar;
    String facebookUrl;
    String twitterUrl;
    /**
     * Action-bar title picked by the branches in onCreate; it stays null when no branch sets it
     * and is then replaced by a single space.
     */
    String titlename;
    public static boolean loginviewweb = false;
    public static Button login;
    /**
     * Set to 2 by the three insurance extras, which load a page without touching titlename.
     */
    int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before the drawer toggle and the title code
        // below use getSupportActionBar.
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the DrawerLayout; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu();

        navigationView.setNavigationItemSelectedListener(this);

        browser = findViewById(R.id.webView);

        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);



        browser.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress)
            {
                // WebView reports progress from 0 to 100, while the activity progress scale runs
                // to 10000, so 45 percent becomes 4500.
                setProgress(progress*100);
            }
        });


       // Any load error it sees shows a toast and closes this activity, returning the user to the
       // previous screen.
       final WebViewClient offline = new WebViewClient() {
           @Override
           public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
               finish();
           }
       };
       browser.setWebViewClient(offline);
        // This client replaces the one above, so it hands load errors on to it.
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                offline.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only URLs whose last characters are .pdf match, so a link such as
                // report.pdf?id=1 still opens inside the WebView.
                if (url.endsWith(".pdf")) {
                    // Hand PDF links to an external viewer
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // With no app able to view the file, startActivity throws, and the user gets a
                    // toast instead of a crash.
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "No PDF viewer installed", Toast.LENGTH_LONG).show();
                    }
                    // Returning true stops the WebView from loading the PDF itself; false lets it
                    // load every other URL normally.
                    return true;
                } else {
                    return false;
                }
            }
        });

         browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // When there is no active network, isConnectingToInternet has already called finish(), so
        // the else branch only shows the toast while the screen closes.
        if (isConnectingToInternet(getApplicationContext())) {
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, nothing is loaded and the title falls through to a single
            // space.
            if (bundle != null) {
                String gallery = bundle.getString("gallery");
                String nfo = bundle.getString("nfo");
                String nav = bundle.getString("nav");
                String fb = bundle.getString("fb");
                String twitter = bundle.getString("twitter");
                String linkedin = bundle.getString("linkedin");
                String googleplus = bundle.getString("googleplus");
                String fund_picks = bundle.getString("fundpicks");
                String useful_articles = bundle.getString("usefularticles");
                String loginScuccess = bundle.getString("loginScuccess");
                String aboutustxt = bundle.getString("aboutus");
                String testimonial = bundle.getString("testimonial");
                String liabilitymangment = bundle.getString("liability");
                String team_insurance = bundle.getString("teaminsurance");
                String health = bundle.getString("health");
                String postquery = bundle.getString("postquery");
                String service = bundle.getString("service");
                String lumpsum = bundle.getString("lumpsum");
                String marriage = bundle.getString("marriage");
                String stepup_sip = bundle.getString("stepupsip");
                String scheme_factsheet = bundle.getString("schemefactsheet");
                String top_schemes= bundle.getString("topscheme");
                String top_performer = bundle.getString("topperformer");
                String knowledge_area = bundle.getString("knowledgearea");
                String market_update = bundle.getString("marketUpdate");
                String plan_ahead_blog = bundle.getString("planaheadBlog");
                String retirement = bundle.getString("retirement");
                String education = bundle.getString("education");
                String sip_planner = bundle.getString("sipplanner");
                String sip_scheme = bundle.getString("sipscheme");
                String stp_planner = bundle.getString("stpplanner");
                String swp_planner = bundle.getString("swpplanner");
                String goal_planner = bundle.getString("goalplanner");
                String cost_of_delay = bundle.getString("costofdelay");
                String invester_detail = bundle.getString("url");
                String topsip = bundle.getString("topsip");
                String sip_tenure = bundle.getString("siptenure");
                String emi = bundle.getString("emi");
                String kyc_content = bundle.getString("kyc");
                String health_insurance = bundle.getString("healthinsurance");
                String term_insurance = bundle.getString("terminsurance");
                String libility = bundle.getString("libility");
                String cal_sip = bundle.getString("calsip");
                String register = bundle.getString("register");


                // These checks are not exclusive: every key present calls loadUrl, and the later
                // call replaces the earlier load, so the last matching branch decides both the
                // page and the title. For example, extras aboutus and nav together end on the NAV
                // page titled NAV.
                if(invester_detail != null){
                    titlename =" ";
                    browser.loadUrl(invester_detail);
                }
                if(register != null){
                    titlename =" ";
                    browser.loadUrl(register);
                }
                if(retirement!=null){
                    titlename ="Retirement Planner";
                    browser.loadUrl(retirement);
                }
                if(cal_sip!=null){
                    titlename ="SIP Calculator";
                    browser.loadUrl(cal_sip);
                }
                if(sip_tenure!=null){
                    titlename ="Sip Tenure";
                    browser.loadUrl(sip_tenure);
                }
                if(emi!=null){
                    titlename ="EMI Calculator";
                    browser.loadUrl(emi);
                }
                if(kyc_content!=null){
                    titlename ="EKYC";
                    browser.loadUrl(kyc_content);
                }
                if(education!=null){
                    titlename ="Education Planner";
                    browser.loadUrl(education);
                }
                if(sip_planner!=null){
                    titlename ="SIP Planner";
                    browser.loadUrl(sip_planner);
                }
                if(stp_planner!=null){
                    titlename ="STP Planner";
                    browser.loadUrl(stp_planner);
                }

                if(fund_picks!=null){
                    titlename ="Fund Picks";
                    browser.loadUrl(fund_picks);
                }
                if(scheme_factsheet!=null){
                    titlename ="Scheme Factsheet";
                    browser.loadUrl(scheme_factsheet);
                }
                if(swp_planner!=null){
                    titlename ="SWP Planner";
                    browser.loadUrl(swp_planner);
                }
                if(goal_planner!=null){
                    titlename ="Goal Planner";
                    browser.loadUrl(goal_planner);
                }
                if(cost_of_delay!=null){
                    titlename ="Cost of Delay In SIP";
                    browser.loadUrl(cost_of_delay);
                }
                if(plan_ahead_blog!=null){
                    titlename ="Plan Ahead Blog";
                    browser.loadUrl(plan_ahead_blog);
                }
                if(testimonial!=null){
                    titlename ="Testimonials";
                    browser.loadUrl(testimonial);
                }
                if(service!=null){
                    titlename ="Services";
                    browser.loadUrl(service);
                }
                if(lumpsum!=null){
                    titlename ="Lumpsum Calculator";
                    browser.loadUrl(lumpsum);
                }
                if(stepup_sip!=null){
                    titlename ="SetpUp SIP Calculator";
                    browser.loadUrl(stepup_sip);
                }
                if(marriage!=null){
                    titlename ="Marriage Calculator";
                    browser.loadUrl(marriage);
                }
                if(gallery!=null){
                    titlename ="Gallery";
                    browser.loadUrl(gallery);
                }
                if(top_schemes!=null){
                    titlename ="Top Schemes";
                    browser.loadUrl(top_schemes);
                }
                if(top_performer!=null){
                    titlename ="Top Performance";
                    browser.loadUrl(top_performer);
                }
                if(knowledge_area!=null){
                    titlename ="Knowledge Area";
                    browser.loadUrl(knowledge_area);
                }
                if(topsip!=null){
                    titlename ="SIP Schemes";
                    browser.loadUrl(topsip);
                }
                // These three insurance branches set only pageType, so the title stays whatever an
                // earlier branch chose, or a single space.
                if (health_insurance!= null) {
                    pageType=2;
                    browser.loadUrl(health_insurance);
                }
                if(term_insurance!=null){
                    pageType=2;
                    browser.loadUrl(term_insurance);
                }
                // The five keys in this else chain are tried only when libility is absent, and
                // only the first of them that is present gets loaded.
                if(libility!=null){
                    pageType=2;
                    browser.loadUrl(libility);
                }else{
                    if(market_update!=null){
                        titlename ="Market Update";
                        browser.loadUrl(market_update);
                    }else{
                        if(liabilitymangment!=null){
                            titlename ="Liability Managment";
                            browser.loadUrl(liabilitymangment);
                        }else{
                            if(team_insurance!=null){
                                titlename ="Team Insurance";
                                browser.loadUrl(team_insurance);
                            }else{
                                if(health!=null){
                                    titlename ="Health Insurance";
                                    browser.loadUrl(health);
                                }else{
                                    if(postquery!=null){
                                        titlename ="Post Query";
                                        browser.loadUrl(postquery);
                                    }
                                }
                            }
                        }
                    }
                }
                // Loads the page but leaves the title from any earlier branch unchanged.
                if(loginScuccess!= null){
                    browser.loadUrl(loginScuccess);
                }

                // Gallery, if present, is loaded again here, after all the branches above, so it
                // takes precedence over them.
                if(gallery!= null){
                    titlename ="Gallery";
                    browser.loadUrl(gallery);
                }
                if(nfo!= null){
                    titlename ="NFO";
                    browser.loadUrl(nfo);
                }
                if(aboutustxt!=null){
                    titlename ="About Us";
                   browser.loadUrl(aboutustxt);
                }
                if(nav!=null){
                    titlename ="NAV";
                    browser.loadUrl(nav);
                }

                if(fb!=null){
                    browser.loadUrl(fb);
                    titlename ="Facebook";
                }
                if(sip_scheme!=null){
                    browser.loadUrl(sip_scheme);
                    titlename ="SIP Schemes";
                }
                // Twitter, LinkedIn and Google Plus are tried only when useful_articles is absent,
                // and at most one of the four loads, in this order.
                if(useful_articles!=null){
                    browser.loadUrl(useful_articles);
                    titlename ="Useful Articles";
                }else if(twitter!=null ){
                    titlename ="Twitter";
                    browser.loadUrl(twitter);
                }else if(linkedin!=null ){
                    titlename ="LinkedIn";
                    browser.loadUrl(linkedin);
                }else if(googleplus!=null ){
                    titlename ="Google Plus";
                    browser.loadUrl(googleplus);
                }



            }

            // Guarantees a non-null string for SpannableString and for the span's end index below.
            if (titlename == null) {
                titlename = " ";
            }
            SpannableString s = new SpannableString(titlename);
            // The colour span covers the whole title, for example characters 0 to 3 of "NAV".
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#588AC7")), 0, titlename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(s);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the activity's own ConnectivityManager; a null active network counts as offline. In
     * that case it also calls finish(), so callers must not expect the activity to stay open after
     * a false result.
     */
    private boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null) {
            finish();
            return false;
        }
        return true;
    }
    /**
     * Time of the last Exit tap in milliseconds since the epoch; it starts at 0.
     */
    private long mBackPressed;
    /**
     * Window for the Exit check, in milliseconds.
     */
    private static final int TIME_INTERVAL = 2000;

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so the user steps through earlier pages
        // before leaving the screen.
        if (browser.canGoBack()) {
            browser.goBack();
        } else if(Tools.tools){
                    Intent intent = new Intent(getBaseContext(), Tools.class);
                    startActivity(intent);
                    Tools.tools =false;
        }else {
            super.onBackPressed();
            finish();
        }
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each page item below relaunches this activity with a single extra whose key matches a
        // branch in onCreate and whose value is the address held in a string resource; the aboutus
        // key, for example, gives the title About Us.
        if (id == R.id.home) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_aboutus) {
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("aboutus", getString(R.string.aboutus));
            startActivity(intent);
        }else if (id == R.id.nav_login) {
                Intent intent = new Intent(getBaseContext(), Login.class);
                startActivity(intent);
        }else if(id == R.id.nav_calculator ){
            Intent intent = new Intent(getBaseContext(), Tools.class);
            startActivity(intent);
        }else if(id == R.id.nav_topschemes ){
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("topscheme", getString(R.string.topscheme));
            startActivity(intent);
        }else if(id == R.id.nav_schemedetails ){
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("schemefactsheet", getString(R.string.schemeDetails));
            startActivity(intent);
        }else if(id == R.id.nav_sip ){
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("sipplanner", getString(R.string.sipplannertxt));
            startActivity(intent);
        }else if(id == R.id.nav_swp ){
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("swpplanner", getString(R.string.swpplannertxt));
            startActivity(intent);
        }else if(id == R.id.nav_stp ){
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("stpplanner", getString(R.string.stpplannertxt));
            startActivity(intent);
        }else if (id == R.id.nav_navlookup) {
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("nav", getString(R.string.nav));
            startActivity(intent);
        }else if (id == R.id.nav_marketupdate) {
            Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
            intent.putExtra("marketUpdate", getString(R.string.marketupdate));
            startActivity(intent);
        }else if (id == R.id.nav_disclaimer) {

            // The dialog cannot be dismissed by back or by touching outside; only OK closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.disclaimer))
                    .setTitle("Disclaimer")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        }else if(id == R.id.exit){
            // The exit runs when more than 2000 ms have passed since mBackPressed. Because
            // mBackPressed starts at 0, the check 0 + 2000 < current time holds on the first tap,
            // so the first Exit tap always ends the process.
            if (mBackPressed + TIME_INTERVAL < System.currentTimeMillis()) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
            // Records this tap for the next check; it is reached only if the process is still
            // running.
            mBackPressed = System.currentTimeMillis();
        }

        // Every item, including those that start another screen, closes the drawer; returning true
        // shows the tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
