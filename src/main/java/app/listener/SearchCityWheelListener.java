/*
 * Records the city highlighted on the search city wheel in activity.selectedCity without
 * committing it; SearchCityConfirmListener commits it.
 */
package app.listener;

import app.city.dao.CityCode;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.EarthquakeSearchActivity;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

public class SearchCityWheelListener extends WheelView.OnWheelViewListener {

    public final EarthquakeSearchActivity activity;

    public SearchCityWheelListener(EarthquakeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, String item) {
        // "--" becomes a CityCode with id "0" and the open-sea label one with id "9999". Any other
        // item is cityList.get(index - 2), so index 2 maps to the first city.
        if (item.equals("--")) {
            //更新
            this.activity.selectedCity = new CityCode("0", item, item);
        } else if (item.equals(this.activity.getString(R.string.open_sea))) {
            //更新
            this.activity.selectedCity = new CityCode("9999", item, item);
        } else {
            //更新
            this.activity.selectedCity = this.activity.cityList.get(index - 2);
        }
    }
}
