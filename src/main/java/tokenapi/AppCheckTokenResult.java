/*
 * Abstract App Check token whose subclasses only supply the token string.
 */
package tokenapi;

/** An App Check token. */
public abstract class AppCheckTokenResult {
    public abstract String getToken();
}
