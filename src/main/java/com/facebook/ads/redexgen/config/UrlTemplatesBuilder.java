/*
 * Gathers six template strings for UrlTemplates through chained with calls, a later call on the
 * same field replacing the earlier one. build passes the builder itself, with a BuilderAccess
 * token, to the UrlTemplates constructor, and the package-private static accessors at the end let
 * that constructor read each field.
 */
package com.facebook.ads.redexgen.config;

/**
 * Collects the six templates of a {@link UrlTemplates}. A template that no {@code with} call sets
 * stays null.
 */
public final class UrlTemplatesBuilder {
    private String reportUrl;
    private String trackUrl;
    private String sendUrl;
    private String openUrl;
    private String closeUrl;
    private String fallbackUrl;

    public UrlTemplatesBuilder withReportUrl(final String reportUrl) {
        this.reportUrl = reportUrl;
        return this;
    }

    public UrlTemplatesBuilder withTrackUrl(final String trackUrl) {
        this.trackUrl = trackUrl;
        return this;
    }

    public UrlTemplatesBuilder withSendUrl(final String sendUrl) {
        this.sendUrl = sendUrl;
        return this;
    }

    public UrlTemplatesBuilder withOpenUrl(final String openUrl) {
        this.openUrl = openUrl;
        return this;
    }

    public UrlTemplatesBuilder withCloseUrl(final String closeUrl) {
        this.closeUrl = closeUrl;
        return this;
    }

    public UrlTemplatesBuilder withFallbackUrl(final String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    /**
     * Hands this builder to the constructor of {@link UrlTemplates} that is reserved for it.
     */
    public UrlTemplates build() {
        // BuilderAccess is package-private, so code outside this package cannot create the token.
        return new UrlTemplates(this, new BuilderAccess());
    }

    /**
     * Static and package-private so UrlTemplates can read a builder's fields without public
     * getters on the builder; each returns null for a field no with call set.
     */
    static String reportUrlOf(final UrlTemplatesBuilder builder) {
        return builder.reportUrl;
    }

    static String trackUrlOf(final UrlTemplatesBuilder builder) {
        return builder.trackUrl;
    }

    static String sendUrlOf(final UrlTemplatesBuilder builder) {
        return builder.sendUrl;
    }

    static String openUrlOf(final UrlTemplatesBuilder builder) {
        return builder.openUrl;
    }

    static String closeUrlOf(final UrlTemplatesBuilder builder) {
        return builder.closeUrl;
    }

    static String fallbackUrlOf(final UrlTemplatesBuilder builder) {
        return builder.fallbackUrl;
    }
}
