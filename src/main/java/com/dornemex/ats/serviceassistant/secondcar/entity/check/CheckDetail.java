/*
 * Extends the Checklist summary with a vehicle's full detail: dates, prices, mileage, colour,
 * city, insurance lists, procedures, photos, and two Detection results for a first check and a
 * recheck. Most fields carry their key in both @JsonProperty and @Param. The display names
 * BODYCOLORNAME, CITYNAME and INNERNAME carry only the JSON key. The helpers turn stored codes and
 * lists into display text or, in getPhotoIDs, into a JSON string of file ids.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;
import com.dornemex.ats.template.annotation.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDetail extends Checklist {
    @JsonProperty(value = "FIRSTREGISTRATIONDATE")
    @Param("FIRSTREGISTRATIONDATE")
    public String firstRegistrationDate;

    @JsonProperty(value = "MANUFACTUREDATE")
    @Param("MANUFACTUREDATE")
    public String manufactureDate;

    @JsonProperty(value = "YEARLYINSPECTIONDATE")
    @Param("YEARLYINSPECTIONDATE")
    public String yearlyInspectionDate;

    @JsonProperty(value = "IDCARD")
    @Param("IDCARD")
    public String idCard;

    @JsonProperty(value = "MILEAGE")
    @Param("MILEAGE")
    public Double mileage;

    @JsonProperty(value = "GUIDEPRICE")
    @Param("GUIDEPRICE")
    public Double guidePrice;

    @JsonProperty(value = "BUYPRICE")
    @Param("BUYPRICE")
    public Double newCarPrice;

    @JsonProperty(value = "QUOTEDPRICE")
    @Param("QUOTEDPRICE")
    public Double quotedPrice;

    @JsonProperty(value = "BODYCOLORID")
    @Param("BODYCOLORID")
    public String bodyColorId;

    @JsonProperty(value = "BODYCOLORNAME")
    public String bodyColorName;

    @JsonProperty(value = "GEARBOX")
    @Param("GEARBOX")
    public String gearbox;

    @JsonProperty(value = "ENVIRONMENTALSTANDARD")
    @Param("ENVIRONMENTALSTANDARD")
    public String environmentalStandard;

    @JsonProperty(value = "VEHICLEID")
    @Param("VEHICLEID")
    public String vehicleId;

    @JsonProperty(value = "CONFIGURATION")
    @Param("CONFIGURATION")
    public String configuration;

    @JsonProperty(value = "CITYID")
    @Param("CITYID")
    public String cityId;

    @JsonProperty(value = "CITYNAME")
    public String cityName;

    @JsonProperty(value = "INTRODUCER")
    @Param("INTRODUCER")
    public String introducer;

    @JsonProperty(value = "USENATURE")
    @Param("USENATURE")
    public String useNature;

    /**
     * Maps the stored use code to its Chinese label: "1", "2" and "3" each have one, while an
     * empty, null or other code returns null.
     */
    public String getUseNature() {
        if (!TextUtils.isEmpty(useNature)) {
            switch (useNature) {
                case "1":
                    return "非营运";
                case "2":
                    return "营运";
                case "3":
                    return "营转非";
            }
        }
        return null;
    }

    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    @JsonProperty(value = "CHANGENUMBERS")
    @Param("CHANGENUMBERS")
    public int changeNumbers;

    /**
     * transient keeps both Detection results out of Java serialization of this Serializable
     * object, while the DETECTION and DETECTION_AGAIN keys still name them for JSON.
     */
    @JsonProperty(value = "DETECTION")
    public transient Detection firstCheck;

    @JsonProperty(value = "DETECTION_AGAIN")
    public transient Detection recheck;

    @JsonProperty(value = "PHOTOS")
    public ArrayList<HttpFileInfo> photoList;

    @JsonProperty(value = "BILLIDS")
    public ArrayList<String> billIds;

    @JsonProperty(value = "VEHICLEPROCEDURE")
    public ArrayList<Procedure> vehicleProcedure;

    @JsonProperty(value = "FORCEINSURANCES")
    public List<MemberInsurance> forceInsuranceList;

    @JsonProperty(value = "BUSINESSINSURANCES")
    public List<MemberInsurance> businessInsuranceList;

    @JsonProperty(value = "DRIVINGINSURANCES")
    public List<MemberInsurance> drivingInsuranceList;

    @Param("ADDCONFIGS")
    @JsonProperty(value = "ADDCONFIGS")
    public String addConfigs;

    @Param("BOARDDATE")
    @JsonProperty(value = "BOARDDATE")
    public String boardDate;

    @Param("CREATETIME")
    @JsonProperty(value = "CREATETIME")
    public String createTime;

    @Param("INNERID")
    @JsonProperty(value = "INNERID")
    public String innerId;

    @JsonProperty(value = "INNERNAME")
    public String innerName;

    /**
     * Strips the plate prefix characters from the full plate number: plateChinese "X" with
     * plateNumber "XAB12" gives "AB12". String.replace removes every occurrence, not only a
     * leading one. When either part is null, plateNumber comes back unchanged, possibly null.
     */
    @JsonIgnore
    public String getPlateOnlyNumber() {
        return (plateChinese != null && plateNumber != null) ? plateNumber.replace(plateChinese, "") : plateNumber;
    }

    /**
     * Joins each procedure's vehicleProcedureName with the 、 separator through
     * StringUtils.appendWithSeparator. When StringUtils.isEmpty reports the list empty, it returns
     * null rather than an empty string.
     */
    @JsonIgnore
    public String getVehicleProcedureString() {
        if (!StringUtils.isEmpty(vehicleProcedure)) {
            StringBuilder builder = new StringBuilder();
            for (Procedure procedure : vehicleProcedure) {
                StringUtils.appendWithSeparator(builder, procedure.vehicleProcedureName, "、");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Builds a JSON array string of photo file ids, with one {"FILEID": id} object per kept photo.
     */
    public String getPhotoIDs() {
        if (photoList != null && !photoList.isEmpty()) {
            JSONArray array = new JSONArray();
            int size = photoList.size();
            for (int i = 0; i < size; i++) {
                HttpFileInfo info = photoList.get(i);
                // A photo with neither a compressed image URL nor a local file is skipped, so
                // three photos where only the second has neither give two objects.
                if (TextUtils.isEmpty(info.compressImageUrl) && info.file == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("FILEID", info.id);
                } catch (JSONException e) {
                    // A JSONException only leaves this object empty; it is still appended below,
                    // so the array keeps one entry per photo that was not skipped.
                    e.printStackTrace();
                }
                array.put(object);
            }
            return array.toString();
        } else {
            // A null or empty list yields the literal "[]", the same text produced when every
            // photo was skipped.
            return "[]";
        }
    }
}
