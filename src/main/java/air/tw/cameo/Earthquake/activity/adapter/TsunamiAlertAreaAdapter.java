/*
 * Fills RecyclerView rows with tsunami entries stored as maps of strings, using one of two layouts
 * chosen by the public mode field. With mode 0, each row shows areaName, arrivalTime and
 * waveHeight as given. With any other mode value, it shows stationName, arrivalTime and a scaled
 * waveHeight with a metre unit. Missing values show as "--", and the rows have no click handling.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.util.LocaleUtils;

import java.util.HashMap;
import java.util.List;

public class TsunamiAlertAreaAdapter extends RecyclerView.Adapter<TsunamiAlertAreaAdapter.ViewHolder> {
    public Activity activity;
    /**
     * mode is read on every bind, so a change affects rows bound afterwards. Rows already on
     * screen change only when the caller triggers a rebind.
     */
    public int mode = 0;
    public List<HashMap<String, String>> items;

    /**
     * The elements of the untyped list are expected to be HashMap<String, String> maps, because
     * onBindViewHolder reads them as such.
     */
    public TsunamiAlertAreaAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* 取得元素介面 */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tsunami_alert, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HashMap<String, String> item = items.get(position);
        // A null map leaves all three text views unchanged.
        if (item != null) {
            // 類別
            if (mode == 0) {
                // 沿海資訊
                String area_name = item.get("areaName");
                if (!TextUtils.isEmpty(area_name)) {
                    holder.text_01.setText(area_name);
                } else {
                    holder.text_01.setText("--");
                }
                // 預估抵達時間
                String arrival_time = item.get("arrivalTime");
                if (!TextUtils.isEmpty(arrival_time)) {
                    holder.text_02.setText(arrival_time);
                } else {
                    holder.text_02.setText("--");
                }
                // 海嘯波高
                String wave_high = item.get("waveHeight");
                if (!TextUtils.isEmpty(wave_high)) {
                    // In area mode, the wave height is shown as the raw string with no unit.
                    holder.text_03.setText(wave_high);
                } else {
                    holder.text_03.setText("--");
                }
            } else {
                // 監測站資訊
                String station_name = item.get("stationName");
                if (!TextUtils.isEmpty(station_name)) {
                    holder.text_01.setText(station_name);
                } else {
                    holder.text_01.setText("--");
                }
                String arrival_time = item.get("arrivalTime");
                if (!TextUtils.isEmpty(arrival_time)) {
                    holder.text_02.setText(arrival_time);
                } else {
                    holder.text_02.setText("--");
                }
                String wave_high = item.get("waveHeight");
                if (!TextUtils.isEmpty(wave_high)) {
                    // Station heights are divided by 100 before display. For example, "250"
                    // becomes 2.5, and LocaleUtils shows "2.5 " followed by the unit_m resource
                    // text.
                    Double wave_height_value = Double.valueOf(wave_high) / 100.0;
                    LocaleUtils.setTextWithUnit(activity, R.string.unit_m, new StringBuilder().append(wave_height_value).append(" "), holder.text_03);
                } else {
                    holder.text_03.setText("--");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // items must be non-null. Its size is the number of rows.
        return items.size();

    }

    /* 塞Holder */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text_01;
        public TextView text_02;
        public TextView text_03;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds TsunamiAlertAreaAdapter$ViewHolder_ViewBinding and sets
            // text_01 to text_03, whose content depends on mode.
            ButterKnife.bind(this, itemView);
        }
    }

}
