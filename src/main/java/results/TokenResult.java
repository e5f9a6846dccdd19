/*
 * Carries the token string a token request resolves to for the plugin.
 */
package results;

/** The messaging token answered to the plugin. */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
