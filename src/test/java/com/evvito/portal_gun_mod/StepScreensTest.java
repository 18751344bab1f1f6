/*
 * Tests the four step screens. Steps one to three show an image, run a two-phase progress when
 * start is pressed, then reveal a next button. That button shows any held interstitial before
 * opening the following step, which receives the same entry. Step four runs one phase at once and
 * then returns home. PacedClock lets the progress worker's pauses pass in real time, so the test
 * waits until the worker has posted its texts. Leaving a step is also checked: with a held
 * interstitial, without one, and when showing it fails.
 */
package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The PacedClock shadow replaces SystemClock.sleep for these tests, and native graphics mode gives
 * real decoded pixels for the bitmap comparisons in Screens.assertShowsImage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepScreensTest {

    /** Runs a two-phase step to its end, checks its texts, and presses its next button. */
    private void runTwoPhases(Activity step, String setAndEntry, int next, int phase1,
                              int between, int phase2, int done) throws Exception {
        Screens.assertShowsImage(step, setAndEntry);
        // The next button is INVISIBLE, not GONE, before the progress has run.
        assertEquals(View.INVISIBLE, step.findViewById(next).getVisibility());
        List<String> texts = Screens.runProgress(step, next);
        // Only the end of each text is compared, since a phase text may follow other text in the
        // status.
        String first = texts.get(0);
        assertTrue(first, first.endsWith(step.getString(phase1)));
        // The between text marks the reset between phases; it must not be the first text. indexOf
        // returns -1 when it is missing, and the assertion then fails with the whole list as its
        // message.
        int reset = texts.indexOf(step.getString(between));
        assertTrue(texts.toString(), reset > 0);
        assertTrue(texts.get(reset + 1).endsWith(step.getString(phase2)));
        // The very last text must equal the done string exactly, not just end with it.
        assertEquals(step.getString(done), texts.get(texts.size() - 1));
        assertFalse(step.findViewById(R.id.Wqhundecjvbjifn).isEnabled());

        step.findViewById(next).performClick();
        // The banner hides, and the held interstitial is shown before the next step opens.
        assertEquals(View.GONE, step.findViewById(R.id.bannerAdView).getVisibility());
        assertNull(shadowOf(step).getNextStartedActivity());
        Screens.idle();
    }

    @Test
    public void stepOneShowsItsImageRunsTwoPhasesThenOpensStepTwo() throws Exception {
        ImageSplashActivity step = Screens.start(ImageSplashActivity.class, "2");
        // The image name joins set and entry: step one with entry "2" must show set 1, entry 2,
        // hence "12".
        runTwoPhases(step, "12", R.id.tqxrqebz5a4i, R.string.vjwg9plyofwqe, R.string.Pbqfgabm,
                R.string.hviuzlbnle2x, R.string.G7llcay4dx8);
        Screens.opened(step, SplashActivity.class, "2");
    }

    @Test
    public void stepTwoShowsItsImageRunsTwoPhasesThenOpensStepThree() throws Exception {
        SplashActivity step = Screens.start(SplashActivity.class, "5");
        runTwoPhases(step, "25", R.id.tqxrqebz5a4i, R.string.w1amnwhtwpchjsphu,
                R.string.Svsrywbct0q, R.string.hyecgnx, R.string.Ttvtz8oq3);
        Screens.opened(step, LoadingActivity.class, "5");
    }

    @Test
    public void stepThreeShowsItsImageRunsTwoPhasesThenOpensStepFour() throws Exception {
        LoadingActivity step = Screens.start(LoadingActivity.class, "4");
        runTwoPhases(step, "34", R.id.tqxrqebz5a4i, R.string.J1fbvukw8xrhndsxl,
                R.string.Styl67wc3bqqsm, R.string.J7ecuy22gjptbgs, R.string.huzrplzmvfbm);
        Screens.opened(step, StartupLoadingActivity.class, "4");
    }

    @Test
    public void stepFourRunsAtOnceThenReturnsHome() throws Exception {
        // Its one phase starts at once; Screens.start waits for it to end.
        StartupLoadingActivity step = Screens.start(StartupLoadingActivity.class, "3");
        // Step four, with entry "3", shows set 1's image: "13", not a set of its own.
        Screens.assertShowsImage(step, "13");
        View complete = step.findViewById(R.id.c97qfu5go2y);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(100, ((ProgressBar) step.findViewById(R.id.Iyzlkkyor)).getProgress());
        assertEquals(step.getString(R.string.a9vm3ynt5yd),
                ((TextView) step.findViewById(R.id.u1nwunedhuaq)).getText().toString());

        // The button whose visibility Screens.settle waited for is the one that leaves step four.
        step.findViewById(R.id.Tbrgij4q9).performClick();
        assertNull(shadowOf(step).getNextStartedActivity());
        Screens.idle();
        Screens.opened(step, MainActivity.class, null);
    }

    @Test
    public void leavingAStepShowsAHeldInterstitialFirst() {
        for (Class<? extends Activity> screen : List.of(ImageSplashActivity.class,
                SplashActivity.class, LoadingActivity.class, StartupLoadingActivity.class)) {
            Activity step = Screens.start(screen, "1");
            // finish() is deferred while an interstitial is held: isFinishing stays false until
            // the looper runs.
            step.finish();
            assertFalse(screen.getName(), step.isFinishing());
            Screens.idle();
            assertTrue(screen.getName(), step.isFinishing());
            assertNull(shadowOf(step).getNextStartedActivity());
            assertEquals(View.GONE, step.findViewById(R.id.bannerAdView).getVisibility());
        }
    }

    @Test
    public void leavingAStepWhoseInterstitialFailsToShowStillCloses() {
        for (Class<? extends Activity> screen : List.of(ImageSplashActivity.class,
                SplashActivity.class, LoadingActivity.class, StartupLoadingActivity.class)) {
            // Online during start so an interstitial loads, then offline so that showing it fails
            // when the step is left.
            Screens.goOnline();
            Activity step = Screens.start(screen, "1");
            Screens.goOffline();
            step.finish();
            // The failed show hands back to finish, which must close instead of showing it again.
            for (int task = 0; task < 20 && !step.isFinishing(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(screen.getName(), step.isFinishing());
        }
    }

    @Test
    public void leavingAStepWithoutAnInterstitialClosesAtOnce() {
        // Offline for the whole test, so nothing is held and finish() takes effect without idling
        // the looper.
        Screens.goOffline();
        Activity step = Screens.start(SplashActivity.class, "1");
        step.finish();
        assertTrue(step.isFinishing());
    }
}
