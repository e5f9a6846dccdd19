package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import appevents.EventLogger;

import com.sun.net.httpserver.HttpServer;

import eventhooks.EventLoggerHolder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import login.LoginHeartbeat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import safety.SdkFailureHandler;

import sdk.FacebookSdk;

import sdkcore.AppEventsStore;

/** The Graph API is played by a server on this machine that records each POST as its path and body. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsJobsTest {
    private final List<String[]> received = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private HttpServer server;
    private Context context;

    @Before
    public void startGraphServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String[] {exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        FacebookSdk.graphApiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        context = RuntimeEnvironment.getApplication();
        FacebookSdk.applicationContext = context;
        FacebookSdk.applicationId = "app1";
    }

    @After
    public void stopGraphServer() {
        server.stop(0);
    }

    private JSONObject sentEvent(int index, String path) throws Exception {
        assertEquals(path, received.get(index)[0]);
        JSONObject request = new JSONObject(received.get(index)[1]);
        assertEquals("CUSTOM_APP_EVENTS", request.getString("event"));
        return new JSONArray(request.getString("custom_events")).getJSONObject(0);
    }

    private static void drainEvents() throws Exception {
        EventLogger.executor.submit(() -> { }).get();
    }

    @Test
    public void installPingIsSentUntilOneSucceedsAndNotOnceDisabled() throws Exception {
        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putString("install_referrer", "campaign").commit();
        status = 500;
        new TaskRunner(3, context, "app1").run();
        status = 200;
        new TaskRunner(3, context, "app1").run();
        new TaskRunner(3, context, "app1").run();
        assertEquals(2, received.size());
        assertEquals("/app1/activities", received.get(1)[0]);
        JSONObject install = new JSONObject(received.get(1)[1]);
        assertEquals("MOBILE_APP_INSTALL", install.getString("event"));
        assertEquals("campaign", install.getString("install_referrer"));
        assertEquals(context.getPackageName(), install.getString("application_package_name"));
        assertTrue(install.getString("anon_id").startsWith("XZ"));
        context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0).edit().clear().commit();
        SdkFailureHandler.handleError(FacebookSdk.instance, new Error());
        new TaskRunner(3, context, "app1").run();
        assertEquals(2, received.size());
    }

    @Test
    public void eventReachesTheServerUntilAFailureDisablesLogging() throws Exception {
        Bundle parameters = new Bundle();
        parameters.putString("level", "3");
        new TaskRunner(4, "level_up", parameters).run();
        drainEvents();
        JSONObject event = sentEvent(0, "/app1/activities");
        assertEquals("level_up", event.getString("_eventName"));
        assertEquals("3", event.getString("level"));
        new TaskRunner(4, null, parameters).run();
        assertTrue(SdkFailureHandler.isDisabled(EventLoggerHolder.class));
        new TaskRunner(4, "level_up", parameters).run();
        drainEvents();
        assertEquals(1, received.size());
    }

    @Test
    public void storeCallbackIsCalled() {
        boolean[] stored = {false};
        new TaskRunner(5, (AppEventsStore.StoreCallback) () -> stored[0] = true, null).run();
        assertTrue(stored[0]);
    }

    @Test
    public void heartbeatGoesThroughItsOwnLogger() throws Exception {
        new TaskRunner(6, new LoginHeartbeat(context, "app2"), new Bundle()).run();
        drainEvents();
        assertEquals("fb_mobile_login_heartbeat", sentEvent(0, "/app2/activities").getString("_eventName"));
    }
}
