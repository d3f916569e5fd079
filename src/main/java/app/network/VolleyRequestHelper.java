/*
 * Sends asynchronous Volley GET or POST string requests and reports the outcome to a
 * ResponseCallback, with an optional progress dialog. A caller sets url, params and listener
 * through the chained setters, as execute does, then calls getRequest or postRequest. These show
 * the dialog, create the shared static queue if needed and enqueue a request. That request's
 * callbacks reach this helper through the inherited request field and hide the dialog before the
 * listener runs.
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.resource.LayoutIds;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 透過此 class 發送異步 request. <br />
 */
public class VolleyRequestHelper extends VolleyQueue
    implements VolleyQueue.ResultListener
{
    /**
     * Must be set before getRequest or postRequest, since even the empty-url check calls it
     * directly.
     */
    public ResponseCallback listener;
    public ProgressDialog progressDialog;
    /**
     * Both showProgress and hideProgress do nothing while this is false; configureDialog sets it.
     */
    public boolean progressVisible;
    public String url;
    public HashMap<String, String> params;
    public Dialog dialog;
    public Context context;

    public VolleyRequestHelper( Context context )
    {
        super();
        // The response callbacks cast owner.request to VolleyRequestHelper, so this self-reference
        // is how they find this instance.
        this.request = this;
        this.context = context;
    }

    /**
     * 將這個執行方式當作API點 
     * @param headers 不為null時建立loading dialog, 可帶"title"與"msg"
     */
    public static void execute(Context context, String url, HashMap<String, String> params,
            ResponseCallback result, HttpMethod method, HashMap<String, String> headers)
    {

        VolleyRequestHelper request = new VolleyRequestHelper(context);

        // 建立loading...
        if (headers != null)
        {
            // A non-null headers map only supplies dialog text, with defaults for an empty title
            // or msg; the request itself is still sent with null headers.
            request.configureDialog(true,//
                    TextUtils.isEmpty(headers.get("title")) ? "處理中" : headers.get("title"),
                    TextUtils.isEmpty(headers.get("msg")) ? "請稍後..." : headers.get("msg"));
        }
        request.setUrl(url)//
                .setParams(params)//
                .setListener(result);

        // A null method matches neither branch, so nothing is sent and no callback fires.
        if (method == HttpMethod.HTTP_GET)
        {
            request.getRequest(null);
        }
        else if (method == HttpMethod.HTTP_POST)
        {
            request.postRequest(null);
        }

    }

    /**
     * 秀出dialog..
     */
    public final void showProgress()
    {

        if (progressDialog != null && progressVisible)
        {
            if (context instanceof Activity)
            {
                if (!((Activity) context).isFinishing())
                    progressDialog.show();
            }

        }
        if (dialog != null && progressVisible)
        {
            dialog.show();
        }
    }

    /**
     * 隱藏dialog..
     */
    public final void hideProgress()
    {

        if (progressDialog != null && progressVisible)
        {
            if (!((Activity) context).isFinishing())
                progressDialog.dismiss();
        }
        if (dialog != null && progressVisible)
        {
            dialog.cancel();
        }
    }

    /**
     * 執行一個NetworkRequest
     */
    public void postRequest(final HashMap<String, String> headers)
    {
        // A null or empty url ends here: the dialog is hidden and the listener gets code 0 with a
        // fixed message.
        if (TextUtils.isEmpty(url))
        {
            hideProgress();
            listener.onError(0, "You must set the request url.");
            return;
        }

        showProgress();
        if (requestQueue == null)
        {
            // The queue is static, so the first request from any helper creates it and later ones
            // reuse it.
            createQueue(context);
        }
        Request<String> networkRequest = new ExtendedParamsRequest(this, Request.Method.POST, url, new ResponseSuccessHandler(this),
                new ResponseErrorHandler(this), params, headers);
        networkRequest.setShouldCache(false);
        // Volley retry policy: a 10000 ms first timeout and one retry; with multiplier 1.0 the
        // retry timeout grows by 10000 ms to 20000 ms, so there are at most two attempts.
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        requestQueue.add(networkRequest);
    }

    /**
     * 執行一個GET NetworkRequest, 以params的值替換url中對應的key
     */
    public void getRequest(final HashMap<String, String> headers)
    {
        if (TextUtils.isEmpty(url))
        {
            hideProgress();
            listener.onError(0, "You must set the request url.");
            return;
        }

        showProgress();
        String requestUrl = url;
        // Each key is replaced as plain text wherever it occurs: url "/user/ID/orders" with params
        // {"ID": "42"} becomes "/user/42/orders". With overlapping keys such as "ID" and "ID2",
        // the result depends on HashMap iteration order, and a null value makes replace throw
        // NullPointerException.
        if (params != null && params.size() > 0)
        {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext())
            {
                String key = it.next();
                requestUrl = requestUrl.replace(key, params.get(key));
            }
        }
        if (requestQueue == null)
        {
            createQueue(context);
        }
        Request<String> networkRequest = new ParamsRequest(this, requestUrl, new ResponseSuccessListener(this),
                new ResponseErrorListener(this), headers);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        requestQueue.add(networkRequest);
    }

    /**
     * Hides the dialog before onSuccess runs; condition becomes the listener's type, and both
     * success callbacks pass 0.
     */
    public void deliverSuccess(int condition, String target)
    {
        // to stop the progress if needed
        hideProgress();

        // call the listener if needed
        listener.onSuccess(condition, target);
    }

    public VolleyRequestHelper setListener(ResponseCallback listener)
    {
        this.listener = listener;
        return this;
    }

    public VolleyRequestHelper setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public VolleyRequestHelper setParams(HashMap<String, String> params)
    {
        this.params = params;
        return this;
    }

    public VolleyRequestHelper configureDialog(boolean setting, String title, String content)
    {
        this.progressVisible = setting;

        // The custom dialog is built only for an Activity context; otherwise only progressDialog
        // can be shown.
        if (context instanceof Activity)
        {
            dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialog_progress);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();

            wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽

            // 隐藏软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setAttributes(wl);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(window.getAttributes());

        }

        return this;
    }

    /**
     * 建議於父類別先構造子類別,執行結束後在處理結果的回應
     */
    public interface ResponseCallback
    {

        /**
         * 錯誤回應
         * @param type 錯誤代碼
         * @param e 錯誤訊息
         */
        public void onError(int type, String e);

        /**
         * 成功回應, 獲取伺服器回應結果
         * @param type
         * @param json
         */
        public void onSuccess(int type, String json);

    }

    public enum HttpMethod
    {
        HTTP_GET, HTTP_POST;
    }

}
