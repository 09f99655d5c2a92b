/*
 * Collects three text inputs and submits them as one string to the Firebase Realtime Database. A
 * button click first checks connectivity, then checks that every field is filled, and only then
 * calls sendQuestion. sendQuestion writes the string under a randomly chosen group and resets the
 * form. isOnline is static and needs only a Context, so other classes can call it too.
 */
package com.melralio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Random;

public class AvelacnelActivity extends AppCompatActivity {


    private Button but;

    private EditText ed;

    private EditText ed1;

    private EditText ed2;


    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Starts as a reference to "eer"; sendQuestion replaces it with the new child reference on
     * every send, so after the first send it points at the last written entry.
     */
    private DatabaseReference myRef = database.getReference("eer");
    /**
     * Created in onCreate; chooses the group index for each submission.
     */
    private Random rand;
    private String arcName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_avelacnel);

        rand = new Random();


        but = findViewById(R.id.button11);
               but.setOnClickListener(new View.OnClickListener() {
                              @Override
                               public void onClick(View view) {
                                // Connectivity is tested before the fields, so an offline user
                                // sees only the connection message even when fields are empty.
                                if (!isOnline(AvelacnelActivity.this)) {
                                      askToCheckConnection();
                                   }

                                else if ((ed.getText().toString().isEmpty() | ed1.getText().toString().isEmpty() | ed2.getText().toString().isEmpty())) {
                                 // Reached when any of the three fields is empty; the single |
                                 // evaluates all three checks but gives the same result as ||.
                                 askToFillAllFields();
                                }
                               else {
                                   sendQuestion();
                                     }
                                }
                           });
               // The listener reads ed, ed1 and ed2 only when clicked, which can only happen after
               // these assignments have run.
               ed1 = findViewById(R.id.editText4);
               ed2 = findViewById(R.id.editText3);
               ed = findViewById(R.id.editText2);
   }

    // Shows the "no internet connection" message.
    public void askToCheckConnection() {
                Toast.makeText(this, "Проверьте интернет-соединение", Toast.LENGTH_SHORT).show();
           }

    // Shows the "fill in all fields" message.
    public void askToFillAllFields() {
                Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
           }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network the lookup gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                return (networkInfo != null && networkInfo.isConnectedOrConnecting());
           }


    // Stores the entered question under a new key in a random "arcN" group and clears the form.
       public void sendQuestion() {

                // Joins the first field, " -- ", the second field, two spaces and the third field;
                // for example "Q", "A" and "B" give "Q -- A  B".
                String s = ed.getText().toString() + " -- " + ed1.getText().toString()+ "  " + ed2.getText().toString();
                // nextInt(20) returns 0 to 19, so entries spread over the groups "arc0" through
                // "arc19"; a draw of 7 gives "arc7".
                arcName = "arc" + rand.nextInt(20);
                // push() creates a child with a generated unique key, so submissions to the same
                // group do not overwrite each other.
                myRef = database.getReference(arcName).push();
                myRef.setValue(s);
                // The fields are cleared right after setValue is issued, without waiting for the
                // write to finish.
                ed.setText("");
                ed1.setText("");
                ed2.setText("");
                Toast.makeText(this, "Добавлен новый вопрос", Toast.LENGTH_LONG).show();
     }
}
