/*
 * Follows the sign-in path end to end. It reaches FacebookActivity through the intent MainActivity
 * starts, taps the login button, then reads the Users/<uid> node back and checks each stored
 * field. The expected empty username and the default imageURL are the fallbacks FacebookActivity
 * writes for a user with no display name or photo.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {

    /**
     * FirebaseAuth.getInstance returns one shared instance, so signing out keeps this test's user
     * from carrying over into the next test.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signingInStoresTheUserRecord() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building from the captured intent gives the activity the same extras that MainActivity
        // sent.
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class, next).setup().get();

        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(activity.isFinishing());

        // A one-element array lets the anonymous listener hand the snapshot value back, because a
        // captured local must be effectively final.
        final Object[] record = new Object[1];
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        record[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // A node with children comes back from getValue as a Map keyed by child name.
        Map<?, ?> stored = (Map<?, ?>) record[0];
        assertEquals(user.getUid(), stored.get("id"));
        assertEquals("", stored.get("username"));
        assertEquals("default", stored.get("imageURL"));
        assertEquals("online", stored.get("status"));
    }
}
