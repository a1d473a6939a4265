/*
 * Runs the join screen: a validated name, room name and password lead to a token request, then a
 * chain of asynchronous steps that ends on the call screen. Each step starts the next from its
 * success callback: token, then register or find the user, then look the room up by channel, then
 * join it if the password matches, or create it with this user as host. The shared user field
 * holds the person being signed in and is reset on every resume. The progress dialog opened at the
 * start is closed on failures and before navigating.
 */
package com.welterex.it_telecheckup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welterex.it_telecheckup.APIService;
import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.agoara.ui.BaseActivity;
import com.welterex.it_telecheckup.agoara.ui.CallActivity;
import com.welterex.it_telecheckup.firebasedb.RoomOperation;
import com.welterex.it_telecheckup.firebasedb.SignUpLoginRepoImpl;
import com.welterex.it_telecheckup.firebasedb.repo.RoomRepository;
import com.welterex.it_telecheckup.firebasedb.repo.SignUpLoginRepo;
import com.welterex.it_telecheckup.model.Tokan;
import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.pojo.Room;
import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.ui.network.ApiUtils;
import com.welterex.it_telecheckup.util.CallBack;
import com.welterex.it_telecheckup.util.FirestoreConstant;

import it.sephiroth.android.library.tooltip.Tooltip;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Built once in onCreate and used only for the room token request.
     */
    private APIService apiService;
    @BindView(R.id.edt_room_name)
    EditText edtRoomName;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    /**
     * The person being signed in for the current attempt; replaced on every join tap and cleared
     * on resume.
     */
    private Users user;
    private SignUpLoginRepo signUpLoginRepo;
    private RoomRepository roomRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        apiService = ApiUtils.getAPIService();
        signUpLoginRepo = new SignUpLoginRepoImpl();
        roomRepository = new RoomOperation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means that coming back from the call screen starts a fresh attempt, with
        // empty fields and no leftover user.
        user = null;
        edtUserName.requestFocus();
        edtRoomName.setText("");
        edtPassword.setText("");
        edtUserName.setText("");
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    /**
     * Starts the chain from the join button; nothing happens when a field is blank or the device
     * is offline, and the progress dialog opens only after both checks pass.
     */
    public void onClickJoin(final View view) {
        if (isValid() && isNetworkAvailable(this)) {
            showProgressDialog(this);
            // The room name is lowercased so that, for example, "Ward" and "ward" request the same
            // token and end up as the same channel name.
            final String channelName = edtRoomName.getText().toString().toLowerCase();
            user = fillUser();
            apiService.getRoomTokan(channelName).enqueue(new Callback<Tokan>() {
                @Override
                public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                    // Only a 200 reply moves on to user registration; any other status, or a
                    // transport failure, just closes the dialog with no message.
                    if (response.isSuccessful() && response.code() == 200) {
                        createUser(user, response.body());
                    } else
                        BaseActivity.stopProgressDialog();
                }

                @Override
                public void onFailure(Call<Tokan> call, Throwable t) {
                    BaseActivity.stopProgressDialog();
                }
            });

        }

    }

    /**
     * Checks name, then room, then password, and stops at the first blank one, so at most one
     * field shows an error per tap; whitespace-only input counts as blank.
     */
    private boolean isValid() {
        if (edtUserName.getText().toString().trim().isEmpty()) {
            edtUserName.setError("Please enter name");
            return false;
        } else if (edtRoomName.getText().toString().trim().isEmpty()) {
            edtRoomName.setError("Please enter room name");
            return false;
        } else if (edtPassword.getText().toString().trim().isEmpty()) {
            edtPassword.setError("Please enter password");
            return false;
        }
        return true;
    }

    private void createUser(final Users user, final Tokan tokan) {
        signUpLoginRepo.checkAndRegisterUser(user, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // A String result means a new user was registered; otherwise the existing Users is returned
                try {
                    // A Users result makes this String cast throw, and that is what routes control
                    // into the catch block below.
                    if (object != null && ((String) object).equalsIgnoreCase(FirestoreConstant.SUCCESS)) {
                        getRoom(user, tokan);
                    }
                } catch (Exception e) {
                    // The existing record keeps its own userId but takes the trimmed, lowercased
                    // room name and the trimmed password from this attempt; that update is sent
                    // without waiting for it before the room lookup starts.
                    Users user = (Users) object;
                    user.setChannelName(edtRoomName.getText().toString().trim().toLowerCase());
                    user.setPassword(edtPassword.getText().toString().trim());
                    updateUserWithChannelName(user.getUserId(), user.getChannelName(), edtPassword.getText().toString().trim());
                    getRoom(user, tokan);
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
            }
        });
    }

    private void updateUserWithChannelName(String userId, final String chanelName, String password) {
        signUpLoginRepo.updateUserChanelName(userId, chanelName,password);
    }

    /**
     * The password doubles as the channel encryption key, both in the shared video settings and in
     * the extras passed to the call screen along with the room id, user id and token key.
     */
    private void callDashboard(Users user, Tokan tokan, Room room) {
        vSettings().mChannelName = user.getChannelName();
        vSettings().mEncryptionKey = user.getPassword();
        Intent i = new Intent(this, CallActivity.class);
        i.putExtra("CHANNEL", user.getChannelName());
        i.putExtra("ENCRYPTION_KEY", user.getPassword());
        i.putExtra("ROOM_ID", room.getRoomid());
        i.putExtra("USER_ID", user.getUserId());
        i.putExtra("ENCRYPTION_MODE",
                getResources().getString(R.string.encryption_mode_value));
        i.putExtra("TOKAN", tokan.getKey());
        startActivity(i);
    }

    /**
     * A found room is joined only when its stored password equals the typed one exactly, case
     * included; when no room exists under this channel, the user creates it.
     */
    private void getRoom(final Users user, final Tokan tokan) {
        roomRepository.getRoomByChannelName(user, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    final Room room = (Room) object;
                    if (!room.getPassword().equals(user.getPassword())) {
                        BaseActivity.stopProgressDialog();
                        edtPassword.setError("Please enter the correct password");
                        return;
                    }
                    // Host status is decided by name: a user whose name matches the room
                    // creator's, ignoring case, rejoins as host (1), and anyone else joins as 0.
                    if (room.getCreatedBy().equalsIgnoreCase(user.getName())) {
                        user.setHost(1);
                    } else {
                        user.setHost(0);
                    }
                    joinRoom(room, user, tokan);
                } else {
                    createRoom(user, tokan);
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
            }
        });
    }

    private void joinRoom(final Room room, final Users user, final Tokan tokan) {
        roomRepository.joinRoom(room, user, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // Closed first so the dialog goes away whatever the join result is.
                BaseActivity.stopProgressDialog();
                if (object != null && ((String) object).equalsIgnoreCase(FirestoreConstant.SUCCESS)) {
                    Toast.makeText(LoginActivity.this, "You join room successfully", Toast.LENGTH_SHORT).show();
                    callDashboard(user, tokan, room);
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
            }
        });
    }


    /**
     * This method is use for show the custom tooltip on the screen
     */
    public void showCustomizeTooltip(View view) {
        // Explains the password rule; the tip closes on a touch inside or outside it, or after
        // 5000 ms.
        final Tooltip.Builder builder = new Tooltip.Builder(101)
                .anchor(view, Tooltip.Gravity.BOTTOM)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, false), 5000)
                .activateDelay(1000)
                .showDelay(300)
                .text("● If the room already exists, you need to enter the correct password.<br>" +
                        "● If the room dose not exist, the entered password will become the room's password.<br>")
                .maxWidth(1000)
                .withArrow(true)
                .withOverlay(true)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT);

        Tooltip.make(this, builder.build()).show();
    }

    private void createRoom(final Users user, final Tokan tokan) {
        // The room id is fixed before the member is built, so the creator's member record points
        // at the same room.
        final Room room = fillRoom(user, tokan);
        Member member = fillMember(user, room.getRoomid());
        roomRepository.CreateRoom(room, member, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseActivity.stopProgressDialog();
                if (object != null && ((String) object).equalsIgnoreCase(FirestoreConstant.SUCCESS)) {
                    // The host flag is written only after the room exists, and it is not waited
                    // for before the call screen opens.
                    signUpLoginRepo.updateUserSetHost(1, user.getUserId());
                    Toast.makeText(LoginActivity.this, "You created room successfully", Toast.LENGTH_SHORT).show();
                    callDashboard(user, tokan, room);
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
            }
        });
    }

    /**
     * Builds the creator's membership: member id and user id are both the user's id, and host is
     * set to 1 because this is only used when creating a room.
     */
    private Member fillMember(Users user, String roomId) {
        Member member = new Member();
        member.setMemberid(user.getUserId());
        member.setName(user.getName());
        member.setHost(1);
        member.setRoomId(roomId);
        member.setUserId(user.getUserId());
        return member;
    }

    /**
     * The room's access token is the token key fetched for this channel, and its password is
     * whatever this user typed, so the user who creates a channel's room sets its password.
     */
    private Room fillRoom(Users user, Tokan tokan) {
        Room room = new Room();
        // Takes the id of a new document reference under the room collection, which yields an id
        // before any room is stored.
        final String roomId = FirestoreConstant.ROOM_COLLECTION_REF.document().getId();
        room.setAccessToken(tokan.getKey());
        room.setChannelName(user.getChannelName());
        room.setPassword(user.getPassword());
        room.setRoomid(roomId);
        room.setCreatedBy(user.getName());
        return room;
    }

    /**
     * Name and password are kept as typed, untrimmed; only the room name is lowercased. The user
     * id comes from a new reference under the user collection, so each tap produces a new id.
     */
    private Users fillUser() {
        Users user = new Users();
        final String userId = FirestoreConstant.USER_COLLECTION_REF.document().getId();
        user.setName(edtUserName.getText().toString());
        user.setChannelName(edtRoomName.getText().toString().toLowerCase());
        user.setPassword(edtPassword.getText().toString());
        user.setUserId(userId);
        return user;
    }
}
