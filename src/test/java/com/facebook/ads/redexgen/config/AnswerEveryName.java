/*
 * Serves as a JSON root holding every key, so a parse reads values instead of falling back.
 */
package com.facebook.ads.redexgen.config;

import org.json.JSONObject;

/**
 * A JSON object that answers every name without naming any: each section is the object itself,
 * each text is {@link #READ} before the caller's default, each int one above it and each flag its
 * opposite, so a value read differs from the default that a missing name gives.
 */
final class AnswerEveryName extends JSONObject {
    static final String READ = "read:";

    @Override
    public JSONObject optJSONObject(final String key) {
        // Returning this makes nested sections at any depth resolve to the same object, whose
        // overrides then answer.
        return this;
    }

    @Override
    public String optString(final String key, final String defaultValue) {
        return READ + defaultValue;
    }

    @Override
    public int optInt(final String key, final int defaultValue) {
        // A default of 5000 comes back as 5001.
        return defaultValue + 1;
    }

    @Override
    public boolean optBoolean(final String key, final boolean defaultValue) {
        return !defaultValue;
    }

    @Override
    public boolean has(final String key) {
        // Answering true sends any presence check down its present branch.
        return true;
    }
}
