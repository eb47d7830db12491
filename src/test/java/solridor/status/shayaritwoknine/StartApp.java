/*
 * Builds whichever activity the manifest names as launcher, found through the package manager's
 * launch intent, and dumps its visible view tree to standard output; it asserts nothing beyond the
 * app starting without throwing.
 */
package solridor.status.shayaritwoknine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the host. Starts the backend stand-in, builds the manifest's launcher
 * activity with the real SBApp and prints what the home screen shows.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + context.getApplicationContext().getClass().getName() + " / " + launcher.getName());
        print(home.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids whose top byte is 0x7f, the package byte of the app's own resources,
        // are named; this leaves out NO_ID and framework ids.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // A view with neither text nor such an id is not printed, but its children are still
        // walked, two spaces deeper per level.
        if (!text.isEmpty() || !id.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
