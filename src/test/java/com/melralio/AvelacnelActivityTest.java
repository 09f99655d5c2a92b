/*
 * Drives the question-entry screen under Robolectric. Each fill starts a fresh activity, types a
 * question and two answers, and taps save; stored then scans the groups arc0 to arc19 for the
 * resulting text. The asserted strings show the stored form: the question, " -- ", the first
 * answer, two spaces, then the second answer.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvelacnelActivityTest {

    private AvelacnelActivity activity;

    /**
     * Replaces the activity field on each call, so later assertions read the last screen created.
     */
    private void fill(String question, String answer1, String answer2) {
        activity = Robolectric.setupActivity(AvelacnelActivity.class);
        ((EditText) activity.findViewById(R.id.editText2)).setText(question);
        ((EditText) activity.findViewById(R.id.editText4)).setText(answer1);
        ((EditText) activity.findViewById(R.id.editText3)).setText(answer2);
        activity.findViewById(R.id.button11).performClick();
    }

    // The questions in the groups arc0..arc19 whose stored text is the given one.
    private static List<Object> stored(String text) {
        final List<Object> questions = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (int n = 0; n < 20; n++) {
                    for (DataSnapshot question : snapshot.child("arc" + n).getChildren()) {
                        if (text.equals(question.getValue())) questions.add(question.getValue());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs everything queued on the paused main looper, so the single-value listener has
        // filled the list before it is returned. Without this step the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return questions;
    }

    @Test
    public void everyFilledQuestionIsStored() {
        // Twenty-one questions share the twenty groups.
        for (int i = 0; i < 21; i++) fill("Столица Перу?", "Лима", "Кито");
        assertEquals("Добавлен новый вопрос", ShadowToast.getTextOfLatestToast());
        // All twenty-one identical entries must be found. Twenty groups cannot hold twenty-one
        // questions one apiece, so at least one group must keep two questions with the same text,
        // neither overwriting the other.
        assertEquals(21, stored("Столица Перу? -- Лима  Кито").size());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText2)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrNoNetworkStoresNothing() {
        fill("Столица Чили?", "", "Лима");
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        // With an empty first answer the text is " -- ", then nothing, then two spaces, which
        // gives three spaces before "Лима". No such entry may exist.
        assertTrue(stored("Столица Чили? --   Лима").isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next save take the no-connection branch shown by
        // the toast below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill("Столица Чили?", "Сантьяго", "Лима");
        assertEquals("Проверьте интернет-соединение", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("Столица Чили? -- Сантьяго  Лима").isEmpty());
    }
}
