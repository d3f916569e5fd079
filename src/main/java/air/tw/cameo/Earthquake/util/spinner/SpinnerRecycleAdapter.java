package air.tw.cameo.Earthquake.util.spinner;

import air.tw.cameo.Earthquake.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.spinner.SpinnerItemClickListener;

import java.util.List;

/**
 * One text row per item; a tap goes through SpinnerItemClickListener to onItemClickListener.
 */
public class SpinnerRecycleAdapter extends RecyclerView.Adapter<SpinnerRecycleAdapter.ViewHolder> {
    public List<String> items;
    /** SpinnerItemClickListener casts this to SpinnerDialog. */
    public OnItemClickListener onItemClickListener;

    public SpinnerRecycleAdapter(List<String> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_spinner_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        holder.itemView.setOnClickListener(new SpinnerItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.spinner_item_text);
        }
    }

    /**
     * Marks the dialog that owns the rows; SpinnerItemClickListener hands each tap to it.
     */
    public interface OnItemClickListener {
    }
}
