/*
 * Launches the app as a launcher would: it asks the package manager for the launch intent and
 * builds whichever activity that intent names. It then prints the visible texts, draws the
 * laid-out screen to target/start.png and checks where the home buttons lead. NATIVE graphics mode
 * gives real drawing, so the PNG shows the screen.
 */
package com.synovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does: prints the texts of its first screen and writes
 * target/start.png, then checks where the home screen's buttons lead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.synovik.quiz");
        // The class comes from the manifest's launcher entry, so the test follows the manifest
        // instead of naming Category1 up front.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = home.getWindow().getDecorView();
        System.out.println("Title: " + home.getActionBar().getTitle());
        printTexts(root);
        // Uses the decor view's size after setup has laid it out; createBitmap throws if either
        // side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Checked after the screenshot, so the picture is written even when the launcher is a
        // different class.
        assertEquals(Category1.class, launcher);
        home.findViewById(R.id.button_play).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(category_new.class.getName(), next.getComponent().getClassName());
        // The default 0 differs from both 1 and 10, so a missing extra fails the check.
        assertEquals(1, next.getIntExtra("id", 0));
        home.findViewById(R.id.button_scoreboard).performClick();
        assertEquals(10, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));
        home.findViewById(R.id.button_settings).performClick();
        assertEquals(settings.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // Buttons are TextViews, so their labels print too. Only the view's own visibility is
        // checked, not its parents'.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
