/*
 * Joins a room through the login screen, then runs CallActivity with the intent that join
 * answered. It checks the channel name and the joined status, and that the members button opens
 * MembersActivity for the same room. Last, it checks that ending the call finishes the screen and
 * empties the room in the store.
 */
package com.welterex.it_telecheckup.agoara.ui;

import static com.welterex.it_telecheckup.TestSupport.await;
import static com.welterex.it_telecheckup.TestSupport.join;
import static com.welterex.it_telecheckup.TestSupport.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.TestSupport;
import com.welterex.it_telecheckup.ui.activities.MembersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @Test
    public void callJoinsTheRoomOpensItsMembersAndLeavesIt() throws Exception {
        TestSupport.startTokenServer();
        Intent intent = join("Fay", "Ward5", "pw");
        String roomId = intent.getStringExtra("ROOM_ID");
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        // The room typed as Ward5 comes back lower-cased as the channel.
        assertEquals("ward5", ((TextView) call.findViewById(R.id.txt_channel_name)).getText().toString());
        assertEquals("Joined the call in ward5", ((TextView) call.findViewById(R.id.txt_call_status)).getText().toString());

        call.findViewById(R.id.btn_members).performClick();
        Intent members = shadowOf(call).getNextStartedActivity();
        assertEquals(MembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(roomId, members.getStringExtra("ROOM_ID"));

        assertEquals(1, members(roomId).size());
        call.findViewById(R.id.btn_end_call).performClick();
        assertTrue(call.isFinishing());
        // The screen does not wait for the delete, so the test polls the store until the list is
        // empty.
        await(() -> members(roomId).isEmpty());
    }
}
