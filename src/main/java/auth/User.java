/*
 * Users are equal when their uids are equal, null included, so all signed-out users are equal to
 * one another and hash to 0.
 */
package auth;

import java.util.Objects;

/** A signed-in user, or the signed-out one with a null uid. */
public final class User {
    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof User && Objects.equals(uid, ((User) other).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
