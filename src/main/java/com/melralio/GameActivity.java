/*
 * Runs a single-player quiz game on one Android screen. The player takes one of six seats and the
 * other five are computer-controlled; each turn shows a two-choice question read from a local
 * SQLite table, and the player can bank a growing chain of points. After each timed round every
 * seat votes one seat out, and after four removals a final round is won or lost by the first side
 * to five right answers. Control passes through chained CountDownTimers: Skizb starts a round,
 * ShowArc shows a question, StartTurn hands the turn to a bot or the player, and Stugel scores the
 * answer and schedules the next question. StartRoundTimer, StartVoteTimer, Urishner and Eracnel
 * then run the vote and the removal. Seat state lives in the shared k array and the hert, tex and
 * flag fields; signed-in players see other Firebase accounts in the bot seats, and results are
 * written back to the SQLite table.
 */
package com.melralio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own listener for the six seat pictures and for rewarded-ad events; the ad-closed
 * event is what starts the next round after an ad.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    private MediaPlayer player;
    /**
     * textt and img are set in onCreate to the player's seat label and picture; textt also shows
     * the answer countdown and is reset to nm afterwards.
     */
    private TextView text,text1,text2,text3,text4,text5,text6,textb,textt,textsc,texttime,mardtext;
    private Button but1,but2,but;
    private CircleImageView img,img1,img2,img3,img4,img5,img6,imgmard;
    private LinearLayout line,lin,linear,line1,line2,line3,line4,line5,line6;
    private RelativeLayout line7;
    /**
     * ig points at the marker view of the seat whose turn it is, and ShowArc moves it; ig1 to ig6
     * also carry vote marks from ShowXach. ib1 to ib5 show the bank chain, or the bots' score in
     * the final, and lb1 to lb5 the player's final score.
     */
    private ImageView ig,butbank,ig1,ig2,ig3,ig4,ig5,ig6,
            ib1,ib2,ib3,ib4,ib5,lb1,lb2,lb3,lb4,lb5,imgpic;
    /**
     * numbers holds, for seat i+1, the index into users of the account shown there; ShowMard reads
     * it, so it must match what ShowIcon drew.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    private List<User> users = new ArrayList<>();
    private String[] names = new String[6];
    private Animation anim1,anim2;
    private DatabaseReference ref;
    private FirebaseAuth fauth;
    private FirebaseUser firebaseUser;
    private String currentuserid;
    private Random rand;
    /**
     * Sound IDs returned by SoundPool.load in onCreate; play takes these IDs, not the raw resource
     * numbers.
     */
    private SoundPool sounds;
    private int Ex_big, Ex_true,Ex_false,Ex_b,Ex_her;
    /**
     * tex is the player's seat, 2 to 6 once onCreate picks it, tex1 the player's picture number
     * from the table, and sexm is 1 only during the player's turn, which is what lets the bank
     * button work. chain counts right answers in a row and chainSum is its bank value. score is
     * this game's banked total, count_bank the stored total plus this game's banks. pat1 and pat2
     * count the player's right and wrong answers this round, imac the player's right answers in
     * the final, harc every player answer including timeouts. tiv is 1 in the final, where tiv1
     * and tiv2 are the player's and the bots' right answers.
     */
    private int botDelay=8,
            tex=3,tex1,
            end=0,sexm,
            first =1,
            chain=0, chainSum=0, score=0,count_bank=0, m_r,count_imac,tiv,
    tiv2=0, tiv1=0, tivcxal=1, imac=0, harc=0,pat1=0, pat2=0, count_haxt,chtrue;
    /**
     * asked indexes rr; ch is the chosen button, 1 or 2, or 0 on timeout, which never equals
     * chtrue; cxmel is 1 while the answer buttons accept the player; sexmel is 1 while a tap on a
     * seat casts the player's vote; pul is the round number, and 5 means the final.
     */
    private int asked=2, ch=1, cxmel=0, sexmel=0, pul=1, tt;
    private String profim ="", nm;
    private Vibrator vib;
    /**
     * Bot names for offline play: the bot with picture a<t> gets values[t-1], so only the first
     * nkar entries are used.
     */
    String values [] = {"Максим", "Алла", "София", "Владимир", "Регина",
            "Анжелика", "Леонид", "Катя", "Ирина", "Кристина",
            "Лев", "Игорь", "Сергей", "Юрий", "Алена",
            "Леонид", "Александр", "Лариса", "Лайма", "Филипп",
            "Александр", "Валдис", "Валерий", "Валерий", "Мария",
            "Юрий", "Дмитрий", "Дмитрий", "Николий", "Олег",
            "Աննա", "Արտակ", "Կարինե", "Ռոմելա", "Լիլիթ",
            "Հասմիկ", "Gor", "Satik", "Gayane", "Tatev", "Rubo",
            "Մարինե", "Անահիտ", "Նունե", "Զորո", "Saco", "Vaso", "Ալլա",
            "Տիգրանուհի", "Լիլիթ", "Հասմիկ", "Լենա", "Արսակ",
            "Սմբատ", "Gurgen", "Շուշան", "Սերոժ", "Մանե", "Սուրո", "Karen",
            "Ashot"};
    /**
     * Seat whose turn it is, 1 to 6; Stugel advances it and Skizb resets it to the first seat
     * still in play.
     */
    private int hert=1;


    /**
     * k[i] belongs to seat i+1: 0 means removed, 1 means in play with no votes, and each vote adds
     * one, so k[i]-1 is the vote count. k[6] is set to 1 and nothing here changes it, which stops
     * Stugel's seat-skipping loop at 7.
     */
    private int[] k = new int[7];
    /**
     * nkar is the number of bot pictures, a1 to a<nkar>; hr is the first seat still in play, where
     * the turn wraps back to.
     */
    private int nkar = 30, hr = 1, ttiv=60, kk;
    /**
     * Holds row numbers 1..parz_arc for the shuffle in Skizb/SkizbFinal, so the question table must
     * have no more than 3000 rows.
     */
    private int[] m = new int[3000];
    /**
     * Question row picks for one round. Skizb fills 20 and SkizbFinal fills 40, and ShowArc reads
     * rr[asked] with asked starting at 1.
     */
    private int[] rr = new int[100];
    /**
     * Replaced in onCreate by the table's row count; question picks are cursor positions 1 to
     * parz_arc-1.
     */
    private int parz_arc = 889;



    /**
     * One field per role, each reassigned to a new timer when started: roundTimer also runs the
     * round intro and the vote countdown, and botTimer also runs the bot votes and the removal
     * delay. Cancelling a field stops whichever timer it holds at that moment.
     */
    private CountDownTimer roundTimer,botTimer,questionTimer,answerTimer;
    private TextView txt;
    private Bitmap myBitmap;




    /**
     * Helper over the packaged SQLite file; onCreate reads the player's name and stats from cursor
     * positions 0 to 4 of mytable, and ShowArc reads questions from later rows.
     */
    private Data mData;
    private AdView mAdView;
    /**
     * Rewarded ad shown between rounds by Govazd; it is loaded once in onCreate.
     */
    private RewardedVideoAd mAd;


    //It is called when the activity starts.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_game);

        ref = FirebaseDatabase.getInstance().getReference();
        fauth = FirebaseAuth.getInstance();
        firebaseUser = fauth.getCurrentUser();
        if(firebaseUser != null) {currentuserid = fauth.getCurrentUser().getUid();}

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());

        // Up to 10 streams at once; load returns an ID at once but decodes the sound in the
        // background.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        Ex_big = sounds.load(this, R.raw.big1, 1);
        Ex_true = sounds.load(this, R.raw.correct, 1);
        Ex_false = sounds.load(this, R.raw.incorrect, 1);
        Ex_b = sounds.load(this, R.raw.bank, 1);
        Ex_her = sounds.load(this, R.raw.big, 1);

        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim1);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2);

        text = findViewById(R.id.textView);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        linear= findViewById(R.id.linier);
        line7= findViewById(R.id.line7);
        but1 = findViewById(R.id.button4);
        but2 = findViewById(R.id.button2);
        img1 = findViewById(R.id.imageView6);
        img2 = findViewById(R.id.imageView5);
        img3 = findViewById(R.id.imageView4);
        img4 = findViewById(R.id.imageView3);
        img5 = findViewById(R.id.imageView2);
        img6 = findViewById(R.id.imageView1);
        imgmard= findViewById(R.id.circle2);
        // The profile popup opened by ShowMard closes on a tap and disables itself until ShowMard
        // enables it again.
        imgmard.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                imgmard.setVisibility(View.INVISIBLE); mardtext.setVisibility(View.INVISIBLE);
                imgmard.setEnabled(false);
            }
        });

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);

        img = new CircleImageView(this);
        ib1 = findViewById(R.id.imageView28);
        ib2 = findViewById(R.id.imageView27);
        ib3 = findViewById(R.id.imageView26);
        ib4 = findViewById(R.id.imageView25);
        ib5 = findViewById(R.id.imageView24);
        lb1 = findViewById(R.id.imageView38);
        lb2 = findViewById(R.id.imageView37);
        lb3 = findViewById(R.id.imageView36);
        lb4 = findViewById(R.id.imageView35);
        lb5 = findViewById(R.id.imageView34);
        // lin and linear both refer to the view with id linier.
        lin = findViewById(R.id.linier);
        imgpic = findViewById(R.id.imageView31);
        mardtext = findViewById(R.id.textView30);


        text1= findViewById(R.id.textView6);
        text2= findViewById(R.id.textView7);
        text3= findViewById(R.id.textView8);
        text4= findViewById(R.id.textView9);
        text5= findViewById(R.id.textView10);
        text6= findViewById(R.id.textView11);
        textb= findViewById(R.id.textView19);
        textsc= findViewById(R.id.textView27);
        texttime= findViewById(R.id.textView5);
        // ig starts at seat 1's marker; ShowArc moves it to the current seat.
        ig = ig1 = findViewById(R.id.imageView15);
        ig2 = findViewById(R.id.imageView16);
        ig3 = findViewById(R.id.imageView17);
        ig4 = findViewById(R.id.imageView18);
        ig5 = findViewById(R.id.imageView19);
        ig6 = findViewById(R.id.imageView20);
        butbank= findViewById(R.id.imageView30);
        butbank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bank can be taken only while sexm is 1, which means it is the player's own
                // turn. Taking it adds chainSum to score and clears the chain.
                if (sexm == 1) {
                    sounds.play(Ex_b, 1, 1, 0, 0, 1);
                    score += chainSum;
                    count_bank += chainSum;
                    textsc.setText(score +"");
                    chainSum=0; chain = 0; textb.setText(chainSum +"");
                    ShowBank(0);
                    sexm = 0;
                } else ToastBankOnYourTurn();
            }});

        rand = new Random();
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        mData = new Data(this);
        // Creates the database file on first run, then opens it; a failed create ends the app with
        // an Error.
        try { mData.createDataBase(); } catch (IOException ioe) {throw new Error("Unable to create database");}
        try { mData.openDataBase();  } catch (SQLException sqle) { throw sqle; }
        SQLiteDatabase db = mData.getWritableDatabase();

        // Reads the row count and the first five rows: position 0 gives the player's name nm from
        // column arc, and positions 1 to 4 give, from column count, the win total, the answer
        // percentage, the banked total and the picture number. The table needs at least five rows
        // for these reads.
        Cursor c = db.query("mytable", null, null, null, null, null, null);

        parz_arc = c.getCount();
            c.moveToPosition(0); nm = c.getString(c.getColumnIndex("arc"));
            c.moveToPosition(1); count_haxt = c.getInt(c.getColumnIndex("count"));
            c.moveToPosition(2); count_imac = c.getInt(c.getColumnIndex("count"));
            c.moveToPosition(3); count_bank = c.getInt(c.getColumnIndex("count"));
            c.moveToPosition(4); tex1 = c.getInt(c.getColumnIndex("count"));
        c.close(); db.close();

        if (firebaseUser == null) {
            // Offline: six distinct bot names and pictures, none equal to the player's own picture
            int t1 = rand.nextInt(nkar) + 1;
            while (t1 == tex1) {
                t1 = rand.nextInt(nkar) + 1;
            }
            String mDrawableName = "@drawable/a" + t1;
            // getIdentifier resolves the drawable by name at run time; for t = 7 it looks up
            // @drawable/a7.
            int resID = this.getResources().getIdentifier(mDrawableName, null, this.getPackageName());
            text1.setText(values[t1 - 1]);
            img1.setImageResource(resID);
            int t2 = rand.nextInt(nkar) + 1;
            while (t2 == t1 || t2 == tex1) {
                t2 = rand.nextInt(nkar) + 1;
            }
            text2.setText(values[t2 - 1]);
            String mDrawableName1 = "@drawable/a" + t2;
            int resID1 = this.getResources().getIdentifier(mDrawableName1, null, this.getPackageName());
            img2.setImageResource(resID1);
            int t3 = rand.nextInt(nkar) + 1;
            while (t3 == tex1 | t3 == t1 | t3 == t2) {
                t3 = rand.nextInt(nkar) + 1;
            }
            text3.setText(values[t3 - 1]);
            String mDrawableName2 = "@drawable/a" + t3;
            int resID2 = this.getResources().getIdentifier(mDrawableName2, null, this.getPackageName());
            img3.setImageResource(resID2);
            int t4 = rand.nextInt(nkar) + 1;
            while (t4 == tex1 | t4 == t1 | t4 == t2 | t4 == t3){
                t4 = rand.nextInt(nkar) + 1;
            }
            text4.setText(values[t4 - 1]);
            String mDrawableName3 = "@drawable/a" + t4;
            int resID3 = this.getResources().getIdentifier(mDrawableName3, null, this.getPackageName());
            img4.setImageResource(resID3);
            int t5 = rand.nextInt(nkar) + 1;
            while (t5 == tex1 | t5 == t1 | t5 == t2 | t5 == t3 | t5 == t4) {
                t5 = rand.nextInt(nkar) + 1;
            }
            text5.setText(values[t5 - 1]);
            String mDrawableName4 = "@drawable/a" + t5;
            int resID4 = this.getResources().getIdentifier(mDrawableName4, null, this.getPackageName());
            img5.setImageResource(resID4);
            int t6 = rand.nextInt(nkar) + 1;
            while (t6 == tex1 | t6 == t1 | t6 == t2 | t6 == t3 | t6 == t4 | t6 == t5) {
                t6 = rand.nextInt(nkar) + 1;
            }
            text6.setText(values[t6 - 1]);
            String mDrawableName5 = "@drawable/a" + t6;
            int resID5 = this.getResources().getIdentifier(mDrawableName5, null, this.getPackageName());
            img6.setImageResource(resID5);

        } else { ShowIcon(); Retrivuserinfo();}

        int idx=this.getResources().getIdentifier("xach", "raw", this.getPackageName());
        myBitmap = BitmapFactory.decodeResource(getResources(), idx);


        // The player takes a random seat from 2 to 6
        switch (rand.nextInt(5)) {
            // textt and img now alias the player's seat, and the green name marks it; seat 1 is
            // never the player's.
            case 0: tex = 2; textt = text2;textt.setTextColor(Color.GREEN); img=img2; break;
            case 1: tex = 3; textt = text3;textt.setTextColor(Color.GREEN); img=img3; break;
            case 2: tex = 4; textt = text4;textt.setTextColor(Color.GREEN); img=img4; break;
            case 3: tex = 5; textt = text5;textt.setTextColor(Color.GREEN); img=img5; break;
            case 4: tex = 6; textt = text6;textt.setTextColor(Color.GREEN); img=img6; break;
        }

        // Placeholder timers that do nothing, so cancel calls in the button handlers, onStop and
        // elsewhere have a non-null timer before the real ones start.
        roundTimer=new CountDownTimer(100,10) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() { }
        };
        botTimer=new CountDownTimer(100,10) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() { }
        };
        questionTimer=new CountDownTimer(100,10) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() { }
        };
        answerTimer=new CountDownTimer(100,10) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() { }
        };

        // Answer buttons act only while cxmel is 1, which ShowArc sets on the player's turn.
        // Clearing it first blocks a second press during the one-second pause before the next
        // question, and stopping answerTimer and botTimer keeps a timeout from scoring the same
        // question again. harc counts this answer.
        but1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (cxmel == 1) {
                    answerTimer.cancel();
                    ch = 1;
                    botTimer.cancel();
                    cxmel = 0;
                    but = but1;
                    harc += 1;
                    Stugel();
                    textt.setText(nm);
                } else ToastNotYourTurn();
            }});
        but2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cxmel == 1) {
                    answerTimer.cancel();
                    ch = 2;
                    botTimer.cancel();
                    cxmel = 0;
                    but = but2;
                    harc++;
                    Stugel();
                    textt.setText(nm);
                } else ToastNotYourTurn();
            }
        });



        // Shows the player's stored picture a<tex1> and name in their seat; in signed-in play
        // Retrivuserinfo may replace both when its data arrives.
        String mDrawableName = "@drawable/a" + tex1;
        int resID = this.getResources().getIdentifier(mDrawableName, null, this.getPackageName());
        textt.setText(nm);
        img.setImageResource(resID);

        // All seven k entries start at 1: six seats in play with no votes, plus the stop value at
        // k[6].
        for (int i=0; i<7;i++) k[i] = 1;
        // Created but not started; Skizb needs a non-null player to check isPlaying.
        player = MediaPlayer.create(this, getResources().getIdentifier("start1","raw", getPackageName()));

    }


    /**
     * Picks six random users, distinct while there are enough, who are not the current user and
     * have a custom picture. Seats other than the player's show them. numbers[i] is the user index
     * for seat i+1.
     */
    public void ShowIcon(){
        Query rootref = FirebaseDatabase.getInstance().getReference("Users");
        users.clear();
        rootref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // i ends equal to users.size(), the number of accounts that passed the three
                // checks.
                int i =0;
                for(DataSnapshot snapshot1 : snapshot.getChildren()){
                    if (snapshot1.hasChild("id")){
                        if (!snapshot1.child("id").getValue().equals(currentuserid)) {//Пользователи из базы не содержащие текущий аккаунт
                            if (!"default".equals(snapshot1.child("imageURL").getValue())){  //БЕЗ иконки по умолч.
                                User user = snapshot1.getValue(User.class);
                                users.add(user);
                                i++;
                            }
                        }
                    }
                }

                // With no qualifying user the seats keep what they show. With fewer than six, a
                // user takes a second seat only once every user has one.
                numbers.clear();
                if (i == 0) return;
                // A draw is kept if unused, or once every account already has a seat. With three
                // accounts, for example, the first three kept draws are 0, 1 and 2 in some order,
                // and the last three may repeat them.
                while (numbers.size() < 6) {
                    int number = rand.nextInt(i);
                    if (!numbers.contains(number) | numbers.size() >= i) {
                        numbers.add(number);
                    }
                }

                // Seat 1 is never the player's, so it is always set; the other seats skip the
                // player's own.
                text1.setText(users.get(numbers.get(0)).getUsername());
                if (tex !=2) text2.setText(users.get(numbers.get(1)).getUsername());
                if (tex !=3) text3.setText(users.get(numbers.get(2)).getUsername());
                if (tex !=4) text4.setText(users.get(numbers.get(3)).getUsername());
                if (tex !=5) text5.setText(users.get(numbers.get(4)).getUsername());
                if (tex !=6) text6.setText(users.get(numbers.get(5)).getUsername());

                Picasso.get().load(users.get(numbers.get(0)).getImageURL()).placeholder(R.drawable.profile_image).into(img1);
                if (tex !=2) Picasso.get().load(users.get(numbers.get(1)).getImageURL()).placeholder(R.drawable.profile_image).into(img2);
                if (tex !=3) Picasso.get().load(users.get(numbers.get(2)).getImageURL()).placeholder(R.drawable.profile_image).into(img3);
                if (tex !=4) Picasso.get().load(users.get(numbers.get(3)).getImageURL()).placeholder(R.drawable.profile_image).into(img4);
                if (tex !=5) Picasso.get().load(users.get(numbers.get(4)).getImageURL()).placeholder(R.drawable.profile_image).into(img5);
                if (tex !=6) Picasso.get().load(users.get(numbers.get(5)).getImageURL()).placeholder(R.drawable.profile_image).into(img6);


            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }


        });
    }


    public void ToastNotYourTurn(){
        Toast.makeText(this, "Не ваша очередь", Toast.LENGTH_SHORT).show();
    }
    public void ToastBankOnYourTurn(){
        Toast.makeText(this, "Когда Вы будете отвечать", Toast.LENGTH_SHORT).show();
    }

    /**
     * Scores the answer for seat hert, moves hert to the next seat still in play and schedules the
     * next question one second later. For the player, ch and but come from a button or the
     * timeout; for a bot both are set here.
     */
    public void Stugel() {
        // Bots pick an answer at random, right two times out of three
        if (hert != tex) {
            switch (rand.nextInt(3)) {
                case 0: ch = chtrue; break;
                case 1: ch = chtrue; break;
                // chtrue-1 is the other button: 1 when chtrue is 2, and 0 when chtrue is 1, which
                // the next line maps to but2, so the highlighted button is always the wrong one.
                case 2: ch = chtrue-1; break;
            }
            but = ch == 1?but1:but2;
        }
        // chtrue comes from ShowArc; ch 0 from a timeout never matches it.
        if (ch == chtrue) {
            sounds.play(Ex_true, 1, 1, 0, 0, 1);
            but.setBackgroundResource(R.drawable.but3);
            // tiv == 1 means the final round. Right answers add to tiv1 for the player or tiv2 for
            // the bots, and the first side to reach 5 ends the game in CheckFinalEnd.
            if (tiv == 1) {
                // imac counts only the player's final-round right answers; outside the final, pat1
                // counts them for the bots' vote.
                if (hert == tex) {imac++; tiv1++; ShowPlayerBank(tiv1);}
                else                     {tiv2++;         ShowBank(tiv2);}
            } else if (hert == tex) {pat1++;}
            // Rounds 1–5 only: the chain grows by one per right answer, capped at 5, and the bank
            // is worth chain × 1000. Example: three right in a row gives chainSum = 3000.
            if ((pul<6)&(chain<5))
            {chain++;if (tiv==0){ShowBank(chain); chainSum = chain * 1000; textb.setText(chainSum+"");}}
        }
        else { if (pul<6) {
            but.setBackgroundResource(R.drawable.but4);
            sounds.play(Ex_false, 1, 1, 0, 0, 1);
            if (hert == tex) {pat2++;}
            chain=0; chainSum=0; if (tiv==0) {ShowBank(0); chainSum = 0; textb.setText(chainSum+"");
        }
        } else ShowXach(tex, tivcxal); tivcxal++;}
        // Move on to the next seat still in the game
        hert++;
        // Removed seats have k 0 and are skipped; k[6] stays 1, so the loop stops at 7, which then
        // wraps to hr. Example: with seats 1, 3 and 6 removed and hert moving on from 5, hert goes
        // to 6, then 7, then back to hr = 2.
        while (k[hert - 1] == 0) { hert++;}
        if (hert>6) hert=hr;


        // A bot waits botDelay × 800 ms before answering, 4.8–8 s for botDelay from 6 to 10.
        botDelay = rand.nextInt(5) + 6;
        // The next question appears one second after the answer, so the button colours stay
        // visible; StartTurn then gives the turn to the new hert.
        questionTimer = new CountDownTimer(1000, 200) {
            public void onTick(long n) {}
            public void onFinish() {
                ShowArc();
                StartTurn();
            }
        }.start();

        // Checked after the question timer starts, so CheckFinalEnd can cancel it and no further
        // question appears once a side reaches 5.
        if (tiv == 1) {  CheckFinalEnd(); }
    }


    // Gives the turn to the seat hert: a bot's answer is scheduled, the player gets the answer
    // countdown and the bank.
    public void StartTurn(){
        // sexm tracks whose turn it is, and the bank button accepts only while it is 1.
        if (hert != tex) {
            Cikl();
            sexm = 0;
        } else {
            vib.vibrate(100);
            StartAnswerTimer();
            sexm = 1;
        }
    }

    /**
     * Gives the player 16 × 800 = 12800 ms and shows the seconds left in textt. Finishing without
     * a press counts as an answer with ch 0, always wrong, and colours but1 as the wrong choice.
     */
    public void StartAnswerTimer(){
        answerTimer = new CountDownTimer(16*800,800) {
            // The timer's own counter; inside this class it hides the seat array k.
            int k = 15;
            @Override
            public void onTick(long l) {
                textt.setText("0:" + k); k--; }
            @Override
            public void onFinish() {
                ch = 0;
                botTimer.cancel();
                cxmel = 0;
                but = but1;
                harc += 1;
                Stugel();
                textt.setText(nm);
            }
        }.start();
    }

    /**
     * Only one of tiv1 and tiv2 grows per answer and this runs after each answer, so at most one
     * ending fires.
     */
    public void CheckFinalEnd() {
        if (tiv1 == 5) {
            roundTimer.cancel();
            botTimer.cancel();
            questionTimer.cancel();
            EndWon();
        }
        if (tiv2 == 5) {
            roundTimer.cancel();
            botTimer.cancel();
            questionTimer.cancel();
            EndLost();
        }
    }

    /**
     * Win: victory music and picture 6, one more win in count_haxt, then the stats are saved.
     */
    public void EndWon(){
        player.stop();
        player = MediaPlayer.create(this, getResources().getIdentifier("start","raw", getPackageName()));
        player.start();
        line.setVisibility(View.INVISIBLE);
        ShowPic(6);
        count_haxt +=1;
        SetVal();
    }

    /**
     * Loss: picture 7 and the loss music; the win count is saved unchanged.
     */
    public void EndLost(){        line.setVisibility(View.INVISIBLE);
        ShowPic(7);
        player.stop();
        player = MediaPlayer.create(this, getResources().getIdentifier("loss","raw",getPackageName()));
        player.start();
        SetVal();
    }

    /**
     * Writes the win total to id 2, the player's final-round right answers as a whole percent of
     * all player answers to id 3, and the banked total to id 4. For example, imac 5 and harc 25
     * store 20. cv is reused, and each put replaces count, so each update writes just that one
     * value.
     */
    public void SetVal(){
        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("count", count_haxt); db.update("mytable", cv, "id=2", null);
        cv.put("count", imac*100/harc); db.update("mytable", cv, "id=3", null);
        cv.put("count", count_bank); db.update("mytable", cv, "id=4", null);
        db.close();
    }

    /**
     * first makes Skizb run only on the first start; coming back from the background does not
     * start a new round.
     */
    @Override
    protected void onStart() { super.onStart();
        {   if (first == 1) { Skizb();  first = 0;} }
    }



    /**
     * Schedules the bot's answer after botDelay × 800 ms; botDelay is set in Stugel, so a bot
     * taking the game's first turn uses the start value 8, that is 6400 ms.
     */
    public void Cikl(){
        botTimer=new CountDownTimer(botDelay*800,800) {
            public void onTick(long n) {}
            public void onFinish() {Stugel();}
        }.start();
    }


    /**
     * Starts a round: clears the per-round answer counts, draws questions, plays the intro and
     * resets the vote marks and the turn. After the 6.5 s intro it shows the first question and
     * starts the round clock.
     */
    public void Skizb(){                           pat1=0;pat2=0;

        // Pick 20 distinct random question rows
        for (int i=0;i<parz_arc;i++) m[i]=i+1; m_r=parz_arc-1;
        for (int j=0; j<20; j++) {kk = rand.nextInt(m_r); rr[j] = m[kk]; m[kk] = m_r; m_r--;}
        // asked starts at 0, and ShowArc increments it before reading, so the first question is
        // rr[1].
        asked=0;
        if  (player.isPlaying() ) {player.stop();};
        player = MediaPlayer.create(this, getResources().getIdentifier( "start1","raw", getPackageName()));
        player.start();
        line.setVisibility(View.INVISIBLE);

        but1.setVisibility(View.VISIBLE);
        but2.setVisibility(View.VISIBLE);

        ShowPic(pul);
        end =1; sexm=0;
        ig1.setImageResource(R.drawable.nl); ig2.setImageResource(R.drawable.nl);
        ig3.setImageResource(R.drawable.nl); ig4.setImageResource(R.drawable.nl);
        ig5.setImageResource(R.drawable.nl); ig6.setImageResource(R.drawable.nl);
        // Seats still in play drop back to 1, which clears last round's votes; removed seats stay
        // 0.
        for (int i=0; i<6;i++){
            if (k[i] != 0) k[i] = 1;
        }

        // The round begins at the first seat still in play, which is also where Stugel wraps.
        for (int i=0; i<6;i++){if (k[i] !=0) {hert=i+1; hr=i+1;break;}};

        // Intro on roundTimer: each one-second tick reveals the next seat's panel if that seat is
        // still in play. onFinish starts the looping music, the first turn and the round clock.
        roundTimer = new CountDownTimer(6500, 1000) { int kk = 1;
            public void onTick(long n) {switch (kk) {
                case 1: if (k[0]!=0) line1.setVisibility(View.VISIBLE); break;
                case 2: if (k[1]!=0) line2.setVisibility(View.VISIBLE); break;
                case 3: if (k[2]!=0) line3.setVisibility(View.VISIBLE); break;
                case 4: if (k[3]!=0) line4.setVisibility(View.VISIBLE); break;
                case 5: if (k[4]!=0) line5.setVisibility(View.VISIBLE); break;
                case 6: if (k[5]!=0) line6.setVisibility(View.VISIBLE); break;
            }kk++;}
            public void onFinish() {player.stop();
                int idx = getResources().getIdentifier("time", "raw", getPackageName());
                player= MediaPlayer.create(GameActivity.this, idx); player.setLooping(true);
                player.start(); imgpic.setVisibility(View.INVISIBLE);
                line.setVisibility(View.VISIBLE);
                ShowArc();   StartTurn();   StartRoundTimer();   }
        }.start();
    }

    /**
     * Lights the first ind of five markers, and 0 resets them all. Cases above 0 never clear a
     * marker, so a lower count has to pass through 0 first; this holds because callers only add
     * one or reset. In the final it shows the bots' right answers.
     */
    public void ShowBank(int ind) {
        switch (ind) {
            case 0: ib1.setImageResource(R.drawable.klor); ib2.setImageResource(R.drawable.klor);
                ib3.setImageResource(R.drawable.klor); ib4.setImageResource(R.drawable.klor);
                ib5.setImageResource(R.drawable.klor); break;
            case 1: ib1.setImageResource(R.drawable.klor1);
                break;
            case 2: ib1.setImageResource(R.drawable.klor1); ib2.setImageResource(R.drawable.klor1);;
                break;
            case 3: ib1.setImageResource(R.drawable.klor1); ib2.setImageResource(R.drawable.klor1);; ib3.setImageResource(R.drawable.klor1);;
                break;
            case 4: ib1.setImageResource(R.drawable.klor1); ib2.setImageResource(R.drawable.klor1);; ib3.setImageResource(R.drawable.klor1);; ib4.setImageResource(R.drawable.klor1);;
                break;
            case 5: ib1.setImageResource(R.drawable.klor1); ib2.setImageResource(R.drawable.klor1);; ib3.setImageResource(R.drawable.klor1);; ib4.setImageResource(R.drawable.klor1);;
                ib5.setImageResource(R.drawable.klor1);;
                break;
        }
    }
    /**
     * Same as ShowBank, for the player's five final-round markers.
     */
    public void ShowPlayerBank(int ind) {
        switch (ind) {
            case 0: lb1.setImageResource(R.drawable.klor); lb2.setImageResource(R.drawable.klor);
                lb3.setImageResource(R.drawable.klor); lb4.setImageResource(R.drawable.klor);
                lb5.setImageResource(R.drawable.klor); break;
            case 1: lb1.setImageResource(R.drawable.klor1);
                break;
            case 2: lb1.setImageResource(R.drawable.klor1); lb2.setImageResource(R.drawable.klor1);;
                break;
            case 3: lb1.setImageResource(R.drawable.klor1); lb2.setImageResource(R.drawable.klor1);; lb3.setImageResource(R.drawable.klor1);;
                break;
            case 4: lb1.setImageResource(R.drawable.klor1); lb2.setImageResource(R.drawable.klor1);; lb3.setImageResource(R.drawable.klor1);; lb4.setImageResource(R.drawable.klor1);
                break;
            case 5: lb1.setImageResource(R.drawable.klor1); lb2.setImageResource(R.drawable.klor1);; lb3.setImageResource(R.drawable.klor1);; lb4.setImageResource(R.drawable.klor1);
                lb5.setImageResource(R.drawable.klor1);
                break;
        }
    }


    // Round timer; when it runs out the vote for the weakest link begins
    public void StartRoundTimer(){

        // 101 × 800 = 80800 ms, showing 99, 98 and so on, one step per tick. At the end every turn
        // timer is cancelled, the answer buttons hide and sexmel opens the vote; a random prompt
        // and the vote music lead into StartVoteTimer.
        roundTimer = new CountDownTimer(101*800,800) { int i =0;
            public void onTick(long n) {texttime.setText(""+(99-i)); i++;
            }
            public void onFinish() {
                botTimer.cancel(); questionTimer.cancel(); answerTimer.cancel(); textt.setText(nm);
                end =1; line.setVisibility(View.INVISIBLE); sexmel=1;line.setVisibility(View.VISIBLE);
                but1.setVisibility(View.INVISIBLE);
                but2.setVisibility(View.INVISIBLE);
                ig.setImageResource(R.drawable.nl);


                switch (rand.nextInt(6)) {
                    case 0: text.setText("Из-за кого команда утратила волю к победе?");break;
                    case 1: text.setText("Кого команда удалит как больной зуб?");break;
                    case 2: text.setText("Кто вылетит из команды, как пробка из шампанского?");break;
                    case 3: text.setText("Кому подходит лозунг «Медленнее, ниже, слабее»?");break;
                    case 4: text.setText("Кто делает из вас команду неудачников?");break;
                    case 5: text.setText("Кто утомился сам и утомил собой всю команду?");break;
                }    text.startAnimation(anim1);

                player.stop();
                int idx = getResources().getIdentifier("mote", "raw", getPackageName());
                player= MediaPlayer.create(GameActivity.this, idx); player.start(); StartVoteTimer(); } }.start();
    }

    // Voting time
    public void StartVoteTimer(){
        // 27 × 800 = 21600 ms, counting down from 25; if the player has not voted, Urishner runs
        // at the end. A vote from the player calls Urishner earlier, and Urishner cancels this
        // timer.
        roundTimer = new CountDownTimer(27*800,800) { int i =0;
            public void onTick(long n) { texttime.setText(""+(25-i)); i++; }
            public void onFinish() {Urishner(); sexmel=0;}
        }.start();
    }

    // Removes the seat with the most votes
    public void Eracnel()  {tt=0; int tp=0;
        // The scan keeps the first seat with the highest k, so ties go to the lowest seat number,
        // and removed seats with k 0 are never chosen. Example: k = {0,3,2,3,1,1} removes seat 2.
        for (int i = 0; i < 6; i++) if (k[i]>tp){tp=k[i];tt=i;}
        sounds.play(Ex_her, 1, 1, 0, 0, 1);
        ShowXach(tt + 1, k[tt]);
        // k 0 takes the seat out of turns, votes and later rounds.
        k[tt]=0;

        // After 800 ms the seat is hidden. Removing the player ends play with the farewell;
        // otherwise pul moves on, to the final at 5 or to the next round through Govazd. tt is a
        // field so this callback can read the chosen seat.
        botTimer = new CountDownTimer(800,10) {
            @Override
            public void onTick(long l) { }

            @Override
            public void onFinish() {
                switch (tt+1) {
                    case 1:img1.setVisibility(View.INVISIBLE); text1.setVisibility(View.INVISIBLE); break;
                    case 2:img2.setVisibility(View.INVISIBLE); text2.setVisibility(View.INVISIBLE); break;
                    case 3:img3.setVisibility(View.INVISIBLE); text3.setVisibility(View.INVISIBLE); break;
                    case 4:img4.setVisibility(View.INVISIBLE); text4.setVisibility(View.INVISIBLE); break;
                    case 5:img5.setVisibility(View.INVISIBLE); text5.setVisibility(View.INVISIBLE); break;
                    case 6:img6.setVisibility(View.INVISIBLE); text6.setVisibility(View.INVISIBLE); break;
                }
                player.stop();
                if (tt+1 == tex) {
                    line.setVisibility(View.VISIBLE);
                    but1.setVisibility(View.INVISIBLE);
                    but2.setVisibility(View.INVISIBLE);
                    ig.setImageResource(R.drawable.nl);
                    text.setText("Вы — самое слабое звено! Прощайте!");
                    text.startAnimation(anim1);
                    int idx = getResources().getIdentifier("loss", "raw", getPackageName());
                    player= MediaPlayer.create(GameActivity.this, idx); player.start();
                } else {
                    pul++;
                    if (pul == 5) Final();
                    else Govazd(); } }
        }.start();
    }

    /**
     * With a loaded rewarded ad, the next round waits for onRewardedVideoAdClosed; without one it
     * starts at once.
     */
    public void Govazd(){
        if (mAd.isLoaded()) {mAd.show();
        } else {
            Skizb();}
    }


    /**
     * Shows a vote mark on seat ind; i1 is the vote number and chooses among five mark images.
     * Kvjarkel passes k[seat] before adding one, so a seat's first vote (k 1) shows xach and its
     * second shows xach1. ind outside 1 to 6 shows nothing.
     */
    public void ShowXach(int ind, int i1){
        int idx;
        switch (i1) {
            case 1: idx = this.getResources().getIdentifier("xach", "raw",this.getPackageName()); break;
            case 2: idx = this.getResources().getIdentifier("xach1", "raw",this.getPackageName()); break;
            case 3: idx = this.getResources().getIdentifier("xach2", "raw",this.getPackageName()); break;
            case 4: idx = this.getResources().getIdentifier("xach3", "raw",this.getPackageName()); break;
            case 5: idx = this.getResources().getIdentifier("xach4", "raw",this.getPackageName()); break;
            default: idx = 1; break;
        }
        myBitmap = BitmapFactory.decodeResource(getResources(), idx);

        switch (ind) {
            case 1: ig1.setVisibility(View.VISIBLE); ig1.setImageBitmap(myBitmap); break;
            case 2: ig2.setVisibility(View.VISIBLE); ig2.setImageBitmap(myBitmap); break;
            case 3: ig3.setVisibility(View.VISIBLE); ig3.setImageBitmap(myBitmap); break;
            case 4: ig4.setVisibility(View.VISIBLE); ig4.setImageBitmap(myBitmap); break;
            case 5: ig5.setVisibility(View.VISIBLE); ig5.setImageBitmap(myBitmap); break;
            case 6: ig6.setVisibility(View.VISIBLE); ig6.setImageBitmap(myBitmap); break;
        }
    }

    /**
     * Opens the final panel with an empty player score.
     */
    public void Final(){
        linear.setVisibility(View.VISIBLE);
        ShowPlayerBank(0);
        SkizbFinal();
    }

    // Final round: 40 questions, no round timer
    public void SkizbFinal(){                                                     texttime.setVisibility(View.INVISIBLE);

        // tiv = 1 switches Stugel to final scoring, with ShowBank showing the bots' count.
        tiv=1;  lin.setVisibility(View.VISIBLE); ShowBank(0); ShowPlayerBank(0);
        // Same draw as Skizb but with 40 picks, so parz_arc must be at least 41.
        for (int i=0;i<parz_arc;i++) m[i]=i+1; m_r=parz_arc-1;
        for (int j=0; j<40; j++) {kk = rand.nextInt(m_r); rr[j] = m[kk]; m[kk] = m_r; m_r--;}
        asked=0;
        if  (player.isPlaying() ) {player.stop();};
        player = MediaPlayer.create(this, getResources().getIdentifier( "start1","raw", getPackageName()));
        player.start();
        line.setVisibility(View.INVISIBLE);

        but1.setVisibility(View.VISIBLE);
        but2.setVisibility(View.VISIBLE);
        ShowPic(pul);
        end =1; sexm=0;
        ig1.setImageResource(R.drawable.nl); ig2.setImageResource(R.drawable.nl);
        ig3.setImageResource(R.drawable.nl); ig4.setImageResource(R.drawable.nl);
        ig5.setImageResource(R.drawable.nl);
        ig6.setImageResource(R.drawable.nl);
        for (int i=0; i<6;i++){
            if (k[i] != 0) k[i] = 1;
        }

        for (int i=0; i<6;i++){if (k[i] !=0) {hert=i+1; hr=i+1;break;}};

        roundTimer = new CountDownTimer(6500, 1000) { int kk = 1;
            public void onTick(long n) {switch (kk) {
                case 1: if (k[0]!=0) line1.setVisibility(View.VISIBLE); break;
                case 2: if (k[1]!=0) line2.setVisibility(View.VISIBLE); break;
                case 3: if (k[2]!=0) line3.setVisibility(View.VISIBLE); break;
                case 4: if (k[3]!=0) line4.setVisibility(View.VISIBLE); break;
                case 5: if (k[4]!=0) line5.setVisibility(View.VISIBLE); break;
                case 6: if (k[5]!=0) line6.setVisibility(View.VISIBLE); break;
            }kk++;}
            // Unlike Skizb, no round clock starts here; the final ends only through CheckFinalEnd.
            public void onFinish() {
                player.stop();
                int idx = getResources().getIdentifier("time", "raw", getPackageName());
                player= MediaPlayer.create(GameActivity.this, idx);
                player.setLooping(true); player.start(); imgpic.setVisibility(View.INVISIBLE);
                line.setVisibility(View.VISIBLE); ShowArc();   StartTurn(); }
        }.start();
    }

    /**
     * Saves the total banked amount, which already holds this session's banks, whenever the
     * screen goes to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // All four timers are cancelled here; the placeholders from onCreate keep this from
        // hitting null before a round has run.
        player.stop(); botTimer.cancel();roundTimer.cancel(); questionTimer.cancel(); answerTimer.cancel();

        SQLiteDatabase db = mData.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("count", count_bank); db.update("mytable", cv, "id=4", null);
        db.close();

        db.close();
    }


    // Shows the next question and its two answers in random order
    public void ShowArc() {
        but1.setBackgroundResource(R.drawable.but1);
        but2.setBackgroundResource(R.drawable.but1);
        // asked moves first, so rr[asked] gives this question's row; the previous seat's marker is
        // cleared before ig moves to seat hert.
        asked++;                       ig.setImageResource(R.drawable.nl);
        switch (hert) {
            case 1  : ig=ig1;break; case 2  : ig=ig2;break; case 3  : ig=ig3;break;
            case 4  : ig=ig4;break; case 5  : ig=ig5;break; case 6  : ig=ig6;break;
        }                   ig.setImageResource(R.drawable.ais);


        SQLiteDatabase db1 = mData.getWritableDatabase();
        Cursor c1 = db1.query("mytable", null, null, null, null, null, null);
        // rr[asked] is a row index in mytable. When a round runs past its picks, rr returns later
        // zero entries, which points at row 0, the saved player row.
        c1.moveToPosition(rr[asked]);
        String s = c1.getString(c1.getColumnIndex("arc"));
        // Column pat1 holds the right answer and pat2 the other; these are table columns, not the
        // counter fields of the same names.
        String s1 = c1.getString(c1.getColumnIndex("pat1"));
        String s2 = c1.getString(c1.getColumnIndex("pat2"));
        c1.close(); db1.close();
        text.setText(s);

        // The right answer lands on a random button and chtrue records which one; for example,
        // case 1 puts it on but2 with chtrue 2.
        switch (rand.nextInt(2)) {
            case 0: but1.setText(s1); but2.setText(s2); chtrue=1; break;
            case 1: but1.setText(s2); but2.setText(s1); chtrue=2; break;
        }
        line.startAnimation(anim1);
        sounds.play(Ex_big, 1, 1, 0, 0, 1);
        // Only from here may the player press an answer button.
        if (hert == tex) cxmel = 1;
    }

    // One bot vote: against the player if the player answered nothing right
    public void Kvjarkel(){
        // pat1 0 means the player gave no right answer this round, so the bot votes for the
        // player's seat tex-1. Otherwise the seat is redrawn until it is still in play, which can
        // be the player's own. Each vote shows a mark and adds one to k.
        int seat = rand.nextInt(6);
        if (pat1 == 0) seat=tex-1;
        else {
            while (k[seat] == 0) seat = rand.nextInt(6);
        }

        ShowXach(seat+1,k[seat]); k[seat] = k[seat]+1;
    }

    /**
     * Ends the vote: it stops the vote countdown, then casts one bot vote per 1500 ms tick for (7
     * - pul) × 1500 ms, which is 9000 ms in round 1. At the end Eracnel removes a seat.
     */
    public void Urishner(){
        botTimer.cancel(); roundTimer.cancel();
        botTimer = new CountDownTimer((7 - pul)*1500, 1500) {
            public void onTick(long n) {sounds.play(Ex_her, 1, 1, 0, 0, 1); Kvjarkel();}
            public void onFinish() {Eracnel();}
        }.start();
    }

    /**
     * Shows the round or result picture: pul 1 to 5 at round start, 6 on a win, 7 on a loss. Other
     * values keep the old image but still animate.
     */
    public void ShowPic(int ind){
        imgpic.setVisibility(View.VISIBLE);
        switch (ind) {
            case 0: imgpic.setImageResource(R.raw.govazd); imgpic.setVisibility(View.VISIBLE); break;
            case 1: imgpic.setImageResource(R.raw.pul1); imgpic.setVisibility(View.VISIBLE); break;
            case 2: imgpic.setImageResource(R.raw.pul2); imgpic.setVisibility(View.VISIBLE); break;
            case 3: imgpic.setImageResource(R.raw.pul3); imgpic.setVisibility(View.VISIBLE); break;
            case 4: imgpic.setImageResource(R.raw.pul4); imgpic.setVisibility(View.VISIBLE); break;
            case 5: imgpic.setImageResource(R.raw.pul5); imgpic.setVisibility(View.VISIBLE); break;
            case 6: imgpic.setImageResource(R.raw.pul6); imgpic.setVisibility(View.VISIBLE); break;
            case 7: imgpic.setImageResource(R.raw.pul7); imgpic.setVisibility(View.VISIBLE); break;
        }
        imgpic.startAnimation(anim1);
    }





    // During the vote a tap casts the player's vote, otherwise it shows the opponent's profile
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the player's own seat never votes, and ShowMard ignores it. sexmel is
            // cleared after the vote so the player votes once, and Urishner starts the bots' votes
            // at once.
            case R.id.imageView6:  if ((sexmel==1) & (tex!=1)) {ShowXach(1,k[0]); k[0]++;Urishner(); sexmel=0;} else   ShowMard(1);break;
            case R.id.imageView5:  if ((sexmel==1) & (tex!=2)) {ShowXach(2,k[1]); k[1]++;Urishner(); sexmel=0;} else   ShowMard(2);break;
            case R.id.imageView4:  if ((sexmel==1) & (tex!=3)) {ShowXach(3,k[2]); k[2]++;Urishner(); sexmel=0;} else   ShowMard(3);break;
            case R.id.imageView3:  if ((sexmel==1) & (tex!=4)) {ShowXach(4,k[3]); k[3]++;Urishner(); sexmel=0;} else   ShowMard(4);break;
            case R.id.imageView2:  if ((sexmel==1) & (tex!=5)) {ShowXach(5,k[4]); k[4]++;sexmel=0;Urishner();} else   ShowMard(5);break;
            case R.id.imageView1:  if ((sexmel==1) & (tex!=6)) {ShowXach(6,k[5]); k[5]++;sexmel=0;Urishner();} else   ShowMard(6);break;
        }}

    /**
     * Works only when signed in and ShowIcon has picked users. Seat i shows the user at
     * numbers[i-1].
     */
    private void ShowMard(int i){
        if (tex!=i & firebaseUser != null & !numbers.isEmpty()) {
            switch (i) {
                case 1: Picasso.get().load(users.get(numbers.get(0)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(0)).getStatus()+"  "); break;
                case 2: Picasso.get().load(users.get(numbers.get(1)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(1)).getStatus()+"  "); break;
                case 3: Picasso.get().load(users.get(numbers.get(2)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(2)).getStatus()+"  "); break;
                case 4: Picasso.get().load(users.get(numbers.get(3)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(3)).getStatus()+"  "); break;
                case 5: Picasso.get().load(users.get(numbers.get(4)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(4)).getStatus()+"  "); break;
                case 6: Picasso.get().load(users.get(numbers.get(5)).getImageURL()).placeholder(R.drawable.profile_image).into(imgmard); mardtext.setText("  "+users.get(numbers.get(5)).getStatus()+"  "); break;
            }           imgmard.setVisibility(View.VISIBLE);
            mardtext.setVisibility(View.VISIBLE);
            // Re-enabled so that a tap on the popup hides it again.
            imgmard.setEnabled(true);
            line7.startAnimation(anim2);     }
    }


    /**
     * Reads the signed-in user's record once. A non-empty username replaces nm, so textt returns
     * to it after each countdown, and a non-empty imageURL replaces the player's seat picture.
     */
    private void Retrivuserinfo() {
        ref.child("Users").child(currentuserid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String name = snapshot.child("username").getValue().toString();
                    String image = snapshot.child("imageURL").getValue().toString();

                    if (!name.equals("")) {textt.setText(name);nm=name;} else {textt.setText(" ");nm="  ";}
                    if (!image.equals("")) Picasso.get().load(image).placeholder(R.drawable.profile_image).into(img);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }


    /**
     * Back closes the screen; onStop then cancels the timers and saves the bank.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the ad shown by Govazd starts the next round.
        Skizb();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
