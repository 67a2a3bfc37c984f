/*
 * Turns an approval bill's free-form RESULTDATA object into field/value pairs for display. Jackson
 * hands the whole object to setResultData, which sorts each top-level entry: non-list entries go
 * to billInfo, while list entries become named groups in branchList and branchesInfo, each map in
 * a list being one row of Items. Values become text via toString, and SORTKEY keys are dropped at
 * both levels.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalBillDigest extends RE.Common {

    // 业务信息
    public List<Item> billInfo;
    // 分组号
    public List<String> branchList;
    // 分组信息
    public Map<String, ArrayList<ArrayList<Item>>> branchesInfo;

    /**
     * A null or empty map leaves all three fields null; otherwise they are rebuilt on each call.
     * Example: {"NO":"A1","LINES":[{"QTY":2}]} gives billInfo [NO=A1], branchList [LINES] and
     * branchesInfo {LINES=[[QTY=2]]}.
     */
    @JsonProperty("RESULTDATA")
    public void setResultData(Map<String, Object> value) {
        if (value != null && !value.isEmpty()) {
            billInfo = new ArrayList<>();
            branchList = new ArrayList<>();
            branchesInfo = new HashMap<>();
            for (String dataSetName : value.keySet()) {
                if (dataSetName == null || "SORTKEY".equals(dataSetName)) {
                    continue;
                }

                Object resultData = value.get(dataSetName);
                // branchList keeps the map's iteration order, while branchesInfo is a HashMap, so
                // iterate branchList to show groups in order.
                if (resultData instanceof List) {
                    branchList.add(dataSetName);

                    List<Object> resultDataValueList = (List) resultData;
                    ArrayList<ArrayList<Item>> valuesOfSameCategories = new ArrayList<>();
                    for (int j = 0, dataInnerSize = resultDataValueList.size(); j < dataInnerSize; j++) {
                        Object valueOfDataSet = resultDataValueList.get(j);
                        // List elements that are not maps are skipped, so a list of plain strings
                        // still stores an empty row list.
                        if (valueOfDataSet instanceof Map) {
                            ArrayList<Item> items = new ArrayList<>();
                            Map<Object, Object> resultDataInnerValues = (Map) valueOfDataSet;
                            for (Object key : resultDataInnerValues.keySet()) {
                                Item item = new Item();
                                if ("SORTKEY".equals(key)) {
                                    continue;
                                }
                                item.field = key == null ? "" : key.toString();
                                Object o = resultDataInnerValues.get(key);
                                item.value = o == null ? "" : o.toString();
                                items.add(item);
                            }
                            valuesOfSameCategories.add(items);
                        }
                    }
                    branchesInfo.put(dataSetName, valuesOfSameCategories);
                } else {
                    Item item = new Item();
                    item.field = dataSetName;
                    item.value = resultData == null ? "" : resultData.toString();
                    billInfo.add(item);
                }
            }
        }
    }

    public static class Item implements Serializable {
        public String field;
        public String value;
    }
}
