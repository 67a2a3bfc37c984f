/*
 * Request body that submits the chosen decision item's text and value as Strings, tagged only with
 * @Param names, together with BIZOBJID and ASSIGNID.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DecisionPost {

    @Param("SELECTEDITEM")
    public String selectedItem;

    @Param("SELECTEDITEMVALUE")
    public String selectedItemValue;

    @Param("BIZOBJID")
    public String bizObjId;

    @Param("ASSIGNID")
    public String assignId;
}
