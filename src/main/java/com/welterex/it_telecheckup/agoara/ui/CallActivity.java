/*
 * Reads the channel, room, user, token and encryption settings from its intent, then creates the
 * Agora engine and joins the channel in initUIandEvent. The engine's join callback is passed to
 * the UI thread to update the status text. End call and back both remove this user from the room
 * in the store and finish the screen, and deInitUIandEvent then leaves the channel and destroys
 * the engine.
 */
package com.welterex.it_telecheckup.agoara.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.firebasedb.RoomOperation;
import com.welterex.it_telecheckup.ui.activities.MembersActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The call screen: joins the room's call channel, opens the room's members, and on leaving the
 * call removes this member from the room.
 */
public class CallActivity extends BaseActivity {

    private RtcEngine rtcEngine;
    private String roomId;
    private String userId;

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.txt_call_status)).setText(getString(R.string.call_joined, channel));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_layout);
    }

    @Override
    protected void initUIandEvent() {
        Intent intent = getIntent();
        String channel = intent.getStringExtra("CHANNEL");
        roomId = intent.getStringExtra("ROOM_ID");
        userId = intent.getStringExtra("USER_ID");
        ((TextView) findViewById(R.id.txt_channel_name)).setText(channel);
        try {
            // A creation failure is rethrown unchecked, so the screen stops here instead of going
            // on with a null engine.
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), eventHandler);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        rtcEngine.setEncryptionSecret(intent.getStringExtra("ENCRYPTION_KEY"));
        rtcEngine.setEncryptionMode(intent.getStringExtra("ENCRYPTION_MODE"));
        // Joins with the intent's token, the channel, empty optional info and uid 0; with uid 0,
        // Agora assigns the user id itself.
        rtcEngine.joinChannel(intent.getStringExtra("TOKAN"), channel, "", 0);
    }

    @Override
    protected void deInitUIandEvent() {
        rtcEngine.leaveChannel();
        RtcEngine.destroy();
    }

    public void onClickMembers(View view) {
        Intent intent = new Intent(this, MembersActivity.class);
        intent.putExtra("ROOM_ID", roomId);
        startActivity(intent);
    }

    public void onClickEndCall(View view) {
        // End call takes the same path as back, so both paths remove the member.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The delete is started but not awaited, so the screen finishes whatever the store
        // answers.
        new RoomOperation().deleteRoomMember(roomId, userId);
        finish();
    }
}
