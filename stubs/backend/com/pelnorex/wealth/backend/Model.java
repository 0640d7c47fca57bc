// Stand-in for the ProWealth backend (it cannot be had here): the records it keeps.
package com.pelnorex.wealth.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the records of the ProWealth backend (the server behind
 * https://www.service.example/mirovel/): each class carries the fields of the app's bean of the
 * same name in domain/bean, with the JSON types those beans parse; transient fields are the
 * server's own and are never sent.
 */
final class Model {

    private Model() {
    }

    /** IfaInfo: the adviser account. */
    static class User {
        int id;
        String name = "", mobile = "", email = "", loginPassword = "";
        Object superiorIfaId, signature;
        String introduce = "", idType = "", idNo = "";
        Object agreeProtoFlag;
        int authStatus;
        String authTime = "", authRejectReason = "";
        Object status, ifaType, ifaLevel;
        int serviceManagerId, usedManagerId;
        String changeTime = "";
        int changeUserId;
        String changeManageReason = "", invitationCode = "", inviterUid = "";
        Object inviter;
        Integer workingYears;
        Object kpi, manageAssetSize, serviceCustNums, complainNums, honorLevel, readFlag;
        String createTime = "", lastModifyTime = "", telephoneNumber = "";
        Object nationality;
        String birthDate, sex;
        String address = "";
        Object signOrg, signDate, expDate;
        String industryTpCd;
        String orgName = "", positionTpCd = "", wechat = "", qq = "", profilePhoto = "";
        String idCardFront = "", idCardBack = "", businessCard = "";
        String locationProvince, locationCity;

        transient String pwdHash;
        transient byte[] avatar;
        /** Favourite product numbers, oldest first. */
        transient List<String> favourites = new ArrayList<>();
    }

    /** IfaAddressItem. */
    static class Address {
        int id, ifaId;
        String addresseeName, addresseeMobile, province, city, area, detailedAddress;
        int defaultAddress;
        String createTime;
    }

    /** BankCardItem. */
    static class BankCard {
        int id, ifaId;
        String realname = "", idno = "", bankcard = "", bankname = "", enbankname = "", abbreviation = "";
        String cardprefixnum = "", cardprefixlength = "", cardtype = "", cardname = "", cardlength = "";
        String bankurl = "", bankimage = "", servicephone = "", createTime = "";
        int status;
        String active = "1", creditcardFlag = "N", openProvince = "", openCity = "", openSubBankName = "";
        String defaultFlag = "1";
    }

    /** CustomItem; the totals are filled from the orders before it is sent. */
    static class Customer {
        int id, ifaId;
        String custName = "";
        int sex;
        String idType = "1", idNo = "", mobile = "", email = "", provinceCode = "", cityCode = "";
        String districtCode = "", address = "", labels = "", active = "0", pinyinGroup = "#";
        double allPayAmount;
        int payCount;
        double brokerageAmount;
        String dealCustFlag = "N";
    }

    /** Product, as the catalogue file gives it. */
    static class Product {
        int id;
        String shortName = "";
        int productType;
        String productNo = "";
        int productTermMonth;
        String foundDate = "", sellStartDate = "";
        int area;
        String foundRegion = "";
        int profitType, investmentField, payInterestMethod, recommend, newProduct, peheat, productStatus;
        String mixedMethod = "", investmentRegionProvince = "", investmentRegionCity = "";
        double investmentThreshold;
        List<Brokerage> brokeragesList = new ArrayList<>();
        List<ProductExpectedReturn> productExpectedReturnList = new ArrayList<>();
        String hotFlag = "N";

        transient ProductDetail detail;
    }

    static class Brokerage {
        int id;
        String productNo, shortName;
        int ifaId;
        double minMoney, maxMoney, expectedReturn, ratio, excessRatio;
        int type = 1;
    }

    static class ProductExpectedReturn {
        int id;
        String productNo;
        double minMoney, maxMoney;
        int productMonth;
        double expectedReturn;
    }

    static class ProductDetail {
        double investmentThreshold, incrementMoney;
        String projectHighlights = "";
    }

    static class Journalism {
        int id;
        String journalismName = "";
        int journalismType = 1;
        String journalismSource = "", journalismTitle = "", journalismUrl = "", createTime = "";
        int creatorId;
        String creator = "", imagePath = "", journalismContent = "", channel = "2", homeDisplay = "N";
    }

    /** BannerItem; typeCode "home" or "find" says where it is shown. */
    static class Banner {
        int id;
        String channel = "2", typeCode = "home", imagePath = "", targetUrl = "", title = "", content = "";
    }

    /** HomeNotice. */
    static class Notice {
        int id;
        String productNo = "";
        int noticeType = 1, type;
        String noticeName = "", noticeContent = "", targetUrl = "", title = "", content = "";
        String homeDisplay = "Y", createTime = "";
        int creatorId;
        String creator = "";
    }

    static class SearchItem {
        int id;
        String channel = "2", typeCode = "hot", searchTitle = "", searchUrl = "", searchContent = "";
    }

    /** Order, with the extra fields of OrderDetails (only sent by order/orderdetail). */
    static class Order {
        String orderNo;
        Object orderStage;
        int orderStatus, ifaId;
        Integer custId;
        String customerName, customerPhone = "", customerCard = "", organizationNo = "", organizationName = "";
        int productType;
        String productNo, shortName;
        Object reservePlatform, reserveClient;
        String createTime, updateTime, verifyUserId = "", verifyUserName = "", verifyTime = "";
        Object verifyRemark;
        String orderRemark = "";
        Object visitPeople, hasVisit;
        int productCycle;
        String submitLimitTime = "", startPayTime = "", endPayTime = "";
        Object profitCard;
        String transferDate;
        double orderAmount;
        String payTime = "";
        double payAmount;
        Object payType;
        String submitTime = "", cancelTime = "", cancelReason = "";
        double refundAmount;
        String brokerageSettleTime = "";
        Object userBrokerageRate;
        Compact productContract;

        String auditTime, receiveTime, confirmReviewTime, confirmCreateTime;
        String accountBank = "", accountNo = "", accountName = "";
        double yjyj, sjyj;
        String fxfs = "", htzt = "", ddzt = "";
        Object htsq;
        double expectedReturn;
        List<OrderHistory> historyList = new ArrayList<>();

        /** Date the product was founded for this trade (status 205). */
        transient String foundDate = "";
        transient List<ProfitHistory> payouts = new ArrayList<>();
        transient Map<String, byte[]> files = new LinkedHashMap<>();
    }

    static class OrderHistory {
        int id;
        String orderNo, content, statusName, createTime;
    }

    /** Compact: the contract of an order; the order's own fields are copied in before sending. */
    static class Compact {
        String serialNumber, orderNo;
        int ifaId;
        String productNo;
        Object lcsName, lcsMobile;
        String prdName, addresseePhone, addressee, custName, provinceCode, cityCode, areaCode, address;
        int prdType, status;
        Object resum;
        String contractNo = "", expressCompany = "", expressNo = "", contractImgUrl = "", contractImgName = "";
        String receiptImgUrl = "", receiptImgName = "", createTime;
        String auditTime, receiveTime, confirmReviewTime, confirmCreateTime;
        Object confirmExpressCompany, confirmExpressNo, contractAmount, accountBank, accountNo;
        Object clientName, clientMobile, clientIdNo, clientAddress, productStatus;
        int orderStatus;
        double orderAmount, payAmount;
        Object brokerages;
        int productCycle;
    }

    /** ProfitHistory: one payout of an order. */
    static class ProfitHistory {
        int id;
        String productNo, shortName;
        int productDistributeTime;
        String adjustDate = "";
        int distributeTime, distributeRule, productRemindRule;
        String distributeDate, distributeRemindDate;
        int distributeType = 1, distributeStatus = 1;
        String createTime, updateTime;
        double distributeAmount;
    }

    /** MessageItem. */
    static class Message {
        int id;
        String channel = "2", typeCode = "", messageType;
        int userId;
        String messageTitle, messageContent, createTime, readFlag = "N";
    }

    /** The newest app version, from the catalogue (userCenter/checkAppVersion). */
    static class AppVersion {
        String version = "", updateContent = "", url = "";
    }

    /** A row of the bank BIN table in the catalogue. */
    static class BankBin {
        String prefix = "", bankname = "", enbankname = "", abbreviation = "", cardtype = "借记卡";
        String cardname = "", bankurl = "", bankimage = "", servicephone = "";
    }
}
