/*
 * Robolectric tests of the screen flow from splash to main menu to second menu, and of the
 * banner's fallback from Google to Facebook. Each test builds its own screens through open, clicks
 * with performClick, and idles the main looper so that ad answers posted there run; the started
 * activity is then read back from the activity's shadow. The static MobileAds.testFill and
 * AdSettings.testFill decide whether each network fills. Both are reset to false before every
 * test, so every load fails unless the test turns one on, and one test's setting never reaches the
 * next.
 */
package free.duolingo.lingots.learn.language.english.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;

import free.duolingo.lingots.learn.language.english.tips.MainActivities.MainFragmentManager;
import free.duolingo.lingots.learn.language.english.tips.MainActivities.SecondFragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The four menu texts come first, because menuTexts reads only the first four; topImageView is
     * the fifth tap target.
     */
    private static final int[] MENU_TAPS = {R.id.menu1TextView, R.id.menu2TextView,
            R.id.menu3TextView, R.id.menu4TextView, R.id.topImageView};

    @Before
    public void noAdFills() {
        MobileAds.testFill = false;
        AdSettings.testFill = false;
    }

    /**
     * Runs everything queued on the main looper, including ad answers posted with a main-looper
     * Handler.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after setup so the ad loads started during the lifecycle have answered before the test
     * looks at the screen.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller;
    }

    /** Taps the view and lets the ads answer; returns the activity that the tap started, if any. */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static List<String> menuTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (int id : Arrays.copyOf(MENU_TAPS, 4)) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Four distinct entries of the list, reshuffled by a later resume. */
    private static void assertTipsShuffled(ActivityController<?> controller, int listId) {
        List<String> list = Arrays.asList(controller.get().getResources().getStringArray(listId));
        List<String> first = menuTexts(controller.get());
        // A set size of 4 proves that the four texts shown are distinct.
        assertEquals(4, new HashSet<>(first).size());
        assertTrue(list.containsAll(first));
        boolean reshuffled = false;
        // One resume can deal the same four entries again by chance, so up to 20 pause and resume
        // cycles are tried; the loop stops at the first change.
        for (int i = 0; i < 20 && !reshuffled; i++) {
            controller.pause().resume();
            reshuffled = !first.equals(menuTexts(controller.get()));
        }
        assertTrue(reshuffled);
    }

    private static void assertFacebookBannerOnly(Activity activity) {
        LinearLayout container = activity.findViewById(R.id.facebookBannerContainer);
        assertEquals(View.GONE, activity.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Exactly one child shows that retried loads replace the Facebook banner instead of adding
        // another.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void appStartsFromManifestOnSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        // Built from the launch intent, as the platform would build it, and with no idle: the
        // images must be shown right after setup.
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        for (int id : new int[] {R.id.startImageView, R.id.logoImageView}) {
            ImageView image = splash.findViewById(id);
            assertTrue(image.isShown());
            assertNotNull(image.getDrawable());
        }
    }

    @Test
    public void splashTapOpensMainMenuAndFinishes() {
        for (int id : new int[] {R.id.startImageView, R.id.logoImageView}) {
            Activity splash = open(SplashScreen.class).get();
            splash.findViewById(id).performClick();
            assertEquals(MainFragmentManager.class.getName(), tap(splash, id));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void mainMenuShowsShuffledTips() {
        assertTipsShuffled(open(MainFragmentManager.class), R.array.page1_list);
    }

    @Test
    public void secondMenuShowsShuffledTips() {
        assertTipsShuffled(open(SecondFragmentManager.class), R.array.page2_list);
    }

    @Test
    public void bothMenusFallBackToFacebookBanner() {
        assertFacebookBannerOnly(open(MainFragmentManager.class).get());
        assertFacebookBannerOnly(open(SecondFragmentManager.class).get());
    }

    @Test
    public void mainMenuTapOpensSecondMenuAndStays() {
        Activity main = open(MainFragmentManager.class).get();
        // Every tap goes to the same main instance, which stays open, so each of the five ids must
        // start the second menu again.
        for (int id : MENU_TAPS) {
            assertEquals(SecondFragmentManager.class.getName(), tap(main, id));
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondMenuTapFinishes() {
        for (int id : MENU_TAPS) {
            // A fresh second menu each round, because each tap finishes it.
            Activity second = open(SecondFragmentManager.class).get();
            assertNull(tap(second, id));
            assertTrue(second.isFinishing());
        }
    }

    @Test
    public void everyScreenMovesOnWhicheverNetworkFills() {
        // Two rounds, first with only Google filling and then with only Facebook; each walks
        // splash, main and second to check that navigation never waits on the network that fails.
        for (boolean google : new boolean[] {true, false}) {
            MobileAds.testFill = google;
            AdSettings.testFill = !google;

            Activity splash = open(SplashScreen.class).get();
            assertEquals(MainFragmentManager.class.getName(), tap(splash, R.id.startImageView));
            assertTrue(splash.isFinishing());

            Activity main = open(MainFragmentManager.class).get();
            assertEquals(SecondFragmentManager.class.getName(), tap(main, R.id.menu1TextView));
            assertFalse(main.isFinishing());

            Activity second = open(SecondFragmentManager.class).get();
            tap(second, R.id.menu1TextView);
            assertTrue(second.isFinishing());
        }
    }

    @Test
    public void bannerTriesGoogleAgainOnResumeAndNeverStacks() {
        ActivityController<MainFragmentManager> controller = open(MainFragmentManager.class);
        Activity main = controller.get();

        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.facebookBannerContainer).getVisibility());
        idle();
        assertFacebookBannerOnly(main);

        // With Google filling, the answer after the next resume keeps Google shown and Facebook
        // gone.
        MobileAds.testFill = true;
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.facebookBannerContainer).getVisibility());
    }
}
