/*
 * Robolectric tests of HttpUtils against a stub ApiServer that is started fresh for each test,
 * with Constant.API_URL pointed at it. Requests are built with ReaderParams and sent without a
 * wait dialog. One shared listener records the reply text or the error, and await advances the
 * stub device until either is set. The tests cover a code-zero envelope, another code, a reply
 * that is not the envelope, a stopped server, no network and a multipart upload.
 */
package com.calveno.gztvvideo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calveno.gztvvideo.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.api.ApiServer;
import stub.host.Device;

/**
 * HttpUtils as the screens call it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private ApiServer server;
    private Activity activity;
    /**
     * Filled by the listener. Both start null in every test because JUnit creates a new instance
     * for each test method.
     */
    private String response, error;

    private final HttpUtils.ResponseListener listener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String str) {
            response = str;
        }

        @Override
        public void onErrorResponse(String str) {
            error = str;
        }
    };

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Must be set before any request so that HttpUtils builds its URLs from the stub's
        // address.
        Constant.API_URL = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts one extra parameter with no wait dialog, then returns once the listener has been
     * called or await gives up.
     */
    private void post(String url, String key, String value) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams(key, value);
        HttpUtils.getInstance(activity).sendRequestRequestParams(url, params.generateParamsJson(), false, listener);
        await();
    }

    private void await() {
        // At most 300 advances. It stops as soon as either field is set, so a request that never
        // answers leaves both null and the assertions fail instead of hanging.
        for (int i = 0; i < 300 && response == null && error == null; i++) {
            Device.advance(10);
        }
    }

    @Test
    public void codeZeroHandsDataToOnResponse() {
        post("/video/filter", "page_num", "1");
        assertTrue(response, response.startsWith("{") && response.contains("\"list\""));
        assertEquals(null, error);
    }

    @Test
    public void otherCodeReachesOnErrorResponseWithTheCodeAndToastsTheMessage() {
        // For video 999999 the stub answers code 1 with a message. The code goes to
        // onErrorResponse and the message to a toast.
        post("/video/info", "video_id", "999999");
        assertEquals("1", error);
        assertEquals("video not found", ShadowToast.getTextOfLatestToast());
        assertEquals(null, response);
    }

    @Test
    public void replyThatIsNotTheEnvelopeReachesOnErrorResponse() {
        // A path whose reply is not the code/data envelope. Only the presence of an error is
        // checked, not its text.
        post("/static/page.html", "page_num", "1");
        assertTrue(error != null);
        assertEquals(null, response);
    }

    @Test
    public void failedRequestReachesOnErrorResponseWithItsMessage() {
        // With the stub stopped, the POST, the GET and the text download each fail to connect, and
        // each error text names the loopback address.
        server.stop();
        post("/video/filter", "page_num", "1");
        assertTrue(String.valueOf(error), error != null && error.contains("127.0.0.1"));
        // Reset between calls so each assertion sees only the error of its own request.
        error = null;
        HttpUtils.getInstance(activity).sendRequsetGetParams("/video/filter", listener);
        await();
        assertTrue(String.valueOf(error), error != null && error.contains("127.0.0.1"));
        error = null;
        HttpUtils.getInstance(activity).downloadText("/video/filter", activity, new HttpUtils.OnDownloadListenerText() {
            @Override
            public void onDownloadSuccess(String data) {
                response = data;
            }

            @Override
            public void onDownloadFailed(String message) {
                error = message;
            }
        });
        await();
        assertTrue(String.valueOf(error), error != null && error.contains("127.0.0.1"));
        assertEquals(null, response);
    }

    @Test
    public void noNetworkGivesNoNet() {
        // Removes the active network, so HttpUtils reports "no_net" instead of sending.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        post("/video/filter", "page_num", "1");
        assertEquals("no_net", error);
        error = null;
        HttpUtils.getInstance(activity).sendRequsetGetParams("/video/filter", listener);
        // Checked without await, so the GET path must report no_net before it returns.
        assertEquals("no_net", error);
    }

    @Test
    public void uploadPostsTheFileToTheUrlAndHandsOnTheReplyText() throws Exception {
        // A relative path, resolved against the test's working directory.
        File file = new File("fileDir", "test.jpg"); // where uploadMultiFile reads it from
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        try {
            // The stub has no /upload route, so its 404 body shows that the file went to this URL
            // and the reply text came back as a response, not an error.
            HttpUtils.getInstance(activity).uploadMultiFile(activity, server.baseUrl() + "/upload", listener);
            await();
        } finally {
            // Runs even if the upload throws, so later runs start without the file.
            file.delete();
            file.getParentFile().delete();
        }
        assertTrue(String.valueOf(response), response != null && response.startsWith("{\"code\":404,\"msg\":\"unknown path: /upload\""));
    }
}
