/*
 * Runs RetrofitHelper against a local HTTP server and checks the round trip. Request bodies go out
 * as JSON, and the data field of a successful envelope comes back as the typed result. A failed
 * envelope or a missing network becomes an exception, and every Retrofit built shares one cache
 * and connection pool. setUp starts the server, initialises the helper singleton with a cache
 * directory and the converter factory, and only then builds the Api against the server's port.
 */
package com.evdevik.android.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evdevik.android.http.converter.HttpConverterFactory;
import com.evdevik.android.http.exception.NoNetworkException;
import com.evdevik.android.http.exception.UnknownException;
import com.evdevik.android.http.support.RetrofitHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {
    /**
     * The shape of the envelope's data field; the successful answer fills name with "fund" and
     * amount with 3.
     */
    static class Item {
        String name;
        int amount;
    }

    interface Api {
        @POST("item")
        Flowable<Item> item(@Body Map<String, Object> body);

        /**
         * A String body and result, used to show that plain text passes through the converter
         * unchanged rather than as JSON.
         */
        @POST("raw")
        Flowable<String> raw(@Body String body);
    }

    private HttpServer server;
    /**
     * Written by the server thread on each request, so a test reads whatever the last call to
     * reach the server sent.
     */
    private String lastBody;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the URL is built from getAddress() afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = read(exchange.getRequestBody());
            // A path ending in raw gets its body echoed. Otherwise a body containing "missing"
            // gets an envelope with success false, and any other body gets the success envelope.
            String answer = exchange.getRequestURI().getPath().endsWith("raw") ? "plain " + lastBody
                    : lastBody.contains("missing") ? "{\"success\":false,\"errorCode\":\"404\"}"
                    : "{\"success\":true,\"data\":{\"name\":\"fund\",\"amount\":3}}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count, not the character count, so the answer arrives
            // complete even with non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        RetrofitHelper.getInstance().init(context, context.getCacheDir().getAbsolutePath() + "/okhttp");
        RetrofitHelper.getInstance().setConverterFactory(HttpConverterFactory.create());
        api = RetrofitHelper.getInstance()
                .buildRetrofit("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .create(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bodyIsSentAsJsonAndDataIsUnwrapped() {
        Item item = api.item(Collections.singletonMap("id", (Object) 7)).blockingFirst();

        assertEquals("{\"id\":7}", lastBody);
        assertEquals("fund", item.name);
        assertEquals(3, item.amount);
        // "plain {raw}" proves that the String body was sent as the bare text {raw} and that the
        // text answer was returned as it is.
        assertEquals("plain {raw}", api.raw("{raw}").blockingFirst());
    }

    @Test
    public void failedEnvelopeAndMissingNetworkBecomeHttpExceptions() {
        try {
            api.item(Collections.singletonMap("id", (Object) "missing")).blockingFirst();
            fail();
        } catch (UnknownException expected) {
            // the envelope's success flag is false
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the helper fails the call before sending it.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            api.item(Collections.singletonMap("id", (Object) 7)).blockingFirst();
            fail();
        } catch (NoNetworkException expected) {
            // lastBody still holds the earlier "missing" body, which proves the second call never
            // reached the server.
            assertTrue(lastBody.contains("missing"));
        }
    }

    @Test
    public void everyServiceSharesOneCacheAndConnectionPool() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Two separate builds for the same URL; getting the same cache and pool objects shows
        // these are shared, not created per build.
        OkHttpClient first = (OkHttpClient) RetrofitHelper.getInstance().buildRetrofit(url).callFactory();
        OkHttpClient second = (OkHttpClient) RetrofitHelper.getInstance().buildRetrofit(url).callFactory();
        assertSame(first.cache(), second.cache());
        assertSame(first.connectionPool(), second.connectionPool());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns no more bytes, then decodes the whole buffer as UTF-8 at once,
        // so a multibyte character split across two reads stays intact.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
