/*
 * A repair booking that Jackson reads from JSON and that the Param annotations map to outgoing
 * request parameters. Plate data arrives under two keys. The two plate setters keep plateNumber as
 * the full plate with the province text removed, whichever key arrives first. getStatusText turns
 * the numeric status into a localised label.
 */
package com.dornemex.ats.serviceassistant.entity.book;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.template.annotation.Param;

public class BookStorage {

    @Param("MEMBERID")
    @JsonProperty(value = "MEMBERID")
    public String memberID;
    @Param("CARID")
    @JsonProperty(value = "CARID")
    public String carID;
    @JsonProperty(value = "REPAIRBOOKINGID")
    public String repairBookingID;
    @JsonProperty(value = "BOOKINGDATE")
    @Param("BOOKINGDATE")
    public String bookingDate;
    @Param("CONTENT")
    @JsonProperty(value = "CONTENT")
    public String content;
    @JsonProperty(value = "CONTACTPERSON")
    @Param("CONTACTPERSON")
    public String contactPerson;
    @Param("PHONE")
    @JsonProperty(value = "PHONE")
    public String phone;
    @JsonProperty(value = "STATUS")
    public int status;
    @JsonProperty(value = "CREATETIME")
    public String createDate;
    /**
     * Has no annotated key of its own and is filled by the two plate setters.
     */
    public String plateNumber;
    @Param("PLATENUM")
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumberFill;
    /**
     * Sent under REPAIRPKG, with no JSON key.
     */
    @Param("REPAIRPKG")
    public String setMealIds;
    @JsonProperty(value = "ISWX")
    public int isWX;
    @JsonProperty(value = "BSTYPENAME")
    public String typeName;
    @JsonProperty(value = "CANCELREASON")
    public String cancelReason;
    @JsonProperty(value = "ISFIT")
    public String isFit;

    @Param("BOOKPERSONID")
    public String bookPersonID;

    @Param("PLATECOLOR")
    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;
    @Param("BSTYPENUMBER")
    @JsonProperty(value = "BSTYPENUMBER")
    public String typeNumber;

    /**
     * Input under PLATENUM lands here, while PLATENUMBER binds the field directly. plateNumber is
     * recomputed only once a province is known, so key order does not matter. For example,
     * province X and plate XA123 give A123. The replace call removes every occurrence of the
     * province text, not only a leading one.
     */
    @JsonProperty(value = "PLATENUM")
    public void setPlateNumber(String plateNumber) {
        this.plateNumberFill = plateNumber;
        if (plateProvince != null && plateNumberFill != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }

    @Param("PLATECHINESE")
    public String plateProvince;

    @JsonProperty(value = "PLATECHINESE")
    public void setPlateProvince(String plateProvince) {
        this.plateProvince = plateProvince;
        if (plateNumberFill != null && plateProvince != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }

    /**
     * Status codes 1 to 5 pick the matching book_status resources. Any other value, including the
     * unset default 0, gives the no_info2 string.
     */
    public String getStatusText(Context context) {
        switch (status) {
            case 1:
                return context.getString(R.string.book_status_save);
            case 2:
                return context.getString(R.string.book_status_order);
            case 3:
                return context.getString(R.string.book_status_come);
            case 4:
                return context.getString(R.string.book_status_cancel);
            case 5:
                return context.getString(R.string.book_status_out_date);
            default:
                return context.getString(R.string.no_info2);
        }
    }

}
