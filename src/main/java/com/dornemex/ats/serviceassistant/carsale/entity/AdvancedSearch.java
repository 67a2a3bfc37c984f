/*
 * Holds the inventory search filters as strings: start and end pairs for receive date, purchase
 * date, product age and receive age, plus a status and a warehouse id. Each field carries a @Param
 * key, and the class is Serializable so the list screen can read it back as an Intent extra.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvancedSearch implements Serializable {
    @Param("PURRECEIVEDATE_START")
    public String purReceiveDateStart;
    @Param("PURRECEIVEDATE_END")
    public String purReceiveDateEnd;
    @Param("PURDATE_START")
    public String purDateStart;
    @Param("PURDATE_END")
    public String purDateEnd;
    @Param("PRODUCTAGE_START")
    public String productAgeStart;
    @Param("PRODUCTAGE_END")
    public String productAgeEnd;
    @Param("PURRECEIVEAGE_START")
    public String purReceiveAgeStart;
    @Param("PURRECEIVEAGE_END")
    public String purReceiveAgeEnd;
    /**
     * The filter list parses this as a JSON array of status codes. If parsing fails, the status
     * part is left out of the summary.
     */
    @Param("VEHICLESTATUS")
    public String vehicleStatus;
    @Param("WAREHOUSEID")
    public String warehouseId;


}
