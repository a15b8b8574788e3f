// Starts the app the way a user does here: the stand-in school server runs, this JVM's HTTP proxy
// points at it, and the app's launcher activity starts under Robolectric (the Android host here).
// Prints the screen the launcher leads to: its activity, title and visible texts.
package schoolserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start(0);
        host(server);

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launcher: " + splash.getClass().getSimpleName());
        System.out.println("Screen reached: " + screen.getClass().getName() + ", title \"" + screen.getTitle() + "\"");
        printTexts(screen.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Points this JVM's HTTP proxy at server and starts the manifest's providers, as Android does
     * when the app starts (Robolectric does not).
     */
    public static void host(SchoolServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Robolectric.setupContentProvider(PicassoProvider.class, "com.sybenex.vjsachdeva.com.squareup.picasso");
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
