/*
 * Lets the user create a profile by picking an avatar from a list and entering a name, then saves
 * the choice to the local SQLite database and moves to Main2Activity. The adapter receives the
 * parallel images and names arrays. Each item click reports a position that selects the avatar
 * shown and the suggested name, and that position is remembered in tex. Saving writes a created
 * flag, the avatar index and the name to mytable. It then finishes this screen so it does not stay
 * on the back stack.
 */
package com.melralio;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class GrancActivity extends AppCompatActivity implements  ProfilAdapter.ItemClickListener  {


    private CircleImageView circleImageView;
    private EditText editText;
    private Button button;


    private int[] images = {R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5, R.drawable.a6,
            R.drawable.a7,R.drawable.a8,R.drawable.a9 ,R.drawable.a10,R.drawable.a11,R.drawable.a12,R.drawable.a13,R.drawable.a14,
            R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18,R.drawable.a19,R.drawable.a20,R.drawable.a21,R.drawable.a22,
            R.drawable.a23,R.drawable.a24,R.drawable.a25,R.drawable.a26,R.drawable.a27,R.drawable.a28,R.drawable.a29,R.drawable.a30,
    };

    /**
     * Parallel to images, with the same 31 entries; entry 0 is empty, so picking position 0 leaves
     * the name field blank and saving is refused until a name is typed.
     */
    private String[] names={ "","Максим","Алла", "София","Владимир","Регина","Анжелика", "Леонид","Катя","Ирина","Кристина", "Лев","Игорь","Сергей","Юрий",
            "Алена", "Леонид","Александр","Лариса","Лайма","Филипп","Александр", "Валдис", "Валерий", "Валерий", "Мария", "Юрий", "Дмитрий","Дмитрий","Николай","Олег"};

    private Data mData;
    /**
     * Avatar index to save; it stays 0 if the user never taps an item.
     */
    private  int tex=0;


    private ProfilAdapter profAdapter;
    private RecyclerView recyclerView;

    private SoundPool sound;
    private int soundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_granc);

        circleImageView=findViewById(R.id.circle);
        editText=findViewById(R.id.edittext);
        button=findViewById(R.id.button17);

        mData = new Data(this);
        try {
            // A failed create aborts the activity with an Error; a failed open is rethrown
            // unchanged.
            mData.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays before validation, so it also sounds when the name is
                // empty.
                sound.play(soundId,1,1,0,0,1);
                String s=editText.getText().toString();

                if (s.equals("")){
                    Toast.makeText(GrancActivity.this,"Вводите имя",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Row 1 marks the profile as created and holds the name, row 5 the avatar index.
                    SQLiteDatabase db = mData.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("count", 1);
                    db.update("mytable", cv, "id=1", null);
                    // Clearing between updates keeps each update to its own column; without the
                    // clear before the name is put, the third update would also write count=tex to
                    // id=1 and overwrite the created flag of 1.
                    cv.clear();
                    cv.put("count", tex);
                    db.update("mytable", cv, "id=5", null);
                    cv.clear();
                    cv.put("arc", s);
                    db.update("mytable", cv, "id=1", null);
                    db.close();
                    Intent i = new Intent(GrancActivity.this,Main2Activity.class);
                    startActivity(i);
                    // Finishing removes the profile screen, so pressing back in Main2Activity does
                    // not return here.
                    finish();
                }

            }
        });


        recyclerView=findViewById(R.id.recycler);

        // Allows up to 10 simultaneous streams on the music stream; the click sound is loaded once
        // and replayed on every button click and item tap.
        sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = sound.load(this, R.raw.but, 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every start and replaces the previous one.
        profAdapter=new ProfilAdapter(this,images,names);
        profAdapter.setClickListener(this);
        recyclerView.setAdapter(profAdapter);


    }
    @Override
    public void onItemClick(View view, int position) {

        sound.play(soundId,1,1,0,0,1);
        // The position indexes both arrays directly, so it must stay below 31.
        tex= position;
        editText.setText(names[tex]);
        circleImageView.setImageResource(images[position]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release();
    }
}
