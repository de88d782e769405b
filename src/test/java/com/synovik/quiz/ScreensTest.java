/*
 * Robolectric tests for the screens around the quiz, each entered from a real home screen click so
 * the extras are what Category1 sends. finishRun stands in for a played run without building
 * MainActivity: the list click makes the category current, and Score then stores the run under it.
 * Runs build up in the shared preferences within a test, and the list stats and high scores read
 * them back.
 */
package com.synovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The category lists, Score, the high scores and settings, each reached from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void host() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Intent fromHome(int button) {
        Category1 home = Robolectric.buildActivity(Category1.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** A finished run: the category is picked in the list, then Score opens with the score. */
    static Score finishRun(int position, int score) {
        category_new list = Robolectric.buildActivity(category_new.class, fromHome(R.id.button_play)).setup().get();
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(position);
        // Score gets only the score extra. The category comes from the earlier list click, as the
        // sn_pos2 checks below show.
        return Robolectric.buildActivity(Score.class, new Intent().putExtra("score", score)).setup().get();
    }

    static View row(category_new list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        return listView.getAdapter().getView(position, null, listView);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListShowsStatsAfterPlayAndOpensTheQuiz() {
        ActivityController<category_new> controller =
                Robolectric.buildActivity(category_new.class, fromHome(R.id.button_play)).setup();
        category_new list = controller.get();
        View row = row(list, 1);
        assertEquals("Chemistry-Quiz", text(row, R.id.textView));
        assertEquals(Color.parseColor("#084B8A"),
                ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.textView).getBackground()).getColor());
        assertEquals(View.GONE, row.findViewById(R.id.play_time).getVisibility());
        assertTrue(((FrameLayout) list.findViewById(R.id.adm)).getChildAt(0) instanceof AdView);

        finishRun(1, 4);
        finishRun(1, 9);
        finishRun(1, 7);
        // Leaves the list and returns to it after three runs of group 1 scored 4, 9 and 7.
        controller.pause().stop().restart().start().resume();
        // A row hidden for an unplayed category, reused for a played one, shows the stats.
        ListView listView = list.findViewById(R.id.listView);
        // Row 0 is passed in as convertView to show that a hidden stats view is made visible again
        // when the row is reused.
        row = listView.getAdapter().getView(1, row(list, 0), listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.top_score).getVisibility());
        // Three runs give the play count, and 9 is the best of 4, 9 and 7.
        assertEquals("Played 3 Times", text(row, R.id.play_time));
        assertEquals("Top Score 9", text(row, R.id.top_score));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.top_score).getVisibility());

        shadowOf(listView).performItemClick(2);
        Intent quiz = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), quiz.getComponent().getClassName());
        // Position 2 is passed on as the group index, with its name and colour.
        assertEquals(2, quiz.getIntExtra("Group", -1));
        assertEquals("Physics-Quiz", quiz.getStringExtra("Group_name"));
        assertEquals("#6A0888", quiz.getStringExtra("Group_color"));
    }

    @Test
    public void scoreboardListOpensHighScoresBestFirst() {
        // Group 3 runs, named Play -1 to Play -3, score 4, 9 and 7, so the high scores list them
        // as runs 2, 3, 1.
        finishRun(3, 4);
        finishRun(3, 9);
        finishRun(3, 7);
        category_new list = Robolectric.buildActivity(category_new.class, fromHome(R.id.button_scoreboard)).setup().get();
        assertEquals("Scoreboard Categories", text(list.getWindow().getDecorView(), R.id.textView4));
        // The scoreboard list hides the play stats even for a played category.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.play_time).getVisibility());

        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(3);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Highscore.class.getName(), next.getComponent().getClassName());
        Highscore high = Robolectric.buildActivity(Highscore.class, next).setup().get();
        ListView runs = (ListView) high.findViewById(R.id.listView);
        assertEquals("Science-Quiz", high.getActionBar().getSubtitle());
        assertEquals(3, runs.getAdapter().getCount());
        // Each name is the player name "Play " followed by "-" and the run number.
        assertEquals("Play -2    9", runs.getAdapter().getItem(0));
        assertEquals("Play -3    7", runs.getAdapter().getItem(1));
        assertEquals("Play -1    4", runs.getAdapter().getItem(2));
        shadowOf(high).clickMenuItem(android.R.id.home);
        assertTrue(high.isFinishing());
    }

    @Test
    public void scoreStoresTheRunAndLeavesThroughTheAdListener() {
        Score score = finishRun(2, 5);
        assertEquals("5", text(score.getWindow().getDecorView(), R.id.score_button));
        // The first run of group 2 is run 1, stored under score-2-1 and name-2-1.
        assertEquals(1, score.score_db.getInt("sn_pos2", 0));
        assertEquals(5, score.score_db.getInt("score-2-1", 0));
        assertEquals("Play -1", score.score_db.getString("name-2-1"));

        score.findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(score).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text carries the store link for the package.
        assertEquals("Quiz - https://play.google.com/store/apps/details?id=com.synovik.quiz&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Home, back, Up and the scoreboard button all finish Score; the scoreboard button also
        // opens Highscore.
        score.findViewById(R.id.button_home1).performClick();
        assertTrue(score.isFinishing());

        score = finishRun(2, 3);
        assertEquals(2, score.score_db.getInt("sn_pos2", 0));
        score.onBackPressed();
        assertTrue(score.isFinishing());

        score = finishRun(2, 1);
        shadowOf(score).clickMenuItem(android.R.id.home);
        assertTrue(score.isFinishing());

        score = finishRun(2, 2);
        score.findViewById(R.id.button_scoreboard).performClick();
        assertEquals(Highscore.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        assertTrue(score.isFinishing());

        // Re-created, as on rotation, the screen shows the score without storing it again.
        score = Robolectric.buildActivity(Score.class, new Intent().putExtra("score", 6)).setup().recreate().get();
        assertEquals("6", text(score.getWindow().getDecorView(), R.id.score_button));
        assertEquals(5, score.score_db.getInt("sn_pos2", 0));
    }

    @Test
    public void settingsAreStoredAndFollowedByQuizAndScore() {
        settings screen = Robolectric.buildActivity(settings.class, fromHome(R.id.button_settings)).setup().get();
        CheckBox sound = (CheckBox) screen.findViewById(R.id.sound_on_off_chk);
        EditText name = (EditText) screen.findViewById(R.id.player_name_tb);
        assertTrue(sound.isChecked());
        assertEquals("Play ", name.getText().toString());
        assertTrue(((FrameLayout) screen.findViewById(R.id.adm)).getChildAt(0) instanceof AdView);

        // Unchecking stores sound 0, and a click with an empty name keeps the stored "Play ".
        sound.performClick();
        name.setText("");
        name.performClick();
        TinyDB settings_db = new TinyDB(screen);
        assertEquals(0, settings_db.getInt("sound", 10));
        assertEquals("Play ", settings_db.getString("player_name"));
        name.setText("Ann");
        name.performClick();
        screen.finish();

        settings again = Robolectric.buildActivity(settings.class).setup().get();
        assertTrue(!((CheckBox) again.findViewById(R.id.sound_on_off_chk)).isChecked());
        assertEquals("Ann", ((EditText) again.findViewById(R.id.player_name_tb)).getText().toString());
        assertEquals(QuizTest.MUTED, QuizTest.play(0).button_sound_on_off.getText().toString());
        // The stored name is used for the next run: "Ann" plus "-1".
        assertEquals("Ann-1", finishRun(0, 2).score_db.getString("name-0-1"));
    }
}
