package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevik.android.refresh.simple.SimpleRefreshView;
import com.evdevik.android.router.Router;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddRequest;
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest;
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.domain.repository.AddressAddRepository;
import com.pelnorex.wealth.prowealth.domain.repository.AppointmentRepository;
import com.pelnorex.wealth.prowealth.domain.repository.MakeCompactRepository;
import com.pelnorex.wealth.prowealth.domain.repository.MakeOrderRepository;
import com.pelnorex.wealth.prowealth.domain.repository.VerifyRepository;
import com.pelnorex.wealth.prowealth.fragment.TradeOrderDetailProfitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21–38, 48, 49: workbench, orders, contracts, addresses, earnings, customers, brokerage accounts. */
public class WorkbenchJobsTest extends AppTestBase {

    @Test
    public void workbenchShowsTheAdvisersFiguresAndOpensEveryShortcut() {
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        TextView brokerage = main.findViewById(R.id.tvTotalBrokerageValue);
        waitFor(() -> main.getString(R.string.text_no_data).contentEquals(brokerage.getText()));
        main.findViewById(R.id.clTotalTrade).performClick();
        assertEquals("LoginFragment", shadowOf(main).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));

        verifiedAdviser();
        trade("XT0001", "王芳", 1000000, 303);
        book("XT0002", "赵伟", 1000000);
        backend.advanceOrder(book("XT0003", "赵伟", 1200000));
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabWorkbench).performClick();
        waitFor(() -> "1.20".contentEquals(brokerage.getText()));
        assertEquals("100", text(main, R.id.tvTotalTradeValue));
        assertEquals("0", text(main, R.id.tvMyClientValue));
        assertEquals("1", text(main, R.id.tvCountOrdering));
        assertEquals("1", text(main, R.id.tvCountStayOrder));
        assertEquals(View.GONE, main.findViewById(R.id.tvCountChecking).getVisibility());

        int[] views = {R.id.clUserInfo, R.id.clTotalBrokerage, R.id.clTotalTrade, R.id.clMyClient, R.id.tvMyCompact,
            R.id.tvApplyCompact, R.id.tvCollectProduct, R.id.tvAllOrder, R.id.tvOrdering, R.id.tvStayOrder,
            R.id.tvChecking, R.id.tvBuyCompleted, R.id.tvStayBrokerage, R.id.tvBrokerageCompleted, R.id.tvOrderFailure};
        String[] routes = {"BaseInfo", "TotalBrokerage", "TotalTrade", "MyCustomer", "CompactList", "CompactApplyList",
            "FavoriteList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList",
            "OrderList"};
        String[] states = {null, null, null, null, null, null, null, "", "101", "201", "202", "205", "301", "303", "fail"};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(routes[i], started.getStringExtra(Router.ROUTER_ROUTE));
            assertEquals(states[i], started.getStringExtra("orderState"));
        }
    }

    @Test
    public void orderListPagesAndFiltersByStatusThroughTheTypeDialog() {
        verifiedAdviser();
        for (int i = 0; i < 10; i++) {
            book("XT0001", "客户" + i, 1000000);
        }
        String waiting = book("XT0002", "赵伟", 1100000);
        backend.advanceOrder(waiting);
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.tvAllOrder).performClick();
        CommonActivity list = openStarted(main);
        RecyclerView rows = refreshList(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        ((SimpleRefreshView) list.findViewById(R.id.refreshView)).requestLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        list.findViewById(R.id.llTitle).performClick();
        idle();
        RecyclerView types = dialogView(list).findViewById(R.id.recyclerView);
        row(types, 2).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(list.getString(R.string.text_stay_order), text(list, R.id.tvTitle));
        View order = row(rows, 0);
        assertEquals("赵伟", ((TextView) order.findViewById(R.id.tvConsumerName)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.tvMakeOrder).getVisibility());
    }

    @Test
    public void orderDetailShowsItsHistoryAndABookedOrderCanBeCancelled() {
        verifiedAdviser();
        book("XT0001", "王芳", 1000000);
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.tvOrdering).performClick();
        CommonActivity list = openStarted(main);
        RecyclerView rows = refreshList(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).performClick();
        CommonActivity detail = openStarted(list);
        waitFor(() -> text(detail, R.id.tvInfo).contains("王芳"));
        RecyclerView history = detail.findViewById(R.id.recyclerView);
        assertEquals(1, history.getAdapter().getItemCount());
        detail.findViewById(R.id.flOrderFlow).performClick();
        assertEquals(View.GONE, history.getVisibility());

        detail.findViewById(R.id.btnOrderCancel).performClick();
        idle();
        dialogView(detail).findViewById(R.id.tvOK).performClick();
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.btnOrderCancel).getVisibility());
        assertEquals("已取消", ((TextView) row(history, 0).findViewById(com.mirovel.prolinkwealth.R.id.tvState)).getText().toString());
        // The list hears of it and drops the order from the bookings.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void submittingAnOrderTakesFourPhotosAndExtrasChecksTheAmountAndUploads() {
        verifiedAdviser();
        String orderNo = book("XT0001", "王芳", 1000000);
        backend.advanceOrder(orderNo);
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.tvStayOrder).performClick();
        CommonActivity list = openStarted(main);
        RecyclerView rows = refreshList(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.tvMakeOrder).performClick();
        CommonActivity form = openStarted(list);
        TextView amount = form.findViewById(R.id.etAmount);
        waitFor(() -> amount.getHint() != null && amount.getHint().length() > 0);

        RecyclerView photos = form.findViewById(R.id.recyclerView);
        for (int i = 0; i < 4; i++) {
            row(photos, i).performClick();
            pickPhoto(form);
        }
        form.findViewById(R.id.tvAddMore).performClick();
        pickPhoto(form);
        form.findViewById(R.id.tvAddMore).performClick();
        pickPhoto(form);
        assertEquals(6, photos.getAdapter().getItemCount());
        row(photos, 5).findViewById(R.id.ivClose).performClick();
        idle();
        dialogView(form).findViewById(R.id.tvOK).performClick();
        assertEquals(5, photos.getAdapter().getItemCount());
        View commit = form.findViewById(R.id.btnCommit);
        assertTrue(!commit.isEnabled());

        amount.setText("95");
        commit.performClick();
        waitFor(() -> form.getString(R.string.tip_buy_min_amount, 100).equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("105");
        commit.performClick();
        waitFor(() -> form.getString(R.string.tip_buy_per_graded, 10).equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("120");
        commit.performClick();
        waitFor(form::isFinishing);
        CommonActivity detail = openStarted(form);
        RecyclerView history = detail.findViewById(R.id.recyclerView);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        assertEquals("报单审核中", ((TextView) row(history, 0).findViewById(com.mirovel.prolinkwealth.R.id.tvState)).getText().toString());
        assertTrue(text(detail, R.id.tvInfo).contains("120"));
        // Reported, it leaves the list of orders waiting for a report.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void contractsAreAppliedForWithANewAddressAndWithASavedOneChosenInTheList() {
        verifiedAdviser();
        String first = book("XT0001", "王芳", 1000000);
        backend.advanceOrder(first);
        backend.advanceOrder(book("XT0002", "赵伟", 1000000));
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.tvApplyCompact).performClick();
        CommonActivity list = openStarted(main);
        RecyclerView rows = refreshList(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // No saved address yet: a new one is entered with the area picker.
        row(rows, 0).findViewById(R.id.tvMakeCompact).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        CommonActivity edit = openStarted(list);
        ((TextView) edit.findViewById(R.id.etName)).setText("李明");
        ((TextView) edit.findViewById(R.id.etMobile)).setText("13900001111");
        ((TextView) edit.findViewById(R.id.etAddress)).setText("长安街1号");
        assertTrue(!edit.findViewById(R.id.btnCommit).isEnabled());
        edit.findViewById(R.id.layoutArea).performClick();
        confirmPicker();
        assertEquals("北京市市辖区东城区", text(edit, R.id.tvArea));
        edit.findViewById(R.id.btnCommit).performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.text_apply_contract_success), ShadowToast.getTextOfLatestToast());
        assertEquals("OrderDetails", shadowOf(edit).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // With saved addresses the default one is offered, and another can be chosen in the list.
        new AddressAddRepository().addAddress(new AddressAddRequest(UserMgt.Companion.getInstance().getUserId(), "周杰",
                "13900002222", 120000, 120100, 120101, "和平路2号", 0)).blockingFirst();
        row(rows, 0).findViewById(R.id.tvMakeCompact).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ActivityController<CommonActivity> commitScreen = openStartedController(list);
        CommonActivity commit = commitScreen.get();
        waitFor(() -> "李明".equals(text(commit, R.id.tvUserName)));
        commit.findViewById(R.id.clAddress).performClick();
        CommonActivity select = openStarted(commit);
        RecyclerView addresses = select.findViewById(R.id.recyclerView);
        waitFor(() -> addresses.getAdapter().getItemCount() == 2);
        row(addresses, 1).performClick();
        assertTrue(select.isFinishing());
        commitScreen.pause().resume();
        waitFor(() -> "周杰".equals(text(commit, R.id.tvUserName)));
        assertTrue(text(commit, R.id.tvAddress).contains("天津市市辖区和平区和平路2号"));
        commit.findViewById(R.id.btnCommit).performClick();
        waitFor(commit::isFinishing);
        assertEquals(first, shadowOf(commit).getNextStartedActivity().getStringExtra("orderNo"));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void contractListSortsByNameAndTimeAndTheDetailCopiesTheExpressNumber() {
        verifiedAdviser();
        int addressId = new AddressAddRepository().addAddress(new AddressAddRequest(UserMgt.Companion.getInstance().getUserId(),
                "李明", "13900001111", 110000, 110100, 110101, "长安街1号", 1)).blockingFirst().getResult().getId();
        String huaxin = book("XT0001", "王芳", 1000000);
        String zhongrong = book("XT0002", "赵伟", 1000000);
        for (String orderNo : new String[]{huaxin, zhongrong}) {
            backend.advanceOrder(orderNo);
            new MakeCompactRepository().makeCompact(new MakeCompactRequest(orderNo, addressId)).blockingFirst();
        }
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.tvMyCompact).performClick();
        CommonActivity list = openStarted(main);
        RecyclerView rows = refreshList(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("赵伟", consumer(rows, 0));
        list.findViewById(R.id.ivSort).performClick();
        idle();
        dialogView(list).findViewById(R.id.tvSortByName).performClick();
        waitFor(() -> "王芳".equals(consumer(rows, 0)));
        list.findViewById(R.id.ivSort).performClick();
        idle();
        dialogView(list).findViewById(R.id.tvSortByTime).performClick();
        waitFor(() -> "赵伟".equals(consumer(rows, 0)));

        row(rows, 1).performClick();
        CommonActivity detail = openStarted(list);
        waitFor(() -> "李明".equals(text(detail, R.id.tvUserName)));
        assertEquals(list.getString(R.string.text_receive_address_with_label, "北京市市辖区东城区长安街1号"), text(detail, R.id.tvAddress));
        detail.findViewById(R.id.tvCopy).performClick();
        assertEquals(detail.getString(R.string.text_no_express_info), ShadowToast.getTextOfLatestToast());

        backend.advanceContract(huaxin);
        row(rows, 1).performClick();
        CommonActivity sent = openStarted(list);
        waitFor(() -> sent.findViewById(R.id.tvCopy).isEnabled());
        RecyclerView flow = sent.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row(flow, 1).findViewById(R.id.ivCompleted).getVisibility());
        assertEquals(View.GONE, row(flow, 2).findViewById(R.id.ivCompleted).getVisibility());
        sent.findViewById(R.id.tvCopy).performClick();
        assertEquals(sent.getString(R.string.tip_has_copy), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) sent.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF" + huaxin.substring(4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void totalBrokerageSumsTheTickedRowsHidesAmountsAcrossRestartsAndSorts() {
        verifiedAdviser();
        trade("ZQ0001", "赵伟", 2000000, 303);
        trade("XT0001", "王芳", 1000000, 303);
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.clTotalBrokerage).performClick();
        CommonActivity screen = openStarted(main);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("5.20", text(row(rows, 0), R.id.tvTotalBrokerage));
        assertEquals("300", text(row(rows, 0), R.id.tvTotalTrade));
        row(rows, 1).findViewById(R.id.ivCheckState).performClick();
        assertEquals("4.00", text(row(rows, 0), R.id.tvTotalBrokerage));
        assertEquals("200", text(row(rows, 0), R.id.tvTotalTrade));
        row(rows, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("******", text(row(rows, 0), R.id.tvTotalBrokerage));

        main.findViewById(R.id.clTotalBrokerage).performClick();
        CommonActivity again = openStarted(main);
        RecyclerView rowsAgain = again.findViewById(R.id.recyclerView);
        waitFor(() -> rowsAgain.getAdapter().getItemCount() == 4);
        assertEquals("******", text(row(rowsAgain, 0), R.id.tvTotalTrade));
        row(rowsAgain, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("5.20", text(row(rowsAgain, 0), R.id.tvTotalBrokerage));
        assertEquals("华信·稳盈1号集合资金信托计划", text(row(rowsAgain, 1), com.mirovel.prolinkwealth.R.id.tvName));
        again.findViewById(R.id.ivSort).performClick();
        idle();
        dialogView(again).findViewById(R.id.tvSortByName).performClick();
        waitFor(() -> "鼎信债权投资基金1期".equals(text(row(rowsAgain, 1), com.mirovel.prolinkwealth.R.id.tvName)));
    }

    @Test
    public void totalTradeSumsTheTickedRowsAndOpensTheTradeWithItsProfitHistory() {
        verifiedAdviser();
        trade("ZQ0001", "赵伟", 2000000, 205);
        String huaxin = trade("XT0001", "王芳", 1000000, 301);
        backend.payout(huaxin);
        backend.payout(huaxin);
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(R.id.clTotalTrade).performClick();
        CommonActivity screen = openStarted(main);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        View header = row(rows, 0);
        assertEquals("300", text(header, R.id.tvTotalTrade));
        assertEquals("3.60", text(header, R.id.tvRealTotalProfit));
        assertEquals("31.40", text(header, R.id.tvPlanTotalProfit));
        row(rows, 2).findViewById(R.id.ivCheckState).performClick();
        assertEquals("100", text(row(rows, 0), R.id.tvTotalTrade));
        assertEquals("14.40", text(row(rows, 0), R.id.tvPlanTotalProfit));
        row(rows, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("******", text(row(rows, 0), R.id.tvRealTotalProfit));

        main.findViewById(R.id.clTotalTrade).performClick();
        CommonActivity again = openStarted(main);
        RecyclerView rowsAgain = again.findViewById(R.id.recyclerView);
        waitFor(() -> rowsAgain.getAdapter().getItemCount() == 4);
        assertEquals("******", text(row(rowsAgain, 0), R.id.tvTotalTrade));
        again.findViewById(R.id.ivSort).performClick();
        idle();
        dialogView(again).findViewById(R.id.tvSortByName).performClick();
        waitFor(() -> "鼎信债权投资基金1期".equals(text(row(rowsAgain, 1), R.id.tvName)));

        row(rowsAgain, 2).performClick();
        CommonActivity detail = openStarted(again);
        waitFor(() -> profitPage(detail) != null && profitPage(detail).getView() != null);
        View profit = profitPage(detail).getView();
        RecyclerView payouts = profit.findViewById(R.id.recyclerView);
        waitFor(() -> payouts.getAdapter() != null && payouts.getAdapter().getItemCount() == 2);
        assertEquals("100", text(profit, R.id.tvDealAmount));
        assertEquals("3.60", text(profit, R.id.tvRealProfit));
        assertEquals("14.40", text(profit, R.id.tvPlanProfit));
        assertEquals(detail.getString(R.string.text_dividend_x_num, 2), text(profit.findViewById(R.id.profitReview), R.id.tvCount));
        assertEquals(detail.getString(R.string.text_dividend_amount_x_wan, "1.80"),
                text(row(payouts, 1), com.mirovel.prolinkwealth.R.id.tvState));
    }

    // ---------------------------------------------------------------- helpers

    private static Fragment profitPage(CommonActivity detail) {
        for (Fragment page : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof TradeOrderDetailProfitFragment) {
                return page;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String consumer(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tvConsumerName)).getText().toString();
    }

    /** Confirms the picker dialog with its current choice. */
    private static void confirmPicker() {
        String ok = RuntimeEnvironment.getApplication().getString(R.string.btn_ok);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok).performClick();
    }

    private static View findText(View view, String text) {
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

    private static ActivityController<CommonActivity> openStartedController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup();
    }

    /** Picks a picture from the gallery in the photo-source dialog the screen shows. */
    private static void pickPhoto(CommonActivity activity) {
        idle();
        dialogView(activity).findViewById(R.id.tvPickPhoto).performClick();
        idle();
    }

    private static RecyclerView refreshList(CommonActivity activity) {
        return ((SimpleRefreshView) waitForView(activity, R.id.refreshView)).getTargetView();
    }

    /** Registers MOBILE and verifies it as a planner through the app's repositories (the backend passes it at once). */
    private void verifiedAdviser() {
        register(MOBILE);
        new VerifyRepository().verify("李明", "110101199001011234", photo()).blockingFirst();
    }

    /** Books the product for a customer through the app's repository; returns the new order number. */
    private String book(String productNo, String customer, long amount) {
        new AppointmentRepository().appoint(new AppointmentRequest(productNo, customer, "2030-01-01", amount), null)
                .blockingFirst();
        return backend.lastOrderNo(MOBILE);
    }

    /** Books, has the back office approve it, reports it through the app and advances it to the status. */
    private String trade(String productNo, String customer, long amount, int status) {
        String orderNo = book(productNo, customer, amount);
        backend.advanceOrder(orderNo);
        String photo = photo();
        new MakeOrderRepository().makeOrder(orderNo, amount, "", photo, photo, photo,
                Collections.singletonList(photo), null).blockingFirst();
        while (backend.advanceOrder(orderNo) < status) {
            // the back office's next step
        }
        return orderNo;
    }

    private static String photo() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View waitForView(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The row at the position, with the list laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the dialog the screen shows last. */
    private static View dialogView(CommonActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                return fragments.get(i).getView();
            }
        }
        throw new AssertionError("no dialog");
    }
}
