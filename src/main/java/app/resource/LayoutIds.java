package app.resource;

import air.tw.cameo.Earthquake.R;

/**
 * Layout ids used outside the activity package. Values come from R, so they follow the linked
 * resources.
 */
public final class LayoutIds
{
    public static final int activity_base_layout = R.layout.activity_base_layout;

    public static final int dialog_progress = R.layout.dialog_progress;
}
