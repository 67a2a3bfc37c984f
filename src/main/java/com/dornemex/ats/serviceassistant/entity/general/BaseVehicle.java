/*
 * Represents one node of a brand, series and model hierarchy read from JSON, where the deepest
 * non-empty id decides the node's level. That level drives equality and hashing: two vehicles
 * compare by model id, series id or brand id, and match only at the same level. Sort keys come
 * from AbstractLetters using the brand name, except the single leading letter, which is taken from
 * the LETTER value. clearSeries and clearModel move a node up the hierarchy by nulling the deeper
 * fields.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseVehicle extends AbstractLetters implements Serializable {

    @JsonProperty(value = "BRANDNUMBER")
    public String brandNumber;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "BRANDID")
    public String brandId;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "SERIESID")
    public String seriesId;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "MODELNUMBER")
    public String modelNumber;

    @JsonProperty(value = "MODELID")
    public String modelId;

    @JsonProperty(value = "CARLEVEL")
    public String carLevel;

    @JsonProperty(value = "BINMSGURL")
    public String binMsgUrl;

    @JsonProperty(value = "COMPRESSBINMSGURL")
    public String compressBinMsgUrl;

    public String letter;

    /**
     * Keeps the value, upper-cased, only when it starts with an ASCII letter. Empty, null or other
     * starts become "#", so "b" gives "B" and "3" gives "#".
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
    protected String getLetterName() {
        return brandName;
    }

    public boolean isBrand() {
        // Brand level needs brandId set and both deeper ids empty.
        return !TextUtils.isEmpty(brandId) && TextUtils.isEmpty(seriesId) && TextUtils.isEmpty(modelId);
    }

    public boolean isSeries() {
        // Series level needs no brandId, but modelId must be empty.
        return !TextUtils.isEmpty(seriesId) && TextUtils.isEmpty(modelId);
    }

    public boolean isModel() {
        return !TextUtils.isEmpty(modelId);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            BaseVehicle data = (BaseVehicle) o;
            // Levels are tested deepest first, and both sides must be at the same level. A series
            // node and a model node with the same seriesId are therefore not equal.
            if (isModel() && data.isModel()) {
                return modelId.equals(data.modelId);
            }
            if (isSeries() && data.isSeries()) {
                return seriesId.equals(data.seriesId);
            }
            if (isBrand() && data.isBrand()) {
                return brandId.equals(data.brandId);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (isModel()) {
            return modelId.hashCode();
        }
        if (isSeries()) {
            return seriesId.hashCode();
        }
        if (isBrand()) {
            return brandId.hashCode();
        }

        // Nodes with no id at any level fall back to identity hashing. This matches equals, which
        // returns false for them unless both are the same instance.
        return super.hashCode();
    }

    public void clearSeries() {
        // Clearing changes the level and therefore equals and hashCode, so the instance's hash no
        // longer matches the place where a hash-based collection stored it.
        seriesId = null;
        seriesName = null;

        modelId = null;
        modelName = null;
    }

    public void clearModel() {
        modelId = null;
        modelName = null;
    }

}
