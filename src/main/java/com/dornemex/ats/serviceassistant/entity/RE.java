/*
 * Groups the JSON reply shapes the app reads from its server as static nested classes of one final
 * holder. Jackson binds payload keys to public fields, or to annotated setters, by their
 * @JsonProperty names. Fields without one are matched under the mapper's own naming of the field
 * name. Most shapes extend Common, which holds the status triple, and CommonPage adds paging
 * bounds, so the status can be checked on those shapes before their payload is read. The remaining
 * shapes carry only their payload keys. No class holds logic; the few setters only route extra
 * keys into an existing field.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleCarOrder;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentStatus;
import com.dornemex.ats.serviceassistant.entity.book.BookMember;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.ClientSign;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Place;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;
import com.dornemex.ats.serviceassistant.entity.business.ReceiptMaterial;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.SprayLocation;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.business.WareMaterial;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.InsuranceSettlement;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.MemberLevel;
import com.dornemex.ats.serviceassistant.entity.member.MinorCar;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;
import com.dornemex.ats.serviceassistant.entity.performance.Commission;
import com.dornemex.ats.serviceassistant.entity.performance.CommissionGather;
import com.dornemex.ats.serviceassistant.entity.performance.Rank;
import com.dornemex.ats.serviceassistant.entity.plant.PlantMaterial;
import com.dornemex.ats.serviceassistant.entity.plant.PlantProject;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;
import com.dornemex.ats.serviceassistant.entity.report.PersonAmount;
import com.dornemex.ats.serviceassistant.home.entity.CarSaleApprove;
import com.dornemex.ats.serviceassistant.home.entity.CommonSetting;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;
import com.dornemex.ats.serviceassistant.home.entity.Task;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.message.entity.AnnualMessage;
import com.dornemex.ats.serviceassistant.message.entity.BalanceMessage;
import com.dornemex.ats.serviceassistant.message.entity.BirthdayMessage;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.InsuranceMessage;
import com.dornemex.ats.serviceassistant.message.entity.RepairSuggestMessage;
import com.dornemex.ats.serviceassistant.message.entity.SetMealMessage;
import com.dornemex.ats.serviceassistant.message.entity.UpkeepMessage;

import java.util.List;
import java.util.Set;

/**
 * <>Json返回实体</>
 */

public final class RE {

    /**
     * Status triple for every shape that extends it: RESULT and RESULTCODE are ints and RESULTDESC
     * is the message text. Subclasses add only payload keys, so the same status check applies to
     * each of them.
     */
    public static class Common {
        @JsonProperty(value = "RESULTDESC")
        public String msg;
        @JsonProperty(value = "RESULT")
        public int result;
        @JsonProperty(value = "RESULTCODE")
        public int code;
    }

    /**
     * Paged reply with an extra MC008 string; Login maps the same MC008 key to a boolean, so the
     * two shapes read that key with different types.
     */
    public static class Common_EAS extends CommonPage {
        @JsonProperty(value = "MC008")
        public String MC008;
    }

    /**
     * Adds START, END and TOTALCOUNT as ints for paged lists; when the payload omits them they
     * stay 0, the Java default for int fields.
     */
    public static class CommonPage extends Common {
        @JsonProperty(value = "START")
        public int start;
        @JsonProperty(value = "END")
        public int end;
        @JsonProperty(value = "TOTALCOUNT")
        public int totalCount;
    }

    /**
     * Generic paged wrapper whose payload type is chosen by the caller, e.g.
     * Decorator<List<Project>>. With Jackson the full generic type must be passed, such as through
     * a TypeReference, or resultData is bound as plain maps and lists.
     */
    public static class Decorator<T> extends CommonPage {
        public T resultData;
    }

    public static class CompanyList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Company> companyList;
    }

    public static class ByteArray extends Common {
        /**
         * Has no annotation, so it is not bound to RESULTDATA; Jackson reads a byte[] from a
         * Base64 JSON string.
         */
        public byte[] bytes;
    }

    /**
     * Besides the user under RESULTDATA this carries the session token, the file server address,
     * numbering and feature flags, version and update fields, a tax rate and OCR keys.
     */
    public static class Login extends Common {
        @JsonProperty(value = "RESULTDATA")
        public User user;
        @JsonProperty(value = "REP_SESSION_TOKEN")
        public String token;
        @JsonProperty(value = "FASTDFS_SERVER")
        public String fileServiceDomain; //<>fastdfs服务地址
        @JsonProperty(value = "CONTROLLERPARAMS")
        public ControlParam controlParam;
        @JsonProperty(value = "STATIONS")
        public String stations;
        @JsonProperty(value = "SHOWMARKET")
        public int showMarket;
        @JsonProperty(value = "AUTHTYPENUMBER")
        public String authTypeNumber;   //<>身份类型
        @JsonProperty(value = "MATERIALNUMBERFLAG")
        public int materialNumberFlag;
        @JsonProperty(value = "PROJECTNUMBERFLAG")
        public int projectNumberFlag;
        @JsonProperty(value = "MEMBERNUMBERFLAG")
        public int memberNumberFlag;
        @JsonProperty(value = "VERSION")
        public String version;
        @JsonProperty(value = "APKURL")
        public String apkUrl;
        /**
         * ISFORCEUPDATE arrives as a string, not an int or boolean, so checks on it compare text.
         */
        @JsonProperty(value = "ISFORCEUPDATE")
        public String isForceUpdate;
        @JsonProperty(value = "EASVERSION")
        public String easVersion;
        @JsonProperty(value = "REPVERSION")
        public String repVersion;

        @JsonProperty(value = "HIGHVERSION")
        public String highVersion;

        @JsonProperty(value = "COMPATIBLEVERSION")
        public String compatibleVersion;

        @JsonProperty(value = "UPDATEMESSAGE")
        public String updateMessage;

        @JsonProperty(value = "LINK")
        public String link;
        /**
         * Held as a float, so a rate such as 0.13 is stored only approximately, and float keeps
         * roughly seven significant digits.
         */
        @JsonProperty(value = "TAXRATE")
        public float taxRate;

        @JsonProperty(value = "OCR_APPKEY")
        public String ocrAppkey;
        @JsonProperty(value = "OCR_SECRETKEY")
        public String ocrSecretkey;

        @JsonProperty(value = "WECHATCONNECT")
        public int weChatConnect;   //<>0关闭，1，开启  约定
        /**
         * These four flags are booleans, while showMarket and the three number flags above are
         * ints, so the two groups are tested differently.
         */
        @JsonProperty(value = "MC008")
        public boolean mc008;
        @JsonProperty(value = "ISMARKETMANAGER")
        public boolean isMarketManager;
        @JsonProperty(value = "SALEPERSONRECEIVE")
        public boolean salePersonReceive;
        @JsonProperty(value = "PERSONRECEIVE")
        public boolean personReceive;
        /**
         * STATIONTYPES becomes a Set, so duplicate station types in the payload collapse to one
         * entry; STATIONS above stays a single string.
         */
        @JsonProperty(value = "STATIONTYPES")
        public Set<String> personPostTypeSet;
    }

    /**
     * Two Brand lists from one reply: RESULTLIST and RESULTDATA fill separate fields and are not
     * merged or deduplicated here.
     */
    public static class CarBrand extends Common {
        @JsonProperty(value = "RESULTLIST")
        public List<Brand> brandList;
        @JsonProperty(value = "RESULTDATA")
        public List<Brand> commonUseList;
    }

    public static class CarSeries extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Series> seriesList;
    }

    public static class CarModel extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Model> modelList;
    }

    public static class BusinessList extends CommonPage {
        @JsonProperty(value = "RESULTDATA")
        public List<RepairReceipt> receiptList;
    }

    /**
     * suggestMark is a plain int next to the member under RESULTDATA; BusinessInfo and QuickInfo
     * map the same SUGGESTMARK key.
     */
    public static class RepairPlateNumber extends Common {
        @JsonProperty(value = "RESULTDATA")
        public RepairMember repairMember;
        @JsonProperty(value = "SUGGESTMARK")
        public int suggestMark;
    }

    /**
     * ISEXISTCON and ISEXISTORG arrive as strings, unlike most flags here, so checks on them
     * compare text.
     */
    public static class CheckCustomer extends Common {
        @JsonProperty(value = "ISEXISTCON")
        public String isExistCon;
        @JsonProperty(value = "ISEXISTORG")
        public String isExistOrg;
        @JsonProperty(value = "MEMBERID")
        public String memberId;
        @JsonProperty(value = "MEMBERNAME")
        public String memberName;
        @JsonProperty(value = "PHONE")
        public String phone;

    }

    /**
     * The result sits under REPAIRHEAD, not RESULTDATA, as a nested object; REPAIRBILLID in it is
     * bound to repairID.
     */
    public static class SaveRepair extends Common {
        @JsonProperty(value = "REPAIRHEAD")
        public SaveRepairInfo repairInfo;

        public static class SaveRepairInfo {
            @JsonProperty(value = "ISDELIVERY")
            public int isDelivery;  //<>是否可交车

            @JsonProperty(value = "ROUNDCHECKID")
            public String roundCheckID; //<>环检id

            @JsonProperty(value = "REPAIRBILLID")
            public String repairID;
        }

    }

    /**
     * REPAIRHEAD is reused here with another type; SaveRepair and RERepairReceiptDetail read the
     * same key as their own classes.
     */
    public static class REReceiveCarInfo extends Common {
        @JsonProperty(value = "REPAIRHEAD")
        public ReceiveCarInfo receiveCarInfo;
    }

    public static class BusinessInfo extends Common {
        public List<Project> repairProjectList;
        public List<Material> repairMaterialList;

        public List<Append> appendList;
        public SheetSpray sheetSpray;
        /**
         * WXDISCOUNTINFO binds to the nested BusinessInfo.Discount, not the top-level RE.Discount
         * that holds COUPONAMOUNT; code inside RE must qualify the name to reach the right one.
         */
        @JsonProperty(value = "WXDISCOUNTINFO")
        public Discount discount;
        @JsonProperty(value = "INSURANCECOMPANYINFO")
        public InsuranceCompanyInfo insuranceCompanyInfo;
        @JsonProperty(value = "SUGGESTMARK")   //<>关联维修提醒-智能提示-是否有关联的esp
        public int suggestMark;
        @JsonProperty(value = "DEFAULTSETTLEMENTWAY")
        public int defaultSettlementWay;  //<>默认结算方式

        //接车界面维修信息扩展报价折扣集合信息对象
        public static class Discount {
            /**
             * The three rates are doubles bound from WXMTPRODISCOUNT, WXMATDISCOUNT and
             * WXPRODISCOUNT, and default to 0.0 when absent.
             */
            @JsonProperty(value = "WXMTPRODISCOUNT")
            public double repairDiscount;  //<>维修工时折扣
            @JsonProperty(value = "WXMATDISCOUNT")
            public double materialDiscount;  //<>配件折扣
            @JsonProperty(value = "WXPRODISCOUNT")
            public double beautyDiscount;  //<>美容护理折扣
        }

        public static class InsuranceCompanyInfo {
            @JsonProperty(value = "INSURANCECOMPANYID")
            public String insuranceCompanyId;  //<>保险公司id
            @JsonProperty(value = "INSURANCECOMPANYNAME")
            public String insuranceCompanyName; //<>保险公司Name
        }
    }

    /**
     * RESULTDATA is an object holding two lists, not a list itself: TIMESCARDMATERIALS goes to
     * setMealList and MATERIALS to materialList.
     */
    public static class ProjectWithMaterial extends Common {
        @JsonProperty(value = "RESULTDATA")
        public ProjectMaterial projectMaterial;

        public static class ProjectMaterial {
            @JsonProperty(value = "TIMESCARDMATERIALS")
            public List<Material> setMealList;
            @JsonProperty(value = "MATERIALS")
            public List<Material> materialList;
        }

    }

    /**
     * Insurance companies are read as PayWay items under RESULTDATA.
     */
    public static class RInsuranceCompany extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<PayWay> list;
    }

    public static class SelectRepairProjectType extends CommonPage {
        /**
         * RESULTLIST gives the type list and RESULTDATA the projects, while the paging bounds come
         * from CommonPage.
         */
        @JsonProperty(value = "RESULTLIST")
        public List<Type> typeList;
        @JsonProperty(value = "RESULTDATA")
        public List<Project> projectList;
        /**
         * All projects of all types, under RESULTPROLIST.
         */
        @JsonProperty(value = "RESULTPROLIST")
        public List<Project> allProjectList;

    }

    public static class ShippingSpaceList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<ShippingSpace> shippingSpaceList;
    }

    public static class SprayLocationList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<SprayLocation> sprayLocationList;
    }

    public static class GetReceiptMaterial extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<ReceiptMaterial> receiptMaterialList;
    }

    /**
     * Same key layout as SelectRepairProjectType but for materials; it extends Common, so it has
     * no paging bounds.
     */
    public static class SelectRepairMaterialType extends Common {
        @JsonProperty(value = "RESULTLIST")
        public List<Type> typeList;
        @JsonProperty(value = "RESULTDATA")
        public List<Material> materialList;
        /**
         * All materials of all types, under RESULTMATLIST.
         */
        @JsonProperty(value = "RESULTMATLIST")
        public List<Material> allMaterialList;

    }

    public static class UpkeepAppend extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Append> appendList;
    }

    /**
     * One repair order spread over several keys: the head under REPAIRHEAD, plus the round check,
     * photos, sounds, a signature and insurance entries each under its own key.
     */
    public static class RERepairReceiptDetail extends Common {
        @JsonProperty(value = "REPAIRHEAD")
        public RepairReceiptDetail detail;

        @JsonProperty(value = "ROUNDCHECK")
        public OverallCheck overallCheck;

        @JsonProperty(value = "RONGDPIC")
        public List<HttpFileInfo> imageList;
        public List<Append> appendList;

        @JsonProperty(value = "RONGDSOUND")
        public List<AudioFileInfo> checkList;


        /**
         * Starts as an empty SheetSpray, so when the payload has no matching key readers get an
         * object rather than null; an explicit null in the payload still replaces it.
         */
        public SheetSpray sheetSpray = new SheetSpray();

        @JsonProperty(value = "SIGNPIC")
        public ClientSign sign;

        @JsonProperty(value = "REQUIRESOUND")
        public List<AudioFileInfo> requireList;

        public List<Project> repairProjectList;
        public List<Material> repairMaterialList;

        /**
         * Elements are InsuranceSettlement.InsuranceCompanyInfo, a different type from
         * BusinessInfo.InsuranceCompanyInfo above.
         */
        @JsonProperty(value = "INSURANCELIST")
        public List<InsuranceSettlement.InsuranceCompanyInfo> insuranceList;

    }

    /**
     * Does not extend Common, so it has no status fields; RECEIPTS and PAYMENT are its only keys.
     */
    public static class BusinessReport {
        @JsonProperty(value = "RECEIPTS")
        public List<Receipt> receiptList;
        @JsonProperty(value = "PAYMENT")
        public List<Payment> paymentList;
    }

    /**
     * ARRIVECOUNT is bound to inShopCount; the three counts are ints and stay 0 when absent.
     */
    public static class BusinessReportReceive {
        @JsonProperty(value = "RECEIVECOUNT")
        public int receiveCount;
        @JsonProperty(value = "ARRIVECOUNT")
        public int inShopCount;
        @JsonProperty(value = "DELIVERYCOUNT")
        public int deliveryCount;
        @JsonProperty(value = "RECEIVELIST")
        public List<PersonAmount> personAmountList;
    }

    public static class BusinessReportMember {
        @JsonProperty(value = "BYPERSON")
        public List<PersonAmount> personAmountList;
        @JsonProperty(value = "BYMEMBERLEVEL")
        public List<PersonAmount> byMemeberLevel;
    }

    /**
     * Amounts here and in Payment are doubles, so sums carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public static class Receipt {
        @JsonProperty(value = "TYPE")
        public String type;
        @JsonProperty(value = "NAME")
        public String name;
        @JsonProperty(value = "AMOUNT")
        public double amount;
    }

    public static class Payment {
        @JsonProperty(value = "NAME")
        public String name;
        @JsonProperty(value = "AMOUNT")
        public double amount;
    }

    /**
     * Member classes come under RESULTLIST as id and name pairs, and members under RESULTDATA as
     * RepairMember objects.
     */
    public static class MemberList extends Common {
        @JsonProperty(value = "RESULTLIST")
        public List<MemberType> typeList;
        @JsonProperty(value = "RESULTDATA")
        public List<RepairMember> memberList;

        public static class MemberType {
            @JsonProperty(value = "MEMBERCLASSID")
            public String memberClassId;
            @JsonProperty(value = "MEMBERCLASSNAME")
            public String memberClassName;
        }

    }

    public static class BookStorageList extends CommonPage {
        @JsonProperty(value = "RESULTDATA")
        public List<BookStorage> bookStorageList;
    }

    /**
     * ISCANDISCOUNT and ISCANUSEDCOUPON are int flags, the second bound to isUserFavorable;
     * ONLYONECARINFO holds a single Vehicle, not a list.
     */
    public static class ReceiptList extends Common {
        @JsonProperty(value = "ISCANDISCOUNT")
        public int isCanDiscount;
        @JsonProperty(value = "ISCANUSEDCOUPON")
        public int isUserFavorable;
        @JsonProperty(value = "RESULTDATA")
        public List<QuickReceipt> receiptList;
        @JsonProperty(value = "ONLYONECARINFO")
        public Vehicle vehicle;
        @JsonProperty(value = "OPERATEVERSION")
        public String operateVersion;
    }

    /**
     * This and the six remind lists after it share one layout, a list under RESULTDATA, and differ
     * only in the element type.
     */
    public static class BalanceRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<BalanceMessage> data;
    }

    public static class SetMealRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<SetMealMessage> data;
    }

    public static class BirthdayRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<BirthdayMessage> data;
    }

    public static class AnnualRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<AnnualMessage> data;
    }

    public static class UpkeepRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<UpkeepMessage> data;
    }

    public static class InsuranceRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<InsuranceMessage> data;
    }

    public static class RepairSuggestRemindList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<RepairSuggestMessage> data;
    }

    /**
     * Extends InsuranceSettlement rather than Common; three PlantProject lists come under separate
     * keys, plus MAINTAINTYPE and MAINTAINTYPENAME as strings.
     */
    public static class PlantDetailProject extends InsuranceSettlement {
        //机修项目
        @JsonProperty(value = "REPAIRPROJECT")
        public List<PlantProject> projectList;
        @JsonProperty(value = "MAINTAINTYPE")
        public String maintainTypeNumber;
        @JsonProperty(value = "MAINTAINTYPENAME")
        public String maintainTypeName;
        //钣金项目
        @JsonProperty(value = "SHEETPROJECT")
        public List<PlantProject> sheetProjectList;
        //油漆项目
        @JsonProperty(value = "OILPAINTPROJECT")
        public List<PlantProject> paintProjectList;

    }

    public static class PlantDetailMaterial extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<PlantMaterial> dataList;
    }

    /**
     * RESULTDATA is a single CommissionGather here, and RESULTLIST holds the itemised commissions.
     */
    public static class CommissionMain extends Common {
        @JsonProperty(value = "RESULTDATA")
        public CommissionGather data;
        @JsonProperty(value = "RESULTLIST")
        public List<Commission> commissionList;
    }

    public static class PersonageRank extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Rank> dataList;
    }

    /**
     * Uses lower-case status, result and message keys beside the inherited upper-case triple; the
     * two status fields are set independently of each other.
     */
    public static class PlaceSearch extends Common {
        @JsonProperty(value = "status")
        public int status;
        @JsonProperty(value = "result")
        public List<Place> placeList;
        @JsonProperty(value = "message")
        public String message;
    }

    /**
     * materialList has no annotation and is the only field added to InsuranceSettlement.
     */
    public static class ReceiptAppendMaterial extends InsuranceSettlement {
        public List<Material> materialList;
    }

    public static class ReportStatistics extends Common {
        @JsonProperty(value = "TODAYACTIONPLANCOUNT")
        // <>今日行动计划数
        public int todayActionPlanCount;
        @JsonProperty(value = "APPROVALCOUNT")
        // <>审批数
        public int approvalCount;
        @JsonProperty(value = "TODAYBOOKCOUNT")
        // <>今日预约数
        public int todayBookCount;
        @JsonProperty(value = "TODAYDELIVERYCOUNT")
        // <>今日交车数
        public int todayDeliveryCount;
        @JsonProperty(value = "TODAYREVISITOFFERCOUNT")
        // <>今日回访报价
        public int todayCallbackCount;
        @JsonProperty(value = "RESULTLIST")
        public List<WorkApp> workAppList;
        @JsonProperty(value = "COMMONLIST")
        public List<WorkApp> commonAppList;
        @JsonProperty(value = "APPROVALLIST")
        public List<CarSaleApprove> approvalList;
        public List<PostStatistics> statisticsList;
    }

    public static class UnitList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Unit> unitList;
    }

    /**
     * No status triple; REPAIRID is the only key read.
     */
    public static class QuoteOrder {
        @JsonProperty(value = "REPAIRID")
        public String repairId;
    }

    public static class Discount extends Common {
        /**
         * COUPONAMOUNT is bound to a double field named response.
         */
        @JsonProperty(value = "COUPONAMOUNT")
        public double response;
    }

    public static class WarehouseSearch {
        /**
         * TOTALAMOUNT is read as an int into searchCount.
         */
        @JsonProperty(value = "TOTALAMOUNT")
        public int searchCount;
        @JsonProperty(value = "INVENTORYLIST")
        public List<WareMaterial> wareMaterialList;
    }

    public static class SetMealList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<SetMeal> dataList;
    }

    /**
     * Projects and materials both use SetMealItem and are split only by the PROJECTS and MATERIALS
     * keys.
     */
    public static class SetMealItemList {
        @JsonProperty(value = "PROJECTS")
        public List<SetMealItem> projectList;
        @JsonProperty(value = "MATERIALS")
        public List<SetMealItem> materialList;
    }

    public static class QuickSaveSucceed {
        /**
         * Same REPAIRID key as QuoteOrder, bound to repairID, with an ISDELIVERY int beside it.
         */
        @JsonProperty(value = "REPAIRID")
        public String repairID;
        @JsonProperty(value = "ISDELIVERY")
        public int isDelivery; //<>是否可以跳转到交车界面
    }

    public static class QuickInfo extends Common {
        @JsonProperty(value = "BASEINFO")
        public QuickRepairInfo repairInfo;
        /**
         * PROJECTINFO and ALLPROJECTINFO are parsed into separate Project instances, so an item in
         * both lists is two objects; match them by their data, not by reference.
         */
        @JsonProperty(value = "PROJECTINFO")
        public List<Project> selectList;
        @JsonProperty(value = "ALLPROJECTINFO")
        public List<Project> projectList;
        @JsonProperty(value = "TECHNICIANS")
        public List<Master> masterList;
        @JsonProperty(value = "SUGGESTMARK")
        public int suggestMark;
    }

    public static class QuickProject extends Common {
        /**
         * QUICKPROJECTS and MEMBERPROJECTS are both Project lists, bound to projectList and
         * minorList.
         */
        @JsonProperty(value = "QUICKPROJECTS")
        public List<Project> projectList;
        @JsonProperty(value = "MEMBERPROJECTS")
        public List<Project> minorList;
    }

    //维修预约接车界面版本的项目表与配件表的信息集合
    public static class RepairBookProject extends Common {
        @JsonProperty(value = "PROJECTS")
        public List<Project> projectList;
        @JsonProperty(value = "MATERIALS")
        public List<Material> materialList;
    }

    //单据关联会员注册公用
    public static class SaveInfo {
        /**
         * The field has no annotation; MEMBERID reaches it through the annotated setter below.
         */
        public String id;

        /**
         * Jackson calls this for MEMBERID and stores the value in id, e.g. {"MEMBERID":"m1"}
         * leaves id as "m1".
         */
        @JsonProperty(value = "MEMBERID")
        public void setMemberID(String id) {
            this.id = id;
        }
    }

    //会员登记获取会员信息列表
    public static class MemberGatherInfo extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<MemberGather> gatherList;
    }

    //文件更新
    public static class FileUpdate extends Common {
        @JsonProperty(value = "RESULTDATA")
        public HttpFileInfo fileInfo;
    }

    //文件更新
    public static class FileUpdateNew extends Common {
        /**
         * RESULTDATA is a nested Data object here, while FileUpdate reads an HttpFileInfo under
         * the same key.
         */
        @JsonProperty(value = "RESULTDATA")
        public Data data;

        public static class Data {
            @JsonProperty(value = "BINMSGURL")
            public String fileUrl; //<>文件地址
            @JsonProperty(value = "FILEID")
            public String fileID;  //<>文件ID
            @JsonProperty(value = "COMPRESSBINMSGURL")
            public String imageCompressUrl;  //<>压缩图片地址
            /**
             * Same FASTDFS_SERVER key as Login, so the upload reply carries the file server
             * address as well.
             */
            @JsonProperty(value = "FASTDFS_SERVER")
            public String fileServiceDomain; //<>fastdfs服务地址
        }
    }

    //申请业务推荐项目信息集合
    public static class SuggestProject extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<Project> projectList;
    }

    //消息列表
    public static class ChatMessageList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<ChatMessage> messageList;
    }

    //消息发送后服务端返回的消息id
    public static class ChatSendResponse {
        /**
         * No status triple; only WXID is read, into serverMsgID.
         */
        @JsonProperty(value = "WXID")
        public String serverMsgID;
    }

    //会员车辆基本信息和维修信息
    public static class MemberRepairCarInfo extends Common {
        @JsonProperty(value = "RESULTDATA")
        public CarInfo carInfo;
    }

    //会员登陆车牌车辆信息
    public static class MemberCarInfo extends CommonPage {
        /**
         * Paged through CommonPage and holding a list, while MemberRepairCarInfo reads one CarInfo
         * under the same RESULTDATA key.
         */
        @JsonProperty(value = "RESULTDATA")
        public List<CarInfo> carInfoList;
    }

    public static class MemberLevelInfo extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<MemberLevel> levelList;
    }

    //维修提醒服务增加共轨信息
    public static class MinorCarList extends Common {
        /**
         * MATERIALLIST and ITEMDATA both hold MinorCar objects, split into materialList and
         * projectList.
         */
        @JsonProperty(value = "MATERIALLIST")
        public List<MinorCar> materialList;
        @JsonProperty(value = "ITEMDATA")
        public List<MinorCar> projectList;
    }

    public static class AddMemberTag extends Common {
        @JsonProperty(value = "ID")
        public String id;
    }


    /**
     * Four setters route extra keys into the two lists, so three keys can fill commonList and
     * three can fill allList, and the one that appears last in the payload wins. E.g.
     * COMMONTODOLIST [a] followed by COMMONCARODERAPPLICATION [b] leaves commonList as [b].
     */
    public static class MyCommon {
        @JsonProperty(value = "TODOLIST")
        public List<CommonSetting> allList;
        @JsonProperty(value = "COMMONTODOLIST")
        public List<CommonSetting> commonList;

        /**
         * This and setCardOrderList replace commonList rather than append to it, and
         * setAllShortcutList and setAllCardList do the same to allList.
         */
        @JsonProperty(value = "COMMONSHORTCUTAPPLICATION")
        public void setCommonShortcutList(List<CommonSetting> commonList) {
            this.commonList = commonList;
        }

        @JsonProperty(value = "SHORTCUTAPPLICATION")
        public void setAllShortcutList(List<CommonSetting> allList) {
            this.allList = allList;
        }

        @JsonProperty(value = "COMMONCARODERAPPLICATION")
        public void setCardOrderList(List<CommonSetting> commonList) {
            this.commonList = commonList;
        }

        @JsonProperty(value = "CARODERAPPLICATION")
        public void setAllCardList(List<CommonSetting> allList) {
            this.allList = allList;
        }
    }

    public static class MyShortcut {
        /**
         * Same two-list layout as MyCommon, but with one key per list and no setters.
         */
        @JsonProperty(value = "SHORTCUTAPPLICATION")
        public List<Shortcut> allShortcut;
        @JsonProperty(value = "COMMONSHORTCUTAPPLICATION")
        public List<Shortcut> commonShortcut;
    }

    public static class MyTask {
        @JsonProperty(value = "TASK")
        public List<Task> allTask;
        @JsonProperty(value = "COMMONTASK")
        public List<Task> commonTask;
    }

    //添加包含子级的F7类型
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BaseF7 extends BaseBean {
        /**
         * The class-level ignoreUnknown lets extra keys in an item pass without failing the parse;
         * NUMBER and REMARK are added to what BaseBean maps.
         */
        @JsonProperty(value = "NUMBER")
        public String number;
        @JsonProperty(value = "REMARK")
        public String remark;
    }

    public static class MemberPayDetail extends Common {
        public List<GiveMaterial> giveMaterialList;
        public List<GiveProject> giveProjectList;
        public List<SetMeal> giveSetMealList;
        public BuyRecord record;
    }

    public static class BuyRecordList extends Common {
        @JsonProperty(value = "RESULTDATA")
        public List<BuyRecord> dataList;
    }

    public static class SetMealDetail extends Common {
        public List<SetMeal> setMealList;
        public BuyRecord record;
    }

    public static class CheckResult {
        //<>1、参考车型   1、相同车牌   1、一样
        @JsonProperty(value = "MEMBERFLAG")
        public int isReference;
        /**
         * ISEXIST is an int flag beside MEMBERFLAG, and both stay 0 when absent.
         */
        @JsonProperty(value = "ISEXIST")
        public int isExist;
    }

    //会员充值
    public static class SaveMemberPay {
        @JsonProperty(value = "RECHARGERECEIPTID")
        public String id;
    }

    //购买次卡/套餐
    public static class SaveBuyMeal {
        @JsonProperty(value = "TIMESCARDRECEIPTID")
        public String id;
    }

    public static class Recharge extends Common {
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "STORAGEAMT")
        public double payMoney;

        @JsonProperty(value = "PRESENTAMT")
        public double givingMoney;

        // 是否展开项目 1：展开 0：不展开
        public int isSelected;
    }

    //项目毛利
    public static class GrossMargin {
        @JsonProperty(value = "PROJECTNAME")
        public String projectName;
        /**
         * AMOUNT and APPCOST are both doubles; no margin value is held, so it has to be derived
         * from amount and cost.
         */
        @JsonProperty(value = "AMOUNT")
        public double amount;
        @JsonProperty(value = "APPCOST")
        public double cost;
        @JsonProperty(value = "ISREPLACEMENT")
        public int replacement;
    }

    public static class InWorkManage {
        /**
         * MEMBERID is bound to memberID here, while SaveInfo routes the same key into its id.
         */
        @JsonProperty(value = "STATUS")
        public int status;
        @JsonProperty(value = "MEMBERID")
        public String memberID; //<>维修单号id
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InventoryType extends Common {
        /**
         * The class-level ignoreUnknown lets extra keys pass; the vehicle list sits beside the
         * brand, model and series names and a BINMSGURL string.
         */
        @JsonProperty(value = "VEHICLES")
        public List<VehiclesBean> vehiclesList;
        @JsonProperty(value = "BRANDNAME")
        public String brandName;
        @JsonProperty(value = "MODELNAME")
        public String modelName;
        @JsonProperty(value = "SERIESNAME")
        public String seriesName;
        @JsonProperty(value = "BINMSGURL")
        public String binmsgUrl;
    }

    public static class RepertoryNumber extends CommonPage {
        /**
         * QTY is a double, so stock quantities can be fractional.
         */
        @JsonProperty(value = "QTY")
        public double repertoryNumber;
    }

    public static class AppendInfo extends Common {
        //图片
        @JsonProperty(value = "PHOTOS")
        public List<HttpFileInfo> imageList;
        //文字
        @JsonProperty(value = "CONTENT")
        public String content;
    }

    public static class CarSaleList extends CommonPage {

        @JsonProperty(value = "RESULTDATA")
        public List<SaleCarOrder> SaleCarOrderList;
    }

    public static class BookAddMember {
        /**
         * ISORDER arrives as a string; DATA holds a single BookMember.
         */
        @JsonProperty(value = "ISORDER")
        public String isOrder;
        @JsonProperty(value = "DATA")
        public BookMember bookMember;
    }

    public static class OrderType {
        /**
         * No status triple; ID and NAME map to orderTypeId and orderTypeName.
         */
        @JsonProperty(value = "ID")
        public String orderTypeId;

        @JsonProperty(value = "NAME")
        public String orderTypeName;
    }

    public static class TodayService {
        /**
         * Two TypeItem lists under OFFER and REVISIT, with no status fields.
         */
        @JsonProperty(value = "OFFER")
        public List<TypeItem> offerList;
        @JsonProperty(value = "REVISIT")
        public List<TypeItem> revisitList;


    }

    /**
     * 库存车系与车型数量：车系（SERIESINFO）及其下的车型（MODELINFO）。
     */
    public static class Inventory extends Common {
        /**
         * MODELINFO and SERIESINFO are read as two flat, separate lists; any grouping of models
         * under their series happens outside this class.
         */
        @JsonProperty(value = "MODELINFO")
        public List<ModelBean> modelList;

        @JsonProperty(value = "SERIESINFO")
        public List<SeriesBean> seriesList;
    }

    /**
     * 服务技师（销售顾问）列表
     */
    public static class SelectMaster extends Common {
        /**
         * Technicians are read as Master items, the same type QuickInfo reads under TECHNICIANS.
         */
        @JsonProperty(value = "RESULTDATA")
        public List<Master> masterlList;
    }

    /**
     * 微信支付二维码：支付单id、金额、车牌、联系人及二维码地址
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WxPayment {
        /**
         * The class-level ignoreUnknown lets extra keys pass; the amount is a double and
         * PAYTWOCODE is bound to payQRCode as a string.
         */
        @JsonProperty(value = "WXPAYID")
        public String wxPayID;
        @JsonProperty(value = "AMOUNT")
        public double amount;
        @JsonProperty(value = "PLATENUMBER")
        public String plateNumber;
        @JsonProperty(value = "CONTACTPERSON")
        public String contactPerson;
        @JsonProperty(value = "CONTACTPHONE")
        public String contactPhone;
        @JsonProperty(value = "PAYTWOCODE")
        public String payQRCode;
    }

    /**
     * 微信支付状态，payStatus 1 为支付完成。The same single PAYSTATUS field as PaymentStatus.
     */
    public static class PaymentResult extends PaymentStatus {
    }

    /*
     * The responses below are named only by IServiceAssistant; nothing reads their payload, so
     * they carry the status triple only.
     */

    //预约类别
    public static class BookTypeList extends Common {
    }

    //车身颜色
    public static class ColorList extends Common {
    }

    //会话列表
    public static class ConversationList extends Common {
    }

    //会员详细信息
    public static class MemberDetailInfo extends Common {
    }

    //会员画像
    public static class MemberPortrait extends Common {
    }

    //环车检查信息
    public static class RECarCheck extends Common {
    }

    //车辆维修历史
    public static class RepairHistoryList extends Common {
    }

    //钣喷材料
    public static class SelectBeautyMaterial extends Common {
    }

    //按材料类别查询的维修材料
    public static class SelectRepairMaterial extends Common {
    }

    //按项目类别查询的维修项目
    public static class SelectRepairProject extends Common {
    }

    //仓库列表
    public static class WareHouseList extends Common {
    }
}
