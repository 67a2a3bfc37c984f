/*
 * Models a repair order being edited: discount rates, the lists of repair projects, materials,
 * extra charges and suggested projects, car-receipt data and sheet-spray work. From these it
 * derives totals and JSON. getAmountGather resets three private accumulators, sends sheet-spray
 * money and then each project, material and extra charge through computerByPayWay, and packs the
 * non-zero totals into settlement rows. The compute methods give plain sums that skip pay-way type
 * 5. convertListToJson walks a list through writeArray and writeObject into one writer per item
 * kind; these writers share writeDiscount for the amount fields and writePayWay for the settlement
 * fields.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RepairEntity {

    /**
     * These codes are passed as the type argument of convertListToJson, and writeObject uses them
     * to pick the writer for each element.
     */
    public static final int TYPE_REPAIR = 1;
    public static final int TYPE_APPEND = 2;
    public static final int TYPE_SUGGEST = 3;
    public static final int TYPE_QUICK = 4;

    public String plateNumberFill;

    public String memberID;

    /** 车牌颜色ID */
    public int plateNumberColorID = PlateColor.BLUE.getId();

    /** RepairID */
    public String repairID;

    /** 建议维修处理 */
    public int suggestMark;

    /** 美容装饰折扣率 */
    public double beautyDiscount;

    /** 材料折扣率 */
    public double materialDiscount;

    /** 维修折扣率 */
    public double repairDiscount;

    /** 维修项目 */
    public List<Project> repairProjectList = new ArrayList<>();

    /** 维修材料 */
    public List<Material> repairMaterialList = new ArrayList<Material>();

    /** 增项 */
    public List<Append> appendList = new ArrayList<Append>();

    /** 建议维修 */
    public List<Project> suggestProjectList = new ArrayList<>();

    /** 接车 */
    public ReceiveCarInfo receiveCarInfo;

    /** 板金喷漆 */
    public SheetSpray sheetSpray = new SheetSpray();

    /**
     * Running totals per pay way, shared by getAmountGather and computerByPayWay; they only mean
     * something right after a getAmountGather call.
     */
    private double guestPay = 0;
    private double threeGuar = 0;
    private double insurance = 0;

    /** 结算金额列表 */
    public List<List<Gather>> getAmountGather() {

        // Zeroing here keeps a second call from adding onto the totals of the first.
        guestPay = 0;
        threeGuar = 0;
        insurance = 0;

        // Projects, materials and extra charges all go into a List<Discount>, so each is a
        // Discount with a payWay and getLastMoney; suggested projects are left out of settlement.
        List<Discount> list = new ArrayList<Discount>();
        if (repairProjectList != null && !repairProjectList.isEmpty()) {
            list.addAll(repairProjectList);
        }
        if (repairMaterialList != null && !repairMaterialList.isEmpty()) {
            list.addAll(repairMaterialList);
        }
        if (appendList != null && !appendList.isEmpty()) {
            list.addAll(appendList);
        }

        // Stays null, not an empty list, when there are no items and sheet spray produced no
        // total.
        List<List<Gather>> result = null;
        List<Gather> insuranceGather = new ArrayList<Gather>();
        // Sheet-spray money is routed before the item loop, so a result is built when there are
        // items or when sheet spray produced any total.
        if (sheetSpray != null) {
            // 板金
            computerByPayWay(sheetSpray.payWay, sheetSpray.computeLastMoney(), insuranceGather);
        }

        // 结算方式
        if (!list.isEmpty() || guestPay != 0 || threeGuar != 0 || !insuranceGather.isEmpty()) {
            // Example: a customer-paid project of 100, plus an insurance material of 50 and an
            // insurance extra charge of 30 for the same companyID, gives [[客付 100], [保险 80,
            // company 80]].
            result = new ArrayList<List<Gather>>();
            for (Discount tt : list) {
                computerByPayWay(tt.payWay, tt.getLastMoney(), insuranceGather);
            }
            List<Gather> t = null;
            // A pay way whose amounts cancel out to exactly 0 gets no row; rows come in the order
            // 客付, 三包, 保险.
            if (guestPay != 0) {
                t = new ArrayList<Gather>();
                t.add(new Gather(null, "客付", guestPay));
                result.add(t);
            }
            if (threeGuar != 0) {
                t = new ArrayList<Gather>();
                t.add(new Gather(null, "三包", threeGuar));
                result.add(t);
            }
            if (!insuranceGather.isEmpty()) {
                // The 保险 total row goes in at index 0 of the company rows, and it is added after
                // all merging, so indexOf never matches it.
                insuranceGather.add(0, new Gather(null, "保险", insurance));
                result.add(insuranceGather);
            }
        }

        return result;
    }

    // 结算方式：1 客付，3 保险（按公司汇总），4 三包
    private void computerByPayWay(PayWay payWay, double discount, List<Gather> insuranceGather) {

        // An item with no pay way, or with a type other than 1, 3 or 4 (such as 5), is left out of
        // every total.
        if (payWay == null) {
            return;
        }
        Gather gather;
        int ii;
        switch (payWay.type) {
        case 1:
            guestPay += discount;
            break;
        case 4:
            threeGuar += discount;
            break;
        case 3:
            // Zero amounts are skipped here so that they don't open an empty company row; for
            // types 1 and 4, adding zero changes nothing.
            if (discount != 0) {
                gather = new Gather(payWay.companyID, payWay.companyName, discount);
                // Gather.equals compares only id, so the same insurance companyID merges into one
                // row; null companyIDs match each other.
                if ((ii = insuranceGather.indexOf(gather)) >= 0) {
                    insuranceGather.get(ii).amount += discount;
                }
                else {
                    insuranceGather.add(gather);
                }
                // gather is always the new object, so its amount equals discount even when the
                // money was merged into an existing row.
                insurance += gather.amount;
            }
            break;
        }

    }

    /**
     * Sums the final money of projects that have an empty buyProjectID and a pay way that is not
     * type 5; a null pay way still counts. Example: projects of 100 (no pay way), 40 (type 5) and
     * 60 (with buyProjectID) total 100.
     */
    public double computerProject() {
        if (repairProjectList == null) {
            return 0;
        }

        double lastPrice = 0;
        for (Project entity : repairProjectList) {
            // 结算方式为5的不计入
            if (StringUtils.isEmpty(entity.buyProjectID)
                    && (entity.payWay == null || entity.payWay.type != 5)) {
                lastPrice += entity.getLastMoney();
            }
        }

        return lastPrice;
    }

    /**
     * Same rule as computerProject, applied to materials and keyed on buyMaterialID.
     */
    public double computeMaterial() {
        if (repairMaterialList == null) {
            return 0;
        }

        double lastPrice = 0;
        for (Material entity : repairMaterialList) {
            if (StringUtils.isEmpty(entity.buyMaterialID)
                    && (entity.payWay == null || entity.payWay.type != 5)) {
                lastPrice += entity.getLastMoney();
            }
        }

        return lastPrice;
    }

    /**
     * Side effect: each extra charge without a pay way is given new PayWay(defaultPayWay), so
     * later getAmountGather calls and JSON output see that pay way. Extra charges are not filtered
     * by any purchase ID.
     */
    public double computeAppend(int defaultPayWay) {
        if (appendList == null) {
            return 0;
        }

        double lastPrice = 0;
        for (Append entity : appendList) {
            if (entity.payWay == null) {
                entity.payWay = new PayWay(defaultPayWay);
            }
            if (entity.payWay.type != 5) {
                lastPrice += entity.getLastMoney();
            }
        }
        return lastPrice;
    }

    /**
     * defaultPayWay affects only the extra-charge part; the sheet-spray money is always added,
     * whatever its pay way.
     */
    public double computerTotalAmount(int defaultPayWay) {

        return computerProject() + computeMaterial() + computeAppend(defaultPayWay) + sheetSpray.computeLastMoney();
    }

    /** 转换维修项目和材料 */
    public String convertRepairListToJson() {
        // Materials are added before projects, so in the JSON array all materials come first.
        List<Object> dataList = new ArrayList<Object>();
        if (repairMaterialList != null) {
            dataList.addAll(repairMaterialList);
        }
        if (repairProjectList != null) {
            dataList.addAll(repairProjectList);
        }

        return convertListToJson(dataList, TYPE_REPAIR);
    }

    /** 转换增项 */
    public String convertAppendListToJson() {
        return convertListToJson(appendList, TYPE_APPEND);
    }

    /** 转换建议维修 */
    public String convertSuggestListToJson() {
        return convertListToJson(suggestProjectList, TYPE_SUGGEST);
    }

    /**
     * Returns "[]" for a null or empty list, and null when writing throws, for example when an
     * element's class does not match the cast that type implies.
     */
    public static String convertListToJson(List data, int type) {

        if (data == null || data.isEmpty()) {
            return "[]";
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonGenerator jc = null;
        String result = null;
        try {
            JsonFactory jsonFactory = new JsonFactory();

            jc = jsonFactory.createGenerator(out);
            writeArray(jc, null, data, type);
            // Closing flushes the generator's buffer into out; reading the bytes before this would
            // give incomplete JSON.
            jc.close();

            result = new String(out.toByteArray());

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                out.close();
                // This close is reached only when the try failed before its own close.
                if (jc != null && !jc.isClosed()) {
                    jc.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    /**
     * String elements become JSON strings; every other element becomes an object through
     * writeObject.
     */
    private static void writeArray(JsonGenerator jc, String fieldName, List data, int type) throws Exception {
        jc.writeStartArray();
        if (fieldName != null && fieldName.length() != 0)
            jc.writeArrayFieldStart(fieldName);
        for (Object tt : data) {
            if (tt instanceof String) {
                jc.writeString((String) tt);
                continue;
            }
            writeObject(jc, null, tt, type);
        }
        jc.writeEndArray();
    }

    /**
     * An unknown type writes an empty object, and so does a TYPE_REPAIR element that is neither a
     * Project nor a Material.
     */
    private static void writeObject(JsonGenerator jc, String fieldName, Object data, int type) throws Exception {

        jc.writeStartObject();
        if (fieldName != null && fieldName.length() != 0)
            jc.writeObjectFieldStart(fieldName);
        switch (type) {
        case TYPE_APPEND:
            writeAppend(jc, (Append) data);
            break;
        case TYPE_REPAIR:
            if (data instanceof Project) {
                writeProject(jc, (Project) data);
            }
            else if (data instanceof Material) {
                writeMaterial(jc, (Material) data);
            }
            break;
        case TYPE_SUGGEST:
            writeSuggest(jc, (Project) data);
            break;
        case TYPE_QUICK:
            writeQuickProject(jc, (Project) data);
            break;
        }
        jc.writeEndObject();

    }

    /**
     * Suggestions carry only these four fields, with no amount or pay way.
     */
    private static void writeSuggest(JsonGenerator jc, Project data) throws Exception {
        jc.writeStringField("SUBBILLID", data.repairProjectID);
        jc.writeStringField("PROJECTID", data.id);
        jc.writeStringField("DATE", data.suggestRepirDate);
        jc.writeStringField("REMARK", data.remark);
    }

    /**
     * ISPROJECTMATERIAL is 1 here and 2 for materials. NaN prices are written as 0. PERSONID is
     * written only when masterList has entries. A non-empty buyProjectID counts as membership in
     * writePayWay.
     */
    private static void writeProject(JsonGenerator jc, Project data) throws Exception {

        writeDiscount(jc, data);

        jc.writeStringField("SUBBILLID", data.repairProjectID);
        jc.writeNumberField("ISPROJECTMATERIAL", 1);
        jc.writeStringField("MAINTENANCETECHID", data.maintenanceTechID);
        jc.writeStringField("BUYPROJECTID", data.buyProjectID);
        jc.writeStringField("TIMESCARDID", data.timesCardID);
        jc.writeStringField("REMARK", data.remark);
        jc.writeNumberField("STDWORKTIME", data.standardWorkTime);
        jc.writeNumberField("WORKTIMEPRICE", Double.isNaN(data.standardWorkPrice) ? 0 : data.standardWorkPrice);
        jc.writeNumberField("WORKTIMECLAIMPRICE", Double.isNaN(data.compensationPrice) ? 0 : data.compensationPrice);
        jc.writeNumberField("PRICE", data.price);
        jc.writeNumberField("PROCESSMODE", data.dispatchWay);
        jc.writeNumberField("COUNT", data.buyNumber);

        if (data.masterList != null && !data.masterList.isEmpty()) {
            jc.writeArrayFieldStart("PERSONID");
            int size = data.masterList.size();
            for (int ii = 0; ii < size; ii++) {
                jc.writeString(data.masterList.get(ii).id);
            }
            jc.writeEndArray();
        }

        writeMaintainType(jc, data.maintainType);
        writePayWay(jc, data.payWay, !StringUtils.isEmpty(data.buyProjectID));

    }

    /**
     * Uses ID and MEMBERPROJECTID where writeProject uses SUBBILLID and BUYPROJECTID, and writes a
     * null pay way as 1 even for member projects.
     */
    private static void writeQuickProject(JsonGenerator jc, Project data) throws Exception {
        jc.writeStringField("PROJECTID", data.id);
        jc.writeNumberField("PRICE", data.price);
        jc.writeNumberField("DISCOUNTRATE", data.rate);
        jc.writeNumberField("AMOUNT", data.getLastMoney());
        jc.writeStringField("ID", data.repairProjectID);
        jc.writeStringField("MEMBERPROJECTID", data.buyProjectID);
        jc.writeStringField("TIMESCARDID", data.timesCardID);
        jc.writeNumberField("STDWORKTIME", data.standardWorkTime);
        jc.writeNumberField("WORKTIMEPRICE", Double.isNaN(data.standardWorkPrice) ? 0 : data.standardWorkPrice);
        jc.writeNumberField("WORKTIMECLAIMPRICE", Double.isNaN(data.compensationPrice) ? 0 : data.compensationPrice);
        PayWay payWay = data.payWay;
        if (payWay == null) {
            jc.writeNumberField("SETTLEMENTWAY", 1);
        }else{
            jc.writeNumberField("SETTLEMENTWAY", payWay.type);
            if (payWay.type == 4) {
                jc.writeStringField("THREEGUARCOMPANYID", payWay.companyID);
            }
            else if (payWay.type == 3) {
                jc.writeStringField("INSURANCECOMPANYID", payWay.companyID);
            }
        }
    }

    private static void writeMaterial(JsonGenerator jc, Material data) throws Exception {
        writeDiscount(jc, data);

        jc.writeStringField("SUBBILLID", data.repairMaterialID);
        jc.writeNumberField("ISPROJECTMATERIAL", 2);
        jc.writeNumberField("COUNT", data.buyNumber);
        // The material's buyMaterialID is written under the key BUYPROJECTID.
        jc.writeStringField("BUYPROJECTID", data.buyMaterialID);
        jc.writeStringField("SALEUNITID", data.saleUnitID);
        jc.writeStringField("TIMESCARDID", data.timesCardID);
        jc.writeStringField("REMARK", data.remark);
        jc.writeNumberField("SALEPRICE", data.salePrice);
        jc.writeNumberField("MINSALEPRICE", data.minSalePrice);
        jc.writeNumberField("CLAIMPRICE", data.compensationPrice);
        jc.writeNumberField("PRICE", data.price);
        jc.writeNumberField("PROCESSMODE", data.materialWay);
        jc.writeStringField("MATERIALNAME", data.name);
        jc.writeNumberField("ISREPLACEMENT", data.replacement);

        writeMaintainType(jc, data.maintainType);
        writePayWay(jc, data.payWay, !StringUtils.isEmpty(data.buyMaterialID));

    }

    private static void writeAppend(JsonGenerator jc, Append data) throws Exception {
        writeDiscount(jc, data);
        jc.writeNumberField("COUNT", data.buyNumber);
        jc.writeStringField("ADDITIONALCHARGESID", data.id);
        jc.writeStringField("REMARK", data.remark);
        jc.writeNumberField("SALEPRICE", data.price);
        // Extra charges never count as member purchases, so a null pay way is written as 1.
        writePayWay(jc, data.payWay, false);
    }

    private static void writeMaintainType(JsonGenerator jc, MaintainType data) throws Exception {
        if (data != null) {
            jc.writeStringField("MAINTAINTYPE", data.getMaintainTypeNumber());
        }
    }

    /**
     * A null pay way is written as 2 for member purchases and 1 otherwise. Type 4 adds the
     * three-guarantee company ID and type 3 the insurance company ID; any other type writes only
     * SETTLEMENTWAY.
     */
    private static void writePayWay(JsonGenerator jc, PayWay payWay, boolean isMember) throws Exception {

        int size = 0;
        if (payWay == null) {
            size = isMember ? 2 : 1;
            jc.writeNumberField("SETTLEMENTWAY", size);
        }
        else {
            jc.writeNumberField("SETTLEMENTWAY", payWay.type);
            if (payWay.type == 4) {
                jc.writeStringField("THREEGUARCOMPANYID", payWay.companyID);
            }
            else if (payWay.type == 3) {
                jc.writeStringField("INSURANCECOMPANYID", payWay.companyID);
            }
        }
    }

    /**
     * AMOUNT is getLastMoney evaluated at write time, not a stored value.
     */
    private static void writeDiscount(JsonGenerator jc, Discount data) throws Exception {
        jc.writeStringField("PROJECTMATERIALID", data.id);
        jc.writeNumberField("DISCOUNTRATE", data.rate);
        jc.writeNumberField("AMOUNT", data.getLastMoney());
    }

    /**
     * One settlement row: a company ID and name with an amount, or a null ID for the summary rows
     * that getAmountGather builds.
     */
    public static class Gather {
        public Gather(String companyID, String companyName, double amount) {
            this.id = companyID;
            this.name = companyName;
            this.amount = amount;
        }

        public String id;

        public String name;

        public double amount;

        /**
         * hashCode is not overridden, so Gather only behaves as expected in list lookups and not
         * as a hash key. A null id equals only another null id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Gather gather = (Gather) o;

            return id != null ? id.equals(gather.id) : gather.id == null;

        }

    }

}
