/*
 * On the settings screen, choosing an area on the wheel sets selectedProvince to
 * provinces.get(index - 1), so index 1 maps to the first province. It then loads that city's towns
 * and preselects the first one, which requires a non-empty list. Finally it refills the town
 * wheel.
 */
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

    @Override
    public void onItemSelected(int index, String item) {
        //更新 縣市
        activity.selectedProvince = activity.provinces.get(index - 1);
        //更新 鄉鎮市區
        activity.towns = activity.townDao.findByCity(activity.selectedProvince.id);
        //更新預設鄉鎮市區
        activity.selectedTown = activity.towns.get(0);

        ArrayList<String> townNames = new ArrayList<>();
        for (TownCode codeItem : activity.towns) {
            // The display language follows notifySettings.label ("ch" gives Chinese names), not
            // the device locale used by the search screens.
            if (activity.notifySettings.label.equals("ch")) {
                townNames.add(codeItem.townName);
            } else {
                townNames.add(codeItem.townNameEn);
            }
        }

        // Offset 1 with selection 0 highlights towns.get(0), matching both the selectedTown set
        // above and SettingTownWheelListener's index - 1 mapping.
        activity.townWheel.setOffset(1);
        activity.townWheel.setItems(townNames);
        activity.townWheel.setSelection(0);
    }
}
