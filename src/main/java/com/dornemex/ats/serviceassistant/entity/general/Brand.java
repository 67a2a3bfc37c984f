/*
 * Stores a vehicle brand both as an ORMLite row in table Brand keyed by brandID and as a JSON
 * object. Sort keys come from AbstractLetters using brandName, while the single leading letter
 * comes from the LETTER value through setLetter. Equality is by brandID.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Brand")
public class Brand extends AbstractLetters implements Serializable {

    @DatabaseField
    @JsonProperty(value = "HELPCODE")
    public String helpCode;

    /**
     * Primary key of the table, and also the value that equals compares.
     */
    @DatabaseField(id = true)
    @JsonProperty(value = "BRANDID")
    public String brandID;

    @DatabaseField
    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @DatabaseField
    @JsonProperty(value = "ISDELETE")
    public int isDelete;

    @DatabaseField
    @JsonProperty(value = "ISUSE")
    public int isUse;

    /**
     * iconUrl and letter have no DatabaseField, so they are present only on objects parsed from
     * JSON.
     */
    @JsonProperty(value = "BINMSGURL")
    public String iconUrl;

    public String letter;

    @Override
    protected String getLetterName() {
        return brandName;
    }

    /**
     * Upper-cased when the first character is an ASCII letter. Empty input or any other first
     * character gives "#".
     */
    @JsonProperty(value = "LETTER")
    public void setLetter(String letter) {
        if (!TextUtils.isEmpty(letter)) {
            char firstChar = letter.charAt(0);
            if ((firstChar > '@' && firstChar < '[')
                    || (firstChar > '`' && firstChar < '{')) {
                this.letter = letter.toUpperCase();
            } else {
                this.letter = "#";
            }
        } else {
            this.letter = "#";
        }
    }

    @Override
    public String getFirstLetter() {
        return letter;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else {
            Brand data = (Brand) o;
            // A null brandID on the other side never matches by id. The fallback is Object
            // identity, because AbstractLetters does not override equals.
            if (data.brandID != null && data.brandID.equals(this.brandID)) {
                return true;
            }
            return super.equals(o);
        }
    }

}
