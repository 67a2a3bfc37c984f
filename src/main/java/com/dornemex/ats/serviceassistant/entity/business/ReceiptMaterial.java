/*
 * Describes one material line on a receipt, read by Jackson from flat keys. The house owner and
 * the shipping space each arrive as separate id and name keys, and their setters build the nested
 * HouseOwner and ShippingSpace objects on first use. Each object therefore stays null unless at
 * least one of its keys carries a non-empty value. isCheck and needQty have no key, so they are
 * set only in code.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReceiptMaterial {

    public ReceiptMaterial() {
    }

    /**
     * 领料记录ID
     */
    @JsonProperty(value = "ID")
    public String repairMaterialID;

    @JsonProperty(value = "MATERIALNAME")
    public String name;

    @JsonProperty(value = "MATERIALNUMBER")
    public String number;

    @JsonProperty(value = "MATESTANDARD")
    public String standard;

    /**
     * The material's own id comes from MATERIALID; the ID key goes to repairMaterialID instead.
     */
    @JsonProperty(value = "MATERIALID")
    public String id;

    @JsonProperty(value = "TYPE")
    public int type;

    @JsonProperty(value = "QTY")
    public double qty;

    @JsonProperty(value = "MEASUREUNITNAME")
    public String saleUnitName;

    @JsonProperty(value = "OWNERINVENTORYQTY")
    public double repertoryNumber;

    /**
     * Starts true, so every line read from a response is selected until code changes it.
     */
    public boolean isCheck = true;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "PRECISIONS")
    public int precisions;

    public double needQty;

    @JsonProperty(value = "OWNERID")
    public void setHouseOwnerID(String ownerID) {
        // Null or empty values are ignored, so a missing owner never creates an empty HouseOwner.
        // The id and name may arrive in either order.
        if (ownerID != null && ownerID.length() != 0) {
            if (this.houseOwner == null) {
                this.houseOwner = new HouseOwner();
            }
            this.houseOwner.id = ownerID;
        }
    }

    @JsonProperty(value = "OWNERNAME")
    public void setHouseOwnerName(String ownerName) {
        if (ownerName != null && ownerName.length() != 0) {
            if (this.houseOwner == null) {
                this.houseOwner = new HouseOwner();
            }
            this.houseOwner.name = ownerName;
        }
    }

    public HouseOwner houseOwner;

    @JsonProperty(value = "WHPOSITIONID")
    public void setShippingSpaceID(String shippingSpaceID) {
        // Follows the same rule as the owner setters: only non-empty values create or fill the
        // ShippingSpace.
        if (shippingSpaceID != null && shippingSpaceID.length() != 0) {
            if (this.shippingSpace == null) {
                this.shippingSpace = new ShippingSpace();
            }
            this.shippingSpace.id = shippingSpaceID;
        }
    }

    @JsonProperty(value = "WHPOSITIONNAME")
    public void setShippingSpaceName(String shippingSpaceName) {
        if (shippingSpaceName != null && shippingSpaceName.length() != 0) {
            if (this.shippingSpace == null) {
                this.shippingSpace = new ShippingSpace();
            }
            this.shippingSpace.name = shippingSpaceName;
        }
    }

    public ShippingSpace shippingSpace;
}
