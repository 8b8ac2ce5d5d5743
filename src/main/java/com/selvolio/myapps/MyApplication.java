package com.selvolio.myapps;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initialises Fresco for every screen and holds the app-wide Volley queue, made on the app's Context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (instance.requestQueue == null)
            instance.requestQueue = Volley.newRequestQueue(instance);
        return instance.requestQueue;
    }
}
