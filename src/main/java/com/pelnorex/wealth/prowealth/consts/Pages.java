/*
 * Registers the app's pages with the router and supplies a display title for a given fragment. A
 * set of string constants names each route. The private constructor pairs every constant with its
 * class and a MetaData type, then puts those pairs into the map returned by Router.getRouterMap,
 * keyed by route. The single instance is built lazily inside a holder class, so registration runs
 * the first time getInstance is called and not before. getPageTitleWithContext does not use the
 * route table; it picks a title by testing the fragment's runtime class.
 */
package com.pelnorex.wealth.prowealth.consts;

import com.evdevik.android.router.MetaData;
import com.evdevik.android.router.MetaDataType;
import com.evdevik.android.router.Router;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.fragment.AddAddressFragment;
import com.pelnorex.wealth.prowealth.fragment.AddBrokerageAccountFragment;
import com.pelnorex.wealth.prowealth.fragment.AddressManageFragment;
import com.pelnorex.wealth.prowealth.fragment.AddressSelectFragment;
import com.pelnorex.wealth.prowealth.fragment.BaseInfoFragment;
import com.pelnorex.wealth.prowealth.fragment.BaseInfoModifyFragment;
import com.pelnorex.wealth.prowealth.fragment.CompactApplyCommitFragment;
import com.pelnorex.wealth.prowealth.fragment.CompactApplyEditFragment;
import com.pelnorex.wealth.prowealth.fragment.CompactApplyListFragment;
import com.pelnorex.wealth.prowealth.fragment.CompactDetailFragment;
import com.pelnorex.wealth.prowealth.fragment.CompactListFragment;
import com.pelnorex.wealth.prowealth.fragment.ContactsFragment;
import com.pelnorex.wealth.prowealth.fragment.CustomerAddFragment;
import com.pelnorex.wealth.prowealth.fragment.CustomerEditFragment;
import com.pelnorex.wealth.prowealth.fragment.FavoriteListFragment;
import com.pelnorex.wealth.prowealth.fragment.FeedbackFragment;
import com.pelnorex.wealth.prowealth.fragment.FindFragment;
import com.pelnorex.wealth.prowealth.fragment.FindListFragment;
import com.pelnorex.wealth.prowealth.fragment.HelperCenterFragment;
import com.pelnorex.wealth.prowealth.fragment.HomeFragment;
import com.pelnorex.wealth.prowealth.fragment.LoginFragment;
import com.pelnorex.wealth.prowealth.fragment.MakeAppointmentFragment;
import com.pelnorex.wealth.prowealth.fragment.MakeOrderFragment;
import com.pelnorex.wealth.prowealth.fragment.MessageCenterFragment;
import com.pelnorex.wealth.prowealth.fragment.MessageDetailsFragment;
import com.pelnorex.wealth.prowealth.fragment.MessageListFragment;
import com.pelnorex.wealth.prowealth.fragment.MineFragment;
import com.pelnorex.wealth.prowealth.fragment.ModifyPasswordFragment;
import com.pelnorex.wealth.prowealth.fragment.MyCustomerFragment;
import com.pelnorex.wealth.prowealth.fragment.OrderDetailsFragment;
import com.pelnorex.wealth.prowealth.fragment.OrderListFragment;
import com.pelnorex.wealth.prowealth.fragment.PdfFragment;
import com.pelnorex.wealth.prowealth.fragment.PlannerVerifyFragment;
import com.pelnorex.wealth.prowealth.fragment.PlannerVerifyTipFragment;
import com.pelnorex.wealth.prowealth.fragment.ProBaseFragment;
import com.pelnorex.wealth.prowealth.fragment.ProductDetailsFragment;
import com.pelnorex.wealth.prowealth.fragment.ProductFragment;
import com.pelnorex.wealth.prowealth.fragment.RectCameraFragment;
import com.pelnorex.wealth.prowealth.fragment.RegisterFragment;
import com.pelnorex.wealth.prowealth.fragment.ResetPasswordFragment;
import com.pelnorex.wealth.prowealth.fragment.SearchProductFragment;
import com.pelnorex.wealth.prowealth.fragment.SettingsFragment;
import com.pelnorex.wealth.prowealth.fragment.TotalBrokerageFragment;
import com.pelnorex.wealth.prowealth.fragment.TotalTradeFragment;
import com.pelnorex.wealth.prowealth.fragment.TradeManagerFragment;
import com.pelnorex.wealth.prowealth.fragment.TradeOrderDetailFragment;
import com.pelnorex.wealth.prowealth.fragment.WebFragment;
import com.pelnorex.wealth.prowealth.fragment.WorkbenchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static route names plus one lazily built instance with no instance fields, so the
 * instance exists to trigger registration in its constructor and to host the title lookup.
 */
public class Pages {

    /**
     * Route name of the single Activity entry: the constructor registers it with
     * MetaDataType.Activity, while every other constant here is registered as a Fragment.
     */
    public static final String Router_Common_Activity = "CommonActivity";

    /**
     * The string value, not the field name, is what ends up as a key in the router map, so any
     * lookup must use exactly this text. Values follow two styles, a few ending in Fragment and
     * most not, and changing a value changes the key that callers depend on.
     */
    public static final String
            Router_Login = "LoginFragment";
    public static final String
            Router_Web = "WebFragment";
    public static final String
            Router_Register = "Register";
    public static final String
            Router_Planner_VerifyTip = "PlannerVerifyTip";
    public static final String
            Router_Planner_Verify = "PlannerVerify";
    public static final String
            Router_Search_Product = "SearchProduct";
    public static final String
            Router_Find_List = "FindList";
    public static final String
            Router_Order_List = "OrderList";
    public static final String
            Router_Settings = "Settings";
    public static final String
            Router_Base_Info = "BaseInfo";
    public static final String
            Router_Base_Info_Modify = "BaseInfoModify";
    public static final String
            Router_Message_Center = "MessageCenter";
    public static final String
            Router_Message_List = "MessageList";
    public static final String
            Router_Feedback = "Feedback";
    public static final String
            Router_Modify_Password = "ModifyPassword";
    public static final String
            Router_Reset_Password = "ResetPassword";
    /**
     * Compact apply list, edit and commit are three separate routes; list and edit later receive
     * the same title text in getPageTitleWithContext.
     */
    public static final String
            Router_Compact_Apply_List = "CompactApplyList";
    public static final String
            Router_Compact_List = "CompactList";
    public static final String
            Router_Favorite_List = "FavoriteList";
    public static final String
            Router_Add_Address = "AddAddress";
    public static final String
            Router_Add_Brokerage_Account = "AddBrokerageAccount";
    public static final String
            Router_Compact_Detail = "CompactDetail";
    public static final String
            Router_Contacts = "Contacts";
    public static final String
            Router_Customer_Add = "CustomerAdd";
    public static final String
            Router_Customer_Edit = "CustomerEdit";
    public static final String
            Router_My_Customer = "MyCustomer";
    public static final String
            Router_Make_Appointment = "MakeAppointment";
    public static final String
            Router_Message_Details = "MessageDetails";
    public static final String
            Router_Order_Details = "OrderDetails";
    public static final String
            Router_Total_Brokerage = "TotalBrokerage";
    public static final String
            Router_Total_Trade = "TotalTrade";
    public static final String
            Router_Trade_Manager = "TradeManager";
    public static final String
            Router_Make_Order = "MakeOrder";
    public static final String
            Router_Product_Details = "ProductDetails";
    public static final String
            Router_Compact_Apply_Edit = "CompactApplyEdit";

    public static final String Router_Compact_Apply_Commit = "CompactApplyCommit";

    public static final String
            Router_Address_Select = "AddressSelect";
    public static final String
            Router_Address_Manage = "AddressManage";
    public static final String
            Router_Trade_Order_Detail = "TradeOrderDetail";
    public static final String
            Router_Pdf = "Pdf";

    public static final String
            Router_Helper_Center = "HelperCenter";

    /**
     * Last route constant. The 43 constants and the 43 add calls in the constructor correspond one
     * to one, each constant used in exactly one call, so a new page needs both a constant here and
     * a matching add call below.
     */
    public static final String
            Router_RectCamera = "RectCamera";

    /**
     * Private so only Holder creates the instance. The whole list is built before anything is put
     * into the router map, so if any MetaData construction throws, no entry from this class is
     * added.
     */
    private Pages() {
        List<MetaData> metaDataList = new ArrayList<>();
        // The host Activity entry goes first; it is the only Activity-typed MetaData, and the
        // remaining 42 entries are Fragments.
        metaDataList.add(new MetaData(Router_Common_Activity, CommonActivity.class, MetaDataType.Activity));
        metaDataList.add(new MetaData(Router_Login, LoginFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Web, WebFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Register, RegisterFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Planner_VerifyTip, PlannerVerifyTipFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Planner_Verify, PlannerVerifyFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Search_Product, SearchProductFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Find_List, FindListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Order_List, OrderListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Settings, SettingsFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Base_Info, BaseInfoFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Base_Info_Modify, BaseInfoModifyFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Message_Center, MessageCenterFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Message_List, MessageListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Feedback, FeedbackFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Modify_Password, ModifyPasswordFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Reset_Password, ResetPasswordFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Compact_Apply_List, CompactApplyListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Compact_List, CompactListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Favorite_List, FavoriteListFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Add_Address, AddAddressFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Add_Brokerage_Account, AddBrokerageAccountFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Compact_Detail, CompactDetailFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Contacts, ContactsFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Customer_Add, CustomerAddFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Customer_Edit, CustomerEditFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_My_Customer, MyCustomerFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Make_Appointment, MakeAppointmentFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Message_Details, MessageDetailsFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Order_Details, OrderDetailsFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Total_Brokerage, TotalBrokerageFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Total_Trade, TotalTradeFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Trade_Manager, TradeManagerFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Make_Order, MakeOrderFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Product_Details, ProductDetailsFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Compact_Apply_Edit, CompactApplyEditFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Compact_Apply_Commit, CompactApplyCommitFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Address_Select, AddressSelectFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Address_Manage, AddressManageFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Trade_Order_Detail, TradeOrderDetailFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Pdf, PdfFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_Helper_Center, HelperCenterFragment.class, MetaDataType.Fragment));
        metaDataList.add(new MetaData(Router_RectCamera, RectCameraFragment.class, MetaDataType.Fragment));

        // Register every page with the router under its route name
        Map<String, MetaData> routerMap = Router.getRouterMap();
        // Keys are taken from getRoute on each MetaData, not read from the constants directly.
        for (MetaData metaData : metaDataList) {
            // Map.put replaces any value already stored under the same key, so a route already in
            // the router map, or repeated in this list, ends up bound to the last MetaData put for
            // it. The constant values here are all distinct from one another.
            routerMap.put(metaData.getRoute(), metaData);
        }
    }

    /**
     * Initialisation-on-demand holder: the nested class is not initialised until its field is
     * first read, which defers building Pages and its route registration.
     */
    private static class Holder {
        /**
         * Set when Holder is first touched, which only getInstance does. The JVM runs class
         * initialisation once under its own lock, so concurrent first callers share one instance
         * and the registration loop runs once.
         */
        private static Pages instance = new Pages();
    }

    /**
     * The first call registers the routes as a side effect. Code that looks routes up in the
     * router map needs this to have been called beforehand, because the entries from this class
     * are not added until then.
     */
    public static Pages getInstance() {
        return Holder.instance;
    }

    /**
     * Maps the fragment's runtime class to a fixed title string through an if-else chain,
     * returning the default when nothing matches; it reads no state and does not touch the router
     * map.
     */
    public String getPageTitleWithContext(ProBaseFragment activeFragment) {
        // Default result, returned when no branch matches, including when activeFragment is null,
        // because instanceof is false for null.
        String pageTitle = "空白页";
        // Branches run top to bottom and the first match wins, so if a fragment class extends
        // another class tested here, whichever test comes first decides its title. Example: a
        // RegisterFragment fails the first two tests, matches the third and yields "注册页面".
        if (activeFragment instanceof LoginFragment) {
            pageTitle = "登录";
        } else if (activeFragment instanceof WebFragment) {
            pageTitle = "网页";
        } else if (activeFragment instanceof RegisterFragment) {
            pageTitle = "注册页面";
        } else if (activeFragment instanceof PlannerVerifyTipFragment || activeFragment instanceof PlannerVerifyFragment) {
            pageTitle = "理财师认证";
        } else if (activeFragment instanceof SearchProductFragment) {
            pageTitle = "搜索";
        } else if (activeFragment instanceof FindListFragment) {
            pageTitle = "发现";
        } else if (activeFragment instanceof OrderListFragment) {
            pageTitle = "全部订单";
        } else if (activeFragment instanceof SettingsFragment) {
            pageTitle = "设置";
        } else if (activeFragment instanceof BaseInfoFragment || activeFragment instanceof BaseInfoModifyFragment) {
            pageTitle = "基本信息";
        } else if (activeFragment instanceof MessageCenterFragment) {
            pageTitle = "消息中心";
        } else if (activeFragment instanceof MessageListFragment) {
            pageTitle = "订单列表";
        } else if (activeFragment instanceof FeedbackFragment) {
            pageTitle = "用户反馈";
        } else if (activeFragment instanceof ModifyPasswordFragment) {
            pageTitle = "修改密码";
        } else if (activeFragment instanceof ResetPasswordFragment) {
            pageTitle = "重置密码";
        } else if (activeFragment instanceof CompactApplyListFragment) {
            pageTitle = "申请合同";
        } else if (activeFragment instanceof CompactListFragment) {
            pageTitle = "我的合同";
        } else if (activeFragment instanceof FavoriteListFragment) {
            pageTitle = "我的收藏";
        } else if (activeFragment instanceof AddAddressFragment) {
            pageTitle = "新增合同地址";
        } else if (activeFragment instanceof AddBrokerageAccountFragment) {
            pageTitle = "添加结佣账户";
        } else if (activeFragment instanceof CompactDetailFragment) {
            pageTitle = "合同详情";
        } else if (activeFragment instanceof ContactsFragment) {
            pageTitle = "通讯录";
        } else if (activeFragment instanceof CustomerAddFragment) {
            pageTitle = "新建客户";
        } else if (activeFragment instanceof CustomerEditFragment) {
            pageTitle = "编辑客户";
        } else if (activeFragment instanceof MyCustomerFragment) {
            pageTitle = "我的客户";
        } else if (activeFragment instanceof MakeAppointmentFragment) {
            pageTitle = "我要预约";
        } else if (activeFragment instanceof MessageDetailsFragment) {
            pageTitle = "订单消息";
        } else if (activeFragment instanceof TotalBrokerageFragment) {
            pageTitle = "累计佣金";
        } else if (activeFragment instanceof TotalTradeFragment) {
            pageTitle = "累计交易额";
        } else if (activeFragment instanceof TradeManagerFragment) {
            pageTitle = "交易管理";
        } else if (activeFragment instanceof MakeOrderFragment) {
            pageTitle = "我要报单";
        } else if (activeFragment instanceof ProductDetailsFragment) {
            pageTitle = "产品详情";
        } else if (activeFragment instanceof CompactApplyEditFragment) {
            pageTitle = "申请合同";
        } else if (activeFragment instanceof AddressSelectFragment) {
            pageTitle = "选择合同地址";
        } else if (activeFragment instanceof TradeOrderDetailFragment) {
            pageTitle = "订单详情";
        } else if (activeFragment instanceof PdfFragment) {
            pageTitle = "pdf附件";
        } else if (activeFragment instanceof HelperCenterFragment) {
            pageTitle = "帮助中心";
        } else if (activeFragment instanceof RectCameraFragment) {
            pageTitle = "拍照页";
        }else if (activeFragment instanceof ProductFragment) {
            pageTitle = "产品页面";
        } else if (activeFragment instanceof HomeFragment) {
            pageTitle = "首页";
        } else if (activeFragment instanceof WorkbenchFragment) {
            pageTitle = "工作台";
        } else if (activeFragment instanceof AddressManageFragment) {
            pageTitle = "管理合同地址";
        } else if (activeFragment instanceof FindFragment) {
            pageTitle = "发现";
        } else if (activeFragment instanceof MineFragment) {
            pageTitle = "我的";
        }
        // Always non-null: either a matched title or the default set at the start.
        return pageTitle;
    }
}
