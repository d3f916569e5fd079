/*
 * Connects EarthquakeRealTimeActivity to its layout. The constructor stores the recycler view in
 * the activity's field and routes taps on the back button to backClick through a debouncing
 * listener. unbind reverses both.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EarthquakeRealTimeActivity_ViewBinding implements Unbinder
{
    public EarthquakeRealTimeActivity target;

    /**
     * Held only so unbind can detach the click listener.
     */
    public View backView;

    public EarthquakeRealTimeActivity_ViewBinding(final EarthquakeRealTimeActivity activity, View source)
    {
        this.target = activity;

        activity.recycler_view_earthquake = Utils.findRequiredViewAsType(source, R.id.recycler_view_earthquake, "field 'recycler_view_earthquake'", RecyclerView.class);
        
        View view = Utils.findRequiredView(source, R.id.bt_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.backClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        final EarthquakeRealTimeActivity target = this.target;

        // target is cleared before anything else, so a second unbind call throws instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view_earthquake = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
