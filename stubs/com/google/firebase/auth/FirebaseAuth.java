// Stand-in for Firebase Auth, a sign-in service not reached from here. Nobody is signed in until
// signInWithCredential, which signs in a local account with a uid of its own and no name or picture.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The credential is ignored, so any credential signs in, unlike Firebase.
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return new Task<>(true);
    }

    public void signOut() {
        currentUser = null;
    }
}
