/*
 * Plays GameActivity under Robolectric's paused main looper, advancing simulated time with idle
 * and acting when the player's countdown appears. Helpers find the player's seat by its green
 * name, pick the right or wrong answer button by looking up the shown question in the local table,
 * and compare images by a single pixel. The offline tests cover a whole game, being voted off,
 * banking, turn order and refused taps. The signed-in tests seed the Users node and check how
 * other users fill the seats.
 */
package com.melralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The text the question field must show once the player is out; the tests treat it as an end
     * signal.
     */
    private static final String VOTED_OFF = "Вы — самое слабое звено! Прощайте!";
    /**
     * Both arrays are indexed by seat, 0 to 5, so SEAT_IMAGES[i] and SEAT_NAMES[i] belong to the
     * same seat. The image ids run in descending order.
     */
    private static final int[] SEAT_IMAGES = {R.id.imageView6, R.id.imageView5, R.id.imageView4,
            R.id.imageView3, R.id.imageView2, R.id.imageView1};
    private static final int[] SEAT_NAMES = {R.id.textView6, R.id.textView7, R.id.textView8,
            R.id.textView9, R.id.textView10, R.id.textView11};

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private int seat;

    @Before
    public void setUp() throws Exception {
        // An hour of sound each: Robolectric's looping MediaPlayer spins once its media ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Profile.save("Игрок", 0, 0, 0, 5);
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private void open() {
        create();
        controller.start().resume().visible();
    }

    private void create() {
        controller = Robolectric.buildActivity(GameActivity.class).create();
        game = controller.get();
        // The player's name is the one drawn green. If several are green the last one wins; if
        // none is, seat keeps its previous value, which is 0 in a fresh test instance.
        for (int i = 0; i < 6; i++) if (name(i).getCurrentTextColor() == Color.GREEN) seat = i;
    }

    private void idle(long millis) {
        // Advances the looper clock by millis and runs each task that falls due. Delayed work
        // posted to the main thread only makes progress through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TextView text(int id) {
        return game.findViewById(id);
    }

    private TextView name(int i) {
        return game.findViewById(SEAT_NAMES[i]);
    }

    private int color(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    private int color(int resource) {
        return BitmapFactory.decodeResource(game.getResources(), resource).getPixel(0, 0);
    }

    // The answer countdown shows in the player's own name field.
    private boolean playersTurn() {
        return name(seat).getText().toString().startsWith("0:");
    }

    private void waitForTurn() {
        // Polls every 200 ms of simulated time, at most 600 times, which is 120 seconds. The test
        // fails if the turn has not come by then.
        for (int i = 0; i < 600 && !playersTurn(); i++) idle(200);
        assertTrue(playersTurn());
    }

    private Button answerButton(boolean right) throws Exception {
        SQLiteDatabase db = Profile.open();
        // Uses the question text now shown in textView as the arc key and takes pat1 of the first
        // matching row as the right answer. If no row matches, getString on the empty cursor
        // throws.
        Cursor c = db.rawQuery("SELECT pat1 FROM mytable WHERE arc = ?", new String[]{text(R.id.textView).getText().toString()});
        c.moveToFirst();
        String rightAnswer = c.getString(0);
        c.close();
        db.close();
        Button button4 = game.findViewById(R.id.button4);
        // Picks by truth table: asking for the right answer returns button4 when its text matches
        // and button2 otherwise, and asking for a wrong answer returns the opposite. For example,
        // right=false with button4 showing the right answer yields button2.
        return button4.getText().toString().equals(rightAnswer) == right ? button4 : game.findViewById(R.id.button2);
    }

    /**
     * The timeout counts real milliseconds. The loop below can simulate up to 4000 steps of 300
     * ms, which is 20 minutes of game time.
     */
    @Test(timeout = 300000)
    public void wholeOfflineGameEndsAndSavesItsResult() throws Exception {
        open();
        ImageView banner = game.findViewById(R.id.imageView31);
        String ending = null;
        for (int step = 0; step < 4000 && ending == null; step++) {
            idle(300);
            if (playersTurn()) answerButton(true).performClick();
            for (int i = 0; i < 6; i++) {
                View other = game.findViewById(SEAT_IMAGES[i]);
                if (i != seat && other.getVisibility() == View.VISIBLE) {
                    other.performClick();
                    break;
                }
            }
            // Being voted off is detected by the question text. A win or a loss is detected by
            // whether the visible banner's first pixel matches raw resource pul6 or pul7.
            if (text(R.id.textView).getText().toString().equals(VOTED_OFF)) ending = "voted off";
            else if (banner.getVisibility() == View.VISIBLE && color(banner.getDrawable()) == color(R.raw.pul6)) ending = "won";
            else if (banner.getVisibility() == View.VISIBLE && color(banner.getDrawable()) == color(R.raw.pul7)) ending = "lost";
        }
        assertTrue(ending != null);
        // count(2) must read 1 only after a win and 0 after either other ending.
        assertEquals(ending.equals("won") ? 1 : 0, Profile.count(2));
        if (!ending.equals("voted off")) {
            assertEquals(View.VISIBLE, game.findViewById(R.id.linier).getVisibility());
            assertTrue(Profile.count(3) >= 0 && Profile.count(3) <= 100);
        }
    }

    @Test
    public void playerWithNoRightAnswerIsVotedOffAndTheGameStops() throws Exception {
        open();
        // The player never answers here. The test waits up to 400 half-second steps, 200 seconds
        // of game time, for the voted-off text.
        for (int i = 0; i < 400 && !text(R.id.textView).getText().toString().equals(VOTED_OFF); i++) idle(500);
        assertEquals(VOTED_OFF, text(R.id.textView).getText().toString());

        // A further simulated minute must change nothing. The message stays, the player's seat
        // image and button4 stay hidden, and no win is counted.
        idle(60000);
        assertEquals(VOTED_OFF, text(R.id.textView).getText().toString());
        assertEquals(View.INVISIBLE, game.findViewById(SEAT_IMAGES[seat]).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.button4).getVisibility());
        assertEquals(0, Profile.count(2));
    }

    @Test
    public void rightAnswerLiftsTheChainAndEachBankIsSavedOnce() throws Exception {
        open();
        // From seat 5 or 6 the round may end before a second turn.
        while (seat > 3) {
            controller.pause().stop().destroy();
            open();
        }
        waitForTurn();
        Button right = answerButton(true);
        right.performClick();
        // but3 on the pressed button and klor1 in imageView28 mark a right answer, and textView19
        // must then hold a nonzero sum.
        assertEquals(color(R.drawable.but3), color(right.getBackground()));
        assertEquals(color(R.drawable.klor1), color(((ImageView) game.findViewById(R.id.imageView28)).getDrawable()));
        String sum = text(R.id.textView19).getText().toString();
        assertNotEquals("0", sum);

        // Tapping imageView30 during the turn moves the sum into textView27 and resets textView19
        // to 0.
        game.findViewById(R.id.imageView30).performClick();
        assertEquals(sum, text(R.id.textView27).getText().toString());
        assertEquals("0", text(R.id.textView19).getText().toString());

        waitForTurn();
        answerButton(true).performClick();
        // The bank is cumulative. For example, a first sum of 50 and a second of 100 must leave
        // 150 in textView27, and after stop the same 150 in count(4), counted once and not added
        // again.
        int banked = Integer.parseInt(sum) + Integer.parseInt(text(R.id.textView19).getText().toString());
        game.findViewById(R.id.imageView30).performClick();
        assertEquals(banked + "", text(R.id.textView27).getText().toString());
        controller.pause().stop();
        assertEquals(banked, Profile.count(4));
    }

    @Test
    public void playerOnTheFirstSeatInPlayGetsTheTurn() throws Exception {
        create();
        // The seats before the player's were voted off in earlier rounds.
        Field votes = GameActivity.class.getDeclaredField("k");
        votes.setAccessible(true);
        // Zeroes entries 0 up to, but not including, seat of the int array k. When seat is 0,
        // nothing changes.
        Arrays.fill((int[]) votes.get(game), 0, seat, 0);
        controller.start().resume().visible();
        idle(7000);
        assertTrue(playersTurn());
        idle(10000);
        assertTrue(playersTurn());
    }

    @Test
    public void wrongAnswerClearsTheChainAndTheSum() throws Exception {
        open();
        waitForTurn();
        Button wrong = answerButton(false);
        wrong.performClick();
        assertEquals(color(R.drawable.but4), color(wrong.getBackground()));
        assertEquals(color(R.drawable.klor), color(((ImageView) game.findViewById(R.id.imageView28)).getDrawable()));
        assertEquals("0", text(R.id.textView19).getText().toString());
    }

    @Test
    public void tapsOutOfTurnAreRefused() {
        open();
        idle(7000);
        // After 7 seconds the test expects the turn to be elsewhere. Both the answer tap and the
        // bank tap must then be refused with a toast, and textView27 must stay 0.
        game.findViewById(R.id.button4).performClick();
        assertEquals("Не ваша очередь", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.imageView30).performClick();
        assertEquals("Когда Вы будете отвечать", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.textView27).getText().toString());
    }

    @Test
    public void signedInSeatsShowOtherUsersAndTheirStatus() {
        DatabaseReference users = signInAlone();
        for (int i = 1; i <= 6; i++) {
            // The six users have names ending in 1 to 6, so user() gives each a status of "статус
            // " plus that digit.
            users.child("u" + i).setValue(user("u" + i, "Соперник " + i, "android.resource://com.melralio/drawable/a" + i));
        }
        open();
        idle(100);
        assertEquals("Я", name(seat).getText().toString());

        for (int i = 0; i < 6; i++) {
            if (i == seat) continue;
            String other = name(i).getText().toString();
            assertTrue(other, other.startsWith("Соперник "));
            game.findViewById(SEAT_IMAGES[i]).performClick();
            // "Соперник " is nine characters, so substring(9) is the digit. For "Соперник 4",
            // textView30 must read "  статус 4  ", padded with two spaces on each side.
            assertEquals("  статус " + other.substring(9) + "  ", text(R.id.textView30).getText().toString());
            assertEquals(View.VISIBLE, game.findViewById(R.id.circle2).getVisibility());
        }
        game.findViewById(R.id.circle2).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.circle2).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.textView30).getVisibility());
    }

    @Test
    public void signedInWithFewerThanSixOtherUsers() {
        DatabaseReference users = signInAlone();
        open();
        idle(100);
        // Taps a seat that is not the player's: seat 1 when the player sits on 0, otherwise seat
        // 0. With no other users online, no status circle may appear.
        game.findViewById(SEAT_IMAGES[seat == 0 ? 1 : 0]).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.circle2).getVisibility());

        users.child("u1").setValue(user("u1", "Соперник 1", "android.resource://com.melralio/drawable/a1"));
        users.child("u2").setValue(user("u2", "Соперник 2", "android.resource://com.melralio/drawable/a2"));
        // The earlier activity is left open, and a second one is built after the two users are
        // added.
        open();
        idle(100);
        String seen = "";
        for (int i = 0; i < 6; i++) if (i != seat) seen += name(i).getText().toString();
        assertTrue(seen, seen.contains("Соперник 1") && seen.contains("Соперник 2"));
        // Once both names are removed, nothing may remain, so the other seats show only these two
        // names or empty text.
        assertEquals("", seen.replace("Соперник 1", "").replace("Соперник 2", ""));
    }

    // Signs in with only the player's own record online; returns the users' node.
    private static DatabaseReference signInAlone() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("token"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("Users");
        // Setting an empty map clears every earlier record under Users, so only the player's own
        // record is left.
        users.setValue(new HashMap<String, Object>());
        users.child(uid).setValue(user(uid, "Я", "default"));
        return users;
    }

    private static Map<String, String> user(String id, String username, String imageURL) {
        Map<String, String> user = new HashMap<>();
        user.put("id", id);
        user.put("username", username);
        user.put("imageURL", imageURL);
        user.put("status", "статус " + username.substring(username.length() - 1));
        return user;
    }
}
