package com.bb.aa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.ChangeBaseUrlActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** The rules every request rests on: signing and encryption as the server reads them, and ApiClient's answer codes. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends BackendTest {
    private OkHttpClient client;
    private Activity screen;

    /** What the app's callback was told. */
    static class Result<T> implements ApiClient.HeaderCallback<T>, ApiClient.ParamsCallback<T> {
        Integer code;
        String msg;
        T data;
        final HashMap<String, Object> body = new HashMap<>();

        @Override
        public HashMap<String, Object> buildHeaders(HashMap<String, Object> headers) {
            headers.putAll(body);
            return headers;
        }

        @Override
        public HttpParams buildParams(HttpParams params) {
            params.put("page", "2");
            return params;
        }

        @Override
        public void onSuccess(T data) {
            code = 200;
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static class Bus {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(String msg) {
            posted.add(msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        client = OkGo.getInstance().getOkHttpClient();
        // the app calls from its screens
        screen = Robolectric.buildActivity(ChangeBaseUrlActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its permission request
        // its start activates this device; awaited, so that its answer posts nothing during a test
        TestBackend.waitUntil("the activation", () -> server.state.member(UserPrefs.getToken()) != null);
    }

    @After
    public void tearDown() {
        OkGo.getInstance().setOkHttpClient(client);
    }

    private <T> Result<T> post(String path, Class<T> clazz, Object... keyValues) throws InterruptedException {
        Result<T> r = new Result<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            r.body.put((String) keyValues[i], keyValues[i + 1]);
        }
        ApiClient.INSTANCE.post(screen, server.videoRoot() + path, clazz, r);
        TestBackend.waitUntil("the answer to " + path, () -> r.code != null);
        return r;
    }

    /** Every request from here on goes out with one header replaced, as a man in the middle would send it. */
    private void tamper(String header, String value) {
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header(header, value).build())).build());
    }

    @Test
    public void signedEncryptedRequestsAreReadBackAndTamperedOnesRefused() throws Exception {
        List<JsonObject> bodies = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        server.route("POST", "/echo", req -> {
            bodies.add(req.body);
            return null;
        });
        server.route("GET", "/echo", req -> {
            pages.add(req.param("page"));
            return null;
        });

        // a POST body decrypts on the server to the map the caller built, and its signature checks out
        Result<BaseResponse> ok = post("/echo", BaseResponse.class, "mobile", "9876543210", "coins", 25, "note", "a&b=c ü");
        assertEquals(Integer.valueOf(200), ok.code);
        assertEquals(JsonParser.parseString("{\"mobile\":\"9876543210\",\"coins\":25,\"note\":\"a&b=c ü\"}"), bodies.get(0));
        // an empty map goes as plain {}
        assertEquals(Integer.valueOf(200), post("/echo", BaseResponse.class).code);
        assertEquals(new JsonObject(), bodies.get(1));
        // a GET is signed too and its parameters arrive
        Result<BaseResponse> get = new Result<>();
        ApiClient.INSTANCE.get(RuntimeEnvironment.getApplication(), server.videoRoot() + "/echo", BaseResponse.class, get);
        TestBackend.waitUntil("the GET answer", () -> get.code != null);
        assertEquals(Integer.valueOf(200), get.code);
        assertEquals("2", pages.get(0));

        // a changed signature, a ticket that is not the server's and a body that is not the one signed are refused
        tamper("Signature", "0123456789abcdef0123456789abcdef");
        Result<BaseResponse> forged = post("/echo", BaseResponse.class, "coins", 25);
        assertEquals(Integer.valueOf(400), forged.code);
        assertEquals("bad request signature: Signature does not match", forged.msg);
        tamper("Signature-Ticket", "bm90IGEgdGlja2V0");
        assertEquals("bad request signature: Signature-Ticket does not decrypt", post("/echo", BaseResponse.class, "coins", 25).msg);
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .post(RequestBody.create(null, "c29tZXRoaW5nIGVsc2U=")).build())).build());
        assertEquals("bad request signature: body does not decrypt", post("/echo", BaseResponse.class, "coins", 25).msg);
        assertEquals("refused requests never reach the handler", 2, bodies.size());
    }

    @Test
    public void answerCodesTakeTheirBranches() throws Exception {
        for (int code : new int[]{-100, 401, 402, 412, 500}) {
            server.route("POST", "/code" + code, req -> {
                throw new BackendServer.Failure(code, "text " + code);
            });
        }
        server.route("POST", "/ok", req -> null);
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        try {
            assertEquals(Integer.valueOf(200), post("/ok", BaseResponse.class).code);

            // 412 and any other code: the failure with the server's text, nothing else
            Result<BaseResponse> r412 = post("/code412", BaseResponse.class);
            assertEquals("412 text 412", r412.code + " " + r412.msg);
            Result<BaseResponse> r500 = post("/code500", BaseResponse.class);
            assertEquals("500 text 500", r500.code + " " + r500.msg);
            assertTrue(bus.posted.isEmpty());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // 401: activation again
            Result<BaseResponse> r401 = post("/code401", BaseResponse.class);
            assertEquals("401 text 401", r401.code + " " + r401.msg);
            assertEquals(List.of("DOACTIVATION"), bus.posted);

            // 402: the login screen
            Result<BaseResponse> r402 = post("/code402", BaseResponse.class);
            assertEquals("402 text 402", r402.code + " " + r402.msg);
            assertEquals(NewLoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(bus);
        }

        // -100: an empty failure, and a dialog with the server's text whose button closes the app
        Result<BaseResponse> closed = new Result<>();
        ApiClient.INSTANCE.post(screen, server.videoRoot() + "/code-100", BaseResponse.class, closed);
        TestBackend.waitUntil("the -100 answer", () -> closed.code != null);
        assertEquals("-100 ", closed.code + " " + closed.msg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("text -100", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.dialog_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // an answer that is not a BaseResponse: code 0 with the fetch-failure text
        Result<Object> other = post("/ok", Object.class);
        assertEquals(Integer.valueOf(0), other.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.getdata_fail), other.msg);
    }

    @Test
    public void aCallbackGivenATypeParsesTheAnswerByIt() throws Throwable {
        Type list = new TypeToken<List<BaseResponse>>() { }.getType();
        ResponseCallback<List<BaseResponse>> callback = new ResponseCallback<List<BaseResponse>>(list) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<List<BaseResponse>> response) {
            }
        };
        okhttp3.Response answer = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url(server.videoRoot() + "/list").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), "[{\"code\":200,\"message\":\"ok\"}]"))
                .build();
        List<BaseResponse> parsed = callback.convertResponse(answer);
        assertEquals("ok", parsed.get(0).getMessage());
    }
}
