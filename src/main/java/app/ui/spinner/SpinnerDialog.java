package app.ui.spinner;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.util.spinner.SpinnerRecycleAdapter;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 下拉選單對話框
 * <p>Lists the items; a tap reports the position and text to onItemSelectedListener and closes
 * the dialog.</p>
 */
public class SpinnerDialog extends DialogFragment
        implements SpinnerRecycleAdapter.OnItemClickListener
{
    public List<String> items;
    public OnItemSelectedListener onItemSelectedListener;

    public SpinnerDialog(List<String> items, OnItemSelectedListener listener)
    {
        this.items = items;
        this.onItemSelectedListener = listener;
    }

    /**
     * Used only by the system when it restores a shown dialog; such a copy has no items or
     * listener and closes at once.
     */
    public SpinnerDialog()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (items == null)
        {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_spinner, null);
        if (items != null)
        {
            RecyclerView recyclerView = view.findViewById(R.id.spinner_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new SpinnerRecycleAdapter(items, this));
        }
        dialog.setContentView(view);
        return dialog;
    }

    public interface OnItemSelectedListener
    {
        void onItemSelected(int position, String item);
    }
}
