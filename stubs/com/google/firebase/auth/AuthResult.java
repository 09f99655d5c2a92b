// Stand-in for Firebase Auth's sign-in result; FirebaseAuth.getCurrentUser() holds the account.
package com.google.firebase.auth;

public interface AuthResult {
}
