/*
 * Shows a two-level wheel of provinces and their cities and reports the confirmed pair to a
 * listener. Callers set the province list, the optional preselected ids and the listener, then
 * call showPicker. The first call builds the dialog from the list; later calls only show it again,
 * so province or id changes made afterwards never reach the wheels. The confirm callback maps the
 * two wheel positions back to Province and City objects.
 */
package com.dornemex.ats.serviceassistant.general.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.dialog.TwoLevelWheelDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.Province;

import java.util.List;

public class ProvincePicker {

    private Context context;

    private List<Province> provinces;

    private TwoLevelWheelDialog picker;

    private String selectedProvinceId;

    private String selectedCityId;

    private OnCitySelectedListener listener;

    public ProvincePicker(Context context) {
        this.context = context;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public void setSelectedIds(String provinceId, String cityId) {
        selectedProvinceId = provinceId;
        selectedCityId = cityId;
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is shown while the province list is null or empty.
     */
    public void showPicker() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }

        if (picker == null) {
            picker = new TwoLevelWheelDialog(context);

            String[] menus0 = new String[provinces.size()];
            String[][] menus1 = new String[menus0.length][];

            // Both indices default to 0 when no id matches. index1 takes the position of a
            // matching city id in any province's list, not only the selected one, and for either
            // index the last match in list order wins.
            int index0 = 0, index1 = 0;
            for (int i = 0; i < provinces.size(); i++) {
                Province province = provinces.get(i);
                menus0[i] = province.provinceName;
                if (!TextUtils.isEmpty(province.provinceId) && province.provinceId.equals(selectedProvinceId)) {
                    index0 = i;
                }
                List<Province.City> cities = province.cityList;
                if (cities != null && !cities.isEmpty()) {
                    String[] cityNames = new String[cities.size()];
                    for (int j = 0; j < cities.size(); j++) {
                        Province.City city = cities.get(j);
                        cityNames[j] = city.cityName;
                        if (!TextUtils.isEmpty(city.cityId) && city.cityId.equals(selectedCityId)) {
                            index1 = j;
                        }
                    }
                    menus1[i] = cityNames;
                } else {
                    // A province without cities gets an empty array, so every second-level entry
                    // is non-null.
                    menus1[i] = new String[0];
                }
            }
            picker.setData(menus0, menus1);
            picker.show();
            picker.setCurrentItems(index0, index1);
            picker.setOnConfirmListener(new TwoLevelWheelDialog.OnWheelConfirmListener() {
                @Override
                public void onWheelConfirmed(int first, int second) {
                    Province province = provinces.get(first);
                    Province.City city;
                    // The listener is read at confirm time, so one set after the dialog was built
                    // still receives the result.
                    if (province == null || listener == null) {
                        return;
                    }
                    // city is null when StringUtils.isEmpty reports the city list empty or second
                    // is not below its size; for example, second 3 with two cities gives null.
                    if (StringUtils.isEmpty(province.cityList) || province.cityList.size() <= second) {
                        city = null;
                    } else {
                        city = province.cityList.get(second);
                    }
                    listener.onCitySelected(province, city);
                }
            });
        } else if (!picker.isShowing()) {
            picker.show();
        }
    }

    public interface OnCitySelectedListener {

        void onCitySelected(Province province, Province.City city);

    }

}
