/*
 * Handles the city confirmation dialog on the earthquake search screen. The left button only
 * dismisses it. The right button commits the city the wheel last reported, shows that city's name,
 * rebuilds the town wheel for it, resets the town to the "--" placeholder and then dismisses.
 */
package app.listener;

import app.dialog.DialogBuilder;
import app.town.dao.TownCode;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.EarthquakeSearchActivity;

import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class SearchCityConfirmListener implements DialogBuilder.DialogButtonListener {

    public final EarthquakeSearchActivity activity;

    public SearchCityConfirmListener(EarthquakeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogBuilder dialogBuilder, View view) {
        dialogBuilder.dismiss();
    }

    @Override
    public void onRightClick(DialogBuilder dialogBuilder, View view) {
        activity.defaultCity = activity.selectedCity;

        // Any Chinese device locale shows cityName; every other language shows cityNameEn.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            activity.city_select_txt.setText(activity.defaultCity.cityName);
        } else {
            activity.city_select_txt.setText(activity.defaultCity.cityNameEn);
        }

        // The placeholder "--" city and the open-sea city both get a town list of just "--". For a
        // real city, "--" comes first and the towns follow in townList order.
        if (activity.defaultCity.cityName.equals("--")) {
            activity.townNames = new ArrayList<>();
            activity.townNames.add("--");
        } else {
            // when the open sea is selected
            if (activity.defaultCity.cityName.equals(activity.activity.getString(R.string.open_sea))) {
                activity.townNames = new ArrayList<>();
                activity.townNames.add("--");
            } else {
                activity.townList = activity.townDao.findByCity(activity.defaultCity.id);
                activity.townNames = new ArrayList<>();
                activity.townNames.add("--");
                for (TownCode townCode : activity.townList) {
                    if (Locale.getDefault().getLanguage().equals("zh")) {
                        activity.townNames.add(townCode.townName);
                    } else {
                        activity.townNames.add(townCode.townNameEn);
                    }
                }
            }
        }
        // With offset 1 and selection 0, the wheel highlights the leading "--", and that same
        // entry becomes the town label.
        activity.townWheel.setOffset(1);
        activity.townWheel.setItems(activity.townNames);
        activity.townWheel.setSelection(0);
        activity.town_select_txt.setText(activity.townNames.get(0));
        // Resets the committed town to a placeholder with id "0", so a town from the previously
        // chosen city is not kept.
        activity.defaultTown = new TownCode("0", "--", "--", "0");
        dialogBuilder.dismiss();
    }
}
