/*
 * Fills RecyclerView rows with tsunami report summaries, each stored as a map of strings.
 * onBindViewHolder reads msgType, reportType, tsunamiNo and originTime from the map at that
 * position. msgType picks the warning_area background and reportType supplies the alert label. The
 * number and time fill their own views, or show "--". Each bind also installs a click handler that
 * passes the row's map to the OnItemClickListener.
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

import java.util.HashMap;
import java.util.List;

public class TsunamiSearchAdapter extends RecyclerView.Adapter<TsunamiSearchAdapter.ViewHolder> {
    public List<HashMap<String, String>> items;
    public OnItemClickListener listener;

    public TsunamiSearchAdapter(Activity activity, List<HashMap<String, String>> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* 取得元素介面 */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tsunami_search_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null map leaves every view untouched, but the click handler below is still set and
        // will report null.
        HashMap<String, String> item = items.get(position);
        if (item != null) {
            // 類別
            String msgType = item.get("msgType");
            if (!TextUtils.isEmpty(msgType)) {
                try {
                    // Any msgType other than exactly "Cancel" counts as active and gets on_alert
                    // with the _3 background. "Cancel" gets cancel_alert with the _4 background.
                    // The reportType step below writes alert_txt again, so the visible effect kept
                    // from this step is the background.
                    if (!msgType.equals("Cancel")) {
                        holder.alert_txt.setText(R.string.on_alert);
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_3);
                    } else {
                        holder.alert_txt.setText(R.string.cancel_alert);
                        holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left_4);
                    }
                } catch (Exception e) {
                    // The plain corners background and "--" apply only if one of the calls above
                    // throws.
                    holder.warning_area.setBackgroundResource(R.drawable.corners_bg_white_sign_left);
                    holder.alert_txt.setText("--");
                }
            }
            // 類別
            String reportType = item.get("reportType");
            if (!TextUtils.isEmpty(reportType)) {
                try {
                    // Both the Chinese and the English word for tsunami are removed. "海嘯警報"
                    // becomes "警報", and "Tsunami Warning" becomes " Warning" with its leading
                    // space kept.
                    String alert_title = reportType.replace("海嘯", "").replace("Tsunami", "");
                    holder.alert_txt.setText(alert_title);
                } catch (Exception e) {
                    holder.alert_txt.setText("--");
                }
            } else {
                // With no reportType the label becomes "--", even if msgType set a label above.
                holder.alert_txt.setText("--");
            }
            // 編號
            String tsunamiNo = item.get("tsunamiNo");
            if (!TextUtils.isEmpty(tsunamiNo)) {
                // A space follows "No.", so "12" shows as "No. 12".
                holder.no_txt.setText("No. " + tsunamiNo);
            } else {
                holder.no_txt.setText("--");
            }
            // 發生時間
            String originTime = item.get("originTime");
            if (!TextUtils.isEmpty(originTime)) {
                holder.time_txt.setText(originTime);
            } else {
                holder.time_txt.setText("--");
            }

        }
        /* 設計點擊項目的事件 */
        holder.item_layout_01.setOnClickListener(v -> {
            // 點擊item
            if (listener != null) {
                // The handler is replaced on every bind, so a recycled holder reports the map it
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

        public RelativeLayout warning_area;
        public TextView no_txt;
        public TextView time_txt;
        public TextView alert_txt;
        public LinearLayout item_layout_01;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds TsunamiSearchAdapter$ViewHolder_ViewBinding and fills the
            // five fields above before any bind.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row-tap callback. It receives the map object from items, which may be null.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item);
    }
}
