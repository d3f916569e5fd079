/*
 * Runs VolleyRequestHelper.execute for real and waits on the main looper until its callback
 * answers. The GET test uses the app's latest-report URL. The POST test uses a JDK HttpServer
 * opened on the loopback address. Answer records whichever callback fires, and the static execute
 * helper joins the call and the wait, so each test only reads body or error. The GET test checks
 * one good reply and two rejected ones; the POST test checks the method, content type and form
 * body that reached the server.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;

import app.api.ApiUrls;
import app.util.LocaleHelper;
import app.network.VolleyRequestHelper;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VolleyRequestHelper.execute: the GET and POST paths and the error path, against local servers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    /** Records what the helper's callback receives. */
    static class Answer implements VolleyRequestHelper.ResponseCallback {
        String body;
        String error;
        /**
         * Both callbacks set this, so the wait ends on success and on error alike; the field of
         * the path not taken stays null.
         */
        boolean done;

        @Override
        public void onError(int type, String e) {
            error = e;
            done = true;
        }

        @Override
        public void onSuccess(int type, String json) {
            body = json;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    static Answer execute(String url, HashMap<String, String> params, VolleyRequestHelper.HttpMethod method)
            throws Exception {
        Answer answer = new Answer();
        VolleyRequestHelper.execute(RuntimeEnvironment.getApplication(), url, params, answer, method, null);
        // idleUntil returns whether done turned true; if it did not, the test fails here with the
        // message "answered" before any field is read.
        assertTrue("answered", AppTestSupport.idleUntil(() -> answer.done));
        return answer;
    }

    @Test
    public void getSubstitutesParamsIntoUrlAndDeliversBodyOrError() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("tmpType", "en");
        Answer ok = execute(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL, params, VolleyRequestHelper.HttpMethod.HTTP_GET);
        assertNull(ok.error);
        // The body is JSON; its data field is itself parsed again as a list of report maps, and
        // seven come back for type en.
        HashMap<String, String> json = LocaleHelper.parseMap(ok.body);
        assertEquals("true", json.get("success"));
        ArrayList<HashMap<String, String>> reports = LocaleHelper.parseList(json.get("data"));
        assertEquals(7, reports.size());
        // type=en reached the server: the location comes back in English
        assertTrue(reports.get(0).get("location"), reports.get(0).get("location").startsWith("12.3 km NNE of Hualien"));

        // The stand-in answers an unknown type with HTTP 400, which reaches onError, not onSuccess
        params.put("tmpType", "xx");
        // The same params map with only tmpType changed; an error reply must land in onError, so
        // done is true while body stays null.
        Answer bad = execute(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL, params, VolleyRequestHelper.HttpMethod.HTTP_GET);
        assertNull(bad.body);
        assertTrue(bad.done);

        // A value with a dollar sign goes into the URL as it is, and is answered (the type is unknown)
        params.put("tmpType", "$zh");
        // The helper's own assertTrue already proves an answer came back; the null body shows it
        // was not delivered as a success.
        assertNull(execute(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL, params, VolleyRequestHelper.HttpMethod.HTTP_GET).body);
    }

    @Test
    public void postSendsParamsAsFormBody() throws Exception {
        // The handler lambda can only capture effectively final locals, so it records the method,
        // the body and the Content-Type into this array, in that order.
        final String[] seen = new String[3];
        // Port 0 lets the system pick a free port, read back through getAddress().getPort() when
        // the URL is built; the backlog argument 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen[2] = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] bytes = "{\"success\":\"true\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written, and closing the response stream in
            // try-with-resources completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", "abc");
            // The space and the Chinese characters must survive form encoding to match after
            // decoding.
            params.put("area", "臺北市 信義區");
            Answer ok = execute("http://127.0.0.1:" + server.getAddress().getPort() + "/register", params,
                    VolleyRequestHelper.HttpMethod.HTTP_POST);
            assertEquals("{\"success\":\"true\"}", ok.body);
            assertEquals("POST", seen[0]);
            assertTrue(seen[2], seen[2].startsWith("application/x-www-form-urlencoded"));
            HashMap<String, String> form = new HashMap<>();
            // Rebuilds the form: split on &, then each pair only at its first =, so a value
            // holding = stays whole. Both sides are URL-decoded as UTF-8, so token=abc becomes the
            // entry token → abc.
            for (String pair : seen[1].split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            // Equal maps mean every parameter arrived with its value and no extra field was sent.
            assertEquals(params, form);
        } finally {
            // Stopped with no delay inside finally, so a failed assertion still releases the port.
            server.stop(0);
        }
    }
}
