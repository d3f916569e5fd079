package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *<br />
 * 用於執行HTTP_GET的請求<br />
 */
public class ParamsRequest extends StringRequest
{
    public final HashMap params;

    public ParamsRequest(VolleyQueue request, String url, Response.Listener<String> onSuccess,
            Response.ErrorListener onError, HashMap params)
    {
        // Always passes method code 0, which the class comment ties to HTTP_GET.
        super(0, url, onSuccess, onError);
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        Map<String, String> map;
        // Never returns null: a null params map yields an immutable empty map, so callers cannot
        // add to it.
        if (params != null)
        {
            map = params;
        }
        else
        {
            map = Collections.emptyMap();
        }
        return map;
    }

}
