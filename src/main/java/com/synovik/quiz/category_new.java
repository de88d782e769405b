/*
 * Lists the quiz categories with a play count and top score for each, and sends the chosen
 * category either to a quiz or to the scoreboard. The launching intent's "id" extra sets the mode:
 * 1 opens MainActivity, and 10 relabels the title for scoreboard mode and opens Highscore. A tap
 * saves the list position as sel_group in settings, and Score uses that as the group key when it
 * stores results. The adapter reads those same sn_pos and score keys back for each row, and
 * onRestart reattaches the adapter so the numbers refresh after a round.
 */
package com.synovik.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

public class category_new extends AppCompatActivity {
    /**
     * Toast text.
     */
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";
    CustomListAdapter customListAdapter;
    /**
     * id_value stays 0 when no extras arrive; taps then only save the selection and open nothing.
     */
    public int id_value=0,sw=0;
    LinearLayout.LayoutParams params;
    public TinyDB settings_db;
    public TinyDB score_db;
    TextView cat_name;
    ListView listView ;
    /**
     * Indexed by list position. Each entry must be a string that Color.parseColor accepts, or
     * getView throws.
     */
    public String[] colors={"#424242","#084B8A","#6A0888","#0080FF","#d2149c","#587639","#424242","#0080FF","#d2149c","#088A85","#424242","#084B8A","#886A08","#3B0B0B","#868A08","#088A85","#886A08","#3B0B0B","#088A85","#084B8A","#6A0888","#0080FF","#088A85","#084B8A","#6A0888","#0080FF","#d2149c","#587639","#424242","#868A08","#088A85", "#886A08","#3B0B0B","#088A85","#084B8A","#6A0888","#0080FF","#088A85","#084B8A","#6A0888","#0080FF","#d2149c","#587639"};
    ProgressDialog progressDialog;
    /**
     * Static, and replaced on every onCreate.
     */
    public static String[] category_names ;

    //db variable
    DatabaseHandler db = new DatabaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle("");

        //populating the categories
        category_names = new String[] { "Biology-Quiz","Chemistry-Quiz","Physics-Quiz","Science-Quiz"};

        // Colors are repeated cyclically when there are more categories than colors. With 3 colors
        // and 5 categories, the indices are 0,1,2,0,1. getView and the click handlers index colors
        // by list position, so it must be at least as long as category_names.
        if(colors.length<category_names.length)
        {
            //colors
            String[] cycled_colors=new String[category_names.length];
            int b=0;
            for(int i=0;i<cycled_colors.length;i++)
            {
                cycled_colors[i]=colors[b];
                b++;
                if(b>=colors.length)
                    b=0;

            }
            colors=cycled_colors;
        }

        cat_name = findViewById(R.id.textView4);
        Bundle extras = getIntent().getExtras();
        if (extras!=null)
        {
            id_value=extras.getInt("id");
            if(id_value==10)
            {
                // getView looks for "Scoreboard" in this title to hide the per-row stats, so this
                // prefix switches the rows into scoreboard mode.
                cat_name.setText("Scoreboard "+cat_name.getText());
            }

        }

         params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0;
        params.width = 0;

        listView = findViewById(R.id.listView);

        // Define a new Adapter
        // First parameter - Context
        // Second parameter - Layout for the row
        // Third parameter - the list of data

         customListAdapter = new CustomListAdapter(this, R.layout.custom_list,  Arrays.asList(category_names));

        // Assign adapter to ListView
        listView.setAdapter(customListAdapter);
        // Puts a 10-pixel gap between rows.
        listView.setDividerHeight(10);

        // These handles are assigned after setAdapter. This works because rows are only built in a
        // later layout pass, so both assignments must stay inside onCreate.
        settings_db = new TinyDB(getApplicationContext());
        score_db = new TinyDB(getApplicationContext());

        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // ListView Clicked item value
                String itemValue = (String) listView.getItemAtPosition(position);
                // The position saved here becomes the group key Score uses, which is why getView
                // can read "sn_pos"+position for the same category.
                settings_db.putInt("sel_group",position);
                settings_db.putString("sel_group_name",itemValue);
                if(id_value==1)
                {
                    Intent myIntent = new Intent(category_new.this,MainActivity.class);
                    myIntent.putExtra("Group", position);
                    myIntent.putExtra("Group_name", itemValue);
                    // The category's colour string travels with the intent, so colors must have an
                    // entry for every position.
                    myIntent.putExtra("Group_color", colors[position]);
                    category_new.this.startActivity(myIntent);
                }
                else if(id_value==10)
                {
                        // Scoreboard mode passes no extras; only the sel_group values saved above
                        // carry the choice.
                        Intent myIntent = new Intent(category_new.this,Highscore.class);
                        category_new.this.startActivity(myIntent);
                }
            }

        });
        // Create the banner AdView and load a request.
        FrameLayout adContainer = findViewById(R.id.adm);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The banner unit ID is read from DatabaseHandler under "ban_ad".
        mAdView.setAdUnitId(db.getString("ban_ad"));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sw=1;
    }
    public void menuloader(Button bb, int group)
    {
        settings_db.putInt("sel_group",(group-1));
        settings_db.putString("sel_group_name",bb.getText().toString().replace("\u21db",""));

        if(id_value==1) {
            Intent myIntent = new Intent(category_new.this, MainActivity.class);
            myIntent.putExtra("Group", (group - 1));
            myIntent.putExtra("Group_name", bb.getText());
            myIntent.putExtra("Group_color", colors[(group - 1)]);
            startActivity(myIntent);
        }
        else if(id_value==10)
        {
            Intent myIntent = new Intent(category_new.this,Highscore.class);
            startActivity(myIntent);
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        sw=0;
        // Setting the adapter again rebuilds the rows, so play counts and top scores include
        // rounds stored while another screen was open.
        listView.setAdapter(customListAdapter);
        sw=1;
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
                // Up closes this screen and returns to whatever launched it.
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds each category row from the layout ID given to the constructor and adds the stats read
     * from score_db.
     */
    private class CustomListAdapter extends ArrayAdapter{

        private int id;
        private List<String> items;
        private Context mContext;

        public CustomListAdapter(Context context, int textViewResourceId, List<String> list ) {
            super(context, textViewResourceId, list);
            mContext = context;
            id = textViewResourceId;
            items = list ;
        }
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View mView = v ;
            // A row view is only inflated when the ListView has none to recycle.
            if(mView == null){
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(id, null);
            }

            if(items.get(position) != null )
            {
                TextView text = mView.findViewById(R.id.textView);
                TextView text_play_time = mView.findViewById(R.id.play_time);
                TextView text_top_score = mView.findViewById(R.id.top_score);
                // Number of rounds stored for this category; 0 means it has never been played.
                int times=score_db.getInt("sn_pos"+position,0);
                // Both branches set visibility explicitly, because a recycled row keeps the state
                // left by the category it showed before.
                if(times==0||cat_name.getText().toString().contains("Scoreboard")){
                    text_play_time.setText("");
                    text_top_score.setText("");
                    text_play_time.setVisibility(View.GONE);
                    text_top_score.setVisibility(View.GONE);
                }
                else {
                    text_play_time.setVisibility(View.VISIBLE);
                    text_top_score.setVisibility(View.VISIBLE);
                    text_play_time.setText("Played "+times+" Times");

                    int topscore = 0;
                    // Scans every stored round from the newest down. Example: times 3 with scores
                    // 5, 8 and 2 gives 8. Missing keys read as 0, so all-zero or missing scores
                    // show "Top Score 0".
                    for (int i = times; i >= 1; i--) {
                        if (score_db.getInt("score-" + position + "-" + i, 0) > topscore) {
                            topscore = score_db.getInt("score-" + position + "-" + i, 0);
                        }
                    }
                    text_top_score.setText("Top Score " + topscore);
                }
                text.setText(items.get(position));
                // The row colour comes from the same position-indexed array that is passed to
                // MainActivity.
                text.setBackgroundColor(Color.parseColor(colors[position]));
            }
            return mView;
        }

    }
}
