package app.converter;

import app.imageload.Options;

import okhttp3.h_2;

public final class ResponseBodyConverter implements Converter<h_2, Object> {

    @Override
    public final Object convert(h_2 data, Options options) {
        // Returns field i unchanged; options are unused, and null data throws.
        return data.i;
    }

}
