/*
 * Checks the main menu: the figures it shows from a saved profile, the win counts the play buttons
 * need, the screens its links start, and, when signed in, that the shown name follows the online
 * record only while the menu is started. The short media length in setUp, the sign-out after each
 * test and the opened helper support these checks.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void setUp() {
        // Gives every Robolectric MediaPlayer half a second of media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static String opened(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports only what its
        // own click started, or null when the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuShowsTheSavedFigures() throws Exception {
        // The saved values map to the views checked below: 12 to textView16, 75 to textView12 with
        // a percent sign appended, 3000 to textView14, and 4 to drawable a4.
        Profile.save("Анна", 12, 75, 3000, 4);
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        assertEquals("Анна", ((TextView) activity.findViewById(R.id.textView18)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.textView16)).getText().toString());
        assertEquals("3000", ((TextView) activity.findViewById(R.id.textView14)).getText().toString());
        assertEquals("75%", ((TextView) activity.findViewById(R.id.textView12)).getText().toString());
        RoundedBitmapDrawable avatar = (RoundedBitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView9)).getDrawable();
        // The avatar is drawn rounded, so the test compares its centre pixel at 32,32 rather than
        // a corner, which the rounding can clear.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.a4).getPixel(0, 0),
                avatar.getBitmap().getPixel(32, 32));
    }

    @Test
    public void playButtonsNeedTheirWins() throws Exception {
        Profile.save("Анна", 12, 0, 0, 1);
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // With 12 saved as the second value, button10 and button9 start a game, but button8 is
        // refused with the 50-win toast. Lowering the value to 9 then refuses button9 too, in line
        // with the 10-win threshold in its toast.
        assertEquals(GameActivity.class.getName(), opened(activity, R.id.button10));
        assertEquals(GameActivity.class.getName(), opened(activity, R.id.button9));
        assertNull(opened(activity, R.id.button8));
        assertEquals("50 побед", ShadowToast.getTextOfLatestToast());

        Profile.save("Анна", 9, 0, 0, 1);
        activity = Robolectric.setupActivity(Main2Activity.class);
        assertNull(opened(activity, R.id.button9));
        assertEquals("В случае 10 побед", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuLinksOpenTheirScreens() throws Exception {
        Profile.save("Анна", 0, 0, 0, 1);
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        activity.findViewById(R.id.imageView14).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link targets this app's store page through a market URI instead of opening a
        // screen inside the app.
        assertEquals("market://details?id=com.melralio", rate.getDataString());
        assertEquals(AvelacnelActivity.class.getName(), opened(activity, R.id.imageView12));
        assertEquals(AboutActivity.class.getName(), opened(activity, R.id.imageView11));
        assertEquals(OpActivity.class.getName(), opened(activity, R.id.imageView10));
        assertEquals(GrancActivity.class.getName(), opened(activity, R.id.imageView9));

        for (Class<? extends Activity> screen : new Class[]{AboutActivity.class, OpActivity.class}) {
            Activity shown = Robolectric.setupActivity(screen);
            // Both text screens must show a TextView of more than 100 characters as the first
            // child of the content frame.
            TextView text = (TextView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(text.getText().length() > 100);
        }
    }

    @Test
    public void signedInMenuFollowsTheOnlineNameWhileShown() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("token"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, String> user = new HashMap<>();
        user.put("id", uid);
        user.put("username", "Онлайн");
        user.put("imageURL", "default");
        // Seeds the online record with a name that differs from the saved one, so the test can
        // tell which source the menu shows.
        FirebaseDatabase.getInstance().getReference("Users").child(uid).setValue(user);

        Profile.save("Анна", 0, 0, 0, 1);
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        TextView name = controller.get().findViewById(R.id.textView18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Онлайн", name.getText().toString());

        controller.pause().stop();
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("username").setValue("Новое");
        shadowOf(Looper.getMainLooper()).idle();
        // While stopped, the menu must ignore the change; after restart it must pick it up. The
        // online listener therefore follows the activity's start and stop cycle.
        assertEquals("Онлайн", name.getText().toString());
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Новое", name.getText().toString());
    }
}
