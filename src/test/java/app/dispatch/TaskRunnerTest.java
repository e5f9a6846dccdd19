/*
 * Runs numbered TaskRunner jobs against real objects and checks their effects. The jobs cover
 * executors, strict mode, profile writing, app events posted to a local HTTP server, App Check
 * token storage, the Firestore sync engine, streams, reachability, plugin shutdown, core
 * reinitialisation, messaging and map tiles. The class is itself the Firestore callback: onResult
 * appends to log, and onError keeps the last error. Jobs that block on tasks run through
 * runOffMain, which keeps draining the main looper meanwhile. JUnit makes a new instance for each
 * test method, so log, handed and the sync client start fresh each time.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.FirebaseAppInstance;

import appevents.EventLogger;

import auth.User;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.*;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import components.TaskCollection;

import concurrent.*;

import core.*;

import coreplugin.*;

import eventhooks.EventLoggerHolder;

import fcm.*;

import firestorebridge.*;

import inject.TaskSource;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutionException;

import logging.FirestoreLogger;

import login.LoginHeartbeat;

import maps.*;

import messagingplugin.MessagingRequest;

import mutation.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import pluginstate.PluginInstance;

import remote.*;

import results.TokenResult;

import rpc.NetworkStatus;

import safety.SdkFailureHandler;

import sdk.FacebookSdk;

import sdkcore.AppEventsStore;

import strictmode.PolicyViolation;

import tokenapi.AppCheckTokenResult;

import tokencheck.*;

/** The jobs as the program runs them; the test is the Firestore plugin's callback too. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest implements FirestoreMessages.FirestoreCallback {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects results, snapshots, request paths and bodies in arrival order; tests read it by
     * index, so the order of appends matters.
     */
    private final List<Object> log = new ArrayList<>();
    /**
     * Runnables an executor was given but did not run, so the test decides when each one runs.
     */
    private final List<Runnable> handed = new ArrayList<>();
    /**
     * The last error the callback received; it stays null until onError is called.
     */
    private Throwable error;

    @Override
    public void onResult(Object result) {
        log.add(result);
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
    }

    // Off the main thread, where Tasks.await is allowed.
    private static void runOffMain(Runnable job) throws Exception {
        Thread thread = new Thread(job);
        thread.start();
        // Up to 500 rounds of draining the main looper and then waiting 10 ms, about five seconds
        // in all, so a job that posts to the main thread and waits on it can finish; a job still
        // alive after that is left running.
        for (int i = 0; i < 500 && thread.isAlive(); i++) {
            shadowOf(getMainLooper()).idle();
            thread.join(10);
        }
    }

    /**
     * Runs a TaskRunner of the given kind with a fresh source off the main thread and returns the
     * source's task, which is complete if the job finished within the wait.
     */
    private static Task<Object> complete(int kind, Object first) throws Exception {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        runOffMain(new TaskRunner(kind, first, source));
        return source.getTask();
    }

    @Test
    public void queueStartsTheNextActionOnlyOnceTheFirstEndsEvenByThrowing() {
        // The executor only records what it is given, so handed shows exactly what the queue has
        // released.
        TaskQueue queue = new TaskQueue(handed::add);
        queue.execute(() -> {
            log.add(1);
            throw new IllegalStateException();
        });
        queue.execute(() -> log.add(2));
        // Only the first action has been handed over; the second waits until the first ends.
        assertEquals(1, handed.size());
        // The first action throws, yet the queue must still release the second afterwards.
        assertThrows(IllegalStateException.class, () -> handed.remove(0).run());
        // This is the second action, handed over when the first ended by throwing.
        handed.remove(0).run();
        assertEquals(List.of(1, 2), log);
    }

    @Test
    public void violationIsLoggedAndThrown() {
        PolicyViolation violation = new PolicyViolation("disk read");
        // The runner rethrows the very same violation object rather than wrapping it.
        assertSame(violation, assertThrows(PolicyViolation.class, () -> new TaskRunner(1, "Main", violation).run()));
        // It was logged first under the FragmentStrictMode tag, with the violation as the log's
        // throwable.
        assertSame(violation, ShadowLog.getLogsForTag("FragmentStrictMode").get(0).throwable);
    }

    @Test
    public void profileMarkerIsWrittenFiveToSixSecondsLater() throws Exception {
        File marker = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        new TaskRunner(2, new ProfileInstallerInitializer(), context).run();
        // Just under five seconds of main looper time, so the delayed write must not have been
        // posted yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        // Gives any background writer time to act before the test checks that the file is still
        // absent.
        Thread.sleep(100);
        assertFalse(marker.exists());
        // One more second passes the five-second mark, so the write is posted; the loop then waits
        // up to two seconds for it to land.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 100 && !marker.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(marker.exists());
    }

    @Test
    public void startedJobIsFinishedWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // true means the job keeps running after onStartJob returns; idling the looper then lets
        // it finish.
        assertTrue(service.onStartJob(null));
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        // The job finished without asking to be rescheduled.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void sourcesAreResolvedByGetOrAtOnceAfterIt() {
        TaskCollection collection = new TaskCollection();
        // A source added before get is only resolved when get is called.
        new TaskRunner(10, collection, (TaskSource<String>) () -> "early").run();
        assertEquals(Set.of("early"), collection.get());
        // After get, a newly added source is resolved at once into suppliedSet.
        new TaskRunner(10, collection, (TaskSource<String>) () -> "late").run();
        assertEquals(Set.of("early", "late"), collection.suppliedSet);
    }

    @Test
    public void callbackCompletesOrFailsTheFuture() throws Exception {
        CallbackFuture future = new CallbackFuture();
        // Runs the action, then completes the future through the listener with null.
        new TaskRunner(() -> log.add(1), new CallbackFuture.ListenableFutureListener(future)).run();
        assertNull(future.get());
        assertEquals(List.of(1), log);
        CallbackFuture failing = new CallbackFuture();
        // An action that throws fails the future instead, and get wraps the cause in
        // ExecutionException.
        new TaskRunner(() -> {
            throw new IllegalStateException();
        }, new CallbackFuture.ListenableFutureListener(failing)).run();
        assertTrue(assertThrows(ExecutionException.class, failing::get).getCause() instanceof IllegalStateException);
    }

    @Test
    public void onePermitRunsTheSecondActionAfterTheFirst() {
        // One permit, so the second action waits until the first has run and given the permit
        // back.
        SemaphoreRunnable limited = new SemaphoreRunnable(handed::add, 1);
        limited.execute(() -> log.add(1));
        limited.execute(() -> log.add(2));
        // Only the first action is handed over while it holds the permit.
        assertEquals(1, handed.size());
        handed.remove(0).run();
        handed.remove(0).run();
        assertEquals(List.of(1, 2), log);
        // After both actions ran, the single permit is back.
        assertEquals(1, limited.semaphore.availablePermits());
    }

    @Test
    public void supplierCompletesOrFailsTheSource() throws Exception {
        // A returned value becomes the task's result, and a thrown exception becomes its exception
        // as the same object.
        assertEquals("value", complete(20, (TaskResultSupplier) () -> "value").getResult());
        Exception failure = new Exception();
        assertSame(failure, complete(20, (TaskResultSupplier) () -> {
            throw failure;
        }).getException());
    }

    @Test
    public void receivedMessageReachesTheListener() {
        DefaultDataTransport transport = new DefaultDataTransport();
        // The observer is added before the message arrives, so the runner's delivery reaches log.
        transport.messages.observe(log::add);
        new TaskRunner(19, transport, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "m1")).run();
        // Delivery is posted to the main looper, which must be drained before checking.
        shadowOf(getMainLooper()).idle();
        assertEquals("m1", ((Bundle) log.get(0)).getString("id"));
    }

    // App events: a server on this machine plays the Graph API and keeps each POST's path and body.

    private HttpServer graph;
    /**
     * volatile because the server's handler thread reads it while the test thread changes it
     * between pings.
     */
    private volatile int status = 200;

    private void startGraph() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        graph.createContext("/", exchange -> {
            // Each request adds two log entries: its path, then its body.
            log.add(exchange.getRequestURI().getPath());
            log.add(new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        graph.start();
        // Points the SDK's static settings at this server, under app id app1, for every request
        // that follows.
        FacebookSdk.graphApiUrl = "http://127.0.0.1:" + graph.getAddress().getPort() + "/";
        FacebookSdk.applicationContext = context;
        FacebookSdk.applicationId = "app1";
    }

    @After
    public void stopGraph() {
        // Only tests that called startGraph have a server to stop.
        if (graph != null) {
            graph.stop(0);
        }
    }

    private JSONObject sentEvent(String path) throws Exception {
        // Waits on an empty job on the logger's executor before reading log, so that sends queued
        // ahead of it have run.
        EventLogger.executor.submit(() -> { }).get();
        assertEquals(path, log.get(0));
        // The body is a JSON object whose custom_events field is a JSON array held as a string, so
        // it is parsed twice, and the first event is returned.
        JSONObject request = new JSONObject((String) log.get(1));
        assertEquals("CUSTOM_APP_EVENTS", request.getString("event"));
        return new JSONArray(request.getString("custom_events")).getJSONObject(0);
    }

    @Test
    public void installPingIsSentUntilOneSucceeds() throws Exception {
        startGraph();
        // commit writes synchronously, so the ping can read this saved install_referrer and put it
        // in its payload.
        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit().putString("install_referrer", "ad").commit();
        // The same runner is used for all three pings.
        Runnable ping = new TaskRunner(3, context, "app1");
        // The first ping gets a 500 answer, so it does not count as sent.
        status = 500;
        ping.run();
        status = 200;
        ping.run();
        ping.run();
        // The second ping succeeds and the third sends nothing, so log holds two requests, each
        // with a path and a body: 4 entries.
        assertEquals(4, log.size());
        // Index 2 is the path of the second, successful request, and index 3 is its body.
        assertEquals("/app1/activities", log.get(2));
        JSONObject install = new JSONObject((String) log.get(3));
        assertEquals("MOBILE_APP_INSTALL ad", install.getString("event") + " " + install.getString("install_referrer"));
        // The "XZ" prefix matches the id that FacebookSdk.getAnonymousId makes.
        assertTrue(install.getString("anon_id").startsWith("XZ"));
    }

    @Test
    public void eventIsSentUntilAFailureDisablesLogging() throws Exception {
        startGraph();
        Bundle parameters = new Bundle();
        parameters.putString("level", "3");
        // Kind 4 logs one named event with its bundle parameters as event fields.
        new TaskRunner(4, "level_up", parameters).run();
        JSONObject event = sentEvent("/app1/activities");
        assertEquals("level_up 3", event.getString("_eventName") + " " + event.getString("level"));
        // A null event name makes the logger fail, which disables EventLoggerHolder in
        // SdkFailureHandler.
        new TaskRunner(4, null, parameters).run();
        assertTrue(SdkFailureHandler.isDisabled(EventLoggerHolder.class));
        new TaskRunner(4, "level_up", parameters).run();
        sentEvent("/app1/activities");
        // After disabling, nothing more is sent: log still holds only the first request's path and
        // body.
        assertEquals(2, log.size());
    }

    @Test
    public void storeCallbackIsCalled() {
        // The store job calls the callback directly; no second argument is needed.
        new TaskRunner(5, (AppEventsStore.StoreCallback) () -> log.add("stored"), null).run();
        assertEquals(List.of("stored"), log);
    }

    @Test
    public void heartbeatGoesThroughItsOwnLogger() throws Exception {
        startGraph();
        // The heartbeat posts under its own app id, app2, not the SDK's app1.
        new TaskRunner(6, new LoginHeartbeat(context, "app2"), new Bundle()).run();
        assertEquals("fb_mobile_login_heartbeat", sentEvent("/app2/activities").getString("_eventName"));
    }

    @Test
    public void savedTokensAreReadBackAndAnUnparsableTypeIsRemoved() throws Exception {
        AppCheckTokenStore store = new AppCheckTokenStore(new AppCheckStorage(context, "app"));
        // Kind 9 saves the token; kind 8 then reads it back into cachedToken and completes with
        // null.
        new TaskRunner(9, store, new StoredAppCheckToken("signed", 1000, 3600)).run();
        assertNull(complete(8, store).getResult());
        // All three stored fields survive the round trip.
        assertEquals("signed 1000 3600", store.cachedToken.value + " " + store.cachedToken.receivedAt + " " + store.cachedToken.expiresIn);
        // A plain AppCheckTokenResult is saved too, and reading it back gives a token whose value
        // is its raw string.
        new TaskRunner(9, store, new AppCheckTokenResult() {
            @Override
            public String getToken() {
                return "raw";
            }
        }).run();
        complete(8, store);
        StoredAppCheckToken raw = store.cachedToken;
        assertEquals("raw", raw.value);
        // Overwrites the stored type with a name that does not parse.
        store.storage.preferences.get().edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", "BOGUS").commit();
        // The read still succeeds, but it leaves the cached token as it was.
        assertTrue(complete(8, store).isSuccessful());
        assertSame(raw, store.cachedToken);
        // The bad entry clears every stored key and logs once under the storage tag.
        assertTrue(store.storage.preferences.get().getAll().isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag(AppCheckStorage.logTag.tag).size());
        // With nothing stored, a further read also succeeds.
        assertTrue(complete(8, store).isSuccessful());
    }

    /**
     * A fresh client for user ann, with remote pointing at its remote store.
     */
    private final SyncEngineHolder client = new SyncEngineHolder(new User("ann"));
    private final RemoteStore remote = client.syncEngine.remoteStore;

    private static void queueWrite(SyncEngineHolder holder) {
        // Adds one batch holding one write; batch ids start at 0, so two calls give batches 0 and
        // 1.
        holder.syncEngine.localStore.mutationQueue.addBatch(List.of(new MutationEntry("rooms/1", "ann's")));
    }

    private void listen(Query query, boolean online) {
        // Kind 15 adds a listener, where online asks for a remote listen, and each snapshot's
        // documents go to log.
        new TaskRunner(15, client, new QueryListener(query, online, snapshot -> log.add(snapshot.documents))).run();
    }

    /**
     * Sets ONLINE and an errored write stream, applies the change, then checks that the tracker
     * went back to UNKNOWN and the write stream was started again, which together show a full
     * restart.
     */
    private void assertRestartedAfter(Runnable change) {
        remote.onlineStateTracker.setState(OnlineState.ONLINE);
        remote.writeStream.state = StreamState.Error;
        change.run();
        assertEquals(OnlineState.UNKNOWN, remote.onlineStateTracker.state);
        assertTrue(remote.writeStream.isStarted());
    }

    @Test
    public void pendingWritesWaitUnderTheHighestBatch() {
        // With no writes queued, the wait completes at once.
        assertTrue(client.awaitPendingWrites().isSuccessful());
        queueWrite(client);
        queueWrite(client);
        // With batches 0 and 1 queued, the wait stays open.
        assertFalse(client.awaitPendingWrites().isComplete());
        // The waiter is registered only under the highest batch id, 1.
        assertEquals(1, client.syncEngine.pendingWrites.get(1).size());
    }

    @Test
    public void userChangeCancelsWritesShowsTheNewUsersDocumentsAndRestartsStreams() {
        queueWrite(client);
        // One persisted batch for bob, with id 0, which the user switch loads.
        client.syncEngine.localStore.persistence.batches.put("bob", List.of(new MutationBatchList(0, List.of(new MutationEntry("rooms/2", "bob's")))));
        Task<Void> waiting = client.awaitPendingWrites();
        listen(new Query("rooms"), false);
        // Kind 14 switches the client to bob, which must restart the streams.
        assertRestartedAfter(new TaskRunner(14, client, new User("bob")));
        // The wait on ann's write is cancelled with CANCELLED.
        assertEquals(FirebaseFirestoreException.Code.CANCELLED, ((FirebaseFirestoreException) waiting.getException()).code);
        // bob's queue holds only his batch 0.
        assertEquals(0, client.syncEngine.localStore.mutationQueue.getLastBatchId());
        // The listener added earlier now shows only bob's document.
        assertEquals(List.of(Map.of("rooms/2", "bob's")), log);
        client.syncEngine = null;
        // With no sync engine, the switch throws this message and changes nothing.
        assertEquals("SyncEngine not yet initialized", assertThrows(IllegalStateException.class, () -> new TaskRunner(14, client, null).run()).getMessage());
    }

    @Test
    public void onlyOnlineListenersListenRemotelyAndLateListenersGetTheSnapshot() {
        listen(new Query("users"), true);
        // The online listener started the watch stream and set ONLINE.
        assertTrue(remote.watchStream.isStarted() && remote.onlineStateTracker.state == OnlineState.ONLINE);
        Query rooms = new Query("rooms");
        listen(rooms, false);
        // The offline listener on rooms added no remote target.
        assertEquals(1, remote.listenTargets.size());
        listen(rooms, true);
        // An online listener on the same query adds the second target.
        assertEquals(2, remote.listenTargets.size());
        // A remote change to rooms updates the cached view.
        client.syncEngine.applyChanges(Map.of("rooms/1", "x"), "remote");
        log.clear();
        listen(rooms, false);
        // A listener added after the change gets the current snapshot at once, even when offline.
        assertEquals(List.of(Map.of("rooms/1", "x")), log);
    }

    @Test
    public void serverCloseEndsOnlyAStartedStream() {
        // The handler wraps the write stream, and the status carries code 14, "unavailable".
        Runnable close = new TaskRunner(16, new ClientStream.StreamCloseHandler(remote.writeStream), new NetworkStatus(14, "unavailable"));
        close.run();
        // Closing a started stream leaves it in Error.
        assertEquals(StreamState.Error, remote.writeStream.state);
        // A second close finds the stream not started and throws.
        assertThrows(IllegalStateException.class, close::run);
    }

    @Test
    public void reachabilityRestartsOnlyWhenItDisagreesWithTheNetworkEnabled() {
        NetworkCallbackRegistry registry = new NetworkCallbackRegistry(context, remote);
        // The shadow's set of registered callbacks, read again after unregistering.
        Set<?> callbacks = shadowOf(registry.connectivityManager).getNetworkCallbacks();
        // Losing the default network restarts the store, as assertRestartedAfter checks.
        assertRestartedAfter(() -> registry.callback.onLost(null));
        remote.onlineStateTracker.setState(OnlineState.ONLINE);
        new TaskRunner(18, remote, ConnectivityMonitor.NetworkReachability.REACHABLE).run();
        // With the network disabled, an UNREACHABLE report changes nothing, so ONLINE is kept.
        remote.networkEnabled = false;
        new TaskRunner(18, remote, ConnectivityMonitor.NetworkReachability.UNREACHABLE).run();
        assertEquals(OnlineState.ONLINE, remote.onlineStateTracker.state);
        // The constructor registered exactly this one callback.
        assertEquals(Set.of(registry.callback), callbacks);
        // Kind 17 unregisters the callback, emptying the manager's set.
        new TaskRunner(17, registry, registry.callback).run();
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void failingShutdownFailsTheSourceAndKeepsTheInstances() throws Exception {
        PluginInstance plugin = new PluginInstance();
        plugin.listeners.add(() -> {
            throw new IllegalStateException();
        });
        PluginInstance.instances.put("app", plugin);
        // The throwing remover fails the source with its own exception.
        assertTrue(complete(22, plugin).getException() instanceof IllegalStateException);
        // The instances map still holds the plugin after the failure.
        assertEquals(1, PluginInstance.instances.size());
    }

    @Test
    public void pendingWritesWaitAnswersTheCallbackOrTheCause() throws Exception {
        FirestoreMessages.FirestoreRequest request = new FirestoreMessages.FirestoreRequest("app");
        // The first wait, with nothing pending, answers the callback with null.
        runOffMain(new TaskRunner(24, request, this));
        assertEquals(Collections.singletonList(null), log);
        // The same request resolves to the client that the first job registered.
        SyncEngineHolder registered = FirestoreRegistry.forRequest(request);
        queueWrite(registered);
        // The second wait blocks on the queued write, so it runs on its own thread.
        Thread waiting = new Thread(new TaskRunner(24, request, this));
        waiting.start();
        // Polls for up to about five seconds until the waiter is registered, so that the user
        // switch below cancels it.
        for (int i = 0; i < 500 && registered.syncEngine.pendingWrites.isEmpty(); i++) {
            Thread.sleep(10);
        }
        new TaskRunner(14, registered, new User("bob")).run();
        waiting.join(5000);
        // The cancelled wait reaches onError as a FirebaseFirestoreException.
        assertTrue(error instanceof FirebaseFirestoreException);
    }

    @Test
    public void loggingSwitchSetsTheLevel() {
        // true enables debug logging, so the next line is logged.
        new TaskRunner(25, true, this).run();
        FirestoreLogger.log(1, "Level", "debug %d", 1);
        new TaskRunner(25, false, this).run();
        FirestoreLogger.log(1, "Level", "debug %d", 2);
        assertEquals("debug 1", ShadowLog.getLogsForTag("Level").get(0).msg);
        // Only the line logged while enabled appears, with its argument formatted in.
        assertEquals(1, ShadowLog.getLogsForTag("Level").size());
        // Each successful switch answers the callback with null.
        assertEquals(Arrays.asList(null, null), log);
        // A null switch value fails with NullPointerException, which is sent to onError.
        new TaskRunner(25, null, this).run();
        assertTrue(error instanceof NullPointerException);
    }

    @Test
    public void coreListsTheAppsThenWaitsForThePluginsToReinitialise() throws Exception {
        // These two apps are what the core job lists, in order, so index 1 is "second".
        new FirebaseAppInstance("[DEFAULT]", Map.of());
        new FirebaseAppInstance("second", Map.of());
        PluginTaskRunner core = new PluginTaskRunner();
        List<?> apps = (List<?>) complete(23, core).getResult();
        assertEquals("second", ((CoreMessages.PluginInfo) apps.get(1)).name);
        PluginInstance firestore = new PluginInstance();
        firestore.listeners.add(() -> log.add("removed"));
        PluginInstance.instances.put("app", firestore);
        FlutterFirebasePluginRegistry.registeredPlugins.put("firestore", firestore);
        // With a plugin registered, the call waits for its reinitialise, which runs the remover
        // and clears instances.
        assertTrue(complete(23, core).isSuccessful());
        assertEquals(List.of("removed"), log);
        assertTrue(firestore.listeners.isEmpty() && PluginInstance.instances.isEmpty());
        // A plugin whose reinitialise task fails makes the whole call fail.
        FlutterFirebasePluginRegistry.registeredPlugins.put("failing", () -> Tasks.forException(new IllegalStateException()));
        assertFalse(complete(23, core).isSuccessful());
        // Cleared so that later tests see no registered plugins.
        FlutterFirebasePluginRegistry.registeredPlugins.clear();
    }

    @Test
    public void topicIsSubscribedAndAMissingTopicFails() throws Exception {
        // The job reads the topic from the map's "topic" key.
        assertTrue(complete(26, Map.of("topic", "news")).isSuccessful());
        assertTrue(FirebaseMessaging.getInstance().topicsSubscriberTask.getResult().topics.contains("news"));
        // Without a topic, the job fails with NullPointerException.
        assertTrue(complete(26, Map.of()).getException() instanceof NullPointerException);
    }

    @Test
    public void tokenComesFromTheRegistrationOrTheTokenSource() throws Exception {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        MessagingRequest request = new MessagingRequest();
        // With no token source set, the token is the blocking registration token.
        assertEquals(messaging.blockingGetToken(), ((TokenResult) complete(27, request).getResult()).token);
        // A token source, once set, supplies the token, and its failure fails the job.
        messaging.tokenSource = () -> Tasks.forResult("from source");
        assertEquals("from source", ((TokenResult) complete(27, request).getResult()).token);
        messaging.tokenSource = () -> Tasks.forException(new IllegalStateException());
        assertFalse(complete(27, request).isSuccessful());
        // Reset so that other tests take the registration path.
        messaging.tokenSource = null;
    }

    private Object askTile(Object answer) {
        MapsMessages.CallbackCodec codec = MapsMessages.CallbackCodec.INSTANCE;
        // Records the channel and the decoded arguments, then replies with the encoded answer, or
        // with null so that the channel reads as unreachable.
        BinaryMessenger flutter = (channel, message, reply) -> {
            log.add(channel);
            log.add(codec.decodeMessage(message));
            reply.reply(answer == null ? null : codec.encodeMessage(answer));
        };
        TileOverlayController controller = new TileOverlayController(new MapsMessages.MapsCallbackApi(flutter, ".map1"), "overlay");
        // The 3 is sent as the third argument, which the tile test checks.
        TileOverlayController.TileRequest request = new TileOverlayController.TileRequest(controller, 3);
        // Kind -1 sends the request for point 4,5 and lands the reply in the request.
        new TaskRunner(-1, request, new MapsMessages.TilePoint(4, 5)).run();
        // The latch reaches zero whatever the answer.
        assertEquals(0, request.done.getCount());
        return request.tile;
    }

    @Test
    public void tileRequestGetsTheAnsweredTileOrNone() {
        assertEquals("tile", askTile(List.of("tile")));
        // The channel name ends with the suffix given to the API, ".map1".
        assertEquals("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile.map1", log.get(0));
        List<?> arguments = (List<?>) log.get(1);
        assertEquals("overlay 3", arguments.get(0) + " " + arguments.get(2));
        // A two-element answer is an error code and message, and a null reply means an unreachable
        // channel; neither sets a tile.
        assertNull(askTile(List.of("error", "no tile")));
        assertNull(askTile(null));
    }
}
