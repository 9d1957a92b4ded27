package app.converter;

import coil.request.Options;

import okhttp3.HttpUrl;

public final class ResponseBodyConverter implements Converter<HttpUrl, Object> {

    @Override
    public final Object convert(HttpUrl data, Options options) {
        // Returns the URL text unchanged; options are unused, and null data throws.
        return data.toString();
    }

}
