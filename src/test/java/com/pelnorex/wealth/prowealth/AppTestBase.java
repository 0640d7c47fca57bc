package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnorex.wealth.backend.BackendServer;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.domain.repository.RegisterRepository;
import com.pelnorex.wealth.prowealth.domain.repository.SmsCodeRepository;
import com.pelnorex.wealth.prowealth.domain.repository.UserRepository;
import com.pelnorex.wealth.prowealth.domain.repository.VerifyRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's job tests run against a fresh backend stand-in, which the app's base URL points at, and
 * share the steps a user takes on the screens.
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
        // The app's cached user outlives a test in the same sandbox; each test starts logged out.
        UserMgt.Companion.getInstance().logout();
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

    /** Verifies the logged-in adviser, MOBILE, as a planner: submitted, approved by the back office, then read again by the app. */
    protected void verify() {
        submitVerification();
        backend.approveVerification(MOBILE);
        new UserRepository().getUserInfo(true).blockingFirst();
    }

    /** Submits the logged-in adviser's planner verification through the app's VerifyRepository; it is then under review. */
    protected static void submitVerification() {
        new VerifyRepository().verify("李明", "110101199001011234", photo()).blockingFirst();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The routed fragment on top of the activity's content frame. */
    protected static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Clicks a view of the dialog fragment the activity shows last. */
    protected static void clickInDialog(FragmentActivity activity, int id) {
        shadowOf(getMainLooper()).idle();
        DialogFragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                shown = (DialogFragment) f;
            }
        }
        shown.getDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens Login the way the app does, types the phone and password and taps login. */
    protected static CommonActivity login(MainActivity main, String mobile, String password) {
        UserMgt.Companion.getInstance().openLogin(main);
        CommonActivity login = openStarted(main);
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        View button = login.findViewById(R.id.btnLogin);
        assertTrue(button.isEnabled());
        button.performClick();
        return login;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return (T) f;
            }
        }
        return null;
    }

    /** The texts the view shows, one a line. */
    protected static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString().trim();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Confirms the picker dialog with its current choice. */
    protected static void confirmPicker() {
        String ok = RuntimeEnvironment.getApplication().getString(R.string.btn_ok);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok).performClick();
    }

    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String photo() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}
