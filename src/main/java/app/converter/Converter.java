package app.converter;

import coil.request.Options;

/**
 * Generic one-way conversion from T to V; an implementation may ignore the options.
 */
public interface Converter<T, V> {
    /**
     * Converts the provided input data into another type.
     */
    V convert(T data, Options options);
}
