/*
 * Fills RecyclerView rows with real-time earthquake alerts, each stored as a map of strings.
 * onCreateViewHolder inflates the row, and the ViewHolder receives its views through ButterKnife.
 * onBindViewHolder reads status, depth, magnitudeValue, originTime and locationDesc from the map
 * at that position. status chooses the row label and background styles, and the location parts are
 * joined into a single line. Each bind also installs a click handler that passes the row's map to
 * the OnItemClickListener.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.util.LocaleHelper;
import app.util.LocaleUtils;

import java.util.HashMap;
import java.util.List;

public class RealTimeEarthquakeAdapter extends RecyclerView.Adapter<RealTimeEarthquakeAdapter.ViewHolder> {
    public Activity activity;
    public List<HashMap<String, String>> items;
    public OnItemClickListener listener;

    public RealTimeEarthquakeAdapter(Activity activity, List<HashMap<String, String>> items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* 取得元素介面 */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_realtime_earthquake_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null map leaves every view untouched, yet the click handler below is still set and
        // will report null.
        HashMap<String, String> item = items.get(position);
        if (item != null) {
            // 期別
            String status = item.get("status");
            if (!TextUtils.isEmpty(status)) {
                try {
                    // A status of exactly "Actual" gets the main_menu_warning_01 label with the
                    // _1/_01 backgrounds. Any other non-empty status gets earthquake_type_txt_03
                    // with the _2/_02 backgrounds. An empty or missing status changes none of
                    // these three views.
                    if (status.equals("Actual")) {
                        holder.earthquake_type_txt.setText(activity.getResources().getString(R.string.main_menu_warning_01));
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_1);
                        holder.data_type.setBackgroundResource(R.drawable.corners_bg_small_title_01);
                    } else {
                        holder.earthquake_type_txt.setText(activity.getResources().getString(R.string.earthquake_type_txt_03));
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_2);
                        holder.data_type.setBackgroundResource(R.drawable.corners_bg_small_title_02);
                    }
                } catch (Exception e) {
                }
            }

            // 震源深度
            String depth_txt = item.get("depth");
            if (!TextUtils.isEmpty(depth_txt)) {
                // The depth plus a space is handed to LocaleUtils, which appends the unit_km
                // resource text and sets the view.
                LocaleUtils.setTextWithUnit(activity, R.string.unit_km, LocaleUtils.newBuilder(depth_txt, " "), holder.depth_txt);
            } else {
                holder.depth_txt.setText("--");
            }
            // 芮氏規模
            String scale_txt = item.get("magnitudeValue");
            if (!TextUtils.isEmpty(scale_txt)) {
                // The magnitude string is shown as received, with no rounding.
                holder.scale_txt.setText(scale_txt);
            } else {
                holder.scale_txt.setText("--");
            }
            // 發生時間
            String originTime = item.get("originTime");
            if (!TextUtils.isEmpty(originTime)) {
                holder.time_txt.setText(originTime);
            } else {
                holder.time_txt.setText("--");
            }
            // 震央位置
            try {
                String location = item.get("locationDesc");
                // LocaleHelper turns the stored description into a list of strings. If the list is
                // null, the next list.size() call throws, and the catch below also ends with "--".
                List<String> list = LocaleHelper.parseList(location);
                if (list == null) {
                    holder.location_txt.setText("--");
                }
                int size = list.size();
                if (size == 0) {
                    holder.location_txt.setText("--");
                }
                StringBuilder sb = new StringBuilder();
                // The parts are joined with commas and no spaces, so ["A", "B", "C"] becomes
                // "A,B,C". The i < size - 1 check keeps a comma off the end.
                for (int i = 0; i < size; i++) {
                    sb.append(list.get(i));
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                // An empty list has already received "--" above, so the joined text is written
                // only when there is at least one part.
                if (size > 0) {
                    holder.location_txt.setText(sb.toString());
                }
            } catch (Exception e) {
                holder.location_txt.setText("--");
            }
        }
        /* 設計點擊項目的事件 */
        holder.item_layout_01.setOnClickListener(v -> {
            // 點擊item
            if (listener != null) {
                // The handler is set again on every bind, so a recycled holder reports the map it
                // currently shows.
                listener.onItemClick(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // items must be non-null. Its size is the number of rows.
        return items.size();

    }

    /* 塞Holder */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout data_type;
        public RelativeLayout warning_area;
        public TextView depth_txt;
        public TextView scale_txt;
        public TextView earthquake_type_txt;
        public TextView location_txt;
        public TextView time_txt;
        public LinearLayout item_layout_01;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind locates RealTimeEarthquakeAdapter$ViewHolder_ViewBinding and fills
            // the public fields above before onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row-tap callback. It receives the map object taken from items, which may be null.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item);
    }
}
