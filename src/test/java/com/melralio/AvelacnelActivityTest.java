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

    private void fill(String question, String answer1, String answer2) {
        activity = Robolectric.setupActivity(AvelacnelActivity.class);
        ((EditText) activity.findViewById(R.id.editText2)).setText(question);
        ((EditText) activity.findViewById(R.id.editText4)).setText(answer1);
        ((EditText) activity.findViewById(R.id.editText3)).setText(answer2);
        activity.findViewById(R.id.button11).performClick();
    }

    // The keys arc0..arc19 whose stored text is the given one.
    private static List<String> keysHolding(String text) {
        final List<String> keys = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (int n = 0; n < 20; n++) {
                    if (text.equals(snapshot.child("arc" + n).getValue())) keys.add("arc" + n);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return keys;
    }

    @Test
    public void aFilledQuestionIsStored() {
        fill("Столица Перу?", "Лима", "Кито");
        assertEquals("Добавлен новый вопрос", ShadowToast.getTextOfLatestToast());
        assertEquals(1, keysHolding("Столица Перу? -- Лима  Кито").size());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText2)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrNoNetworkStoresNothing() {
        fill("Столица Чили?", "", "Лима");
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertTrue(keysHolding("Столица Чили? --   Лима").isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill("Столица Чили?", "Сантьяго", "Лима");
        assertEquals("Проверьте интернет-соединение", ShadowToast.getTextOfLatestToast());
        assertTrue(keysHolding("Столица Чили? -- Сантьяго  Лима").isEmpty());
    }
}
