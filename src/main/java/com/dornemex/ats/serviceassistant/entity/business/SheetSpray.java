/*
 * Models a paint sub-bill and works out its money from spray locations, three sizes of spray
 * repair ("spray gold"), a material line and a discount. It also writes parts of the bill as JSON
 * arrays through JsonUtils. Pay way type 4 prices labour at the claim price. Type 5 zeroes the
 * computed labour, the spray gold and the material. computeSprayLocationLastMoney writes into the
 * shared discount object, so each total or JSON call that uses it overwrites discount.price and
 * discount.buyNumber.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.core.JsonGenerator;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class SheetSpray {
    public String subBillID;
    //主数据
    public Material material;
    //保养技师
    public List<Master> masterList;
    //喷漆项目
    public List<SprayLocation> sprayLocationList;
    //支付方式
    public PayWay payWay;

    /**
     * Feeds the summed labour into the discount as a single unit and returns
     * Discount.getLastMoney() for it. Because the discount fields are overwritten here, any price
     * set on discount beforehand is lost on every call.
     */
    public double computeSprayLocationLastMoney() {
        double amount;
        discount.price = computeSprayLocationAmount();
        discount.buyNumber = 1;
        amount = discount.getLastMoney();
        return amount;
    }

    //计算喷漆的加工费
    public double computeSprayLocationAmount() {
        // A null list gives 0, and an empty list also gives 0 because the loop never runs.
        if (sprayLocationList == null) {
            return 0.0;
        }
        double amount, item;
        amount = 0.0;

        // Per location: type 4 uses standardWorkTime × compensationPrice, type 5 uses 0, and
        // anything else, including a null payWay, uses standardWorkTime × standardWorkPrice. For
        // example, 2.5 h × 80 = 200.
        for (SprayLocation sprayLocation : sprayLocationList) {
            if (payWay != null && payWay.type == 4) {
                item = sprayLocation.standardWorkTime * sprayLocation.compensationPrice;
            } else if(payWay != null && payWay.type==5){
                item = 0d;
            } else {
                item = sprayLocation.standardWorkTime * sprayLocation.standardWorkPrice;
            }

            // A stored amount replaces the computed item even under type 5. So a location holding
            // amount 150 adds 150 where the pay way alone would add 0.
            if(sprayLocation.amount!=null){
                item = sprayLocation.amount;
            }
            amount += item;
        }
        return amount;
    }

    //计算喷漆金计费(包括小喷，中喷，大喷的数量和单价)
    public double computeSprayGoldAmount() {
        // Type 5 returns 0 before any size is read. Otherwise each non-null size adds qty × price,
        // so small 2 × 30 plus middle 1 × 50 gives 110.
        if(payWay!=null && payWay.type==5){
            return 0d;
        }
        double amount = 0.0;
        if(smallSprayRepair != null) {
            amount += smallSprayRepair.qty * smallSprayRepair.price;
        }
        if(middleSprayRepair != null) {
            amount += middleSprayRepair.qty * middleSprayRepair.price;
        }
        if(largeSprayRepair != null) {
            amount += largeSprayRepair.qty * largeSprayRepair.price;
        }
        return amount;
    }

    //喷漆单总价格，包括 加工费、材料费、喷漆金费用
    public double computeLastMoney() {
        // The total is the discounted labour plus the spray gold plus the material's last money.
        // Under type 5 the material is skipped, but labour can still be non-zero through stored
        // amounts.
        double totalMoney = 0.0;
        totalMoney += computeSprayLocationLastMoney();
        totalMoney += computeSprayGoldAmount();
        // A null payWay counts as "not type 5", so the material is included.
        if(payWay == null || payWay.type!=5){
            if (material != null) {
                totalMoney += material.getLastMoney();
            }
        }
        return totalMoney;
    }

    /**
     * The discount and the three repair sizes are created eagerly. convertSheetToJson reads the
     * repair qty fields without null checks and relies on this.
     */
    public SheetSprayDiscount discount = new SheetSprayDiscount();
    public SprayRepair smallSprayRepair = new SprayRepair();
    public SprayRepair middleSprayRepair = new SprayRepair();
    public SprayRepair largeSprayRepair = new SprayRepair();
    public String sprayGoldID;
    public List<Master> sheetGoldList;

    /**
     * Returns "[]" when there are no spray locations, even if a material is set, and also when no
     * generator could be created. Otherwise it writes one object holding the material line, the
     * master ids and the discounted labour.
     */
    public String convertBasisDataToJson() {
        if (sprayLocationList == null || sprayLocationList.isEmpty()) {
            return "[]";
        }
        JsonGenerator jsonGenerator = JsonUtils.createJsonGenerator();
        if (jsonGenerator == null) {
            return "[]";
        }
        try {
            jsonGenerator.writeStartArray();
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("SUBBILLID", subBillID);
            jsonGenerator.writeStringField("MATERIALID", material != null ? material.id : null);
            jsonGenerator.writeStringField("MATERIALNUMBER", material != null ? material.number : null);
            jsonGenerator.writeStringField("MATERIALNAME", material != null ? material.name : null);
            // When material is null, numeric fields default to 0 and string fields to null, so the
            // object always has the same keys.
            jsonGenerator.writeNumberField("QTY", material != null ? material.buyNumber : 0);
            jsonGenerator.writeNumberField("PRICE", material != null ? material.price : 0);
            jsonGenerator.writeNumberField("SALEPRICE", material != null ? material.salePrice : 0);
            jsonGenerator.writeNumberField("MINSALEPRICE", material != null ? material.minSalePrice : 0);
            jsonGenerator.writeNumberField("CLAIMPRICE", material != null ? material.compensationPrice : 0);
            jsonGenerator.writeNumberField("DISCOUNTRATE", material != null ? material.rate : 0);
            jsonGenerator.writeNumberField("MAXDISCOUNTRATE", material != null ? material.maxRate : 0);
            jsonGenerator.writeNumberField("AMOUNT", material != null ? material.getLastMoney() : 0);
            jsonGenerator.writeStringField("SALEUNITID", material != null ? material.saleUnitID : null);
            // The PERSONID array is left out entirely when there are no masters, rather than
            // written empty.
            if (masterList != null && !masterList.isEmpty()) {
                jsonGenerator.writeArrayFieldStart("PERSONID");
                int size = masterList.size();
                for (int i = 0; i < size; i++) {
                    jsonGenerator.writeString(masterList.get(i).id);
                }
                jsonGenerator.writeEndArray();
            }
            // Calling computeSprayLocationLastMoney here refreshes discount.price, so
            // ODISCOUNTRATE on the next line is read after that update.
            jsonGenerator.writeStringField("OPROJECTAMT", StringUtils.formatDecimal(computeSprayLocationLastMoney()));
            jsonGenerator.writeNumberField("ODISCOUNTRATE", discount != null ? discount.rate : 0d);
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndArray();
        } catch (Exception e) {
            // Any write failure is only printed; closeAndGetJson still runs and returns whatever
            // it yields for the partly written generator.
            e.printStackTrace();
        }
        return JsonUtils.closeAndGetJson(jsonGenerator);
    }

    /**
     * Returns "[]" when no size has a positive qty. Each size is written only when its qty > 0,
     * and its AMOUNT is price × qty; for example, middle qty 3 at 40 gives 120. Unlike
     * computeSprayGoldAmount, this does not check for pay way type 5.
     */
    public String convertSheetToJson() {
        if (smallSprayRepair.qty <= 0 && middleSprayRepair.qty <= 0 &&
                largeSprayRepair.qty <= 0) {
            return "[]";
        }
        int size;
        JsonGenerator jsonGenerator = JsonUtils.createJsonGenerator();
        try {
            jsonGenerator.writeStartArray();
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("SUBBILLID", sprayGoldID);
            if (smallSprayRepair.qty > 0) {
                jsonGenerator.writeStringField("SMALLREPAIRID", smallSprayRepair.id);
                jsonGenerator.writeStringField("SMALLREPAIRNUMBER", smallSprayRepair.number);
                jsonGenerator.writeNumberField("SMALLREPAIRQTY", smallSprayRepair.qty);
                jsonGenerator.writeNumberField("SMALLREPAIRPRICE", smallSprayRepair.price);
                jsonGenerator.writeNumberField("SMALLREPAIRAMOUNT", smallSprayRepair.price * smallSprayRepair.qty);
            }
            if (middleSprayRepair.qty > 0) {
                jsonGenerator.writeStringField("MIDDLEREPAIRID", middleSprayRepair.id);
                jsonGenerator.writeStringField("MIDDLEREPAIRNUMBER", middleSprayRepair.number);
                jsonGenerator.writeNumberField("MIDDLEREPAIRQTY", middleSprayRepair.qty);
                jsonGenerator.writeNumberField("MIDDLEREPAIRPRICE", middleSprayRepair.price);
                jsonGenerator.writeNumberField("MIDDLEREPAIRAMOUNT", middleSprayRepair.price * middleSprayRepair.qty);
            }
            if (largeSprayRepair.qty > 0) {
                jsonGenerator.writeStringField("LARGEREPAIRID", largeSprayRepair.id);
                jsonGenerator.writeStringField("LARGEREPAIRNUMBER", largeSprayRepair.number);
                jsonGenerator.writeNumberField("LARGEREPAIRQTY", largeSprayRepair.qty);
                jsonGenerator.writeNumberField("LARGEREPAIRPRICE", largeSprayRepair.price);
                jsonGenerator.writeNumberField("LARGEREPAIRAMOUNT", largeSprayRepair.price * largeSprayRepair.qty);
            }
            // The qty part of this test is always true at this point because of the early return,
            // so PERSONID depends only on sheetGoldList being non-empty.
            if ((smallSprayRepair.qty > 0 ||
                    middleSprayRepair.qty > 0 ||
                    largeSprayRepair.qty > 0) &&
                    (sheetGoldList != null && !sheetGoldList.isEmpty())) {
                jsonGenerator.writeArrayFieldStart("PERSONID");
                size = sheetGoldList.size();
                for (int i = 0; i < size; i++) {
                    jsonGenerator.writeString(sheetGoldList.get(i).id);
                }
                jsonGenerator.writeEndArray();
            }
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonUtils.closeAndGetJson(jsonGenerator);
    }

    /**
     * Writes one object per spray location. AMOUNT is the stored amount, or the inherited price
     * when StringUtils.isEmpty judges amount empty. It is not the worktime-based figure that
     * computeSprayLocationAmount computes.
     */
    public String convertSprayLocationToJson() {
        if (sprayLocationList == null || sprayLocationList.isEmpty()) {
            return "[]";
        }
        JsonGenerator jsonGenerator = JsonUtils.createJsonGenerator();
        try {
            jsonGenerator.writeStartArray();
            for (SprayLocation sprayLocation : sprayLocationList) {
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("SUBBILLID", sprayLocation.subBillID);
                jsonGenerator.writeStringField("OILPAINTPROJECTID", sprayLocation.id);
                jsonGenerator.writeNumberField("STDWORKTIME", sprayLocation.standardWorkTime);
                jsonGenerator.writeNumberField("WORKTIMEPRICE", sprayLocation.standardWorkPrice);
                jsonGenerator.writeNumberField("WORKTIMECLAIMPRICE", sprayLocation.compensationPrice);
                jsonGenerator.writeNumberField("PARTPAINT", sprayLocation.sprayWay);
                jsonGenerator.writeNumberField("AMOUNT",
                        StringUtils.isEmpty(sprayLocation.amount) ? sprayLocation.price : sprayLocation.amount);
                jsonGenerator.writeEndObject();
            }
            jsonGenerator.writeEndArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonUtils.closeAndGetJson(jsonGenerator);
    }

    /**
     * Always writes a one-object array. A null payWay becomes SETTLEMENTWAY 1. Type 4 sends
     * companyID as THREEGUARCOMPANYID, type 3 sends it as INSURANCECOMPANYID, and any other type
     * sends the way alone.
     */
    public String convertPayWayToJson() {
        JsonGenerator jsonGenerator = JsonUtils.createJsonGenerator();
        try {
            jsonGenerator.writeStartArray();
            jsonGenerator.writeStartObject();
            if (payWay == null) {
                jsonGenerator.writeNumberField("SETTLEMENTWAY", 1);
            } else {
                jsonGenerator.writeNumberField("SETTLEMENTWAY", payWay.type);
                if (payWay.type == 4) {
                    jsonGenerator.writeStringField("THREEGUARCOMPANYID", payWay.companyID);
                } else if (payWay.type == 3) {
                    jsonGenerator.writeStringField("INSURANCECOMPANYID", payWay.companyID);
                }
            }
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonUtils.closeAndGetJson(jsonGenerator);
    }
}
