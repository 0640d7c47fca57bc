// Stand-in for the ProWealth backend (it cannot be had here): its business logic and in-memory state.
package com.pelnorex.wealth.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnorex.wealth.backend.Model.Address;
import com.pelnorex.wealth.backend.Model.AppVersion;
import com.pelnorex.wealth.backend.Model.BankBin;
import com.pelnorex.wealth.backend.Model.BankCard;
import com.pelnorex.wealth.backend.Model.Banner;
import com.pelnorex.wealth.backend.Model.Brokerage;
import com.pelnorex.wealth.backend.Model.Compact;
import com.pelnorex.wealth.backend.Model.Customer;
import com.pelnorex.wealth.backend.Model.Journalism;
import com.pelnorex.wealth.backend.Model.Message;
import com.pelnorex.wealth.backend.Model.Notice;
import com.pelnorex.wealth.backend.Model.Order;
import com.pelnorex.wealth.backend.Model.OrderHistory;
import com.pelnorex.wealth.backend.Model.Product;
import com.pelnorex.wealth.backend.Model.ProductDetail;
import com.pelnorex.wealth.backend.Model.ProductExpectedReturn;
import com.pelnorex.wealth.backend.Model.ProfitHistory;
import com.pelnorex.wealth.backend.Model.SearchItem;
import com.pelnorex.wealth.backend.Model.User;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the business logic of the ProWealth backend (https://www.service.example/mirovel/):
 * accounts and sessions, profile, addresses, bank cards, customers, favourites, orders, contracts,
 * payouts and messages, kept in memory, and the catalogue read from the data file. Each endpoint of
 * the app's domain/service/*.kt is one case of {@link #call}; the back office's own steps are
 * {@link #approveVerification}, {@link #advanceOrder}, {@link #advanceContract} and {@link #payout}.
 */
final class Backend {

    /** rtnCode of a call refused for want of a valid Access-Token. */
    static final String CODE_LOGIN = "1001";
    static final String CODE_FAIL = "9999";
    static final String CODE_NOT_FOUND = "404";

    /** A refused call: rtnCode and the rtnMsg the app toasts. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body (or multipart text parts), file parts and token. */
    static final class Call {
        final JsonObject body;
        final Map<String, List<byte[]>> files;
        final String token;
        /** Set on a successful login or registration; sent as the Access-Token response header. */
        String newToken;

        Call(JsonObject body, Map<String, List<byte[]>> files, String token) {
            this.body = body;
            this.files = files;
            this.token = token;
        }
    }

    private static final String MOBILE = "1\\d{10}";
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    private static final List<Integer> TRADE_SET = Arrays.asList(205, 301, 302, 303, 304);
    private static final List<Integer> FAIL_SET = Arrays.asList(102, 103, 203, 304, 401, 402, 501, 502);
    private static final List<Integer> CONTRACT_SET = Arrays.asList(201, 202, 204);
    private static final List<String> DETAIL_ONLY = Arrays.asList("auditTime", "receiveTime", "confirmReviewTime",
            "confirmCreateTime", "accountBank", "accountNo", "accountName", "yjyj", "sjyj", "fxfs", "htzt", "ddzt",
            "htsq", "expectedReturn", "historyList");
    private static final Map<Integer, String> ORDER_STATES = new HashMap<>();
    private static final String[] CONTRACT_STATES = {"未申请", "寄发待审", "寄发驳回", "寄回待审", "寄回复审", "合同回收",
            "确认书待审", "确认书通过", "确认书驳回"};
    /** The first character of each pinyin initial, in Chinese collation order, and its letter. */
    private static final String PINYIN_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    static {
        String[] states = {"101:预约中", "102:预约失败", "103:已取消", "201:待报单", "202:报单审核中", "203:报单失败",
            "204:报单成功", "205:认购成功", "301:待结佣", "302:结佣中", "303:已结佣", "304:结佣失败", "401:撤销中",
            "402:撤销失败", "501:成立失败", "502:全额退款"};
        for (String s : states) {
            ORDER_STATES.put(Integer.valueOf(s.substring(0, 3)), s.substring(4));
        }
    }

    private final Gson gson;
    private final Collator collator = Collator.getInstance(Locale.CHINA);
    private final Random random = new Random();

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Journalism> journalism;
    private final List<Banner> banners;
    private final List<Notice> notices;
    private final List<SearchItem> searchWords;
    private final List<BankBin> bankBins;
    private final AppVersion appVersion;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** "mobile/bizType" to {code, expiry millis}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<BankCard> cards = new ArrayList<>();
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int nextId = 1;
    private int orderSeq;

    Backend(Gson gson, String cataloguePath) throws IOException {
        this.gson = gson;
        String text = new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8);
        JsonObject catalogue = gson.fromJson(text, JsonObject.class);
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = gson.fromJson(o, Product.class);
            p.id = products.size() + 1;
            p.detail = new ProductDetail();
            p.detail.investmentThreshold = p.investmentThreshold;
            p.detail.incrementMoney = o.get("incrementMoney").getAsDouble();
            p.detail.projectHighlights = o.get("projectHighlights").getAsString();
            // each tier: [minMoney, maxMoney (0 = no limit), expected return, brokerage ratio]
            for (JsonElement t : o.getAsJsonArray("tiers")) {
                JsonArray tier = t.getAsJsonArray();
                Brokerage b = new Brokerage();
                b.id = p.id * 10 + p.brokeragesList.size();
                b.productNo = p.productNo;
                b.shortName = p.shortName;
                b.minMoney = tier.get(0).getAsDouble();
                b.maxMoney = tier.get(1).getAsDouble();
                b.expectedReturn = tier.get(2).getAsDouble();
                b.ratio = tier.get(3).getAsDouble();
                p.brokeragesList.add(b);
                ProductExpectedReturn r = new ProductExpectedReturn();
                r.id = b.id;
                r.productNo = p.productNo;
                r.minMoney = b.minMoney;
                r.maxMoney = b.maxMoney;
                r.productMonth = p.productTermMonth;
                r.expectedReturn = b.expectedReturn;
                p.productExpectedReturnList.add(r);
            }
            products.put(p.productNo, p);
        }
        journalism = list(catalogue, "journalism", Journalism.class);
        banners = list(catalogue, "banners", Banner.class);
        notices = list(catalogue, "notices", Notice.class);
        searchWords = list(catalogue, "searchWords", SearchItem.class);
        bankBins = list(catalogue, "bankBins", BankBin.class);
        appVersion = gson.fromJson(catalogue.get("appVersion"), AppVersion.class);
    }

    private <T> List<T> list(JsonObject catalogue, String key, Class<T> type) {
        return gson.fromJson(catalogue.get(key), TypeToken.getParameterized(List.class, type).getType());
    }

    /** Answers one call under /mirovel/: the rtnData object, or null for EmptyResponse calls. */
    synchronized Object call(String path, Call c) {
        JsonObject b = c.body;
        switch (path) {
            // accounts
            case "common/getSmsVerifyCode":
                return smsCode(b);
            case "common/regIfaUser":
                return register(c);
            case "user/login":
                return login(c);
            case "user/resetPasswdByVerify":
                return resetPassword(b);
            case "user/updatePasswd":
                return changePassword(c);
            case "user/loginOut":
                me(c);
                sessions.remove(c.token);
                return null;
            // profile and verification
            case "userCenter/queryDetail":
                return map("ifaInfo", me(c));
            case "userCenter/updateIfaINfo":
                return updateProfile(c);
            case "userAuth/ifaAuth":
                return verify(c);
            case "userCenter/profilePhotoSave":
                return saveAvatar(c);
            case "userCenter/preViewUserInfo":
                return avatar(c);
            case "userCenter/checkAppVersion":
                return checkVersion(c);
            case "userCenter/addComplaintsProposals":
                return addFeedback(c);
            // addresses and bank cards
            case "ifaInfo/queryIfaAddressList":
                return map("ifaAddressList", addressesOf(me(c)));
            case "ifaInfo/addIfaAddress":
                return map("result", saveAddress(c, false));
            case "ifaInfo/updateIfaAddress":
                saveAddress(c, true);
                return null;
            case "ifaInfo/deleteIfaAddress":
                addresses.remove(address(me(c), integer(b, "id", 0)));
                return null;
            case "userCenter/cardAndAdrHome": {
                User u = me(c);
                return map("ifaAddressList", addressesOf(u), "bankCrads", boundCards(u));
            }
            case "userAuth/bankCardIdentification":
                return identifyCard(c);
            case "userAuth/bankCardUpdate":
                return "1".equals(string(b, "active", "0")) ? unbindCard(c) : bindCard(c);
            // customers
            case "userCenter/statisticsMyCust":
                return myCustomers(c);
            case "userCenter/statisticsMyCustList":
                return map("list", page(sorted(rows(customersOf(me(c))), b), b));
            case "userCenter/queryIfaCustInfo":
                return map("ifaCust", customer(me(c), integer(b, "id", 0)));
            case "userCenter/addIfaCustInfo":
                return saveCustomer(c, false);
            case "userCenter/updateIfaCustInfo":
                if ("1".equals(string(b, "active", ""))) {
                    customer(me(c), integer(b, "id", 0)).active = "1";
                    return null;
                }
                return saveCustomer(c, true);
            case "userCenter/queryAllIfaCustName":
                return map("ifaCustNames", customersOf(me(c)));
            case "userCenter/groupAllIfaCustName":
                return map("groupNames", customersOf(me(c)).stream().map(k -> k.pinyinGroup)
                        .collect(Collectors.toCollection(TreeSet::new)));
            // catalogue
            case "home/appTerminal":
                return home(c);
            case "home/queryHotProduct":
                return hotProducts(c);
            case "home/homeSeach":
                return map("searchArray", searchWords);
            case "product/querySonProductList":
                return productList(c);
            case "product/querySonProductNo":
                return map("authStatus", authStatus(c), "productInfo", product(string(b, "productNo", "")).detail);
            case "news/home":
                return map("journalismArray", page(news(b), b), "bannerArray", bannersAt("find"));
            case "news/journalismList":
                return map("journalismArray", page(news(b), b));
            // favourites
            case "collection/addUserCollection":
                return toggleFavourite(c);
            case "collection/queryCollection":
                return map("result", me(c).favourites.contains(product(string(b, "productNo", "")).productNo));
            case "collection/queryMyCollectionList":
                return favourites(c);
            // orders and contracts
            case "order/yuyue":
                return book(c);
            case "order/orderlist":
                return orderList(c);
            case "order/orderdetail":
                return map("detail", sync(order(me(c), string(b, "orderNo", ""))));
            case "order/cancel":
                return cancelOrder(c);
            case "order/confirm":
                return reportOrder(c);
            case "order/applyContractOrders":
                return map("orders", page(orderRows(me(c), o -> CONTRACT_SET.contains(o.orderStatus)
                        && (o.productContract == null || o.productContract.status == -1)), b));
            case "order/apply":
                return applyContract(c);
            case "order/contractlist":
                return contractList(c);
            case "order/pxjl":
                return map("recordList", order(me(c), string(b, "orderNo", "")).payouts);
            // workbench
            case "workshop/home":
                return performance(me(c));
            case "workshop/tradeTotal":
                return tradeTotal(c);
            case "order/brokeragelist":
                return brokerageList(c);
            // messages
            case "userCenter/queryMessageList": {
                String type = required(b, "messageType", "消息类型不能为空");
                return map("messages", page(rows(messagesOf(me(c), type)), b));
            }
            case "userCenter/messageReadByType": {
                String type = required(b, "messageType", "消息类型不能为空");
                messagesOf(me(c), type).forEach(m -> m.readFlag = "Y");
                return null;
            }
            case "userCenter/messageDetail":
                return readMessage(c);
            case "home/getNotReadMessage":
                return map("messageCenterCount", unread(me(c)));
            default:
                throw new Fail(CODE_NOT_FOUND, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object smsCode(JsonObject b) {
        String mobile = mobile(b, "mobile");
        int bizType = integer(b, "bizType", 0);
        boolean registered = userByMobile(mobile) != null;
        if (bizType == 0 && registered) {
            throw fail("该手机号已注册");
        }
        if (bizType == 1 && !registered) {
            throw fail("该手机号未注册");
        }
        if (bizType != 0 && bizType != 1) {
            throw fail("验证码类型有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + bizType, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MILLIS)});
        lastSmsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + (bizType == 0 ? " (register): " : " (reset password): ") + code);
        return null;
    }

    private void useSmsCode(String mobile, int bizType, String code) {
        String[] issued = smsCodes.get(mobile + "/" + bizType);
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            throw fail("验证码已失效，请重新获取");
        }
        if (!issued[0].equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(mobile + "/" + bizType);
    }

    synchronized String lastSmsCode(String mobile) {
        return lastSmsCodes.get(mobile);
    }

    private Object register(Call c) {
        JsonObject b = c.body;
        String mobile = mobile(b, "mobile");
        String password = required(b, "userPwd", "请输入密码");
        if (userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        String invitation = string(b, "invitationCode", "").trim();
        User inviter = users.values().stream().filter(u -> u.invitationCode.equalsIgnoreCase(invitation))
                .findFirst().orElse(null);
        if (!invitation.isEmpty() && inviter == null) {
            throw fail("邀请码不存在");
        }
        useSmsCode(mobile, 0, string(b, "smsVerifyCode", ""));
        User u = new User();
        u.id = nextId++;
        u.mobile = mobile;
        u.name = mobile;
        u.pwdHash = password;
        u.invitationCode = newInvitationCode();
        u.inviterUid = inviter == null ? "" : String.valueOf(inviter.id);
        u.createTime = now();
        u.lastModifyTime = u.createTime;
        users.put(u.id, u);
        message(u, "2", "欢迎加入", "注册成功。完成理财师认证后即可预约产品、查看佣金。");
        for (Notice n : notices) {
            message(u, "1", n.noticeName, n.noticeContent);
        }
        c.newToken = openSession(u);
        return null;
    }

    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (users.values().stream().noneMatch(u -> u.invitationCode.contentEquals(code))) {
                return code.toString();
            }
        }
    }

    private Object login(Call c) {
        String mobile = mobile(c.body, "mobile");
        String password = required(c.body, "userPwd", "请输入密码");
        User u = userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!u.pwdHash.equalsIgnoreCase(password)) {
            throw fail("手机号或密码错误");
        }
        c.newToken = openSession(u);
        return null;
    }

    private String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    private Object resetPassword(JsonObject b) {
        String mobile = mobile(b, "mobile");
        String password = required(b, "newPasswd", "请输入新密码");
        User u = userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        useSmsCode(mobile, 1, string(b, "smsVerifyCode", ""));
        u.pwdHash = password;
        return null;
    }

    private Object changePassword(Call c) {
        User u = me(c);
        String password = required(c.body, "newPasswd", "请输入新密码");
        if (!u.pwdHash.equalsIgnoreCase(string(c.body, "orgPasswd", ""))) {
            throw fail("原密码错误");
        }
        u.pwdHash = password;
        return null;
    }

    private User userByMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** The caller's account; a call without a valid Access-Token is refused. */
    private User me(Call c) {
        if (c.token == null || c.token.isEmpty()) {
            throw new Fail(CODE_LOGIN, "请先登录");
        }
        Integer id = sessions.get(c.token);
        if (id == null) {
            throw new Fail(CODE_LOGIN, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    /** The caller's account on a call where the token is optional. */
    private User caller(Call c) {
        Integer id = c.token == null ? null : sessions.get(c.token);
        return id == null ? null : users.get(id);
    }

    private int authStatus(Call c) {
        User u = caller(c);
        return u == null ? 0 : u.authStatus;
    }

    // ---------------------------------------------------------------- profile

    private Object updateProfile(Call c) {
        User u = me(c);
        JsonObject b = c.body;
        if (b.has("id") && integer(b, "id", 0) != u.id) {
            throw fail("只能修改自己的资料");
        }
        if (b.has("workingYears")) {
            int years = integer(b, "workingYears", 0);
            if (years < 1 || years > 10) {
                throw fail("从业年限有误");
            }
            u.workingYears = years;
        }
        u.locationProvince = string(b, "locationProvince", u.locationProvince);
        u.locationCity = string(b, "locationCity", u.locationCity);
        u.industryTpCd = string(b, "industryTpCd", u.industryTpCd);
        u.orgName = string(b, "orgName", u.orgName);
        u.email = string(b, "email", u.email);
        u.introduce = string(b, "introduce", u.introduce);
        u.lastModifyTime = now();
        return map("ifaInfo", u);
    }

    /** Planner verification: it stays under review (1) until the back office approves it. */
    private Object verify(Call c) {
        User u = me(c);
        if (u.authStatus == 2) {
            throw fail("您已完成理财师认证");
        }
        if (u.authStatus == 1) {
            throw fail("认证审核中，请耐心等待");
        }
        String name = required(c.body, "name", "请输入真实姓名");
        String idNo = required(c.body, "idNum", "请输入身份证号");
        file(c, "businessCard", "请上传名片");
        u.name = name;
        u.idNo = idNo.replace(" ", "");
        u.idType = "1";
        u.businessCard = "businessCard_" + u.id + ".jpg";
        u.authTime = now();
        u.authStatus = 1;
        u.authRejectReason = "";
        u.lastModifyTime = u.authTime;
        return map("ifaInfo", u);
    }

    private Object saveAvatar(Call c) {
        User u = me(c);
        u.avatar = file(c, "profilePhoto", "请选择头像");
        u.profilePhoto = "profilePhoto_" + u.id + ".png";
        return null;
    }

    private Object avatar(Call c) {
        User u = me(c);
        if (u.avatar == null) {
            throw fail("尚未上传头像");
        }
        return map("fileName", u.profilePhoto, "content", Base64.getEncoder().encodeToString(u.avatar));
    }

    private Object checkVersion(Call c) {
        me(c);
        String[] current = string(c.body, "currentVersion", "0").split("\\.");
        String[] latest = appVersion.version.split("\\.");
        int order = 0;
        for (int i = 0; i < Math.max(current.length, latest.length) && order == 0; i++) {
            order = Integer.compare(i < latest.length ? number(latest[i]) : 0, i < current.length ? number(current[i]) : 0);
        }
        return order > 0 ? map("updateContent", appVersion.updateContent, "content", appVersion.url)
                : map("updateContent", "", "content", "");
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Object addFeedback(Call c) {
        User u = caller(c);
        feedback.add(map("userId", u == null ? null : u.id, "infoType", string(c.body, "infoType", ""),
                "content", required(c.body, "content", "请输入反馈内容"), "createTime", now()));
        return null;
    }

    // ---------------------------------------------------------------- addresses and bank cards

    private List<Address> addressesOf(User u) {
        List<Address> list = newestFirst(addresses, a -> a.ifaId == u.id);
        list.sort(Comparator.comparingInt(a -> -a.defaultAddress));
        return list;
    }

    private Address address(User u, int id) {
        return addresses.stream().filter(a -> a.id == id && a.ifaId == u.id).findFirst()
                .orElseThrow(() -> fail("地址不存在"));
    }

    private Address saveAddress(Call c, boolean update) {
        User u = me(c);
        JsonObject b = c.body;
        Address a = update ? address(u, integer(b, "id", 0)) : new Address();
        String name = required(b, "addresseeName", "请输入收件人姓名");
        String mobile = mobile(b, "addresseeMobile");
        String province = required(b, "province", "请选择所在地区");
        String city = required(b, "city", "请选择所在地区");
        String area = required(b, "area", "请选择所在地区");
        String detail = required(b, "detailedAddress", "请输入详细地址");
        a.addresseeName = name;
        a.addresseeMobile = mobile;
        a.province = province;
        a.city = city;
        a.area = area;
        a.detailedAddress = detail;
        a.defaultAddress = integer(b, "defaultAddress", 0) == 1 ? 1 : 0;
        if (!update) {
            a.id = nextId++;
            a.ifaId = u.id;
            a.createTime = now();
            addresses.add(a);
        }
        if (a.defaultAddress == 1) {
            addresses.stream().filter(o -> o.ifaId == u.id && o != a).forEach(o -> o.defaultAddress = 0);
        }
        return a;
    }

    private List<BankCard> boundCards(User u) {
        List<BankCard> list = newestFirst(cards, k -> k.ifaId == u.id && "0".equals(k.active));
        list.sort(Comparator.comparing(k -> k.defaultFlag));
        return list;
    }

    private BankCard card(User u, int id) {
        return cards.stream().filter(k -> k.id == id && k.ifaId == u.id).findFirst()
                .orElseThrow(() -> fail("银行卡不存在"));
    }

    /** Reads a card number: a pending card with the bank found by the number's prefix. */
    private Object identifyCard(Call c) {
        User u = me(c);
        String number = string(c.body, "cardNum", "").replace(" ", "");
        if (!number.matches("\\d{16,19}")) {
            throw fail("请输入正确的银行卡号");
        }
        if (u.authStatus != 2) {
            throw fail("请先完成理财师认证");
        }
        BankCard k = cards.stream().filter(o -> o.ifaId == u.id && o.bankcard.equals(number)).findFirst().orElse(null);
        if (k != null && "0".equals(k.active)) {
            throw fail("该银行卡已绑定");
        }
        if (k == null) {
            k = new BankCard();
            k.id = nextId++;
            k.ifaId = u.id;
            k.bankcard = number;
            k.createTime = now();
            cards.add(k);
        }
        BankBin bin = new BankBin();
        bin.bankname = "其他银行";
        for (BankBin candidate : bankBins) {
            if (number.startsWith(candidate.prefix) && candidate.prefix.length() > bin.prefix.length()) {
                bin = candidate;
            }
        }
        k.realname = string(c.body, "name", u.name);
        k.idno = string(c.body, "idNum", u.idNo);
        k.bankname = bin.bankname;
        k.enbankname = bin.enbankname;
        k.abbreviation = bin.abbreviation;
        k.cardtype = bin.cardtype;
        k.cardname = bin.cardname;
        k.bankurl = bin.bankurl;
        k.bankimage = bin.bankimage;
        k.servicephone = bin.servicephone;
        k.cardprefixnum = bin.prefix;
        k.cardprefixlength = String.valueOf(bin.prefix.length());
        k.cardlength = String.valueOf(number.length());
        return map("authBankCard", k);
    }

    private Object bindCard(Call c) {
        User u = me(c);
        BankCard k = card(u, integer(c.body, "id", 0));
        boolean firstCard = boundCards(u).stream().noneMatch(o -> o != k);
        k.active = "0";
        k.openSubBankName = string(c.body, "openSubBankName", "");
        if ("0".equals(string(c.body, "defaultFlag", "1")) || firstCard) {
            boundCards(u).forEach(o -> o.defaultFlag = "1");
            k.defaultFlag = "0";
        } else {
            k.defaultFlag = "1";
        }
        return null;
    }

    private Object unbindCard(Call c) {
        User u = me(c);
        BankCard k = card(u, integer(c.body, "id", 0));
        if (!"0".equals(k.active)) {
            throw fail("该银行卡未绑定");
        }
        k.active = "1";
        if ("0".equals(k.defaultFlag)) {
            k.defaultFlag = "1";
            boundCards(u).stream().findFirst().ifPresent(o -> o.defaultFlag = "0");
        }
        return null;
    }

    // ---------------------------------------------------------------- customers

    /** The adviser's active customers, newest first, with their totals from the orders. */
    private List<Customer> customersOf(User u) {
        List<Customer> list = newestFirst(customers, k -> k.ifaId == u.id && "0".equals(k.active));
        list.forEach(this::withTotals);
        return list;
    }

    private Customer withTotals(Customer k) {
        k.payCount = 0;
        k.allPayAmount = 0;
        k.brokerageAmount = 0;
        for (Order o : orders.values()) {
            if (o.ifaId == k.ifaId && TRADE_SET.contains(o.orderStatus) && o.customerName.equals(k.custName)) {
                sync(o);
                k.payCount++;
                k.allPayAmount += o.payAmount;
                k.brokerageAmount += o.orderStatus == 303 ? o.sjyj : 0;
            }
        }
        k.dealCustFlag = k.payCount > 0 ? "Y" : "N";
        return k;
    }

    private Customer customer(User u, int id) {
        return customers.stream().filter(k -> k.id == id && k.ifaId == u.id && "0".equals(k.active)).findFirst()
                .map(this::withTotals).orElseThrow(() -> fail("客户不存在"));
    }

    private Object myCustomers(Call c) {
        List<Customer> list = customersOf(me(c));
        int deals = (int) list.stream().filter(k -> "Y".equals(k.dealCustFlag)).count();
        return map("list", page(list, c.body),
                "statistics", map("allCount", list.size(), "dealCount", deals, "noDealCount", list.size() - deals));
    }

    private Object saveCustomer(Call c, boolean update) {
        User u = me(c);
        JsonObject b = c.body;
        Customer k = update ? customer(u, integer(b, "id", 0)) : new Customer();
        String name = update && !b.has("custName") ? k.custName : required(b, "custName", "请输入客户姓名");
        String mobile = string(b, "mobile", k.mobile).trim();
        if (!mobile.isEmpty() && !mobile.matches(MOBILE)) {
            throw fail("请输入正确的手机号");
        }
        if (customersOf(u).stream().anyMatch(o -> o != k && o.custName.equals(name))) {
            throw fail("客户已存在");
        }
        k.custName = name;
        k.mobile = mobile;
        k.idNo = string(b, "idNo", k.idNo);
        k.labels = string(b, "labels", k.labels);
        k.pinyinGroup = pinyinGroup(name);
        if (!update) {
            k.id = nextId++;
            k.ifaId = u.id;
            customers.add(k);
        }
        return null;
    }

    /** Index letter of a name: its first letter, or the pinyin initial of its first Chinese character. */
    private String pinyinGroup(String name) {
        char first = name.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        if (first < '\u4e00' || first > '\u9fa5') {
            return "#";
        }
        for (int i = PINYIN_BOUNDS.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(first), PINYIN_BOUNDS.substring(i, i + 1)) >= 0) {
                return PINYIN_LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }

    // ---------------------------------------------------------------- catalogue

    private Product product(String productNo) {
        Product p = products.get(productNo);
        if (p == null) {
            throw fail("产品不存在");
        }
        return p;
    }

    private List<Banner> bannersAt(String place) {
        return banners.stream().filter(b -> place.equals(b.typeCode)).collect(Collectors.toList());
    }

    private List<Product> hot() {
        return products.values().stream().filter(p -> "Y".equals(p.hotFlag)).collect(Collectors.toList());
    }

    private Object home(Call c) {
        User u = caller(c);
        List<Journalism> news = journalism.stream().filter(j -> "Y".equals(j.homeDisplay))
                .sorted(Comparator.comparing((Journalism j) -> j.createTime).reversed()).limit(5)
                .collect(Collectors.toList());
        return map("messageCenterCount", u == null ? 0 : unread(u), "searchArray", searchWords,
                "journalismArray", news, "noticeArray", notices.stream().filter(n -> "Y".equals(n.homeDisplay))
                        .collect(Collectors.toList()), "authStatus", u == null ? 0 : u.authStatus,
                "bannerArray", bannersAt("home"), "hotProductArray", hot());
    }

    private Object hotProducts(Call c) {
        int type = integer(c.body, "productType", 0);
        List<Product> list = hot().stream().filter(p -> type == 0 || p.productType == type).collect(Collectors.toList());
        return map("authStatus", authStatus(c), "hotProductArray", page(list, c.body));
    }

    /** A product tab (selling ones first), or a search by name when the body has shortName. */
    private Object productList(Call c) {
        JsonObject b = c.body;
        List<Product> list;
        JsonObject paging = b;
        if (b.has("shortName")) {
            String word = string(b, "shortName", "").trim().toLowerCase(Locale.ROOT);
            list = products.values().stream().filter(p -> p.shortName.toLowerCase(Locale.ROOT).contains(word)
                    || p.productNo.toLowerCase(Locale.ROOT).contains(word)).collect(Collectors.toList());
            paging = new JsonObject();
            paging.addProperty("pageSize", Math.max(1, list.size()));
        } else {
            int type = integer(b, "productType", 0);
            list = products.values().stream().filter(p -> type == 0 || p.productType == type)
                    .sorted(Comparator.comparingInt(p -> p.productStatus == 3 ? 0 : 1)).collect(Collectors.toList());
        }
        return map("authStatus", authStatus(c), "resultList", page(list, paging));
    }

    private List<Journalism> news(JsonObject b) {
        int type = integer(b, "journalismType", 1);
        return journalism.stream().filter(j -> j.journalismType == type)
                .sorted(Comparator.comparing((Journalism j) -> j.createTime).reversed()).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- favourites

    private Object toggleFavourite(Call c) {
        User u = me(c);
        String productNo = product(string(c.body, "productNo", "")).productNo;
        boolean added = !u.favourites.remove(productNo);
        if (added) {
            u.favourites.add(productNo);
        }
        return map("result", added);
    }

    private Object favourites(Call c) {
        List<Product> list = newestFirst(me(c).favourites, p -> true).stream().map(products::get)
                .collect(Collectors.toList());
        return map("myProductList", page(list, c.body));
    }

    // ---------------------------------------------------------------- orders

    private Order order(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.ifaId != u.id) {
            throw fail("订单不存在");
        }
        return o;
    }

    private void checkAmount(Product p, long amount) {
        double min = p.detail.investmentThreshold;
        double step = p.detail.incrementMoney;
        if (amount < min) {
            throw fail("起投金额为" + wan(min) + "万");
        }
        if ((amount - min) % step != 0) {
            throw fail("需按" + wan(step) + "万递增");
        }
    }

    private static String wan(double yuan) {
        return BigDecimal.valueOf(yuan / 10000).stripTrailingZeros().toPlainString();
    }

    private long amount(JsonObject b, String key, String message) {
        String value = string(b, key, "").trim();
        if (!value.matches("\\d{1,15}")) {
            throw fail(message);
        }
        return Long.parseLong(value);
    }

    private Object book(Call c) {
        User u = me(c);
        JsonObject b = c.body;
        Product p = product(string(b, "productNo", ""));
        if (u.authStatus != 2) {
            throw fail("请先完成理财师认证");
        }
        if (p.productStatus != 3) {
            throw fail("该产品当前不可预约");
        }
        String customerName = required(b, "custName", "请输入客户姓名");
        String transferDate = required(b, "transferDate", "请选择预计打款日期");
        long amount = amount(b, "payAmount", "请输入预约金额");
        checkAmount(p, amount);
        Order o = new Order();
        o.orderNo = "YY" + format("yyyyMMddHHmmss", System.currentTimeMillis()) + String.format("%04d", ++orderSeq % 10000);
        o.ifaId = u.id;
        o.customerName = customerName;
        customersOf(u).stream().filter(k -> k.custName.equals(customerName)).findFirst().ifPresent(k -> {
            o.custId = k.id;
            o.customerPhone = k.mobile;
            o.customerCard = k.idNo;
        });
        o.productType = p.productType;
        o.productNo = p.productNo;
        o.shortName = p.shortName;
        o.productCycle = p.productTermMonth;
        o.fxfs = p.mixedMethod;
        o.transferDate = transferDate;
        o.orderAmount = amount;
        o.createTime = now();
        orders.put(o.orderNo, o);
        setStatus(o, 101, "预约已提交，等待审核");
        return null;
    }

    private void setStatus(Order o, int status, String content) {
        o.orderStatus = status;
        o.updateTime = now();
        OrderHistory h = new OrderHistory();
        h.id = nextId++;
        h.orderNo = o.orderNo;
        h.content = content;
        h.statusName = ORDER_STATES.get(status);
        h.createTime = o.updateTime;
        o.historyList.add(0, h);
        message(users.get(o.ifaId), "0", "订单" + h.statusName, o.shortName + "（" + o.customerName + "）：" + content
                + "。订单号 " + o.orderNo);
    }

    private Object orderList(Call c) {
        String filter = string(c.body, "orderStatus", "").trim();
        List<String> codes = Arrays.asList(filter.split(","));
        return map("orderList", page(orderRows(me(c), o -> filter.isEmpty()
                || ("fail".equals(filter) ? FAIL_SET.contains(o.orderStatus) : codes.contains(String.valueOf(o.orderStatus)))), c.body));
    }

    /** The adviser's orders that match, newest first, as order-list rows. */
    private List<JsonObject> orderRows(User u, Predicate<Order> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : ordersOf(u)) {
            if (filter.test(o)) {
                JsonObject row = gson.toJsonTree(sync(o)).getAsJsonObject();
                DETAIL_ONLY.forEach(row::remove);
                rows.add(row);
            }
        }
        return rows;
    }

    private List<Order> ordersOf(User u) {
        return newestFirst(new ArrayList<>(orders.values()), o -> o.ifaId == u.id);
    }

    /** Brings an order's derived fields (commission, return, labels, contract copy) up to date. */
    private Order sync(Order o) {
        Product p = products.get(o.productNo);
        double amount = o.payAmount > 0 ? o.payAmount : o.orderAmount;
        o.yjyj = round(amount * tier(p, amount).ratio);
        o.sjyj = o.orderStatus >= 301 && o.orderStatus <= 303 ? o.yjyj : 0;
        o.expectedReturn = round(amount * tier(p, amount).expectedReturn * o.productCycle / 12);
        o.ddzt = ORDER_STATES.get(o.orderStatus);
        Compact k = o.productContract;
        o.htzt = CONTRACT_STATES[k == null ? 0 : k.status + 1];
        if (k != null) {
            o.auditTime = k.auditTime;
            o.receiveTime = k.receiveTime;
            o.confirmCreateTime = k.confirmCreateTime;
            o.confirmReviewTime = k.confirmReviewTime;
            k.orderNo = o.orderNo;
            k.ifaId = o.ifaId;
            k.productNo = o.productNo;
            k.prdName = o.shortName;
            k.prdType = o.productType;
            k.custName = o.customerName;
            k.orderStatus = o.orderStatus;
            k.orderAmount = o.orderAmount;
            k.payAmount = o.payAmount;
            k.productCycle = o.productCycle;
        }
        return o;
    }

    /** The product's tier for an amount: minMoney <= amount < maxMoney (0 = no limit), else the highest. */
    private static Brokerage tier(Product p, double amount) {
        Brokerage best = p.brokeragesList.get(0);
        for (Brokerage b : p.brokeragesList) {
            if (amount >= b.minMoney && (b.maxMoney == 0 || amount < b.maxMoney)) {
                return b;
            }
            best = b.ratio > best.ratio ? b : best;
        }
        return best;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private Object cancelOrder(Call c) {
        Order o = order(me(c), string(c.body, "orderNo", ""));
        if (o.orderStatus != 101) {
            throw fail("当前状态不可取消");
        }
        o.cancelTime = now();
        o.cancelReason = "理财师取消预约";
        setStatus(o, 103, "预约已取消");
        return null;
    }

    /** 报单: the adviser reports the payment with its voucher and ID photos. */
    private Object reportOrder(Call c) {
        User u = me(c);
        Order o = order(u, string(c.body, "orderNo", ""));
        if (o.orderStatus != 201) {
            throw fail("当前状态不可报单");
        }
        long amount = amount(c.body, "payAmount", "请输入打款金额");
        checkAmount(products.get(o.productNo), amount);
        for (String part : Arrays.asList("paymentVouchers", "bankCards", "frontIdCard", "backIdCard")) {
            file(c, part, "请上传打款凭证、银行卡和身份证照片");
        }
        c.files.forEach((name, files) -> {
            for (int i = 0; i < files.size(); i++) {
                o.files.put(files.size() > 1 ? name + i : name, files.get(i));
            }
        });
        o.payAmount = amount;
        o.orderRemark = string(c.body, "orderRemark", "");
        o.submitTime = now();
        boundCards(u).stream().findFirst().ifPresent(k -> {
            o.accountBank = k.bankname;
            o.accountNo = k.bankcard;
            o.accountName = k.realname;
        });
        setStatus(o, 202, "报单资料已提交，等待审核");
        return null;
    }

    private Object applyContract(Call c) {
        User u = me(c);
        Order o = order(u, string(c.body, "orderNo", ""));
        if (!CONTRACT_SET.contains(o.orderStatus) || o.productContract != null && o.productContract.status != -1) {
            throw fail("该订单不可申请合同");
        }
        Address a = address(u, integer(c.body, "addressId", 0));
        Compact k = new Compact();
        k.serialNumber = "HT" + o.orderNo.substring(2);
        k.status = 0;
        k.createTime = now();
        k.addressee = a.addresseeName;
        k.addresseePhone = a.addresseeMobile;
        k.provinceCode = a.province;
        k.cityCode = a.city;
        k.areaCode = a.area;
        k.address = a.detailedAddress;
        o.productContract = k;
        message(u, "0", "合同申请已提交", o.shortName + "（" + o.customerName + "）的合同申请已提交，等待审核。订单号 " + o.orderNo);
        return null;
    }

    private Object contractList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : ordersOf(me(c))) {
            if (o.productContract != null && o.productContract.status != -1) {
                rows.add(gson.toJsonTree(sync(o).productContract).getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return map("contractList", page(sorted(rows, c.body), c.body));
    }

    // ---------------------------------------------------------------- workbench

    private List<Order> trades(User u) {
        return ordersOf(u).stream().filter(o -> TRADE_SET.contains(o.orderStatus)).map(this::sync)
                .collect(Collectors.toList());
    }

    private static double paid(Order o) {
        return round(o.payouts.stream().mapToDouble(h -> h.distributeAmount).sum());
    }

    private Object performance(User u) {
        List<Order> all = ordersOf(u);
        List<Order> trades = trades(u);
        return map("jyze", trades.stream().mapToDouble(o -> o.payAmount).sum(),
                "myCustCount", customersOf(u).size(),
                "ljyj", round(trades.stream().filter(o -> o.orderStatus == 303).mapToDouble(o -> o.sjyj).sum()),
                "orderCount", map("dbaodan", all.stream().filter(o -> o.orderStatus == 201).count(),
                        "yuyue", all.stream().filter(o -> o.orderStatus == 101).count(),
                        "shenhe", all.stream().filter(o -> o.orderStatus == 202 || o.orderStatus == 204).count()));
    }

    private Object tradeTotal(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double running = 0;
        double toEarn = 0;
        int runningCount = 0;
        for (Order o : trades(me(c))) {
            Product p = products.get(o.productNo);
            rows.add(gson.toJsonTree(map("orderNo", o.orderNo, "orderStatus", o.orderStatus,
                    "custId", o.custId == null ? 0 : o.custId, "customerName", o.customerName, "createTime", o.createTime,
                    "orderAmount", o.orderAmount, "payTime", o.payTime, "payAmount", o.payAmount,
                    "productNo", o.productNo, "productType", o.productType, "productTermMonth", o.productCycle,
                    "shortName", o.shortName, "foundDate", o.foundDate, "alreadyPayRateCount", o.payouts.size(),
                    "expectedReturnRatio", tier(p, o.payAmount).expectedReturn, "expectedReturn", o.expectedReturn,
                    "distributeAmount", paid(o), "expectBrokerage", o.yjyj, "factBrokerage", o.sjyj,
                    "isSelected", true)).getAsJsonObject());
            if (monthsLater(o.foundDate, o.productCycle) > System.currentTimeMillis()) {
                running += o.payAmount;
                runningCount++;
            }
            toEarn += o.expectedReturn - paid(o);
        }
        double total = rows.stream().mapToDouble(r -> r.get("payAmount").getAsDouble()).sum();
        double earned = rows.stream().mapToDouble(r -> r.get("distributeAmount").getAsDouble()).sum();
        return map("tradelist", page(sorted(rows, c.body), c.body), "tradeTotal", map("cxzc", running,
                "dzsy", round(toEarn), "yqsy", round(earned), "cxjy", runningCount, "ljjybs", rows.size(), "ljjyzje", total));
    }

    private Object brokerageList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        List<Order> trades = trades(me(c));
        for (Order o : trades) {
            if (o.orderStatus == 303) {
                rows.add(gson.toJsonTree(map("productName", o.shortName, "customerName", o.customerName,
                        "payAmount", o.payAmount, "brokeragesRate", tier(products.get(o.productNo), o.payAmount).ratio,
                        "brokerages", o.sjyj, "productType", o.productType, "orderNo", o.orderNo,
                        "createTime", o.createTime, "brokerageSettleTime", o.brokerageSettleTime,
                        "isSelected", true)).getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("brokerageSettleTime").getAsString()).reversed());
        return map("brokerageList", page(sorted(rows, c.body), c.body), "topSumDto", map(
                "ljyj", round(rows.stream().mapToDouble(r -> r.get("brokerages").getAsDouble()).sum()),
                "jyze", trades.stream().mapToDouble(o -> o.payAmount).sum()));
    }

    // ---------------------------------------------------------------- messages

    private void message(User u, String type, String title, String content) {
        Message m = new Message();
        m.id = nextId++;
        m.messageType = type;
        m.userId = u.id;
        m.messageTitle = title;
        m.messageContent = content;
        m.createTime = now();
        messages.add(m);
    }

    private List<Message> messagesOf(User u, String type) {
        return newestFirst(messages, m -> m.userId == u.id && (type == null || type.equals(m.messageType)));
    }

    private int unread(User u) {
        return (int) messagesOf(u, null).stream().filter(m -> "N".equals(m.readFlag)).count();
    }

    private Object readMessage(Call c) {
        int id = integer(c.body, "id", 0);
        Message m = messagesOf(me(c), null).stream().filter(o -> o.id == id).findFirst()
                .orElseThrow(() -> fail("消息不存在"));
        m.readFlag = "Y";
        return map("messages", m);
    }

    // ---------------------------------------------------------------- back office

    synchronized String lastOrderNo(String mobile) {
        User u = userByMobile(mobile);
        return u == null || ordersOf(u).isEmpty() ? null : ordersOf(u).get(0).orderNo;
    }

    /** The back office approves the planner verification under review of the account with this mobile. */
    synchronized int approveVerification(String mobile) {
        User u = userByMobile(mobile);
        if (u == null || u.authStatus != 1) {
            throw fail("没有待审核的理财师认证");
        }
        u.authStatus = 2;
        u.lastModifyTime = now();
        message(u, "2", "认证通过", "您的理财师认证已通过，现在可以预约产品了。");
        return u.authStatus;
    }

    /**
     * The back office's next step for an order: approve a booking (101 to 201), accept a report
     * (202 to 204), found the product (204 to 205), then settle the commission (301, 302, 303).
     * 201 waits for the adviser's report (order/confirm). Returns the new status.
     */
    synchronized int advanceOrder(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            throw fail("订单不存在");
        }
        switch (o.orderStatus) {
            case 101:
                o.verifyTime = now();
                o.verifyUserName = "后台审核";
                setStatus(o, 201, "预约审核通过，请尽快报单");
                break;
            case 202:
                setStatus(o, 204, "报单审核通过");
                break;
            case 204:
                o.payTime = o.submitTime;
                o.foundDate = now();
                setStatus(o, 205, "产品已成立，认购成功");
                break;
            case 205:
                setStatus(o, 301, "等待结算佣金");
                break;
            case 301:
                setStatus(o, 302, "佣金结算中");
                break;
            case 302:
                o.brokerageSettleTime = now();
                setStatus(o, 303, "佣金已结算");
                break;
            default:
                throw fail("订单" + ORDER_STATES.get(o.orderStatus) + "，后台没有下一步");
        }
        return o.orderStatus;
    }

    /**
     * The back office's next step for an order's contract: 0 sent out (auditTime, contract and
     * express numbers) to 2, returned (receiveTime) to 3, 4, confirmation made (5) and approved (6).
     * Returns the new status.
     */
    synchronized int advanceContract(String orderNo) {
        Order o = orders.get(orderNo);
        Compact k = o == null ? null : o.productContract;
        if (k == null || k.status == -1) {
            throw fail("该订单没有合同申请");
        }
        switch (k.status) {
            case 0:
                k.auditTime = now();
                k.contractNo = "C" + o.orderNo.substring(2);
                k.expressCompany = "顺丰速运";
                k.expressNo = "SF" + o.orderNo.substring(4);
                k.status = 2;
                break;
            case 2:
                k.receiveTime = now();
                k.status = 3;
                break;
            case 3:
                k.status = 4;
                break;
            case 4:
                k.confirmCreateTime = now();
                k.status = 5;
                break;
            case 5:
                k.confirmReviewTime = now();
                k.status = 6;
                break;
            default:
                throw fail("合同" + CONTRACT_STATES[k.status + 1] + "，后台没有下一步");
        }
        message(users.get(o.ifaId), "0", "合同" + CONTRACT_STATES[k.status + 1], o.shortName + "（" + o.customerName
                + "）的合同进度：" + CONTRACT_STATES[k.status + 1] + "。订单号 " + o.orderNo);
        return k.status;
    }

    /** Pays one quarter's return of a founded order (never more than its expected return). */
    synchronized double payout(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || !TRADE_SET.contains(o.orderStatus)) {
            throw fail("订单尚未成立，不能派息");
        }
        sync(o);
        double amount = round(Math.min(o.expectedReturn - paid(o),
                o.payAmount * tier(products.get(o.productNo), o.payAmount).expectedReturn / 4));
        if (amount <= 0) {
            throw fail("收益已全部派发");
        }
        ProfitHistory h = new ProfitHistory();
        h.id = nextId++;
        h.productNo = o.productNo;
        h.shortName = o.shortName;
        h.productDistributeTime = o.productCycle / 3;
        h.distributeTime = o.payouts.size() + 1;
        h.createTime = now();
        h.updateTime = h.createTime;
        h.distributeDate = h.createTime;
        h.distributeRemindDate = h.createTime;
        h.distributeAmount = amount;
        o.payouts.add(h);
        message(users.get(o.ifaId), "0", "派息到账", o.shortName + "（" + o.customerName + "）第" + h.distributeTime
                + "次派息 " + amount + " 元已到账。订单号 " + o.orderNo);
        return amount;
    }

    // ---------------------------------------------------------------- helpers

    /** The items that match, the last added first. */
    private static <T> List<T> newestFirst(List<T> items, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (keep.test(items.get(i))) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    private static Fail fail(String message) {
        return new Fail(CODE_FAIL, message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String string(JsonObject b, String key, String fallback) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static String required(JsonObject b, String key, String message) {
        String value = string(b, key, "").trim();
        if (value.isEmpty()) {
            throw fail(message);
        }
        return value;
    }

    private static int integer(JsonObject b, String key, int fallback) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static String mobile(JsonObject b, String key) {
        String mobile = string(b, key, "").replace(" ", "");
        if (!mobile.matches(MOBILE)) {
            throw fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static byte[] file(Call c, String part, String message) {
        List<byte[]> files = c.files.get(part);
        if (files == null || files.isEmpty() || files.get(0).length == 0) {
            throw fail(message);
        }
        return files.get(0);
    }

    /** One page of rows as a BeanList: pageIndex (from 1) and pageSize (10) as the request asks. */
    private static Map<String, Object> page(List<?> rows, JsonObject b) {
        int index = Math.max(1, integer(b, "pageIndex", 1));
        int size = integer(b, "pageSize", 10);
        size = size < 1 ? 10 : size;
        int from = (int) Math.min((long) (index - 1) * size, rows.size());
        return map("pageIndex", index, "pageSize", size, "rows", rows.subList(from, Math.min(from + size, rows.size())),
                "total", rows.size(), "pageCount", (rows.size() + size - 1) / size,
                "hasNext", (long) index * size < rows.size(), "hasPrevious", index > 1);
    }

    private List<JsonObject> rows(List<?> items) {
        return items.stream().map(i -> gson.toJsonTree(i).getAsJsonObject()).collect(Collectors.toList());
    }

    /**
     * Sorts rows by the request's orderColumn (camelCase or snake_case; productName also names the
     * rows' prdName or shortName) and orderType (asc/desc); without orderColumn they keep their order.
     */
    private List<JsonObject> sorted(List<JsonObject> rows, JsonObject b) {
        String column = string(b, "orderColumn", "");
        if (column.isEmpty() || rows.isEmpty()) {
            return rows;
        }
        StringBuilder camel = new StringBuilder();
        for (String part : column.split("_")) {
            camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        JsonObject first = rows.get(0);
        String field = first.has(camel.toString()) ? camel.toString()
                : !"productName".equals(camel.toString()) ? null : first.has("prdName") ? "prdName" : "shortName";
        if (field == null) {
            throw fail("不支持的排序字段");
        }
        Comparator<JsonObject> order = (x, y) -> {
            JsonElement a = x.get(field);
            JsonElement z = y.get(field);
            if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()) {
                return Double.compare(a.getAsDouble(), z.getAsDouble());
            }
            return collator.compare(a.isJsonNull() ? "" : a.getAsString(), z.isJsonNull() ? "" : z.getAsString());
        };
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort("asc".equalsIgnoreCase(string(b, "orderType", "desc")) ? order : order.reversed());
        return list;
    }

    static String now() {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", System.currentTimeMillis());
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(millis));
    }

    private static long monthsLater(String time, int months) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.CHINA).parse(time));
            calendar.add(Calendar.MONTH, months);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            return 0;
        }
    }
}
