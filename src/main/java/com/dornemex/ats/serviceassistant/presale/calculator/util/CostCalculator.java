/*
 * Builds the fixed line items of a car-purchase cost estimate and totals its insurance premiums
 * from a CalculatorBase rate table. buildNecessaryCosts derives purchase tax from the price and
 * copies in the plate fee and the vessel-tax entry. buildInsurances returns types 1, 2, 7, 8 and 9
 * in that order, reusing entries already present and pricing only new ones. sumInsurancePremium
 * reprices the given list in place through the same apply helpers and adds up the results. The
 * type 7 premium is computed as 20% of the type 1 premium, so the two are linked.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.util;

import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CostCalculator {

    /**
     * Returns four entries in a fixed order (purchase tax, plate fee, vessel tax and compulsory
     * insurance), with projectName "1" to "4".
     */
    public static ArrayList<CalculatorDetail.NecessaryCostBean> buildNecessaryCosts(int sum, int total, CalculatorBase.VehicleTaxBean tax) {
        ArrayList<CalculatorDetail.NecessaryCostBean> costs = new ArrayList<>();
        // The purchase tax divides out the 13% included in the price before applying the 10% rate.
        // For sum 200000: 200000 / 1.13 = 176991.15, times 0.1 = 17699.115, truncated to 17699.
        CalculatorDetail.NecessaryCostBean purchaseTaxBean = new CalculatorDetail.NecessaryCostBean();
        purchaseTaxBean.desc = "车辆购置税是对在我国境内购置规定车辆的单位和个人征收的一种税。购置税＝购车款/(1+13%)×购置税率(10%)。新能源汽车免征购置税。";
        purchaseTaxBean.name = "购置税";
        purchaseTaxBean.projectName = "1";

        // 购车款/(1+税率)×税率
        purchaseTaxBean.amt = (int) (sum / 1.13 * 0.1);

        CalculatorDetail.NecessaryCostBean inscriptionBean = new CalculatorDetail.NecessaryCostBean();
        inscriptionBean.desc = "上牌费用，指经销商代办上牌业务收取的费用。";
        inscriptionBean.name = "上牌费用";
        inscriptionBean.projectName = "2";
        // total is used as the plate fee unchanged.
        inscriptionBean.amt = total;

        CalculatorDetail.NecessaryCostBean vesselTaxBean = new CalculatorDetail.NecessaryCostBean();
        vesselTaxBean.desc = "车船使用税实行固定税额，各地不统一，按排量收取。新能源汽车免征车船使用税。";
        vesselTaxBean.name = "车船使用税";
        vesselTaxBean.projectName = "3";
        // With no tax entry, the vessel-tax item keeps its default amount and has no displacement
        // fields set.
        if (tax != null) {
            vesselTaxBean.outputVolume = tax.outputVolume;
            vesselTaxBean.outputVolumeId = tax.id;
            vesselTaxBean.amt = tax.amount;
        }

        CalculatorDetail.NecessaryCostBean carBean = new CalculatorDetail.NecessaryCostBean();
        carBean.desc = "机动车交通事故责任强制保险，是国家强制保险，家用6座以下950元/年，家用6座及以上1100元/年。交强险责任限额分为死亡伤残赔偿限额50000元、医疗费用赔偿限额8000元、财产损失赔偿限额2000元以及被保险人在道路交通事故中无责任的赔偿限额。其中无责任的赔偿限额分别按照以上三项限额的20％计算。";
        carBean.name = "交强险";
        carBean.projectName = "4";

        // TODO: 座位数和价格如何对应，是问题
        carBean.seatNumber = "1";
        // The compulsory insurance uses a fixed seat number and amount here, independent of the
        // arguments.
        carBean.amt = 950;

        costs.add(purchaseTaxBean);
        costs.add(inscriptionBean);
        costs.add(vesselTaxBean);
        costs.add(carBean);

        return costs;
    }


    /**
     * 对比已有数据 + 补充新数据
     */
    public static List<CalculatorDetail.InsuranceBean> buildInsurances(List<CalculatorDetail.InsuranceBean> insurances,
                                                                       CalculatorBase base, int sum, String seatNumber) {
        // Entries found in insurances are added by reference and keep their premiums. Only their
        // name and desc are overwritten, so this method changes the caller's objects.
        List<CalculatorDetail.InsuranceBean> insuranceBeanList = new ArrayList<>();

        // 机动车第三者责任险
        CalculatorDetail.InsuranceBean insuranceBean = findInsurance(insurances, "1");
        if (insuranceBean == null) {
            insuranceBean = new CalculatorDetail.InsuranceBean();
            insuranceBean.insuranceType = "1";
            if (base != null && base.thirdPartBean != null) {
                insuranceBean.thirdPartyInsuId = base.thirdPartBean.id;
                insuranceBean.thirdPartyInsuPayQuota = base.thirdPartBean.payQuota;
            }
            // Looks up the premium for seatNumber in the third-party seat table. If no row
            // matches, the new bean's premium stays as it was created.
            applyThirdPartPremium(insuranceBean, base != null ? base.thirdPartBean : null, seatNumber);
        }
        insuranceBean.name = insuranceBean.getInsuranceName();
        insuranceBean.desc = "指发生意外事故，致使第三者遭受人身伤亡或财产损失，依法应当由被保险人承担的经济责任，保险公司负责赔偿。";
        // Taken after the lookup or pricing above, so the type 7 entry below can be priced at 20%
        // of it.
        int diComprehensiveProperty = insuranceBean.premium;
        insuranceBeanList.add(insuranceBean);

        // 机动车损失险
        insuranceBean = findInsurance(insurances, "2");
        if (insuranceBean == null) {
            insuranceBean = new CalculatorDetail.InsuranceBean();
            insuranceBean.insuranceType = "2";
            // The rate comes from the damage table for this seat number, and getPrice receives the
            // purchase price sum.
            applyDamagePremium(insuranceBean, base != null ? base.getVehicleDamageBean(seatNumber) : null, sum);
        }
        insuranceBean.name = insuranceBean.getInsuranceName();
        insuranceBean.desc = "由于自然灾害和意外事故造成的车辆损失，保险公司按条款规定赔偿。发生保险事故时，被保险人或其允许的合格驾驶员对保险车辆采取施救、保护措施所支出的合理费用，保险公司负责赔偿。但此项费用的最高赔偿金额以责任限额为限。";
        insuranceBeanList.add(insuranceBean);

        insuranceBean = findInsurance(insurances, "7");
        if (insuranceBean == null) {
            insuranceBean = new CalculatorDetail.InsuranceBean();
            insuranceBean.insuranceType = "7";
            // For a third-party premium of 1000, this sets 200.
            applyPremiumRate(insuranceBean, diComprehensiveProperty);
        }
        insuranceBean.name = insuranceBean.getInsuranceName();
        insuranceBean.desc = "投保车辆在使用过程中，因与非机动车辆、行人发生交通事故，造成对方人员伤亡和财产的直接损毁，而这一损失是由于对方的责任造成的，但保险人拒绝赔偿未果，对于保险人已经支付给对方而无法追回的费用，保险公司按《道路交通事故处理办法》负责赔偿。";
        insuranceBeanList.add(insuranceBean);

        // 车上人员责任险
        insuranceBean = findInsurance(insurances, "8");
        // A new type 8 entry gets a fixed premium of 50; an existing one keeps its own premium.
        if (insuranceBean == null) {
            insuranceBean = new CalculatorDetail.InsuranceBean();
            insuranceBean.insuranceType = "8";
            // TODO: 车上人员责任险写死的？
            insuranceBean.premium = 50;
        }
        insuranceBean.name = insuranceBean.getInsuranceName();
        insuranceBean.desc = "保险车辆发生意外事故导致车上司机或乘客人员伤亡造成的费用损失，以及为减少损失而支付的必要合理的施救、保护费用，如果本车负有责任，保险公司将按条款规定承担赔偿责任。";
        insuranceBeanList.add(insuranceBean);

        insuranceBean = findInsurance(insurances, "9");
        if (insuranceBean == null) {
            insuranceBean = new CalculatorDetail.InsuranceBean();
            insuranceBean.insuranceType = "9";
            if (base != null && base.scratchBean != null) {
                insuranceBean.bodyScratchInsuPayQuota = base.scratchBean.payQuota;
                insuranceBean.bodyScratchInsu = base.scratchBean.id;
            }
            applyScratchPremium(insuranceBean, base != null ? base.scratchBean : null, sum);
        }
        insuranceBean.name = insuranceBean.getInsuranceName();
        insuranceBean.desc = "无明显碰撞痕迹的车身划痕损失，保险公司负责赔偿。投保了机动车损失保险后，方可投保该险种。";
        insuranceBeanList.add(insuranceBean);

        return insuranceBeanList;
    }

    /**
     * 获取总保费
     */
    public static int sumInsurancePremium(List<CalculatorDetail.InsuranceBean> insurances, CalculatorBase base, int price, String seatNumber) {
        if (insurances == null || insurances.isEmpty()) {
            return 0;
        }

        // Sorts the caller's list in place using the bean's own ordering. The switch below also
        // writes new premiums into the items.
        Collections.sort(insurances);

        // Type 7 reads diThird. It stays 0 unless a type 1 item comes earlier in the sorted list,
        // so the ordering decides the type 7 premium.
        int diThird = 0;
        int count = 0;
        for (CalculatorDetail.InsuranceBean item : insurances) {
            // Items without a type, and types other than 1, 2, 7, 8 and 9, add nothing to the
            // total.
            if (TextUtils.isEmpty(item.insuranceType)) {
                continue;
            }

            switch (item.insuranceType) {
                case "1":
                    // 机动车第三者责任险
                    diThird = applyThirdPartPremium(item, base != null ? base.thirdPartBean : null, seatNumber);
                    count += diThird;
                    break;

                case "2":
                    // 机动车损失险
                    count += applyDamagePremium(item, base != null ? base.getVehicleDamageBean(seatNumber) : null, price);
                    break;

                // Type 8 has no rate table, so it adds its stored premium as is.
                case "8":
                    // 车上人员责任险
                    count += item.premium;
                    break;

                case "7":
                    count += applyPremiumRate(item, diThird);
                    break;

                case "9":
                    count += applyScratchPremium(item, base != null ? base.scratchBean : null, price);
                    break;
            }
        }
        return count;
    }

    public static int applyThirdPartPremium(CalculatorDetail.InsuranceBean insuranceBean, CalculatorBase.ThirdPartBean thirdPartBean, String seatNumber) {
        // With no table, the current premium is returned unchanged. With one, the first row whose
        // seatNumber equals the argument wins, and a null seatNumber never matches.
        if (thirdPartBean == null || thirdPartBean.seatsList == null) {
            return insuranceBean.premium;
        }

        for (CalculatorBase.Seats item : thirdPartBean.seatsList) {
            if (seatNumber != null && seatNumber.equals(item.seatNumber)) {
                insuranceBean.premium = item.premium;
                break;
            }
        }

        return insuranceBean.premium;
    }

    public static int applyDamagePremium(CalculatorDetail.InsuranceBean insuranceBean, CalculatorBase.VehicleDamageBean damageBean, int price) {
        // Without a damage entry, the premium is left as it was and returned.
        if (damageBean != null) {
            insuranceBean.premium = damageBean.getPrice(price);
        }
        return insuranceBean.premium;
    }

    public static int applyPremiumRate(CalculatorDetail.InsuranceBean insuranceBean, int premium) {
        // The cast truncates toward zero: 999 gives 199.8, stored as 199.
        insuranceBean.premium = (int) (premium * 0.2);
        return insuranceBean.premium;
    }

    public static int applyScratchPremium(CalculatorDetail.InsuranceBean insuranceBean, CalculatorBase.ScratchBean scratchBean, int price) {
        if (scratchBean != null) {
            // The bands split at 300000 and 500000. So 299999 uses premium_less30, both 300000 and
            // 500000 use premium_between30and50, and 500001 uses premium_more50.
            if (price < 300000) {
                insuranceBean.premium = scratchBean.premium_less30;
            } else if (price <= 500000) {
                insuranceBean.premium = scratchBean.premium_between30and50;
            } else {
                insuranceBean.premium = scratchBean.premium_more50;
            }
        }
        return insuranceBean.premium;
    }

    /**
     * A linear search that returns the first item whose insuranceType equals type. A null list or
     * no match gives null, which buildInsurances treats as a signal to create a new entry.
     */
    public static CalculatorDetail.InsuranceBean findInsurance(List<CalculatorDetail.InsuranceBean> insurances, String type) {
        if (insurances == null) {
            return null;
        }

        for (int i = 0; i < insurances.size(); i++) {
            CalculatorDetail.InsuranceBean item = insurances.get(i);
            if (type.equals(item.insuranceType)) {
                return item;
            }
        }
        return null;
    }


}
