/*
 * Drives LoginActivity through TestSupport against the TokenServer and the store. The tests cover
 * creating a room and then joining it, and stopping on an empty field, on no network, on a wrong
 * password or on a failed token request. They also cover a returning user who keeps their id, and
 * the help popup. setUp runs startTokenServer before each test, which also resets token.domain.
 */
package com.welterex.it_telecheckup.ui.activities;

import static com.welterex.it_telecheckup.TestSupport.await;
import static com.welterex.it_telecheckup.TestSupport.fillLogin;
import static com.welterex.it_telecheckup.TestSupport.join;
import static com.welterex.it_telecheckup.TestSupport.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.TestSupport;
import com.welterex.it_telecheckup.agoara.ui.CallActivity;
import com.welterex.it_telecheckup.firebasedb.SignUpLoginRepoImpl;
import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.util.CallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startTokenServer();
    }

    @Test
    public void firstUserCreatesTheRoomAndTheNextJoinsIt() {
        // The first user to name a room creates it. The toast says so, and the intent carries the
        // channel in lower case, the password as the encryption key, the aes-128-xts mode and a
        // non-empty token.
        Intent first = join("Ann", "Ward1", "pw");
        assertEquals("You created room successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CallActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("ward1", first.getStringExtra("CHANNEL"));
        assertEquals("pw", first.getStringExtra("ENCRYPTION_KEY"));
        assertEquals("aes-128-xts", first.getStringExtra("ENCRYPTION_MODE"));
        assertFalse(first.getStringExtra("TOKAN").isEmpty());

        // Ben types ward1 in another case and still joins the same room, with the same token.
        Intent second = join("Ben", "ward1", "pw");
        assertEquals("You join room successfully", ShadowToast.getTextOfLatestToast());
        String roomId = first.getStringExtra("ROOM_ID");
        assertEquals(roomId, second.getStringExtra("ROOM_ID"));
        assertEquals(first.getStringExtra("TOKAN"), second.getStringExtra("TOKAN"));

        List<Member> members = members(roomId);
        assertEquals(2, members.size());
        // Only the creator, Ann, has host 1; the one who joined has 0.
        for (Member member : members) {
            assertEquals(member.getName().equals("Ann") ? 1 : 0, member.getHost());
        }
    }

    @Test
    public void joinGoesNoFurtherWithAnEmptyFieldOrNoNetwork() {
        // An empty room name stops at the field error, before any progress dialog is shown.
        LoginActivity login = fillLogin("Cat", "", "pw");
        login.findViewById(R.id.btn_join).performClick();
        assertEquals("Please enter room name", ((EditText) login.findViewById(R.id.edt_room_name)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        login = fillLogin("Cat", "Ward2", "pw");
        // With no active network, a click shows no dialog; idling the looper shows that no screen
        // was queued either.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void joinStopsOnAWrongRoomPasswordOrAFailedTokenRequest() {
        // Ivy first creates Ward7 with pw, so Jon's password is checked against an existing room.
        join("Ivy", "Ward7", "pw");
        LoginActivity login = fillLogin("Jon", "Ward7", "bad");
        login.findViewById(R.id.btn_join).performClick();
        // getLatestDialog must be non-null here, so the click is expected to have shown the
        // progress dialog, and its closing marks the end of the request.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please enter the correct password", login.edtPassword.getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Points the token request at a path under missing/; the test expects no screen to open.
        System.setProperty("token.domain", System.getProperty("token.domain") + "missing/");
        login = fillLogin("Jon", "Ward8", "pw");
        login.findViewById(R.id.btn_join).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void returningUserKeepsTheirIdAndJoinsTheRoomTheyTypeInAnyCase() {
        // Dan creates Ward3 and Eva creates Ward4; Dan then logs in again to WARD4, keeps his
        // first user id, and the stored user now holds Ward4's channel and password.
        Intent first = join("Dan", "Ward3", "pw3");
        join("Eva", "Ward4", "pw4");
        Intent again = join("Dan", "WARD4", "pw4");
        assertEquals("You join room successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(first.getStringExtra("USER_ID"), again.getStringExtra("USER_ID"));
        assertEquals("ward4", again.getStringExtra("CHANNEL"));

        Users stored = registered("Dan");
        assertEquals("ward4", stored.getChannelName());
        assertEquals("pw4", stored.getPassword());
        // An unknown name answers no user, which registered turns into null.
        assertNull(registered("Nobody"));
    }

    @Test
    public void helpShowsTheRoomPasswordRulesBelowTheControl() {
        LoginActivity login = fillLogin("", "", "");
        login.findViewById(R.id.btn_help).performClick();
        // Idling 300 ms of main-looper time lets the posted work that shows the popup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String text = ((TextView) popup.getContentView()).getText().toString();
        assertTrue(text.contains("you need to enter the correct password.\n● If the room dose not exist"));

        // After five more seconds of looper time, the popup has closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(popup.isShowing());
    }

    /**
     * onSuccess gets null for an unknown name; storing the marker none instead lets await tell an
     * answer from no answer yet.
     */
    private static Users registered(String name) {
        AtomicReference<Object> answer = new AtomicReference<>();
        new SignUpLoginRepoImpl().checkUserIsRegister(name, new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                answer.set(obj == null ? "none" : obj);
            }

            @Override
            public void onError(Object obj) {
                fail("read failed: " + obj);
            }
        });
        await(() -> answer.get() != null);
        return answer.get() instanceof Users ? (Users) answer.get() : null;
    }
}
