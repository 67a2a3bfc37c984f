/*
 * Stores a vehicle series as an ORMLite row in table Series, keyed by seriesID and linked to its
 * brand by the persisted brandID. Its sort key is built by AbstractLetter from seriesName, and
 * equals matches on seriesID.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Series")
public class Series extends AbstractLetter {

    @DatabaseField
    public String sortLetters;

    @DatabaseField
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "SERIESID")
    @DatabaseField(id = true)
    public String seriesID;

    /**
     * carLevel and brandName are parsed from JSON only and are not columns, so rows loaded from
     * the database lack them.
     */
    @JsonProperty(value = "CARLEVEL")
    public String carLevel;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "BRANDID")
    @DatabaseField
    public String brandID;

    @Override
    public String getLetterName() {
        return seriesName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else {
            Series data = (Series) o;
            // Without a matching non-null seriesID, only the same instance is equal.
            if (data.seriesID != null && data.seriesID.equals(this.seriesID)) {
                return true;
            }
            return super.equals(o);
        }
    }

}
