/*
 * Turns the body of a network response into the entity object that a request asks for. convert
 * first requires a non-empty body and lets the base converter answer. If that gives nothing, it
 * picks a parser by the requested class. A few receipt, member, report and image types are filled
 * by hand from org.json objects, often on top of a Jackson pass over the same text. Every other
 * class goes to Jackson alone. The hand parsers share parseCommon for the status header and a set
 * of fill and parse helpers for discounts, projects, materials, pay ways, maintain types and staff
 * lists. No state is kept between calls, since each step builds its own JSONObject or
 * ObjectMapper, and any exception leaves convert as a DataConvertException.
 */
package com.dornemex.ats.serviceassistant.common.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.Discount;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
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
import com.dornemex.ats.serviceassistant.presale.entity.customer.DriveImage;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;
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
 * 数据转换器
 */

@SuppressWarnings("unchecked")
public class NetworkDataConvert extends BaseDataConvert {

    /**
     * The first non-null result wins: the base converter, then a class-specific parser, then plain
     * Jackson. A null ClassType or a null class gives null instead of an error. A non-empty body
     * is required even for RE.ByteArray, whose bytes are read separately from the same response.
     */
    @Override
    public Object convert(Request request, NetworkResponse response) throws DataConvertException {
        try {
            String json = response.getDataToString();
            if (json == null || json.length() == 0) {
                throw new DataConvertException("响应数据为空");
            }
            // When the base converter returns a non-null object, none of the special parsing below
            // runs. A class handled there never reaches these branches.
            Object result = super.convert(request, response);
            if (result != null) {
                return result;
            }
            // The ClassType carries the target class and, for generic wrappers, its type
            // arguments. The Decorator branches need those arguments.
            ClassType type = request.getClassType();
            if (type == null) {
                return null;
            }
            Class clazz = type.getClazz();
            if (clazz == null) {
                return null;
            }
            //对用到Json特殊解析的处理
            if (RE.RERepairReceiptDetail.class == clazz || RE.BusinessInfo.class == clazz) {
                result = parseRepairReceipt(clazz, json);
            } else if (RE.ReceiptAppendMaterial.class == clazz) {
                result = parseReceiptAppendMaterial(clazz, json);
            } else if (RE.ReportStatistics.class == clazz) {
                result = parseReportStatistics(clazz, json);
            } else if (RE.SetMealDetail.class == clazz) {
                result = parseSetMealDetail(clazz, json);
            } else if (RE.MemberPayDetail.class == clazz) {
                result = parseMemberPayDetail(clazz, json);
            } else if (ConfigOriginal.class == clazz) {
                result = parseConfigOriginal(clazz, json);
            } else if (DriveImage.class == clazz) {
                result = parseDriveImage(clazz, json);
            } else if (RE.ByteArray.class == clazz) {
                result = buildByteArray(response);
            } else if (RE.Decorator.class == clazz) {
                // For an RE.Decorator request, the first type argument is the type of the payload.
                // For example, Decorator<List<Project>> passes List<Project> on to parseDecorator.
                ClassType genericity = type.getGenericityFirst();
                result = parseDecorator(new JSONObject(json), genericity);
            } else if (request.getListener() instanceof DecoratorResponseListener) {
                result = parseDecorator(new JSONObject(json), type);
            } else {
                result = createMapper().readValue(json, type.getClazz());
            }
            return result;
        } catch (Exception e) {
            // JSON syntax errors, number parsing failures and Jackson mapping errors all end up
            // here. Callers therefore only ever see DataConvertException.
            throw new DataConvertException(e);
        }
    }

    /**
     * The raw response bytes are wrapped without any JSON parsing. Code and result are set to the
     * success constants, so downstream checks on those fields pass for binary downloads.
     */
    private Object buildByteArray(NetworkResponse response) {
        RE.ByteArray byteArray = new RE.ByteArray();
        byteArray.code = AppConstants.ResultCodes.success;
        byteArray.result = AppConstants.ResultCodes.resultOk;
        byteArray.bytes = response.getData();
        return byteArray;
    }

    /**
     * The header fields are parsed normally, but RESULTDATA is kept as a raw string. optString
     * gives the JSON text of a nested object or array, or an empty string when the key is absent.
     */
    private ConfigOriginal parseConfigOriginal(Class clazz, String json) throws Exception {
        JSONObject jObject = new JSONObject(json);
        ConfigOriginal configOriginal = (ConfigOriginal) parseCommon(clazz, jObject);
        configOriginal.setResultJsonString(jObject.optString("RESULTDATA"));
        return configOriginal;
    }

    /**
     * RESULTDATA is taken as text and mapped again by Jackson into the payload type. An absent or
     * empty RESULTDATA returns the wrapper with only the header fields set, and resultData is left
     * untouched.
     */
    private RE.Decorator parseDecorator(JSONObject jObject, ClassType type) throws Exception {
        RE.Decorator decorator = (RE.Decorator) parseCommon(RE.Decorator.class, jObject);
        String json = jObject.optString("RESULTDATA");
        if (json == null || json.length() == 0) {
            return decorator;
        }
        ObjectMapper mapper = createMapper();
        // A collection type is rebuilt as a parametric JavaType from the container and its first
        // argument, for example List plus Project. Without this, Jackson would map the elements to
        // generic maps instead of the entity class.
        if (type.isCollection()) {
            JavaType t = mapper.getTypeFactory().constructParametricType(
                    type.getClazz(), type.getGenericityFirst().getClazz());
            decorator.resultData = mapper.readValue(json, t);
        } else {
            decorator.resultData = mapper.readValue(json, type.getClazz());
        }
        return decorator;
    }

    /**
     * A new mapper is created on every call and shared with nothing. It ignores unknown
     * properties, so extra server fields do not make mapping fail.
     */
    private ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * The class must have a no-argument constructor and extend RE.Common, or the cast fails.
     * RESULTCODE and RESULT go through Integer.parseInt, so a missing key (optString gives "") or
     * a non-numeric value throws NumberFormatException. Paging fields are filled only for
     * RE.CommonPage subclasses, and each defaults to 0 when absent.
     */
    private Object parseCommon(Class clazz, JSONObject jObj) throws Exception {
        RE.Common common = (RE.Common) clazz.newInstance();
        common.code = Integer.parseInt(jObj.optString("RESULTCODE"));
        common.result = Integer.parseInt(jObj.optString("RESULT"));
        common.msg = jObj.optString("RESULTDESC");
        if (common instanceof RE.CommonPage) {
            RE.CommonPage commonPage = (RE.CommonPage) common;
            commonPage.start = jObj.optInt("START");
            commonPage.end = jObj.optInt("END");
            commonPage.totalCount = jObj.optInt("TOTALCOUNT");
        }
        return common;
    }

    /**
     * The header is read from the top level, and the body from the RESULTDATA object.
     * getJSONObject throws when RESULTDATA is missing or is not an object. RECEIPT, PROJECTS and
     * MATERIALS are each held as JSON text and mapped again by Jackson into their own types.
     */
    private Object parseMemberPayDetail(Class clazz, String json) throws Exception {
        JSONObject jObj = new JSONObject(json);
        RE.MemberPayDetail detail = (RE.MemberPayDetail) parseCommon(clazz, jObj);
        jObj = jObj.getJSONObject("RESULTDATA");
        detail.record = createMapper().readValue(jObj.optString("RECEIPT"), BuyRecord.class);
        detail.giveSetMealList = parseSetMealList(jObj);
        // Jackson cannot see the element type of a raw List.class. Building List<GiveProject> as a
        // parametric type makes the elements real GiveProject objects.
        JavaType jType = createMapper().getTypeFactory().constructParametricType(List.class, GiveProject.class);
        detail.giveProjectList = createMapper().readValue(jObj.optString("PROJECTS"), jType);
        jType = createMapper().getTypeFactory().constructParametricType(List.class, GiveMaterial.class);
        detail.giveMaterialList = createMapper().readValue(jObj.optString("MATERIALS"), jType);
        return detail;
    }

    /**
     * Only the header and the RESULTDATA string are used. The image field receives that string
     * as-is, or an empty string when the key is absent.
     */
    private Object parseDriveImage(Class clazz, String json) throws Exception {
        JSONObject jObj = new JSONObject(json);
        DriveImage img = (DriveImage) parseCommon(clazz, jObj);
        img.img = jObj.optString("RESULTDATA");
        return img;
    }

    /**
     * This follows the same path as parseMemberPayDetail but reads only the receipt and the set
     * meal list. It has no gift project or gift material lists.
     */
    private Object parseSetMealDetail(Class clazz, String json) throws Exception {
        JSONObject jObj = new JSONObject(json);
        RE.SetMealDetail detail = (RE.SetMealDetail) parseCommon(clazz, jObj);
        jObj = jObj.getJSONObject("RESULTDATA");
        detail.record = createMapper().readValue(jObj.optString("RECEIPT"), BuyRecord.class);
        detail.setMealList = parseSetMealList(jObj);
        return detail;
    }

    /**
     * Rows of TIMESCARDS are grouped by TIMESCARDID. A row with FLAG "1" is the set meal itself,
     * and any other row is one item of it. A FLAG "1" row replaces whatever is already mapped for
     * that id, so header rows must come before their item rows for those items to be kept.
     * Example: rows (A, FLAG 1), (A, FLAG 2), (B, FLAG 2) give meal A with one item and meal B
     * with one item. Meal B is built from its own item row.
     */
    private List<SetMeal> parseSetMealList(JSONObject jObj) {
        JSONArray jCards = jObj.optJSONArray("TIMESCARDS");
        Map<String, SetMeal> mealMap = new HashMap<String, SetMeal>();
        for (int i = 0, length = jCards.length(); i < length; i++) {
            JSONObject card = jCards.optJSONObject(i);
            String id = card.optString("TIMESCARDID");
            if ("1".equals(card.optString("FLAG"))) {
                mealMap.put(id, parseSetMeal(card));
            } else {
                // An item whose header has not been seen yet creates the meal from the item row.
                // The item still has a parent when the header is missing.
                SetMeal meal = mealMap.get(id);
                if (meal == null) {
                    meal = parseSetMeal(card);
                    mealMap.put(id, meal);
                }
                if (meal.itemList == null) {
                    meal.itemList = new ArrayList<SetMealItem>();
                }
                SetMealItem item = parseSetMealItem(card);
                meal.itemList.add(item);
            }
        }
        // HashMap values come back in no particular order, so the list does not follow the order
        // of the array.
        return new ArrayList<SetMeal>(mealMap.values());
    }

    private SetMeal parseSetMeal(JSONObject jObj) {
        SetMeal meal = new SetMeal();
        meal.id = jObj.optString("TIMESCARDID");
        meal.timesCardReceiptId = jObj.optString("TIMESCARDRECEIPTID");
        meal.name = jObj.optString("NAME");
        // SALEPRICE is read through JsonUtils.optDoubleOrZero, while the integer fields fall back
        // to optInt's default of 0 when absent.
        meal.price = JsonUtils.optDoubleOrZero(jObj, "SALEPRICE");
        meal.precision = jObj.optInt("PRECISIONS");
        meal.modelFlag = jObj.optInt("MODELFLAG");
        meal.modelCount = jObj.optInt("MODELCOUNT");
        return meal;
    }

    private SetMealItem parseSetMealItem(JSONObject jObj) {
        SetMealItem item = new SetMealItem();
        item.name = jObj.optString("NAME");
        item.setMealType = jObj.optInt("TYPE");
        // optDouble returns NaN for a missing BUYTIMES or PRESENTTIMES, not 0. Code that sums
        // these counts sees NaN in that case.
        item.buyCount = jObj.optDouble("BUYTIMES");
        item.giveCount = jObj.optDouble("PRESENTTIMES");
        item.precision = jObj.optInt("PRECISIONS");
        item.effectiveDate = JsonUtils.optNonEmptyString(jObj, "ENDDATE");
        item.month = jObj.optInt("EFFECTIVEDATE");
        item.unitName = jObj.optString("MEASUREUNITNAME");
        // Item rows reach this point only when FLAG is not "1". The FLAG text becomes the item
        // type, so "2" gives 2. A non-numeric FLAG throws NumberFormatException.
        item.type = Integer.parseInt(jObj.optString("FLAG"));
        return item;
    }

    /**
     * The same JSON is parsed twice. parseCommon builds the object that is returned, with its
     * header, and a Jackson pass fills a second object. The eight copied fields are taken from the
     * Jackson object. statisticsList is built by hand from RESULTDATA instead, where each element
     * is a different subclass.
     */
    private Object parseReportStatistics(Class clazz, String json) throws Exception {
        JSONObject jObj = new JSONObject(json);
        RE.ReportStatistics details = (RE.ReportStatistics) parseCommon(clazz, jObj);
        RE.ReportStatistics result = (RE.ReportStatistics)
                createMapper().readValue(json, clazz);
        details.statisticsList = parsePostStatisticsList(jObj.optJSONArray("RESULTDATA"));
        details.commonAppList = result.commonAppList;
        details.workAppList = result.workAppList;
        details.approvalCount = result.approvalCount;
        details.approvalList = result.approvalList;
        details.todayBookCount = result.todayBookCount;
        details.todayDeliveryCount = result.todayDeliveryCount;
        details.todayActionPlanCount = result.todayActionPlanCount;
        details.todayCallbackCount = result.todayCallbackCount;
        return details;
    }

    /**
     * An absent or empty array gives null, not an empty list. Elements with an unrecognised
     * STATIONTYPE come back null and are dropped. Collections.sort needs PostStatistics to be
     * Comparable, and it orders the kept entries by that natural order.
     */
    private List<PostStatistics> parsePostStatisticsList(JSONArray jList) throws Exception {
        if (jList == null || jList.length() == 0) return null;
        List<PostStatistics> postList = new ArrayList<PostStatistics>();
        for (int i = 0, length = jList.length(); i < length; i++) {
            PostStatistics post = parsePostStatistics(jList.getJSONObject(i));
            if (post != null) {
                postList.add(post);
            }
        }
        Collections.sort(postList);//排序
        return postList;
    }

    /**
     * STATIONTYPE is compared as a string, so 10 sent as the number 10 still matches "10" through
     * optString. Each listed code creates one subclass and fills only the keys that subclass
     * holds. Any other code leaves the result null.
     */
    private PostStatistics parsePostStatistics(JSONObject jObj) {
        String type = jObj.optString("STATIONTYPE");
        PostStatistics postStatistics = null;
        switch (type) {
            case "10":
                SaleCounselor saleCounselor = new SaleCounselor();
                saleCounselor.monthOrderCount = jObj.optInt("MONTHORDERCOUNT");
                saleCounselor.opportunityCount = jObj.optInt("OPPORTUNITYCOUNT");
                saleCounselor.intentCustomerCount = jObj.optInt("INTENTCUSTOMERCOUNT");
                saleCounselor.monthTestDriveCount = jObj.optInt("MONTHTESTDRIVECOUNT");
                saleCounselor.comeRegister = jObj.optInt("ARRIVALCOUNT");
                saleCounselor.autoSaleIssueCount = jObj.optInt("AUTOSALEISSUECOUNT");
                postStatistics = saleCounselor;
                break;
            case "11":
                SaleManager saleManager = new SaleManager();
                saleManager.monthOrderCount = jObj.optInt("MONTHORDERCOUNT");
                saleManager.opportunityCount = jObj.optInt("OPPORTUNITYCOUNT");
                saleManager.intentCustomerCount = jObj.optInt("INTENTCUSTOMERCOUNT");
                saleManager.monthTestDriveCount = jObj.optInt("MONTHTESTDRIVECOUNT");
                saleManager.comeRegister = jObj.optInt("ARRIVALCOUNT");
                saleManager.dayOrderCount = jObj.optInt("DAYORDERCOUNT");
                saleManager.autoSaleIssueCount = jObj.optInt("AUTOSALEISSUECOUNT");
                postStatistics = saleManager;
                break;
            case "2":
                ServiceCounselor serviceCounselor = new ServiceCounselor();
                // Money figures go through JsonUtils.optDoubleOrZero, while counts use optInt,
                // which is 0 when a key is absent or not a number.
                serviceCounselor.monthSaleCommsion = JsonUtils.optDoubleOrZero(jObj, "MONTHSALECOMMISSION");
                serviceCounselor.dayRepairCount = jObj.optInt("DAYREPAIRCOUNT");
                serviceCounselor.memberCount = jObj.optInt("MEMBERCOUNT");
                serviceCounselor.dayDeliveryCount = jObj.optInt("DAYDELIVERYCOUNT");
                postStatistics = serviceCounselor;
                break;
            case "14":
                ServiceManager serviceManager = new ServiceManager();
                serviceManager.monthTurnover = JsonUtils.optDoubleOrZero(jObj, "MONTHTURNOVER");
                serviceManager.monthAmountCount = JsonUtils.optDoubleOrZero(jObj, "MONTHAMOUNTCOUNT");
                serviceManager.monthRepairCount = jObj.optInt("MONTHREPAIRCOUNT");
                serviceManager.monthRescueCount = jObj.optInt("MONTHRESCUECOUNT");
                serviceManager.memberCount = jObj.optInt("MEMBERCOUNT");
                serviceManager.monthDeliveryCount = jObj.optInt("MONTHDELIVERYCOUNT");
                postStatistics = serviceManager;
                break;
            case "4":
                RescueCommissioner rescueCommissioner = new RescueCommissioner();
                rescueCommissioner.monthRescueCount = jObj.optInt("MONTHRESCUECOUNT");
                postStatistics = rescueCommissioner;
                break;
            case "12":
                ShopManager shopManager = new ShopManager();
                shopManager.beforeSaleAmount = JsonUtils.optDoubleOrZero(jObj, "BEFORESALEAMOUNT");
                shopManager.afterSaleAmount = JsonUtils.optDoubleOrZero(jObj, "AFTERSALEAMOUNT");
                shopManager.monthAmountCount = JsonUtils.optDoubleOrZero(jObj, "MONTHAMOUNTCOUNT");
                shopManager.beforeOrderCount = jObj.optInt("BEFOREORDERCOUNT");
                shopManager.intentCustomerCount = jObj.optInt("INTENTCUSTOMERCOUNT");
                shopManager.monthRepairCount = jObj.optInt("MONTHREPAIRCOUNT");
                shopManager.autoSaleIssueCount = jObj.optInt("AUTOSALEISSUECOUNT");
                postStatistics = shopManager;
                break;
            case "5":
                Technician technician = new Technician();
                technician.monthWorkCommission = JsonUtils.optDoubleOrZero(jObj, "MONTHWORKCOMMISSION");
                technician.dayDeliverCount = jObj.optInt("DAYDELIVERTCOUNT");
                technician.dayFinishProjectCount = jObj.optInt("DAYFINISHPROJECTCOUNT");
                postStatistics = technician;
                break;
        }
        return postStatistics;
    }

    /**
     * Jackson fills the response object first. materialList is then rebuilt by hand from
     * RESULTDATA and replaces whatever Jackson put there, unless the array is absent or empty.
     */
    private Object parseReceiptAppendMaterial(Class clazz, String json) throws Exception {
        RE.ReceiptAppendMaterial result
                = (RE.ReceiptAppendMaterial) createMapper().readValue(json, clazz);
        JSONArray jMaterials = new JSONObject(json).optJSONArray("RESULTDATA");
        if (jMaterials == null || jMaterials.length() == 0) {
            return result;
        }
        List<Material> materials = new ArrayList<Material>();
        for (int i = 0, length = jMaterials.length(); i < length; i++) {
            JSONObject jMT = jMaterials.optJSONObject(i);
            Material material = new Material();
            //Discount
            fillDiscount(material, jMT);
            //Material
            fillMaterial(material, jMT);

            //base info
            material.id = JsonUtils.optNonEmptyString(jMT, "MATERIALID");
            // These base-info reads run after fillMaterial on purpose. They overwrite its values
            // with this response's own keys: MATERIALID replaces PROJECTMATERIALID, ID replaces
            // SUBBILLID, MATERIALNAME replaces NAME, MEASUREUNITID replaces SALEUNITID and QTY
            // replaces COUNT. Moving them earlier would leave the fillMaterial values in place.
            material.repairMaterialID = JsonUtils.optNonEmptyString(jMT, "ID");
            material.name = JsonUtils.optNonEmptyString(jMT, "MATERIALNAME");
            material.number = JsonUtils.optNonEmptyString(jMT, "MATERIALNUMBER");
            material.buyMaterialID = JsonUtils.optNonEmptyString(jMT, "BUYPROJECTID");
            material.havedQTY = JsonUtils.optDoubleOrZero(jMT, "HAVEDQTY");
            material.saleUnitID = JsonUtils.optNonEmptyString(jMT, "MEASUREUNITID");
            material.saleUnitName = JsonUtils.optNonEmptyString(jMT, "MEASUREUNITNAME");
            material.buyNumber = JsonUtils.optDoubleOrZero(jMT, "QTY");
            material.materialType = jMT.optInt("TYPE");
            material.remark = JsonUtils.optNonEmptyString(jMT, "REMARK");
            //设置类型
            material.maintainType = parseMaintainType(jMT);

            materials.add(material);
        }
        result.materialList = materials;
        return result;
    }

    /**
     * Jackson maps the whole receipt first. The nested lists and the spray sheet are then built by
     * hand and assigned over the Jackson values. For the spray arrays OILPAINTHEAD, SHEET and
     * PAINTSETTLEMENTWAY, only the first element is read.
     */
    private Object parseRepairReceipt(Class clazz, String json) throws Exception {
        Object result = createMapper().readValue(json, clazz);
        JSONObject jObject = new JSONObject(json);
        JSONArray jProjects = jObject.optJSONArray("REPAIRINFO");
        // The result is either null or a two-element array holding projects at index 0 and
        // materials at index 1, as built by parseRepairLists.
        List[] projects = parseRepairLists(jProjects);

        JSONArray jAppends = jObject.optJSONArray("ADDITIONALCHARGE");
        List<Append> appends = parseAppends(jAppends);

        //油漆表头
        JSONArray jOSheet = jObject.optJSONArray("OILPAINTHEAD");
        JSONObject jSheet = null;
        if (jOSheet != null && jOSheet.length() != 0) {
            jSheet = jOSheet.optJSONObject(0);
        }
        // A SheetSpray is always created and assigned, even when none of the spray arrays are
        // present. The fill methods simply return on null input.
        SheetSpray sheetSpray = new SheetSpray();
        fillSprayBase(sheetSpray, jSheet);

        //钣喷小中大维修
        JSONArray jOSprayRepairs = jObject.optJSONArray("SHEET");
        JSONObject jSprayRepairs = null;
        if (jOSprayRepairs != null && jOSprayRepairs.length() != 0) {
            jSprayRepairs = jOSprayRepairs.optJSONObject(0);
        }
        fillSprayRepairs(sheetSpray, jSprayRepairs);

        //支付方式
        JSONArray jPayWays = jObject.optJSONArray("PAINTSETTLEMENTWAY");
        JSONObject jPayWay = null;
        if (jPayWays != null && jPayWays.length() != 0) {
            jPayWay = jPayWays.optJSONObject(0);
        }
        fillSprayPayWay(sheetSpray, jPayWay);

        JSONArray jSprayLocations = jObject.optJSONArray("OILPAINTBODY");
        List<SprayLocation> sprayLocationList = parseSprayLocations(jSprayLocations);
        sheetSpray.sprayLocationList = sprayLocationList;
        // The location list is set on sheetSpray before these calls. The amount is therefore
        // computed from the parsed locations, then stored as the sheet discount price, and only
        // after that is the discount computed.
        sheetSpray.discount.price = sheetSpray.computeSprayLocationAmount();
        sheetSpray.discount.computerDiscount();
        //数据封装
        if (result instanceof RE.RERepairReceiptDetail) {
            RE.RERepairReceiptDetail detail = (RE.RERepairReceiptDetail) result;
            // With no REPAIRINFO rows, projects is null and the two repair lists keep the values
            // from the Jackson pass. The append list and spray sheet are always overwritten, with
            // null for an absent ADDITIONALCHARGE.
            if (projects != null) {
                detail.repairProjectList = projects[0];
                detail.repairMaterialList = projects[1];
            }
            detail.appendList = appends;
            detail.sheetSpray = sheetSpray;
        } else {
            RE.BusinessInfo detail = (RE.BusinessInfo) result;
            if (projects != null) {
                detail.repairProjectList = projects[0];
                detail.repairMaterialList = projects[1];
            }
            detail.appendList = appends;
            detail.sheetSpray = sheetSpray;
        }
        return result;
    }

    /**
     * Builds the paint material and staff list from the first OILPAINTHEAD row. QTY is read with
     * optInt, so a fractional quantity is truncated, and PRICE with optDouble, which is NaN when
     * absent.
     */
    private void fillSprayBase(SheetSpray sheetSpray, JSONObject jObject) {
        if (jObject == null) {
            return;
        }
        sheetSpray.subBillID = jObject.optString("SUBBILLID");
        Material material = new Material();
        material.id = jObject.optString("MATERIALID");
        material.number = jObject.optString("MATERIALNUMBER");
        material.name = jObject.optString("MATERIALNAME");
        material.buyNumber = jObject.optInt("QTY");
        material.price = jObject.optDouble("PRICE");
        material.salePrice = JsonUtils.optDoubleOrZero(jObject, "SALEPRICE");
        material.minSalePrice = JsonUtils.optDoubleOrZero(jObject, "MINSALEPRICE");
        material.compensationPrice = JsonUtils.optDoubleOrZero(jObject, "CLAIMPRICE");
        material.tcSalePrice = JsonUtils.optDoubleOrZero(jObject, "CLAIMPRICE");
        material.standard = JsonUtils.optNonEmptyString(jObject, "MATESTANDARD");
        material.saleUnitID = JsonUtils.optNonEmptyString(jObject, "SALEUNITID");
        material.saleUnitName = JsonUtils.optNonEmptyString(jObject, "SALEUNITNAME");
        material.materialClassId = JsonUtils.optNonEmptyString(jObject, "MATERIALCLASSID");
        material.remark = JsonUtils.optNonEmptyString(jObject, "REMARK");
        material.rate = jObject.optDouble("DISCOUNTRATE");
        // maxRate becomes the larger of the row's rate and MAXDISCOUNTRATE. For example, rate 0.9
        // and max 0.8 give maxRate 0.9, so the current rate is never above its own cap. If either
        // value is NaN, the comparison is false and MAXDISCOUNTRATE is used.
        double maxDisCount = jObject.optDouble("MAXDISCOUNTRATE");
        if (material.rate > maxDisCount) {
            material.maxRate = material.rate;
        } else {
            material.maxRate = maxDisCount;
        }
        material.lastMoney = jObject.optDouble("AMOUNT");
        material.isCanDis = jObject.optInt("CANDISCOUNT");
        // computerDiscount runs only after rate, maxRate, amount and the discount flag are all
        // set, since those are the inputs it works from on the material.
        material.computerDiscount();
        sheetSpray.material = material;
        List<Master> masters = parseMasters(
                JsonUtils.optNonEmptyString(jObject, "PERSONID"),
                JsonUtils.optNonEmptyString(jObject, "PERSONNAME")
        );
        sheetSpray.masterList = masters;
        // ODISCOUNTRATE sets the rate of the sheet-level discount, kept apart from the paint
        // material's own DISCOUNTRATE above.
        sheetSpray.discount.rate = jObject.optDouble("ODISCOUNTRATE");
    }

    /**
     * One SHEET row holds three repair tiers, read from the SMALL, MIDDLE and LARGE key prefixes.
     * Missing prices are NaN and missing quantities are 0. The row's SUBBILLID goes to
     * sprayGoldID, and its PERSONID and PERSONNAME lists go to sheetGoldList.
     */
    private void fillSprayRepairs(SheetSpray sheetSpray, JSONObject jObject) {
        if (jObject == null) {
            return;
        }
        sheetSpray.sprayGoldID = jObject.optString("SUBBILLID");
        SprayRepair smallSprayRepair = new SprayRepair();
        smallSprayRepair.id = jObject.optString("SMALLREPAIRID");
        smallSprayRepair.number = jObject.optString("SMALLREPAIRNUMBER");
        smallSprayRepair.price = jObject.optDouble("SMALLREPAIRPRICE");
        smallSprayRepair.qty = jObject.optInt("SMALLREPAIRQTY");

        SprayRepair middleSprayRepair = new SprayRepair();
        middleSprayRepair.id = jObject.optString("MIDDLEREPAIRID");
        middleSprayRepair.number = jObject.optString("MIDDLEREPAIRNUMBER");
        middleSprayRepair.price = jObject.optDouble("MIDDLEREPAIRPRICE");
        middleSprayRepair.qty = jObject.optInt("MIDDLEREPAIRQTY");

        SprayRepair largeSprayRepair = new SprayRepair();
        largeSprayRepair.id = jObject.optString("LARGEREPAIRID");
        largeSprayRepair.number = jObject.optString("LARGEREPAIRNUMBER");
        largeSprayRepair.price = jObject.optDouble("LARGEREPAIRPRICE");
        largeSprayRepair.qty = jObject.optInt("LARGEREPAIRQTY");
        sheetSpray.smallSprayRepair = smallSprayRepair;
        sheetSpray.middleSprayRepair = middleSprayRepair;
        sheetSpray.largeSprayRepair = largeSprayRepair;
        List<Master> masters = parseMasters(
                JsonUtils.optNonEmptyString(jObject, "PERSONID"),
                JsonUtils.optNonEmptyString(jObject, "PERSONNAME")
        );
        sheetSpray.sheetGoldList = masters;
    }

    /**
     * With no settlement row, payWay is left unset instead of being cleared.
     */
    private void fillSprayPayWay(SheetSpray sheetSpray, JSONObject jObject) {
        if (jObject == null) {
            return;
        }
        sheetSpray.payWay = parsePayWay(jObject);
    }

    /**
     * An absent or empty array gives null, not an empty list, so the amount computation in
     * parseRepairReceipt receives a null location list in that case.
     */
    private List<SprayLocation> parseSprayLocations(JSONArray jSprayLocations) {
        if (jSprayLocations == null || jSprayLocations.length() == 0) {
            return null;
        }
        List<SprayLocation> sprayLocations = new ArrayList<>();
        for (int i = 0, length = jSprayLocations.length(); i < length; i++) {
            JSONObject jO = jSprayLocations.optJSONObject(i);
            SprayLocation sprayLocation = new SprayLocation();
            sprayLocation.subBillID = jO.optString("SUBBILLID");
            sprayLocation.id = jO.optString("OILPAINTPROJECTID");
            sprayLocation.number = jO.optString("NUMBER");
            sprayLocation.name = jO.optString("NAME");
            sprayLocation.standardWorkTime =
                    JsonUtils.optDoubleOrZero(jO, "STDWORKTIME");
            sprayLocation.standardWorkPrice =
                    JsonUtils.optDoubleOrZero(jO, "WORKTIMEPRICE");
            sprayLocation.compensationPrice =
                    JsonUtils.optDoubleOrZero(jO, "WORKTIMECLAIMPRICE");
            sprayLocation.sprayWay = jO.optInt("PARTPAINT");
            sprayLocation.amount = JsonUtils.optDoubleOrZero(jO, "AMOUNT");
            sprayLocations.add(sprayLocation);
        }
        return sprayLocations;
    }

    /**
     * Each additional charge reuses the shared discount fields. It then reads SALEPRICE as the
     * unit price and ADDITIONALFEE as the amount, and parsePayWay may leave payWay null.
     */
    private List<Append> parseAppends(JSONArray jAppends) {
        if (jAppends == null || jAppends.length() == 0) {
            return null;
        }
        List<Append> appends = new ArrayList<>();
        for (int i = 0, length = jAppends.length(); i < length; i++) {
            JSONObject jA = jAppends.optJSONObject(i);
            Append append = new Append();
            fillDiscount(append, jA);
            append.id = jA.optString("ADDITIONALCHARGESID");
            append.remark = JsonUtils.optNonEmptyString(jA, "REMARK");
            append.price = JsonUtils.optDoubleOrZero(jA, "SALEPRICE");//单价
            append.initialPrice = JsonUtils.optDoubleOrZero(jA, "ADDITIONALFEE");//金额
            append.payWay = parsePayWay(jA);
            appends.add(append);
        }
        return appends;
    }

    /**
     * Each REPAIRINFO row becomes a Project when ISPROJECTMATERIAL is "1" and a Material
     * otherwise, including when the flag is absent. The row fills the shared discount fields
     * first, then the fields of its own type. An absent or empty array gives null, so the caller
     * can tell there were no rows.
     */
    private List[] parseRepairLists(JSONArray jProjects) {
        if (jProjects == null || jProjects.length() == 0) {
            return null;
        }
        List<Project> projects = new ArrayList<>();
        List<Material> materials = new ArrayList<>();
        for (int i = 0, length = jProjects.length(); i < length; i++) {
            JSONObject jP = jProjects.optJSONObject(i);
            String projectOrMaterialFlag = jP.optString("ISPROJECTMATERIAL");
            Discount discount;
            if ("1".equals(projectOrMaterialFlag)) {
                discount = new Project();
            } else {
                discount = new Material();
            }

            //设置属性
            fillDiscount(discount, jP);
            if (discount instanceof Project) {
                fillProject((Project) discount, jP);
                projects.add((Project) discount);
            } else {
                fillMaterial((Material) discount, jP);
                materials.add((Material) discount);
            }
        }
        return new List[]{projects, materials};
    }

    /**
     * The default fields keep the server's original max rate and discount flag. Later edits to
     * maxRate or isCanDis can then be compared with, or reset to, what was received.
     */
    private void fillDiscount(Discount d, JSONObject jsonObject) {
        d.number = JsonUtils.optNonEmptyString(jsonObject, "NUMBER");
        d.name = JsonUtils.optNonEmptyString(jsonObject, "NAME");
        d.rate = JsonUtils.optDoubleOrZero(jsonObject, "DISCOUNTRATE");
        d.maxRate = JsonUtils.optDoubleOrZero(jsonObject, "MAXDISCOUNTRATE");
        d.defaultMaxRate = d.maxRate;
        d.lastMoney = JsonUtils.optDoubleOrZero(jsonObject, "AMOUNT");
        d.isCanDis = jsonObject.optInt("CANDISCOUNT");
        d.defaultCanDiscount = d.isCanDis;//默认折扣
    }

    /**
     * The project id comes from PROJECTMATERIALID and its repair line id from SUBBILLID, the same
     * keys fillMaterial uses for materials.
     */
    private void fillProject(Project project, JSONObject jP) {
        project.id = JsonUtils.optNonEmptyString(jP, "PROJECTMATERIALID");
        project.repairProjectID = JsonUtils.optNonEmptyString(jP, "SUBBILLID");
        project.buyProjectID = JsonUtils.optNonEmptyString(jP, "BUYPROJECTID");
        project.timesCardID = JsonUtils.optNonEmptyString(jP, "TIMESCARDID");
        project.remark = JsonUtils.optNonEmptyString(jP, "REMARK");
        project.salePrice = JsonUtils.optDoubleOrZero(jP, "SALEPRICE");
        // isNull is true both for an absent key and for an explicit JSON null. Either way, the
        // sale price stands in for the price. For example, SALEPRICE 80 with no PRICE gives price
        // 80.
        if (!jP.isNull("PRICE")) {
            project.price = jP.optDouble("PRICE");
        } else {
            project.price = project.salePrice;
        }
        // optInt truncates a fractional work time, so 1.5 hours becomes 1, unlike the spray
        // locations, which read the same key as a double.
        project.standardWorkTime = jP.optInt("STDWORKTIME");
        project.standardWorkPrice = JsonUtils.optDoubleOrZero(jP, "WORKTIMEPRICE");
        project.compensationPrice = JsonUtils.optDoubleOrZero(jP, "WORKTIMECLAIMPRICE");
        project.projectType = jP.optInt("PROJECTFLAG");
        project.isAddtion = jP.optInt("ISADDTION");
        project.projectClassId = jP.optString("PROJECTCLASSID");
        project.dispatchWay = jP.optInt("PROCESSMODE");
        // The purchase type and remaining times are read only when BUYPROJECTID is non-empty. For
        // other projects they keep their defaults.
        if (!TextUtils.isEmpty(project.buyProjectID)) {
            project.minorType = jP.optInt("TYPE");
            project.surplusTimes = jP.optInt("SURPLUSTIMES");
        }
        // COUNT is read as a double, as for materials, so a fractional count is kept.
        double count = JsonUtils.optDoubleOrZero(jP, "COUNT");
        // a missing or non-positive count means one item
        project.buyNumber = count > 0 ? count : 1;
        // PERSONID and PERSONNAME are parallel comma-separated lists that become one Master per
        // position.
        List<Master> masters = parseMasters(
                JsonUtils.optNonEmptyString(jP, "PERSONID"),
                JsonUtils.optNonEmptyString(jP, "PERSONNAME")
        );
        project.masterList = masters;
        project.payWay = parsePayWay(jP);
        project.maintainType = parseMaintainType(jP);
    }

    /**
     * Unlike fillProject, buyNumber here stays 0 when COUNT is absent or not positive. No minimum
     * of one is applied.
     */
    private void fillMaterial(Material material, JSONObject jMT) {
        material.id = JsonUtils.optNonEmptyString(jMT, "PROJECTMATERIALID");
        material.repairMaterialID = JsonUtils.optNonEmptyString(jMT, "SUBBILLID");
        material.buyMaterialID = JsonUtils.optNonEmptyString(jMT, "BUYPROJECTID");
        material.timesCardID = JsonUtils.optNonEmptyString(jMT, "TIMESCARDID");
        material.buyNumber = JsonUtils.optDoubleOrZero(jMT, "COUNT");
        material.saleUnitID = jMT.optString("SALEUNITID");
        material.saleUnitName = jMT.optString("SALEUNITNAME");
        material.precision = jMT.optInt("PRECISIONS");
        material.pricePrecision = jMT.optInt("PRICEPRECISION");
        material.remark = JsonUtils.optNonEmptyString(jMT, "REMARK");
        material.tcSalePrice = JsonUtils.optDoubleOrZero(jMT, "TCSALEPRICE");
        material.salePrice = JsonUtils.optDoubleOrZero(jMT, "SALEPRICE");
        material.minSalePrice = JsonUtils.optDoubleOrZero(jMT, "MINSALEPRICE");
        material.price = JsonUtils.optDoubleOrZero(jMT, "PRICE");
        material.compensationPrice =
                JsonUtils.optDoubleOrZero(jMT, "CLAIMPRICE");
        material.isAddtion = jMT.optInt("ISADDTION");
        material.materialClassId = jMT.optString("MATERIALCLASSID");
        material.standard = JsonUtils.optNonEmptyString(jMT, "MATESTANDARD");
        material.materialWay = jMT.optInt("PROCESSMODE");
        material.replacement = jMT.optInt("ISREPLACEMENT");
        // As with projects, the purchase type and remaining times are read only for rows linked to
        // a purchase.
        if (!TextUtils.isEmpty(material.buyMaterialID)) {
            material.minorType = jMT.optInt("TYPE");
            material.surplusTimes = jMT.optInt("SURPLUSTIMES");//剩余次数
        }
        material.payWay = parsePayWay(jMT);
        material.maintainType = parseMaintainType(jMT);
    }

    /**
     * The maintain type is always non-null. Absent keys give empty strings through optString, not
     * null.
     */
    private MaintainType parseMaintainType(JSONObject obj) {
        MaintainType mType = new MaintainType();
        //维修类型
        String maintainTypeName = obj.optString("MAINTAINTYPENAME");
        String maintainTypeID = obj.optString("MAINTAINTYPE");
        mType.setMaintainTypeName(maintainTypeName);
        mType.setMaintainTypeNumber(maintainTypeID);
        return mType;
    }

    /**
     * SETTLEMENTWAY must be an integer. Otherwise parseInt throws, the trace is printed and null
     * is returned, so callers must accept a null payWay. Only types 3 and 4 carry a company, each
     * read from its own key pair. For example, "3" reads INSURANCECOMPANYID and
     * INSURANCECOMPANYNAME.
     */
    private PayWay parsePayWay(JSONObject obj) {
        String payWayType = obj.optString("SETTLEMENTWAY");
        PayWay payWay = null;
        try {
            int payWayType2 = Integer.parseInt(payWayType);
            payWay = new PayWay(payWayType2);
            if (payWayType2 == 3) {
                payWay.companyID = JsonUtils.optNonEmptyString(obj, "INSURANCECOMPANYID");
                payWay.companyName = JsonUtils.optNonEmptyString(obj, "INSURANCECOMPANYNAME");
            } else if (payWayType2 == 4) {
                payWay.companyID = JsonUtils.optNonEmptyString(obj, "THREEGUARCOMPANYID");
                payWay.companyName = JsonUtils.optNonEmptyString(obj, "THREEGUARCOMPANYNAME");
            }
        } catch (Exception e) {
            e.printStackTrace();
            payWay = null;
        }
        return payWay;
    }

    /**
     * Comma-separated ids and names are paired by position, and the longer list sets the count.
     * For example, ids "1,2" and names "A" give two masters: (1, A) and (2, null). Both null or
     * empty give an empty list, never null. Fields past the end of the shorter list stay unset.
     */
    private List<Master> parseMasters(String ids, String names) {
        String[] uids = null;
        String[] unames = null;
        if (names != null && names.length() != 0) {
            unames = names.split(",");
        }
        if (ids != null && ids.length() != 0) {
            uids = ids.split(",");
        }
        List<Master> masters = new ArrayList<>();
        int count = 0;
        if (uids != null && unames != null) {
            count = uids.length >= unames.length ? uids.length : unames.length;
        } else if (uids != null) {
            count = uids.length;
        } else if (unames != null) {
            count = unames.length;
        }
        for (int i = 0; i < count; i++) {
            Master master = new Master();
            if (uids != null && i < uids.length) {
                master.id = uids[i];
            }
            if (unames != null && i < unames.length) {
                master.name = unames[i];
            }
            masters.add(master);
        }
        return masters;
    }
}
