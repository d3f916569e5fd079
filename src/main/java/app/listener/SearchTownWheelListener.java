/*
 * Records the town highlighted on the search town wheel in activity.selectedTown;
 * TownPickerListener commits it later.
 */
package app.listener;

import app.town.dao.TownCode;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.EarthquakeSearchActivity;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

public class SearchTownWheelListener extends WheelView.OnWheelViewListener {

    public final EarthquakeSearchActivity activity;

    public SearchTownWheelListener(EarthquakeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, String item) {
        // "--" maps to a TownCode using "0" and the open-sea label to one using "9999". Other
        // items are townList.get(index - 2), so index 2 maps to the first town.
        if (item.equals("--")) {
            //更新
            this.activity.selectedTown = new TownCode("0", item, item, "0");
        } else if (item.equals(this.activity.getString(R.string.open_sea))) {
            //更新
            this.activity.selectedTown = new TownCode("9999", item, item, "9999");
        } else {
            //更新
            this.activity.selectedTown = this.activity.townList.get(index - 2);
        }
    }
}
