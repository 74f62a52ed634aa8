/*
 * Robolectric tests of the screens before the editor. They cover the launcher entry, Splash's
 * Start button, MainActivity's banner with and without a network, a frame tile opening
 * Edit_Activity, and Back returning to Splash. Started activities are read from the shadow
 * activity, ad behaviour from messages logged under the "Ads" tag, and transition animations from
 * the options bundle of each start.
 */
package com.dorralin.weddingphotoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FrameChooserTest {

    /**
     * The activity options bundle stores the custom enter and exit animation resources under these
     * keys.
     */
    private static void assertAnimations(Bundle options, int enter, int exit) {
        assertEquals(enter, options.getInt("android:activity.animEnterRes"));
        assertEquals(exit, options.getInt("android:activity.animExitRes"));
    }

    /**
     * True when any message logged under the "Ads" tag matches exactly; ShadowLog keeps the log
     * calls made during the test.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals(message));
    }

    // the launcher starts Splash, and its Start button opens the frame chooser with all 22 frames
    @Test
    public void launcherStartsSplashWhoseStartOpensTheFrames() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity, so this checks that Splash is the entry
        // point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        splash.findViewById(R.id.bstart).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity frames = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The last tile, i22, being on screen is taken to mean all 22 frames are laid out.
        assertTrue(frames.findViewById(R.id.i22).isShown());
    }

    // online, a banner is added to its container and asked to load
    @Test
    public void onlineBannerIsAddedAndLoaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RelativeLayout banner = main.findViewById(R.id.adView);
        // Exactly one AdView child shows the banner was added once, and the log line shows a load
        // was asked for.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(logged("banner requested"));
    }

    // offline, the banner container takes no space
    @Test
    public void offlineBannerContainerIsGone() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before MainActivity is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RelativeLayout banner = main.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    // a tile opens the editor on its frame; the interstitial shows once its load finishes
    @Test
    public void tileOpensEditorOnItsFrameAndShowsInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.i7).performClick();

        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Edit_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.intent.getIntExtra("data", 0));
        // The flags must be exactly CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.intent.getFlags());
        assertAnimations(started.options, R.anim.animation1, R.anim.animation2);
        // The interstitial is requested at once but shown only after queued main-looper work runs.
        assertTrue(logged("interstitial requested"));
        assertFalse(logged("interstitial shown"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("interstitial shown"));
    }

    // Back on the frame chooser returns to Splash
    @Test
    public void backReturnsToSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the press and the release are dispatched, as a real Back key sends them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Back starts Splash with CLEAR_TOP, so a Splash already in the task is brought forward
        // instead of stacked again.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Splash.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.intent.getFlags());
        assertAnimations(started.options, R.anim.animation3, R.anim.animation4);
    }
}
