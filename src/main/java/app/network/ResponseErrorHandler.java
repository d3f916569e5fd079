package app.network;

import d.a.b.p;
import d.a.b.t;

public class ResponseErrorHandler implements p.a_2
{
    public final VolleyQueue owner;

    public ResponseErrorHandler(final VolleyQueue owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(final t error)
    {
        // Dropped when owner.request is null. Otherwise progress is hidden before the listener
        // gets type 0 and the error's message as is.
        if (owner.request != null)
        {
            String msg = error.getMessage();
            VolleyRequestHelper helper = (VolleyRequestHelper) owner.request;

            helper.hideProgress();
            helper.listener.onError(0, msg);
        }
    }

}
