/*
 * Runs one quiz session: it reads the category from the launching intent, has ImportTask copy the
 * category's question file from assets into DatabaseHandler off the UI thread, then draws unseen
 * questions at random and shuffles their four options. Each option tap goes to ans_find, which
 * colors the right and chosen options, updates lives and score, and two seconds later calls
 * load_new_qus again. load_new_qus ends the session on the Score screen once lives reach 0, or on
 * Category1 after every question is flagged. The two share ans, op1 to op4, qus_no_list, total_q
 * and group, and load_new_qus needs ImportTask to have set total_q and qus_no_list first.
 */
package com.synovik.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    /**
     * Either the real clips or the blank clip, depending on the sound setting; ans_find and
     * load_new_qus just call start on whichever player is current.
     */
    public MediaPlayer true_ans_sound, false_ans_sound, gameover_sound, victory_sound;
    public ColorDrawable op_color1;
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";

    ProgressDialog progressDialog;
    public Button next_button, button_5050, button_change_q;
    public ArrayList datas;
    public TextView tv_qus, tv_op1, tv_op2, tv_op3, tv_op4, tv_lives, button_sound_on_off;

    public TinyDB settings_db;
    public Contact pk;
    /**
     * total_marked_qus counts questions newly flagged in qus_no_list and is compared with total_q
     * to detect the last question; group names the asset file and is part of every store key.
     */
    public int total_marked_qus = 0, group = 0;
    /**
     * Fallback option background, replaced by the group color from the intent and parsed by
     * Color.parseColor on every new question.
     */
    public String op_color = "#2E64FE";

    public DatabaseHandler db = new DatabaseHandler(this);
    /**
     * One flag per question number, where 1 means already shown or rejected; sized total_q + 1 so
     * that questions 1 to total_q can index it directly.
     */
    public int[] qus_no_list;
    InterstitialAd mInterstitialAd;
    AdRequest adRequestInter;
    String qus, op1, op2, op3, op4, ans;
    private ProgressDialog pd = null;
    private Object data = null;

    Timer timer;

    /**
     * Position in a ten-call cycle of count_interstitial_ad, starting at 1.
     */
    int interstitial_ad_count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            group = extras.getInt("Group");
        TextView textView_group = findViewById(R.id.caption_group);
        String group_name = "";
        if (extras != null)
            group_name = extras.getString("Group_name");
        // With no extras, group_name stays empty, so the caption is blank rather than failing.
        textView_group.setText(group_name.replace("\u21db", "").toUpperCase());
        if (extras != null) {
            textView_group.setTextColor(Color.parseColor(extras.getString("Group_color")));
            op_color = extras.getString("Group_color");
        }
        settings_db = new TinyDB(getApplicationContext());
        line_no = 1;
        tv_lives = findViewById(R.id.textv);
        tv_qus = findViewById(R.id.tv_qus);
        tv_op1 = findViewById(R.id.tv_op1);
        tv_op2 = findViewById(R.id.tv_op2);
        tv_op3 = findViewById(R.id.tv_op3);
        tv_op4 = findViewById(R.id.tv_op4);
        button_5050 = findViewById(R.id.button_5050);
        button_change_q = findViewById(R.id.button2);
        button_sound_on_off = findViewById(R.id.voice_on_off);
        // The stored "sound" value is 1 for real clips and 0 for the blank clip; 10 is the default
        // returned when nothing is stored, in which case 1 is written and real clips are used.
        if (settings_db.getInt("sound", 10) == 1) {
            true_ans_sound = MediaPlayer.create(this, R.raw.yes);
            false_ans_sound = MediaPlayer.create(this, R.raw.no);
            gameover_sound = MediaPlayer.create(this, R.raw.pling);
            victory_sound = MediaPlayer.create(this, R.raw.you_won);
            button_sound_on_off.setText("\uD83D\uDD0A"); // speaker emoji
        } else if (settings_db.getInt("sound", 10) == 0) {
            true_ans_sound = MediaPlayer.create(this, R.raw.blank);
            false_ans_sound = MediaPlayer.create(this, R.raw.blank);
            gameover_sound = MediaPlayer.create(this, R.raw.blank);
            victory_sound = MediaPlayer.create(this, R.raw.blank);
            button_sound_on_off.setText("\uD83D\uDD07"); // muted speaker emoji
        } else if (settings_db.getInt("sound", 10) == 10) {
            settings_db.putInt("sound", 1);
            true_ans_sound = MediaPlayer.create(this, R.raw.yes);
            false_ans_sound = MediaPlayer.create(this, R.raw.no);
            gameover_sound = MediaPlayer.create(this, R.raw.pling);
            victory_sound = MediaPlayer.create(this, R.raw.you_won);
            button_sound_on_off.setText("\uD83D\uDD0A"); // speaker emoji
        }
        pk = new Contact();
        datas = new ArrayList();

        // Not cancelable by the user; it is dismissed only in ImportTask.onPostExecute.
        pd = ProgressDialog.show(this, "", "Loading...", true, false);

        // doInBackground does not read its argument; it works from the group field.
        new ImportTask().execute("Any parameters my download task needs here");

        button_5050.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // jk starts at 1 and rises for each option blanked, so stopping at 3 blanks at
                // most two wrong options, e.g. with ans equal to op3 only op1 and op2 are cleared.
                int jk = 1;

                if (!ans.equals(op1) && jk != 3) {
                    if (!tv_op1.getText().equals("")) {
                        tv_op1.setText("");
                        jk++;
                    }
                }

                if (!ans.equals(op2) && jk != 3) {
                    if (!tv_op2.getText().equals("")) {
                        tv_op2.setText("");
                        jk++;
                    }
                }

                if (!ans.equals(op3) && jk != 3) {
                    if (!tv_op3.getText().equals("")) {
                        tv_op3.setText("");
                        jk++;
                    }
                }

                if (!ans.equals(op4) && jk != 3) {
                    if (!tv_op4.getText().equals("")) {
                        tv_op4.setText("");
                        jk++;
                    }
                }
                // Hidden for the rest of the session; only onPostExecute shows it again.
                button_5050.setVisibility(View.INVISIBLE);
            }
        });

        button_sound_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current icon decides the new state; the choice is not written to
                // settings_db, so the next onCreate reads the stored value again.
                if (button_sound_on_off.getText().equals("\uD83D\uDD0A")) {
                    button_sound_on_off.setText("\uD83D\uDD07"); // muted speaker emoji
                    true_ans_sound = MediaPlayer.create(MainActivity.this, R.raw.blank);
                    false_ans_sound = MediaPlayer.create(MainActivity.this, R.raw.blank);
                    gameover_sound = MediaPlayer.create(MainActivity.this, R.raw.blank);
                    victory_sound = MediaPlayer.create(MainActivity.this, R.raw.blank);
                } else {
                    button_sound_on_off.setText("\uD83D\uDD0A"); // speaker emoji
                    true_ans_sound = MediaPlayer.create(MainActivity.this, R.raw.yes);
                    false_ans_sound = MediaPlayer.create(MainActivity.this, R.raw.no);
                    gameover_sound = MediaPlayer.create(MainActivity.this, R.raw.pling);
                    victory_sound = MediaPlayer.create(MainActivity.this, R.raw.you_won);
                }
            }
        });
        button_change_q.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces the question without answering it, so no life is lost and my_score is
                // unchanged.
                load_new_qus();
                button_change_q.setVisibility(View.INVISIBLE);
            }
        });

        tv_op1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each option passes its own current text, and ans_find matches it against op1 to
                // op4.
                ans_find(op1);
            }
        });
        tv_op2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans_find(op2);
            }
        });
        tv_op3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans_find(op3);
            }
        });
        tv_op4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans_find(op4);
            }
        });

        // Create an ad.
        FrameLayout adContainer = findViewById(R.id.adm);
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The banner ad unit ID comes from the "ban_ad" key that ImportTask writes when it imports
        // a group.
        mAdView.setAdUnitId(db.getString("ban_ad"));
        adContainer.addView(mAdView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Over each cycle of ten calls, the fourth creates a fresh interstitial (the count jumps from
     * 4 to 5) and the tenth loads it and resets the count to 1, so creation always comes before
     * loadInterstitial uses mInterstitialAd.
     */
    public void count_interstitial_ad() {
        if (interstitial_ad_count == 4) {
            mInterstitialAd = newInterstitialAd();
            interstitial_ad_count = 5;
        } else if (interstitial_ad_count == 10) {
            loadInterstitial();
            interstitial_ad_count = 1;
        } else {
            interstitial_ad_count++;
        }
    }

    /**
     * The listener shows the ad as soon as it finishes loading, so loading and showing happen
     * together.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(db.getString("int_ad"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });

        return interstitialAd;
    }

    private void showInterstitial() {
        // Skips showing unless an ad exists and has finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Relies on newInterstitialAd having been called earlier in the same count cycle.
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each call starts another ImportTask for the next group index; that task's onPostExecute
     * decides whether to chain again or start drawing.
     */
    public void import_next_group() {
        group++;
        pd = ProgressDialog.show(this, "", "Loading...", true, false);
        new ImportTask().execute("Any parameters my download task needs here");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so only the buttons close it; only Yes ends the activity.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to Cancel the Quiz?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same confirmation as onBackPressed, for the action bar's up arrow.
                new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to Cancel the Quiz?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * lives starts at 5 and my_score counts correct answers; both are passed to the end screens.
     */
    int qus_no = 1, line_no = 1, lives = 5, my_score = 0;
    /**
     * total_q is set in ImportTask before any question is drawn.
     */
    int is_last_qus_sw = 0, total_q;

    public void load_new_qus() {
        int sw = 0;
        // 8 is a sentinel outside the slot range 0 to 3, marking a shuffle position as not yet
        // filled.
        int[] ran = {8, 8, 8, 8};

        pk = new Contact();
        // lives starts at 5. At 0 the game ends on the Score screen.
        if (lives > 0) {
            Random r = new Random();
            // is_last_qus_sw becomes 1 only after every question has been flagged.
            if (is_last_qus_sw != 1) {
                do {
                    // Draws 0 to total_q. A draw of 0 flags slot 0 and is taken as question 1,
                    // so question numbers stay 1-based.
                    qus_no = r.nextInt(total_q + 1);
                    if (qus_no == 0) {
                        qus_no_list[qus_no] = 1;
                        qus_no = 1;
                    }
                    // A draw that is already flagged leaves sw at 0, so the loop draws again.
                    if (qus_no_list[qus_no] == 0) {
                        qus_no_list[qus_no] = 1;
                        sw = 1;
                        total_marked_qus++;
                    }
                    if (sw == 1) {
                        int loop = 0;
                        Random rr = new Random();

                        // shuffle the four option slots
                        do {
                            // Drawn values already in ran are rejected, so the loop ends with ran
                            // holding 0 to 3 in random order.
                            int slot = rr.nextInt(4);

                            if (slot != ran[0] && slot != ran[1] && slot != ran[2] && slot != ran[3]) {
                                ran[loop] = slot;
                                loop++;
                            }
                        } while (loop != 4);
                        datas = new ArrayList();
                        qus = "Q. " + db.getString("q-" + group + "-" + qus_no);
                        // ran picks which stored option goes into each displayed slot, e.g. ran =
                        // {2, 0, 3, 1} shows stored op3 as op1 and stored op1 as op2.
                        op1 = db.getString("op" + (ran[0] + 1) + "-" + group + "-" + qus_no);
                        op2 = db.getString("op" + (ran[1] + 1) + "-" + group + "-" + qus_no);
                        op3 = db.getString("op" + (ran[2] + 1) + "-" + group + "-" + qus_no);
                        op4 = db.getString("op" + (ran[3] + 1) + "-" + group + "-" + qus_no);
                        ans = db.getString("ans-" + group + "-" + qus_no);

                        // Empty options become "-", which later keeps their view disabled.
                        if (op1.trim().equals("")) op1 = "-";
                        if (op2.trim().equals("")) op2 = "-";
                        if (op3.trim().equals("")) op3 = "-";
                        if (op4.trim().equals("")) op4 = "-";

                        // Restores the sentinels so the next shuffle can refill all four
                        // positions.
                        ran[0] = 8;
                        ran[1] = 8;
                        ran[2] = 8;
                        ran[3] = 8;

                        // If the stored answer matches none of the shown options, sw goes back to
                        // 0 and another question is drawn; the rejected one stays flagged.
                        if (!ans.equals(op1) && !ans.equals(op2) && !ans.equals(op3) && !ans.equals(op4))
                            sw = 0;
                        else sw = 1;
                    }
                    // Once every question is flagged, the loop is forced to end, and the next
                    // call takes the victory branch instead of drawing.
                    if (total_marked_qus >= total_q) {
                        sw = 1;
                        is_last_qus_sw = 1;
                    }
                } while (sw != 1);
            } else {
                // Victory path: lives resets and the score goes to Category1 before the activity
                // closes.
                victory_sound.start();
                lives = 5;
                Intent myIntent = new Intent(this, Category1.class);
                myIntent.putExtra("score", my_score);
                startActivity(myIntent);
                finish();
            }

            tv_op1.setBackgroundColor(Color.parseColor(op_color));
            tv_op1.setTextColor(Color.WHITE);
            tv_op2.setBackgroundColor(Color.parseColor(op_color));
            tv_op2.setTextColor(Color.WHITE);
            tv_op3.setBackgroundColor(Color.parseColor(op_color));
            tv_op3.setTextColor(Color.WHITE);
            tv_op4.setBackgroundColor(Color.parseColor(op_color));
            tv_op4.setTextColor(Color.WHITE);
            // All options are disabled first and then re-enabled unless they hold the "-"
            // placeholder.
            tv_op1.setEnabled(false);
            tv_op2.setEnabled(false);
            tv_op3.setEnabled(false);
            tv_op4.setEnabled(false);
            if (!op1.equals("-")) tv_op1.setEnabled(true);
            if (!op2.equals("-")) tv_op2.setEnabled(true);
            if (!op3.equals("-")) tv_op3.setEnabled(true);
            if (!op4.equals("-")) tv_op4.setEnabled(true);

            // Text is passed through Html.fromHtml, so stored questions and options may carry HTML
            // markup.
            tv_qus.setText(Html.fromHtml(qus));
            tv_op1.setText(Html.fromHtml(op1));
            tv_op2.setText(Html.fromHtml(op2));
            tv_op3.setText(Html.fromHtml(op3));
            tv_op4.setText(Html.fromHtml(op4));
            tv_lives.setText("Lives : " + lives);

            // Runs once per question shown, including questions replaced by button_change_q.
            count_interstitial_ad();

        } else {
            // Game-over path, reached when a wrong answer in ans_find took the last life.
            lives = 5;
            gameover_sound.start();
            Intent myIntent = new Intent(this, Score.class);
            myIntent.putExtra("score", my_score);
            startActivity(myIntent);
            finish();
        }
    }

    public void ans_find(String selected_choice) {
        // Always marks the option whose text equals ans, whichever option was picked.
        if (ans.equals(op1)) {
            tv_op1.setBackgroundColor(Color.parseColor("#206613"));
            tv_op1.setTextColor(Color.WHITE);
            tv_op1.setText("\u2713 " + Html.fromHtml(op1));
        } else if (ans.equals(op2)) {
            tv_op2.setBackgroundColor(Color.parseColor("#206613"));
            tv_op2.setTextColor(Color.WHITE);
            tv_op2.setText("\u2713 " + Html.fromHtml(op2));
        } else if (ans.equals(op3)) {
            tv_op3.setBackgroundColor(Color.parseColor("#206613"));
            tv_op3.setTextColor(Color.WHITE);
            tv_op3.setText("\u2713 " + Html.fromHtml(op3));
        } else if (ans.equals(op4)) {
            tv_op4.setBackgroundColor(Color.parseColor("#206613"));
            tv_op4.setTextColor(Color.WHITE);
            tv_op4.setText("\u2713 " + Html.fromHtml(op4));
        }
        // A choice counts as wrong only if its text equals that option and differs from ans; a
        // wrong choice costs one life and is marked over the correct option's marking.
        if (selected_choice.equals(op1) && !ans.equals(op1)) {
            tv_op1.setBackgroundColor(Color.RED);
            tv_op1.setTextColor(Color.WHITE);
            tv_op1.setText("\u2718 " + Html.fromHtml(op1));
            lives--;
            false_ans_sound.start();
        } else if (selected_choice.equals(op2) && !ans.equals(op2)) {
            tv_op2.setBackgroundColor(Color.RED);
            tv_op2.setTextColor(Color.WHITE);
            tv_op2.setText("\u2718 " + Html.fromHtml(op2));
            lives--;
            false_ans_sound.start();
        } else if (selected_choice.equals(op3) && !ans.equals(op3)) {
            tv_op3.setBackgroundColor(Color.RED);
            tv_op3.setTextColor(Color.WHITE);
            tv_op3.setText("\u2718 " + Html.fromHtml(op3));
            lives--;
            false_ans_sound.start();
        } else if (selected_choice.equals(op4) && !ans.equals(op4)) {
            tv_op4.setBackgroundColor(Color.RED);
            tv_op4.setTextColor(Color.WHITE);
            tv_op4.setText("\u2718 " + Html.fromHtml(op4));
            lives--;
            false_ans_sound.start();
        } else {
            // Reached when the chosen text matches no wrong option, i.e. the correct choice.
            my_score++;
            true_ans_sound.start();
        }
        // Disabled so a second tap cannot score or cost a life again before the next question
        // loads.
        tv_op1.setEnabled(false);
        tv_op2.setEnabled(false);
        tv_op3.setEnabled(false);
        tv_op4.setEnabled(false);
        // Waits 2000 ms, then runs load_new_qus on the UI thread because views may only be changed
        // there; cancelling after the first run stops the 2000 ms repeat.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        load_new_qus();
                        timer.cancel();
                    }
                });
            }
        }, 2000, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private class ImportTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... args) {
            // item_pos is the line's place in its six-line record (1 to 6) and item_data_loop is
            // the question number being written.
            BufferedReader reader = null;
            int item_data_loop = 1, item_pos = 1;
            String temp_ans = "";

            // A group is imported only while its stored count is 0; later runs read the count
            // back.
            if (db.getInt("total_qus" + group, 0) == 0) {
                db.putString("ban_ad", db.ban_ad);
                db.putString("int_ad", db.int_ad);
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(getAssets().open("" + group), "UTF-8"));

                    String mLine;
                    pk = new Contact();
                    // each question takes six lines: question, four options (first is the answer), separator
                    while ((mLine = reader.readLine()) != null) {
                        if (item_pos == 1)
                            db.putString("q-" + group + "-" + item_data_loop, mLine.trim());
                        else if (item_pos == 2) {
                            db.putString("op1-" + group + "-" + item_data_loop, mLine.trim());
                            temp_ans = mLine.trim();
                        } else if (item_pos == 3)
                            db.putString("op2-" + group + "-" + item_data_loop, mLine.trim());
                        else if (item_pos == 4)
                            db.putString("op3-" + group + "-" + item_data_loop, mLine.trim());
                        else if (item_pos == 5)
                            db.putString("op4-" + group + "-" + item_data_loop, mLine.trim());
                        else if (item_pos == 6) {
                            db.putString("ans-" + group + "-" + item_data_loop, temp_ans);
                        }
                        line_no++;
                        if (item_pos++ == 6) {
                            item_pos = 1;
                            item_data_loop++;
                        }
                    }
                    // item_data_loop is one past the last complete record, e.g. 14 lines give 3
                    // here and total_q = 2, and the two extra lines stay unused.
                    total_q = item_data_loop - 1;
                    db.putInt("total_qus" + group, total_q);
                } catch (IOException e) {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                total_q = db.getInt("total_qus" + group, 0);
            }

            // Java zero-fills the array, so every question starts unflagged.
            qus_no_list = new int[total_q + 1];

            for (int i = 0; i <= total_q; i++)
                qus_no_list[i] = 0;
            // This value only ends up in data.
            return "replace ";
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so dismissing the dialog and resizing the buttons are done
            // here.
            data = result;
            if (pd != null) {
                pd.dismiss();
            }
            qus_no = 1;
            button_5050.setVisibility(View.VISIBLE);
            button_change_q.setVisibility(View.VISIBLE);

            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Each button gets a third of the width left beside tv_lives, e.g. a 1080 px display
            // and a 180 px tv_lives give 300 px.
            button_5050.setWidth((display.getWidth() - tv_lives.getWidth()) / 3);
            button_change_q.setWidth((display.getWidth() - tv_lives.getWidth()) / 3);
            // While the group at index category_names.length - 1 has no stored count,
            // import_next_group advances group and imports again. When the chain stops, questions
            // are drawn from the group the quiz was started with.
            if (db.getInt("total_qus" + (category_new.category_names.length - 1), 0) == 0)
                import_next_group();
            else {
                // The chain may have moved group past the chosen category, so the group from the
                // intent is read again and total_q and qus_no_list are rebuilt for it before the
                // first draw.
                group = getIntent().getIntExtra("Group", 0);
                total_q = db.getInt("total_qus" + group, 0);
                qus_no_list = new int[total_q + 1];
                load_new_qus();
            }
        }
    }
}
