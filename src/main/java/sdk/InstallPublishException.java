/*
 * Unchecked exception that carries a message and the underlying cause.
 */
package sdk;

/** A failure to publish the install. */
public class InstallPublishException extends RuntimeException {
    public InstallPublishException(String message, Throwable cause) {
        super(message, cause);
    }
}
