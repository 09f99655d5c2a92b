/*
 * Serves as the launch screen. onCreate makes sure the local database exists and is open. Each
 * onStart reads whether a profile was made and which avatar to show, draws the avatar round, and
 * labels button6 to match. button6 then opens GrancActivity to create a profile or Main2Activity
 * to play, according to the same flag.
 */
package com.melralio;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {



    private Button but1, but2, but3;
    private ImageView img1;

    private Data mData;


    private SoundPool sounds;
    private int soundId;

    /**
     * Read from position 0 of mytable; 0 means no profile yet, and any other value counts as a
     * made profile.
     */
    private int profileMade = 0;
    private int tex1 = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_main);

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = sounds.load(this, R.raw.but, 1);

        img1 = findViewById(R.id.imageView);
        but1 = findViewById(R.id.button);
        but1.setOnClickListener(this);

        but2 = findViewById(R.id.button5);
        but2.setOnClickListener(this);

        but3 = findViewById(R.id.button6);
        but3.setOnClickListener(this);
        mData = new Data(this);
        try {
            // createDataBase runs on every launch; an IOException aborts with an Error, and a
            // failed open is rethrown unchanged.
            mData.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Row 0 tells whether a profile exists, row 4 holds the avatar index.
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor cursore = db.query("mytable", null, null, null, null, null, null);
        // With an empty table nothing is read, so the defaults, or values from an earlier start,
        // stay in place.
        if (cursore.getCount() >=1) {
            cursore.moveToPosition(0);
            profileMade = cursore.getInt(cursore.getColumnIndex("count"));
           cursore.moveToPosition(4);
            tex1 = cursore.getInt(cursore.getColumnIndex("count"));
        }

        cursore.close();
        db.close();

        // For example, tex1 = 7 resolves to "@drawable/a7" through getIdentifier.
        String uri = "@drawable/a" + tex1;
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        Bitmap myImg = BitmapFactory.decodeResource(getResources(), imageResource);
        RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(getResources(),myImg);
        roundedBitmapDrawable.setCircular(true);

        img1.setImageDrawable(roundedBitmapDrawable);

        // The label is refreshed on every start, so it changes to the play label after the user
        // returns from creating a profile.
        if (profileMade==0){but3.setText("Создать профиль");} else {but3.setText("Играть");}
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sounds.release();
    }
    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.button:

                sounds.play(soundId, 1, 1, 0, 0, 1);
                // Opens an external web page in whichever app handles http links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://author-blog.example/2020/12/hello.html"));
                startActivity(browserIntent);
                break;
            case R.id.button5:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                startActivity(new Intent(MainActivity.this, FacebookActivity.class));
                break;
            case R.id.button6:
                sounds.play(soundId, 1, 1, 0, 0, 1);
                // Uses the same test as the label set in onStart, so the button always goes where
                // its label says.
                if (profileMade == 0) {
                    startActivity(new Intent(this, GrancActivity.class));
                } else {
                    startActivity(new Intent(this, Main2Activity.class));
                }

                break;

        }

    }
}
