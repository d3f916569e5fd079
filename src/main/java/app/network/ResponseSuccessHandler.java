/*
 * Success callback postRequest registers: if the owner's request is set, casts it to
 * VolleyRequestHelper and passes the response body to deliverSuccess with code 0.
 */
package app.network;

import com.android.volley.Response;

public class ResponseSuccessHandler implements Response.Listener<String>
{
    public final VolleyQueue owner;

    public ResponseSuccessHandler(final VolleyQueue owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(final String response)
    {
        if (owner.request != null)
        {
            VolleyRequestHelper helper = (VolleyRequestHelper) owner.request;
            helper.deliverSuccess(0, response);
        }

    }

}
