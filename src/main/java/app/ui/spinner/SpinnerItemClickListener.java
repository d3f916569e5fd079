/*
 * Handles a click on one spinner row: it reads the row's string from the adapter at the stored
 * position and passes it to the owning dialog's selection listener, then closes the dialog.
 */
package app.ui.spinner;

import air.tw.cameo.Earthquake.util.spinner.SpinnerRecycleAdapter;

import android.view.View;

/**
 * 事件監聽類
 * <p>用於處理下拉選單中的事件監聽。</p>
 */
public class SpinnerItemClickListener
        implements View.OnClickListener
{
    public final SpinnerRecycleAdapter adapter;
    public final int position;

    public SpinnerItemClickListener(SpinnerRecycleAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SpinnerRecycleAdapter.OnItemClickListener listener = adapter.onItemClickListener;
        if(listener != null)
        {
            String item = adapter.items.get(position);
            // The adapter's listener must be a SpinnerDialog, or this cast throws. The dialog is
            // dismissed whether or not a selection listener is set.
            SpinnerDialog dialog = (SpinnerDialog) listener;
            SpinnerDialog.OnItemSelectedListener selectedListener = dialog.onItemSelectedListener;
            if(selectedListener != null)
            {
                selectedListener.onItemSelected(position, item);
            }
            dialog.dismiss();
        }
    }
}
