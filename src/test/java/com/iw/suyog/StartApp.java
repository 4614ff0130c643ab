/*
 * Runs the home screen against a local GetIndex server fed from a data file, waits for the first
 * poll, then prints the screen's view tree with its texts and colours to standard output. It
 * reuses MainActivityTest's proxyTo and awaitFirstPoll, so the printed screen is the one a handled
 * poll produces.
 */
package com.iw.suyog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tempuri.GetIndexService;

/**
 * The start (see README): the host's part. Starts the stand-in GetIndex service on the shipped
 * data file, opens MainActivity, lets the first poll finish and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The path is resolved against the working directory of the test run.
        HttpServer service = GetIndexService.start(Paths.get("stubs/service/indices.txt"), 0);
        MainActivityTest.proxyTo(service.getAddress().getPort());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.awaitFirstPoll(home);
        System.out.println("\n--- home screen ---");
        show(((ViewGroup) home.findViewById(R.id.drawer_layout)).getChildAt(0), "");
        service.stop(0);
    }

    private static void show(View view, String indent) {
        // Views with no id report View.NO_ID, which is -1, so only positive ids are looked up by
        // resource name.
        String line = indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "");
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Masking drops the alpha byte, so an opaque colour 0xff123456 prints as #123456.
            line += String.format(" \"%s\" (#%06x)", text.getText(), text.getCurrentTextColor() & 0xffffff);
        }
        if (view.getBackground() instanceof ColorDrawable) {
            line += String.format(" background #%06x", ((ColorDrawable) view.getBackground()).getColor() & 0xffffff);
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent, so the printed lines show the
                // tree's shape.
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
