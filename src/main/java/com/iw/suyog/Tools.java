/*
 * Shows a screen of calculator shortcuts inside a navigation drawer layout. onCreate links the
 * toolbar to the drawer toggle. It also gives each of five image buttons a listener that opens
 * WebViewActivity with one string extra naming the chosen tool, then finishes this activity. The
 * drawer menu, handled in onNavigationItemSelected, opens the same web activity, MainActivity,
 * Login or this class, shows a disclaimer dialog or ends the process, and then closes the drawer.
 * Back closes an open drawer first and otherwise returns to MainActivity.
 */
package com.iw.suyog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class Tools extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    Button btncostofdelay;
    Button btnlumpsum;
    Button sipbtn;
    Button btnsiptenure;
    Button btnstepupsip;
    Button btneducation;
    Button btnretirement;
    Button btnmarriage;
    Button btnfuturevalue;
    Button btnemi;
    NavigationView navigationView;
    /**
     * Length in milliseconds of the window compared with mBackPressed in the exit branch of the
     * drawer handler.
     */
    private static final int TIME_INTERVAL = 2000;

    /**
     * Time in milliseconds of the last exit request; it stays 0 until the exit item is first
     * chosen.
     */
    private long mBackPressed;

    public static boolean tools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // find no views.
        setContentView(R.layout.activity_tools);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the DrawerLayout, so tapping the icon opens
        // or closes the drawer, using the two strings as accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Makes the toggle icon match the drawer's current open or closed state once the activity
        // is created.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Routes drawer menu clicks to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        /* Initialize all object */
        ImageButton costofdelay = findViewById(R.id.sip_delay_calculator);
        ImageButton calsip= findViewById(R.id.sip_cal);
        ImageButton stepupsip = findViewById(R.id.step_up_calculator);
        ImageButton education = findViewById(R.id.education_calculator);
        ImageButton retirement = findViewById(R.id.retirement_calculator);

        /* Click listener events for all the buttons */
        costofdelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each calculator listener follows the same pattern: a WebViewActivity intent
                // carries a single extra whose key and string resource value identify the tool,
                // and finish() removes this screen so it is not left on the back stack beneath the
                // web page.
                Intent costofdelay = new Intent(getBaseContext(), WebViewActivity.class);
                costofdelay.putExtra("costofdelay",getString(R.string.SIP_Delay_Calculator));
                startActivity(costofdelay);
                finish();
            }
        });
        calsip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calsip = new Intent(getBaseContext(), WebViewActivity.class);
                calsip.putExtra("calsip",getString(R.string.SIPCalculator));
                startActivity(calsip);
                finish();

            }
        });
        stepupsip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent stepupsip = new Intent(getBaseContext(), WebViewActivity.class);
                stepupsip.putExtra("stepupsip",getString(R.string.stepup_Sip));
                startActivity(stepupsip);
                finish();

            }
        });
        education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent education = new Intent(getBaseContext(), WebViewActivity.class);
                education.putExtra("education",getString(R.string.Education_Planner));
                startActivity(education);
                finish();

            }
        });
        retirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent retirement = new Intent(getBaseContext(), WebViewActivity.class);
                retirement.putExtra("retirement",getString(R.string.RetirementCalculator));
                startActivity(retirement);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled here without calling super.onBackPressed: an open drawer is closed and
        // the press ends there.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, Back starts MainActivity explicitly and finishes, so it
            // leads home whatever screen launched this one.
            Intent home = new Intent(getBaseContext(), MainActivity.class);
            startActivity(home);
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            Intent home = new Intent(getBaseContext(), MainActivity.class);
            startActivity(home);
        } else if (id == R.id.nav_aboutus) {
            Intent about = new Intent(getBaseContext(), WebViewActivity.class);
            about.putExtra("aboutus", getString(R.string.aboutus));
            startActivity(about);
        }
        else if(id==R.id.nav_login){
            Intent login = new Intent(getBaseContext(), Login.class);
            startActivity(login);
        }
        else if (id == R.id.nav_calculator) {
            // No intent flags are set, so this stacks a fresh Tools instance on top of the current
            // one.
            Intent tools = new Intent(getBaseContext(),Tools.class);
            startActivity(tools);
        } else if (id == R.id.nav_topschemes) {
            // The remaining web branches differ only in the extra key and the string resource
            // passed to WebViewActivity.
            Intent topscheme = new Intent(getBaseContext(), WebViewActivity.class);
            topscheme.putExtra("topscheme", getString(R.string.topscheme));
            startActivity(topscheme);

        } else if (id == R.id.nav_schemedetails) {
            Intent schemefactsheet = new Intent(getBaseContext(), WebViewActivity.class);
            schemefactsheet.putExtra("schemefactsheet", getString(R.string.schemeDetails));
            startActivity(schemefactsheet);
        } else if (id == R.id.nav_sip) {
            Intent sipplanner = new Intent(getBaseContext(), WebViewActivity.class);
            sipplanner.putExtra("sipplanner", getString(R.string.sipplannertxt));
            startActivity(sipplanner);

        } else if (id == R.id.nav_swp) {
            Intent swpplanner = new Intent(getBaseContext(), WebViewActivity.class);
            swpplanner.putExtra("swpplanner", getString(R.string.swpplannertxt));
            startActivity(swpplanner);

        } else if (id == R.id.nav_stp) {
            Intent stpplanner = new Intent(getBaseContext(), WebViewActivity.class);
            stpplanner.putExtra("stpplanner", getString(R.string.stpplannertxt));
            startActivity(stpplanner);
        }

        else if (id == R.id.nav_navlookup) {
            Intent nav = new Intent(getBaseContext(), WebViewActivity.class);
            nav.putExtra("nav", getString(R.string.nav));
            startActivity(nav);
        }else if (id == R.id.nav_marketupdate) {
            Intent marketUpdate = new Intent(getBaseContext(), WebViewActivity.class);
            marketUpdate.putExtra("marketUpdate", getString(R.string.marketupdate));
            startActivity(marketUpdate);
        }

        else if (id == R.id.nav_disclaimer) {
            //Disclaimer
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

            // set the message to display
            alertbox.setMessage(getString(R.string.disclaimer)).setTitle("Disclaimer")
                    .setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        // The dialog is built with setCancelable(false), so Back and outside taps
                        // do not close it and this OK button is the only way to dismiss it.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            // show the alert message
            alertbox.create().show();
        } else if (id == R.id.exit) {
            // Exits unless the previous exit request was within the last TIME_INTERVAL ms
            if (mBackPressed + TIME_INTERVAL < System.currentTimeMillis()) {

                // moveTaskToBack sends the whole task behind other apps before the process is
                // killed.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
            // Stores the time of this request for the next comparison against TIME_INTERVAL.
            mBackPressed = System.currentTimeMillis();

        }


        /*Getting drawer layout to close on item click*/
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed for every item, including the disclaimer, so the dialog is shown
        // over the content; returning true marks the item as handled so it is shown as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
