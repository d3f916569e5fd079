package app.network;

import d.a.b.p;
import d.a.b.v.i;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *<br />
 * 用於執行HTTP_GET的請求<br />
 */
public class ParamsRequest extends i
{
    public final HashMap params;

    public ParamsRequest(VolleyQueue request, String url, p.b_2<String> onSuccess,
            p.a_2 onError, HashMap params)
    {
        // Always passes method code 0, which the class comment ties to HTTP_GET.
        super(0, url, onSuccess, onError);
        this.params = params;
    }

    @Override
    public Map<String, String> g() throws d.a.b.a_2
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
