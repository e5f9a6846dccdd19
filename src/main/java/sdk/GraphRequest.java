/*
 * Builds a Graph API request from a path and a JSON body, and executes it as a blocking HTTP POST
 * to the configured base URL plus that path. The factory keeps only the path and the body. execute
 * maps any 2xx status to a Response with a null error, any other status to "HTTP" plus the code,
 * and an IOException to its message.
 */
package sdk;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A JSON POST to the Graph API. */
public final class GraphRequest {
    private final String graphPath;
    private final JSONObject graphObject;

    private GraphRequest(String graphPath, JSONObject graphObject) {
        this.graphPath = graphPath;
        this.graphObject = graphObject;
    }

    /** Makes Graph API requests. */
    public static final class RequestFactory {
        /**
         * The access token and callback arguments have no effect on the request.
         */
        public static GraphRequest createRequest(Object accessToken, String graphPath, JSONObject graphObject, Object callback) {
            return new GraphRequest(graphPath, graphObject);
        }
    }

    /** The outcome of a request: null error on success. */
    public static final class Response {
        public final String error;

        public Response(String error) {
            this.error = error;
        }
    }

    public Response execute() {
        try {
            // The base URL is read at execute time, so a changed graphApiUrl also applies to
            // requests already built.
            HttpURLConnection connection = (HttpURLConnection) new URL(FacebookSdk.graphApiUrl + graphPath).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // try-with-resources closes the body stream before the response code is read, which
            // ends the upload.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(graphObject.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Blocks the calling thread until the server answers.
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204/100 is 2, so the error is null;
            // 500/100 is 5, so the error is "HTTP 500".
            return new Response(status / 100 == 2 ? null : "HTTP " + status);
        } catch (IOException e) {
            return new Response(e.getMessage());
        }
    }
}
