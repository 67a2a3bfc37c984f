/*
 * Customer chosen during registration, adding first-visit and source fields to Customer and
 * treating two instances as equal when they share a non-null customerId.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;

public class RegistrationCustomer extends Customer {
    @JsonProperty("ISFIRSTCOME")
    public boolean isFirstCome;

    @JsonProperty("CUSTSOURCEID")
    public String custSourceId;

    @JsonProperty("CUSTSOURCENAME")
    public String custSourceName;

    @Override
    public boolean equals(Object o) {
        // A matching non-null customerId returns true regardless of other fields; otherwise
        // Customer.equals decides.
        if (!(o instanceof RegistrationCustomer)) {
            return false;
        } else {
            RegistrationCustomer customer = (RegistrationCustomer) o;
            if (customer.customerId != null && customer.customerId.equals(customerId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {

        // Hashes customerId alone, 0 when null, so equal ids land in the same hash bucket.
        return customerId == null ? 0 : customerId.hashCode();
    }


}
