/*
 * Holds a stream's closing status code and description; toString joins them with a space.
 */
package rpc;

/** The status a stream closed with; code 0 is OK. */
public final class NetworkStatus {
    public final int code;
    public final String description;

    public NetworkStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        // For example, code 14 with "unavailable" gives "14 unavailable".
        return code + " " + description;
    }
}
