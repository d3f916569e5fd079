/*
 * Collects earthquake search criteria and returns them to the calling screen as string extras with
 * result code 101. The criteria are a date range, a checkbox, a magnitude from 0 to 9, and a city
 * and town code. onViewsBound fills the default dates (today and one month earlier), builds the
 * magnitude wheel dialog and creates the city and town DAOs. onResume reads those DAOs, so
 * onViewsBound must have run first. onResume rebuilds the city and town wheel dialogs and resets
 * both selections to "--" each time the screen resumes. The date pickers keep start and end within
 * two months of each other, and searchClick checks the order and span again before finishing.
 */
package air.tw.cameo.Earthquake.activity;

import app.listener.SearchCityConfirmListener;
import app.listener.SearchCityWheelListener;
import app.listener.SearchTownWheelListener;
import app.listener.TownPickerListener;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.room.AppDatabase;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

import app.city.dao.CityCode;
import app.city.dao.CityDao;
import app.dialog.DialogBuilder;
import app.town.dao.TownCode;
import app.town.dao.TownDao;
import app.ui.base.BasePermissionActivity;
import app.util.DateUtils;

import app.util.LocaleUtils;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarthquakeSearchActivity extends BasePermissionActivity {

    /**
     * Both labels hold dates as yyyy-MM-dd text, which is the only form the parsers here read
     * back. No Date fields are kept, so the labels are the source of truth.
     */
    public TextView start_dt_txt;
    public TextView end_dt_txt;
    public CheckBox chk_01;
    public TextView magnitude_area_txt;              // 地震規模
    public TextView city_select_txt;               // 縣市別下拉
    public TextView town_select_txt;               // 鄉鎮別下拉
    public RelativeLayout start_dt_area;
    public RelativeLayout end_dt_area;

    public CityDao cityDao;

    public TownDao townDao;

    public List<CityCode> cityList;

    public List<TownCode> townList;

    /**
     * Strings "0" through "9", shared by the magnitude wheel and selectedMagnitude.
     */
    public List<String> magnitudes;
    /**
     * Index 0 is "--", then one localized name per city in DAO order, then the open-sea entry
     * last, so n cities give n+2 entries.
     */
    public List<String> cityNames;
    public List<String> townNames;

    /**
     * Updated by every wheel scroll, but copied to magnitude_area_txt only when the dialog is
     * confirmed.
     */
    public String selectedMagnitude;

    public CityCode selectedCity;

    public TownCode selectedTown;

    /**
     * defaultCity and defaultTown supply the codes that searchClick returns; onResume resets both
     * to id "0".
     */
    public CityCode defaultCity;

    public TownCode defaultTown;

    public WheelView cityWheel;
    public WheelView townWheel;
    public WheelView magnitudeWheel;

    public DialogBuilder townSelectDialog;      // 鄉鎮市區選擇視窗
    public DialogBuilder citySelectDialog;      // 縣市別選擇視窗
    public DialogBuilder magnitudeDialog;       // 地震規模選擇視窗

    // 日期選擇器
    public DatePickerDialog datePicker;

    public void backClick() {
        finish();
    }

    public void citySelectClick() {
        citySelectDialog.show();
    }

    public void magnitudeAreaClick() {
        magnitudeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 縣市別選單
        cityList = cityDao.getAll();
        cityNames = new ArrayList<>();
        cityNames.add("--");
        if (cityList != null && cityList.size() > 0) {
            for (CityCode city : cityList) {
                // The language is checked for each city; any locale other than zh gets the English
                // name.
                if (LocaleUtils.isLanguage("zh")) {
                    // 中文
                    cityNames.add(city.cityName);
                } else {
                    // 英文
                    cityNames.add(city.cityNameEn);
                }
            }
        }
        // Added after all cities, so its index is one past the last city.
        cityNames.add(activity.getString(R.string.open_sea));
        city_select_txt.setText(cityNames.get(0));
        defaultCity = new CityCode("0", "--", "--");
        selectedCity = new CityCode("0", "--", "--");
        // 縣市別下拉選單
        View cityWheelView = LayoutInflater.from(this).inflate(R.layout.dialog_select_for_spinner, null);
        cityWheel = cityWheelView.findViewById(R.id.wheel_view_wv_01);
        cityWheel.setOffset(1);
        cityWheel.setItems(cityNames);
        // Selection 0 starts the wheel on "--", matching the text just set on city_select_txt.
        cityWheel.setSelection(0);
        cityWheel.setOnWheelViewListener(new SearchCityWheelListener(this));
        DialogBuilder cityBuilder = new DialogBuilder(activity, cityWheelView);
        cityBuilder.setLeftButton(getString(R.string.dialog_cancel));
        cityBuilder.setRightButton(getString(R.string.dialog_confirm));
        cityBuilder.listener = new SearchCityConfirmListener(this);
        citySelectDialog = cityBuilder;
        // 鄉鎮市區選單
        townNames = new ArrayList<>();
        // The town list starts with only "--", and the town wheel and dialog are built on that
        // one-entry list.
        townNames.add("--");
        town_select_txt.setText(townNames.get(0));
        defaultTown = new TownCode("0", "--", "--", "0");
        selectedTown = new TownCode("0", "--", "--", "0");

        // 鄉鎮市區下拉選單
        View townWheelView = LayoutInflater.from(this).inflate(R.layout.dialog_select_for_spinner, null);
        townWheel = townWheelView.findViewById(R.id.wheel_view_wv_01);
        townWheel.setOffset(1);
        townWheel.setItems(townNames);
        townWheel.setSelection(0);
        townWheel.setOnWheelViewListener(new SearchTownWheelListener(this));

        DialogBuilder townBuilder = new DialogBuilder(activity, townWheelView);
        townBuilder.setLeftButton(getString(R.string.dialog_cancel));
        townBuilder.setRightButton(getString(R.string.dialog_confirm));
        townBuilder.listener = new TownPickerListener(this);
        townSelectDialog = townBuilder;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewsBound() {
        magnitudes = new ArrayList<>();
        // i runs from 0 to 9 inclusive, giving ten entries.
        for (int i=0; i<=9; i++) {
            magnitudes.add(String.valueOf(i));
        }
        magnitude_area_txt.setText(magnitudes.get(0));
        // Confirm without a scroll keeps the first value, which the wheel starts on.
        selectedMagnitude = magnitudes.get(0);

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. Month and day are padded to two digits so
        // the text parses back with yyyy-MM-dd.
        end_dt_txt.setText(mYear + "-" + String.format("%02d", mMonth+1) + "-" + String.format("%02d", mDay));

        // Calendar.add keeps the day where it can; from the 31st, the start falls back to the last
        // day of the shorter earlier month.
        calendar.add(Calendar.MONTH, -1);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        start_dt_txt.setText(mYear + "-" + String.format("%02d", mMonth+1) + "-" + String.format("%02d", mDay));

        // Both DAOs must exist before onResume runs, because it queries cityDao.
        cityDao = AppDatabase.getInstance(activity).cityCodeDao();
        townDao = AppDatabase.getInstance(activity).townCodeDao();

        // One listener serves both areas and tells them apart by view id.
        start_dt_area.setOnClickListener(dateClickListener);
        end_dt_area.setOnClickListener(dateClickListener);

        // 地震規模下拉選單
        View magnitudeView = LayoutInflater.from(this).inflate(R.layout.dialog_select_for_spinner, null);
        magnitudeWheel = magnitudeView.findViewById(R.id.wheel_view_wv_01);
        magnitudeWheel.setOffset(1);
        magnitudeWheel.setItems(magnitudes);
        magnitudeWheel.setSelection(0);
        magnitudeWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectedMagnitude = item;
            }
        });
        DialogBuilder magnitudeBuilder = new DialogBuilder(activity, magnitudeView);
        magnitudeBuilder.setLeftButton(getString(R.string.dialog_cancel));
        magnitudeBuilder.setRightButton(getString(R.string.dialog_confirm));
        magnitudeBuilder.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder sender, View view) {
                // Cancel only dismisses, leaving selectedMagnitude at the last scrolled value, so
                // a later confirm shows wherever the wheel was left.
                sender.dismiss();
            }

            @Override
            public void onRightClick(DialogBuilder sender, View view) {
                magnitude_area_txt.setText(selectedMagnitude);
                sender.dismiss();
            }
        };
        magnitudeDialog = magnitudeBuilder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earthquake_search;
    }

    @Override
    public ArrayList<String> getRequiredPermissions() {
        return null;
    }

    @Override
    public void onBeforeDestroy() {

    }

    public void searchClick() {

		try {
            String startTime = start_dt_txt.getText().toString();
            String endTime = end_dt_txt.getText().toString();

            // Any parse failure jumps to the catch below, which shows the generic error and keeps
            // the screen open.
            Date startDate = DateUtils.parse(startTime, "yyyy-MM-dd");
            Date endDate = DateUtils.parse(endTime, "yyyy-MM-dd");

            // 開始日期不能大於結束日期
            if(startDate.after(endDate)) {
                Toast.makeText(activity, activity.getString(R.string.main_menu_02_search_error_01), Toast.LENGTH_SHORT).show();
                return;
            }
            // 開始日期與結束日期不能超過兩個月
            long diffMonth = diffInUnits(endDate.getTime(), startDate.getTime(), Calendar.MONTH);
            // diffInUnits(end, start) is zero or positive here because the end is not before the
            // start. It counts month boundaries crossed, not elapsed days, since both dates are
            // cut to the first of their month. For example, the 31st of one month to the 1st three
            // months later gives 3 and is rejected. The 1st to the 31st two months later gives 2
            // and passes.
            if(diffMonth > 2) {
                Toast.makeText(activity, activity.getString(R.string.main_menu_02_search_error_02), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("tmpStarttime", startTime);
            returnIntent.putExtra("tmpEndtime", endTime);
            // tmpCheck is "1" when the box is checked and an empty string otherwise.
            if(chk_01.isChecked()) {
                returnIntent.putExtra("tmpCheck", "1");
            } else {
                returnIntent.putExtra("tmpCheck", "");
            }
            // Sends the ids held in defaultCity and defaultTown at the moment Search is tapped.
            returnIntent.putExtra("tmpCityCode", defaultCity.id);
            returnIntent.putExtra("tmpTownCode", defaultTown.id);

            // The magnitude is read from the label, so only a value confirmed in the dialog is
            // sent.
            returnIntent.putExtra("tmpMagnitudeValue", magnitude_area_txt.getText().toString());

            setResult(101,returnIntent);
            finish();
        } catch (Exception e) {
		    Toast.makeText(activity, activity.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a date picker for whichever area was tapped, starting on the date in its label. If
     * that text fails to parse, the picker starts on today.
     */
    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar calendar = Calendar.getInstance();
            try {
                if(view.getId() == R.id.start_dt_area) {
                    calendar.setTime(DateUtils.parse(start_dt_txt.getText().toString(), "yyyy-MM-dd"));
                } else {
                    calendar.setTime(DateUtils.parse(end_dt_txt.getText().toString(), "yyyy-MM-dd"));
                }
            } catch (Exception e) {
                calendar.setTime(new Date());
            }

            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            datePicker = new DatePickerDialog(activity,
                    (view1, year, month, dayOfMonth) -> {
                        // The picker reports a zero-based month, hence month+1 when building the
                        // text.
                        if(view.getId() == R.id.start_dt_area) {
                            try {
                                String tmpDate = year + "-" + String.format("%02d", (month+1)) + "-" + String.format("%02d", dayOfMonth);
                                Date date = DateUtils.parse(tmpDate, "yyyy-MM-dd");
                                Calendar latestEnd = Calendar.getInstance();
                                latestEnd.setTime(date);
                                latestEnd.add(Calendar.MONTH, 2);
                                // 結束日期不在開始日期後兩個月內時, 改為開始日期後兩個月
                                Date max = DateUtils.parse(end_dt_txt.getText().toString(), "yyyy-MM-dd");
                                // The product is negative only when the two comparisons have
                                // opposite signs. That happens when the current end is after the
                                // new start but past start plus two months, or when the end is
                                // before the new start; either way the end moves to exactly two
                                // months after the start. Example: start on the 5th with the end
                                // on the 5th three months later gives -1 × 1, so the end becomes
                                // the 5th two months on. Equal dates give zero and leave the end
                                // alone.
                                if(date.compareTo(max) * max.compareTo(latestEnd.getTime()) < 0) {
                                    end_dt_txt.setText(DateUtils.format2(latestEnd.getTime(), "yyyy-MM-dd"));
                                }
                                // The start label is written after any change to the end. A
                                // ParseException leaves both labels as they were.
                                start_dt_txt.setText(tmpDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // 結束日期設定
                                String tmpDate = year + "-" + String.format("%02d", (month+1)) + "-" + String.format("%02d", dayOfMonth);
                                Date date = DateUtils.parse(tmpDate, "yyyy-MM-dd");
                                Calendar earliestStart = Calendar.getInstance();
                                earliestStart.setTime(date);
                                earliestStart.add(Calendar.MONTH, -2);
                                Date min = DateUtils.parse(start_dt_txt.getText().toString(), "yyyy-MM-dd");
                                // This mirrors the start case: the start moves to two months
                                // before the new end when it lies after the end or more than two
                                // months before it. Example: end on the 20th with the start on the
                                // 1st three months earlier gives 1 × -1, so the start becomes the
                                // 20th two months before the end.
                                if(earliestStart.getTime().compareTo(min) * min.compareTo(date) < 0) {
                                    start_dt_txt.setText(DateUtils.format2(earliestStart.getTime(), "yyyy-MM-dd"));
                                }
                                end_dt_txt.setText(tmpDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                    }, mYear, mMonth, mDay);
            datePicker.show();
        }
    };

    // 鄉鎮市區選擇
    public void townSelectClick() {
        // Shows the town dialog built in onResume.
        townSelectDialog.show();
    }

    // Counts whole units between the two times; negative when time1 is before time2
    public static int diffInUnits(long time1, long time2, final int unit)
    {
        int counter = 0;
        if (time1 == time2) {
            return 0;
        } else if (time1 > time2) {
            // Swapping and negating lets the code below handle only time1 < time2, so a later
            // time1 yields a positive count.
            return -diffInUnits(time2, time1, unit);
        } else {
            Calendar cal1 = Calendar.getInstance();
            cal1.setLenient(false);
            cal1.setTimeInMillis(time1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setLenient(false);
            cal2.setTimeInMillis(time2);

            // Clears every field numbered above unit. For Calendar.MONTH that leaves only ERA,
            // YEAR and MONTH, so both times drop to midnight on the first of their month. time2
            // then lies a whole number of months after time1, and the searches below end on an
            // exact match.
            for (int i = 0; i < Calendar.FIELD_COUNT; i++) {
                if (i > unit) {
                    cal1.clear(i);
                    cal2.clear(i);
                }
            }
            time1 = cal1.getTimeInMillis();
            time2 = cal2.getTimeInMillis();

            // The doubling search adds 1, 2, 4 and so on units to time1 until the sum reaches or
            // passes time2. cal1 is reset from time1 on each pass because add changes it.
            int numberOfUnits = 1;

            // Doubling search for an upper bound
            while (true) {
                cal1.setTimeInMillis(time1);
                cal1.add(unit, numberOfUnits);
                long current = cal1.getTimeInMillis();
                // An exact hit here sets counter equal to numberOfUnits, so the binary search loop
                // is skipped.
                if (current == time2) {
                    counter = numberOfUnits;
                    break;
                } else if (current > time2) {
                    break;
                }
                numberOfUnits <<= 1;
            }

            // Binary search between the bounds
            while (numberOfUnits > counter) {
                // counter holds a count known not to pass time2, and numberOfUnits holds one known
                // to pass it. Example for a five-month gap: doubling tries 1, 2 and 4, then stops
                // at 8. This loop then tries 4 (below, counter becomes 4), 6 (above, bound becomes
                // 6) and 5 (equal), ending with counter 5.
                cal1.setTimeInMillis(time1);
                final int delta = (numberOfUnits + counter) >>> 1;
                cal1.add(unit, delta);
                long current = cal1.getTimeInMillis();
                if (current == time2) {
                    counter = delta;
                    break;
                }
                if (current > time2) {
                    numberOfUnits = delta;
                } else {
                    counter = delta;
                }
            }
            // Negated to keep the sign rule: with time1 < time2 the result is minus the count,
            // such as -5 for the five-month gap, and the swap above turns it back into 5.
            return -counter;
        }
    }

}
