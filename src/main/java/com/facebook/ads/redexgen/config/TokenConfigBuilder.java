/*
 * Gathers two strings through chained with calls, a repeat call replacing the earlier value, and
 * build passes them to the package-private TokenConfig constructor.
 */
package com.facebook.ads.redexgen.config;

/**
 * Collects the data and the seed of a {@link TokenConfig}.
 */
public final class TokenConfigBuilder {
    private String data;
    private String seed;

    public TokenConfigBuilder withData(final String data) {
        this.data = data;
        return this;
    }

    public TokenConfigBuilder withSeed(final String seed) {
        this.seed = seed;
        return this;
    }

    /**
     * Unset fields go in as null, and each call makes a new TokenConfig from the current values.
     */
    public TokenConfig build() {
        return new TokenConfig(this.data, this.seed);
    }
}
