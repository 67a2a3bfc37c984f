/*
 * Declares six static final string constants whose values are their field names in capitals.
 * Because of the case, wxId and pfAccountId here differ from the same-named keys in AppKeys.
 */
package com.dornemex.ats.serviceassistant.common.constants;

public class ParamKeys {
    public static final String forwordPersonId = "FORWORDPERSONID";
    public static final String forwordOrgUnitId = "FORWORDORGUNITID";
    public static final String wxId = "WXID";
    public static final String pfAccountId = "PFACCOUNTID";
    public static final String personId = "PERSONID";
    public static final String personName = "PERSONNAME";
}
