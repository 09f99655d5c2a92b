// Stand-in for Firebase Auth's credential, handed from FacebookAuthProvider to FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {
}
