/*
 * Connects EarthquakeRealTimeMapActivity to its layout. The constructor looks up ten views by id
 * and stores each in the activity field of the same name. It also attaches debouncing click
 * listeners that call backClick, peekClick and mapEpicenterClick. Every lookup is required, so a
 * layout lacking any of these ids fails during construction rather than later. unbind undoes all
 * of this and can succeed only once.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iisigroup.base.ui.MarqueeTextView;

public class EarthquakeRealTimeMapActivity_ViewBinding implements Unbinder
{
    public EarthquakeRealTimeMapActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners; the activity gets no
     * fields for them.
     */
    public View backView;
    public View peekView;
    public View epicenterView;

    /**
     * The source view must contain every id looked up here, because ButterKnife's required lookups
     * throw for a missing id instead of returning null.
     */
    public EarthquakeRealTimeMapActivity_ViewBinding(final EarthquakeRealTimeMapActivity activity, View source)
    {
        this.target = activity;

        activity.bottom_sheet_area = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_area, "field 'bottom_sheet_area'", LinearLayout.class);
        activity.bottom_sheet_view = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_view, "field 'bottom_sheet_view'", CoordinatorLayout.class);
        activity.bt_txt_01 = Utils.findRequiredViewAsType(source, R.id.bt_txt_01, "field 'bt_txt_01'", TextView.class);
        activity.bt_txt_02 = Utils.findRequiredViewAsType(source, R.id.bt_txt_02, "field 'bt_txt_02'", TextView.class);
        activity.bt_image_01 = Utils.findRequiredViewAsType(source, R.id.bt_image_01, "field 'bt_image_01'", ImageView.class);
        activity.scale_layout_01 = Utils.findRequiredViewAsType(source, R.id.scale_layout_01, "field 'scale_layout_01'", RelativeLayout.class);
        // These two are fetched as MarqueeTextView, so the layout must declare that class for them
        // or the typed lookup fails.
        activity.scale_txt_01 = Utils.findRequiredViewAsType(source, R.id.scale_txt_01, "field 'scale_txt_01'", MarqueeTextView.class);
        activity.scale_txt_02 = Utils.findRequiredViewAsType(source, R.id.scale_txt_02, "field 'scale_txt_02'", MarqueeTextView.class);
        activity.scale_txt = Utils.findRequiredViewAsType(source, R.id.scale_txt, "field 'scale_txt'", TextView.class);
        activity.level_bar_img = Utils.findRequiredViewAsType(source, R.id.level_bar_img, "field 'level_bar_img'", ImageView.class);
        
        // The single local view is reused for all three clickable lookups, and each value is saved
        // to its own field before the next reassignment.
        View view = Utils.findRequiredView(source, R.id.button_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.backClick();
            }
        });
        
        // Taps on the bottom sheet's peek-height area call peekClick.
        view = Utils.findRequiredView(source, R.id.bottom_sheet_peek_height_area, "method 'peekClick'");
        peekView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.peekClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.map_epicenter, "method 'mapEpicenterClick'");
        epicenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.mapEpicenterClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        final EarthquakeRealTimeMapActivity target = this.target;

        // Checking and clearing target first makes a repeated unbind throw rather than clear the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the views of the bound layout.
        target.bottom_sheet_area = null;
        target.bottom_sheet_view = null;
        target.bt_txt_01 = null;
        target.bt_txt_02 = null;
        target.bt_image_01 = null;
        target.scale_layout_01 = null;
        target.scale_txt_01 = null;
        target.scale_txt_02 = null;
        target.scale_txt = null;
        target.level_bar_img = null;

        // Each listener is removed before its field is nulled, because the field is the only
        // handle kept to that view.
        this.backView.setOnClickListener(null);
        this.backView = null;

        this.peekView.setOnClickListener(null);
        this.peekView = null;

        this.epicenterView.setOnClickListener(null);
        this.epicenterView = null;
    }
}
