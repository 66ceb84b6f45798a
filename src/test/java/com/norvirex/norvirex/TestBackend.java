package com.norvirex.norvirex;

import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.server.BackendServer;

import org.robolectric.shadows.ShadowLooper;

import android.support.v4.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Tests' access to the backend stand-in: start it on given records, and wait for replies. */
public final class TestBackend {
    private TestBackend() {
    }

    /** Starts the backend stand-in with this data (JSON, single quotes allowed) and points the app at it. */
    public static BackendServer start(String json) {
        BackendServer server = BackendServer.start(new ByteArrayInputStream(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
        System.setProperty(ServiceGenerator.API_URL_SETTING, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** FileProvider keeps the storage roots it first saw, while each test has storage of its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
