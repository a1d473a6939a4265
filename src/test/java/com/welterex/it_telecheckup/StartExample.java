/*
 * Runs the single test, start, under JUnit from the command line, passing the arguments through a
 * system property because JUnit cannot hand them to a test. start starts the TokenServer, fills
 * the login form with the three arguments, taps Join and waits for another screen. If a screen
 * opens, it builds CallActivity from that intent. It then prints the latest toast, the name of the
 * shown screen and the text of every TextView, with any field error.
 */
package com.welterex.it_telecheckup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welterex.it_telecheckup.agoara.ui.CallActivity;
import com.welterex.it_telecheckup.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: the login screen under Robolectric, with the token stand-in on this
 * machine; types NAME ROOM PASSWORD, taps Join and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\n", args));
        // Failures are printed rather than thrown, and System.exit ends the run with status 0 even
        // when the test failed.
        JUnitCore.runClasses(StartExample.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        // The two extra newlines and the limit of -1 keep trailing empty fields, so missing
        // arguments read as empty: the argument Ann alone gives the fields Ann, empty and empty.
        String[] args = (System.getProperty("start.args") + "\n\n").split("\n", -1);
        TestSupport.startTokenServer();
        LoginActivity login = TestSupport.fillLogin(args[0], args[1], args[2]);
        login.findViewById(R.id.btn_join).performClick();
        // await fails with an AssertionError after ten seconds if no activity has been started.
        try {
            TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        } catch (AssertionError noScreenOpened) {
            // the login screen stays: print it
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Activity shown = next == null ? login : Robolectric.buildActivity(CallActivity.class, next).setup().get();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getError() == null ? "" : "  [" + text.getError() + "]"));
        }
        // The loop condition also tests for ViewGroup, so a leaf view runs no iterations; the
        // printout walks the views depth-first, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
