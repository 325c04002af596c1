package vellania.com.alarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import vellania.com.cms.lib.API;
import vellania.com.cms.server.CmsServer;

/**
 * The start command's host (README: mvn -B -q test -Dtest=AppHost). It serves the sample packages
 * on loopback, creates the launcher activity named in the manifest, lets its start-up work finish,
 * follows each activity it starts and prints every screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        CmsServer server = CmsServer.start(new File("stubs/cms_sample"), 0);
        // Set before any screen is built, so the launcher's requests reach this server.
        API.baseUrl = server.getBaseUrl();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The walk ends when settle finds no further screen to open.
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                intent = settle(activity);
                print(activity);
            }
        } finally {
            // Stopped even when building a screen throws.
            server.stop();
        }
    }

    /**
     * Runs the main looper until the activity starts another one, or nothing happens for a while.
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        // 30 rounds of 100 ms give about three seconds without a new activity before the screen
        // counts as final.
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // An intent without a component can't be turned into a class here, so it ends the
                // walk.
                return next.getComponent() == null ? null : next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
