package com.cyrerel.represent.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every response body to GsonResponseBodyConverter, which checks ret before parsing. Request
 * bodies are built by DataManager as RequestBody, so no request converter is needed.
 */
public class GsonResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    public GsonResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for every type, so this factory takes all response bodies and
        // later factories are never asked.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
