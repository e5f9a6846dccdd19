// Stands in for Firebase Messaging and its registration server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import iid.TokenSource;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The messaging client. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public TokenSource tokenSource;
    public final Executor tokenExecutor = Executors.newSingleThreadExecutor();
    public final Task<TopicsSubscriber> topicsSubscriberTask = Tasks.forResult(new TopicsSubscriber());
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized String blockingGetToken() {
        if (token == null) {
            // A random UUID made on the device; the real client gets its token from the
            // registration server.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
