/*
 * Lists earthquake reports in a RecyclerView, first from a String passed in the itemData extra and
 * parsed by LocaleHelper.parseList, then from search results. searchClick opens
 * EarthquakeSearchActivity with request code 101. When that screen returns with result 101,
 * onActivityResult turns the returned filters into a GET request. Each callback path then either
 * puts the parsed rows into reportAdapter.items or clears them and shows no_data_area. Tapping a
 * row opens EarthquakeMapActivity with that row. One loading dialog is kept in loadingDialog; it
 * is shown before each navigation and dismissed whenever a started activity returns.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.MainReportAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiUrls;
import app.dialog.LoadingDialog;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;

import app.util.LocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 地震震度列表頁
 */
public class EarthquakeActivity extends BasePermissionActivity implements MainReportAdapter.OnItemClickListener
{
    /**
     * Assigned by EarthquakeActivity_ViewBinding and set back to null by its unbind, so these can
     * be used only while the binding is in place.
     */
    public RecyclerView recycler_view_earthquake;
    public LinearLayout no_data_area;

    /**
     * Created in onViewsBound. Search results replace its items list as a whole, then call
     * notifyDataSetChanged so the rows redraw.
     */
    public MainReportAdapter reportAdapter;
    /**
     * Null until the first showLoading. Every dismiss of it sits in an empty catch, so the
     * NullPointerException from a dialog that was never shown is absorbed.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_earthquake;
    }


    @Override
    public ArrayList<String> getRequiredPermissions() {
        return null;
    }

    @Override
    public void onViewsBound()
    {
        recycler_view_earthquake.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // getExtras() must be non-null and must hold a String under itemData; otherwise the call
        // or the cast throws on this line.
        reportAdapter = new MainReportAdapter(activity, LocaleHelper.parseList((String) getIntent().getExtras().getSerializable("itemData")), this);
        recycler_view_earthquake.setAdapter(reportAdapter);

    }

    @Override
    public void onBeforeDestroy()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Dismisses any dialog still tracked before creating a new one, so repeated calls leave only
     * one dialog showing and tracked.
     */
    public final void showLoading()
    {
        try
        {
            loadingDialog.dismiss();
        }
        catch(Exception e)
        {
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    public final void hideLoading()
    {
        try
        {
            loadingDialog.dismiss();
        }
        catch(Exception e)
        {
        }
    }


    /*返回上一頁*/
    public void backClick()
    {
        finish();
    }

    /*[搜索]搜索地震資訊訊息*/
    public void searchClick()
    {
        // The dialog stays up while the search screen is open and is dismissed at the start of
        // onActivityResult.
        showLoading();
        // Request code 101 is the value onActivityResult checks before it runs a query.
        LocaleHelper.startActivity(activity, EarthquakeSearchActivity.class, null, 101);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            // Runs for every result, including the 888 return from the map screen, so the dialog
            // opened by searchClick or onItemClick gets closed.
            loadingDialog.dismiss();
        }
        catch(Exception e)
        {
        }
        // Only the search request finishing with result code 101 starts a query; any other pair of
        // codes just closes the dialog.
        if(requestCode == 101 && resultCode == 101)
        {
            try
            {
                // If the city, town or check extra is missing, the equals calls below throw on
                // null. The outer catch then shows the error toast and an empty list.
                String tmpStarttime = data.getStringExtra("tmpStarttime");
                String tmpEndtime = data.getStringExtra("tmpEndtime");
                String tmpCheck = data.getStringExtra("tmpCheck");
                String tmpCityCode = data.getStringExtra("tmpCityCode");
                String tmpTownCode = data.getStringExtra("tmpTownCode");
                String tmpMagnitudeValue = data.getStringExtra("tmpMagnitudeValue");

                // Any locale whose language is zh sends zh, and every other locale sends en; for
                // example, a default locale of fr_FR gives en.
                String type = "zh";
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                if(!language.equals("zh"))
                {
                    type = "en";
                }

                showLoading();

                // A code of "0" leaves that filter out. For city 63, town 0 and check "1", the URL
                // gains "&City_id=63&is_remarkable=1".
                String cityUrl = "";
                if(!(tmpCityCode.equals("0")))
                {
                    cityUrl = "&City_id=" + tmpCityCode;
                }
                String townUrl = "";
                if(!(tmpTownCode.equals("0")))
                {
                    townUrl = "&Town_id=" + tmpTownCode;
                }
                String iremark = "";
                if(tmpCheck.equals("1"))
                {
                    iremark = "&is_remarkable=1";
                }
                // The filters are appended straight to the base URL and no separator is added, so
                // each filter begins with &.
                String url = ApiUrls.EARTHQUAKE_REPORT_RANGE_URL+ cityUrl + townUrl + iremark ;


                // The time range, magnitude and language are not added to the URL here; they are
                // handed to VolleyRequestHelper in params.
                HashMap<String, String> params = new HashMap<>();
                params.put("tmpType", type);
                params.put("tmpStarttime", tmpStarttime);
                params.put("tmpEndtime", tmpEndtime);
                params.put("tmpMagnitudeValue", tmpMagnitudeValue);


                VolleyRequestHelper.execute(activity, url, params, new VolleyRequestHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(int status, String result) {
                        try
                        {
                            // If the response has no success key, get returns null and equals
                            // throws, which the catch below turns into the empty state.
                            HashMap<String, String> jsonMap = LocaleHelper.parseMap(result);
                            if(jsonMap.get("success").equals("true"))
                            {

                                ArrayList<HashMap<String, String>> myList = LocaleHelper.parseList(jsonMap.get("data"));
                                // A null or empty data list replaces the rows with a new empty
                                // list and shows no_data_area.
                                if(myList != null && myList.size() > 0)
                                {
                                    reportAdapter.items = myList;
                                    reportAdapter.notifyDataSetChanged();
                                    no_data_area.setVisibility(View.GONE);
                                    hideLoading();
                                }
                                else
                                {
                                    reportAdapter.items = new ArrayList<HashMap<String, String>>();
                                    reportAdapter.notifyDataSetChanged();
                                    no_data_area.setVisibility(View.VISIBLE);
                                    hideLoading();
                                }
                            }
                            else
                            {
                                reportAdapter.items = new ArrayList<HashMap<String, String>>();
                                reportAdapter.notifyDataSetChanged();
                                no_data_area.setVisibility(View.VISIBLE);
                                hideLoading();
                            }
                        }
                        catch(Exception e)
                        {
                            // Any parse failure falls back to the same empty state, and
                            // hideLoading still runs.
                            reportAdapter.items = new ArrayList<HashMap<String, String>>();
                            reportAdapter.notifyDataSetChanged();
                            no_data_area.setVisibility(View.VISIBLE);
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(int status, String result) {
                        // Network or HTTP errors clear the list in the same way as an unsuccessful
                        // response.
                        reportAdapter.items = new ArrayList<HashMap<String, String>>();
                        reportAdapter.notifyDataSetChanged();
                        no_data_area.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                }, VolleyRequestHelper.HttpMethod.HTTP_GET, null);

            }
            catch(Exception e)
            {
                // Reached when building the request throws, for example on a missing extra. The
                // list is cleared and the dialog is closed directly.
                Toast.makeText(activity, activity.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                reportAdapter.items = new ArrayList<HashMap<String, String>>();
                reportAdapter.notifyDataSetChanged();
                no_data_area.setVisibility(View.VISIBLE);
                try
                {
                    loadingDialog.dismiss();
                }
                catch(Exception e2)
                {
                }
            }
        }
    }


    @Override
    public void onItemClick(HashMap<String, String> item)
    {
        // The dialog shown here is closed when the map screen returns, because onActivityResult
        // dismisses it for request 888 as well.
        showLoading();
        Bundle bundle = new Bundle();
        // The row map is stored as a Serializable under itemData, the same key this screen reads
        // its own list from.
        bundle.putSerializable("itemData", item);

        LocaleHelper.startActivity(activity, EarthquakeMapActivity.class, bundle, 888);
    }

}
