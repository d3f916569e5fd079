/*
 * Fills RecyclerView rows with earthquake report summaries, each held as a map of strings.
 * onCreateViewHolder inflates the row layout, and the ViewHolder gets its views through
 * ButterKnife. onBindViewHolder reads earthquakeNo, depth, magnitudeValue, originTime and location
 * from the map at that position, then writes text and background styles, using "--" for values
 * that are absent. Each bind also attaches a click handler that hands the row's map to the
 * OnItemClickListener. setItems swaps the backing list and redraws the rows.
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

import app.util.LocaleUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class MainReportAdapter extends RecyclerView.Adapter<MainReportAdapter.ViewHolder> {
    public Activity activity;
    public List<HashMap<String, String>> items;
    public OnItemClickListener listener;
    /**
     * One-decimal pattern shared by every bind to round the magnitude value.
     */
    public DecimalFormat format;

    public MainReportAdapter(Activity activity, List<HashMap<String, String>> items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.format = new DecimalFormat("#.0");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* 取得元素介面 */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_report_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null map skips all the text updates, but the click handler below is still attached and
        // will pass null to the listener.
        HashMap<String, String> item = items.get(position);
        if (item != null) {
            // Earthquake No
            String no = item.get("earthquakeNo");
            if (!TextUtils.isEmpty(no)) {
                try {
                    // Only the last three characters of the number pick the row style. "113000"
                    // yields "000", which shows the earthquake_type_txt_01 label with the _1/_01
                    // backgrounds. "113045" shows "No.045" with the _2/_02 backgrounds. A number
                    // shorter than three characters makes substring throw, and the empty catch
                    // leaves all three views unchanged.
                    String no_split_txt = no.substring((no.length() - 3));
                    if (no_split_txt.equals("000")) {
                        holder.earthquake_type_txt.setText(activity.getResources().getString(R.string.earthquake_type_txt_01));
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_1);
                        holder.data_type.setBackgroundResource(R.drawable.corners_bg_small_title_01);
                    } else {
                        holder.earthquake_type_txt.setText("No." + no_split_txt);
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_2);
                        holder.data_type.setBackgroundResource(R.drawable.corners_bg_small_title_02);
                    }
                } catch (Exception e) {
                }

            } else {
                holder.earthquake_type_txt.setText("--");
            }
            // 震源深度
            String depth_txt = item.get("depth");
            if (!TextUtils.isEmpty(depth_txt)) {
                // The depth string plus a space goes to LocaleUtils, which adds the unit_km
                // resource text and sets the view.
                LocaleUtils.setTextWithUnit(activity, R.string.unit_km, LocaleUtils.newBuilder(depth_txt, " "), holder.depth_txt);
            } else {
                holder.depth_txt.setText("--");
            }
            // 芮氏規模
            String scale_txt = item.get("magnitudeValue");
            if (!TextUtils.isEmpty(scale_txt)) {
                try {
                    // The value is rounded to one decimal by the pattern and then parsed back to a
                    // double, so Java's own number-to-string step decides what is shown. For
                    // example, "4.56" formats to "4.6" and shows "4.6", and "5" formats to "5.0"
                    // and shows "5.0". "0.5" formats to ".5" and comes back as "0.5". Input that
                    // is not a number throws, and the catch shows "--".
                    holder.scale_txt.setText("" + Double.parseDouble(format.format(Double.valueOf(scale_txt))));
                } catch (Exception e) {
                    holder.scale_txt.setText("--");
                }
            } else {
                holder.scale_txt.setText("--");
            }
            // 發生時間(地震時間)
            String originTime = item.get("originTime");
            if (!TextUtils.isEmpty(originTime)) {
                holder.time_txt.setText(originTime);
            } else {
                holder.time_txt.setText("--");
            }
            // 震央位置
            try {
                String location = item.get("location");
                if (!TextUtils.isEmpty(location)) {
                    // The location string is shown exactly as stored, with no formatting.
                    holder.location_txt.setText(location);
                } else {
                    holder.location_txt.setText("--");
                }
            } catch (Exception e) {
                holder.location_txt.setText("--");
            }

        }
        /* 設計點擊項目的事件 */
        holder.item_layout_01.setOnClickListener(v -> {
            // 點擊item
            if (listener != null) {
                // The lambda captures this bind's map and is replaced on every bind, so a recycled
                // holder always reports the item it currently shows.
                listener.onItemClick(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // items must be non-null. The row count follows whichever list the constructor or setItems
        // last installed.
        return items.size();

    }

    /* 塞Holder */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These names must match the fields that the binding class assigns by resource id.
         */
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
            // ButterKnife.bind finds MainReportAdapter$ViewHolder_ViewBinding for this holder and
            // fills the fields above before any bind runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The given list is kept by reference, not copied. notifyDataSetChanged makes RecyclerView
     * rebind the rows it is showing against the new list.
     */
    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Row-tap callback. It receives the same map object stored in items, which can be null.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item);
    }
}
