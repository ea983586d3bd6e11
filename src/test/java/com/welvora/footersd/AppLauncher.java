/*
 * Runs MainActivity inside Robolectric and reads the home screen back as text. start builds the
 * activity, then repeatedly runs the main looper's pending work and sleeps so background replies
 * can post back, until the loading view is gone or the loop ends. shown then collects the latest
 * toast and each laid-out league row. HomeFragmentTest reuses both static helpers.
 */
package com.welvora.footersd;

// Launcher, not a test: runs the app in Robolectric, its host here, and prints the home screen.

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws InterruptedException {
        shown(start()).forEach(System.out::println);
    }

    /** Starts MainActivity and waits, 10 s at most, until the loading shape hides. */
    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.homeAnimationViewId);
        // 200 passes of 50 ms make the 10 s cap. On timeout the loop just ends without failing,
        // leaving the caller's asserts to catch it.
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs work posted in the same pass that hid the loading view, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The toast's text, or a line per league row: "League: match, match". */
    static List<String> shown(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        // A toast, if any, comes first in the list.
        if (ShadowToast.getLatestToast() != null) lines.add(ShadowToast.getTextOfLatestToast());
        RecyclerView rows = activity.findViewById(R.id.todayMatchRecyclerView);
        // Only rows laid out as children are read, so rows beyond the visible area would be
        // missed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            lines.add(((TextView) row.findViewById(R.id.leagueNameText)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.matchesText)).getText().toString().replace("\n", ", "));
        }
        return lines;
    }
}
