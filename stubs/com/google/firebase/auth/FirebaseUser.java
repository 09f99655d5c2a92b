// Stand-in for Firebase Auth's signed-in user: a local account with no name or picture.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
