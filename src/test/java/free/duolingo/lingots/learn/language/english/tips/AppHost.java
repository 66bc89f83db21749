/*
 * Starts the app under Robolectric as the platform would, from the launcher intent the manifest
 * declares, then replays each view id named in the comma-separated "taps" system property as a
 * click on the screen in front. A list of activity controllers acts as the back stack. After each
 * tap, an activity the tap started is pushed, and one that is finishing is popped and destroyed;
 * when the tap only finished a screen, the one beneath is restarted. The main looper is idled
 * around each step so that posted work, such as ad answers, has run before the screen is printed
 * and drawn.
 */
package free.duolingo.lingots.learn.language.english.tips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the host that starts the app, as Android would, in Robolectric. Run it with
 * {@code mvn -q test -Dtest=AppHost -Dtaps=startImageView,menu2TextView}: the manifest's
 * application and launcher activity, then each tap on the screen in front. After the start and
 * after each tap it prints that screen and saves it as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Controllers in start order; the last one is always the screen in front, which every tap and
     * every show reads.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(0);
        String[] taps = System.getProperty("taps", "").split(",");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].isEmpty()) {
                continue;
            }
            ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
            Activity activity = front.get();
            // The name is resolved to an id only at run time; getIdentifier returns 0 for a name
            // the resources do not hold.
            activity.findViewById(app.getResources().getIdentifier(taps[i], "id", app.getPackageName())).performClick();
            // Idles before the started intent is read, so work the click posted, such as an ad
            // answer that starts the next screen, has already run.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Pausing the old front before the new screen's setup follows the platform's order:
            // pause, then the new screen's create to resume, then stop.
            front.pause();
            if (started != null) {
                start(started);
            }
            // A finishing screen is removed before it is destroyed, so the list's last entry
            // becomes the screen beneath it. For example, a splash tap that starts the main menu
            // and finishes leaves only the main menu.
            if (activity.isFinishing()) {
                stack.remove(front);
                front.stop().destroy();
                if (started == null) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            } else {
                front.stop();
            }
            // Lets the new or restarted screen's posted work, such as its ad loads, answer before
            // the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tap " + taps[i]);
            show(i + 1);
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the component class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is handed to the controller so the activity sees it; setup runs create
        // through resume.
        stack.add(Robolectric.buildActivity(screen, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * n numbers the file: 0 for the launch and i+1 for tap entry i, so skipped empty entries leave
     * gaps in the numbering.
     */
    private void show(int n) throws Exception {
        Activity activity = stack.get(stack.size() - 1).get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        View google = activity.findViewById(R.id.adView1);
        ViewGroup facebook = activity.findViewById(R.id.facebookBannerContainer);
        // A screen without adView1 counts as having no banner; otherwise Google wins whenever its
        // view is shown. With no fill at all, the main menu prints "Facebook (1 in slot)".
        String banner = google == null ? "none"
                : google.isShown() ? "Google" : facebook.isShown() ? "Facebook (" + facebook.getChildCount() + " in slot)" : "none";
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts + "; banner: " + banner);

        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first, in child order. A shown TextView adds its text and is not descended into. A
     * hidden ViewGroup is still walked, but its TextViews fail isShown and add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
