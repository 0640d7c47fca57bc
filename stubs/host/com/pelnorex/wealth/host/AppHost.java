// Stand-in for the Android device that hosts the app: runs ProWealth under Robolectric. It starts
// the backend stand-in on a free loopback port, points the app's base URL at it, launches the
// launcher activity SplashActivity, goes through the splash into MainActivity and prints the texts
// the main screen shows, and the last toast shown, if any.
package com.pelnorex.wealth.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnorex.wealth.backend.BackendServer;
import com.pelnorex.wealth.prowealth.R;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("prowealth.baseUrl", backend.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("[host] SplashActivity");
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            View enter = splash.findViewById(R.id.ivEnter);
            if (enter.getVisibility() == View.VISIBLE) {
                // A version not seen before shows the second splash; its button goes on.
                System.out.println("[host] tap enter on the new-version splash");
                enter.performClick();
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Requests run on io threads and their results come back through the main looper.
            for (int i = 0; i < 100 && main.findViewById(R.id.refreshView) == null; i++) {
                idle();
            }
            idle();
            System.out.println("[host] " + main.getClass().getSimpleName() + " shows:");
            print(main.getWindow().getDecorView());
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            backend.stop();
        }
    }

    private static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isSelected() ? "* " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
