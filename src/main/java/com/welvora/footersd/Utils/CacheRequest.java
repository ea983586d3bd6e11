/*
 * A Volley request that passes the raw NetworkResponse straight to its listener and builds its own
 * cache entry instead of reading cache headers. Failures go to the error listener handed to the
 * base class.
 */
package com.welvora.footersd.Utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/** Hands on the raw response and caches it for five minutes, whatever the server's cache headers. */
public class CacheRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> listener;

    public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Both expiries are parse time plus 5 * 60 * 1000 = 300000 ms.
        Cache.Entry entry = new Cache.Entry();
        // Keeping the body and all headers lets a cache hit rebuild the same NetworkResponse for
        // the listener.
        entry.data = response.data;
        entry.allResponseHeaders = response.allHeaders;
        // Soft expiry equals hard expiry, so a cached answer is delivered once and not refreshed.
        entry.ttl = entry.softTtl = System.currentTimeMillis() + 5 * 60 * 1000;
        // Volley stores the entry under the request's cache key, so the same URL asked again
        // within five minutes is answered without the network.
        return Response.success(response, entry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
