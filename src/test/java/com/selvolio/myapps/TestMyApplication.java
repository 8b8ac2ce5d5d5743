package com.selvolio.myapps;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric runs this in place of MyApplication: SoLoader has no native library folder on the
 * host, so it is put in test mode before the app's own Fresco.initialize runs. FileProvider keeps each
 * authority's folders for the process, while each test has an external storage folder of its own, so
 * they are forgotten at each start.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The host has none of Fresco's native code: each Fresco.initialize(context) of the app (the
     * Application's, and PopularFragment's on every Home tab) keeps the pipeline's buffers in Java
     * memory instead. Registered in robolectric.properties.
     */
    @Implements(Fresco.class)
    public static class FrescoOnHost {

        @Implementation
        protected static void initialize(Context context) {
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
    }
}
