package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.content.Intent;

import com.pelnorex.wealth.backend.BackendServer;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType;
import com.pelnorex.wealth.prowealth.domain.repository.RegisterRepository;
import com.pelnorex.wealth.prowealth.domain.repository.SmsCodeRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's job tests run against a fresh backend stand-in, which the app's base URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "13800001234";
    protected static final String PASSWORD = "abc12345";

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("prowealth.baseUrl", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Registers the mobile on the backend through the app's repositories; the app is then logged in as it. */
    protected void register(String mobile) {
        new SmsCodeRepository().getVerifyCode(mobile, SmsCodeType.Register).blockingFirst();
        new RegisterRepository().register(mobile, PASSWORD, backend.lastSmsCode(mobile), null).blockingFirst();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that the activity last started (a routed screen opens in CommonActivity). */
    protected static CommonActivity openStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** Requests run on io threads and answer through the main looper: idle it until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
    }
}
