/*
 * Shows the main menu once a profile exists. Each onStart reloads the local name, three counters
 * and avatar index from mytable and displays them. If a Firebase user was signed in when the
 * activity was created, a value listener on Users/<uid> then overrides the name and picture with
 * remote values, and onStop detaches it. Background music starts in onCreate and is stopped before
 * leaving for the game, on back press and on destroy. One switch handles every click, and two of
 * the game buttons unlock only after 10 or 50 wins counted in count_haxt.
 */
package com.melralio;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;


public class Main2Activity extends AppCompatActivity implements View.OnClickListener{

    private ImageView img1,img2,img3,img4,img5;
    private  CircleImageView img;

    /**
     * Only opened here, never created, so the database must already exist from MainActivity or
     * GrancActivity.
     */
    private Data mData;

    private SoundPool sounds;
    private int soundId;
    private TextView text, text_naxt, text_bank, text_imac;
    private String nm;
    /**
     * Win counter read in onStart; it unlocks button9 at 10 and button8 at 50.
     */
    private int count_haxt;
    private int tex1,count_bank,count_imac;
    private MediaPlayer player;

    private FirebaseAuth fauth;
    private FirebaseUser firebaseUser;
    /**
     * Set only when a user is signed in at creation; Retrivuserinfo and onStop use it only under
     * that same condition.
     */
    private String currentuserid;
    private DatabaseReference ref;
    /**
     * Kept so that onStop can detach the same listener that onStart attached.
     */
    private ValueEventListener userListener;
    private Button but1,but2,but3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_main2);

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = sounds.load(this, R.raw.but, 1);

        img=findViewById(R.id.imageView9);
        img.setOnClickListener(this);

        text=findViewById(R.id.textView18);
        text_naxt=findViewById(R.id.textView16);
        text_bank=findViewById(R.id.textView14);
        text_imac=findViewById(R.id.textView12);
        but1=findViewById(R.id.button10);
        but2=findViewById(R.id.button9);
        but3=findViewById(R.id.button8);

        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
        img1=findViewById(R.id.imageView14);
        img2=findViewById(R.id.imageView13);
        img3=findViewById(R.id.imageView12);
        img4=findViewById(R.id.imageView11);
        img5=findViewById(R.id.imageView10);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);

        ref= FirebaseDatabase.getInstance().getReference();
        fauth=FirebaseAuth.getInstance();
        firebaseUser=fauth.getCurrentUser();

        // firebaseUser is captured once here, so a sign-in or sign-out after creation is not seen
        // until the activity is recreated.
        if (firebaseUser!=null){
            currentuserid=fauth.getCurrentUser().getUid();
        }


        mData = new Data(this);
        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // The track is found by its resource name "menu" in raw; playback starts at once and keeps
        // running across onStop and onStart.
        player= MediaPlayer.create(this, getResources().getIdentifier("menu", "raw", getPackageName()));

        player.start();

    }
    private void Retrivuserinfo(){
        // Called from every onStart, so a new listener is attached each time and onStop removes
        // it, leaving at most one active while the screen is visible. It fires once with the
        // current data and again on every change.
        userListener = ref.child("Users").child(currentuserid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot datasnapshot) {
                // Both username and imageURL must be present; a snapshot lacking either is ignored
                // and the local values from onStart stay on screen.
                if (datasnapshot.exists() && datasnapshot.hasChild("username") && datasnapshot.hasChild("imageURL")){
                    String username=datasnapshot.child("username").getValue().toString();
                    String.valueOf(datasnapshot.child("status").getValue());
                    String profilImage=datasnapshot.child("imageURL").getValue().toString();
                    // Empty remote values are skipped so they do not blank out the local name or
                    // avatar.
                    if (!username.equals("")){
                        text.setText(username);
                    }
                    if (!profilImage.equals("")){
                        // Picasso shows the placeholder while the URL loads, then puts the loaded
                        // image in the avatar view.
                        Picasso.get().load(profilImage).placeholder(R.drawable.profile_image).into(img);
                    }

                }

            }

            // Errors are ignored; the screen keeps whatever it showed last.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Row 0 holds the player name, rows 1-3 the counters, row 4 the avatar index.
        SQLiteDatabase db = mData.getWritableDatabase();
        // Fetches every row with no ordering and reads values by cursor position, so the table
        // needs at least five rows in the layout the comment above describes.
        Cursor cursore = db.query("mytable", null, null, null, null, null, null);
        cursore.moveToPosition(0);
        nm= cursore.getString(cursore.getColumnIndex("arc"));
        cursore.moveToPosition(1);
        count_haxt=cursore.getInt(cursore.getColumnIndex("count"));
        cursore.moveToPosition(2);
        count_imac=cursore.getInt(cursore.getColumnIndex("count"));
        cursore.moveToPosition(3);
        count_bank=cursore.getInt(cursore.getColumnIndex("count"));
        cursore.moveToPosition(4);
        tex1=cursore.getInt(cursore.getColumnIndex("count"));
        cursore.close();
        db.close();

        // Rebuilds the avatar resource name from the stored index; for example, tex1 = 3 gives
        // "@drawable/a3", the same drawable as entry 3 of GrancActivity's images.
        String uri = "@drawable/a"+tex1;
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        Bitmap myImg = BitmapFactory.decodeResource(getResources(), imageResource);
        // The bitmap is wrapped and made circular so the avatar appears round.
        RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(getResources(),myImg);
        roundedBitmapDrawable.setCircular(true);
        img.setImageDrawable(roundedBitmapDrawable);
        // The local name is shown first; Retrivuserinfo may replace it when remote data arrives.
        text.setText(nm);

        text_naxt.setText(count_haxt+"");
        text_bank.setText(count_bank+"");
        // Only this counter gets a percent sign; for example, 42 is shown as "42%".
        text_imac.setText(count_imac+"%");

        if (firebaseUser!=null){
            Retrivuserinfo();
        }
        
    }
    @Override
    protected void onStop() {
        super.onStop();
        // userListener is non-null only after Retrivuserinfo has run, which needs a signed-in
        // user, so currentuserid is set whenever this removal runs.
        if (userListener != null) ref.child("Users").child(currentuserid).removeEventListener(userListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player even if a click or back press already stopped it, then releases it
        // along with the sound pool.
        player.stop();
        player.release();
        sounds.release();
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imageView14:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store details page for this package through a market URI.
                intent.setData(Uri.parse("market://details?id=com.melralio"));
                startActivity(intent);
                break;
            // Plays the click sound and does nothing else.
            case R.id.imageView13:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                break;
            case R.id.imageView12:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                startActivity(new Intent(Main2Activity.this, AvelacnelActivity.class));
                break;
            case R.id.imageView11:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                startActivity(new Intent(Main2Activity.this, AboutActivity.class));
                break;
            case R.id.imageView10:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                startActivity(new Intent(Main2Activity.this, OpActivity.class));
                break;
            case  R.id.imageView9:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                // Because this screen finishes, the way back here is through the profile screen,
                // which starts a new Main2Activity when the profile is saved.
                startActivity(new Intent(this, GrancActivity.class));
                finish();
                break;
            // button10 has no win requirement.
            case R.id.button10:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                // The music is stopped before the game starts because this activity finishes and
                // the game becomes the next screen.
                player.stop();
                startActivity(new Intent(this, GameActivity.class));
                finish();
                break;

            case R.id.button8:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                // Needs 50 wins; with fewer, a toast states the requirement and the menu stays
                // open.
                if (count_haxt>=50){
                player.stop();
                startActivity(new Intent(this, GameActivity.class));
                finish();
            } else {
                Toast.makeText(Main2Activity.this, "50 побед", Toast.LENGTH_SHORT).show();}
                break;

            case R.id.button9:
                sounds.play(soundId,1,1,0,0,1);
                // Needs 10 wins; otherwise it follows the same pattern as button8.
                if (count_haxt>=10){
                    player.stop();
                    startActivity(new Intent(this, GameActivity.class));
                   finish();
                } else {
                    Toast.makeText(Main2Activity.this, "В случае 10 побед", Toast.LENGTH_SHORT).show();}
                break;


        }

    }

    @Override
    public void onBackPressed() {
        // Stops the music before finishing; the player is released in onDestroy.
        player.stop();
        finish();

    }
}
