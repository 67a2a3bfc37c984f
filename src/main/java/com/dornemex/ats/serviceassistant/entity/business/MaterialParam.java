/*
 * Parameter holder for a material record, with each field tagged with its key through @Param.
 * Jackson ignores unknown keys when reading it.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaterialParam {

    /**
     * Check flag values are kept as strings, matching the String type of isCheck.
     */
    public static final String CHECK_NO = "0";
    public static final String CHECK_YES = "1";

    @Param("MATERIALBRANDID")
    public String materialBrandId;

    @Param("MATERIALCLASSID")
    public String materialClassId;

    @Param("MATERIALNUMBER")
    public String materialNumber;

    @Param("MATERIALNAME")
    public String materialName;

    @Param("BASEUNITID")
    public String baseUnitId;

    @Param("SALEUNITID")
    public String saleUnitId;

    /**
     * Prices, like every field here except pricePrecision, are carried as text rather than
     * numbers.
     */
    @Param("SALEPRICE")
    public String salePrice;

    @Param("CLAIMPRICE")
    public String claimPrice;

    @Param("EFFECTIVEDATE")
    public String effectiveDate;

    @Param("SALESCALE")
    public String saleScale;

    @Param("BARCODE")
    public String barCode;

    @Param("HELPCODE")
    public String helpCode;

    @Param("MATESTANDARD")
    public String mateStandard;

    @Param("CALCULATEMETHOD")
    public String calculateMethod;

    @Param("ATTRIBUTE")
    public String attribute;

    @Param("ISCHECK")
    public String isCheck;
    
    @Param("PRICEPRECISION")
    public int pricePrecision;
}
