/*
 * An App Check token with the time it was received and its lifetime, built either from stored JSON
 * or from a raw token string. fromDefault needs the keys token, receivedAt and expiresIn, and
 * returns null on any JSON error. fromLimited stamps the current time and a zero lifetime.
 */
package tokencheck;

import org.json.JSONException;
import org.json.JSONObject;

import tokenapi.AppCheckTokenResult;

/** An App Check token as it is stored. */
public final class StoredAppCheckToken extends AppCheckTokenResult {
    public final String value;
    public final long receivedAt;
    public final long expiresIn;

    public StoredAppCheckToken(String value, long receivedAt, long expiresIn) {
        this.value = value;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    @Override
    public String getToken() {
        return value;
    }

    /**
     * Returns null instead of throwing, so a caller can treat a corrupt entry as no token.
     */
    public static StoredAppCheckToken fromDefault(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new StoredAppCheckToken(object.getString("token"), object.getLong("receivedAt"), object.getLong("expiresIn"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static StoredAppCheckToken fromLimited(String raw) {
        // For example, "raw" read at time t gives value "raw", receivedAt t and expiresIn 0.
        return new StoredAppCheckToken(raw, System.currentTimeMillis(), 0);
    }
}
