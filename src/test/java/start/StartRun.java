package start;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The README's start command: with the stand-in server for the maker's hosts running, launches the
 * manifest's launcher activity, lets the main looper run (and the app's worker threads with it),
 * follows each activity it starts, then prints the texts on screen and saves a PNG of the window
 * as target/start.png. Not a test of the normal run: its
 * name keeps it out of surefire's default includes, so it runs only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start(new HashMap<>())) {
            run();
        }
    }

    private void run() throws Exception {
        // Looping animations run to their end at once, as with animations off, so the looper can idle.
        ValueAnimator.setDurationScale(0f);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // 200 passes: 4 s of real sleep for the worker threads and 20 s of main-looper time at 100
        // ms per pass.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component are skipped, because launch() reads the class from the
            // component; the earlier activity stays alive but is no longer followed.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(decor);
        // Math.max keeps both sizes at least 1, since createBitmap throws on a zero size, which a
        // window that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw produce real pixels.
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if the target folder does not
        // exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("-> " + intent);
        // asSubclass throws ClassCastException when the component names a non-Activity class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is hidden, or that sits under a hidden ancestor, ends the walk for its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses print too, in depth-first order; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
