/*
 * Describes one check item: detection item id and name, sub-bill id, result, remark, photos and a
 * radio flag, all read from JSON. Two instances with the same non-null detectionItemId are equal
 * and share a hash code, so hash-based collections treat them as one entry. A private helper turns
 * a file list into a JSON id array.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckProject implements Serializable {

    @JsonProperty(value = "DETECTIONITEMID")
    @Param("DETECTIONITEMID")
    public String detectionItemId;

    @JsonProperty(value = "DETECTIONITEMNAME")
    public String detectionItemName;

    @JsonProperty(value = "SUBBILLID")
    @Param("SUBBILLID")
    public String subBillId;

    @JsonProperty(value = "RESULTITEM")
    public String resultItem;

    @JsonProperty(value = "RESULT")
    @Param("RESULT")
    public String result;

    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    @JsonProperty(value = "PHOTOS")
    public List<HttpFileInfo> photosList;

    @JsonProperty(value = "ISRADIO")
    public int isRadio;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof CheckProject) {
            CheckProject project = (CheckProject) o;
            // A null id never matches here, so such an item falls through to Object.equals and
            // equals only itself.
            if (detectionItemId != null && detectionItemId.equals(project.detectionItemId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the item id hash when the id is set, else the Object hash, to match equals.
        int hashCode = super.hashCode();
        hashCode = detectionItemId != null ? detectionItemId.hashCode() : hashCode;
        return hashCode;
    }

    /**
     * Returns null for a null or empty list, unlike CheckDetail.getPhotoIDs, which returns "[]".
     * Each element is cast to FileInfo and null elements are skipped. Each remaining element adds
     * one {"FILEID": id} object, which stays empty if put throws.
     */
    private String fileInfoListConvertJsonArrayID(List list) {
        if (list == null || list.size() == 0)
            return null;
        JSONArray array = new JSONArray();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FileInfo info = (FileInfo) list.get(i);
            if (info != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("FILEID", info.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array.toString();
    }
}
