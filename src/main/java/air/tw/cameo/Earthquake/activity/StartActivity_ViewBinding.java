/*
 * Fills StartActivity's video_view_01 and prospect_layer from the layout by id, and nulls both on
 * unbind. Construction fails if either view is missing or of another type, and a second unbind
 * throws IllegalStateException.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  public StartActivity target;

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.video_view_01 = Utils.findRequiredViewAsType(source, R.id.video_view_01, "field 'video_view_01'", VideoView.class);
    target.prospect_layer = Utils.findRequiredViewAsType(source, R.id.prospect_layer, "field 'prospect_layer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_view_01 = null;
    target.prospect_layer = null;
  }
}
