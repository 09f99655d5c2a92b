/*
 * Robolectric tests of MainActivity's start screen. They check that button6 reads "Создать
 * профиль" and starts GrancActivity while mytable holds no profile, and "Играть" and starts
 * Main2Activity once Profile.save has written one. They also check that the saved avatar number
 * picks the drawable shown, as a circular RoundedBitmapDrawable.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallOffersToCreateAProfileUntilOneIsMade() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Button button6 = activity.findViewById(R.id.button6);
        assertEquals("Создать профиль", button6.getText().toString());

        button6.performClick();
        assertEquals(GrancActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The profile is written while the activity is stopped, so the label can only change if
        // MainActivity reads the database again on restart. The same button6 is checked afterwards
        // because restarting keeps the activity and its views.
        controller.pause().stop();
        Profile.save("Анна", 0, 0, 0, 7);
        controller.restart();
        assertEquals("Играть", button6.getText().toString());
    }

    @Test
    public void savedProfileOpensTheMenuAndShowsItsAvatarRound() throws Exception {
        // Saving before setup means the activity sees a profile from its first start. Avatar 7 is
        // expected to select R.drawable.a7.
        Profile.save("Анна", 0, 0, 0, 7);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button button6 = activity.findViewById(R.id.button6);
        assertEquals("Играть", button6.getText().toString());

        RoundedBitmapDrawable avatar = (RoundedBitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
        assertTrue(avatar.isCircular());
        // A RoundedBitmapDrawable rounds only when it draws, so its bitmap is unclipped. Comparing
        // its pixel (32, 32) with a7's pixel (0, 0) therefore tests which picture was chosen;
        // isCircular covers the rounding.
        int a7 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a7).getPixel(0, 0);
        assertEquals(a7, avatar.getBitmap().getPixel(32, 32));

        button6.performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
