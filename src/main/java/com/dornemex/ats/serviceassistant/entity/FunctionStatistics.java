/*
 * Describes one usage event by module, page and button, exposed under the MODULE, PAGE and BUTTON
 * names through @Param. Unknown JSON keys are ignored.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FunctionStatistics {
    @Param("MODULE")
    public String module;
    @Param("PAGE")
    public String page;
    @Param("BUTTON")
    public String button;

    public FunctionStatistics(String module, String page, String button) {
        this.module = module;
        this.page = page;
        this.button = button;
    }
}
