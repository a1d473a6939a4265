/*
 * Creates shared Firestore handles once, when the class loads: the default FirebaseFirestore
 * instance and references to its user, room and members collections. It also holds two string
 * constants, and MEMBER_REF matches the members collection name.
 */
package com.welterex.it_telecheckup.util;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreConstant {


    public static final FirebaseFirestore FIRESTORE_DATABASE = FirebaseFirestore.getInstance();

    public static final CollectionReference USER_COLLECTION_REF = FIRESTORE_DATABASE.collection("user");
    public static final CollectionReference ROOM_COLLECTION_REF = FIRESTORE_DATABASE.collection("room");
    public static final CollectionReference MEMBER_COLLECTION_REF = FIRESTORE_DATABASE.collection("members");

    public static final String SUCCESS = "SUCCESS";
    public static final String MEMBER_REF = "members";

}
