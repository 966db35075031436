/*
 * Produces ids: counter strings, optionally prefixed with a context such as a class name and hash
 * code (e.g. "ctx:0"), plus random request codes and UUIDs. The shared AtomicLong keeps counter
 * ids distinct across threads within one run.
 */
package com.syrino.android.models.utils;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class IdFactory {
    public static AtomicLong counter = new AtomicLong();
    public static Random random = new Random();

    public static String generate() {
        return String.valueOf(counter.getAndIncrement());
    }

    public static String generate(String context) {
        return String.format(Locale.getDefault(), "%s:%s", context, generate());
    }

    public static String generate(Object object) {
        return generate(String.format(Locale.getDefault(), "%s@%d", object.getClass().getSimpleName(), object.hashCode()));
    }

    public static String generate(Class<?> klazz) {
        return generate(String.format(Locale.getDefault(), "%s@%d", klazz.getSimpleName(), klazz.hashCode()));
    }

    public static int generateActivityResultRequestCode() {
        // The bound is exclusive, so codes fall in the range 0 to 65534.
        return random.nextInt(256 * 256 - 1);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
