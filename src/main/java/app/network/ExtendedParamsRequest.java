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
    public final HashMap params;
    public final Map headers;

    /**
     * method is passed through unchanged, unlike ParamsRequest, which fixes it to 0.
     */
    public ExtendedParamsRequest(VolleyQueue request, int method, String url,
            Response.Listener<String> onSuccess, Response.ErrorListener onError, Map headers,
            HashMap params)
    {
        super(method, url, onSuccess, onError);
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Never returns null: a null params map yields an immutable empty map.
        Map<String, String> map;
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

    @Override
    public Map<String, String> getParams()
    {
        // Returned exactly as given, so a null headers map stays null here.
        return headers;
    }

}
