package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <br />
 * 用於執行HTTP_POST的請求<br />
 */
public class ExtendedParamsRequest extends StringRequest
{
    public final HashMap headers;
    public final Map params;

    /**
     * method is passed through unchanged, unlike ParamsRequest, which fixes it to GET.
     */
    public ExtendedParamsRequest(VolleyQueue request, int method, String url,
            Response.Listener<String> onSuccess, Response.ErrorListener onError, Map params,
            HashMap headers)
    {
        super(method, url, onSuccess, onError);
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Never returns null: a null headers map yields an immutable empty map.
        Map<String, String> map;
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

    @Override
    public Map<String, String> getParams()
    {
        // Returned exactly as given, so a null params map stays null here.
        return params;
    }

}
