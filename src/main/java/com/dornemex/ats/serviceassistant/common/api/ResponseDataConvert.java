/*
 * Turns a JSON response body into the envelope object the request asked for. The base converter
 * gets the first chance; only when it returns null is the body parsed here, with parseCommon
 * creating the requested class and filling the result code, result flag, message and paging
 * fields. For RE.Decorator envelopes, RESULTDATA goes to the parseCollection or parseObject hooks,
 * which return null in this class; for any other envelope, parseCommonExtras fills the material
 * and project selection lists. Every exception is rethrown as DataConvertException.
 */
package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Discount;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.template.core.BaseDataConvert;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.DataConvertException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDataConvert extends BaseDataConvert {

    @Override
    public Object convert(Request request, NetworkResponse networkResponse) throws DataConvertException {
        try {
            String dataStr = networkResponse.getDataToString();
            // A null or empty body throws here, and the catch at the end wraps this exception in
            // another DataConvertException.
            if (dataStr == null || dataStr.length() == 0) {
                throw new DataConvertException("响应数据为空");
            }

            // Any non-null result from the base converter is returned as is and skips the envelope
            // parsing below.
            Object objectCross = super.convert(request, networkResponse);
            if (objectCross != null) {
                return objectCross;
            }

            ClassType classType = request.getClassType();

            // Without a class type or a class there is nothing to instantiate, so null is returned
            // rather than an error.
            if (classType == null) {
                return null;
            }

            Class<?> clazz = classType.getClazz();
            if (clazz == null) {
                return null;
            }

            // A body that is not a JSON object throws JSONException here, which ends up as
            // DataConvertException.
            JSONObject jsonObject = new JSONObject(dataStr);
            RE.Common common;
            // Every branch builds the envelope the same way, through parseCommon with the
            // requested class.
            if (RE.Decorator.class == clazz) {
                common = parseCommon(clazz, jsonObject);
            } else {
                ResponseListener responseListener = request.getListener();

                if (responseListener instanceof DecoratorResponseListener) {
                    common = parseCommon(clazz, jsonObject);
                } else {
                    common = parseCommon(clazz, jsonObject);
                }
            }
            if (common instanceof RE.Decorator) {
                RE.Decorator decoratorData = (RE.Decorator) common;
                // isNull is true both for a missing key and for JSON null, and in either case
                // resultData keeps the envelope's default.
                if (jsonObject.isNull("RESULTDATA")) {
                    // response without data
                } else {
                    Object dataObj = jsonObject.opt("RESULTDATA");
                    // For a collection type the element class is the first generic argument, and
                    // RESULTDATA must be a JSON array or the cast throws; for a single object, a
                    // string or number RESULTDATA is ignored.
                    if (classType.isCollection()) {
                        decoratorData.resultData = parseCollection(new ArrayList<>(), classType.getGenericityFirst().getClazz(), (JSONArray) dataObj);
                    } else if (dataObj instanceof JSONObject) {
                        decoratorData.resultData = parseObject(null, classType.getClazz(), (JSONObject) dataObj);
                    }
                }
            } else {
                parseCommonExtras((RE.Common) common, jsonObject);
            }
            return common;
        } catch (Exception e) {
            throw new DataConvertException(e);
        }
    }

    /**
     * The requested class needs a public no-argument constructor. RESULTCODE and RESULT are read
     * as strings and then parsed, so both must be present and hold whole numbers; a missing key or
     * non-integer text throws NumberFormatException and fails the conversion.
     */
    private RE.Common parseCommon(Class<?> clazz, JSONObject jsonObject) throws Exception {
        RE.Common decoratorData = (RE.Common) clazz.newInstance();
        decoratorData.code = Integer.parseInt(jsonObject.optString("RESULTCODE"));
        decoratorData.result = Integer.parseInt(jsonObject.optString("RESULT"));
        decoratorData.msg = jsonObject.optString("RESULTDESC");
        // Paging fields become 0 when absent, since optInt is used.
        if (decoratorData instanceof RE.CommonPage) {
            RE.CommonPage pageEntity = (RE.CommonPage) decoratorData;
            pageEntity.start = jsonObject.optInt("START");
            pageEntity.end = jsonObject.optInt("END");
            pageEntity.totalCount = jsonObject.optInt("TOTALCOUNT");
        }
        return decoratorData;
    }

    /**
     * Only the two repair selection types get extra fields; any other envelope keeps just the
     * common fields.
     */
    protected void parseCommonExtras(RE.Common decoratorData, JSONObject jsonObject) {
        if (decoratorData instanceof RE.SelectRepairMaterialType) {
            RE.SelectRepairMaterialType materialTypeData = (RE.SelectRepairMaterialType) decoratorData;
            parseMaterialType(materialTypeData, jsonObject);
        } else if (decoratorData instanceof RE.SelectRepairProjectType) {
            RE.SelectRepairProjectType projectTypeData = (RE.SelectRepairProjectType) decoratorData;
            parseProjectType(projectTypeData, jsonObject);
        }
    }

    private void parseProjectType(RE.SelectRepairProjectType projectTypeData, JSONObject jsonObject) {
        projectTypeData.typeList = parseTypeList(jsonObject.optJSONArray("RESULTLIST"));
        projectTypeData.projectList = parseProjects(jsonObject.optJSONArray("RESULTDATA"));
    }

    private void parseMaterialType(RE.SelectRepairMaterialType materialTypeData, JSONObject jsonObject) {
        materialTypeData.typeList = parseTypeList(jsonObject.optJSONArray("RESULTLIST"));
        materialTypeData.materialList = parseMaterials(jsonObject.optJSONArray("RESULTDATA"));
    }

    /**
     * Returns null, not an empty list, when the array is missing or empty. Each item may use
     * material or project key names; the project keys are checked second, so they win when an item
     * carries both.
     */
    private List<Type> parseTypeList(JSONArray dataObj) {
        if (dataObj == null || dataObj.length() == 0) {
            return null;
        }

        List<Type> list = new ArrayList<>();
        int len = dataObj.length();
        for (int i = 0; i < len; i++) {
            Type type = new Type();

            // optJSONObject returns null for an element that is not an object, and the isNull call
            // then throws, failing the whole conversion.
            JSONObject jsonObjectItem = dataObj.optJSONObject(i);
            if (!jsonObjectItem.isNull("MATERIALCLASSID")) {
                type.id = jsonObjectItem.optString("MATERIALCLASSID");
            }
            if (!jsonObjectItem.isNull("PROJECTCLASSTID")) {
                type.id = jsonObjectItem.optString("PROJECTCLASSTID");
            }
            if (!jsonObjectItem.isNull("MATERIALCLASSNAME")) {
                type.name = jsonObjectItem.optString("MATERIALCLASSNAME");
            }
            if (!jsonObjectItem.isNull("PROJECTCLASSNAME")) {
                type.name = jsonObjectItem.optString("PROJECTCLASSNAME");
            }
            if (!jsonObjectItem.isNull("MATERIALCLASSNUMBER")) {
                type.number = jsonObjectItem.optString("MATERIALCLASSNUMBER");
            }
            if (!jsonObjectItem.isNull("PROJECTCLASSNUMBER")) {
                type.number = jsonObjectItem.optString("PROJECTCLASSNUMBER");
            }

            list.add(type);
        }

        return list;
    }

    /**
     * Follows the same null-on-empty rule as parseTypeList. Discount fields are filled first
     * through parseDiscount, then the project's own fields; int fields read with optInt become 0
     * when absent.
     */
    private List<Project> parseProjects(JSONArray dataObj) {
        if (dataObj == null || dataObj.length() == 0) {
            return null;
        }

        List<Project> list = new ArrayList<>();
        int len = dataObj.length();
        for (int i = 0; i < len; i++) {
            Project project = new Project();

            JSONObject jsonObjectItem = dataObj.optJSONObject(i);

            parseDiscount(project, jsonObjectItem);

            project.id = JsonUtils.optNonEmptyString(jsonObjectItem, "PROJECTID");
            project.name = JsonUtils.optNonEmptyString(jsonObjectItem, "PROJECTNAME");
            project.number = JsonUtils.optNonEmptyString(jsonObjectItem, "PROJECTNUMBER");
            project.repairProjectID = JsonUtils.optNonEmptyString(jsonObjectItem, "SUBBILLID");
            project.buyProjectID = JsonUtils.optNonEmptyString(jsonObjectItem, "BUYPROJECTID");
            project.timesCardID = JsonUtils.optNonEmptyString(jsonObjectItem, "TIMESCARDID");
            project.salePrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "SALEPRICE");

            // PRICE falls back to the sale price when absent or JSON null, e.g. SALEPRICE 80 and
            // no PRICE gives price 80; a non-numeric PRICE yields NaN from optDouble.
            if (!jsonObjectItem.isNull("PRICE")) {
                project.price = jsonObjectItem.optDouble("PRICE");
            } else {
                project.price = project.salePrice;
            }
            project.minorType = jsonObjectItem.optInt("TYPE");
            project.standardWorkTime = jsonObjectItem.optInt("STDWORKTIME");
            project.standardWorkPrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "WORKTIMEPRICE");
            project.compensationPrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "WORKTIMECLAIMPRICE");
            project.projectType = jsonObjectItem.optInt("PROJECTFLAG");
            project.isAddtion = jsonObjectItem.optInt("ISADDTION");
            project.projectClassId = jsonObjectItem.optString("PROJECTCLASSID");
            project.dispatchWay = jsonObjectItem.optInt("PROCESSMODE");

            // COUNT is read as a double, as for materials, so fractional counts are kept; 0 or
            // less keeps the object's default buyNumber.
            double number = JsonUtils.optDoubleOrZero(jsonObjectItem, "COUNT");
            // A NaN count also fails the greater-than test and so falls back to the default.
            if (!(number > 0)) {
                number = project.buyNumber;
            }
            project.buyNumber = number;

            project.buyTimes = jsonObjectItem.optInt("BUYTIMES");
            project.presentTimes = jsonObjectItem.optInt("PRESENTTIMES");
            project.usedTimes = jsonObjectItem.optInt("USEDTIMES");
            project.surplusTimes = jsonObjectItem.optInt("SURPLUSTIMES");
            list.add(project);
        }
        return list;
    }

    /**
     * Mirrors parseProjects, but PRICE has no sale-price fallback and the times counts are read as
     * doubles instead of ints.
     */
    private List<Material> parseMaterials(JSONArray dataObj) {
        if (dataObj == null || dataObj.length() == 0) {
            return null;
        }

        List<Material> list = new ArrayList<>();
        int len = dataObj.length();
        for (int i = 0; i < len; i++) {
            Material material = new Material();

            JSONObject jsonObjectItem = dataObj.optJSONObject(i);

            parseDiscount(material, jsonObjectItem);
            material.id = JsonUtils.optNonEmptyString(jsonObjectItem, "MATERIALID");
            material.name = JsonUtils.optNonEmptyString(jsonObjectItem, "MATERIALNAME");
            material.number = JsonUtils.optNonEmptyString(jsonObjectItem, "MATERIALNUMBER");
            material.repairMaterialID = JsonUtils.optNonEmptyString(jsonObjectItem, "SUBBILLID");
            material.buyMaterialID = JsonUtils.optNonEmptyString(jsonObjectItem, "BUYPROJECTID");
            material.timesCardID = JsonUtils.optNonEmptyString(jsonObjectItem, "TIMESCARDID");

            // Materials read COUNT as a double, as projects do; 0 or less keeps the default
            // buyNumber.
            double number = JsonUtils.optDoubleOrZero(jsonObjectItem, "COUNT");
            if (!(number > 0)) {
                number = material.buyNumber;
            }
            material.buyNumber = number;

            material.saleUnitID = jsonObjectItem.optString("SALEUNITID");
            material.saleUnitName = jsonObjectItem.optString("SALEUNITNAME");
            material.precision = jsonObjectItem.optInt("PRECISIONS");
            material.tcSalePrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "TCSALEPRICE");
            material.salePrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "SALEPRICE");
            material.minSalePrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "MINSALEPRICE");
            material.price = JsonUtils.optDoubleOrZero(jsonObjectItem, "PRICE");
            material.pricePrecision = jsonObjectItem.optInt("PRICEPRECISION");
            material.compensationPrice = JsonUtils.optDoubleOrZero(jsonObjectItem, "CLAIMPRICE");
            material.isAddtion = jsonObjectItem.optInt("ISADDTION");
            material.materialClassId = jsonObjectItem.optString("MATERIALCLASSID");
            material.standard = JsonUtils.optNonEmptyString(jsonObjectItem, "MATESTANDARD");
            material.materialWay = jsonObjectItem.optInt("PROCESSMODE");
            material.buyTimes = JsonUtils.optDoubleOrZero(jsonObjectItem, "BUYTIMES");
            material.presentTimes = JsonUtils.optDoubleOrZero(jsonObjectItem, "PRESENTTIMES");
            material.usedTimes = JsonUtils.optDoubleOrZero(jsonObjectItem, "USEDTIMES");
            material.surplusTimes = JsonUtils.optDoubleOrZero(jsonObjectItem, "SURPLUSTIMES");
            list.add(material);
        }

        return list;
    }


    /**
     * The discount ceiling is never below the actual rate: e.g. DISCOUNTRATE 0.9 with
     * MAXDISCOUNTRATE 0.8 gives maxRate 0.9, while 0.7 with 0.8 keeps 0.8. The adjusted ceiling
     * and the discount flag are then copied into the default fields.
     */
    private void parseDiscount(Discount discount, JSONObject jsonObjectItem) {
        discount.rate = JsonUtils.optDoubleOrZero(jsonObjectItem, "DISCOUNTRATE");
        double maxRate = JsonUtils.optDoubleOrZero(jsonObjectItem, "MAXDISCOUNTRATE");
        if (discount.rate > maxRate) {
            // 实际折扣率已经超过最大折扣率,取实际值
            discount.maxRate = discount.rate;
        } else {
            discount.maxRate = maxRate;
        }
        discount.lastMoney = JsonUtils.optDoubleOrZero(jsonObjectItem, "AMOUNT");

        discount.isCanDis = jsonObjectItem.optInt("CANDISCOUNT");

        discount.defaultMaxRate = discount.maxRate;
        discount.defaultCanDiscount = discount.isCanDis;
    }

    /**
     * Hook for RESULTDATA arrays; returning null here leaves a Decorator's resultData null unless
     * a subclass overrides it.
     */
    protected Object parseCollection(Collection collection, Class<?> clazz, JSONArray dataObj) {
        return null;
    }

    /**
     * Hook for a RESULTDATA object; convert calls it with a null collection and the requested
     * class.
     */
    protected Object parseObject(Collection collection, Class<?> clazz, JSONObject dataObj) {
        return null;
    }
}
