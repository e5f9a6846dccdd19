/*
 * Creates one client per app name on its first request, for a signed-out user, and returns that
 * same client afterwards. The method is synchronized, so concurrent first requests build only one
 * client.
 */
package firestorebridge;

import auth.User;

import core.SyncEngineHolder;

import java.util.HashMap;

/** The Firestore client of each app. */
public final class FirestoreRegistry {
    public static final HashMap<String, SyncEngineHolder> instances = new HashMap<>();

    public static synchronized SyncEngineHolder forRequest(FirestoreMessages.FirestoreRequest request) {
        return instances.computeIfAbsent(request.appName, name -> new SyncEngineHolder(new User(null)));
    }
}
