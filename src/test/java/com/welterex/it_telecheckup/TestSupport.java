/*
 * Drives the app under Robolectric for the tests. The TokenServer starts once and its URL goes
 * into token.domain. await spins the main looper until a condition holds, so the callbacks that
 * the app and the store post there get run. fillLogin builds a LoginActivity and types into its
 * fields, join also taps Join and waits for the next screen, and members reads a room's members
 * through RoomOperation.
 */
package com.welterex.it_telecheckup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welterex.it_telecheckup.firebasedb.RoomOperation;
import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.ui.activities.LoginActivity;
import com.welterex.it_telecheckup.util.CallBack;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import tokenservice.TokenServer;

/** Runs the app's main looper while its answers come from the token stand-in and the store. */
public final class TestSupport {

    private static TokenServer tokenServer;

    /** Starts the token stand-in once and points the app at it. */
    public static void startTokenServer() throws Exception {
        // Static, so later calls reuse the running server. The property is still set on every
        // call, which restores it after a test has changed it.
        if (tokenServer == null) {
            tokenServer = new TokenServer();
        }
        System.setProperty("token.domain", tokenServer.url());
    }

    public static void await(BooleanSupplier condition) {
        // Ten seconds; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle runs all work posted to the main looper, such as Retrofit callbacks and store
            // snapshots; yield gives other threads, such as an HTTP request, time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    public static LoginActivity fillLogin(String name, String room, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_room_name)).setText(room);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        return activity;
    }

    /** Taps Join on a filled login screen and answers the screen that it opens. */
    public static Intent join(String name, String room, String password) {
        LoginActivity activity = fillLogin(name, room, password);
        activity.findViewById(R.id.btn_join).performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity also consumes the intent, unlike the peek used while waiting.
        return shadow.getNextStartedActivity();
    }

    public static List<Member> members(String roomId) {
        // Stays null until the read answers, so an empty member list still ends the wait.
        AtomicReference<List<Member>> members = new AtomicReference<>();
        new RoomOperation().getAllMembers(roomId, new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                members.set((List<Member>) obj);
            }

            @Override
            public void onError(Object obj) {
                fail("read failed: " + obj);
            }
        });
        await(() -> members.get() != null);
        return members.get();
    }
}
