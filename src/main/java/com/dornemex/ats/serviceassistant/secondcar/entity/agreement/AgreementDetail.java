/*
 * Wraps an agreement's base record and its list of vehicle procedures. The list can be rendered
 * either as a "、"-separated string of procedure names for display or as a JSON array string of
 * procedure entries.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementDetail implements Serializable {

    /**
     * 基础数据
     */
    @JsonProperty(value = "BUYPROTOCOL")
    public AgreementBase base;

    /**
     * 车辆手续
     */
    @JsonProperty(value = "VEHICLEPROCEDURES")
    public ArrayList<Procedure> procedureList;

    public String getVehicleProcedureString() {
        if (!StringUtils.isEmpty(procedureList)) {
            StringBuilder sb = new StringBuilder();
            for (Procedure p : procedureList) {
                // Names are appended in list order, with "、" as the separator.
                StringUtils.appendWithSeparator(sb, p.vehicleProcedureName, "、");
            }
            return sb.toString();
        }
        return null;
    }


    public String getVehicleProcedureJson() {
        // Null and empty lists both give null rather than "[]".
        if (procedureList == null || procedureList.isEmpty()) {
            return null;
        }

        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < procedureList.size(); i++) {
                Procedure procedure = procedureList.get(i);
                JSONObject vehiclePrecedure = new JSONObject();
                // SEQNO is the 1-based position as a string, so the third procedure gets "3".
                vehiclePrecedure.put("SEQNO", String.valueOf(i + 1));  //序列号
                // Android's JSONObject.put drops the key when the value is null, so a procedure
                // without a remark has no REMARK entry.
                vehiclePrecedure.put("REMARK", procedure.remark);    //备注
                vehiclePrecedure.put("ID", procedure.subBillId);      //主键
                vehiclePrecedure.put("VEHICLEPROCEDUREID", procedure.vehicleProcedureId); //手续 ID
                array.put(vehiclePrecedure);
            }

        } catch (JSONException e) {
            // If an exception is caught, the entries added before it are still serialized and
            // returned.
            e.printStackTrace();
        }
        return array.toString();
    }

}
