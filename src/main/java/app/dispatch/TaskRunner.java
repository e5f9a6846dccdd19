/*
 * Runs one of many small deferred actions, chosen by the integer kind given at construction, on
 * whatever thread or executor receives this Runnable. The two Object arguments are cast in run to
 * the types that kind expects, so a caller must pair each kind with matching argument types or run
 * fails with a ClassCastException. The branches cover Firestore client work (credential changes,
 * listener registration, pending-write waits, stream restarts), Firebase plugin replies through
 * TaskCompletionSource or callbacks, App Check token storage, analytics event logging, job and
 * callback completion, and map tile requests. No state is kept between runs; each branch works
 * only on the objects passed in and on the shared instances those objects reach.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.FirebaseAppInstance;

import appevents.EventLogger;

import auth.User;

import channel.BasicChannel;

import checks.KotlinChecks;
import checks.Preconditions;

import collections.DocumentKeySet;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.messaging.FirebaseMessaging;

import components.TaskCollection;

import concurrent.CallbackFuture;
import concurrent.SemaphoreRunnable;

import core.OnlineState;
import core.Query;
import core.QueryListener;
import core.QueryListenerManager;
import core.SyncEngine;
import core.SyncEngineHolder;
import core.ViewSnapshot;

import coreplugin.CoreMessages;
import coreplugin.PluginTaskRunner;

import enums.Ordinals;

import errors.FirestoreErrors;

import eventhooks.EventLoggerHolder;

import fcm.DefaultDataTransport;
import fcm.TaskResultSupplier;
import fcm.TokenFetchTask;

import firestorebridge.FirestoreMessages;
import firestorebridge.FirestoreRegistry;

import futures.BaseFuture;

import iid.TokenSource;

import inject.TaskSource;

import installs.EventBuilder;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import listeners.ValueBus;

import local.LocalStore;
import local.MutationQueueStart;
import local.QueryTarget;

import logging.FirestoreLogger;

import login.LoginHeartbeat;

import maps.MapsMessages;
import maps.TileOverlayController;

import messagingplugin.MessagingRequest;

import model.DocumentKeys;

import mutation.MutationBatchList;
import mutation.MutationEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pluginstate.PluginInstance;

import referrer.InstallReferrerUtil;

import remote.ClientStream;
import remote.ConnectivityMonitor;
import remote.NetworkCallbackRegistry;
import remote.RemoteStore;
import remote.StreamState;

import replies.ReplyHandler;

import results.TokenResult;

import rpc.NetworkStatus;

import safety.SdkFailureHandler;

import sdk.FacebookSdk;
import sdk.GraphRequest;
import sdk.InstallPublishException;
import sdk.LoggingBehavior;

import sdkcore.AppEventsContext;
import sdkcore.AppEventsStore;
import sdkcore.InternalLogs.InternalLogger;

import strictmode.PolicyViolation;

import tasks.DelayedInstall;
import tasks.IndexManagerStart;

import tokenapi.AppCheckTokenResult;

import tokencheck.AppCheckStorage;
import tokencheck.AppCheckTokenStore;
import tokencheck.StoredAppCheckToken;

import tokens.TokenTypes;

import topics.TopicSubscriber;

import work.AppTask;

/**
 * Immutable carrier of one deferred call: every field is final and set once, so the same instance
 * can be posted more than once and runs the same branch each time.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the switch branch in run; any value without its own case falls through to the map
     * tile request branch.
     */
    public final int kind;
    /**
     * First argument, typically the receiver or owner object of the action for the chosen kind.
     */
    public final Object first;
    /**
     * Second argument, typically the payload, callback or TaskCompletionSource that receives the
     * result.
     */
    public final Object second;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Copies both fields into locals, then dispatches on kind; each branch casts the locals itself
     * and returns, so no branch falls into another.
     */
    @Override
    public final void run() {
        Object firstArg = this.first;
        Object secondArg = this.second;
        // Case order inside this switch does not matter in Java, so the branch for kind 13 written
        // after default is still reached only by kind 13.
        switch (this.kind) {
            case 24: {
                FirestoreMessages.FirestoreRequest request = (FirestoreMessages.FirestoreRequest) firstArg;
                FirestoreMessages.FirestoreCallback callback = (FirestoreMessages.FirestoreCallback) secondArg;
                try {
                    // Blocks this thread until the pending-write task of the Firestore instance
                    // for this request finishes, so this kind cannot run on the main thread; the
                    // callback gets null only after a successful wait.
                    Tasks.await(FirestoreRegistry.forRequest(request).awaitPendingWrites());
                    callback.onResult(null);
                } catch (Exception error) {
                    // Any failure, including an interrupted wait or a failed task, is handed to
                    // the error reporter instead of the callback's result path.
                    FirestoreErrors.report(callback, error);
                }
                return;
            }
            case 2: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) firstArg;
                Context context = (Context) secondArg;
                // Calling getClass here throws a NullPointerException early when the initializer
                // argument is null.
                initializer.getClass();
                Handler handler;
                // From API 28 an asynchronous handler is created, which does not wait for vsync
                // barriers; older versions fall back to a plain main-looper handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The install runs 5000 to 5999 ms later, on the main looper in both branches.
                int jitter = new Random().nextInt(1000);
                handler.postDelayed(new DelayedInstall(context), 5000 + jitter);
                return;
            }
            case 4: {
                String eventName = (String) firstArg;
                Bundle params = (Bundle) secondArg;
                // When the failure handler has disabled this logger class, the event is dropped
                // silently; otherwise any Throwable is reported to that handler instead of
                // escaping run.
                if (!SdkFailureHandler.isDisabled(EventLoggerHolder.class)) {
                    try {
                        KotlinChecks.checkNotNullParameter(eventName, "$eventName");
                        KotlinChecks.checkNotNullParameter(params, "$parameters");
                        // A new logger is built for each event from the SDK's application context.
                        EventLogger logger = new EventLogger(FacebookSdk.getApplicationContext(), null);
                        logger.logEvent(params, eventName);
                    } catch (Throwable t) {
                        SdkFailureHandler.handleError(EventLoggerHolder.class, t);
                    }
                }
                return;
            }
            case 6: {
                LoginHeartbeat heartbeat = (LoginHeartbeat) firstArg;
                Bundle params = (Bundle) secondArg;
                // Same disabled check and error routing as the event-logging kind, keyed on the
                // heartbeat class.
                if (!SdkFailureHandler.isDisabled(LoginHeartbeat.class)) {
                    try {
                        KotlinChecks.checkNotNullParameter(heartbeat, "this$0");
                        KotlinChecks.checkNotNullParameter(params, "$bundle");
                        // Logs the heartbeat through the logger already owned by the heartbeat
                        // object, under a fixed event name.
                        heartbeat.eventLogger.logEvent(params, "fb_mobile_login_heartbeat");
                    } catch (Throwable t) {
                        SdkFailureHandler.handleError(LoginHeartbeat.class, t);
                    }
                }
                return;
            }
            case 3: {
                Context context = (Context) firstArg;
                String appId = (String) secondArg;
                KotlinChecks.checkNotNullParameter(context, "$applicationContext");
                KotlinChecks.checkNotNullParameter(appId, "$applicationId");
                FacebookSdk sdk = FacebookSdk.instance;
                // The whole install ping is skipped when the SDK instance is disabled in the
                // failure handler.
                if (SdkFailureHandler.isDisabled(sdk)) {
                    return;
                }
                try {
                    AppEventsContext appEventsContext = AppEventsContext.AppEventsContextFactory.create(context);
                    SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE);
                    // The preference key is per application id, so each app id records its own
                    // first successful ping.
                    String key = "ping" + appId;
                    // A missing key reads as 0, which is the only value that allows a ping to be
                    // sent below.
                    long lastPingTimestamp = preferences.getLong(key, 0L);
                    try {
                        JSONObject installEvent = EventBuilder.build(EventBuilder.EventType.MOBILE_INSTALL_EVENT, appEventsContext, InstallReferrerUtil.getReferrer(context), FacebookSdk.getAnonymousId(context), context);
                        String installReferrer = EventLogger.ReferrerStore.getInstallReferrer();
                        if (installReferrer != null) {
                            installEvent.put("install_referrer", installReferrer);
                        }
                        String graphPath = String.format("%s/activities", appId);
                        GraphRequest request = GraphRequest.RequestFactory.createRequest(null, graphPath, installEvent, null);
                        // Because of the short-circuit, the request is executed only when no ping
                        // was recorded; for a stored timestamp of, say, 1700 the request is never
                        // sent. On success the current time is saved, so later runs skip the ping.
                        if (lastPingTimestamp == 0 && request.execute().error == null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong(key, System.currentTimeMillis());
                            editor.apply();
                            InternalLogger.log(LoggingBehavior.APP_EVENTS, FacebookSdk.TAG, "MOBILE_APP_INSTALL has been logged");
                            return;
                        }
                        // An executed request that returned an error stores nothing, so the next
                        // run with a zero timestamp tries again.
                        return;
                    } catch (JSONException error) {
                        // A JSON failure while adding the referrer is rethrown as an install
                        // publish error, which leaves this branch through the outer handlers.
                        throw new InstallPublishException("An error occurred while publishing install.", error);
                    }
                } catch (Exception error) {
                    // Ordinary exceptions end the branch quietly; only throwables outside
                    // Exception reach the SDK failure handler below.
                    return;
                } catch (Throwable t2) {
                    SdkFailureHandler.handleError(sdk, t2);
                    return;
                }
            }
            case 5: {
                AppEventsStore.StoreCallback callback = (AppEventsStore.StoreCallback) firstArg;
                // Notifies the store's callback that storing has finished; no arguments are used
                // beyond the callback.
                callback.onStored();
                return;
            }
            case 7: {
                JobService service = (JobInfoSchedulerService) firstArg;
                JobParameters params = (JobParameters) secondArg;
                // Reports the job as done with no reschedule, letting the system release the job's
                // wake lock.
                service.jobFinished(params, false);
                return;
            }
            case 19: {
                ((DefaultDataTransport) firstArg).handleIntent((Intent) secondArg);
                return;
            }
            case 8: {
                AppCheckTokenStore store = (AppCheckTokenStore) firstArg;
                TaskCompletionSource source = (TaskCompletionSource) secondArg;
                AppCheckStorage storage = store.storage;
                // Both the type and the value must be present; if either is missing no token is
                // loaded and the cached token stays as it was.
                String type = storage.preferences.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String value = storage.preferences.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                StoredAppCheckToken token = null;
                if (type != null && value != null) {
                    try {
                        // The parsed type is reduced to an ordinal: 0 loads a default token, 1 a
                        // limited one, and any other value only logs.
                        int tokenTypeOrdinal = Ordinals.indexOf(TokenTypes.parse(type));
                        if (tokenTypeOrdinal == 0) {
                            token = StoredAppCheckToken.fromDefault(value);
                        } else {
                            if (tokenTypeOrdinal == 1) {
                                token = StoredAppCheckToken.fromLimited(value);
                            } else {
                                Log.e(AppCheckStorage.logTag.tag, "Reached unreachable section in #retrieveAppCheckToken()");
                            }
                        }
                    } catch (IllegalArgumentException ex) {
                        String msg = "Failed to parse TokenType of stored token  with type [" + type + "] with exception: " + ex.getMessage();
                        Log.e(AppCheckStorage.logTag.tag, msg);
                        // An unparsable type makes the stored pair unusable, so both keys are
                        // removed together to keep type and value consistent.
                        storage.preferences.get().edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    }
                }
                if (token != null) {
                    store.cachedToken = token;
                }
                // The source is completed with null whether or not a token was restored, so
                // waiters never block on a missing or bad entry.
                source.setResult(null);
                return;
            }
            case 9: {
                AppCheckTokenStore store = (AppCheckTokenStore) firstArg;
                AppCheckTokenResult result = (AppCheckTokenResult) secondArg;
                AppCheckStorage storage = store.storage;
                // Tokens of the stored type are saved as a JSON object with value, receive time
                // and expiry; any other result saves only its raw token string.
                boolean isStored = result instanceof StoredAppCheckToken;
                SharedPreferences.Editor editor = storage.preferences.get().edit();
                if (isStored) {
                    StoredAppCheckToken token = (StoredAppCheckToken) result;
                    // Stays null if serialization fails, and that null is what gets written under
                    // the token key.
                    String token2 = null;
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("token", token.value);
                        obj.put("receivedAt", token.receivedAt);
                        obj.put("expiresIn", token.expiresIn);
                        token2 = obj.toString();
                    } catch (JSONException ex2) {
                        Log.e("z6.a", "Could not serialize token: " + ex2.getMessage());
                    }
                    // The type key is written in the same apply as the value, so the load path
                    // above reads a matching pair; this pair always carries the default type name.
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token2).putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN").apply();
                    return;
                }
                // Other result types are tagged with the unknown type name, which the load path
                // then has to parse to decide whether to restore it.
                editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", result.getToken()).putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN").apply();
                return;
            }
            case 0: {
                TaskQueue.ScopedTask task = (TaskQueue.ScopedTask) firstArg;
                Runnable action = (Runnable) secondArg;
                // Fails fast with a NullPointerException when the task argument is null, before
                // the action runs.
                task.getClass();
                try {
                    action.run();
                    return;
                } finally {
                    // finish runs even when the action throws, so the scoped task is always
                    // closed; the exception still propagates out of run.
                    task.finish();
                }
            }
            case 10: {
                TaskCollection collection = (TaskCollection) firstArg;
                TaskSource val = (TaskSource) secondArg;
                // Locks the collection so the choice between the two sets and the add happen
                // atomically against other threads.
                synchronized (collection) {
                    // Before a supplied set exists the provider itself is kept in directSet; once
                    // it exists the provider is resolved with get and only its value is added.
                    if (collection.suppliedSet == null) {
                        collection.directSet.add(val);
                        return;
                    }
                    collection.suppliedSet.add(val.get());
                    return;
                }
            }
            case 1: {
                String viewName = (String) firstArg;
                PolicyViolation violation = (PolicyViolation) secondArg;
                // The name argument is not checked here; only the violation must be non-null.
                KotlinChecks.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + viewName, violation);
                // Rethrowing after the log makes this runnable throw the violation on the thread
                // that runs it.
                throw violation;
            }
            case 11: {
                CallbackFuture.FutureCallbackHolder holder = (CallbackFuture.FutureCallbackHolder) firstArg;
                Runnable callback2 = (Runnable) secondArg;
                try {
                    // The user callback runs first; completing the future only happens if the
                    // callback returns normally.
                    callback2.run();
                    CallbackFuture future = ((CallbackFuture.ListenableFutureListener) holder).future;
                    future.getClass();
                    // The compare-and-set moves the future from unset to the null marker only if
                    // nothing else has set it, so a future already completed or cancelled is left
                    // untouched and not completed twice.
                    if (BaseFuture.atomicHelper.casValue(future, null, BaseFuture.NULL_VALUE)) {
                        BaseFuture.complete(future);
                    }
                    return;
                } catch (Exception e) {
                    ((CallbackFuture.ListenableFutureListener) holder).onError(e);
                    return;
                }
            }
            case 12: {
                SemaphoreRunnable runnable = (SemaphoreRunnable) firstArg;
                Runnable action2 = (Runnable) secondArg;
                runnable.getClass();
                try {
                    action2.run();
                    return;
                } finally {
                    runnable.semaphore.release();
                    runnable.finish();
                }
            }
            case 27: {
                MessagingRequest request2 = (MessagingRequest) firstArg;
                TaskCompletionSource source2 = (TaskCompletionSource) secondArg;
                request2.getClass();
                try {
                    FirebaseMessaging fcm = FirebaseMessaging.getInstance();
                    TokenSource source3 = fcm.tokenSource;
                    // The token comes from the token source when one is set. Otherwise a fetch
                    // task runs on tokenExecutor. Tasks.await blocks, and throws when called on the
                    // main thread, so this kind must run on a background thread.
                    Task fetchTokenTask;
                    if (source3 != null) {
                        fetchTokenTask = source3.fetchToken();
                    } else {
                        TaskCompletionSource tokenSource = new TaskCompletionSource<>();
                        fcm.tokenExecutor.execute(new TokenFetchTask(fcm, tokenSource));
                        fetchTokenTask = tokenSource.getTask();
                    }
                    // On success the plain token string is wrapped in a result object; any failure
                    // along the way, including an interrupted wait, fails the source.
                    String token = (String) Tasks.await(fetchTokenTask);
                    source2.setResult(new TokenResult(token));
                    return;
                } catch (Exception error) {
                    source2.setException(error);
                    return;
                }
            }
            case 26: {
                Map request3 = (Map) firstArg;
                TaskCompletionSource source4 = (TaskCompletionSource) secondArg;
                try {
                    FirebaseMessaging instance = FirebaseMessaging.getInstance();
                    Object topicValue = request3.get("topic");
                    // A request map without a topic throws a NullPointerException here, which the
                    // catch turns into a failed source.
                    Objects.requireNonNull(topicValue);
                    String topic = (String) topicValue;
                    // Subscription is chained onto the subscriber task, so it waits until that
                    // task has succeeded before subscribing to the topic.
                    Tasks.await(instance.topicsSubscriberTask.onSuccessTask(new TopicSubscriber(topic)));
                    source4.setResult(null);
                    return;
                } catch (Exception error2) {
                    source4.setException(error2);
                    return;
                }
            }
            case 16: {
                ClientStream.StreamCloseHandler listener = (ClientStream.StreamCloseHandler) firstArg;
                NetworkStatus status = (NetworkStatus) secondArg;
                ClientStream owner = listener.stream;
                if (status.isOk()) {
                    FirestoreLogger.log(1, owner.getClass().getSimpleName(), "(%x) Stream closed.", Integer.valueOf(System.identityHashCode(owner)));
                } else {
                    FirestoreLogger.log(2, owner.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", Integer.valueOf(System.identityHashCode(owner)), status);
                }
                Preconditions.checkState("Can't handle server close on non-started stream!", owner.isStarted());
                owner.close(StreamState.Error, status);
                return;
            }
            case 22: {
                PluginInstance instance2 = (PluginInstance) firstArg;
                TaskCompletionSource source5 = (TaskCompletionSource) secondArg;
                instance2.getClass();
                try {
                    // Clearing the static instance map happens only after a successful shutdown;
                    // if shutdown throws, the map is left as it was and the source fails.
                    instance2.shutdown();
                    PluginInstance.instances.clear();
                    source5.setResult(null);
                    return;
                } catch (Exception error3) {
                    source5.setException(error3);
                    return;
                }
            }
            case 25: {
                Boolean loggingEnabled = (Boolean) firstArg;
                FirestoreMessages.FirestoreCallback callback3 = (FirestoreMessages.FirestoreCallback) secondArg;
                try {
                    // true sets log level 1 and false sets 2; a null Boolean throws on unboxing
                    // and is reported through the callback.
                    FirestoreLogger.logLevel = loggingEnabled.booleanValue() ? 1 : 2;
                    callback3.onResult(null);
                    return;
                } catch (Exception error4) {
                    FirestoreErrors.report(callback3, error4);
                    return;
                }
            }
            case 23: {
                PluginTaskRunner runner2 = (PluginTaskRunner) firstArg;
                TaskCompletionSource source6 = (TaskCompletionSource) secondArg;
                runner2.getClass();
                try {
                    // The first run only sets the flag; every later run first waits for the plugin
                    // registry to finish reinitializing.
                    if (!runner2.initialized) {
                        runner2.initialized = true;
                    } else {
                        Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore());
                    }
                    ArrayList apps;
                    // The app instances are copied under the lock so the loop below works on a
                    // snapshot that other threads cannot change.
                    synchronized (FirebaseAppInstance.LOCK) {
                        apps = new ArrayList(FirebaseAppInstance.instances.values());
                    }
                    ArrayList plugins = new ArrayList(apps.size());
                    Iterator it = apps.iterator();
                    while (it.hasNext()) {
                        FirebaseAppInstance app = (FirebaseAppInstance) it.next();
                        TaskCompletionSource source7 = new TaskCompletionSource();
                        // Each app's work goes to the shared pool but is awaited before the next
                        // app starts, so apps are handled one at a time and the result list
                        // follows the snapshot's order.
                        FlutterFirebasePlugin.cachedThreadPool.execute(new AppTask(runner2, app, source7));
                        plugins.add((CoreMessages.PluginInfo) Tasks.await(source7.getTask()));
                    }
                    // With no apps the result is an empty list; any failure of a wait fails the
                    // whole request, discarding results already collected.
                    source6.setResult(plugins);
                    return;
                } catch (Exception error5) {
                    source6.setException(error5);
                    return;
                }
            }
            case 17: {
                ((NetworkCallbackRegistry) firstArg).connectivityManager.unregisterNetworkCallback((NetworkCallbackRegistry.NetworkCallback) secondArg);
                return;
            }
            case 14: {
                SyncEngineHolder holder2 = (SyncEngineHolder) firstArg;
                User user = (User) secondArg;
                // Throws an IllegalStateException if the credential change arrives before a sync
                // engine has been set on the holder.
                Preconditions.checkState("SyncEngine not yet initialized", holder2.syncEngine != null);
                FirestoreLogger.log(1, "FirestoreClient", "Credential changed. Current user: %s", user.uid);
                SyncEngine engine = holder2.syncEngine;
                // The user is always stored, but the cleanup below runs only when it differs from
                // the previous one.
                boolean userChanged = !engine.currentUser.equals(user);
                engine.currentUser = user;
                if (userChanged) {
                    // Every waiting pending-write task for the old user is failed with CANCELLED,
                    // and the map is emptied so none of them can complete later.
                    Iterator it2 = engine.pendingWrites.entrySet().iterator();
                    while (it2.hasNext()) {
                        List<TaskCompletionSource<Void>> pending = (List) ((Map.Entry) it2.next()).getValue();
                        Iterator<TaskCompletionSource<Void>> taskIt = pending.iterator();
                        while (taskIt.hasNext()) {
                            taskIt.next().setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED));
                        }
                    }
                    engine.pendingWrites.clear();
                    LocalStore localStore = engine.localStore;
                    // Batches are read before and after switching users so documents touched by
                    // either user's queued mutations get recomputed.
                    List<MutationBatchList> oldMutationBatches = localStore.mutationQueue.getAllBatches();
                    localStore.changeUser(user);
                    IndexManagerStart txn = new IndexManagerStart(localStore);
                    // The index manager and then the mutation queue are started in their own
                    // transactions before the new batches are read.
                    localStore.persistence.runTransaction("Start IndexManager", txn);
                    MutationQueueStart txn2 = new MutationQueueStart(localStore);
                    localStore.persistence.runTransaction("Start MutationQueue", txn2);
                    List<MutationBatchList> newMutationBatches = localStore.mutationQueue.getAllBatches();
                    // Collects the keys of every mutation in both batch lists, starting from the
                    // empty key set; a key in both lists appears once.
                    DocumentKeySet affectedDocs = DocumentKeys.EMPTY;
                    Iterator it3 = Arrays.asList(oldMutationBatches, newMutationBatches).iterator();
                    while (it3.hasNext()) {
                        Iterator it4 = ((List) it3.next()).iterator();
                        while (it4.hasNext()) {
                            MutationBatchList batch = (MutationBatchList) it4.next();
                            for (MutationEntry mutation : batch.mutations) {
                                affectedDocs = affectedDocs.insert(mutation.key);
                            }
                        }
                    }
                    // Reloads the affected documents and applies them as changes, so views drop
                    // the old user's local edits and show the new user's.
                    engine.applyChanges(localStore.documentCache.getAll(affectedDocs), null);
                }
                RemoteStore remoteStore = engine.remoteStore;
                // Streams are restarted only while the network is enabled; a disabled network
                // stays stopped.
                if (remoteStore.networkEnabled) {
                    FirestoreLogger.log(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteStore.networkEnabled = false;
                    remoteStore.stop();
                    // The online state is reset to UNKNOWN between stopping and starting, and both
                    // write and watch streams are stopped before the restart.
                    remoteStore.onlineStateTracker.setState(OnlineState.UNKNOWN);
                    remoteStore.writeStream.stop();
                    remoteStore.watchStream.stop();
                    remoteStore.start();
                    return;
                }
                return;
            }
            case 21: {
                ValueBus.ValueListenerHolder holder3 = (ValueBus.ValueListenerHolder) firstArg;
                Object data = secondArg;
                // Delivers the value to the holder's listener on whatever thread runs this task.
                holder3.listener.onValue(data);
                return;
            }
            case 20: {
                TaskResultSupplier supplier = (TaskResultSupplier) firstArg;
                TaskCompletionSource source8 = (TaskCompletionSource) secondArg;
                supplier.getClass();
                try {
                    // Any exception thrown while producing the result fails the source instead of
                    // leaving it pending.
                    source8.setResult(supplier.getResult());
                    return;
                } catch (Exception error6) {
                    source8.setException(error6);
                    return;
                }
            }
            case 15: {
                SyncEngineHolder holder4 = (SyncEngineHolder) firstArg;
                QueryListener listener2 = (QueryListener) secondArg;
                QueryListenerManager manager = holder4.queryListenerManager;
                Query query = listener2.query;
                QueryListenerManager.QueryListenerState state = (QueryListenerManager.QueryListenerState) manager.queries.get(query);
                // Listen action codes 1..4, turned into 0-based indexes for the switch below
                int action3 = 3;
                // New query: code 1 if the listener is online, else 2. Existing state that is not
                // online with an online listener keeps code 3; otherwise code 4.
                if (state == null) {
                    state = new QueryListenerManager.QueryListenerState();
                    manager.queries.put(query, state);
                    action3 = listener2.isOnline() ? 1 : 2;
                } else if (state.isOnline() || !listener2.isOnline()) {
                    action3 = 4;
                }
                // The listener is added after the action is chosen, so it is counted for the query
                // whether or not a remote listen is needed.
                state.listeners.add(listener2);
                OnlineState onlineState = manager.onlineState;
                listener2.onlineState = onlineState;
                ViewSnapshot snapshot = listener2.snapshot;
                boolean didRaise = false;
                // A new listener that already has a snapshot raises its initial event here if the
                // current online state allows it.
                if (snapshot != null && !listener2.raisedInitial && listener2.shouldRaiseEvent(snapshot, onlineState)) {
                    listener2.raiseInitialEvent(listener2.snapshot);
                    didRaise = true;
                }
                // A raised event in the step above fails this state check.
                Preconditions.checkState("onOnlineStateChanged() shouldn't raise an event for brand-new listeners.", !didRaise);
                ViewSnapshot prevSnapshot = state.lastSnapshot;
                // When the query already has a snapshot that the new listener accepts, the manager
                // re-raises the online state.
                if (prevSnapshot != null && listener2.shouldRaiseSnapshot(prevSnapshot)) {
                    manager.raiseOnlineState();
                }
                // Per the mapping above: code 1 enables the listen, code 2 disables it, code 3
                // allocates a local target and starts a remote listen, and code 4 does nothing
                // more.
                switch (Ordinals.indexOf(action3)) {
                    case 0:
                        manager.syncEngine.setListenEnabled(query, true);
                        return;
                    case 1:
                        manager.syncEngine.setListenEnabled(query, false);
                        return;
                    case 2:
                        SyncEngine engine2 = manager.syncEngine;
                        engine2.logStep("listenToRemoteStore");
                        // The check needs the query to already be registered in the sync engine's
                        // listen map before its target is allocated.
                        Preconditions.checkState("This is the first listen to query: %s", engine2.queryListens.containsKey(query), query);
                        QueryTarget target = engine2.localStore.allocateTarget(query.toTarget());
                        engine2.remoteStore.listen(target);
                        return;
                    default:
                        return;
                }
            }
            case 18: {
                RemoteStore remoteStore2 = (RemoteStore) firstArg;
                ConnectivityMonitor.NetworkReachability state2 = (ConnectivityMonitor.NetworkReachability) secondArg;
                // No restart is needed when reachability already agrees with the tracked state:
                // reachable while ONLINE or unreachable while OFFLINE returns at once.
                if ((state2.equals(ConnectivityMonitor.NetworkReachability.REACHABLE) && remoteStore2.onlineStateTracker.state.equals(OnlineState.ONLINE)) || (state2.equals(ConnectivityMonitor.NetworkReachability.UNREACHABLE) && remoteStore2.onlineStateTracker.state.equals(OnlineState.OFFLINE))) {
                    return;
                }
                // Any other combination, such as reachable while OFFLINE or UNKNOWN, restarts the
                // streams, but only while the network is enabled.
                if (remoteStore2.networkEnabled) {
                    FirestoreLogger.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore2.networkEnabled = false;
                    remoteStore2.stop();
                    // Same restart order as on a credential change: flag cleared, store stopped,
                    // state set to UNKNOWN, streams stopped, then start.
                    remoteStore2.onlineStateTracker.setState(OnlineState.UNKNOWN);
                    remoteStore2.writeStream.stop();
                    remoteStore2.watchStream.stop();
                    remoteStore2.start();
                    return;
                }
                return;
            }
            default: {
                TileOverlayController.TileRequest tileRequest = (TileOverlayController.TileRequest) firstArg;
                MapsMessages.TilePoint point = (MapsMessages.TilePoint) secondArg;
                TileOverlayController controller = tileRequest.controller;
                MapsMessages.MapsCallbackApi callbackApi = controller.callbackApi;
                String tileOverlayId = controller.tileOverlayId;
                // The zoom level is widened to a Long, matching the integer type the message codec
                // sends.
                Long zoom = (long) tileRequest.zoom;
                // The channel name is built from a fixed method path plus the API's suffix, so
                // each callback API instance talks on its own channel.
                String channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile"
                        + callbackApi.channelSuffix;
                // A new channel is made for each tile request; the message list order is overlay
                // id, point, zoom, and the reply goes to a handler holding this request and
                // channel name.
                new BasicChannel<>(callbackApi.messenger, channelName, MapsMessages.CallbackCodec.INSTANCE, null)
                        .send(new ArrayList<>(Arrays.asList(tileOverlayId, point, zoom)), new ReplyHandler(tileRequest, channelName));
                return;
            }
            case 13: {
                SyncEngineHolder holder6 = (SyncEngineHolder) firstArg;
                TaskCompletionSource source10 = (TaskCompletionSource) secondArg;
                SyncEngine engine4 = holder6.syncEngine;
                // A disabled network only logs here; the waiter is still registered and is
                // completed later by other code.
                if (!engine4.remoteStore.networkEnabled) {
                    FirestoreLogger.log(1, "j0", "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled.");
                }
                int maxPendingWriteId2 = engine4.localStore.mutationQueue.getLastBatchId();
                // A last batch id of -1 means no mutations are queued, so the source completes at
                // once with null.
                if (maxPendingWriteId2 == -1) {
                    source10.setResult(null);
                    return;
                } else {
                    // Waiters are grouped under the highest batch id present now, so writes queued
                    // later are not part of this wait; a user change cancels these waiters.
                    if (!engine4.pendingWrites.containsKey(maxPendingWriteId2)) {
                        engine4.pendingWrites.put(maxPendingWriteId2, new ArrayList());
                    }
                    ((List) engine4.pendingWrites.get(maxPendingWriteId2)).add(source10);
                    return;
                }
            }
        }
    }

    /**
     * Builds a kind-11 runner: the holder is kept as first and the callback as second, which is
     * how the kind-11 branch casts them.
     */
    public TaskRunner(Runnable task, CallbackFuture.FutureCallbackHolder holder) {
        this.kind = 11;
        this.second = task;
        this.first = holder;
    }
}
