/*
 * Shows a live list of one room's members; the room id arrives in the launching intent. A members
 * listener feeds in additions and removals. Each addition raises the count in the toolbar title
 * and merges the delivered list into the adapter, skipping members already shown by user id. Each
 * removal lowers the count and drops that member. The adapter is created on the first delivery and
 * updated in place afterwards.
 */
package com.welterex.it_telecheckup.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.agoara.ui.BaseActivity;
import com.welterex.it_telecheckup.firebasedb.RoomOperation;
import com.welterex.it_telecheckup.firebasedb.repo.RoomRepository;
import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.ui.adapters.RoomMembersAdapter;
import com.welterex.it_telecheckup.util.CallBackDataListener;

import java.util.ArrayList;

public class MembersActivity extends BaseActivity {
    @BindView(R.id.rcl_members_list)
    public RecyclerView rclMembers;
    @BindView(R.id.tvToolbarTitle)
    public TextView txtToolbarTitle;
    @BindView(R.id.back_arrow)
    ImageView imgBack;

    private String roomId;
    private RoomRepository roomRepository;
    private RoomMembersAdapter roomMembersAdapter;
    /**
     * Changes by exactly one per added or removed event, whatever the size of the list delivered.
     */
    private int noOfMembers = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members_activity_layout);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("ROOM_ID");
        roomRepository = new RoomOperation();
        rclMembers.setLayoutManager(new LinearLayoutManager(this));
        getAllMembers();
        // Only wires the back arrow's click listener; it does not navigate now.
        onClickBack();
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    private void onClickBack() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getAllMembers() {
        // When the device is offline at creation, no listener is attached and nothing is shown.
        if (isNetworkAvailable(this)) {
            roomRepository.getRoomMembersDataListner(roomId, new CallBackDataListener() {
                @Override
                public void onSuccessChildAdded(Object object) {
                    if (object != null) {
                        // The added callback delivers a whole list of members, which setMembers
                        // merges rather than appending every entry.
                        ArrayList<Member> members = (ArrayList<Member>) object;
                        noOfMembers = noOfMembers + 1;
                        txtToolbarTitle.setText(getString(R.string.attendees) + " (" + noOfMembers + ")");
                        setMembers(members);
                    }

                }

                @Override
                public void onSuccessChildRemoved(Object object) {
                    if (object != null) {
                        Member member = (Member)object;
                        noOfMembers = noOfMembers - 1;
                        txtToolbarTitle.setText(getString(R.string.attendees) + " (" + noOfMembers + ")");
                        // Removal goes through List.remove, so it matches the entry by Member's
                        // equals method rather than by user id as the merge does.
                        roomMembersAdapter.originalArrayList.remove(member);
                        roomMembersAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(Object object) {
                }
            });
        }
    }

    /**
     * The first list becomes the adapter's backing list; later lists are merged into
     * originalArrayList, the list the adapter shows.
     */
    private void setMembers(ArrayList<Member> list) {
        if (roomMembersAdapter == null) {
            roomMembersAdapter = new RoomMembersAdapter(MembersActivity.this, list);
            rclMembers.setAdapter(roomMembersAdapter);
        } else {
            // Add only members not already shown in the adapter
            ArrayList<Member> listTemp = new ArrayList<>();
            for (Member member : list) {
                boolean isAlreadyRegistered = false;
                for (Member memberReg : roomMembersAdapter.originalArrayList) {
                    // Members match by user id ignoring case, so if a list holds ids u1 and u2 and
                    // u1 is already shown, only u2 is appended.
                    if (memberReg.getUserId().equalsIgnoreCase(member.getUserId())) {
                        isAlreadyRegistered = true;
                        break;
                    }
                }
                if (!isAlreadyRegistered) {
                    listTemp.add(member);
                }
            }
            roomMembersAdapter.originalArrayList.addAll(listTemp);
            roomMembersAdapter.notifyDataSetChanged();
        }

    }
}
