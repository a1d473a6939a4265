/*
 * Looks up, registers and updates user documents in the Firestore user collection. Users are
 * matched by their name field. Registration reads by name first and writes a new document keyed by
 * the user id only when no match exists. The update methods merge single fields into an existing
 * user document. They take no completion handling except through the shared batch helper used for
 * new users.
 */
package com.welterex.it_telecheckup.firebasedb;

import android.text.TextUtils;

import com.welterex.it_telecheckup.firebasedb.repo.SignUpLoginRepo;
import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.util.CallBack;
import com.welterex.it_telecheckup.util.FirestoreConstant;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.util.HashMap;
import java.util.Map;

public class SignUpLoginRepoImpl  extends FirebaseCommanOperations implements SignUpLoginRepo {

    /**
     * This duplicates the RoomOperation helper: success is forwarded only when non-null, and
     * errors are reported as null.
     */
    private void writeBatch(WriteBatch batch, CallBack callBack)
    {
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object != null)
                    callBack.onSuccess(object);
            }

            @Override
            public void onError(Object object) {
                callBack.onError(null);
            }
        };

        batchWrite(batch, callBackIn);
    }
    @Override
    public void checkUserIsRegister(String userName, CallBack back) {
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                QuerySnapshot documentSnapshots = (QuerySnapshot) object;
                // Only the first user with the given name is returned; null means no match.
                if (documentSnapshots != null && !documentSnapshots.isEmpty())
                    back.onSuccess(documentSnapshots.iterator().next().toObject(Users.class));
                else
                    back.onSuccess(null);
            }

            @Override
            public void onError(Object object) {
                back.onError(object);
            }
        };

        firestoreRead(FirestoreConstant.USER_COLLECTION_REF.whereEqualTo("name", userName), callBackIn);
    }

    private void addUsers(Users users, CallBack back) {

        WriteBatch batch = FirestoreConstant.FIRESTORE_DATABASE.batch();
        // set replaces the whole document stored under this user id.
        batch.set(FirestoreConstant.USER_COLLECTION_REF.document(users.getUserId()), users);
        writeBatch(batch, back);
    }

    @Override
    public void checkAndRegisterUser(Users user, CallBack callBack)
    {
        CallBack callBackIn = new CallBack() {
            @Override
            public void onSuccess(Object object) {

                    if(object != null) {
                        QuerySnapshot documentSnapshots = (QuerySnapshot) object;
                        // An existing user with the same name is returned, and the passed user is
                        // not written. With no match, addUsers writes it, and callBack then
                        // receives whatever the batch helper reports rather than the user.
                        if(!documentSnapshots.isEmpty()) {
                            callBack.onSuccess(documentSnapshots.iterator().next().toObject(Users.class));
                        }else
                            addUsers(user,callBack);
                    }
                    else
                        callBack.onSuccess(null);
            }

            @Override
            public void onError(Object object) {
                callBack.onError(object);
            }
        };

        firestoreRead(FirestoreConstant.USER_COLLECTION_REF.whereEqualTo
                ("name",user.getName()),callBackIn);
    }

    @Override
    public void updateUser(String token, String userId, CallBack back) {

        // TextUtils.isEmpty already treats null as empty, so the null check only repeats it.
        if(userId !=null && !TextUtils.isEmpty(userId))
        {
            Map<String,Object> update = new HashMap<>();
            update.put("token",token);
            // The merge option changes only the token field and keeps all other fields. The back
            // parameter is not used.
            FirestoreConstant.USER_COLLECTION_REF.document(userId).set(update,SetOptions.merge());
        }
    }

    @Override
    public void updateUserSetHost(int host, String userId)
    {
        if(userId !=null && !TextUtils.isEmpty(userId))
        {
            Map<String,Object> update = new HashMap<>();
            update.put("host",host);
            FirestoreConstant.USER_COLLECTION_REF.document(userId).set(update,SetOptions.merge());
        }
    }

    @Override
    public void updateUserChanelName(String userId,String channelName,String channelPassword) {

        if(userId !=null && !TextUtils.isEmpty(userId))
        {
            Map<String,Object> update = new HashMap<>();
            update.put("channelName",channelName);
            // The channel password is stored under the key "password".
            update.put("password",channelPassword);
            FirestoreConstant.USER_COLLECTION_REF.document(userId).set(update,SetOptions.merge());
        }
    }
}
