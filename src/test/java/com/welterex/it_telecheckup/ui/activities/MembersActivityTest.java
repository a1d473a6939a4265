/*
 * Puts two members in a room through join, opens MembersActivity on it, and checks that the title
 * count and the list follow the store. A filter narrows the list, and deleting one member through
 * RoomOperation drops them from both the count and the list. The names helper lays out the
 * RecyclerView so that its rows exist, then reads each row's name.
 */
package com.welterex.it_telecheckup.ui.activities;

import static com.welterex.it_telecheckup.TestSupport.await;
import static com.welterex.it_telecheckup.TestSupport.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.TestSupport;
import com.welterex.it_telecheckup.firebasedb.RoomOperation;
import com.welterex.it_telecheckup.ui.adapters.RoomMembersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembersActivityTest {

    @Test
    public void listFollowsMembersWhoJoinAndLeave() throws Exception {
        TestSupport.startTokenServer();
        String roomId = join("Gus", "Ward6", "pw").getStringExtra("ROOM_ID");
        String leaver = join("Hal", "Ward6", "pw").getStringExtra("USER_ID");

        Intent intent = new Intent().putExtra("ROOM_ID", roomId);
        MembersActivity screen = Robolectric.buildActivity(MembersActivity.class, intent).setup().get();
        // Idling runs the store listener's first snapshot, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Attendees (2)", screen.txtToolbarTitle.getText().toString());
        assertEquals("[Gus, Hal]", names(screen));
        RoomMembersAdapter adapter = (RoomMembersAdapter) screen.rclMembers.getAdapter();
        // The text " HA" is expected to still match Hal; Android filters run on a worker thread
        // and publish later, hence the await.
        adapter.getFilter().filter(" HA");
        await(() -> names(screen).equals("[Hal]"));
        // Restores the full list before the delete, so the next check sees every remaining member.
        adapter.resetData();

        new RoomOperation().deleteRoomMember(roomId, leaver);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Attendees (1)", screen.txtToolbarTitle.getText().toString());
        assertEquals("[Gus]", names(screen));

        screen.findViewById(R.id.back_arrow).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String names(MembersActivity screen) {
        // Measuring and laying out makes the RecyclerView bind its rows; without it, getChildCount
        // would be 0.
        screen.rclMembers.measure(0, 0);
        screen.rclMembers.layout(0, 0, 1000, 1000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < screen.rclMembers.getChildCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ")
                    .append(((TextView) screen.rclMembers.getChildAt(i).findViewById(R.id.txtItemUserName)).getText());
        }
        return "[" + names + "]";
    }
}
