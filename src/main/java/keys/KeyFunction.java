package keys;

import imageload.LoadContext;

/**
 * Builds a string key for one piece of data under the given load options.
 */
public interface KeyFunction<T> {

    String computeKey(T data, LoadContext options);
}
