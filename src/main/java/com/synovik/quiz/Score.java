/*
 * Shows the score of a finished quiz round, records it in TinyDB under the selected group, and
 * then sends the player on. onCreate stores the score once per round. The key is built from the
 * group index saved in settings and a per-group counter, and category_new reads that same counter
 * back to show play counts and top scores. Home, Back and the action bar Up button all start an
 * interstitial load. The ad listener shows the ad when it loads and finishes the activity when the
 * ad closes or fails to load, so the screen stays open until one of those callbacks fires.
 */
package com.synovik.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Score extends AppCompatActivity {

    /**
     * Two TinyDB handles on the application context: score_db holds the per-group round records,
     * and settings_db holds the selected group and the player name.
     */
    public TinyDB score_db;
    /**
     * The Interstitial Ad
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Displays the current level.
     */
    private TextView mLevelTextView;
    /**
     * Keeps track of the current level.
     */
    private int mLevel;

    /**
     * The next level button.
     */
    private Button mNextLevelButton;
    /**
     * Toast text.
     */
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";

    private Button score_button,home_button,scoreboard_button,share_button;
    private String m_Text = "";
    private int score = 0;

    public TinyDB settings_db;

    private static final int START_LEVEL = 1;

    //db variable
    DatabaseHandler db = new DatabaseHandler(this);
    /**
     * Number of this round within the selected group, counted from 1 for the first stored round.
     */
    int sn_pos=0;

    //web view
    private WebView wwv;
    public String interstitial_ad_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));


        score_button =findViewById(R.id.score_button);
        home_button =findViewById(R.id.button_home1);
        scoreboard_button =findViewById(R.id.button_scoreboard);
        share_button =findViewById(R.id.button_share);

        score_db = new TinyDB(getApplicationContext());
        settings_db = new TinyDB(getApplicationContext());

        mNextLevelButton = findViewById(R.id.next_level_button);
        // The next-level button starts disabled and is then made invisible, so the player cannot
        // tap it.
        mNextLevelButton.setEnabled(false);
        mNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
            }
        });

        mNextLevelButton.setVisibility(View.INVISIBLE);

        mLevelTextView = findViewById(R.id.level);
        mLevel = START_LEVEL;

        // Create the InterstitialAd
        mInterstitialAd = newInterstitialAd();

        // The score comes in as the "score" int extra. Without any extras, nothing is shown or
        // stored.
        Bundle extras = getIntent().getExtras();
        if (extras!=null)
        {
            score = extras.getInt("score");
            score_button.setText(""+score);
            // A screen re-created, as on rotation, shows the score but does not store it again.
            if (savedInstanceState == null) {
                // An unset group defaults to 100. Example: with sel_group 2 and sn_pos2 holding 3,
                // sn_pos becomes 4, the score is written to score-2-4 and sn_pos2 is rewritten as
                // 4.
                sn_pos= score_db.getInt("sn_pos"+settings_db.getInt("sel_group",100),0);
                sn_pos++;
                score_db.putInt("score-"+settings_db.getInt("sel_group",100)+"-"+sn_pos,score);
                score_db.putInt("sn_pos"+settings_db.getInt("sel_group",100),sn_pos);

                //put player name too
                if(settings_db.getString("player_name").equals(""))
                {
                    settings_db.putString("player_name","Play ");
                }
                score_db.putString("name-"+settings_db.getInt("sel_group",100)+"-"+sn_pos,settings_db.getString("player_name")+"-"+sn_pos);
            }
        }


        //home button
        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Home only requests the ad; the activity is finished later by the ad listener's
              // closed or failed callback.
              loadInterstitial();
            }
        });

        //score board

        scoreboard_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Score.this, Highscore.class);
                startActivity(myIntent);
                // Finishing here takes the score screen off the back stack, so Back from the
                // scoreboard does not come back to it.
                Score.this.finish();
            }
        });

        //share button
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Starts a plain-text ACTION_SEND whose text joins the app name with a value from
                // db.appn.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id="+db.appn+"&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


    }

    @Override
    public void onBackPressed() {

        // super is not called, so Back does not close the screen directly; closing waits for the
        // ad callbacks.
        loadInterstitial();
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
                loadInterstitial();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates a new interstitial and sets the adUnitId.
     * @return new InterstitialAd
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit ID is read from DatabaseHandler under "int_ad". The listener shows the ad as
        // soon as it loads, so each load ends in a finish, either after the ad is closed or when
        // loading fails.
        interstitialAd.setAdUnitId(db.getString("int_ad"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Score.this.finish();
            }

            @Override
            public void onAdClosed() {
                Score.this.finish();

            }
        });

        return interstitialAd;
    }

    /**
     * Shows the interstitial.
     */
    private void showInterstitial() {

        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }

    }

    /**
     * Load the interstitial
     */
    private void loadInterstitial() {
        //load interstitial ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        // Each press sends a new request on the interstitial created in onCreate.
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Recreates the interstitial and loads it.
     */
    private void goToNextLevel() {
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
