/*
 * Lists the runs of the category last selected in the settings, best score first. The run count
 * sn_pos<group> numbers the runs 1..n. The run numbers are sorted by their stored scores, and each
 * row joins the run's name and score. Both TinyDB fields read the same default preferences.
 */
package com.synovik.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Highscore extends AppCompatActivity {

    public TinyDB settings_db;
    public TinyDB score_db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highscore);

        settings_db = new TinyDB(getApplicationContext());
        score_db = new TinyDB(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(settings_db.getString("sel_group_name"));

        // Score stores run 1..sn_pos<group> of the selected group under these keys.
        final int group = settings_db.getInt("sel_group", 100);
        // With nothing selected the group is 100. With no runs stored the loop adds nothing and
        // the list is empty.
        List<Integer> runs = new ArrayList<Integer>();
        for (int i = 1; i <= score_db.getInt("sn_pos" + group, 0); i++)
            runs.add(i);
        Collections.sort(runs, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Comparing b before a gives descending order, and Collections.sort is stable, so
                // equal scores keep run order. For example, runs 1, 2 and 3 scoring 4, 9 and 7
                // sort to 2, 3, 1.
                return score_db.getInt("score-" + group + "-" + b, 0)
                        - score_db.getInt("score-" + group + "-" + a, 0);
            }
        });

        List<String> rows = new ArrayList<String>();
        for (int run : runs)
            rows.add(score_db.getString("name-" + group + "-" + run) + "    "
                    + score_db.getInt("score-" + group + "-" + run, 0));

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
