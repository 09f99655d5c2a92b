/*
 * Drives the avatar-picking screen. Tapping the list row at position 3 must fill the name field
 * and the round preview, and saving must write the profile, open Main2Activity and close the
 * screen. With an empty name the save is refused: nothing is written, no screen starts and the
 * activity stays open.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrancActivityTest {

    @Test
    public void pickingAnAvatarAndSavingMakesTheProfile() throws Exception {
        GrancActivity activity = Robolectric.setupActivity(GrancActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A RecyclerView creates its rows only during layout. A height of 4000 pixels leaves room
        // for position 3 to be bound, so its view holder can be found.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 4000);
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();

        EditText name = activity.findViewById(R.id.edittext);
        assertEquals("София", name.getText().toString());
        ImageView circle = activity.findViewById(R.id.circle);
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        circle.getDrawable().setBounds(0, 0, 10, 10);
        // Draws the preview drawable into a 10 by 10 bitmap. Its centre pixel is then compared
        // with the top-left pixel of drawable a3.
        circle.getDrawable().draw(new Canvas(shown));
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.a3).getPixel(0, 0), shown.getPixel(5, 5));

        activity.findViewById(R.id.button17).performClick();
        assertEquals(1, Profile.count(1));
        // Picking position 3 must be saved as count(5) equal to 3, and count(1) must become 1.
        assertEquals(3, Profile.count(5));
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        GrancActivity activity = Robolectric.setupActivity(GrancActivity.class);
        activity.findViewById(R.id.button17).performClick();
        assertEquals("Вводите имя", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(0, Profile.count(1));
    }
}
