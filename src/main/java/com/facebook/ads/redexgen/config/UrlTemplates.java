package com.facebook.ads.redexgen.config;

import java.io.Serializable;
import java.util.Arrays;

public final class UrlTemplates implements Serializable {
    private static byte[] encodedStrings;
    /**
     * Fixed so serialized instances stay readable. Changing the fields without keeping this
     * compatible breaks deserializing stored copies.
     */
    private static final long serialVersionUID = 351643298236575729L;
    private final String fallbackUrl;
    private final String closeUrl;
    private final String openUrl;
    private final String sendUrl;
    private final String trackUrl;
    private final String reportUrl;

    static {
        // Must run before any decode call, because every placeholder lookup slices this table.
        initEncodedStrings();
    }

    private UrlTemplates(final UrlTemplatesBuilder builder) {
        this.reportUrl = UrlTemplatesBuilder.reportUrlOf(builder);
        this.trackUrl = UrlTemplatesBuilder.trackUrlOf(builder);
        this.sendUrl = UrlTemplatesBuilder.sendUrlOf(builder);
        this.openUrl = UrlTemplatesBuilder.openUrlOf(builder);
        this.closeUrl = UrlTemplatesBuilder.closeUrlOf(builder);
        this.fallbackUrl = UrlTemplatesBuilder.fallbackUrlOf(builder);
    }

    public UrlTemplates(final UrlTemplatesBuilder builder, final BuilderAccess access) {
        this(builder);
    }

    /**
     * Decodes a string from the encoded string table.
     */
    private static String decode(final int offset, final int length, final int key) {
        // Subtracts key plus 81 from each byte, and the byte cast wraps, so a difference of -133
        // becomes 123. A zero length yields an empty string.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 81);
        }
        return new String(bytes);
    }

    private static void initEncodedStrings() {
        encodedStrings = new byte[]{0, -24, -6, -9, -9, -22, -13, -24, -2, 2, -108, 25, 15, 19, -1, 12, 18, 7, 18, 23, 27};
    }

    /**
     * Fills the placeholders of the fallback template and returns the
     * resulting url.
     */
    public final String buildFallbackUrl(final String adData, final int adVersion) {
        return fillPlaceholders(this.fallbackUrl, adData, adVersion);
    }

    /**
     * Fills the placeholders of the send template and returns the
     * resulting url.
     */
    public final String buildSendUrl(final String adData, final int adVersion) {
        return fillPlaceholders(this.sendUrl, adData, adVersion);
    }

    /**
     * Fills the placeholders of the track template and returns the
     * resulting url.
     */
    public final String buildTrackUrl(final String adData, final int adVersion) {
        return fillPlaceholders(this.trackUrl, adData, adVersion);
    }

    public final String getOpenUrl() {
        return this.openUrl;
    }

    public final String getCloseUrl() {
        return this.closeUrl;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    /**
     * Replaces the placeholders in {@code url} with the data and, if it is
     * positive, the ad version, and returns the filled url.
     */
    private static String fillPlaceholders(String url, final String adData, final int adVersion) {
        // The data is substituted before the version, so placeholder text inside adData would also
        // be replaced by the next step. A null template or null adData throws.
        url = url.replace(decode(0, 10, 52), adData);
        // A zero or negative version removes the version placeholder instead of filling it.
        final String version = adVersion > 0 ? adVersion + decode(10, 1, 35) : decode(11, 0, 118);

        return url.replace(decode(11, 10, 77), version);
    }
}
