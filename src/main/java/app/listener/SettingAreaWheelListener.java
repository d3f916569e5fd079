package app.listener;

import app.town.dao.TownCode;

import air.tw.cameo.Earthquake.activity.SettingActivity;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

import java.util.ArrayList;

public class SettingAreaWheelListener extends WheelView.OnWheelViewListener {

    public final SettingActivity activity;

    public SettingAreaWheelListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The index counts from 1 here, matching the offset of 1 set on the wheels, so index 1 selects
     * provinces.get(0).
     */
    @Override
    public void onItemSelected(int index, String item) {
        //更新 縣市
        activity.selectedProvince = activity.provinces.get(index - 1);
        //更新 鄉鎮市區
        activity.cities = activity.cityDao.findByCity(activity.selectedProvince.id);
        //更新預設鄉鎮市區
        activity.selectedCity = activity.cities.get(0);

        ArrayList<String> ciryStr = new ArrayList<>();
        for (TownCode codeItem : activity.cities) {
            if (activity.notifySettings.label.equals("ch")) {
                ciryStr.add(codeItem.townName);
            } else {
                ciryStr.add(codeItem.townNameEn);
            }
        }

        // Rebuild the town wheel for the new province and move it back to its first row.
        activity.cityWheel.setOffset(1);
        activity.cityWheel.setItems(ciryStr);
        activity.cityWheel.setSeletion(0);
    }
}
