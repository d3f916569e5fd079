/*
 * Lists menu entries in a RecyclerView, with one inflated row per entry. Each row shows the
 * entry's icon and text and wiggles the icon. A tap passes the tapped entry to the listener.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import app.model.IntTriple;

import air.tw.cameo.Earthquake.R;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

public class InfoMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public InfoMenuItemListener listener;
  public List<IntTriple> items;

  public InfoMenuAdapter(Activity activity, List<IntTriple> items, InfoMenuItemListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // create a new view
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_info_menu_list, viewGroup, false);
    return new ViewHolder(itemView);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    IntTriple item = items.get(position);

    // item.second is used as the drawable resource id, and item.first is passed to setText.
    viewHolder.image_01.setImageResource(item.second);
    viewHolder.txt_01.setText(item.first);

    // The icon rotates through 0, -5, 5, -5, 5 and 0 degrees over 1000 ms. The animation restarts
    // on every bind, so a row wiggles again whenever it is rebound, for example after scrolling
    // back into view.
    ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.image_01, "rotation", 0, -5, 5, -5, 5, 0);
    animator.setDuration(1000);
    animator.start();

    // A new listener is set on each bind so that a recycled row reports its current entry. With no
    // listener, taps do nothing.
    viewHolder.item_layout_01.setOnClickListener(v -> {
      if (listener != null) {
        listener.onItemClick(item);
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView image_01;
    public TextView txt_01;
    public RelativeLayout item_layout_01;

    public ViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
    }
  }

  public interface InfoMenuItemListener {
    void onItemClick(IntTriple item);
  }
}
