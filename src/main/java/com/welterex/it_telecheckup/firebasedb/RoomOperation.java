/*
 * Stores and reads room data in Cloud Firestore: a room document in the room collection and one
 * document per participant in that room's member subcollection. Writes go through a private batch
 * helper that hands the batch to the inherited batchWrite. Reads wrap the caller's CallBack in an
 * inner one that casts the result to QuerySnapshot and turns documents into Room or Member
 * objects. The member listener method reports document changes one at a time instead of returning
 * a full list.
 */
package com.welterex.it_telecheckup.firebasedb;

import android.util.Log;

import com.welterex.it_telecheckup.firebasedb.repo.RoomRepository;
import com.welterex.it_telecheckup.pojo.Member;
import com.welterex.it_telecheckup.pojo.Room;
import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.util.CallBack;
import com.welterex.it_telecheckup.util.CallBackDataListener;
import com.welterex.it_telecheckup.util.FirestoreConstant;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.List;

public class RoomOperation extends FirebaseCommanOperations implements RoomRepository
{
    @Override
    public void CreateRoom(Room room, Member member, CallBack back) {

        // With a null or empty room id nothing is written and back is not called.
        if (room.getRoomid() != null && !room.getRoomid().isEmpty())
        {
           // Both sets go in one batch, so the room and its first member are committed together.
           // The member document is placed under member.getRoomId(), not room.getRoomid().
           WriteBatch batch = FirestoreConstant.FIRESTORE_DATABASE.batch();
           batch.set(FirestoreConstant.ROOM_COLLECTION_REF.document(room.getRoomid()), room);
           batch.set(FirestoreConstant.ROOM_COLLECTION_REF.document(member.getRoomId()).collection(FirestoreConstant.MEMBER_REF).document(member.getMemberid()), member);
           writeBatch(batch, back);
        }
    }

    @Override
    public void getRoomByChannelName(Users users, CallBack callBack)
    {
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object)
            {
                if(object != null) {
                    QuerySnapshot documentSnapshots = (QuerySnapshot) object;
                    if(!documentSnapshots.isEmpty()) {
                        // Only the first matching room is returned. If several rooms share the
                        // channel name, the others are ignored.
                        callBack.onSuccess(documentSnapshots.iterator().next().toObject(Room.class));

                    }else
                       callBack.onSuccess(null);
                }
                else
                    callBack.onSuccess(null);
            }

            @Override
            public void onError(Object object) {
                callBack.onError(object);
            }
        };
        firestoreRead(FirestoreConstant.ROOM_COLLECTION_REF.whereEqualTo
                ("channelName",users.getChannelName()),callBackIn);
    }

    @Override
    public void joinRoom(Room room, Users users, CallBack back) {

        if (room.getRoomid() != null && !room.getRoomid().isEmpty())
        {
            WriteBatch batch = FirestoreConstant.FIRESTORE_DATABASE.batch();
            // A Users object, not a Member, is written into the member subcollection, keyed by the
            // user id. set replaces any existing document with that id.
            batch.set(FirestoreConstant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(FirestoreConstant.MEMBER_REF).document(users.getUserId()), users);
            writeBatch(batch, back);
        }
    }

    @Override
    public void getAllMembers(String roomId, CallBack callBack) {
        // A null or empty roomId reports onError(null) without querying.
        if (roomId != null && !roomId.isEmpty()) {

            CallBack callBackIn = new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    if(object != null) {
                        QuerySnapshot snapshots = (QuerySnapshot) object;
                        List<Member> allMembers = new ArrayList<>();

                        // An empty subcollection yields an empty list, while a null result yields
                        // null.
                        for (QueryDocumentSnapshot document : snapshots) {

                            allMembers.add(document.toObject(Member.class));
                        }
                        callBack.onSuccess(allMembers);
                    }
                    else
                        callBack.onSuccess(null);}

                @Override
                public void onError(Object object) {
                    Log.v("INDEX ", object.toString());
                    callBack.onError(object);
                }
            };
            firestoreRead(FirestoreConstant.ROOM_COLLECTION_REF.document(roomId).collection(FirestoreConstant.MEMBER_REF), callBackIn);
        }else
            callBack.onError(null);
    }

    @Override
    public void deleteRoomMember(String roomId, String uid) {
        // Both outcomes are discarded, and the method takes no callback, so callers get no
        // completion or failure signal.
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(Object object) {

            }
        };

        fireStoreDelete(FirestoreConstant.ROOM_COLLECTION_REF.document(roomId).collection(FirestoreConstant.MEMBER_REF).document(uid),callBackIn);
    }

    @Override
    public void getRoomMembersDataListner(String roomId, CallBackDataListener callBack) {

        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if(object != null) {
                    QuerySnapshot snapshots = (QuerySnapshot) object;

                    // Each change is reported on its own. For example, three ADDED changes in one
                    // snapshot give three onSuccessChildAdded calls, each with a one-element list.
                    for (DocumentChange document : snapshots.getDocumentChanges()) {
                        List<Member> allMembers = new ArrayList<>();

                        Member member = document.getDocument().toObject(Member.class);

                        // MODIFIED changes match no case and are not reported.
                        switch (document.getType()) {
                            case ADDED:
                                allMembers.add(member);
                                callBack.onSuccessChildAdded(allMembers);
                                break;

                            case REMOVED:
                                callBack.onSuccessChildRemoved(member);
                                break;
                        }
                    }
                }
                else
                    callBack.onSuccessChildAdded(null);}

            @Override
            public void onError(Object object) {
                Log.v("INDEX : ", object.toString());
                callBack.onError(object);
            }
        };
        firestoreReadDataListner(FirestoreConstant.ROOM_COLLECTION_REF.document(roomId).collection(FirestoreConstant.MEMBER_REF), callBackIn);
    }

    private void writeBatch(WriteBatch batch, CallBack callBack)
    {
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // A null success result is not forwarded, so back is only called on success when
                // batchWrite supplies a non-null object.
                if (object != null)
                    callBack.onSuccess(object);
            }

            @Override
            public void onError(Object object) {
                // The original error object is dropped, and callers always receive null.
                callBack.onError(null);
            }
        };

        batchWrite(batch, callBackIn);
    }
}
