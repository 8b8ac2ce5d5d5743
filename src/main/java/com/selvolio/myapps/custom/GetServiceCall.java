package com.selvolio.myapps.custom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvolio.myapps.MyApplication;

/**
 * GETs a URL through the app's Volley queue; response or error runs on the main thread.
 */
public abstract class GetServiceCall {

    /** The one reply type: a JSON object, handed on as text for the caller's Gson. */
    public static final int TYPE_JSONOBJECT = 1;

    private final String url;

    public GetServiceCall(String url, int type) {
        this.url = url;
    }

    public abstract void response(String response);

    public abstract void error(VolleyError error);

    public void start() {
        MyApplication.getRequestQueue().add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String reply) {
                        response(reply);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error(volleyError);
                    }
                }));
    }
}
