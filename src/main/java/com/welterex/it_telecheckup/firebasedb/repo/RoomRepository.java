/*
 * Declares the room operations the screens call, each reporting back through a callback except
 * removal: creating a room with its first member, finding a user's room by channel, joining,
 * watching or listing a room's members, and removing a member.
 */
package com.welterex.it_telecheckup.firebasedb.repo;

import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.pojo.Room;
import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.util.CallBack;
import com.welterex.it_telecheckup.util.CallBackDataListener;

public interface RoomRepository {
    void CreateRoom(Room room, Member member,CallBack callBack);

    void getRoomByChannelName(Users user, CallBack callBack);

    void joinRoom(Room room, Users user, CallBack callBack);

    void getRoomMembersDataListner(String roomId, CallBackDataListener callBack);

    void getAllMembers(String roomId, CallBack callBack);

    void deleteRoomMember(String roomId, String userId);
}
