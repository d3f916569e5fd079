package app.network;

import d.a.b.p;
import d.a.b.v.i;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <br />
 * 用於執行HTTP_POST的請求<br />
 */
public class ExtendedParamsRequest extends i
{
    public final HashMap params;
    public final Map headers;

    /**
     * method is passed through unchanged, unlike ParamsRequest, which fixes it to 0.
     */
    public ExtendedParamsRequest(VolleyQueue request, int method, String url,
            p.b_2<String> onSuccess, p.a_2 onError, Map headers,
            HashMap params)
    {
        super(method, url, onSuccess, onError);
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> g() throws d.a.b.a_2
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
    public Map<String, String> h()
    {
        // Returned exactly as given, so a null headers map stays null here.
        return headers;
    }

}
