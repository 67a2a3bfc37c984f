/*
 * Groups string keys and integer codes as compile-time constants, split into nested static classes
 * by screen or feature, with a few entries at the top level. Nothing here computes anything or
 * holds changing state: each field is a static final literal. The compiler copies such values into
 * every class that uses them, so a changed value reaches callers only after they are recompiled.
 * Many nested classes repeat the same string or number, so fields with different qualified names
 * can still stand for one key or one code.
 */
package com.dornemex.ats.serviceassistant.common.constants;

/**
 * 项目常量类
 */

public final class AppKeys {

    /**
     * The top-level request codes 151, 153 and 210 appear nowhere else in this file. They cannot
     * collide with the nested request codes, which sit in the 1300, 1400, 1500, 1600 and 1700
     * ranges. They also cannot collide with the small codes, none of which is above 25.
     */
    public static final int requestCode151 = 151;

    public static final int requestCode153 = 153;

    /**
     * The same "from" string is declared again in CheckProjectKeys, WxDriveKeys, ComeKeys,
     * AutoSaleOrderKeys, CarBindKeys, RepairMemberIdKeys, RepairBookingKeys, HeightKeys,
     * ReceiptDetailKeys, ReceiptTypeKeys and BookingFormKeys. Any string-keyed lookup therefore
     * treats all twelve fields as one key.
     */
    public static final String from = "from";

    /**
     * resultData and operateVersion have no copy in any nested class, so these outer fields are
     * the only constants in this file carrying those strings.
     */
    public static final String resultData = "resultData";

    public static final String operateVersion = "operateVersion";

    public static final int requestCode210 = 210;

    /**
     * The two list keys differ only in "selected" versus "selecting". A caller that picks the
     * wrong field gets the other key rather than a compile error, because both are ordinary
     * strings.
     */
    public static final class DimensionKeys {

        public static final String selectedDimensionList = "selectedDimensionList";

        public static final String selectingDimensionList = "selectingDimensionList";

        public static final String dimension = "dimension";

        public static final String showGroupGather = "showGroupGather";

    }

    /**
     * paymentAmount holds the same string here as in WxOrderKeys and SettlementKeys, so the three
     * fields are interchangeable as keys.
     */
    public static final class OrderStatusKeys {

        public static final String orderStatus = "orderStatus";

        public static final String paymentAmount = "paymentAmount";

    }

    /**
     * Shares the paymentAmount, customerName, plateNum and phone strings with SettlementKeys. The
     * two classes differ only in their id key (wxOrderId versus settlementId) and in urlCode,
     * which appears only here.
     */
    public static final class WxOrderKeys {

        public static final String wxOrderId = "wxOrderId";

        public static final String paymentAmount = "paymentAmount";

        public static final String customerName = "customerName";

        public static final String plateNum = "plateNum";

        public static final String phone = "phone";

        public static final String urlCode = "urlCode";

    }

    /**
     * plateNum is a shorter string than the plateNumber used by CustomerVehicleKeys, PlateKeys and
     * others, so a value stored under one spelling is not found under the other.
     */
    public static final class SettlementKeys {

        public static final String settlementId = "settlementId";

        public static final String paymentAmount = "paymentAmount";

        public static final String customerName = "customerName";

        public static final String plateNum = "plateNum";

        public static final String phone = "phone";

    }

    /**
     * id is the bare string "id", the same as in EditKeys, ItemIdKeys, RecordIdKeys, RechargeKeys,
     * CarBindKeys, IdOnlyKeys, IdOnlyKeys2, HeightKeys and WarehouseSpaceKeys. Nothing in the
     * string itself ties it to this class.
     */
    public static final class LostKeys {

        public static final String id = "id";

        public static final String lostId = "lostId";

    }

    /**
     * These keys are camel case. UrlConstants spells the related query fragments in capitals with
     * a leading ampersand, for example "&LOSTNUMBER=" and "&CALLWAY=", so lostNumber and callWay
     * here are different strings from those fragments.
     */
    public static final class ConsultKeys {

        //客户姓名
        public static final String custName = "custName";

        //电话号码
        public static final String phone = "phone";

        //电话时间
        public static final String phoneTime = "phoneTime";

        //咨询人
        public static final String consultantName = "consultantName";

        //客户编号
        public static final String lostNumber = "lostNumber";

        //是否被审核
        public static final String isAudit = "isAudit";

        //发现客户方式
        public static final String callWay = "callWay";

    }

    /**
     * billType matches BillTypeKeys.billType and SettlementDataKeys.billType, and billId matches
     * CheckProjectKeys.billId. All of these resolve to the same keys.
     */
    public static final class ApprovalKeys {

        //审核流程
        public static final String approval = "approval";

        //页面信息选择
        public static final String pageName = "pageName";

        //单据类型
        public static final String billType = "billType";

        //单据ID
        public static final String billId = "billId";

        //工作流流程定义id
        public static final String procinstId = "procinstId";

        //分配id
        public static final String assignId = "assignId";

        /**
         * value0 to value3 are the strings "0" to "3", not ints. Comparing them with an int code
         * needs a conversion first. Comparing them with a String built at run time has to use
         * equals, because that String is a different object from this literal.
         */
        public static final String value0 = "0";
        public static final String value1 = "1";
        public static final String value2 = "2";
        public static final String value3 = "3";

    }

    /**
     * from and billId repeat strings declared at the top level and in ApprovalKeys. modelId
     * matches AutoSaleOrderKeys.modelId but not BrandSeriesKeys.modelID, whose last two letters
     * are capitals. date matches RankKeys.date.
     */
    public static final class CheckProjectKeys {
        public static final String checkProject = "checkProject";
        public static final String checkedProjectList = "checkedProjectList";
        public static final String billId = "billId";
        public static final String from = "from";
        public static final String modelId = "modelId";
        public static final String criterionId = "criterionId";
        public static final String appraiserId = "appraiserId";
        public static final String date = "date";
        public static final String itemClassId = "itemClassId";
        public static final String itemClassName = "itemClassName";
        public static final String carImageList = "carImageList";
        public static final String addConfigs = "addConfigs";
    }

    /**
     * vehicleId with a lowercase d also appears in CustomerVehicleKeys, AutoSaleOrderKeys,
     * SettlementDataKeys and ReceiptDetailKeys. CarBindKeys and BrandSeriesKeys use vehicleID,
     * which is a different string.
     */
    public static final class VehicleKeys{
        public static final String vehicleId = "vehicleId";

    }

    /**
     * isEdit here is the same string as in CustomerEditKeys, EditKeys, PriceKeys and
     * RepairEditKeys. customerName matches WxOrderKeys and SettlementKeys, and customerId matches
     * MembershipKeys.
     */
    public static final class CustomerVehicleKeys{
        public static final String isEdit = "isEdit";
        public static final String customerId = "customerId";
        public static final String customerName = "customerName";
        public static final String vehicle = "vehicle";
        public static final String vehicleId = "vehicleId";
        public static final String plateNumber = "plateNumber";
    }

    public static final class TagKeys{
        public static final String tagList = "tagList";
    }

    /**
     * driveId has one value here, in DriveKeys and in WxDriveKeys, so the three classes address
     * one key.
     */
    public static final class DriveQuestionnaireKeys{
        public static final String driveId = "driveId";
        public static final String questionnaireId = "questionnaireId";
    }

    public static final class DriveKeys{
        public static final String driveId = "driveId";
    }

    /**
     * wxId matches WxKeys.wxId. ParamKeys.wxId is the capitalised "WXID", so those two do not
     * match.
     */
    public static final class WxDriveKeys{
        public static final String from = "from";
        public static final String wxId = "wxId";
        public static final String driveId = "driveId";
        public static final String repeatCustomer = "repeatCustomer";

    }

    public static final class WxKeys{
        public static final String wxId = "wxId";
    }

    public static final class ComeKeys{
        public static final String from = "from";
        public static final String comeId = "comeId";
    }

    public static final class CustomerEditKeys{
        public static final String customer = "customer";
        public static final String isEdit = "isEdit";
    }

    public static final class MembershipKeys{
        public static final String customerId = "customerId";
        public static final String membershipCardId = "membershipCardId";
    }

    public static final class SelectListKeys{
        public static final String selectList = "selectList";
    }

    /**
     * imgagefilePath is spelled in the string exactly as in the field name. A caller writing the
     * key by hand with another spelling gets a different key.
     */
    public static final class RecognizeKeys{
        public static final String imgagefilePath = "imgagefilePath";
        public static final String recognizeType = "recognizeType";

        /**
         * Holds exactly the same string as recognizeType, so both fields name one key and either
         * can be used to read or write it.
         */
        public static final String recognizeTypeAlt = "recognizeType";
    }

    /**
     * memberID with capital ID is the form used by most classes here. The memberId spelling in
     * AutoSaleOrderKeys, PlateKeys, CarFilterKeys and ReceiptTypeKeys is a different string.
     */
    public static final class MemberKeys{
        public static final String memberID = "memberID";
    }

    public static final class ConflictKeys{
        public static final String conflictBean = "conflictBean";
    }

    public static final class CountKeys{
        /**
         * maxCount is 10 here, in MaterialKeys and in WarehouseSpaceKeys. These are three separate
         * constants, so changing one leaves the other two at 10.
         */
        public static final int maxCount = 10;
    }

    public static final class MaterialKeys{
        public static final int maxCount = 10;

        /**
         * Unlike the camel-case keys around it, this value uses an underscore. It therefore does
         * not equal WarehouseKeys.materialId, which is "materialId".
         */
        public static final String materialId = "material_id";

    }

    public static final class ReceiveKeys {
        public static final String receiveId = "receiveId";
    }
    public static final class AutoSaleOrderKeys{
        public static final String selectInsuranceProduct = "selectInsuranceProduct";
        public static final String secondHandCarBean = "secondHandCarBean";
        public static final String stockCarFrom = "stockCarFrom";
        public static final String vehicleId = "vehicleId";
        public static final String autoSaleOrderVersion = "autoSaleOrderVersion";

        /**
         * The eleven codes 15 to 25 are consecutive and distinct within this class, so each can
         * label its own case in one switch. None of them equals the outer request codes 151, 153
         * or 210.
         */
        public static final int code15 = 15;
        public static final int code16 = 16;
        public static final int code17 = 17;
        public static final int code18 = 18;
        public static final int code19 = 19;
        public static final int code20 = 20;
        public static final int code21 = 21;
        public static final int code22 = 22;
        public static final int code23 = 23;
        public static final int code24 = 24;
        public static final int code25 = 25;


        /**
         * vehiclesBean and storeVehiclesBean are separate strings, so one value cannot be read
         * through the other key.
         */
        public static final String vehiclesBean = "vehiclesBean";


        public static final String from = "from";
        public static final String orderID = "orderID";

        public static final String memberId = "memberId";
        /**
         * custom_phone and custom_name use an underscore and the word "custom", so they differ
         * from the phone and customerName keys declared elsewhere in this file.
         */
        public static final String custom_phone = "custom_phone";
        public static final String saleDate = "saleDate";
        public static final String custom_name = "custom_name";
        public static final String payType = "payType";
        public static final String alterStatus = "alterStatus";//是否改动价格

        /**
         * brandId, seriesId and modelId end in a lowercase d, while BrandSeriesKeys and
         * BrandIdKeys use brandID, seriesID and modelID, so those keys are not shared. brandName
         * and seriesName, by contrast, are identical strings in both classes.
         */
        public static final String brandId = "brandId";
        public static final String brandName = "brandName";
        public static final String seriesId = "seriesId";
        public static final String seriesName = "seriesName";
        public static final String modelId = "modelId";
        public static final String innerId = "innerId";
        public static final String colorId = "colorId";
        public static final String optionIds = "optionIds";
        public static final String iconUrl = "iconUrl";


        public static final String modelBean = "modelBean";
        public static final String files = "files";
        public static final String baseInfo = "baseInfo";
        public static final String storeVehiclesBean = "storeVehiclesBean";
        public static final String mortageLoadBean = "mortageLoadBean";
        public static final String paramSalePrice = "paramSalePrice";
        public static final String agentLicenseBean = "agentLicenseBean";
        public static final String selectInsuranceBean = "selectInsuranceBean";

    }

    /**
     * repairID with capital ID is used with one value in this class and in SourceBillKeys,
     * BillTypeKeys, RepairSetMealKeys, RepairMemberOnlyKeys, RepairEditKeys, CarCheckKeys,
     * RepairOnlyKeys, RepairTypeKeys and BookingFormKeys. RepairMemberIdKeys and PlateFillKeys use
     * repearID, which is a different string.
     */
    public static final class RepairDispatchKeys{
        public static final String repairID = "repairID";
        public static final String workStation = "workStation";
        public static final String  isDispatch = "isDispatch";
    }

    public static final class RepairMemberKeys{
        public static final String repairMember = "repairMember";
    }

    /**
     * type is the same string here as in TimeKeys, RankKeys, CarFilterKeys, ReceiptTypeKeys and
     * PositionTypeKeys.
     */
    public static final class EditKeys{
        public static final String id = "id";
        public static final String isEdit = "isEdit";
        public static final String type = "type";
        public static final String name = "name";
    }

    public static final class TimeKeys{
        public static final String type = "type";
        public static final String time = "time";
        public static final String startTime = "startTime";
        /**
         * Same string as startTime, so both fields name one key.
         */
        public static final String startTimeAlt = "startTime";
    }

    public static final class WarehouseKeys {
        public static final String wareHouseId = "wareHouseId";
        public static final String materialId = "materialId";
    }

    /**
     * warehouseId has a lowercase h, while WarehouseKeys uses wareHouseId with a capital H, so as
     * strings they differ.
     */
    public static final class WarehouseSpaceKeys {
        public static final int maxCount = 10;

        public static final String id = "id";
        public static final String warehouseId = "warehouseId";
        public static final String warehouseSpaceList = "warehouseSpaceList";

    }

    /**
     * plateNumber matches CustomerVehicleKeys, CarBindKeys, RepairBookingKeys, MemberCarKeys,
     * ReceiptDetailKeys and BookingFormKeys. plateColorId ends in a lowercase d, unlike
     * plateColorID in RepairBookingKeys and BookingFormKeys.
     */
    public static final class PlateKeys{

        public static final String plateNumber = "plateNumber";
        public static final String plateProvince = "plateProvince";
        public static final String plateColorId = "plateColorId";
        public static final String memberId = "memberId";
        public static final String isMember = "isMember";

    }

    public static final class ItemIdKeys{
        public static final String id = "id";
    }

    public static final class RecordIdKeys{
        public static final String id = "id";
    }

    /**
     * amount is the same string here as in AmountKeys, PositionAmountKeys and ReceiptDetailKeys.
     */
    public static final class RechargeKeys {
        public static final String id = "id";
        public static final String buySetMealID = "buySetMealID";
        public static final String memberID = "memberID";
        public static final String amount = "amount";
        public static final String giveAmount = "giveAmount";
        public static final String rechargeTypeId = "rechargeTypeId";
    }

    public static final class CarBindKeys{
        public static final String from = "from";
        public static final String id = "id";
        public static final String memberID = "memberID";
        public static final String vehicleID = "vehicleID";
        public static final String vin = "vin";
        public static final String plateNumber = "plateNumber";
        public static final String plateColor = "plateColor";


        /**
         * code1 to code3 hold 1, 2 and 3. The same small numbers recur as codes in
         * RepairMemberIdKeys, RankKeys, CarFilterKeys and other classes, so a number alone does
         * not show which class's code it is.
         */
        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
    }

    public static final class MemberLevelKeys{
        public static final String memberID = "memberID";
        public static final String memberLevel = "memberLevel";
    }

    public static final class PriceKeys{
        public static final String isEdit = "isEdit";
        public static final String workPrice = "workPrice";
        public static final String materielPrice = "materielPrice";
        public static final String payWay = "payWay";
    }

    public static final class MaterialOnlyKeys{
        public static final String material = "material";
    }

    /**
     * url and title match UrlTitleKeys. pfAccountId here is camel case, while
     * ParamKeys.pfAccountId is "PFACCOUNTID", so the two are different strings.
     */
    public static final class WebPageKeys{
        public static final String url = "url";
        public static final String title = "title";
        public static final String rightText = "rightText";
        public static final String isWebFirstEnter = "isWebFirstEnter";
        public static final String isNaviShow = "isNaviShow";
        public static final String isHorizontal = "isHorizontal";
        public static final String showBottomShare = "showBottomShare";
        public static final String marketMaterial = "marketMaterial";
        public static final String pfAccountId = "pfAccountId";
    }

    /**
     * repearID and memberID are separate strings from the repairID key used by most repair
     * classes. code1 and code2 are 1 and 2.
     */
    public static final class RepairMemberIdKeys{
        public static final String repearID = "repearID";
        public static final String memberID = "memberID";
        public static final String from = "from";
        public static final int code1 = 1;
        public static final int code2 = 2;
    }

    public static final class LocationKeys{
        public static final String address = "address";
        public static final String longitude = "longitude";
        public static final String latitude = "latitude";
    }

    public static final class IdOnlyKeys{
        public static final String id = "id";
    }

    /**
     * Holds the same single "id" string as IdOnlyKeys, so the two classes are interchangeable by
     * value.
     */
    public static final class IdOnlyKeys2{
        public static final String id = "id";
    }

    /**
     * plateNumberFill also appears in ReceiptKeys and BookingFormKeys, and plateNumberColor also
     * appears in MemberCarKeys and RepairEditKeys, all with the same strings.
     */
    public static final class PlateFillKeys{
        public static final String repearID = "repearID";
        public static final String isQuick = "isQuick";
        public static final String plateNumberFill = "plateNumberFill";
        public static final String plateNumberColor = "plateNumberColor";
    }

    public static final class AmountKeys{
        public static final String amount = "amount";
    }

    public static final class SourceBillKeys {
        public static final String repairID = "repairID";
        public static final String sourceBillId = "sourceBillId";
    }

    public static final class BillTypeKeys {
        public static final String repairID = "repairID";
        public static final String billType = "billType";
    }

    public static final class UrlTitleKeys{
        public static final String url = "url";
        public static final String title = "title";
    }

    public static final class RankKeys{
        public static final String type = "type";
        public static final String date = "date";
        public static final String rank = "rank";

        public static final int code1 = 1;
        public static final int code2 = 2;
    }

    /**
     * receiptID with capital ID is the form used in ReceiptMemberKeys, ReceiptKeys,
     * RepairBookingKeys, SettlementDataKeys and ReceiptDetailKeys. ReceiptTypeKeys uses receiptId,
     * which is a different string.
     */
    public static final class ReceiptMemberKeys{
        public static final String receiptID = "receiptID";
        public static final String memberID = "memberID";
    }

    public static final class PositionAmountKeys{
        public static final String position = "position";
        public static final String amount = "amount";
        public static final String reason = "reason";
    }

    public static final class ReceiptKeys{
        public static final String receiptID = "receiptID";
        public static final String memberID = "memberID";
        public static final String plateNumberFill = "plateNumberFill";
        public static final String receiptStatus = "receiptStatus";
        public static final String maintainType = "maintainType";
        public static final String discountRate = "discountRate";
        public static final String vin = "vin";
    }

    public static final class UserNameKeys{
        public static final String userName = "userName";
    }

    public static final class RepairBookingKeys{
        /**
         * 1425 is also the value of RepairEditKeys.requestCode1425. The two constants compare
         * equal, so one switch cannot have a separate case for each.
         */
        public static final int requestCode = 1425;
        public static final String receiptID = "receiptID";
        public static final String from = "from";

        public static final int code0 = 0;

        public static final int code1= 1;

        /**
         * plateColorID, contactPerson and contactPhone match BookingFormKeys exactly, while
         * PlateKeys.plateColorId does not.
         */
        public static final String repairBookingID = "repairBookingID";
        public static final String plateNumber = "plateNumber";
        public static final String plateProvince = "plateProvince";
        public static final String plateColorID = "plateColorID";
        public static final String contactPerson = "contactPerson";
        public static final String contactPhone = "contactPhone";
    }

    /**
     * isMember matches PlateKeys.isMember and MemberPersonKeys.isMember.
     */
    public static final class SettlementDataKeys{
        public static final String settlementId = "settlementId";
        public static final String receiptID = "receiptID";
        public static final String vehicleId = "vehicleId";
        public static final String billType = "billType";
        public static final String storedAccountTotal = "storedAccountTotal";
        public static final String payTotalAmount = "payTotalAmount";
        public static final String integralValue = "integralValue";
        public static final String settlementMap = "settlementMap";
        public static final String favorableJSON = "favorableJSON";
        public static final String isMember = "isMember";
    }

    public static final class ConversationKeys{
        public static final String conversation = "conversation";
        public static final String forwardId = "forwardId";
        public static final String counselorName = "counselorName";
    }

    /**
     * code0 and code1 are 0 and 1. The same pair recurs in RepairBookingKeys and AuthAmountKeys,
     * where they are separate constants.
     */
    public static final class HeightKeys{
        public static final String from = "from";
        public static final String id = "id";
        public static final String height = "height";

        public static final int code0 = 0;
        public static final int code1 = 1;
    }

    /**
     * Every ID key here ends in capital ID, so brandID matches BrandIdKeys but not
     * AutoSaleOrderKeys.brandId.
     */
    public static final class BrandSeriesKeys{
        public static final String brandID = "brandID";
        public static final String seriesID = "seriesID";
        public static final String modelID = "modelID";
        public static final String brandName = "brandName";
        public static final String seriesName = "seriesName";
        public static final String modelName = "modelName";
        public static final String vehicleID = "vehicleID";
    }

    public static final class BrandIdKeys{
        public static final String brandID = "brandID";
    }

    public static final class DatasKeys{
        public static final String datas = "datas";
        public static final String position = "position";
    }

    /**
     * requestCode1600, requestCode1602 and requestCode1603 lie outside the 1300, 1400, 1500 and
     * 1700 ranges used by the other request codes in this file, so they do not collide with them.
     */
    public static final class MemberCarKeys{
        public static final int requestCode1600 = 1600;
        public static final int requestCode1602 = 1602;
        public static final int requestCode1603 = 1603;
        public static final int code1 = 1;

        public static final String memberID = "memberID";
        public static final String memberName = "memberName";
        public static final String memberPhone = "memberPhone";
        public static final String plateProvince = "plateProvince";
        public static final String plateNumber = "plateNumber";
        public static final String plateNumberColor = "plateNumberColor";
        public static final String vin = "vin";
        public static final String carInfo = "carInfo";

    }

    /**
     * memberName and memberPhone are the same strings here as in MemberCarKeys and
     * MemberPersonKeys.
     */
    public static final class MemberDetailKeys{
        public static final String memberPhone = "memberPhone";
        public static final String memberName = "memberName";
        public static final String memberDetail = "memberDetail";
    }

    /**
     * personId is camel case, unlike ParamKeys.personId, which is "PERSONID". carID matches
     * BookingFormKeys.carID.
     */
    public static final class MemberPersonKeys{
        public static final String memberID = "memberID";
        public static final String memberName = "memberName";
        public static final String memberPhone = "memberPhone";
        public static final String carID = "carID";
        public static final String isCanEdit  = "isCanEdit";
        public static final String isMember = "isMember";
        public static final String personId = "personId";
        public static final String personName = "personName";
    }

    public static final class CarFilterKeys{
        public static final String type  = "type";
        public static final String isFilterCar = "isFilterCar";
        public static final String checkPlateNumber = "checkPlateNumber";
        public static final String memberId = "memberId";

        /**
         * code1 to code6 hold 1 to 6 and are distinct, so all six can label cases of one switch.
         */
        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
        public static final int code6 = 6;
    }

    public static final class BookingKeys{
        public static final String bookID =  "bookID";
        public static final String isExpir =  "isExpir";
    }

    /**
     * 1700 and 1701 are the only request codes in that range in this file.
     */
    public static final class RequestCodeKeys{
        public static final int requestCode1700 = 1700;
        public static final int requestCode1701 = 1701;
    }

    /**
     * authType is a different string from SettingKeys.authTypeNumber. Each amount key has a
     * separate Dis variant, for work time and for accessories.
     */
    public static final class AuthAmountKeys{
        public static final String authType  = "authType";
        public static final String workTimeAmount  = "workTimeAmount";
        public static final String accessoriesAmount  = "accessoriesAmount";
        public static final String workTimeDisAmount  = "workTimeDisAmount";
        public static final String accessoriesDisAmount  = "accessoriesDisAmount";

        public static final int code1  = 1;
        public static final int code0  = 0;
    }

    public static final class ReceiptDetailKeys{
        public static final String from = "from";
        public static final String receiptID = "receiptID";
        public static final String memberID = "memberID";
        public static final String vehicleId = "vehicleId";
        public static final String plateNumber = "plateNumber";
        public static final String comeDate = "comeDate";
        public static final String maintainTypeNumber = "maintainTypeNumber";
        public static final String maintainTypeName = "maintainTypeName";
        public static final String amount = "amount";
        public static final String payAmount = "payAmount";
        public static final String coupon = "coupon";

        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
    }

    public static final class ReceiptTypeKeys{
        public static final String receiptId = "receiptId";
        public static final String memberId = "memberId";
        public static final String from = "from";
        public static final String type = "type";

        public static final int code1 = 1;
        public static final int code2 = 2;
        /**
         * code1b and code2b hold 1 and 2, the same values as code1 and code2. They therefore
         * compare equal and cannot both label cases in one switch.
         */
        public static final int code1b = 1;
        public static final int code2b = 2;
        public static final int code3 = 3;
    }

    public static final class RepairSetMealKeys{
        public static final String repairID = "repairID";
        public static final String memberID = "memberID";
        public static final String isNeedSetMeal = "isNeedSetMeal";
        public static final String isSingle = "isSingle";
    }
    public static final class RepairMemberOnlyKeys{
        public static final String repairID = "repairID";
        public static final String memberID = "memberID";
    }

    public static final class PositionTypeKeys{
        public static final String type = "type";
        public static final String position = "position";
        public static final String master = "master";

        /**
         * The codes are 1, 3 through 9, and 20. Each is distinct, so all of them can label cases
         * of one switch.
         */
        public static final int code1 = 1;
        public static final int code3= 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
        public static final int code6 = 6;
        public static final int code7 = 7;
        public static final int code8 = 8;
        public static final int code9 = 9;
        public static final int code20= 20;
    }

    public static final class RepairEditKeys{
        /**
         * 1423 to 1426 are consecutive, and 1425 equals RepairBookingKeys.requestCode.
         */
        public static final int requestCode1423 = 1423;
        public static final int requestCode1424 = 1424;
        public static final int requestCode1425 = 1425;
        public static final int requestCode1426 = 1426;

        public static final String repairID = "repairID";
        public static final String isEdit = "isEdit";
        public static final String memberID = "memberID";
        public static final String plateNumberColor = "plateNumberColor";
    }

    public static final class CarCheckKeys{

        public static final String repairID = "repairID";
        public static final String carCheckID = "carCheckID";
    }

    public static final class RepairOnlyKeys{

        public static final int requestCode1500 = 1500;

        public static final String repairID = "repairID";
    }

    public static final class RepairTypeKeys{

        public static final String repairID = "repairID";

        /**
         * code0 to code3 hold 0 to 3.
         */
        public static final int code0 = 0;
        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
    }

    public static final class BookingFormKeys{
        public static final String plateProvince = "plateProvince";
        public static final String plateNumber = "plateNumber";
        public static final String plateColorID = "plateColorID";
        public static final String vin = "vin";
        public static final String contactPerson = "contactPerson";
        public static final String contactPhone = "contactPhone";

        public static final int requestCode1300 = 1300;
        public static final int requestCode1301 = 1301;

        public static final int requestCode1302 = 1302;

        public static final int requestCode1303 = 1303;

        public static final String from = "from";
        public static final String isFromHistory = "isFromHistory";

        /**
         * -1 is the only negative constant in this file, so it cannot equal any other code here.
         */
        public static final int codeNegative1 = -1;

        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
        public static final int code6 = 6;
        public static final int code7 = 7;
        public static final int code8 = 8;
        public static final int code9 = 9;

        /**
         * rescueID is the same string as SettingKeys.rescueID.
         */
        public static final String repairID = "repairID";
        public static final String repairBookingID = "repairBookingID";
        public static final String rescueID = "rescueID";
        public static final String memberID = "memberID";
        public static final String carID = "carID";
        public static final String param_maintain_type_o = "param_maintain_type_o";
        public static final String useBookingAccount = "useBookingAccount";
        public static final String defaultSettlementWay = "defaultSettlementWay";
        public static final String noChangePayWay = "noChangePayWay";
        public static final String plateNumberFill = "plateNumberFill";
    }

    public static final class SignatureKeys{
        public static final String signature = "signature";
    }

    public static final class ChatKeys{
        public static final String isRequestChatMessage = "isRequestChatMessage";
    }

    /**
     * The values are in capitals, so version differs from SettingKeys.version, which is the
     * lowercase "version".
     */
    public static final class VersionKeys{
        public static final String version = "VERSION";
        public static final String isForceUpdate = "ISFORCEUPDATE";
    }

    public static final class LoginKeys{
        public static final String isAutoLogin = "isAutoLogin";
        public static final String isGotoMain = "isGotoMain";
        public static final String canGoBack = "canGoBack";
    }

    public static final class ActionKeys{
        /**
         * As a static final literal, the action string is fixed at compile time and is not derived
         * from the package name. Renaming the package leaves the string unchanged.
         */
        public static final String actionPushMessage = "com.dornemex.ats.servicesassistant.ACTION_PUSH_MESSAGE";
    }

}
