package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
    public final HashMap headers;

    public ParamsRequest(VolleyQueue request, String url, Response.Listener<String> onSuccess,
            Response.ErrorListener onError, HashMap headers)
    {
        super(Request.Method.GET, url, onSuccess, onError);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        Map<String, String> map;
        // Never returns null: a null headers map yields an immutable empty map, so callers cannot
        // add to it.
        if (headers != null)
        {
            map = headers;
        }
        else
        {
            map = Collections.emptyMap();
        }
        return map;
    }

}
