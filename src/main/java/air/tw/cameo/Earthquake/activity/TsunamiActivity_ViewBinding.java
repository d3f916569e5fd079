/*
 * Binds TsunamiActivity's recycler_view by id and connects its back button to backClick through a
 * debounced click listener. Construction fails if either id is missing or recycler_view is not a
 * RecyclerView. unbind clears the field and the listener, and throws IllegalStateException if
 * called again.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TsunamiActivity_ViewBinding implements Unbinder {
  public TsunamiActivity target;

  public View viewBtBack;

  public TsunamiActivity_ViewBinding(final TsunamiActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'backClick'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    TsunamiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    // Detaching the listener drops its captured reference to the activity.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
