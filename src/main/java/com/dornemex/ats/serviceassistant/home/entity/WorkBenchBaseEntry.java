/*
 * Workbench setup read from JSON: two pairs of 0/1 permission flags, lists of work apps, shortcuts
 * and cards, and helpers that turn each flag pair into whether a section shows and which scope it
 * uses.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkBenchBaseEntry {

    /**
     * Scope codes returned by getCarSalePermission and getAfterSalePermission.
     */
    public static final int ORG = 0;
    public static final int PERSONAL = 1;
    public static final int ALL_ORG = 2;

    @JsonProperty("AUTOSALEORDER_PERSONAL")
    public int autoSaleOrderPersonal;
    @JsonProperty("AUTOSALEORDER_ALLORG")
    public int autoSaleOrderAllorg;
    @JsonProperty("REPAIR_PERSONAL")
    public int repairPersonal;
    @JsonProperty("REPAIR_ALLORG")
    public int repairAllorg;
    @JsonProperty("RESULTLIST")
    public List<WorkApp> workAppList;
    @JsonProperty("COMMONLIST")
    public List<WorkApp> commonAppList;
    @JsonProperty("SHORTCUTAPPLICATION")
    public List<Shortcut> allShortcutList;
    @JsonProperty("COMMONSHORTCUTAPPLICATION")
    public List<Shortcut> commonShortcutList;
    @JsonProperty("COMMONCARODERAPPLICATION")
    public List<WorkbenchCard>cardList;

    public boolean isShowCarSale() {
        return autoSaleOrderPersonal == 1 || autoSaleOrderAllorg == 1;
    }

    public int getCarSalePermission() {
        // Both flags at 1 give ALL_ORG, personal alone gives PERSONAL, and every other pair gives
        // ORG, for example (0,1), (0,0) or a non-0/1 pair such as (1,2).
        if (autoSaleOrderPersonal == 1 && autoSaleOrderAllorg == 1) {
            return ALL_ORG;
        } else if (autoSaleOrderPersonal == 1 && autoSaleOrderAllorg == 0) {
            return PERSONAL;
        } else {
            return ORG;
        }
    }

    public boolean isShowAfterSale() {
        return repairPersonal == 1 || repairAllorg == 1;
    }

    public int getAfterSalePermission() {
        // The same mapping as for car sales, applied to the repair flags, so (1,0) gives PERSONAL;
        // since ORG covers both (0,1) and (0,0), only isShowAfterSale tells the hidden case apart.
        if (repairPersonal == 1 && repairAllorg == 1) {
            return ALL_ORG;
        } else if (repairPersonal == 1 && repairAllorg == 0) {
            return PERSONAL;
        } else {
            return ORG;
        }
    }

}
