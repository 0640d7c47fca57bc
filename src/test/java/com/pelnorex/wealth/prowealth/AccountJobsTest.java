/*
 * Runs account, profile and settings flows end to end through the app's screens. Each test starts
 * MainActivity, opens the screen a user would reach, types into fields, clicks, and waits for the
 * asynchronous results; backend supplies the last SMS code sent to a number. Login state lives in
 * the UserMgt singleton and profile data in Warehouse and LocalSharedPreferences, so later steps
 * of a test see what earlier steps stored. The registration test swaps RxJava schedulers to drive
 * the countdown and restores them in finally.
 */
package com.pelnorex.wealth.prowealth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evdevik.android.router.Router;
import com.evdevik.android.utils.LocalSharedPreferences;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.consts.Warehouse;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.domain.repository.AvatarRepository;
import com.pelnorex.wealth.prowealth.fragment.BaseInfoModifyFragment;
import com.pelnorex.wealth.prowealth.fragment.ModifyPasswordFragment;
import com.pelnorex.wealth.prowealth.fragment.PlannerVerifyFragment;
import com.pelnorex.wealth.prowealth.fragment.PlannerVerifyTipFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, profile and settings jobs, opened where a user opens them. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerCountsDownTheCodeChecksTheFormAndOpensTheVerificationPrompt() {
        MainActivity main = startMain();
        UserMgt.Companion.getInstance().openLogin(main);
        // Login opens as a new activity started by main.
        CommonActivity login = openStarted(main);
        click(login, R.id.tvRegister);
        // Moving on to registration finishes the login screen.
        assertTrue(login.isFinishing());
        CommonActivity reg = openStarted(login);

        // A mobile number the app rejects; asking for a code shows the illegal-mobile toast.
        type(reg, R.id.etMobile, "23800001234");
        click(reg, R.id.tvGetVerifyCode);
        waitFor(() -> reg.findViewById(R.id.layLoginArea).getVisibility() == View.VISIBLE);
        assertEquals(reg.getString(R.string.tip_illegal_mobile), ShadowToast.getTextOfLatestToast());

        TestScheduler clock = new TestScheduler();
        // The countdown's timer runs on the computation scheduler, so a TestScheduler makes it
        // move only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The countdown subscribes on the io scheduler; run that at once, so no tick lands before its timer is queued.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            type(reg, R.id.etMobile, MOBILE);
            TextView getCode = reg.findViewById(R.id.tvGetVerifyCode);
            getCode.performClick();
            waitFor(() -> !getCode.isEnabled());
            assertEquals(reg.getString(R.string.text_identify_code_send_success), ShadowToast.getTextOfLatestToast());
            // Right after the code is sent, the button reads 60 and is disabled; one second later
            // it reads 59 and stays disabled.
            assertEquals(reg.getString(R.string.hint_sms_code_count_down, 60), getCode.getText().toString());
            tickUntil(clock, getCode, reg.getString(R.string.hint_sms_code_count_down, 59));
            assertFalse(getCode.isEnabled());
            // Running the clock on until the normal label returns re-enables the button.
            tickUntil(clock, getCode, reg.getString(R.string.text_gain_identify_code));
            assertTrue(getCode.isEnabled());
        } finally {
            // Reset even when an assertion fails, so no later test inherits the test clock.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        // The code the backend sent, typed in as a user would.
        type(reg, R.id.etVerifyCode, backend.lastSmsCode(MOBILE));
        type(reg, R.id.etPassword, "12345678");
        // With mobile, code and password filled, the next button is enabled, but the protocol must
        // still be agreed to.
        assertTrue(reg.findViewById(R.id.btnNext).isEnabled());
        click(reg, R.id.btnNext);
        assertEquals(reg.getString(R.string.text_please_read_agree_network_protocol), ShadowToast.getTextOfLatestToast());
        // Agrees to the protocol, so the next click reaches the password check.
        click(reg, R.id.tvReadProtocol);
        click(reg, R.id.btnNext);
        // "12345678" is refused with the illegal-password toast, and no login happens.
        waitFor(() -> reg.getString(R.string.tip_illegal_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserMgt.Companion.getInstance().isLogin());

        type(reg, R.id.etPassword, PASSWORD);
        click(reg, R.id.btnNext);
        // A valid password registers the user, logs them in and shows the prompt to verify as a
        // planner.
        waitFor(() -> top(reg) instanceof PlannerVerifyTipFragment);
        assertTrue(UserMgt.Companion.getInstance().isLogin());
        // Kept before navigating, so its view can still be reached once the verify page is on top.
        Fragment tip = top(reg);
        click(reg, R.id.tvGoVerify);
        // Idling the main looper lets the fragment transaction run.
        shadowOf(getMainLooper()).idle();
        assertTrue(top(reg) instanceof PlannerVerifyFragment);
        tip.getView().findViewById(R.id.tvBackHome).performClick();
        // Going back home from the prompt finishes the registration screen.
        assertTrue(reg.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        // register leaves the user logged in, so the test logs out before taking the
        // forgotten-password path.
        register(MOBILE);
        UserMgt.Companion.getInstance().logout();
        MainActivity main = startMain();
        UserMgt.Companion.getInstance().openLogin(main);
        CommonActivity login = openStarted(main);
        click(login, R.id.tvForgetPassword);
        CommonActivity reset = openStarted(login);

        type(reset, R.id.etMobile, MOBILE);
        click(reset, R.id.tvGetVerifyCode);
        // A disabled code button means the code was sent and the countdown started.
        waitFor(() -> !reset.findViewById(R.id.tvGetVerifyCode).isEnabled());
        type(reset, R.id.etVerifyCode, backend.lastSmsCode(MOBILE));
        type(reset, R.id.etPassword, "xyz98765");
        click(reset, R.id.btnOK);
        // A successful reset finishes the screen.
        waitFor(reset::isFinishing);

        // Logs in with the new password; the login screen finishing marks success.
        CommonActivity again = login(main, MOBILE, "xyz98765");
        waitFor(again::isFinishing);
        assertTrue(UserMgt.Companion.getInstance().isLogin());
    }

    @Test
    public void thePasswordIsChangedFromSettingsOnceTheTwoNewOnesMatch() {
        register(MOBILE);
        MainActivity main = startMain();
        CommonActivity settings = openFromMine(main, R.id.tvSetting);
        click(settings, R.id.ilModifyPassword);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(settings) instanceof ModifyPasswordFragment);

        type(settings, R.id.etPassword, PASSWORD);
        type(settings, R.id.etPassword1, "new12345");
        type(settings, R.id.etPassword2, "new12346");
        click(settings, R.id.btnOK);
        // New passwords that differ give tips29; once they match, the change succeeds with tips30.
        waitFor(() -> settings.getString(R.string.text_tips29).equals(ShadowToast.getTextOfLatestToast()));
        type(settings, R.id.etPassword2, "new12345");
        click(settings, R.id.btnOK);
        waitFor(() -> settings.getString(R.string.text_tips30).equals(ShadowToast.getTextOfLatestToast()));

        // Logging out and in again proves the stored password is the new one.
        UserMgt.Companion.getInstance().logout();
        CommonActivity login = login(main, MOBILE, "new12345");
        waitFor(login::isFinishing);
        assertTrue(UserMgt.Companion.getInstance().isLogin());
    }

    @Test
    public void settingsClearTheCacheAndLogOutBackToTheHomeTab() throws Exception {
        register(MOBILE);
        // Kept as a controller, so main can be paused and resumed after logout.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CommonActivity settings = openFromMine(main, R.id.tvSetting);

        // A file in the photo cache directory, for the clear-cache action to delete.
        File photo = new File(new File(settings.getCacheDir(), "takephoto_cache"), "old.jpg");
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());
        click(settings, R.id.ilClearCache);
        waitFor(() -> settings.getString(R.string.text_delete_cookie_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(photo.exists());

        click(settings, R.id.tvLogout);
        // Logout asks for confirmation first.
        clickInDialog(settings, R.id.tvOK);
        waitFor(settings::isFinishing);
        assertFalse(UserMgt.Companion.getInstance().isLogin());
        // Logout clears the login flag, the stored user id and the cached user info.
        assertFalse(LocalSharedPreferences.getInstance().containsKey("User-ID"));
        assertNull(Warehouse.INSTANCE.getUserInfo());
        // After a pause and resume, main shows the home tab.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.tabHome).isSelected());
    }

    @Test
    public void mineShowsTheUserOrAsksToLogInAndTheHotlineCallsOnceAllowed() {
        MainActivity guest = startMain();
        openMine(guest);
        // A guest's name is empty, and the settings entry opens login instead.
        assertEquals("", ((TextView) guest.findViewById(R.id.flMine).findViewById(R.id.tvName)).getText().toString());
        click(guest, R.id.tvSetting);
        assertEquals("LoginFragment", shadowOf(guest).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));

        register(MOBILE);
        MainActivity main = startMain();
        openMine(main);
        View mine = main.findViewById(R.id.flMine);
        assertEquals(MOBILE, ((TextView) mine.findViewById(R.id.tvName)).getText().toString());
        // The invite code line starts with its label, formatted with an empty code.
        assertTrue(((TextView) mine.findViewById(R.id.tvInviteCode)).getText().toString().startsWith(
                main.getString(R.string.text_invite_code, "")));
        assertEquals(main.getString(R.string.text_un_verify), ((TextView) mine.findViewById(R.id.tvUnVerify)).getText().toString());
        // An unverified user sees go-verify on the planner-verify row.
        assertEquals(main.getString(R.string.text_go_verify), rightText(mine, R.id.itemPlannerVerify));
        waitFor(() -> mine.findViewById(R.id.ivNotice).getVisibility() == View.VISIBLE);

        // OK in the hotline dialog asks for CALL_PHONE; no call starts until the permission is
        // granted and the result delivered.
        click(main, R.id.itemServerLine);
        clickInDialog(main, R.id.tvOK);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(main).getNextStartedActivity().getAction()));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is delivered directly to the activity, after which it dials the hotline
        // number.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.text_server_line_number), call.getDataString());
    }

    @Test
    public void theProfileShowsTheUserTakesANewAvatarAndSavesTheEditedFields() {
        register(MOBILE);
        MainActivity main = startMain();
        CommonActivity profile = openFromMine(main, R.id.clUserInfo);
        // The profile shows the mobile masked as 138****1234 once it has loaded.
        waitFor(() -> "138****1234".equals(((TextView) profile.findViewById(R.id.tvMobile)).getText().toString()));
        // An empty email shows the no-fill text.
        assertEquals(profile.getString(R.string.text_no_fill), rightText(profile, R.id.itemEmail));

        // A new photo from the camera, once the camera is allowed, is uploaded as the avatar.
        click(profile, R.id.ivHeader);
        // Taking a photo needs the requested permissions; once they are granted and the result is
        // delivered, the photo is uploaded.
        clickInDialog(profile, R.id.tvTakePhoto);
        ShadowActivity.PermissionsRequest request = shadowOf(profile).getLastRequestedPermission();
        shadowOf(profile.getApplication()).grantPermissions(request.requestedPermissions);
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // Polls the avatar store until it holds data; a RuntimeException while nothing is stored
        // counts as not yet.
        waitFor(() -> {
            try {
                return new AvatarRepository().getAvatar().blockingFirst().getOriginData().length > 0;
            } catch (RuntimeException e) {
                return false;
            }
        });

        click(profile, R.id.tvModify);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(profile) instanceof BaseInfoModifyFragment);
        View edit = top(profile).getView();
        // The edit form is ready once the province list is loaded and the mobile is shown.
        waitFor(() -> Warehouse.INSTANCE.getProvinceList() != null
                && "138****1234".equals(((TextView) edit.findViewById(R.id.tvMobile)).getText().toString()));
        click(edit, R.id.itemLocation);
        confirmPicker();
        // The location picked is read back, to compare after saving.
        String location = rightText(edit, R.id.itemLocation);
        click(edit, R.id.itemWordYear);
        confirmPicker();
        click(edit, R.id.itemGoodField);
        confirmPicker();
        // Fills the free-text fields with the values checked after reopening.
        type(profile, R.id.etServiceInstitution, "示例财富");
        type(profile, R.id.etEmail, "adviser@wealth.example");
        type(profile, R.id.etProfessionalProfile, "十年固收经验");
        click(profile, R.id.tvCommit);
        // Saving finishes the profile screen.
        waitFor(profile::isFinishing);

        // Reopening the profile shows what was saved, including one year of work and the chosen
        // field.
        CommonActivity shown = openFromMine(main, R.id.clUserInfo);
        waitFor(() -> "adviser@wealth.example".equals(rightText(shown, R.id.itemEmail)));
        assertEquals(location, rightText(shown, R.id.itemLocation));
        assertEquals(shown.getString(R.string.text_x_year, 1), rightText(shown, R.id.itemWordYear));
        assertEquals("银行", rightText(shown, R.id.itemGoodField));
        assertEquals("示例财富", rightText(shown, R.id.itemServiceInstitution));
        assertEquals("十年固收经验", rightText(shown, R.id.itemProfessionalProfile));
    }

    // ------------------------------------------------------------------ helpers

    /** Advances the test clock a second at a time, the main looper delivering each tick, until the view shows text. */
    private static void tickUntil(TestScheduler clock, TextView view, String text) {
        // Each poll advances the clock one second and idles the main looper only while the text
        // differs, so the clock stops at the first match.
        waitFor(() -> {
            if (!text.contentEquals(view.getText())) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(getMainLooper()).idle();
            }
            return text.contentEquals(view.getText());
        });
    }

    static void openMine(MainActivity main) {
        main.findViewById(R.id.tabMine).performClick();
        // Read once at the start, since a guest has no mobile to wait for.
        boolean loggedIn = UserMgt.Companion.getInstance().isLogin();
        TextView mobile = main.findViewById(R.id.tvMobile);
        // For a logged-in user, the tab is ready once the mobile text has loaded.
        waitFor(() -> !loggedIn || mobile.getText().length() > 0);
    }

    /** Opens an entry of the Mine tab and the screen it starts. */
    static CommonActivity openFromMine(MainActivity main, int entry) {
        openMine(main);
        // Looked up inside flMine, so the entry comes from the Mine tab.
        click(main.findViewById(R.id.flMine), entry);
        return openStarted(main);
    }

    static String rightText(Activity activity, int item) {
        return rightText(activity.getWindow().getDecorView(), item);
    }

    static String rightText(View root, int item) {
        // ItemLayout rows hold their value in the child tvRight.
        return ((TextView) root.findViewById(item).findViewById(R.id.tvRight)).getText().toString();
    }

}
