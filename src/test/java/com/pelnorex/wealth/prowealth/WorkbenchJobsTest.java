/*
 * Drives the planner's workbench: its figures and shortcuts, order lists and details, order
 * reports, contract requests and lists, brokerage and trade sums, contract addresses, customers
 * and brokerage accounts. Test data is created directly through the app's repositories and the
 * shared backend, whose steps move orders and contracts forward. Each screen under test is opened
 * by turning the intent it was started with into a CommonActivity. The helpers at the end hold the
 * shared moves: reading texts and counts, laying a list out so every row is bound, finding the
 * last dialog fragment and tapping its buttons. Most checks poll with waitFor, because loads
 * finish after the click returns.
 */
package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdevik.android.refresh.simple.SimpleRefreshView;
import com.evdevik.android.router.Router;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.consts.Pages;
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddRequest;
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest;
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest;
import com.pelnorex.wealth.prowealth.domain.bean.UpdateUserInfoRequest;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.domain.repository.AddressAddRepository;
import com.pelnorex.wealth.prowealth.domain.repository.AppointmentRepository;
import com.pelnorex.wealth.prowealth.domain.repository.MakeCompactRepository;
import com.pelnorex.wealth.prowealth.domain.repository.MakeOrderRepository;
import com.pelnorex.wealth.prowealth.domain.repository.UpdateUserInfoRepository;
import com.pelnorex.wealth.prowealth.fragment.ProBaseFragment;
import com.pelnorex.wealth.prowealth.fragment.TradeOrderDetailProfitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Before anyone signs in, the brokerage figure shows the no-data text, and tapping a
        // figure routes to the login screen.
        waitFor(() -> main.getString(R.string.text_no_data).contentEquals(brokerage.getText()));
        main.findViewById(R.id.clTotalTrade).performClick();
        assertEquals("LoginFragment", shadowOf(main).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));

        verifiedAdviser();
        // The 3 set here is the number the intro text shows below.
        new UpdateUserInfoRepository().updateUserInfo(new UpdateUserInfoRequest(
                UserMgt.Companion.getInstance().getUserId(), null, null, 3, null, null, null, null)).blockingFirst();
        trade("XT0001", "王芳", 1000000, 303);
        book("XT0002", "赵伟", 1000000);
        backend.advanceOrder(book("XT0003", "赵伟", 1200000));
        // Switching tabs reloads the workbench with the data just created.
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabWorkbench).performClick();
        waitFor(() -> "1.20".contentEquals(brokerage.getText()));
        assertEquals("100", text(main, R.id.tvTotalTradeValue));
        assertEquals("0", text(main, R.id.tvMyClientValue));
        assertEquals("1", text(main, R.id.tvCountOrdering));
        assertEquals("1", text(main, R.id.tvCountStayOrder));
        assertEquals(View.GONE, main.findViewById(R.id.tvCountChecking).getVisibility());
        View workbench = main.findViewById(R.id.flWorkbench);
        assertEquals("李明", text(workbench, R.id.tvName));
        assertEquals(" | 从业3年", text(workbench, R.id.tvIntro));
        assertEquals(main.getString(R.string.text_yrz_management), text(workbench, R.id.tvState));

        // The three arrays run in parallel. For each shortcut they give the route it must open and
        // the orderState extra it must send, with null where no such extra is set.
        int[] views = {R.id.clUserInfo, R.id.clTotalBrokerage, R.id.clTotalTrade, R.id.clMyClient, R.id.tvMyCompact,
            R.id.tvApplyCompact, R.id.tvCollectProduct, R.id.tvAllOrder, R.id.tvOrdering, R.id.tvStayOrder,
            R.id.tvChecking, R.id.tvBuyCompleted, R.id.tvStayBrokerage, R.id.tvBrokerageCompleted, R.id.tvOrderFailure,
            R.id.tvMyOrder};
        String[] routes = {"BaseInfo", "TotalBrokerage", "TotalTrade", "MyCustomer", "CompactList", "CompactApplyList",
            "FavoriteList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList", "OrderList",
            "OrderList", "OrderList"};
        String[] states = {null, null, null, null, null, null, null, "", "101", "201", "202", "205", "301", "303", "fail", ""};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            // peek reads the intent without taking it, so openStarted can still build the screen
            // from it.
            assertEquals(states[i], shadowOf(main).peekNextStartedActivity().getStringExtra("orderState"));
            Fragment screen = openStarted(main).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // Each route opens a CommonActivity whose content-frame fragment class is named after
            // the route plus "Fragment".
            assertEquals(routes[i] + "Fragment", screen.getClass().getSimpleName());
        }
    }

    @Test
    public void orderListPagesAndFiltersByStatusThroughTheTypeDialog() {
        verifiedAdviser();
        // Ten bookings, plus one booking moved a step by the backend, give the eleven items of the
        // first load.
        for (int i = 0; i < 10; i++) {
            book("XT0001", "客户" + i, 1000000);
        }
        String waiting = book("XT0002", "赵伟", 1100000);
        backend.advanceOrder(waiting);
        CommonActivity list = fromWorkbench(R.id.tvAllOrder);
        RecyclerView rows = refreshList(list);
        waitFor(() -> count(rows) == 11);
        ((SimpleRefreshView) list.findViewById(R.id.refreshView)).requestLoadMore();
        // Only the load-more request, the line above, raises the count from 11 to 12, so this
        // checks the second page.
        waitFor(() -> count(rows) == 12);

        // The title opens the status dialog, and idling lets its fragment attach before dialogView
        // looks for it.
        list.findViewById(R.id.llTitle).performClick();
        idle();
        RecyclerView types = dialogView(list).findViewById(R.id.recyclerView);
        // Row 2 of the dialog filters to orders waiting for a report. The title, the advanced
        // order in row 0 and its report button confirm the filter.
        row(types, 2).performClick();
        waitFor(() -> count(rows) == 2);
        assertEquals(list.getString(R.string.text_stay_order), text(list, R.id.tvTitle));
        assertEquals("赵伟", consumer(rows, 0));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tvMakeOrder).getVisibility());

        // A status without orders shows the empty page alone; a tap where the rows were starts nothing.
        list.findViewById(R.id.llTitle).performClick();
        idle();
        // Row 7 selects a status that has no orders in this data.
        row((RecyclerView) dialogView(list).findViewById(R.id.recyclerView), 7).performClick();
        waitFor(() -> list.findViewById(R.id.tvMessage) != null);
        assertEquals(list.getString(R.string.text_no_order), shown(list.findViewById(R.id.id_magical_view)));
        // The window position of the empty view, shifted 100 and 60 pixels inward, is where rows
        // would be. Tapping there must start nothing.
        int[] at = new int[2];
        list.findViewById(R.id.id_magical_view).getLocationInWindow(at);
        tap(list, at[0] + 100, at[1] + 60);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void orderDetailShowsItsHistoryAndABookedOrderCanBeCancelled() {
        verifiedAdviser();
        book("XT0001", "王芳", 1000000);
        CommonActivity list = fromWorkbench(R.id.tvOrdering);
        RecyclerView rows = refreshList(list);
        waitFor(() -> count(rows) == 2);
        row(rows, 0).performClick();
        CommonActivity detail = openStarted(list);
        waitFor(() -> text(detail, R.id.tvInfo).contains("王芳"));
        RecyclerView history = detail.findViewById(R.id.recyclerView);
        // A fresh booking has one history entry, and tapping the flow header collapses the
        // history.
        assertEquals(1, count(history));
        detail.findViewById(R.id.flOrderFlow).performClick();
        assertEquals(View.GONE, history.getVisibility());

        detail.findViewById(R.id.btnOrderCancel).performClick();
        confirm(detail);
        // Cancelling adds a second entry. The history lists newest first, so the cancelled state
        // is in row 0, and the cancel button hides.
        waitFor(() -> count(history) == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.btnOrderCancel).getVisibility());
        assertEquals("已取消", text(row(history, 0), com.mirovel.prolinkwealth.R.id.tvState));
        // The list hears of it and drops the order from the bookings.
        waitFor(() -> count(rows) == 0);
    }

    @Test
    public void submittingAnOrderTakesFourPhotosAndExtrasChecksTheAmountAndUploads() {
        verifiedAdviser();
        String orderNo = book("XT0001", "王芳", 1000000);
        backend.advanceOrder(orderNo);
        CommonActivity list = fromWorkbench(R.id.tvStayOrder);
        RecyclerView rows = refreshList(list);
        waitFor(() -> count(rows) == 2);
        row(rows, 0).findViewById(R.id.tvMakeOrder).performClick();
        CommonActivity form = openStarted(list);
        TextView amount = form.findViewById(R.id.etAmount);
        // A non-empty amount hint shows that the form's data has loaded.
        waitFor(() -> amount.getHint() != null && amount.getHint().length() > 0);

        RecyclerView photos = form.findViewById(R.id.recyclerView);
        // Each of the four fixed photo slots opens the photo-source dialog. The two "add more"
        // taps after the loop make six photos.
        for (int i = 0; i < 4; i++) {
            row(photos, i).performClick();
            pickPhoto(form);
        }
        form.findViewById(R.id.tvAddMore).performClick();
        pickPhoto(form);
        form.findViewById(R.id.tvAddMore).performClick();
        pickPhoto(form);
        assertEquals(6, count(photos));
        // Removing the last photo asks for confirmation, and the count then drops to five.
        row(photos, 5).findViewById(R.id.ivClose).performClick();
        confirm(form);
        assertEquals(5, count(photos));
        View commit = form.findViewById(R.id.btnCommit);
        // No amount is typed yet, so commit is disabled.
        assertFalse(commit.isEnabled());

        // 95 is below the minimum of 100, and 105 passes the minimum but is not a multiple of 10.
        // Only 120 passes both checks.
        amount.setText("95");
        commit.performClick();
        waitFor(() -> form.getString(R.string.tip_buy_min_amount, 100).equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("105");
        commit.performClick();
        waitFor(() -> form.getString(R.string.tip_buy_per_graded, 10).equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("120");
        commit.performClick();
        // On success the form closes and starts the order detail.
        waitFor(form::isFinishing);
        CommonActivity detail = openStarted(form);
        RecyclerView history = detail.findViewById(R.id.recyclerView);
        // The report adds to the history, newest first, so row 0 holds the state under review.
        waitFor(() -> count(history) == 3);
        assertEquals("报单审核中", text(row(history, 0), com.mirovel.prolinkwealth.R.id.tvState));
        assertTrue(text(detail, R.id.tvInfo).contains("120"));
        // Reported, it leaves the list of orders waiting for a report.
        waitFor(() -> count(rows) == 0);
    }

    @Test
    public void contractsAreAppliedForWithANewAddressAndWithASavedOneChosenInTheList() {
        verifiedAdviser();
        String first = book("XT0001", "王芳", 1000000);
        backend.advanceOrder(first);
        backend.advanceOrder(book("XT0002", "赵伟", 1000000));
        CommonActivity list = fromWorkbench(R.id.tvApplyCompact);
        RecyclerView rows = refreshList(list);
        // Two orders moved a step list as three items.
        waitFor(() -> count(rows) == 3);

        // No saved address yet: a new one is entered with the area picker.
        row(rows, 0).findViewById(R.id.tvMakeCompact).performClick();
        // The address form opens only after the saved addresses are checked, so the test waits for
        // the started intent.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        CommonActivity edit = openStarted(list);
        fillAddress(edit, "李明", "13900001111", "长安街1号");
        // Commit stays disabled until an area is chosen with the picker.
        assertFalse(edit.findViewById(R.id.btnCommit).isEnabled());
        edit.findViewById(R.id.layoutArea).performClick();
        confirmPicker();
        assertEquals("北京市市辖区东城区", text(edit, R.id.tvArea));
        edit.findViewById(R.id.btnCommit).performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.text_apply_contract_success), ShadowToast.getTextOfLatestToast());
        // A successful request leads on to the order detail.
        assertEquals("OrderDetails", shadowOf(edit).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));
        // An order whose contract was requested leaves this list.
        waitFor(() -> count(rows) == 2);

        // With saved addresses the default one is offered, and another can be chosen in the list.
        new AddressAddRepository().addAddress(new AddressAddRequest(UserMgt.Companion.getInstance().getUserId(), "周杰",
                "13900002222", 120000, 120100, 120101, "和平路2号", 0)).blockingFirst();
        // With a second address saved directly, the form still offers the one entered above by
        // default.
        row(rows, 0).findViewById(R.id.tvMakeCompact).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The controller is kept so that the commit screen can be resumed after the choice.
        ActivityController<CommonActivity> commitScreen = openStartedController(list);
        CommonActivity commit = commitScreen.get();
        waitFor(() -> "李明".equals(text(commit, R.id.tvUserName)));
        commit.findViewById(R.id.clAddress).performClick();
        CommonActivity select = openStarted(commit);
        RecyclerView addresses = select.findViewById(R.id.recyclerView);
        waitFor(() -> count(addresses) == 2);
        row(addresses, 1).performClick();
        // Choosing a row closes the address list. The commit screen picks up the choice only when
        // it resumes.
        assertTrue(select.isFinishing());
        commitScreen.pause().resume();
        waitFor(() -> "周杰".equals(text(commit, R.id.tvUserName)));
        assertTrue(text(commit, R.id.tvAddress).contains("天津市市辖区和平区和平路2号"));
        commit.findViewById(R.id.btnCommit).performClick();
        waitFor(commit::isFinishing);
        // Row 0 held the first order, so the detail started after the request carries its number.
        assertEquals(first, shadowOf(commit).getNextStartedActivity().getStringExtra("orderNo"));
        waitFor(() -> count(rows) == 0);
    }

    @Test
    public void contractListSortsByNameAndTimeAndTheDetailCopiesTheExpressNumber() {
        verifiedAdviser();
        // The id from the add result links both contract requests below to this address.
        int addressId = new AddressAddRepository().addAddress(new AddressAddRequest(UserMgt.Companion.getInstance().getUserId(),
                "李明", "13900001111", 110000, 110100, 110101, "长安街1号", 1)).blockingFirst().getResult().getId();
        String huaxin = book("XT0001", "王芳", 1000000);
        String zhongrong = book("XT0002", "赵伟", 1000000);
        // Each order is moved a step and then given a contract at that address.
        for (String orderNo : new String[]{huaxin, zhongrong}) {
            backend.advanceOrder(orderNo);
            new MakeCompactRepository().makeCompact(new MakeCompactRequest(orderNo, addressId)).blockingFirst();
        }
        CommonActivity list = fromWorkbench(R.id.tvMyCompact);
        RecyclerView rows = refreshList(list);
        // Two contracts list as three items, with the newest order first by default.
        waitFor(() -> count(rows) == 3);
        assertEquals("赵伟", consumer(rows, 0));
        sort(list, R.id.tvSortByName);
        waitFor(() -> "王芳".equals(consumer(rows, 0)));
        sort(list, R.id.tvSortByTime);
        waitFor(() -> "赵伟".equals(consumer(rows, 0)));

        row(rows, 1).performClick();
        CommonActivity detail = openStarted(list);
        waitFor(() -> "李明".equals(text(detail, R.id.tvUserName)));
        assertEquals(list.getString(R.string.text_receive_address_with_label, "北京市市辖区东城区长安街1号"), text(detail, R.id.tvAddress));
        detail.findViewById(R.id.tvCopy).performClick();
        // Before shipping there is no tracking number, so copying only shows a toast.
        assertEquals(detail.getString(R.string.text_no_express_info), ShadowToast.getTextOfLatestToast());

        // advanceContract ships the contract, and the detail is opened again to load the new
        // state.
        backend.advanceContract(huaxin);
        row(rows, 1).performClick();
        CommonActivity sent = openStarted(list);
        View copy = waitForView(sent, R.id.tvCopy);
        waitFor(copy::isEnabled);
        RecyclerView flow = sent.findViewById(R.id.recyclerView);
        // In the flow, step 1 shows as completed and step 2 not yet.
        assertEquals(View.VISIBLE, row(flow, 1).findViewById(R.id.ivCompleted).getVisibility());
        assertEquals(View.GONE, row(flow, 2).findViewById(R.id.ivCompleted).getVisibility());
        copy.performClick();
        assertEquals(sent.getString(R.string.tip_has_copy), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) sent.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied number is "SF" followed by the order number from its fifth character on.
        assertEquals("SF" + huaxin.substring(4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void totalBrokerageSumsTheTickedRowsHidesAmountsAcrossRestartsAndSorts() {
        verifiedAdviser();
        // Two finished trades, of 2000000 and 1000000.
        trade("ZQ0001", "赵伟", 2000000, 303);
        trade("XT0001", "王芳", 1000000, 303);
        RecyclerView rows = openSums(R.id.clTotalBrokerage);
        assertEquals("5.20", text(row(rows, 0), R.id.tvTotalBrokerage));
        assertEquals("300", text(row(rows, 0), R.id.tvTotalTrade));
        // Unticking row 1 removes its share from the header. 5.20 falls to 4.00 and 300 to 200, so
        // that row carries 1.20 and 100.
        row(rows, 1).findViewById(R.id.ivCheckState).performClick();
        assertEquals("4.00", text(row(rows, 0), R.id.tvTotalBrokerage));
        assertEquals("200", text(row(rows, 0), R.id.tvTotalTrade));
        // Hiding the amounts masks every figure in the header.
        row(rows, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("******", text(row(rows, 0), R.id.tvTotalBrokerage));

        // On a fresh screen the figures are still hidden, so the choice outlives the screen. The
        // rows come back ticked, so showing the figures gives 5.20 again.
        RecyclerView rowsAgain = openSums(R.id.clTotalBrokerage);
        assertEquals("******", text(row(rowsAgain, 0), R.id.tvTotalTrade));
        row(rowsAgain, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("5.20", text(row(rowsAgain, 0), R.id.tvTotalBrokerage));
        assertEquals("华信·稳盈1号集合资金信托计划", text(row(rowsAgain, 1), com.mirovel.prolinkwealth.R.id.tvName));
        // The list's context is the screen that holds it.
        sort((CommonActivity) rowsAgain.getContext(), R.id.tvSortByName);
        waitFor(() -> "鼎信债权投资基金1期".equals(text(row(rowsAgain, 1), com.mirovel.prolinkwealth.R.id.tvName)));
    }

    @Test
    public void totalTradeSumsTheTickedRowsAndOpensTheTradeWithItsProfitHistory() {
        verifiedAdviser();
        // One trade at 205, and one at 301 with two payouts.
        trade("ZQ0001", "赵伟", 2000000, 205);
        String huaxin = trade("XT0001", "王芳", 1000000, 301);
        backend.payout(huaxin);
        backend.payout(huaxin);
        RecyclerView rows = openSums(R.id.clTotalTrade);
        View header = row(rows, 0);
        assertEquals("300", text(header, R.id.tvTotalTrade));
        assertEquals("3.60", text(header, R.id.tvRealTotalProfit));
        assertEquals("31.40", text(header, R.id.tvPlanTotalProfit));
        // Unticking row 2 leaves 100 and 14.40, so that row carries 200 traded and 17.00 of
        // planned profit.
        row(rows, 2).findViewById(R.id.ivCheckState).performClick();
        assertEquals("100", text(row(rows, 0), R.id.tvTotalTrade));
        assertEquals("14.40", text(row(rows, 0), R.id.tvPlanTotalProfit));
        row(rows, 0).findViewById(R.id.ivVisibleState).performClick();
        assertEquals("******", text(row(rows, 0), R.id.tvRealTotalProfit));

        // Masking persists here too, as on the brokerage screen.
        RecyclerView rowsAgain = openSums(R.id.clTotalTrade);
        assertEquals("******", text(row(rowsAgain, 0), R.id.tvTotalTrade));
        CommonActivity again = (CommonActivity) rowsAgain.getContext();
        sort(again, R.id.tvSortByName);
        waitFor(() -> "鼎信债权投资基金1期".equals(text(row(rowsAgain, 1), R.id.tvName)));

        // After the name sort, row 2 is the trade with the payouts. Its deal is 100, and two
        // payouts of 1.80 make a real profit of 3.60.
        row(rowsAgain, 2).performClick();
        ActivityController<CommonActivity> detailScreen = openStartedController(again);
        CommonActivity detail = detailScreen.get();
        // The profit page is a child fragment whose view appears later, so both the page and its
        // view are polled.
        waitFor(() -> profitPage(detail) != null && profitPage(detail).getView() != null);
        View profit = profitPage(detail).getView();
        RecyclerView payouts = profit.findViewById(R.id.recyclerView);
        waitFor(() -> count(payouts) == 2);
        assertEquals("100", text(profit, R.id.tvDealAmount));
        assertEquals("3.60", text(profit, R.id.tvRealProfit));
        assertEquals("14.40", text(profit, R.id.tvPlanProfit));
        assertEquals(detail.getString(R.string.text_dividend_x_num, 2), text(profit.findViewById(R.id.profitReview), R.id.tvCount));
        assertEquals(detail.getString(R.string.text_dividend_amount_x_wan, "1.80"),
                text(row(payouts, 1), com.mirovel.prolinkwealth.R.id.tvState));
        // Recreated, as on a rotation, the screen restores its pages.
        detailScreen.recreate();
        // After recreation the pages must come back with their views.
        waitFor(() -> profitPage(detailScreen.get()) != null && profitPage(detailScreen.get()).getView() != null);
    }

    @Test
    public void contractAddressesAreAddedEditedMadeDefaultAndDeleted() {
        register(MOBILE);
        MainActivity main = startMain();
        // The address screen is opened by route name, and its started intent is built into the
        // controller below.
        Router.start().setContext(main).setRoute("CommonActivity", "AddressManage").navigation();
        ActivityController<CommonActivity> manageScreen = openStartedController(main);
        CommonActivity manage = manageScreen.get();
        RecyclerView rows = manage.findViewById(R.id.recyclerView);
        // The page title is looked up for the fragment on top.
        assertEquals("管理合同地址", Pages.getInstance().getPageTitleWithContext((ProBaseFragment) top(manage)));

        manage.findViewById(R.id.tvAddNew).performClick();
        CommonActivity add = openStarted(manage);
        fillAddress(add, "李明", "23900001111", "长安街1号");
        add.findViewById(R.id.btnSave).performClick();
        // The first mobile number is refused with the illegal-number toast, and the one set next
        // is accepted.
        assertEquals(add.getString(R.string.tip_illegal_mobile), ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.etMobile)).setText("13900001111");
        add.findViewById(R.id.layoutArea).performClick();
        confirmPicker();
        assertEquals("北京市市辖区东城区", text(add, R.id.etArea));
        // This first address is switched to default before saving.
        add.findViewById(R.id.sbDefault).performClick();
        add.findViewById(R.id.btnSave).performClick();
        waitFor(add::isFinishing);
        manage.findViewById(R.id.tvAddNew).performClick();
        CommonActivity second = openStarted(manage);
        fillAddress(second, "周杰", "13900002222", "和平路2号");
        second.findViewById(R.id.btnSave).performClick();
        waitFor(second::isFinishing);
        // The list reloads only on resume.
        manageScreen.pause().resume();
        waitFor(() -> count(rows) == 2);
        // The default address is listed first, with its badge.
        assertEquals("李明", text(row(rows, 0), com.mirovel.prolinkwealth.R.id.tvName));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(com.mirovel.prolinkwealth.R.id.tvDefault).getVisibility());

        // Edit the second one and make it the default.
        row(rows, 1).findViewById(R.id.tvEdit).performClick();
        CommonActivity edit = openStarted(manage);
        assertEquals(edit.getString(R.string.text_edit_contract_address), text(edit, R.id.tvTitle));
        // The edit form is filled from the chosen address.
        assertEquals("13900002222", text(edit, R.id.etMobile));
        ((TextView) edit.findViewById(R.id.etName)).setText("周杰伦");
        edit.findViewById(R.id.sbDefault).performClick();
        edit.findViewById(R.id.btnSave).performClick();
        waitFor(edit::isFinishing);
        manageScreen.pause().resume();
        // Once made default, the edited address moves to row 0 and the other loses its badge.
        waitFor(() -> "周杰伦".equals(text(row(rows, 0), com.mirovel.prolinkwealth.R.id.tvName)));
        assertEquals(View.GONE, row(rows, 1).findViewById(com.mirovel.prolinkwealth.R.id.tvDefault).getVisibility());

        // Delete asks for confirmation first.
        row(rows, 1).findViewById(R.id.tvDelete).performClick();
        confirm(manage);
        waitFor(() -> count(rows) == 1);
        // Resuming reloads the list, and the count stays at one, so the delete was stored.
        manageScreen.pause().resume();
        idle();
        waitFor(() -> count(rows) == 1);
    }

    @Test
    public void myCustomersAreCountedSortedAddedEditedAndDeleted() {
        verifiedAdviser();
        // A trade at 205 gives the customer list its figures.
        trade("XT0001", "王芳", 2000000, 205);
        CommonActivity screen = fromWorkbench(R.id.clMyClient);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // With no customer, only the header item shows, with the no-data text.
        waitFor(() -> count(rows) == 1);
        assertEquals(screen.getString(R.string.text_no_data), text(row(rows, 0), R.id.tvTotalCustomer));

        row(rows, 0).findViewById(R.id.tvAddCustomer).performClick();
        CommonActivity add = openStarted(screen);
        ((TextView) add.findViewById(R.id.etName)).setText("王芳");
        ((TextView) add.findViewById(R.id.etMobile)).setText("2380000123");
        add.findViewById(R.id.tvBirthDay).performClick();
        confirmPicker();
        assertTrue(text(add, R.id.tvBirthDay).length() > 0);
        add.findViewById(R.id.btnSave).performClick();
        // The first mobile number is refused with a toast. The one set next saves.
        waitFor(() -> add.getString(R.string.tip_illegal_mobile).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) add.findViewById(R.id.etMobile)).setText("13800005678");
        add.findViewById(R.id.btnSave).performClick();
        waitFor(add::isFinishing);
        screen.findViewById(R.id.ivMenu).performClick();
        idle();
        dialogView(screen).findViewById(R.id.tvAdd).performClick();
        CommonActivity another = openStarted(screen);
        ((TextView) another.findViewById(R.id.etName)).setText("赵伟");
        // Only a name is entered here, and tvComplete saves it.
        another.findViewById(R.id.tvComplete).performClick();
        waitFor(another::isFinishing);
        // The header then counts two customers, one of whom has dealt.
        waitFor(() -> count(rows) == 4);
        assertEquals("2", text(row(rows, 0), R.id.tvTotalCustomer));
        assertEquals("1", text(row(rows, 0), R.id.tvDealCustomer));
        assertEquals("赵伟", text(row(rows, 1), com.mirovel.prolinkwealth.R.id.tvName));

        // Sorted by trade amount through the menu.
        screen.findViewById(R.id.ivMenu).performClick();
        idle();
        dialogView(screen).findViewById(R.id.tvSort).performClick();
        idle();
        // Option 1 of the sort dialog orders by trade amount. The customer with the trade moves to
        // row 1, showing 200 through text_x_wan.
        row(dialogView(screen).findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("王芳", text(row(rows, 1), com.mirovel.prolinkwealth.R.id.tvName));
        assertEquals(screen.getString(R.string.text_x_wan, "200"), text(row(rows, 1), R.id.tvTrade));

        // Row 2 opens the edit form of the customer without a trade.
        row(rows, 2).performClick();
        CommonActivity edit = openStarted(screen);
        waitFor(() -> "赵伟".equals(text(edit, R.id.etName)));
        assertEquals(edit.getString(R.string.text_edit_consumer), text(edit, R.id.tvTitle));
        ((TextView) edit.findViewById(R.id.etName)).setText("赵伟伟");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> "赵伟伟".equals(text(row(rows, 1), com.mirovel.prolinkwealth.R.id.tvName)));

        row(rows, 1).performClick();
        CommonActivity delete = openStarted(screen);
        waitFor(() -> "赵伟伟".equals(text(delete, R.id.etName)));
        // Delete asks for confirmation, and the form closes once it is done.
        delete.findViewById(R.id.btnDelete).performClick();
        confirm(delete);
        waitFor(delete::isFinishing);
        // One customer fewer means one item fewer and a header total of 1.
        waitFor(() -> count(rows) == 3);
        assertEquals("1", text(row(rows, 0), R.id.tvTotalCustomer));
    }

    @Test
    public void brokerageAccountsAreRefusedUnverifiedThenAddedWithTheLookupAndUnboundBesideTheAddresses() {
        register(MOBILE);
        new AddressAddRepository().addAddress(new AddressAddRequest(UserMgt.Companion.getInstance().getUserId(), "李明",
                "13900001111", 110000, 110100, 110101, "长安街1号", 1)).blockingFirst();
        // One saved address exists before the app starts.
        MainActivity main = startMain();
        main.findViewById(R.id.tabMine).performClick();
        // A non-empty mobile shows that the user has loaded.
        waitFor(() -> text(main, R.id.tvMobile).length() > 0);
        main.findViewById(R.id.itemTradeManage).performClick();
        CommonActivity manager = openStarted(main);
        RecyclerView rows = refreshList(manager);
        // With no cards and one address, the manager lists five items.
        waitFor(() -> count(rows) == 5);
        row(rows, 1).performClick();
        // Unverified, the add row is refused with a toast and nothing starts.
        assertEquals(manager.getString(R.string.tip_add_account_if_no_auth), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());

        // After verification the add rows work. Each added card adds one item.
        verify();
        addCard(manager, rows, 1, "6222021234567890123", false);
        waitFor(() -> count(rows) == 6);
        addCard(manager, rows, 2, "6217001234567890", true);
        waitFor(() -> count(rows) == 7);
        // The second card, added as default, now stands in row 1 with its badge, above the first
        // card. Both bank names come from the lookup by card number.
        View card = row(rows, 1);
        assertEquals("中国建设银行", text(card, com.mirovel.prolinkwealth.R.id.tvName));
        assertEquals(View.VISIBLE, card.findViewById(com.mirovel.prolinkwealth.R.id.tvDefault).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 2).findViewById(com.mirovel.prolinkwealth.R.id.tvDefault).getVisibility());
        // Unbinding it leaves the first card in row 1.
        card.findViewById(R.id.tvUnbind).performClick();
        confirm(manager);
        waitFor(() -> count(rows) == 6);
        assertEquals("中国工商银行", text(row(rows, 1), com.mirovel.prolinkwealth.R.id.tvName));

        // Row 4 is the address row here. Edit starts the address form with the name in its extras.
        row(rows, 4).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals("AddAddress", edit.getStringExtra(Router.ROUTER_ROUTE));
        assertEquals("李明", edit.getStringExtra("name"));
        // Deleting the address shrinks the list back to five.
        row(rows, 4).findViewById(R.id.tvDelete).performClick();
        confirm(manager);
        waitFor(() -> count(rows) == 5);
    }

    /** Adds a card through the add row at the position: lookup by number, location picker, branch, default switch. */
    private static void addCard(CommonActivity manager, RecyclerView rows, int addRow, String cardNo, boolean isDefault) {
        row(rows, addRow).performClick();
        CommonActivity add = openStarted(manager);
        assertEquals("李明", text(add, R.id.tvName));
        TextView number = add.findViewById(R.id.etBankcardNo);
        // Focus moves off the number field after the number is set, and only then is the bank name
        // awaited. The lookup is observed after this sequence.
        number.requestFocus();
        number.setText(cardNo);
        add.findViewById(R.id.etBankcardBranch).requestFocus();
        waitFor(() -> text(add, R.id.etBankcardName).length() > 0);
        add.findViewById(R.id.tvBankcardLocation).performClick();
        confirmPicker();
        // The location picker fills the text with the province and city.
        assertEquals("北京市市辖区", text(add, R.id.tvBankcardLocation));
        ((TextView) add.findViewById(R.id.etBankcardBranch)).setText("长安街支行");
        // The default switch is flipped only when asked.
        if (isDefault) {
            add.findViewById(R.id.sbDefault).performClick();
        }
        add.findViewById(R.id.btnSave).performClick();
        // Saving closes the form once the card is stored.
        waitFor(add::isFinishing);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app, opens the workbench tab and the screen of one of its shortcuts. */
    private static CommonActivity fromWorkbench(int shortcut) {
        // Each call starts a fresh MainActivity.
        MainActivity main = startMain();
        main.findViewById(R.id.tabWorkbench).performClick();
        main.findViewById(shortcut).performClick();
        return openStarted(main);
    }

    /** Opens the workbench shortcut's list of sums and waits for its header, two rows and footer. */
    private static RecyclerView openSums(int shortcut) {
        RecyclerView rows = fromWorkbench(shortcut).findViewById(R.id.recyclerView);
        // Only data with exactly two rows ever satisfies this wait. Any other row count keeps it
        // waiting.
        waitFor(() -> count(rows) == 4);
        return rows;
    }

    /** Taps OK in the alert the screen shows. */
    private static void confirm(CommonActivity screen) {
        // Idling lets the alert's fragment attach before the lookup.
        idle();
        dialogView(screen).findViewById(R.id.tvOK).performClick();
    }

    /** Picks an option in the sort dialog of the screen. */
    private static void sort(CommonActivity screen, int option) {
        screen.findViewById(R.id.ivSort).performClick();
        idle();
        dialogView(screen).findViewById(option).performClick();
    }

    private static void fillAddress(CommonActivity screen, String name, String mobile, String address) {
        ((TextView) screen.findViewById(R.id.etName)).setText(name);
        ((TextView) screen.findViewById(R.id.etMobile)).setText(mobile);
        ((TextView) screen.findViewById(R.id.etAddress)).setText(address);
    }

    private static Fragment profitPage(CommonActivity detail) {
        // Pages are child fragments of the detail's first fragment. The method returns null until
        // the profit page is attached, and throws if the detail has no fragment yet.
        for (Fragment page : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof TradeOrderDetailProfitFragment) {
                return page;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // There is no null guard here: an id missing from the view throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String consumer(RecyclerView rows, int position) {
        return text(row(rows, position), R.id.tvConsumerName);
    }

    private static ActivityController<CommonActivity> openStartedController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The method fails at once if nothing was started, then builds and sets up the screen.
        assertNotNull(intent);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup();
    }

    /** Picks a picture from the gallery in the photo-source dialog the screen shows. */
    private static void pickPhoto(CommonActivity activity) {
        // Idling before lets the dialog attach, and idling after lets the pick's result reach the
        // screen.
        idle();
        dialogView(activity).findViewById(R.id.tvPickPhoto).performClick();
        idle();
    }

    private static RecyclerView refreshList(CommonActivity activity) {
        // Waits for the refresh view before taking its list.
        return ((SimpleRefreshView) waitForView(activity, R.id.refreshView)).getTargetView();
    }

    /** Registers MOBILE and verifies it as a planner (submitted through the app, approved by the back office). */
    private void verifiedAdviser() {
        register(MOBILE);
        verify();
    }

    /** Books the product for a customer through the app's repository; returns the new order number. */
    private String book(String productNo, String customer, long amount) {
        // blockingFirst waits for the booking to finish. The order number is read back as the
        // latest order for MOBILE, so bookings must not overlap.
        new AppointmentRepository().appoint(new AppointmentRequest(productNo, customer, "2030-01-01", amount), null)
                .blockingFirst();
        return backend.lastOrderNo(MOBILE);
    }

    /** Books, has the back office approve it, reports it through the app and advances it to the status. */
    private String trade(String productNo, String customer, long amount, int status) {
        // The order is booked and moved a step before it can be reported.
        String orderNo = book(productNo, customer, amount);
        backend.advanceOrder(orderNo);
        String photo = photo();
        // The same photo fills every single slot and the list of extras.
        new MakeOrderRepository().makeOrder(orderNo, amount, "", photo, photo, photo,
                Collections.singletonList(photo), null).blockingFirst();
        // Each advanceOrder call moves the order one step and returns an int. The loop stops once
        // that int reaches the target, so the target must be reachable.
        while (backend.advanceOrder(orderNo) < status) {
            // the back office's next step
        }
        return orderNo;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns an empty string when the view is absent, so polls can read before inflation.
        return view == null ? "" : view.getText().toString();
    }

    private static int count(RecyclerView list) {
        // Returns -1 until an adapter is set, and no expected count matches that.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View waitForView(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The row at the position, with the list laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // Measuring exactly 1080 by 20000 pixels and laying out lets RecyclerView bind every row,
        // so positions below the visible screen are found. A position that is still unbound gives
        // null and fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap at the point of the screen's window. */
    private static void tap(Activity activity, float x, float y) {
        idle();
        View window = activity.getWindow().getDecorView();
        // Down at time 0 and up 50 ms later at the same point, which counts as a click, not a long
        // press.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view of the dialog the screen shows last. */
    private static View dialogView(CommonActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Fragments are searched from the last one, so the most recently added dialog wins. If
        // there is none, an AssertionError is thrown.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                return fragments.get(i).getView();
            }
        }
        throw new AssertionError("no dialog");
    }
}
