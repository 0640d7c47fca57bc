/*
 * Checks app start, tab switching and login through the real screens: the splash hands over to
 * MainActivity, tab taps change which frame is visible, and login goes through UserMgt.openLogin
 * to a CommonActivity whose outcome is read from UserMgt, the Mine tab and toasts. Tests that need
 * an account call startWithARegisteredAccount, which registers on the backend and then logs out,
 * so each login starts from an existing account and no session.
 */
package com.pelnorex.wealth.prowealth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.activity.SplashActivity;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.fragment.HomeFragment;
import com.pelnorex.wealth.prowealth.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProWealthAppTest extends AppTestBase {

    @Test
    public void launcherGoesThroughTheSplashToTheFiveTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time pass the splash delay; on a first start nothing is launched
        // yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // First start of this version: the second splash waits for its enter button.
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        // The enter button starts MainActivity and finishes the splash.
        splash.findViewById(R.id.ivEnter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Home is the default tab; switching to Mine shows flMine, hides flHome and clears Home's
        // selection.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flHome) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tabHome).isSelected());
        waitFor(() -> main.findViewById(R.id.refreshView) != null);
        main.findViewById(R.id.tabMine).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMine) instanceof MineFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flMine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.flHome).getVisibility());
        assertFalse(main.findViewById(R.id.tabHome).isSelected());

        // Back once warns, back again at once leaves.
        main.onBackPressed();
        // The first back press only shows the toast; the second, straight after it, finishes the
        // activity.
        assertEquals(main.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A later start of the same version goes straight on.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The seen-version state outlives the first splash within the test, so this one launches
        // the next screen by itself after the delay.
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginWithARegisteredAccountStoresTheTokenAndMineShowsTheUser() {
        MainActivity main = startWithARegisteredAccount();

        CommonActivity login = login(main, MOBILE, PASSWORD);
        // The login screen finishes only when the backend accepts the credentials.
        waitFor(login::isFinishing);
        assertTrue(UserMgt.Companion.getInstance().isLogin());
        assertFalse(UserMgt.Companion.getInstance().getAccessToken().isEmpty());

        main.findViewById(R.id.tabMine).performClick();
        TextView tvMobile = main.findViewById(R.id.tvMobile);
        waitFor(() -> tvMobile.getText().length() > 0);
        // Mine masks the middle four digits: 13800001234 is shown as 138****1234.
        assertEquals("138****1234", tvMobile.getText().toString());

        // Login opens again with the number last logged in.
        UserMgt.Companion.getInstance().openLogin(main);
        CommonActivity again = openStarted(main);
        // The remembered number is shown grouped 3-4-4 with spaces: 138 0000 1234.
        assertEquals("138 0000 1234", ((EditText) again.findViewById(R.id.etMobile)).getText().toString());
    }

    @Test
    public void loginIsRefusedForAWrongPasswordAndForAMalformedPhone() {
        MainActivity main = startWithARegisteredAccount();

        // The wrong password reaches the backend, and its error message becomes the toast once the
        // answer comes back through the looper.
        login(main, MOBILE, "abc12346");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserMgt.Companion.getInstance().isLogin());

        // The app's own check: no request goes out, so the toast stays the app's.
        CommonActivity login = login(main, "23800001234", PASSWORD);
        // Ten idles give any request time to answer; if the toast is still the app's own tip, no
        // backend message replaced it and the screen stays open.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(login.getString(R.string.tip_illegal_mobile), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserMgt.Companion.getInstance().isLogin());
    }

    /** Registers MOBILE on the backend through the app's repositories, logs out and opens the main screen. */
    private MainActivity startWithARegisteredAccount() {
        // register leaves the app logged in, so logout follows to start the test with no session.
        register(MOBILE);
        UserMgt.Companion.getInstance().logout();
        return startMain();
    }

}
