// Stands in for Firebase Messaging's topics subscriber and its topic server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the subscribed topics. */
public class TopicsSubscriber {
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public Task<Void> subscribeToTopic(String topic) {
        // Only records the topic locally; no server is contacted.
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
