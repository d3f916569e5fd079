/*
 * A RelativeLayout whose height can be capped: when maxHeight is positive, onMeasure rewrites the
 * incoming height spec before the normal RelativeLayout measuring, and a value of zero or less
 * leaves measuring unchanged.
 */
package air.tw.cameo.Earthquake.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    /**
     * The default of -1 means no cap; it can be set through setMaxHeight or directly, since the
     * field is public.
     */
    public int maxHeight = -1;

    public CustomRelativeLayout(Context context)
    {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try
        {
            if (maxHeight > 0)
            {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int hMode = MeasureSpec.getMode(heightMeasureSpec);

                switch (hMode)
                {
                    case MeasureSpec.AT_MOST:
                        // For example, if the parent offers at most 800 and maxHeight is 500, the
                        // children are limited to 500; if 300 is offered, 300 stays.
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(height, maxHeight), MeasureSpec.AT_MOST);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        // With no bound from the parent, the cap becomes an AT_MOST limit, so
                        // content shorter than maxHeight keeps its own height.
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                        break;
                    case MeasureSpec.EXACTLY:
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(height, maxHeight), MeasureSpec.EXACTLY);
                        break;
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // This runs in finally so the super measure, which records the measured size, still
            // happens if rewriting the spec throws.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }
}
