/*
 * Runs HttpStack requests against a local JDK HttpServer under Robolectric. The server handler
 * writes each request's method, Content-Type and body into `request` and replies with the current
 * `status` and `answer`, which a test changes before it calls. The tests check three things: the
 * factory gives HurlStack at the current SDK level and HttpClientStack when SDK_INT is forced to
 * 8; form parameters are POSTed URL-encoded and the JSON reply is parsed; and an error status or a
 * non-JSON body yields null.
 */
package cn.m4399.recharge.utils.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {

    private HttpServer server;
    private String url;
    /**
     * These three fields are volatile because the server's own thread reads and writes them while
     * the test thread changes and checks them.
     */
    private volatile int status = 200;
    private volatile String answer = "{\"ok\":true,\"gold\":6}";
    private volatile String request;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the OS choose a free port, which is read back into `url` once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            request = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + body.toString(StandardCharsets.UTF_8.name());
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so each test gets a new server on a new port.
        server.stop(0);
    }

    /**
     * LinkedHashMap keeps insertion order, so the encoded body has a fixed order: "a=1 2" becomes
     * "a=1+2&", followed by "b=x&".
     */
    private static Map<String, String> form() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1 2");
        params.put("b", "x");
        return params;
    }

    private void assertFormPostReadsJson(HttpStack stack) throws Exception {
        JSONObject json = stack.performRequest(url, form());
        // The expected body ends with '&' because each pair is followed by one. The header carries
        // the UTF-8 charset.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 a=1+2&b=x&", request);
        assertTrue(json.getBoolean("ok"));
        assertEquals(6, json.getInt("gold"));
    }

    @Test
    public void postsTheFormAndReadsTheJson() throws Exception {
        HttpStack stack = HttpStack.newHttpStack();
        assertTrue(stack instanceof HurlStack);
        assertFormPostReadsJson(stack);
    }

    @Test
    public void errorStatusOrNonJsonGivesNullAndNoParamsSendsGet() {
        // Status 500 is expected to give null rather than throw, even though the body is still
        // valid JSON.
        status = 500;
        assertNull(HttpStack.newHttpStack().performRequest(url, form()));
        status = 200;
        answer = "<html>busy</html>";
        // Calling the overload without params must send a GET, and the HTML answer must give null.
        assertNull(HttpStack.newHttpStack().performRequest(url));
        assertTrue(request.startsWith("GET "));
    }

    @Test
    public void belowApi9UsesHttpClient() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced through reflection to pick the older stack. The finally block restores
        // it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try {
            HttpStack stack = HttpStack.newHttpStack();
            assertTrue(stack instanceof HttpClientStack);
            assertFormPostReadsJson(stack);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
