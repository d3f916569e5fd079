package app.listener;

import air.tw.cameo.Earthquake.activity.SettingActivity;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

public class SettingTownWheelListener extends WheelView.OnWheelViewListener {

    public final SettingActivity activity;

    public SettingTownWheelListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The index counts from 1 with the wheel offset of 1, so index 1 selects towns.get(0).
     */
    @Override
    public void onItemSelected(int index, String item) {
        //更新 鄉鎮市區
        activity.selectedTown = activity.towns.get(index - 1);
    }
}
