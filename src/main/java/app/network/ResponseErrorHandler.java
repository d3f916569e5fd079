/*
 * Error callback postRequest registers: if the owner's request is set, casts it to
 * VolleyRequestHelper, hides its dialog, then gives its listener code 0 and the error message.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResponseErrorHandler implements Response.ErrorListener
{
    public final VolleyQueue owner;

    public ResponseErrorHandler(final VolleyQueue owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        if (owner.request != null)
        {
            String msg = error.getMessage();
            VolleyRequestHelper helper = (VolleyRequestHelper) owner.request;

            helper.hideProgress();
            helper.listener.onError(0, msg);
        }
    }

}
