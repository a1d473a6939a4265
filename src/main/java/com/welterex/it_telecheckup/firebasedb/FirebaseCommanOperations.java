/*
 * Callers pass a Firestore query, document or batch together with a CallBack. Each method starts
 * the operation and returns at once, and the answer arrives later through the callback.
 * firestoreRead answers once, while firestoreReadDataListner calls back again on every later
 * change. The two write helpers share WriteListener, so deletes and batch commits report in the
 * same way.
 */
package com.welterex.it_telecheckup.firebasedb;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.welterex.it_telecheckup.util.CallBack;
import com.welterex.it_telecheckup.util.FirestoreConstant;

/**
 * The Firestore calls that the repositories share. Reads answer the QuerySnapshot, writes and
 * deletes answer FirestoreConstant.SUCCESS; failures go to onError with their exception.
 */
public class FirebaseCommanOperations {

    protected void firestoreRead(Query query, final CallBack callBack) {
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // Only a successful task has a result, and getResult on a failed task throws, so
                // success is checked first.
                if (task.isSuccessful())
                    callBack.onSuccess(task.getResult());
                else
                    callBack.onError(task.getException());
            }
        });
    }

    protected void firestoreReadDataListner(Query query, final CallBack callBack) {
        // The registration that addSnapshotListener returns is not kept, so every later snapshot
        // goes to the same callBack.
        query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                // A non-null exception means the snapshot is not usable, so each event runs
                // exactly one of the two callbacks.
                if (e != null)
                    callBack.onError(e);
                else
                    callBack.onSuccess(snapshots);
            }
        });
    }

    protected void fireStoreDelete(DocumentReference document, CallBack callBack) {
        document.delete().addOnCompleteListener(new WriteListener(callBack));
    }

    protected void batchWrite(WriteBatch batch, CallBack callBack) {
        batch.commit().addOnCompleteListener(new WriteListener(callBack));
    }

    /**
     * Holds only the callback, so the same class serves both deletes and batch commits.
     */
    private static class WriteListener implements OnCompleteListener<Void> {
        private final CallBack callBack;

        WriteListener(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onComplete(Task<Void> task) {
            if (task.isSuccessful())
                callBack.onSuccess(FirestoreConstant.SUCCESS);
            else
                callBack.onError(task.getException());
        }
    }
}
