/*
 * Carries an overall check record that Jackson fills from JSON keys, with voices, photos and
 * paints arriving as lists. Each list has a String twin under the same @Param key. The matching
 * convert method must run before that String is read, since nothing updates it when the list
 * changes. The two private builders turn a list into JSON array text and return null for a null or
 * empty list.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整体检查项
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OverallCheck {

	@JsonProperty(value = "ROUNDCHECKID")
	@Param("ROUNDCHECKID")
    public String roundCheckId;

	@JsonProperty(value = "REPAIRID")
    @Param("REPAIRID")
    public String repairId;
	
	@JsonProperty(value = "ENGINEDESC")
	@Param("ENGINEDESC")
    public String engineDesc;

	@JsonProperty(value = "INNERDESC")
	@Param("INNERDESC")
    public String innerDesc;

	@JsonProperty(value = "OTHERDESC")
	@Param("OTHERDESC")
    public String otherDesc;
	
	/**
	 * 油量   百分比
	 */
	@JsonProperty(value = "OILPERCENT")
	@Param("OILPERCENT")
	public int oilPercent;
	
	/**
	 * 电量   百分比
	 */
	@JsonProperty(value = "ELECTRICPERCENT")
	@Param("ELECTRICPERCENT")
	public int electricPercent;
	
	@JsonProperty(value = "VOICES")
	public List<AudioFileInfo> voicesList;
	
	/**
	 * Stays null until convertVoicesListString runs, and then holds voicesList as it was at that
	 * moment.
	 */
	@Param("VOICES")
	public String voicesListString;
	
	public void convertVoicesListString() {
		voicesListString = fileInfoListConvertJsonArrayID(voicesList);
	}
	
	@JsonProperty(value = "PHOTOS")
	public List<HttpFileInfo> photosList;
	
	@Param("PHOTOS")
	public String photosListString;
	
	public void convertPhotosListString() {
		photosListString = fileInfoListConvertJsonArrayID(photosList);
	}
	
	@JsonProperty(value = "PAINTS")
    public List<Paints> paintsList;

    @Param("PAINTS")
    public String paintsListString;

    public void convertPaintsListString() {
        paintsListString = paintsListConvertJsonArrayID(paintsList);
    }
	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Paints {
        @JsonProperty(value = "PAINTID")
        @Param("PAINTID")
        public String paintId;
        @JsonProperty(value = "PAINTNUMBER")
        @Param("PAINTNUMBER")
        public String paintNumber;
        @JsonProperty(value = "PAINTNAME")
        public String paintName;
        @JsonProperty(value = "HASCONCAVE")
        @Param("HASCONCAVE")
        public int hasConave;

        @JsonProperty(value = "HASSCRATCH")
        @Param("HASSCRATCH")
        public int hasScratch;

        @JsonProperty(value = "HASSTONESTRIKE")
        @Param("HASSTONESTRIKE")
        public int hasStonesTrike;

        @JsonProperty(value = "HASOILPAINT")
        @Param("HASOILPAINT")
        public int hasOilpaint;

        @JsonProperty(value = "DESC")
        @Param("DESC")
        public String desc;
	}
	
	/**
	 * Takes a raw List and casts each element to FileInfo, so an element of any other type throws
	 * ClassCastException. Null elements are skipped. Each kept element becomes an object with only
	 * its id under FILEID, so two files give an array of two one-key objects.
	 */
	private String fileInfoListConvertJsonArrayID(List list){
		if (list==null || list.size()==0)
			return null;
		
		JSONArray jArray = new JSONArray();
		int size = list.size();
		for (int i=0; i<size; i++){
			FileInfo fileInfo = (FileInfo) list.get(i);
			if (fileInfo == null)
				continue;
			
			JSONObject jObj = new JSONObject();
			try {
	            // A JSONException is only printed; the object is still appended, so the array
	            // keeps one entry per non-null element.
	            jObj.put("FILEID", fileInfo.id);
            } catch (JSONException e) {
	            e.printStackTrace();
            }
			jArray.put(jObj);
		}
		return jArray.toString();
	}

    /**
     * Copies each field of every non-null Paints into its own JSON object under the same keys the
     * annotations use, so the array length equals the count of non-null entries. Null or empty
     * input gives null rather than an empty array.
     */
    private String paintsListConvertJsonArrayID(List<Paints> paintsList) {
        if (paintsList == null || paintsList.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();

        for (Paints paints: paintsList) {
            if (paints == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("PAINTID", paints.paintId);
                jsonObject.put("PAINTNAME", paints.paintName);
                jsonObject.put("PAINTNUMBER", paints.paintNumber);
                jsonObject.put("HASCONCAVE", paints.hasConave);
                jsonObject.put("HASSCRATCH", paints.hasScratch);
                jsonObject.put("HASSTONESTRIKE", paints.hasStonesTrike);
                jsonObject.put("HASOILPAINT", paints.hasOilpaint);
                jsonObject.put("DESC", paints.desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        return jsonArray.toString();
    }
}
