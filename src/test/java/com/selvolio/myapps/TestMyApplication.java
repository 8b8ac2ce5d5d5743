package com.selvolio.myapps;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MyApplication: SoLoader has no native library folder on the
 * host, so it is put in test mode before the app's own Fresco.initialize runs.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
