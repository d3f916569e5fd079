/*
 * Shows a vertical list of earthquake records passed in as the "itemData" string extra, which
 * LocaleHelper.parseList turns into one string map per row. Tapping a row shows a loading dialog
 * and opens the map screen, passing that row's map under the same "itemData" key with request code
 * 888. When that screen returns a result, onActivityResult dismisses the loading dialog. A confirm
 * dialog with only its right button is also built, and both its buttons just dismiss it.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.RealTimeEarthquakeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogBuilder;
import app.dialog.LoadingDialog;
import app.util.LocaleHelper;
import app.ui.base.BasePermissionActivity;

import java.util.HashMap;
import java.util.List;

public class EarthquakeRealTimeActivity extends BasePermissionActivity implements RealTimeEarthquakeAdapter.OnItemClickListener {
    /**
     * Built in onViewsBound with its left button hidden and an empty message.
     */
    public DialogBuilder confirmDialog;       // 確認訊息視窗
    /**
     * Null until the first row tap, then replaced on each tap.
     */
    public LoadingDialog loader;

    public RealTimeEarthquakeAdapter adapter;

    public RecyclerView recycler_view_earthquake;

    @Override
    public int getLayoutId() {
        return R.layout.activity_earthquake_real_time;
    }

    @Override
    public List<String> getRequiredPermissions() {
        return null;
    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The catch also covers the case where no row has been tapped yet and loader is still
        // null.
        try {
            loader.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewsBound() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_earthquake.setLayoutManager(manager);

        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras holding a String under "itemData"; without
        // them this line throws.
        String sampleData = (String) bundle.getSerializable("itemData");
        List<HashMap<String,String>> itemData = LocaleHelper.parseList(sampleData);

        // Passing this routes row taps back to onItemClick.
        adapter = new RealTimeEarthquakeAdapter(activity, itemData, this);
        recycler_view_earthquake.setAdapter(adapter);

        DialogBuilder builder = new DialogBuilder(activity, null);
        builder.hideLeftButton();
        builder.setRightButton(getString(R.string.dialog_confirm));
        confirmDialog = builder;
        confirmDialog.setMessage("");
        // 對話窗監聽事件
        confirmDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder sender, View view) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
            @Override
            public void onRightClick(DialogBuilder sender, View view) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        };
    }

    public final void cancelLoading() {
        try {
            loader.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(HashMap<String,String> data) { // item選擇事件
        // Any loader left from an earlier tap is dismissed before being replaced, so only one
        // stays on screen.
        cancelLoading();
        loader = new LoadingDialog(activity);
        loader.show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemData", data);
        // Request code 888 makes onActivityResult run when the map screen finishes, and that is
        // where this loader is dismissed.
        LocaleHelper.startActivity(activity, EarthquakeRealTimeMapActivity.class, bundle, 888);
    }

    public void backClick() {
        finish();
    }
}
