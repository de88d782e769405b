/*
 * Lets the player switch sound on or off and set a player name, writing both to TinyDB as they
 * change. Sound is an int where 1 means on and 0 means off. An unset value is read with the
 * default 10 and replaced by 1. Score attaches the saved name to each stored round, and an empty
 * name is stored as "Play ".
 */
package com.synovik.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class settings extends AppCompatActivity {

    private TinyDB settings_db;
    /**
     * Toast text.
     */
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";

    //db variable
    DatabaseHandler db = new DatabaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        settings_db = new TinyDB(getApplicationContext());

        final CheckBox sound_ck=findViewById(R.id.sound_on_off_chk);
        final EditText player_name_tb=findViewById(R.id.player_name_tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        //set sound value
        if(settings_db.getInt("sound",10)==1)
        {
            sound_ck.setChecked(true);
        }
        else if(settings_db.getInt("sound",10)==0)
        {
            sound_ck.setChecked(false);
        }
        else if(settings_db.getInt("sound",10)==10)
        {
            // On the first visit sound is saved as on, so later reads find 1.
            settings_db.putInt("sound",1);
            sound_ck.setChecked(true);
        }

        if(settings_db.getString("player_name").equals(""))
        {

            // Only the field shows the default here; nothing is written until the player interacts
            // with it.
            player_name_tb.setText("Play ");
        }
        else
        {
            player_name_tb.setText(settings_db.getString("player_name"));
        }

        //checked
        sound_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives after the checkbox has toggled, so isChecked gives the new
                // state.
                if (sound_ck.isChecked())
                    settings_db.putInt("sound",1);
                else
                    settings_db.putInt("sound",0);
            }
        });

        //player nmae tb
        player_name_tb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key to the EditText's own handling, so typing still
                // works. The text saved is whatever the field holds when the event arrives.
                if(player_name_tb.getText().toString().equals(""))
                    settings_db.putString("player_name","Play ");
                else
                    settings_db.putString("player_name",player_name_tb.getText().toString());

                return false;
            }
        });

        //click listener for player name tb
        player_name_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field saves its current text too, with an empty field again stored
                // as "Play ".
                if(player_name_tb.getText().toString().equals(""))
                    settings_db.putString("player_name","Play ");
                else
                    settings_db.putString("player_name",player_name_tb.getText().toString());
            }
        });

        // Create the banner AdView and load a request.
        FrameLayout adContainer = findViewById(R.id.adm);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The banner uses the same "ban_ad" unit ID as the category screen.
        mAdView.setAdUnitId(db.getString("ban_ad"));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {

        // Back simply finishes; the settings have already been saved as they changed.
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up finishes the same way as Back.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
