package air.tw.cameo.Earthquake.activity.adapter;

import app.model.ClassSpec;

import air.tw.cameo.Earthquake.R;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.iisigroup.base.ui.MarqueeTextView;

import java.util.List;

/**
 * Main menu list, like the info menu. A nonzero warning also shows the warning banner, with
 * warningTextResId as its text.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public MainMenuItemListener listener;
  public List<ClassSpec> items;

  public MainMenuAdapter(Activity activity, List<ClassSpec> items, MainMenuItemListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // create a new view
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_main_menu_list, viewGroup, false);
    return new ViewHolder(itemView);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    ClassSpec item = items.get(position);

    viewHolder.image_01.setImageResource(item.iconResId);
    viewHolder.txt_01.setText(item.titleResId);

    // A zero warning hides the warning and skips the wiggle; only rows with a warning animate.
    if (item.warning == 0) {
      viewHolder.warning_area.setVisibility(View.GONE);
    } else {
      viewHolder.warning_area.setVisibility(View.VISIBLE);
      viewHolder.warning_txt.setText(item.warningTextResId);

      // Five swings between -5 and 5 degrees over 1000 ms, about 200 ms each, restarted on every
      // bind.
      ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.image_01, "rotation", 0, -5, 5, -5, 5, 0);
      animator.setDuration(1000);
      animator.start();
    }

    // Replaced on each bind, so a reused holder reports its current item. A null listener ignores
    // clicks.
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
    public LinearLayout warning_area;
    public MarqueeTextView warning_txt;

    public ViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
    }
  }

  public interface MainMenuItemListener {
    void onItemClick(ClassSpec item);
  }
}
