/*
 * Drives planner verification, the framed camera, the message centre and the WeChat callback entry
 * through real activities under Robolectric, and reads each result from views, toasts, started
 * intents, broadcasts and logs. Screens are not launched by themselves: each started intent is
 * taken from a shadow and built by hand, so every step that opens a screen is followed by that
 * lookup. Work done outside the app, such as an approval, goes through the shared backend field.
 * Screens show such changes only after a tab switch, or after a pause and resume.
 */
package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevik.android.refresh.simple.SimpleRefreshView;
import com.evdevik.android.router.Router;
import com.mirovel.prolinkweakth.wxpai.WXEntryActivity;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest;
import com.pelnorex.wealth.prowealth.domain.repository.AppointmentRepository;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.pelnorex.wealth.prowealth.AccountJobsTest.openFromMine;
import static com.pelnorex.wealth.prowealth.AccountJobsTest.openMine;
import static com.pelnorex.wealth.prowealth.AccountJobsTest.rightText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Planner verification with its photo and OCR screens, the message centre and the WeChat entry. */
public class VerificationMessageJobsTest extends AppTestBase {

    @Test
    public void theIdIsTypedAfterTheOcrFailsTheCardComesFromTheAlbumAndMineShowsVerified() {
        register(MOBILE);
        MainActivity main = startMain();
        CommonActivity verify = openFromMine(main, R.id.itemPlannerVerify);
        View mine = main.findViewById(R.id.flMine);
        TextView commit = verify.findViewById(R.id.tvCommit);

        // The ID card scan: the camera screen returns its photo, recognition fails, the field stays open for typing.
        click(verify, R.id.ivCamera);
        // Other activities may be started for result before the camera, so the loop drains the
        // queue until it reaches the OCR camera intent. If none is queued, the next lookup returns
        // null and the loop throws.
        Intent scan = shadowOf(verify).getNextStartedActivityForResult().intent;
        while (!scan.getComponent().getClassName().endsWith("CameraActivity")) {
            scan = shadowOf(verify).getNextStartedActivityForResult().intent;
        }
        // The camera screen finishes during setup. Its result code is handed back with null data,
        // and that null data is what makes recognition fail.
        Activity camera = Robolectric.buildActivity(com.baidu.ocr.ui.camera.CameraActivity.class, scan).setup().get();
        assertTrue(camera.isFinishing());
        shadowOf(verify).receiveResult(scan, shadowOf(camera).getResultCode(), null);
        // Polls until the latest toast is the recognition failure message. The null check covers
        // the time before any toast exists.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("recognition"));
        EditText id = verify.findViewById(R.id.etIdNumber);
        assertTrue(id.isEnabled());
        type(verify, R.id.etName, "张三");
        type(verify, R.id.etIdNumber, "110101199001011234");
        // The field shows the 18 typed digits in groups of 6, 4, 4 and 4, separated by spaces.
        assertEquals("110101 1990 0101 1234", id.getText().toString());
        // Name and number are not enough: the button stays disabled until a card photo is present.
        assertFalse(commit.isEnabled());

        click(verify, R.id.flShotCard);
        clickInDialog(verify, R.id.tvPickPhoto);
        // Picking from the album finishes later than the click, so the test waits until the image
        // view holds a drawable before expecting the button to be enabled.
        waitFor(() -> ((ImageView) verify.findViewById(R.id.ivShotCard)).getDrawable() != null);
        assertTrue(commit.isEnabled());
        commit.performClick();
        // Submitting shows a confirmation dialog fragment, and only its confirm tap closes the
        // form.
        waitFor(() -> dialogShown(verify));
        clickInDialog(verify, R.id.tvConfirm);
        assertTrue(verify.isFinishing());

        // Back on Mine, the entry shows the review and ignores taps until the back office approves.
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabMine).performClick();
        waitFor(() -> main.getString(R.string.text_check_ing).equals(rightText(mine, R.id.itemPlannerVerify)));
        // Earlier started intents are cleared so that the null check below covers this tap alone.
        shadowOf(main).clearNextStartedActivities();
        click(mine, R.id.itemPlannerVerify);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The approval happens outside the app, so the Mine tab has to be reloaded again before it
        // shows.
        backend.approveVerification(MOBILE);

        // Then the profile shows the verification done and the entry only says so.
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabMine).performClick();
        waitFor(() -> main.getString(R.string.text_verified).equals(rightText(mine, R.id.itemPlannerVerify)));
        assertEquals(main.getString(R.string.text_verified), ((TextView) mine.findViewById(R.id.tvUnVerify)).getText().toString());
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tvName)).getText().toString());
        click(mine, R.id.itemPlannerVerify);
        // Once the planner is verified, tapping the entry shows a toast instead of opening the
        // form.
        assertEquals(main.getString(R.string.text_tips26), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFramedCameraFailsWithoutACameraThenReturnsItsPhotoToTheVerificationForm() {
        register(MOBILE);
        MainActivity main = startMain();
        openMine(main);
        click(main.findViewById(R.id.flMine), R.id.itemPlannerVerify);
        // The controller is kept so that the form can be paused and resumed after the camera
        // returns.
        ActivityController<CommonActivity> form = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CommonActivity verify = form.get();
        type(verify, R.id.etName, "张三");
        type(verify, R.id.etIdNumber, "110101199001011234");

        click(verify, R.id.flShotCard);
        clickInDialog(verify, R.id.tvTakePhoto);
        // The camera route is started on the application rather than on the form, so its intent is
        // looked up on the application shadow. Other intents are skipped until the route extra
        // names the framed camera.
        Intent intent = shadowOf(verify.getApplication()).getNextStartedActivity();
        while (!"RectCamera".equals(intent.getStringExtra(Router.ROUTER_ROUTE))) {
            intent = shadowOf(verify.getApplication()).getNextStartedActivity();
        }
        CommonActivity camera = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        // No surface yet, so no camera: the capture fails and the screen stays.
        click(camera, R.id.btn_capture);
        assertFalse(camera.isFinishing());

        // The host creates the preview surface: the camera opens and the capture returns a file.
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.surface_view)).getChildAt(0);
        hostSurface(surface, true);
        click(camera, R.id.btn_capture);
        assertTrue(camera.isFinishing());
        // capturePath is a static field shared by the camera screen and the form. After a
        // successful capture it names a file that exists.
        assertTrue(new File(ProWealthApplication.capturePath).isFile());
        // Destroying the surface lets the camera callbacks release the camera before the form
        // resumes.
        hostSurface(surface, false);

        // Resuming the form consumes the capture: it resets the static path to an empty string and
        // enables submit.
        form.pause().resume();
        assertEquals("", ProWealthApplication.capturePath);
        assertTrue(verify.findViewById(R.id.tvCommit).isEnabled());
    }

    @Test
    public void theMessageCentreListsMarksReadAndShowsOneMessageWithTheUnreadCount() {
        register(MOBILE);
        // bookAnOrder also verifies the planner, so the unread count below includes the
        // verification message and the booking message.
        bookAnOrder();
        MainActivity main = startMain();
        openMine(main);
        View mine = main.findViewById(R.id.flMine);
        // The notice dot appears only after the unread count has loaded.
        waitFor(() -> mine.findViewById(R.id.ivNotice).getVisibility() == View.VISIBLE);
        // Welcome, three notices, the verification and the booking.
        assertEquals(6, lastUnreadCount(main));

        click(mine, R.id.ivMessage);
        ActivityController<CommonActivity> centreScreen = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CommonActivity centre = centreScreen.get();
        // The order dot on the centre marks the unread booking message.
        waitFor(() -> centre.findViewById(R.id.ivOrderMessageDot).getVisibility() == View.VISIBLE);

        click(centre, R.id.clOrderMessage);
        CommonActivity orders = openStarted(centre);
        RecyclerView list = rows(orders);
        waitFor(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.tvTitle);
        // An enabled title marks an unread message. Read-all disables it, and this is polled
        // because the request completes after the click.
        assertTrue(title.getText().toString().startsWith("订单"));
        assertTrue(title.isEnabled());
        click(orders, R.id.tvReadAll);
        waitFor(() -> !((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).isEnabled());

        click(centre, R.id.clSystemMessage);
        CommonActivity system = openStarted(centre);
        // The system list has no read-all button, so its messages become read only when opened.
        assertEquals(View.GONE, system.findViewById(R.id.tvReadAll).getVisibility());
        RecyclerView systemList = rows(system);
        waitFor(() -> systemList.getChildCount() == 2);
        // The welcome message is in row 1, as the detail title checked below confirms.
        systemList.getChildAt(1).performClick();
        CommonActivity details = openStarted(system);
        TextView messageTitle = details.findViewById(R.id.tvMessageTitle);
        waitFor(() -> "欢迎加入".equals(messageTitle.getText().toString()));
        assertTrue(((TextView) details.findViewById(R.id.tvContent)).getText().toString().startsWith("注册成功"));

        // The order read all at once and the welcome read: the centre counts again on resume.
        centreScreen.pause().resume();
        // Six unread, minus the one order message and the welcome, leaves 4. lastUnreadCount idles
        // first, so the broadcast sent on resume is counted.
        waitFor(() -> lastUnreadCount(main) == 4);
    }

    @Test
    public void theWeChatEntryHandsTheAnswerItIsStartedWithToOnRespAndCloses() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle answer = new Bundle();
        // The SDK writes a default SendMessageToWX response into the bundle, and the entry must
        // pass that response to onResp.
        new SendMessageToWX.Resp().toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        // WeChat starts <the app's package>.wxapi.WXEntryActivity, the SDK's default entry.
        assertTrue(MMessageActV2.send(app, args));
        // send starts an activity in the target package, which the shadow records.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pelnorex.wealth.prowealth.wxapi.WXEntryActivity", fromWeChat.getComponent().getClassName());
        // The started class resolves to an activity alias whose target is WXEntryActivity in
        // another package. This test fails if the manifest loses that alias.
        String target = app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity;
        assertEquals(WXEntryActivity.class.getName(), target);

        // The target is loaded by name because the started class exists only as the alias.
        Activity entry = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), fromWeChat).setup().get();
        // Passes when any log under the entry's tag contains onResp.
        assertTrue(ShadowLog.getLogsForTag("WXEntryActivity").stream().anyMatch(log -> log.msg.contains("onResp")));
        assertTrue(entry.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Verifies the registered planner and books an order for a client, through the app's repositories. */
    private void bookAnOrder() {
        verify();
        // blockingFirst waits for the repository's first emission, so the booking exists before
        // the test goes on. The verification above must come first because the booking is made as
        // the verified planner.
        new AppointmentRepository().appoint(new AppointmentRequest("XT0001", "李四", "2030-01-15", 1000000), null)
                .blockingFirst();
    }

    /** What the host does with a preview surface: creates it (the camera opens) or destroys it (it is released). */
    private static void hostSurface(SurfaceView surface, boolean created) {
        SurfaceHolder holder = surface.getHolder();
        // Robolectric's fake holder records every registered callback. Each callback gets the
        // created or destroyed call with the real holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    /** The count in the last unread-count broadcast the app sent. */
    private static int lastUnreadCount(Activity activity) {
        // Idling runs queued work, so a broadcast that was just sent is already recorded.
        idle();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Broadcasts are scanned newest first, so only the last count counts. -1 means no such
        // broadcast was sent, or the extra was missing.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("action_refresh_message_count".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("messageCount", -1);
            }
        }
        return -1;
    }

    private static RecyclerView rows(Activity activity) {
        // The refresh view may be inflated late, so the method waits for it before taking its
        // target list.
        waitFor(() -> activity.findViewById(R.id.refreshView) != null);
        RecyclerView list = ((SimpleRefreshView) activity.findViewById(R.id.refreshView)).getTargetView();
        assertNotNull(list);
        return list;
    }

    private static boolean dialogShown(CommonActivity activity) {
        idle();
        // Idling first lets a dialog that was just committed appear in the list. The method
        // returns true when any support DialogFragment is attached.
        return activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof android.support.v4.app.DialogFragment);
    }
}
