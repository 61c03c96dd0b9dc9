/*
 * Holds a data string and a seed string, fixed once built; the constructor is package-private, so
 * outside code gets instances through TokenConfigBuilder or the parser.
 */
package com.facebook.ads.redexgen.config;

/**
 * The token data and seed that {@link ConfigJsonParser#parseTokenConfig} reads.
 */
public final class TokenConfig {
    private final String data;
    private final String seed;

    TokenConfig(final String data, final String seed) {
        this.data = data;
        this.seed = seed;
    }

    public String getData() {
        return this.data;
    }

    public String getSeed() {
        return this.seed;
    }
}
