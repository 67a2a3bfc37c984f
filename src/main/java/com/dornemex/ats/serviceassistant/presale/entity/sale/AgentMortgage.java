/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import java.io.Serializable;

public class AgentMortgage implements Serializable {

}
