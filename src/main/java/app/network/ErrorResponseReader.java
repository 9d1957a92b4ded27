package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

/**
 * A wrapper for reading error body from {@link HttpURLConnection} and auto closing the connection.
 */
public final class ErrorResponseReader implements Closeable {

    /**
     * Owned by this reader: close() disconnects it, so getErrorBody should be called before
     * close().
     */
    public final HttpURLConnection connection;

    public ErrorResponseReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns {@code null} for a 2xx response. Otherwise returns a message with the URL, the response code
     * and the error body, or the message of the {@link IOException} that stopped reading them.
     */
    public final String getErrorBody() {
        try {
            if (connection.getResponseCode() / 100 == 2) return null;
        } catch (IOException ignored) {
            // A response code that cannot be read counts as a failed request.
        }

        BufferedReader reader = null;
        final StringBuilder errorBody;
        try {
            // The response code is read again here. If it still throws, the catch returns that
            // exception's message, which may be null.
            errorBody = new StringBuilder()
                    .append("Unable to fetch ")
                    .append(connection.getURL())
                    .append(". Failed with ")
                    .append(connection.getResponseCode()).append("\n");
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            // Each line gets a trailing newline, including the last.
            String log;
            while ((log = reader.readLine()) != null) errorBody.append(log).append('\n');
        } catch (IOException e) {
            Logger.error("get error failed ",e);
            return e.getMessage();
        } finally {
            if (reader != null) {
                // A failed close is ignored so it cannot replace the body already read.
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return errorBody.toString();
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
