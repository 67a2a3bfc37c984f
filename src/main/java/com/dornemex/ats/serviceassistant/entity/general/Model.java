/*
 * Stores a vehicle model as an ORMLite row in table Model keyed by modelID, linked to its series
 * through the persisted seriesID, and parses it from JSON. The sort key comes from AbstractLetter
 * applied to modelName, and equality is by modelID.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Model")
public class Model extends AbstractLetter {

    @DatabaseField
    public String sortLetters;

    @JsonProperty(value = "MODELNAME")
    @DatabaseField
    public String modelName;

    @JsonProperty(value = "MODELID")
    @DatabaseField(id = true)
    public String modelID;

    /**
     * carLevel, brandName, brandID and seriesName are parsed but not persisted, so they are null
     * on rows read from the database.
     */
    @JsonProperty(value = "CARLEVEL")
    public String carLevel;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "BRANDID")
    public String brandID;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "SERIESID")
    @DatabaseField
    public String seriesID;

    /**
     * isSale has no JSON key, so it is set only in code before being stored.
     */
    @DatabaseField
    public boolean isSale;

    @Override
    public String getLetterName() {
        return modelName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else {
            Model data = (Model) o;
            // Matching ids return true. Otherwise equality falls back to Object identity through
            // AbstractLetter, which does not override equals.
            if (data.modelID != null && data.modelID.equals(this.modelID)) {
                return true;
            }
            return super.equals(o);
        }
    }

}
