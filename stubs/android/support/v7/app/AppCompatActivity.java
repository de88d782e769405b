/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: a plain
 * platform Activity whose support action bar is the platform action bar of the app's theme.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the platform ActionBar, unlike the support library, whose getSupportActionBar
     * returns its own ActionBar class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
