/*
 * Lists tsunami records passed in by the caller and opens a map screen for the one tapped.
 * onViewsBound parses the itemData extra into string maps for TsunamiSearchAdapter, which reports
 * taps back through onItemClick. It also prepares a one-button alert dialog. A tap shows a loading
 * dialog and starts TsunamiMapActivity for a result, and onActivityResult closes that dialog when
 * the map screen returns.
 */
package air.tw.cameo.Earthquake.activity;

import app.dialog.DialogBuilder;
import app.dialog.LoadingDialog;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.TsunamiSearchAdapter;

import app.ui.base.BasePermissionActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TsunamiActivity extends BasePermissionActivity implements TsunamiSearchAdapter.OnItemClickListener {

    public RecyclerView recycler_view;

    public TsunamiSearchAdapter adapter;

    public LoadingDialog progressDialog;

    public DialogBuilder alertDialog;

    @Override
    public void onViewsBound() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        // This needs a launch extras bundle; without one, getExtras() is null and setup stops
        // here. The itemData value is read as a String and parsed by LocaleHelper.parseList into
        // one map per row.
        String itemData = (String) this.getIntent().getExtras().getSerializable("itemData");
        ArrayList<HashMap<String, String>> items = LocaleHelper.parseList(itemData);
        adapter = new TsunamiSearchAdapter(this.activity, items, this);
        recycler_view.setAdapter(adapter);

        DialogBuilder dialogBuilder = new DialogBuilder(this.activity, null);
        dialogBuilder.hideLeftButton();
        dialogBuilder.setRightButton(getString(R.string.dialog_confirm));
        alertDialog = dialogBuilder;
        alertDialog.setMessage("");
        // Both handlers only dismiss the dialog. The left button is hidden, so in use the confirm
        // button is what closes it.
        alertDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder dialogBuilder, View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onRightClick(DialogBuilder dialogBuilder, View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tsunami;
    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public List<String> getRequiredPermissions() {
        return null;
    }

    public void backClick() {
        finish();
    }

    @Override
    public void onItemClick(HashMap<String, String> itemData) {
        // Dismissing any earlier loading dialog first keeps a quick second tap from leaving the
        // previous dialog on screen.
        dismissProgress();
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemData", itemData);
        // The result comes back with request code 888. onActivityResult dismisses the loading
        // dialog for any request code.
        LocaleHelper.startActivity(activity, TsunamiMapActivity.class, bundle, 888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void dismissProgress() {
        // The catch also covers the case where no loading dialog has been created yet and
        // progressDialog is still null.
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {

        }
    }

}
