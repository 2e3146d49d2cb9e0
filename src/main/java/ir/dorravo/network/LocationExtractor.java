/*
 * Wraps the response's location header in a Message. OkHttp looks headers up case-insensitively,
 * and a missing header makes get return null, which is then passed to Message.
 */
package ir.dorravo.network;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.common.messaging.Message;

import retrofit2.Response;

/**
 * Takes the location header of a tracker lookup's answer.
 */
public final class LocationExtractor implements Function<Response<?>, Message<String>> {
    public static final LocationExtractor INSTANCE = new LocationExtractor();

    @Override
    public Message<String> apply(Response<?> response) {
        return new Message<>(response.headers().get("location"));
    }
}
