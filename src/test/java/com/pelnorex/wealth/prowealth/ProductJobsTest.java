/*
 * Exercises the product side of the app through its screens against the backend AppTestBase
 * starts: Home's entries, the Product tab's paged lists, product details with favourite, share,
 * hotline and booking, the contact picker, search and the favourites list. Rows are found by their
 * visible text: row walks the list for a direct child whose shown text contains the name, and
 * clickRow taps it, which ContentJobsTest also uses. Product details are reached as a user does,
 * by tapping a row in the Product tab and building a CommonActivity from the intent that tap
 * started. Verification state changes through AppTestBase's helpers and the backend's approval,
 * and the app sees a change only after it reads the profile again.
 */
package com.pelnorex.wealth.prowealth;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevik.android.refresh.simple.SimpleRefreshView;
import com.evdevik.android.router.Router;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.bean.CustomerAddRequest;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.domain.repository.CustomerEditRepository;
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog;
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmDialog;
import com.pelnorex.wealth.prowealth.fragment.dialog.ShareDialog;
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;
import java.util.function.Supplier;

import static com.pelnorex.wealth.prowealth.AccountJobsTest.rightText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, products, details, booking, contacts, search and favourites, on a tall screen so lists lay out whole. */
@Config(qualifiers = "w360dp-h2400dp")
public class ProductJobsTest extends AppTestBase {

        @Test
    public void homeShowsItsBlocksAndItsEntriesOpenTheirJobs() {
        register(MOBILE);
        MainActivity main = startMain();
        waitFor(() -> main.findViewById(R.id.refreshView) != null);
        RecyclerView list = ((SimpleRefreshView) main.findViewById(R.id.refreshView)).getTargetView();
        // Waits for the news block's heading to be bound, then takes one snapshot of the list,
        // which the asserts print when they fail.
        waitFor(() -> shown(list).contains("热门资讯"));
        String home = shown(list);
        assertTrue(home, home.contains("【新品】  华信·稳盈1号开放预约"));
        assertTrue(home, home.contains("华信·稳盈1号集合资金信托计划"));
        ViewPager banner = main.findViewById(R.id.bannerViewPager);
        // More than one banner page, so the pager is not a single static image.
        assertTrue(banner.getAdapter().getCount() > 1);

        // The first banner opens the product's H5 page, while the product row opens the native
        // ProductDetails route keyed by productNo.
        banner.getChildAt(0).performClick();
        assertEquals("https://h5.app-site.example/product/trust/XT0001", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        clickRow(list, "华信·稳盈1号集合资金信托计划");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("ProductDetails", details.getStringExtra(Router.ROUTER_ROUTE));
        assertEquals("XT0001", details.getStringExtra("productNo"));

        // The fund shortcut switches to the Product tab and selects pager page index 2.
        main.findViewById(R.id.tvZhaiquanJijin).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.flProduct).getVisibility());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPage)).getCurrentItem());

        main.findViewById(R.id.tabHome).performClick();
        // The news heading row moves to the Find tab.
        clickRow(list, "热门资讯");
        assertEquals(View.VISIBLE, main.findViewById(R.id.flFind).getVisibility());
    }

    @Test
    public void productTabPagesAndShowsBrokerageOnlyToAVerifiedUser() {
        register(MOBILE);
        MainActivity main = startMain();
        main.findViewById(R.id.tabProduct).performClick();
        SimpleRefreshView refresh = productPage(main);
        RecyclerView list = refresh.getTargetView();
        // Ten trusts and the risk tip, then the last two on load-more.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(refresh.isLoadMoreEnabled());
        // Idling binds the rows before the first row's brokerage is read; an unverified user sees
        // the verify prompt in its place.
        idle();
        assertEquals(main.getString(R.string.text_verify_to_see), brokerage(list));
        refresh.requestLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertFalse(refresh.isLoadMoreEnabled());

        // verify submits, approves and rereads the profile; a refresh reloads page one, the count
        // is back at 11, and the column then holds a percentage such as 1.5%, which the pattern of
        // digits and dots followed by % accepts.
        verify();
        refresh.requestRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        idle();
        assertTrue(brokerage(list), brokerage(list).matches("[0-9.]+%"));
    }

    /** The brokerage column of the first product row. */
    private static String brokerage(RecyclerView list) {
        // The tall screen lays out every row, so child 0 is the first product row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvReturn)).getText().toString();
    }

    @Test
    public void productDetailsFavouriteShareHotlineAndBookNow() {
        register(MOBILE);
        MainActivity main = startMain();
        CommonActivity details = favourite(main, "华信·稳盈1号集合资金信托计划");
        // favourite left the icon selected; a second tap removes the favourite and shows
        // text_tips10.
        assertEquals(R.drawable.pro_icon_collect_select, shadowOf(((ImageView) details.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId());
        details.findViewById(R.id.ivFavorite).performClick();
        waitFor(() -> details.getString(R.string.text_tips10).equals(ShadowToast.getTextOfLatestToast()));

        // Share: copy link, then WeChat and QQ through their SDKs (neither app is on this host).
        for (int target : new int[]{R.id.tvLink, R.id.tvWechat, R.id.tvQQ}) {
            // Each share target closes the dialog, so every pass opens it again and checks it is
            // gone afterwards.
            details.findViewById(R.id.ivShare).performClick();
            waitFor(() -> dialog(details, ShareDialog.class) != null);
            dialog(details, ShareDialog.class).requireView().findViewById(target).performClick();
            idle();
            assertNull(dialog(details, ShareDialog.class));
        }
        // The copied link is the product's H5 address with the current access token, the same form
        // the H5 bridge opens.
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.app-site.example/product/trust/XT0001?token=" + UserMgt.Companion.getInstance().getAccessToken(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Hotline: confirm, then the call goes out.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        details.findViewById(R.id.ivCallPhone).performClick();
        idle();
        dialog(details, SimpleAlertDialog.class).requireView().findViewById(R.id.tvOK).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + details.getString(R.string.text_server_line_number), call.getDataString());

        // Not verified: booking asks for verification first.
        details.findViewById(R.id.tvBookNow).performClick();
        idle();
        // The prompt is text_tips8, and its OK button routes to PlannerVerify.
        AlertDialog ask = dialog(details, AlertDialog.class);
        assertEquals(details.getString(R.string.text_tips8), ((TextView) ask.requireView().findViewById(R.id.tvContent)).getText().toString());
        ask.requireView().findViewById(R.id.tvOK).performClick();
        assertEquals("PlannerVerify", shadowOf(details).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));

        // Under review: booking says so and opens nothing; once the back office approves, it opens.
        submitVerification();
        details.findViewById(R.id.tvBookNow).performClick();
        waitFor(() -> dialog(details, ConfirmDialog.class) != null);
        View underReview = dialog(details, ConfirmDialog.class).requireView();
        assertEquals(details.getString(R.string.tip_now_auth_ing), ((TextView) underReview.findViewById(R.id.tvContent)).getText().toString());
        underReview.findViewById(R.id.tvConfirm).performClick();
        idle();
        // No tvCommitNow means the booking form was not opened.
        assertNull(details.findViewById(R.id.tvCommitNow));
        backend.approveVerification(MOBILE);
        // The app learns of the approval when Mine reads the profile again.
        main.findViewById(R.id.tabMine).performClick();
        // Waits until Mine's planner verification row reads text_verified, which happens only
        // after the profile is read again.
        waitFor(() -> main.getString(R.string.text_verified).equals(rightText(main.findViewById(R.id.flMine), R.id.itemPlannerVerify)));
        details.findViewById(R.id.tvBookNow).performClick();
        idle();
        assertNotNull(details.findViewById(R.id.tvCommitNow));
    }

    @Test
    public void bookingTakesAClientFromContactsAndChecksTheAmount() {
        register(MOBILE);
        // Three clients are added through the repository before verification so the contact picker
        // has data.
        for (String name : new String[]{"王芳", "李雷", "李娜"}) {
            new CustomerEditRepository().addCustomer(new CustomerAddRequest(name, "", "", "")).blockingFirst();
        }
        verify();
        MainActivity main = startMain();
        Intent open = productIntent(main, "华信·稳盈1号集合资金信托计划");
        // The controller is kept so the details screen can be paused and resumed, which is when it
        // takes up the contact picked.
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, open).setup();
        CommonActivity details = controller.get();
        details.findViewById(R.id.tvBookNow).performClick();
        idle();
        EditText amount = details.findViewById(R.id.etAmount);
        // The amount hint comes with the product's booking rules; waiting for it means they have
        // loaded.
        waitFor(() -> "100万起投，按10万递增".equals(String.valueOf(amount.getHint())));

        // Contacts: grouped by initial, searchable, a tap picks the client.
        details.findViewById(R.id.ivContacts).performClick();
        CommonActivity contacts = openStarted(details);
        RecyclerView people = contacts.findViewById(R.id.recyclerView);
        // Five items: two initial headers and three names, in the order asserted below.
        waitFor(() -> people.getAdapter().getItemCount() == 5);
        idle();
        assertEquals("L\n李娜\n李雷\nW\n王芳", shown(people));
        EditText search = contacts.findViewById(R.id.etSearch);
        search.setText("娜");
        // The search runs on the IME search action, and the match keeps its initial header.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("L\n李娜", shown(people));
        clickRow(people, "李娜");
        assertTrue(contacts.isFinishing());
        // The picked name reaches the details screen on resume; a further resume with no new pick
        // leaves it as it is.
        controller.pause().resume();
        assertEquals("李娜", ((EditText) details.findViewById(R.id.etInvestor)).getText().toString());
        // Back from elsewhere with no pick, the investor stays.
        controller.pause().resume();
        assertEquals("李娜", ((EditText) details.findViewById(R.id.etInvestor)).getText().toString());

        details.findViewById(R.id.tvDate).performClick();
        idle();
        // confirmPicker taps the picker's OK with its current date, so the date field is no longer
        // empty.
        confirmPicker();
        assertFalse(((TextView) details.findViewById(R.id.tvDate)).getText().toString().isEmpty());

        // A lone dot is not a number; the tap must pass without throwing.
        amount.setText(".");
        details.findViewById(R.id.tvCommitNow).performClick();
        // Amounts are in the hint's unit: 50 is below the minimum of 100; 105 is above it, but 105
        // − 100 = 5 is not a multiple of 10. Neither creates an order.
        amount.setText("50");
        details.findViewById(R.id.tvCommitNow).performClick();
        waitFor(() -> "投资金额不能低于100万".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("105");
        details.findViewById(R.id.tvCommitNow).performClick();
        waitFor(() -> "投资金额需按10万递增".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.lastOrderNo(MOBILE));

        // 120 = 100 + 2 × 10 passes both checks, so an order is created; OK then finishes details
        // and opens OrderList with orderState 101.
        amount.setText("120");
        details.findViewById(R.id.tvCommitNow).performClick();
        waitFor(() -> dialog(details, AlertDialog.class) != null);
        assertNotNull(backend.lastOrderNo(MOBILE));
        dialog(details, AlertDialog.class).requireView().findViewById(R.id.tvOK).performClick();
        assertTrue(details.isFinishing());
        Intent orders = shadowOf(details).getNextStartedActivity();
        assertEquals("OrderList", orders.getStringExtra(Router.ROUTER_ROUTE));
        assertEquals("101", orders.getStringExtra("orderState"));
    }

    @Test
    public void searchKeepsItsHistoryAndShowsResultsOrTheEmptyPage() {
        register(MOBILE);
        MainActivity main = startMain();
        waitFor(() -> main.findViewById(R.id.refreshView) != null);
        main.findViewById(R.id.tvSearch).performClick();
        CommonActivity page = openStarted(main);
        View history = page.findViewById(R.id.llHistory);
        // History stays hidden until something has been searched.
        assertEquals(View.GONE, history.getVisibility());
        waitFor(() -> shown(page.findViewById(R.id.tflHot)).contains("医疗"));

        // Tapping a hot tag runs that search and records the word in history.
        findText(page.findViewById(R.id.tflHot), "医疗").performClick();
        RecyclerView results = page.findViewById(R.id.recyclerView);
        waitFor(() -> shown(results).contains("启明医疗股权投资基金"));
        EditText search = page.findViewById(R.id.etSearch);
        search.setText("不存在的产品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no results the page shows its empty message and the feedback link.
        waitFor(() -> page.findViewById(R.id.tvFeedback) != null);
        assertEquals("没有找到相关产品\n意见反馈", shown(page.findViewById(R.id.flSearchResult)));
        // The latest search is listed first.
        assertEquals("不存在的产品\n医疗", shown(page.findViewById(R.id.tflHistory)));

        // Clearing asks for confirmation; after OK the history block is hidden again.
        page.findViewById(R.id.tvClearHistory).performClick();
        idle();
        dialog(page, SimpleAlertDialog.class).requireView().findViewById(R.id.tvOK).performClick();
        assertEquals(View.GONE, history.getVisibility());
        page.findViewById(R.id.tvFeedback).performClick();
        assertEquals("Feedback", shadowOf(page).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));
    }

    @Test
    public void favouritesListUnfavouritesOnLongPressAndOpensDetails() {
        register(MOBILE);
        MainActivity main = startMain();
        // The first details screen is finished before the second product is favourited.
        favourite(main, "华信·稳盈1号集合资金信托计划").finish();
        favourite(main, "中融·安鑫12号集合资金信托计划");

        Router.start().setContext(main).setRoute("CommonActivity", "FavoriteList").navigation();
        CommonActivity favourites = openStarted(main);
        waitFor(() -> favourites.findViewById(R.id.refreshView) != null);
        RecyclerView list = ((SimpleRefreshView) favourites.findViewById(R.id.refreshView)).getTargetView();
        waitFor(() -> shown(list).contains("华信·稳盈1号"));
        // The favourite added last is listed first.
        assertTrue(shown(list).indexOf("中融·安鑫12号") < shown(list).indexOf("华信·稳盈1号"));

        clickRow(list, "华信·稳盈1号集合资金信托计划");
        assertEquals("XT0001", shadowOf(favourites).getNextStartedActivity().getStringExtra("productNo"));
        // A long press asks to remove the favourite; after OK only that row disappears.
        row(list, "中融·安鑫12号集合资金信托计划").performLongClick();
        idle();
        dialog(favourites, SimpleAlertDialog.class).requireView().findViewById(R.id.tvOK).performClick();
        waitFor(() -> !shown(list).contains("中融·安鑫12号"));
        assertTrue(shown(list).contains("华信·稳盈1号"));
    }

    /** The list of the Product tab's current page; the pager's other pages load at the same time and may come first. */
    private static SimpleRefreshView productPage(MainActivity main) {
        Fragment products = main.getSupportFragmentManager().findFragmentById(R.id.flProduct);
        ViewPager pager = products.getView().findViewById(R.id.viewPage);
        Supplier<View> list = () -> {
            // A FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // the current page's fragment is found by that tag; it stays null until the page is
            // created.
            Fragment page = products.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + pager.getCurrentItem());
            return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.refreshView);
        };
        // Returns only once the current page's list exists, so callers never get the list of a
        // neighbouring page.
        waitFor(() -> list.get() != null);
        return (SimpleRefreshView) list.get();
    }

    /** Taps the product in the Product tab's first page, as the user does, and returns the intent that opens it. */
    private static Intent productIntent(MainActivity main, String name) {
        main.findViewById(R.id.tabProduct).performClick();
        RecyclerView list = productPage(main).getTargetView();
        waitFor(() -> shown(list).contains(name));
        clickRow(list, name);
        return shadowOf(main).getNextStartedActivity();
    }

    private static CommonActivity openProduct(MainActivity main, String name) {
        return Robolectric.buildActivity(CommonActivity.class, productIntent(main, name)).setup().get();
    }

    /** Opens the product's details and taps its favourite icon. */
    private static CommonActivity favourite(MainActivity main, String name) {
        CommonActivity details = openProduct(main, name);
        // The toast count is taken before the tap, so the wait sees a new toast even when its text
        // matches the last one.
        int toasts = ShadowToast.shownToastCount();
        details.findViewById(R.id.ivFavorite).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(details.getString(R.string.text_tips9), ShadowToast.getTextOfLatestToast());
        return details;
    }

    static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    private static View row(RecyclerView list, String text) {
        // Requiring the list as parent returns the whole row, not the inner TextView; shown counts
        // only visible text, so hidden views never match.
        return find(list, v -> v.getParent() == list && shown(v).contains(text));
    }

    private static View find(View view, Predicate<View> match) {
        // Depth-first, parent before children; the first match wins, and null means no view
        // matched.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
