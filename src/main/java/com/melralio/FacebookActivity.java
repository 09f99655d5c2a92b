/*
 * Runs a two-stage sign-in. A button tap asks Facebook login for the email and public_profile
 * permissions, and the registered callback passes the access token from a successful result on.
 * Firebase then signs in with a credential built from that token. Once that succeeds, the user's
 * id, name, photo link and an online status are written as one map to the realtime database and
 * the screen closes. A cancel, an error or a failed Firebase sign-in only shows a toast and leaves
 * the screen open.
 */
package com.melralio;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.HashMap;

public class FacebookActivity extends AppCompatActivity {

    /**
     * Firebase's shared auth instance, set in onCreate. handleFacebookAccessToken signs in through
     * it and then reads the current user back from it.
     */
    private FirebaseAuth fauth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        fauth = FirebaseAuth.getInstance();

        // Registered on each onCreate. A cancel and an error both end in the same toast as a
        // failed Firebase sign-in.
        LoginManager.getInstance().registerCallback(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                toastLoginFailed();
            }

            @Override
            public void onError(FacebookException error) {
                toastLoginFailed();
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(FacebookActivity.this, Arrays.asList("email", "public_profile"));
            }
        });
    }

    // Signs in with the Facebook token and stores the player's record under Users/<uid>.
    private void handleFacebookAccessToken(AccessToken token) {
        fauth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            toastLoginFailed();
                            return;
                        }
                        FirebaseUser user = fauth.getCurrentUser();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", user.getUid());
                        // A missing display name is stored as an empty string and a missing photo
                        // as the marker default, so neither field is written as null.
                        map.put("username", user.getDisplayName() == null ? "" : user.getDisplayName());
                        map.put("imageURL", user.getPhotoUrl() == null ? "default" : user.getPhotoUrl().toString());
                        map.put("status", "online");
                        // setValue replaces the whole Users/<uid> node with these four keys,
                        // dropping any other children it held. The screen finishes right after,
                        // without waiting for the write to complete.
                        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).setValue(map);
                        finish();
                    }
                });
    }

    public void toastLoginFailed() {
        Toast.makeText(this, "Не удалось войти", Toast.LENGTH_SHORT).show();
    }
}
