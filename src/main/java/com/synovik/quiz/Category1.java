/*
 * Home screen of the quiz. It shows the score handed over in the starting intent, if there is one,
 * and routes its three buttons: Play and Scoreboard both open category_new through open_list and
 * differ only in the "id" extra, while Settings opens settings directly. Each new screen is
 * started on top without finishing this one.
 */
package com.synovik.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Category1 extends AppCompatActivity {

    private Button play_button, scoreboard_button, settings_button;
    private TextView score_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category1);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        score_tv = findViewById(R.id.score_tv);
        play_button = findViewById(R.id.button_play);
        scoreboard_button = findViewById(R.id.button_scoreboard);
        settings_button = findViewById(R.id.button_settings);

        // MainActivity hands over the score after the last question.
        Bundle extras = getIntent().getExtras();
        // An intent from the launcher has no extras, so the text keeps what the layout gives it.
        // containsKey also stops an intent that has other extras from showing a score of 0, which
        // getInt returns for a missing key.
        if (extras != null && extras.containsKey("score"))
            score_tv.setText("Score : " + extras.getInt("score"));

        // The category list plays a quiz with id 1 and shows the high scores with id 10.
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_list(1);
            }
        });
        scoreboard_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_list(10);
            }
        });
        settings_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Category1.this, settings.class));
            }
        });
    }

    /**
     * The id alone tells the two list modes apart.
     */
    private void open_list(int id) {
        Intent myIntent = new Intent(Category1.this, category_new.class);
        myIntent.putExtra("id", id);
        startActivity(myIntent);
    }
}
