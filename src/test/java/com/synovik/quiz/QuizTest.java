/*
 * Robolectric tests that walk from the home screen through the category list to MainActivity and
 * drive it by clicks, checking its public fields against the DatabaseHandler store. Each test
 * builds fresh activities with play. The question import finishes inside that call because host
 * makes the AsyncTask executor synchronous. Robolectric starts every test with empty app data, so
 * the first play of a category always imports it, and the tests expect 12 questions per category.
 */
package com.synovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The quiz, reached from the home screen through the category list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Labels of the sound button when sound is on and when it is off. ScreensTest uses MUTED too.
     */
    static final String SPEAKER = "\uD83D\uDD0A", MUTED = "\uD83D\uDD07";

    @Before
    public void host() {
        // Host setup: media the shadow player accepts, and AsyncTask run on the calling thread.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Running each AsyncTask on the calling thread lets the import finish before setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Home, Play, then a tap on the category at position; the quiz after its import. */
    static MainActivity play(int position) {
        // Each step builds the next activity from the intent the previous one started, so the
        // extras passed on are the ones the app really sends.
        Category1 home = Robolectric.buildActivity(Category1.class).setup().get();
        home.findViewById(R.id.button_play).performClick();
        category_new list = Robolectric.buildActivity(category_new.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(position);
        MainActivity quiz = Robolectric.buildActivity(MainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Runs anything queued on the main looper during setup before the quiz is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    static TextView[] options(MainActivity quiz) {
        return new TextView[]{quiz.tv_op1, quiz.tv_op2, quiz.tv_op3, quiz.tv_op4};
    }

    /**
     * Returns the first option whose text equals ans, or differs from it, as right asks. After a
     * 50/50, a wrong pick may be a blank option.
     */
    static TextView option(MainActivity quiz, boolean right) {
        for (TextView option : options(quiz))
            if (option.getText().toString().equals(quiz.ans) == right)
                return option;
        throw new AssertionError("no such option");
    }

    static int color(View view) {
        // Only works for views whose background is a ColorDrawable; any other background makes the
        // cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static void waitForNextQuestion() throws InterruptedException {
        // Sleeps 2.5 s of real time, then drains the main looper, so anything posted to it from
        // another thread in that span runs before the next check.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPlayShowsTheChosenCategoryWithShuffledOptions() {
        MainActivity quiz = play(0);

        assertEquals("BIOLOGY-QUIZ", ((TextView) quiz.findViewById(R.id.caption_group)).getText().toString());
        assertEquals(0, quiz.group);
        int n = quiz.qus_no;
        // Stored keys follow "<field>-<group>-<number>", so group 0 and the current qus_no name
        // the question shown.
        assertEquals("Q. " + quiz.db.getString("q-0-" + n), quiz.tv_qus.getText().toString());
        HashSet<String> shown = new HashSet<String>();
        for (TextView option : options(quiz))
            shown.add(option.getText().toString());
        // The options are compared as a set because they are shuffled; their order is not checked.
        assertEquals(new HashSet<String>(Arrays.asList(quiz.db.getString("op1-0-" + n),
                quiz.db.getString("op2-0-" + n), quiz.db.getString("op3-0-" + n),
                quiz.db.getString("op4-0-" + n))), shown);
        assertEquals("Lives : 5", quiz.tv_lives.getText().toString());
        assertEquals(View.VISIBLE, quiz.button_5050.getVisibility());
        assertTrue(((android.widget.FrameLayout) quiz.findViewById(R.id.adm)).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void importStoresSixLineRecordsOnceForEveryCategory() {
        MainActivity quiz = play(2);

        // The chain imports the chosen category and the ones after it.
        for (int group = 0; group < 4; group++)
            assertEquals(group < 2 ? 0 : 12, quiz.db.getInt("total_qus" + group, 0));
        assertEquals("What is the SI unit of force?", quiz.db.getString("q-2-1"));
        assertEquals("Newton", quiz.db.getString("ans-2-1"));
        assertEquals("Pascal", quiz.db.getString("op4-2-1"));
        assertEquals("What is the SI unit of electric current?", quiz.db.getString("q-2-2"));

        // A later start reads the stored count and does not import again.
        quiz.db.putInt("total_qus1", 3);
        quiz.db.putString("q-1-1", "Changed?");
        // Because the lowered count is read, the draw must stay within 1..3.
        MainActivity again = play(1);
        assertEquals(3, again.total_q);
        assertEquals("Changed?", again.db.getString("q-1-1"));
        assertTrue(again.qus_no <= 3);
    }

    @Test
    public void wrongPickCostsALifeAndRightPickScores() throws Exception {
        MainActivity quiz = play(3);

        // Both options are picked before the click, because the click adds a mark to each text and
        // option would then no longer match ans.
        TextView wrong = option(quiz, false), right = option(quiz, true);
        wrong.performClick();
        assertEquals(Color.RED, color(wrong));
        assertTrue(wrong.getText().toString().startsWith("\u2718 "));
        // A wrong pick still shows the right answer in green. The right option stays disabled
        // until the next question.
        assertEquals(Color.parseColor("#206613"), color(right));
        assertTrue(right.getText().toString().startsWith("\u2713 "));
        assertFalse(right.isEnabled());

        waitForNextQuestion();
        assertEquals("Lives : 4", quiz.tv_lives.getText().toString());
        assertEquals(0, quiz.my_score);
        // Looked up again because the next question has new option texts.
        right = option(quiz, true);
        assertTrue(right.isEnabled());
        right.performClick();
        assertEquals(Color.parseColor("#206613"), color(right));
        assertEquals(1, quiz.my_score);
        waitForNextQuestion();
        assertEquals("Lives : 4", quiz.tv_lives.getText().toString());
    }

    @Test
    public void fiftyFiftyClearsTwoWrongOptions() {
        MainActivity quiz = play(1);

        // Two options become blank and the right one is kept, since option(quiz, true) would throw
        // otherwise. The button hides after one use.
        quiz.button_5050.performClick();
        int blank = 0;
        for (TextView option : options(quiz))
            if (option.getText().length() == 0) blank++;
        assertEquals(2, blank);
        option(quiz, true);
        assertEquals(View.INVISIBLE, quiz.button_5050.getVisibility());
    }

    @Test
    public void skipDrawsAnotherQuestionWithScoreAndLivesKept() {
        MainActivity quiz = play(1);
        int first = quiz.qus_no;

        // Skip can be used once: it draws another number, keeps score and lives, and hides its
        // button.
        quiz.button_change_q.performClick();
        assertTrue(quiz.qus_no != first);
        assertEquals("Q. " + quiz.db.getString("q-1-" + quiz.qus_no), quiz.tv_qus.getText().toString());
        assertEquals(0, quiz.my_score);
        assertEquals("Lives : 5", quiz.tv_lives.getText().toString());
        assertEquals(View.INVISIBLE, quiz.button_change_q.getVisibility());
    }

    @Test
    public void speakerTogglesAndSettingsMuteTheStart() {
        MainActivity quiz = play(0);
        assertEquals(SPEAKER, quiz.button_sound_on_off.getText().toString());
        quiz.button_sound_on_off.performClick();
        assertEquals(MUTED, quiz.button_sound_on_off.getText().toString());
        quiz.button_sound_on_off.performClick();
        assertEquals(SPEAKER, quiz.button_sound_on_off.getText().toString());

        // commit writes at once, so the next play reads a sound value of 0 and starts muted.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("sound", 0).commit();
        assertEquals(MUTED, play(0).button_sound_on_off.getText().toString());
    }

    @Test
    public void backAndUpAskBeforeCancelling() {
        MainActivity quiz = play(0);

        quiz.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Cancel the Quiz?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());

        shadowOf(quiz).clickMenuItem(android.R.id.home);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Cancel the Quiz?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void lastLifeLostOpensScore() throws Exception {
        MainActivity quiz = play(0);
        // Set directly so that one wrong pick ends the run; Score then gets the score 0 and the
        // quiz finishes.
        quiz.lives = 1;

        option(quiz, false).performClick();
        waitForNextQuestion();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Score.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("score", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void everyQuestionIsAskedThenTheAnswerOpensHomeWithScore() throws Exception {
        MainActivity quiz = play(0);
        HashSet<Integer> asked = new HashSet<Integer>();
        asked.add(quiz.qus_no);
        // Drawing with load_new_qus until is_last_qus_sw is 1 collects all 12 numbers, 12
        // included, before the last answer.
        while (quiz.is_last_qus_sw != 1) {
            quiz.load_new_qus();
            asked.add(quiz.qus_no);
        }
        assertEquals(12, asked.size());
        assertTrue(asked.contains(12));

        // A right answer on the last question goes home with the score 1, not to Score.
        option(quiz, true).performClick();
        waitForNextQuestion();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Category1.class.getName(), next.getComponent().getClassName());
        Category1 home = Robolectric.buildActivity(Category1.class, next).setup().get();
        assertEquals("Score : 1", ((TextView) home.findViewById(R.id.score_tv)).getText().toString());
        assertTrue(quiz.isFinishing());
    }
}
