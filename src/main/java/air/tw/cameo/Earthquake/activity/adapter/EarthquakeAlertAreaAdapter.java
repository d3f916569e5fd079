/*
 * Shows a list of alert areas in a RecyclerView, where each area is a map of strings.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder chooses between two parts
 * of that row by the "level" entry. Level "1" shows area_01 with a single summary line in text_04.
 * Any other level shows area_02, with the name, intensity and epicenter distance in text_01 to
 * text_03. Intensity codes 5 to 8 get split-level labels that depend on the locale.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleUtils;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

public class EarthquakeAlertAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Activity activity;
  /**
   * The caller's list is stored as given, so changes made there appear once the adapter is
   * notified. Each map is read by the keys "level", "areaName", "intensity" and "distance".
   */
  public List<HashMap<String, String>> areaList;

  /**
   * Defaults to true. When false, every intensity is printed as its raw code followed by the
   * earthquake_level unit.
   */
  public boolean useSplitLevels = true;

  public EarthquakeAlertAreaAdapter(Activity activity, List areaList) {
    this.activity = activity;
    this.areaList = areaList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // create a new view
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_earthquake_alert_area, viewGroup, false);
    return new ViewHolder(itemView);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;

    HashMap<String, String> data = areaList.get(position);
    if (data != null) {
      if (data.get("level").equals("1")) {
        // Both areas are set on every bind because holders are recycled, so a row that showed
        // area_02 before must now hide it.
        viewHolder.area_01.setVisibility(View.VISIBLE);
        viewHolder.area_02.setVisibility(View.GONE);

        String areaName = data.get("areaName");
        // A missing or empty name or intensity becomes "--". An intensity of "--" falls through to
        // the final else and is printed with the unit like any other code.
        if (TextUtils.isEmpty(areaName)) {
          areaName = "--";
        }
        String inten = data.get("intensity");
        if (TextUtils.isEmpty(inten)) {
          inten = "--";
        }
        if (useSplitLevels) {
          // Codes 5 to 8 map to split levels: 5 to "5 弱" or "5-", 6 to "5 強" or "5+", 7 to "6 弱"
          // or "6-", and 8 to "6 強" or "6+". The 弱/強 forms are used when the language is zh. For
          // example, area "A" with intensity "6" outside zh gives "A", a space, the
          // maximum_vibration string and " 5+".
          if (inten.equals("5")) {
            if (LocaleUtils.isLanguage("zh")) {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 5 弱").toString());
            } else {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 5-").toString());
            }
          } else if (inten.equals("6")) {
            if (LocaleUtils.isLanguage("zh")) {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 5 強").toString());
            } else {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 5+").toString());
            }
          } else if (inten.equals("7")) {
            if (LocaleUtils.isLanguage("zh")) {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 6 弱").toString());
            } else {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 6-").toString());
            }
          } else if (inten.equals("8")) {
            if (LocaleUtils.isLanguage("zh")) {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 6 強").toString());
            } else {
              viewHolder.text_04.setText(LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" 6+").toString());
            }
          } else if (inten.equals("9")) {
            // Code 9 is shown as level 7. It and any other unmatched code go to setTextWithUnit
            // with the text built so far and the earthquake_level resource.
            LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration))
                .append(" 7 "), viewHolder.text_04);
          } else {
            LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration))
                .append(" ").append(inten).append(" "), viewHolder.text_04);
          }
        } else {
          LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder(areaName, " ").append(activity.getString(R.string.maximum_vibration)).append(" ")
              .append(inten).append(" "), viewHolder.text_04);
        }
      } else {
        viewHolder.area_01.setVisibility(View.GONE);
        viewHolder.area_02.setVisibility(View.VISIBLE);

        String areaName = data.get("areaName");
        if (!TextUtils.isEmpty(areaName)) {
          viewHolder.text_01.setText(areaName);
        } else {
          viewHolder.text_01.setText("--");
        }
        String inten = data.get("intensity");
        // An empty intensity sets a plain "--" with no unit, unlike the level "1" line, where "--"
        // is passed on with the unit.
        if (!TextUtils.isEmpty(inten)) {
          if (useSplitLevels) {
            if (inten.equals("5")) {
              if (LocaleUtils.isLanguage("zh")) {
                viewHolder.text_02.setText("5 弱");
              } else {
                viewHolder.text_02.setText("5-");
              }
            } else if (inten.equals("6")) {
              if (LocaleUtils.isLanguage("zh")) {
                viewHolder.text_02.setText("5 強");
              } else {
                viewHolder.text_02.setText("5+");
              }
            } else if (inten.equals("7")) {
              if (LocaleUtils.isLanguage("zh")) {
                viewHolder.text_02.setText("6 弱");
              } else {
                viewHolder.text_02.setText("6-");
              }
            } else if (inten.equals("8")) {
              if (LocaleUtils.isLanguage("zh")) {
                viewHolder.text_02.setText("6 強");
              } else {
                viewHolder.text_02.setText("6+");
              }
            } else if (inten.equals("9")) {
              // Uses the same mapping as the summary line, but text_02 holds only the level; for
              // example, "8" becomes "6+" or "6 強".
              LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder("7 "), viewHolder.text_02);
            } else {
              LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder(inten, " "), viewHolder.text_02);
            }
          } else {
            LocaleUtils.setTextWithUnit(this.activity, R.string.earthquake_level, LocaleUtils.newBuilder(inten, " "), viewHolder.text_02);
          }
        } else {
          viewHolder.text_02.setText("--");
        }
        String distance = data.get("distance");
        if (!TextUtils.isEmpty(distance)) {
          // With distance "12", the text passed on is the epicenter_distance string followed by "
          // 12 ", together with the unit_km resource. With no distance, " -- " takes the number's
          // place.
          LocaleUtils.setTextWithUnit(this.activity, R.string.unit_km, new StringBuilder().append(activity.getString(R.string.epicenter_distance)).append(" ").append(distance).append(" "), viewHolder.text_03);
        } else {
          LocaleUtils.setTextWithUnit(this.activity, R.string.unit_km, new StringBuilder().append(activity.getString(R.string.epicenter_distance)).append(" -- "), viewHolder.text_03);
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    // Null entries count as rows, and onBindViewHolder leaves such a row's views as they were.
    return areaList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView text_01;
    public TextView text_02;
    public TextView text_03;
    public TextView text_04;
    public LinearLayout area_01;
    public LinearLayout area_02;

    public ViewHolder(View view) {
      super(view);

      // Fills the six view fields through the matching ViewBinding class before the holder is ever
      // bound.
      ButterKnife.bind(this, view);
    }
  }

}
