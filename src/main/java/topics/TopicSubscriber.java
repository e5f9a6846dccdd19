/*
 * A continuation that, once the TopicsSubscriber task succeeds, subscribes it to the held topic
 * and returns that subscription's task. The chained task therefore completes only after the
 * subscription does.
 */
package topics;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.TopicsSubscriber;

/** Subscribes to one topic once the subscriber is ready. */
public final class TopicSubscriber implements SuccessContinuation<TopicsSubscriber, Void> {
    private final String topic;

    public TopicSubscriber(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
