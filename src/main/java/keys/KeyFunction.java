/*
 * Maps a data value plus request options to a string key.
 */
package keys;

import coil.request.Options;

public interface KeyFunction<T> {

    String computeKey(T data, Options options);
}
