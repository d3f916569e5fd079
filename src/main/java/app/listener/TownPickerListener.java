/*
 * Handles the town confirmation dialog on the earthquake search screen. The right button commits
 * the town the wheel last reported into defaultTown and shows its name, Chinese for a zh device
 * locale and English otherwise, then dismisses. The left button only dismisses.
 */
package app.listener;

import app.dialog.DialogBuilder;

import air.tw.cameo.Earthquake.activity.EarthquakeSearchActivity;

import android.view.View;

import java.util.Locale;

public class TownPickerListener implements DialogBuilder.DialogButtonListener {

    public final EarthquakeSearchActivity activity;

    public TownPickerListener(EarthquakeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogBuilder dialogBuilder, View view) {
        dialogBuilder.dismiss();
    }

    @Override
    public void onRightClick(DialogBuilder dialogBuilder, View view) {
        activity.defaultTown = activity.selectedTown;
        String language = Locale.getDefault().getLanguage();

        if (language.equals("zh")) {
            activity.town_select_txt.setText(activity.defaultTown.townName);
        } else {
            activity.town_select_txt.setText(activity.defaultTown.townNameEn);
        }
        dialogBuilder.dismiss();
    }
}
