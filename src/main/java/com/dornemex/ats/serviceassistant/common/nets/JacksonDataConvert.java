/*
 * Converts the JSON body of a network response into the entity object a request asked for. convert
 * first lets the base class try; it then dispatches on the requested class. Five receipt,
 * statistics and member classes get hand-written org.json parsers. Decorator requests and
 * ContextResultResponse listeners get the common RESULTCODE/RESULT/RESULTDESC envelope, with
 * RESULTDATA mapped by Jackson. Any other class is mapped whole by Jackson. The helpers keep no
 * shared state: each builds its objects and a fresh ObjectMapper on every call, and every failure
 * inside convert surfaces as a DataConvertException.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.common.utils.JSONUtil;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessInfo;
import com.dornemex.ats.serviceassistant.entity.RE.Common;
import com.dornemex.ats.serviceassistant.entity.RE.CommonPage;
import com.dornemex.ats.serviceassistant.entity.RE.Decorator;
import com.dornemex.ats.serviceassistant.entity.RE.MemberPayDetail;
import com.dornemex.ats.serviceassistant.entity.RE.RERepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.RE.ReceiptAppendMaterial;
import com.dornemex.ats.serviceassistant.entity.RE.ReportStatistics;
import com.dornemex.ats.serviceassistant.entity.RE.SetMealDetail;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.Discount;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.business.SprayLocation;
import com.dornemex.ats.serviceassistant.entity.business.SprayRepair;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.entity.post.RescueCommissioner;
import com.dornemex.ats.serviceassistant.entity.post.SaleCounselor;
import com.dornemex.ats.serviceassistant.entity.post.SaleManager;
import com.dornemex.ats.serviceassistant.entity.post.ServiceCounselor;
import com.dornemex.ats.serviceassistant.entity.post.ServiceManager;
import com.dornemex.ats.serviceassistant.entity.post.ShopManager;
import com.dornemex.ats.serviceassistant.entity.post.Technician;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.template.core.BaseDataConvert;
import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.DataConvertException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:网络请求数据解析
 */
public class JacksonDataConvert extends BaseDataConvert {

    /**
     * The order of the checks matters. A non-null result from the base class wins outright, so the
     * type-specific parsers below run only when it returns null. A request without a ClassType, or
     * whose ClassType has no class, yields null rather than an error. Any exception raised while
     * parsing is caught and rethrown wrapped in DataConvertException. This includes JSON syntax
     * errors, number format errors from the envelope codes and Jackson mapping errors, so callers
     * handle a single exception type.
     */
    @Override
    public Object convert(Request request, NetworkResponse response) throws DataConvertException {
        try {
            String jsonResponse = response.getDataToString();
            // An empty or null body is rejected before the base class or any parser sees it.
            if (jsonResponse == null || jsonResponse.length() == 0) {
                throw new DataConvertException("响应数据为空");
            }
            Object obj = super.convert(request, response);
            if (obj != null) {
                return obj;
            }
            ClassType classType = request.getClassType();
            if (classType == null) {
                return null;
            }
            Class clazz = classType.getClazz();
            if (clazz == null) {
                return null;
            }
            // Classes are compared by identity, so a subclass of one of these types does not match
            // here and falls through to the generic paths below. Both receipt types share one
            // parser, which maps the whole body with Jackson and then fills in the nested lists by
            // hand.
            if (RERepairReceiptDetail.class == clazz || BusinessInfo.class == clazz) {
                return parserReceiptBusinessInfo(clazz, jsonResponse);
            } else if (ReceiptAppendMaterial.class == clazz) {
                return parserReceiptApppendMaterial(clazz, jsonResponse);
            } else if (ReportStatistics.class == clazz) {
                return parseReportStatistics(clazz, jsonResponse);
            } else if (SetMealDetail.class == clazz) {
                return parseSetMealDetail(clazz, jsonResponse);
            } else if (MemberPayDetail.class == clazz) {
                return parseMemberPayDetail(clazz, jsonResponse);
            }
            // For a Decorator request, the ClassType returned by getGenericityFirst is treated as
            // the payload type, and RESULTDATA is mapped into it while the envelope fields come
            // from the top level.
            if (RE.Decorator.class == clazz) {
                ClassType genType = classType.getGenericityFirst();
                JSONObject jsonObject = new JSONObject(jsonResponse);
                return convertResultData(jsonObject, genType);
            }
            // With a ContextResultResponse listener, the requested ClassType itself is the payload
            // type, so the returned object is a Decorator envelope wrapping an instance of clazz,
            // not clazz itself.
            if (request.getListener() instanceof ContextResultResponse) {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                return convertResultData(jsonObject, classType);
            }

            // Fallback path: the whole body is mapped straight onto clazz, with JSON properties
            // that clazz lacks ignored.
            ObjectMapper mapper = createObjectMapper();
            return mapper.readValue(jsonResponse, clazz);
        } catch (Exception e) {
            throw new DataConvertException(e);
        }
    }


    /**
     * 解析类型为，DEcorator类的通用格式
     */
    private Decorator convertResultData(JSONObject jsonResponse, ClassType classType) throws Exception {
        // The envelope is built by parseBasicsCommon, so a missing or non-numeric RESULTCODE or
        // RESULT throws before any payload is read.
        Decorator decorator = (Decorator) parseBasicsCommon(Decorator.class, jsonResponse);
        // org.json's optString returns an empty string for an absent key and turns a nested object
        // or array back into JSON text, which Jackson then parses. A missing or empty RESULTDATA
        // therefore returns the envelope with resultData left unset.
        String resultData = jsonResponse.optString("RESULTDATA");
        if (resultData == null || resultData.length() == 0) {
            return decorator;
        }
        ObjectMapper mapper = createObjectMapper();
        // Collection types need a parametric JavaType so that elements are built as the first
        // generic argument's class instead of as plain maps. For example, a List ClassType whose
        // first generic argument is Project yields a List of Project objects.
        if (classType.isCollection()) {
            JavaType type = mapper
                    .getTypeFactory()
                    .constructParametricType(classType.getClazz(), classType.getGenericityFirst().getClazz());
            decorator.resultData = mapper
                    .readValue(resultData, type);
        } else {
            decorator.resultData = mapper
                    .readValue(resultData, classType.getClazz());
        }
        return decorator;
    }

    /**
     * A new mapper is built on every call; none is cached or shared between parses.
     */
    private ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // disable 在json中有，实体类中没有对应的属性，会抛出异常，禁用这个属性，使的能够解析成功
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * Instantiates clazz reflectively, so clazz must be a Common subclass with an accessible
     * no-argument constructor. RESULTCODE and RESULT go through Integer.parseInt, which throws
     * NumberFormatException when the value is absent, empty or not an integer. The paging fields
     * are read only for CommonPage instances, and optInt gives 0 for any that are absent.
     */
    private Object parseBasicsCommon(Class clazz, JSONObject jsonObject) throws Exception {

        Common common = (Common) clazz.newInstance();
        common.code = Integer.parseInt(jsonObject.optString("RESULTCODE"));
        common.result = Integer.parseInt(jsonObject.optString("RESULT"));
        common.msg = jsonObject.optString("RESULTDESC");

        if (common instanceof CommonPage) {
            CommonPage commonPage = (CommonPage) common;
            commonPage.start = jsonObject.optInt("START");
            commonPage.end = jsonObject.optInt("END");
            commonPage.totalCount = jsonObject.optInt("TOTALCOUNT");
        }
        return common;
    }


    /**
     * Builds the envelope, then maps RECEIPT to a BuyRecord and groups the TIMESCARDS rows into
     * set meals. PROJECTS and MATERIALS are mapped to lists of given projects and given materials.
     * getJSONObject throws when RESULTDATA is missing or is not an object, and convert reports
     * that as a DataConvertException.
     */
    private Object parseMemberPayDetail(Class clazz, String jsonResponse) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        MemberPayDetail memberPayDetail = (MemberPayDetail) parseBasicsCommon(clazz, jsonObject);
        JSONObject resultData = jsonObject.getJSONObject("RESULTDATA");
        memberPayDetail.record = createObjectMapper().readValue(resultData.optString("RECEIPT"), BuyRecord.class);

        memberPayDetail.record = createObjectMapper().readValue(resultData.optString("RECEIPT"), BuyRecord.class);

        memberPayDetail.giveSetMealList = parseSetMealList(resultData);

        // A parametric List type makes Jackson build GiveProject elements rather than maps; the
        // same is done for GiveMaterial just below.
        JavaType type = createObjectMapper()
                .getTypeFactory()
                .constructParametricType(List.class, GiveProject.class);
        memberPayDetail.giveProjectList = createObjectMapper().readValue(
                resultData.optString("PROJECTS"), type
        );

        JavaType type2 = createObjectMapper()
                .getTypeFactory()
                .constructParametricType(List.class, GiveMaterial.class);
        memberPayDetail.giveMaterialList = createObjectMapper().readValue(
                resultData.optString("MATERIALS"), type2
        );

        return memberPayDetail;
    }

    /**
     * Same shape as parseMemberPayDetail, limited to the receipt record and the set meal list.
     */
    private Object parseSetMealDetail(Class clazz, String jsonResponse) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        SetMealDetail setMealDetail = (SetMealDetail) parseBasicsCommon(clazz, jsonObject);
        JSONObject resultData = jsonObject.getJSONObject("RESULTDATA");
        setMealDetail.record = createObjectMapper().readValue(resultData.optString("RECEIPT"), BuyRecord.class);
        setMealDetail.setMealList = parseSetMealList(resultData);
        return setMealDetail;
    }

    /**
     * 套餐详情，解析成 套餐包含类型与内容数据
     */
    private List<SetMeal> parseSetMealList(JSONObject resultData) {
        JSONArray jsonArray = resultData.optJSONArray("TIMESCARDS");
        // Cards are grouped by TIMESCARDID. A row whose FLAG is "1" carries the card itself, and
        // every other row carries one item of that card.
        Map<String, SetMeal> map = new HashMap<String, SetMeal>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String id = jsonObject.optString("TIMESCARDID");
            String flag = jsonObject.optString("FLAG");
            SetMeal object;
            // Example: rows (A, FLAG 1), (A, FLAG 2), (A, FLAG 3) yield one SetMeal A with two
            // items. A second FLAG "1" row for the same id replaces the earlier card in the map.
            if ("1".equals(flag)) {
                object = parseSetMealData(jsonObject);
                map.put(id, object);
            } else {
                object = map.get(id);
                if (object == null) {
                    // A non-header row can arrive before its FLAG "1" header row, or with no
                    // header row at all. The card is then built from the row itself, so its id,
                    // name and price come from that row's fields. A header row that arrives later
                    // replaces this entry and drops any items already added to it.
                    object = parseSetMealData(jsonObject);
                    map.put(id, object);
                }
                if (object.itemList == null) {
                    object.itemList = new ArrayList<SetMealItem>();
                }
                SetMealItem setMealItem = parseSetMealItem(jsonObject);
                object.itemList.add(setMealItem);
            }
        }
        // The cards come from a HashMap, so their order in the returned list is not the order of
        // the response rows.
        return new ArrayList<SetMeal>(map.values());
    }

    /**
     * Only the card's id, name and sale price are read. itemList stays null until an item row for
     * that card is added.
     */
    private SetMeal parseSetMealData(JSONObject jsonObject) {
        SetMeal object = new SetMeal();
        object.id = jsonObject.optString("TIMESCARDID");
        object.name = jsonObject.optString("NAME");
        object.price = JSONUtil.optDouble(jsonObject, "SALEPRICE");
        return object;
    }

    /**
     * Reads the fields of one item row. Counts and the unit type come from optInt, so absent
     * numbers become 0.
     */
    private SetMealItem parseSetMealItem(JSONObject jsonObject) {
        SetMealItem setMealItem = new SetMealItem();
        setMealItem.name = jsonObject.optString("NAME");
        setMealItem.setMealType = jsonObject.optInt("TYPE");
        setMealItem.buyCount = jsonObject.optInt("BUYTIMES");
        setMealItem.giveCount = jsonObject.optInt("PRESENTTIMES");
        setMealItem.effectiveDate = jsonObject.optString("ENDDATE");
        setMealItem.unitName = jsonObject.optString("MEASUREUNITNAME");
        String flag = jsonObject.optString("FLAG");
        // The item's type is the row's FLAG parsed as an integer, so a missing or non-numeric FLAG
        // throws NumberFormatException and fails the whole conversion.
        setMealItem.type = Integer.parseInt(flag);
        return setMealItem;
    }

    /**
     * RESULTDATA holds per-station statistics and RESULTLIST holds per-application counts. Either
     * may be absent, in which case the matching list on the result is null.
     */
    private Object parseReportStatistics(Class clazz, String jsonResponse) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        Object obj = parseBasicsCommon(clazz, jsonObject);
        JSONArray jsonArray = jsonObject.optJSONArray("RESULTDATA");
        ReportStatistics reportStatistics = (ReportStatistics) obj;
        reportStatistics.statisticsList = parseStatisticsList(jsonArray);

        JSONArray jsonResults = jsonObject.optJSONArray("RESULTLIST");
        reportStatistics.workAppList = parseWorkAppList(jsonResults);
        return obj;
    }

    /**
     * Returns null, not an empty list, when the array is missing or empty. Each element becomes a
     * WorkApp holding an application number and its count.
     */
    private List<WorkApp> parseWorkAppList(JSONArray jsonArray) throws Exception {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<WorkApp> results = new ArrayList<WorkApp>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            WorkApp result = new WorkApp();
            JSONObject resultJson = jsonArray.optJSONObject(i);
            result.number = resultJson.optString("APPLICATIONNUMBER");
            result.count = resultJson.optInt("COUNT");
            results.add(result);
        }
        return results;
    }


    /**
     * Uses getJSONObject, so an element that is not an object throws and fails the whole
     * conversion. A missing or empty array returns null, not an empty list.
     */
    private List<PostStatistics> parseStatisticsList(JSONArray jsonArray) throws Exception {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<PostStatistics> lists = new ArrayList<PostStatistics>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            PostStatistics statistics = parseStatisticsJson(jsonObject);
            if (statistics != null) {
                lists.add(statistics);
            }
        }
        // Sorting relies on PostStatistics being Comparable; rows of an unknown STATIONTYPE are
        // left out.
        Collections.sort(lists);
        return lists;
    }

    /**
     * STATIONTYPE selects the subclass and which fields are read. For example, "5" gives a
     * Technician with its monthly commission, delivered count and finished project count. Any
     * other value returns null, including an absent key, which optString turns into an empty
     * string. SaleCounselor and SaleManager read the same five keys.
     */
    private PostStatistics parseStatisticsJson(JSONObject jsonObject) {
        String type = jsonObject.optString("STATIONTYPE");
        PostStatistics statistics = null;
        switch (type) {
            case "2":
                ServiceCounselor sc = new ServiceCounselor();
                sc.monthSaleCommsion = JSONUtil.optDouble(jsonObject, "MONTHSALECOMMISSION");
                sc.dayRepairCount = jsonObject.optInt("DAYREPAIRCOUNT");
                sc.memberCount = jsonObject.optInt("MEMBERCOUNT");
                statistics = sc;
                break;
            case "4":
                RescueCommissioner rc = new RescueCommissioner();
                rc.monthRescueCount = jsonObject.optInt("MONTHRESCUECOUNT");
                statistics = rc;
                break;
            case "5":
                Technician technician = new Technician();
                technician.monthWorkCommission = JSONUtil.optDouble(jsonObject, "MONTHWORKCOMMISSION");
                technician.dayDeliverCount = jsonObject.optInt("DAYDELIVERTCOUNT");
                technician.dayFinishProjectCount = jsonObject.optInt("DAYFINISHPROJECTCOUNT");
                statistics = technician;
                break;
            case "10":
                SaleCounselor slc = new SaleCounselor();
                slc.monthOrderCount = jsonObject.optInt("MONTHORDERCOUNT");
                slc.opportunityCount = jsonObject.optInt("OPPORTUNITYCOUNT");
                slc.intentCustomerCount = jsonObject.optInt("INTENTCUSTOMERCOUNT");
                slc.monthTestDriveCount = jsonObject.optInt("MONTHTESTDRIVECOUNT");
                slc.comeRegister = jsonObject.optInt("ARRIVALCOUNT");
                statistics = slc;
                break;
            case "11":
                SaleManager saleManager = new SaleManager();
                saleManager.monthOrderCount = jsonObject.optInt("MONTHORDERCOUNT");
                saleManager.opportunityCount = jsonObject.optInt("OPPORTUNITYCOUNT");
                saleManager.intentCustomerCount = jsonObject.optInt("INTENTCUSTOMERCOUNT");
                saleManager.monthTestDriveCount = jsonObject.optInt("MONTHTESTDRIVECOUNT");
                saleManager.comeRegister = jsonObject.optInt("ARRIVALCOUNT");
                statistics = saleManager;
                break;
            case "12":
                ShopManager shopManager = new ShopManager();
                shopManager.beforeSaleAmount = JSONUtil.optDouble(jsonObject, "BEFORESALEAMOUNT");
                shopManager.afterSaleAmount = JSONUtil.optDouble(jsonObject, "AFTERSALEAMOUNT");
                shopManager.beforeOrderCount = jsonObject.optInt("BEFOREORDERCOUNT");
                shopManager.intentCustomerCount = jsonObject.optInt("INTENTCUSTOMERCOUNT");
                shopManager.monthRepairCount = jsonObject.optInt("MONTHREPAIRCOUNT");
                statistics = shopManager;
                break;
            case "14":
                ServiceManager serviceManager = new ServiceManager();
                serviceManager.monthTurnover = JSONUtil.optDouble(jsonObject, "MONTHTURNOVER");
                serviceManager.monthRepairCount = jsonObject.optInt("MONTHREPAIRCOUNT");
                serviceManager.monthRescueCount = jsonObject.optInt("MONTHRESCUECOUNT");
                serviceManager.memberCount = jsonObject.optInt("MEMBERCOUNT");
                statistics = serviceManager;
                break;
        }
        return statistics;
    }

    /**
     * Each RESULTDATA element becomes a Material filled by parseDiscountData and
     * parseMaterialData, followed by the explicit fields below. The order matters: those later
     * assignments overwrite id, repairMaterialID, name, number, buyMaterialID, saleUnitID,
     * saleUnitName and buyNumber with this response's own keys. When RESULTDATA is missing or
     * empty, materialList keeps whatever the newly created envelope holds.
     */
    private Object parserReceiptApppendMaterial(Class clazz, String jsonResponse) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonResponse);
        Object obj = parseBasicsCommon(clazz, jsonObject);
        JSONArray materialArray = jsonObject.optJSONArray("RESULTDATA");
        if (materialArray != null && materialArray.length() != 0) {
            List<Material> beautyMaterialList = new ArrayList<Material>();
            int len = materialArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject goodsObject = materialArray.optJSONObject(i);
                Material appendMaterial = new Material();
                parseDiscountData(appendMaterial, goodsObject);
                parseMaterialData(appendMaterial, goodsObject);
                // 物料ID
                appendMaterial.id = JSONUtil.optString(goodsObject, "MATERIALID");
                //维修物料ID
                appendMaterial.repairMaterialID = JSONUtil.optString(goodsObject, "ID");
                // 物料名
                appendMaterial.name = JSONUtil.optString(goodsObject, "MATERIALNAME");
                // 物料码
                appendMaterial.number = JSONUtil.optString(goodsObject, "MATERIALNUMBER");
                // 购卡项目ID
                appendMaterial.buyMaterialID = JSONUtil.optString(goodsObject, "BUYPROJECTID");
                // 已派工数量
                appendMaterial.havedQTY = JSONUtil.optDouble(goodsObject, "HAVEDQTY");
                // 销售单位ID
                appendMaterial.saleUnitID = JSONUtil.optString(goodsObject, "MEASUREUNITID");
                // 销售单位名
                appendMaterial.saleUnitName = JSONUtil.optString(goodsObject, "MEASUREUNITNAME");
                // 销售数量
                appendMaterial.buyNumber = JSONUtil.optDouble(goodsObject, "QTY");
                // 物料类型
                appendMaterial.materialType = goodsObject.optInt("TYPE");
                beautyMaterialList.add(appendMaterial);
            }
            ((ReceiptAppendMaterial) obj).materialList = beautyMaterialList;
        }
        return obj;
    }

    /**
     * Jackson maps the receipt's own fields first. The nested arrays are then re-read with
     * org.json and assigned afterwards, replacing any values Jackson set on those fields.
     * REPAIRINFO rows are split into projects and materials, and ADDITIONALCHARGE becomes the
     * appended charges. The OILPAINTHEAD, SHEET, PAINTSETTLEMENTWAY and OILPAINTBODY arrays build
     * one SheetSpray. Only the first element of the first three arrays is used.
     */
    private Object parserReceiptBusinessInfo(Class clazz, String jsonResponse) throws Exception {
        Object receipt = createObjectMapper().readValue(jsonResponse, clazz);
        JSONObject jsonObject = new JSONObject(jsonResponse);
        JSONArray jsonArray = jsonObject.optJSONArray("REPAIRINFO");
        // 将返回的重复对象，分成项目与物料
        List[] sourceList = parseProjectAndMaterialData(jsonArray);

        // 增项付費項目
        JSONArray appendArray = jsonObject.optJSONArray("ADDITIONALCHARGE");
        List<Append> appendList = parseAppendData(appendArray);


        // 钣喷单据头数据
        JSONArray sheetSprayHeadJSON = jsonObject.optJSONArray("OILPAINTHEAD");
        // The SheetSpray object is created even when none of the spray arrays are present. The
        // header, sheet metal and pay way helpers return early on a null row and leave its fields
        // untouched.
        SheetSpray sheetSpray = new SheetSpray();
        JSONObject temp = null;
        if (sheetSprayHeadJSON != null && sheetSprayHeadJSON.length() != 0) {
            temp = sheetSprayHeadJSON.optJSONObject(0);
        }
        parseSheetSprayBasisData(sheetSpray, temp);

        //  钣喷板金數據
        JSONArray sheetGoldJSON = jsonObject.optJSONArray("SHEET");
        temp = null;
        if (sheetGoldJSON != null && sheetGoldJSON.length() != 0) {
            temp = sheetGoldJSON.optJSONObject(0);
        }
        parseSheetGoldData(sheetSpray, temp);

        // 钣喷汇总支付方式
        JSONArray sheetPayWayJSON = jsonObject.optJSONArray("PAINTSETTLEMENTWAY");
        temp = null;
        if (sheetPayWayJSON != null && sheetPayWayJSON.length() != 0) {
            temp = sheetPayWayJSON.optJSONObject(0);
        }
        parseSheetPayWayData(sheetSpray, temp);

        // 鈑噴汽车部位
        JSONArray sheetSprayLocationJSON = jsonObject.optJSONArray("OILPAINTBODY");
        List<SprayLocation> sprayLocationList = parseSprayLocationData(sheetSprayLocationJSON);
        sheetSpray.sprayLocationList = sprayLocationList;
        // The spray discount price is recomputed from the location list after that list is
        // assigned. computerDiscount runs last, so it sees both that price and the rate set from
        // ODISCOUNTRATE in parseSheetSprayBasisData.
        sheetSpray.discount.price = sheetSpray.computeSprayLocationAmount();
        sheetSpray.discount.computerDiscount();


        // Anything that is not an RERepairReceiptDetail is cast to BusinessInfo, since convert
        // sends only these two classes here. When REPAIRINFO is absent, sourceList is null and the
        // project and material lists keep what Jackson set.
        if (receipt instanceof RERepairReceiptDetail) {
            RERepairReceiptDetail detail = (RERepairReceiptDetail) receipt;
            if (sourceList != null) {
                detail.repairProjectList = sourceList[0];
                detail.repairMaterialList = sourceList[1];
            }
            detail.appendList = appendList;
            detail.sheetSpray = sheetSpray;
        } else {
            BusinessInfo detail = (BusinessInfo) receipt;
            if (sourceList != null) {
                detail.repairProjectList = sourceList[0];
                detail.repairMaterialList = sourceList[1];
            }
            detail.appendList = appendList;
            detail.sheetSpray = sheetSpray;
        }
        return receipt;
    }

    /**
     * 解析鈑噴单据头数据
     */
    private void parseSheetSprayBasisData(SheetSpray sheetSpray, JSONObject jsonGoods) {
        // Fills the spray header and its single material from the first OILPAINTHEAD row; a null
        // row leaves the SheetSpray unchanged.
        if (jsonGoods == null) {
            return;
        }
        sheetSpray.subBillID = jsonGoods.optString("SUBBILLID");
        Material material = new Material();
        material.id = jsonGoods.optString("MATERIALID");
        material.number = jsonGoods.optString("MATERIALNUMBER");
        material.name = jsonGoods.optString("MATERIALNAME");
        material.buyNumber = jsonGoods.optInt("QTY");
        material.price = jsonGoods.optDouble("PRICE");
        material.salePrice = JSONUtil.optDouble(jsonGoods, "SALEPRICE");
        material.compensationPrice = JSONUtil.optDouble(jsonGoods, "CLAIMPRICE");
        material.tcSalePrice = JSONUtil.optDouble(jsonGoods, "CLAIMPRICE");
        material.standard = JSONUtil.optString(jsonGoods, "MATESTANDARD");
        material.saleUnitID = JSONUtil.optString(jsonGoods, "SALEUNITID");
        material.materialClassId = JSONUtil.optString(jsonGoods, "MATERIALCLASSID");
        material.rate = jsonGoods.optDouble("DISCOUNTRATE");

        // maxRate is never left below rate. For example, DISCOUNTRATE 0.9 with MAXDISCOUNTRATE 0.8
        // gives maxRate 0.9, while DISCOUNTRATE 0.7 with MAXDISCOUNTRATE 0.8 keeps 0.8.
        double maxRate = jsonGoods.optDouble("MAXDISCOUNTRATE");
        if (material.rate > maxRate) {
            material.maxRate = material.rate;
        } else {
            material.maxRate = maxRate;
        }
        material.lastMoney = jsonGoods.optDouble("AMOUNT");
        material.isCanDis = jsonGoods.optInt("CANDISCOUNT");
        // computerDiscount runs only after every price, rate and discount flag on the material has
        // been set.
        material.computerDiscount();
        sheetSpray.material = material;
        sheetSpray.masterList = parseMasterList(JSONUtil.optString(jsonGoods, "PERSONID"),
                JSONUtil.optString(jsonGoods, "PERSONNAME"));

        // The order-level discount rate is stored on sheetSpray.discount, separate from the header
        // material's own rate.
        sheetSpray.discount.rate = jsonGoods.optDouble("ODISCOUNTRATE");
    }

    /**
     * 解析钣金单据头
     */
    private void parseSheetGoldData(SheetSpray sheetSpray, JSONObject jsonGoods) {
        // Sheet metal repair comes in three sizes, read from the SMALL, MIDDLE and LARGE key
        // prefixes into separate SprayRepair objects. sprayGoldID takes this row's SUBBILLID, kept
        // apart from the header's subBillID.
        if (jsonGoods == null) {
            return;
        }
        sheetSpray.sprayGoldID = jsonGoods.optString("SUBBILLID");
        SprayRepair smallRepair = new SprayRepair();
        smallRepair.id = jsonGoods.optString("SMALLREPAIRID");
        smallRepair.number = jsonGoods.optString("SMALLREPAIRNUMBER");
        smallRepair.price = jsonGoods.optDouble("SMALLREPAIRPRICE");
        smallRepair.qty = jsonGoods.optInt("SMALLREPAIRQTY");
        SprayRepair middleRepair = new SprayRepair();
        middleRepair.id = jsonGoods.optString("MIDDLEREPAIRID");
        middleRepair.number = jsonGoods.optString("MIDDLEREPAIRNUMBER");
        middleRepair.price = jsonGoods.optDouble("MIDDLEREPAIRPRICE");
        middleRepair.qty = jsonGoods.optInt("MIDDLEREPAIRQTY");
        SprayRepair largeRepair = new SprayRepair();
        largeRepair.id = jsonGoods.optString("LARGEREPAIRID");
        largeRepair.number = jsonGoods.optString("LARGEREPAIRNUMBER");
        largeRepair.price = jsonGoods.optDouble("LARGEREPAIRPRICE");
        largeRepair.qty = jsonGoods.optInt("LARGEREPAIRQTY");
        sheetSpray.smallSprayRepair = smallRepair;
        sheetSpray.middleSprayRepair = middleRepair;
        sheetSpray.largeSprayRepair = largeRepair;
        // The sheet metal workers are kept in sheetGoldList, separate from the header's
        // masterList.
        sheetSpray.sheetGoldList = parseMasterList(JSONUtil.optString(jsonGoods, "PERSONID"),
                JSONUtil.optString(jsonGoods, "PERSONNAME"));
    }

    /**
     * 解析钣金支付方式
     */
    private void parseSheetPayWayData(SheetSpray sheetSpray, JSONObject jsonGoods) {
        // A null row leaves payWay unset; otherwise it may still end up null when SETTLEMENTWAY is
        // not a number.
        if (jsonGoods == null) {
            return;
        }
        sheetSpray.payWay = parsePayWay(jsonGoods);
    }

    /**
     * 解析钣喷汽车部位
     */
    private List<SprayLocation> parseSprayLocationData(JSONArray sprayLocationArray) {
        // Returns null, not an empty list, for a missing or empty array. Each element becomes one
        // painted body part with its work time, prices, paint mode from PARTPAINT, and amount.
        List<SprayLocation> sprayLocationList = null;
        if (sprayLocationArray != null && sprayLocationArray.length() != 0) {
            sprayLocationList = new ArrayList<SprayLocation>();
            int len = sprayLocationArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject goodsObject = sprayLocationArray.optJSONObject(i);
                SprayLocation sprayLocation = new SprayLocation();
                sprayLocation.subBillID = goodsObject.optString("SUBBILLID");
                sprayLocation.id = goodsObject.optString("OILPAINTPROJECTID");
                sprayLocation.number = goodsObject.optString("NUMBER");
                sprayLocation.name = goodsObject.optString("NAME");
                sprayLocation.standardWorkTime = JSONUtil.optDouble(goodsObject, "STDWORKTIME");
                sprayLocation.standardWorkPrice = JSONUtil.optDouble(goodsObject, "WORKTIMEPRICE");
                sprayLocation.compensationPrice = JSONUtil.optDouble(goodsObject, "WORKTIMECLAIMPRICE");
                sprayLocation.sprayWay = goodsObject.optInt("PARTPAINT");
                sprayLocation.amount = JSONUtil.optDouble(goodsObject, "AMOUNT");
                sprayLocationList.add(sprayLocation);
            }
        }
        return sprayLocationList;
    }

    /**
     * Each appended charge takes the shared discount fields, then its own id, its sale price and a
     * pay way parsed from the same row. Returns null when the array is missing or empty.
     */
    private List<Append> parseAppendData(JSONArray appendArray) {
        List<Append> appendList = null;
        if (appendArray != null && appendArray.length() != 0) {
            appendList = new ArrayList<Append>();
            int len = appendArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject goodsObject = appendArray.optJSONObject(i);
                Append append = new Append();
                parseDiscountData(append, goodsObject);
                append.id = goodsObject.optString("ADDITIONALCHARGESID");
                append.price = JSONUtil.optDouble(goodsObject, "SALEPRICE");
                append.payWay = parsePayWay(goodsObject);
                appendList.add(append);
            }
        }
        return appendList;
    }

    /**
     * Returns a two-element array, with projects at index 0 and materials at index 1, or null when
     * REPAIRINFO is missing or empty. ISPROJECTMATERIAL "1" marks a project, and any other value,
     * including an absent one, makes the row a material. For example, flags 1, 2, 1 give two
     * projects and one material, each list keeping response order.
     */
    private List[] parseProjectAndMaterialData(JSONArray repairInfo) {
        List[] sources = null;
        int len;
        if (repairInfo != null && repairInfo.length() != 0) {
            List<Project> beautyProjectList = new ArrayList<Project>();
            List<Material> beautyMaterialList = new ArrayList<Material>();
            len = repairInfo.length();
            for (int i = 0; i < len; i++) {
                JSONObject goodsObject = repairInfo.optJSONObject(i);
                String type = goodsObject.optString("ISPROJECTMATERIAL");
                Discount discount;
                // 服务项目
                if ("1".equals(type)) {
                    discount = new Project();
                } else {
                    discount = new Material();
                }
                // The shared discount fields are filled first for both kinds; the type-specific
                // parser then adds the fields that only projects or only materials carry.
                parseDiscountData(discount, goodsObject);
                // 服务项目
                if (discount instanceof Project) {

                    parseProjectData((Project) discount, goodsObject);
                    beautyProjectList.add((Project) discount);
                } else {
                    parseMaterialData((Material) discount, goodsObject);
                    beautyMaterialList.add((Material) discount);
                }
            }
            sources = new List[]{beautyProjectList, beautyMaterialList};
        }
        return sources;
    }

    /**
     * Reads the fields common to projects, materials and appended charges through the Discount
     * base type.
     */
    private void parseDiscountData(Discount discount, JSONObject goodsObject) {
        // 项目编号
        discount.number = JSONUtil.optString(goodsObject, "NUMBER");
        // 项目名
        discount.name = JSONUtil.optString(goodsObject, "NAME");
        // 折扣率
        discount.rate = JSONUtil.optDouble(goodsObject, "DISCOUNTRATE");
        // 可修改的折扣率
        discount.maxRate = JSONUtil.optDouble(goodsObject, "MAXDISCOUNTRATE");
        // The default fields are copied from the values just read, so right after parsing each
        // default equals its server value.
        discount.defaultMaxRate = discount.maxRate;
        // 最后价格
        discount.lastMoney = JSONUtil.optDouble(goodsObject, "AMOUNT");
        // 是否可以打折
        discount.isCanDis = goodsObject.optInt("CANDISCOUNT");
        discount.defaultCanDiscount = discount.isCanDis;
    }

    /**
     * Also reads the project-only fields. The PRICE check uses isNull, so both an absent key and
     * an explicit JSON null fall back to salePrice. For example, SALEPRICE 120 with PRICE null
     * gives price 120, while PRICE 0 keeps 0.
     */
    private void parseProjectData(Project project, JSONObject goodsObject) {
        // 服务项目ID
        project.id = JSONUtil.optString(goodsObject, "PROJECTMATERIALID");
        // 服务项目SUBID
        project.repairProjectID = JSONUtil.optString(goodsObject, "SUBBILLID");
        // 购卡项目ID
        project.buyProjectID = JSONUtil.optString(goodsObject, "BUYPROJECTID");
        //套餐卡
        project.timesCardID = JSONUtil.optString(goodsObject, "TIMESCARDID");
        // 销售价
        project.salePrice = JSONUtil.optDouble(goodsObject, "SALEPRICE");
        // 实际价格，无值时取销售价
        if (!goodsObject.isNull("PRICE")) {
            project.price = goodsObject.optDouble("PRICE");
        } else {
            project.price = project.salePrice;
        }
        // 标准工时
        project.standardWorkTime = goodsObject.optInt("STDWORKTIME");
        // 标价
        project.standardWorkPrice = JSONUtil.optDouble(goodsObject, "WORKTIMEPRICE");
        // 赔偿价
        project.compensationPrice = JSONUtil.optDouble(goodsObject, "WORKTIMECLAIMPRICE");
        // 是否是特殊项目
        project.projectType = goodsObject.optInt("PROJECTFLAG");
        // 是否原ROS数据
        project.isAddtion = goodsObject.optInt("ISADDTION");
        // 项目类
        project.projectClassId = goodsObject.optString("PROJECTCLASSID");
        //派工方式
        project.dispatchWay = goodsObject.optInt("PROCESSMODE");
        // TYPE and SURPLUSTIMES are read only for rows with a non-empty BUYPROJECTID; for other
        // rows minorType and surplusTimes keep their defaults.
        if (!TextUtils.isEmpty(project.buyProjectID)) {
            // 购卡项目类型
            project.minorType = goodsObject.optInt("TYPE");
            // 剩余次数
            project.surplusTimes = goodsObject.optInt("SURPLUSTIMES");
        }
        // 数量，无有效值时为1
        double buyNumber = JSONUtil.optDouble(goodsObject, "COUNT");
        // Any count not above zero becomes 1. For example, COUNT 2.5 stays 2.5 and COUNT 0 becomes
        // 1.
        project.buyNumber = buyNumber > 0 ? buyNumber : 1;
        // 负责人
        project.masterList = parseMasterList(
                JSONUtil.optString(goodsObject, "PERSONID"),
                JSONUtil.optString(goodsObject, "PERSONNAME"));
        // 支付方式
        project.payWay = parsePayWay(goodsObject);
    }

    /**
     * Material count and price are taken as read, with no floor and no fallback to the sale price.
     */
    private void parseMaterialData(Material material, JSONObject goodsObject) {

        material.id = JSONUtil.optString(goodsObject, "PROJECTMATERIALID");
        material.repairMaterialID = JSONUtil.optString(goodsObject, "SUBBILLID");
        // 购卡物料项目ID
        material.buyMaterialID = JSONUtil.optString(goodsObject, "BUYPROJECTID");
        // 数量
        material.buyNumber = JSONUtil.optDouble(goodsObject, "COUNT");
        // 销售单位ID
        material.saleUnitID = goodsObject.optString("SALEUNITID");
        // 销售单位名
        material.saleUnitName = goodsObject.optString("SALEUNITNAME");
        // 数量精度
        material.precision = goodsObject.optInt("PRECISIONS");
        // 价格精度
        material.pricePrecision = goodsObject.optInt("PRICEPRECISION");
        //套餐卡
        material.timesCardID = JSONUtil.optString(goodsObject, "TIMESCARDID");
        //套餐销售价
        material.tcSalePrice = JSONUtil.optDouble(goodsObject, "TCSALEPRICE");
        //成员销售价
        material.salePrice = JSONUtil.optDouble(goodsObject, "SALEPRICE");
        //手动输入
        material.price = JSONUtil.optDouble(goodsObject, "PRICE");
        //理赔价
        material.compensationPrice = JSONUtil.optDouble(goodsObject, "CLAIMPRICE");
        //是否原ROS数据
        material.isAddtion = goodsObject.optInt("ISADDTION");
        //物料类别ID
        material.materialClassId = goodsObject.optString("MATERIALCLASSID");
        //规格
        material.standard = JSONUtil.optString(goodsObject, "MATESTANDARD");
        // 用料方式
        material.materialWay = goodsObject.optInt("PROCESSMODE");
        // 是否替换件
        material.replacement = goodsObject.optInt("ISREPLACEMENT");
        // As for projects, the card type and remaining uses are read only when the row has a
        // non-empty BUYPROJECTID.
        if (!TextUtils.isEmpty(material.buyMaterialID)) {
            // 购卡项目类型
            material.minorType = goodsObject.optInt("TYPE");
            // 剩余次数
            material.surplusTimes = goodsObject.optInt("SURPLUSTIMES");
        }
        // 支付方式
        material.payWay = parsePayWay(goodsObject);
    }

    /**
     * 支付方式处理
     */
    private PayWay parsePayWay(JSONObject goodsObject) {
        // SETTLEMENTWAY must parse as an int. A missing or non-numeric value makes parseInt throw,
        // the catch turns that into null, and callers therefore get a null pay way for such rows.
        // Only types 3 and 4 read company fields, each from its own pair of keys. Every other type
        // carries just the number.
        PayWay payObj = null;
        // 保险3 三包4
        String payWay = goodsObject.optString("SETTLEMENTWAY");
        try {
            int type = Integer.parseInt(payWay);
            payObj = new PayWay(type);
            if (type == 3) {
                // 保险公司ID
                payObj.companyID = JSONUtil.optString(goodsObject, "INSURANCECOMPANYID");
                // 保险公司名
                payObj.companyName = JSONUtil.optString(goodsObject, "INSURANCECOMPANYNAME");

            } else if (type == 4) {
                // 三包公司ID
                payObj.companyID = JSONUtil.optString(goodsObject, "THREEGUARCOMPANYID");
                // 三包公司名
                payObj.companyName = JSONUtil.optString(goodsObject, "THREEGUARCOMPANYNAME");
            }

        } catch (Exception e) {
            // 无有效支付方式
            payObj = null;
        }
        return payObj;
    }

    /**
     * 负责人与工位处理
     */
    private List<Master> parseMasterList(String technicianID, String technicianName) {
        // Pairs comma-separated ids and names by position into Master objects. The loop runs to
        // the longer of the two lists, so an entry without a partner keeps that field unset. For
        // example, PERSONID "a,b,c" with PERSONNAME "x,y" gives three masters, the third with id c
        // and no name. The method always returns a list, empty when both strings are null or
        // empty.
        String[] technicianNames = null;
        String[] technicianIDs = null;

        if (technicianName != null && technicianName.length() != 0) {
            // String.split drops trailing empty strings, so "x,y," yields two names, not three.
            technicianNames = technicianName.split(",");
        }
        if (technicianID != null && technicianID.length() != 0) {
            technicianIDs = technicianID.split(",");
        }
        int len;
        List<Master> masterList = new ArrayList<Master>();
        if (technicianIDs != null && technicianNames != null) {
            len = technicianIDs.length >= technicianNames.length ? technicianIDs.length : technicianNames.length;
        } else if (technicianIDs != null) {
            len = technicianIDs.length;
        } else if (technicianNames != null) {
            len = technicianNames.length;
        } else {
            len = 0;
        }
        for (int i = 0; i < len; i++) {
            Master master = new Master();
            if (technicianIDs != null && i < technicianIDs.length) {
                master.id = technicianIDs[i];
            }
            if (technicianNames != null && i < technicianNames.length) {
                master.name = technicianNames[i];
            }
            masterList.add(master);
        }
        return masterList;
    }
}
