/*
 * Reads configuration strings out of a JSON object and packs them into UrlTemplates and
 * TokenConfig objects through their builders. Every reader looks up one shared section object
 * under the same decoded key, then reads one decoded field from it. When either the section or the
 * field is missing, the reader returns a decoded default instead. All keys and defaults are
 * decoded at call time from a byte table that the static initializer fills, so that initializer
 * must run before any reader. No per-call state is kept, so the static methods can be called in
 * any order.
 */
package com.facebook.ads.redexgen.config;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Retrieves specific values from a {@link JSONObject}.
 */
public final class ConfigJsonParser {
    /**
     * Holds every encoded key and default; each decode call copies a slice of it, so the table is
     * not changed after initialization.
     */
    private static byte[] encodedStrings;

    static {
        // Runs once when the class is loaded, so the table is filled before any public method can
        // reach decode.
        initEncodedStrings();
    }

    /**
     * Private so the class cannot be instantiated; all of its behaviour is static.
     */
    private ConfigJsonParser() {
    }

    /**
     * The report and track fields both come from readReportAndTrackUrl, so they always receive the
     * same string; no fallback value is passed here, and each builder call looks up the section
     * again.
     */
    public static UrlTemplates parseUrlTemplates(final JSONObject jsonObj) {
        return new UrlTemplatesBuilder()
                .withReportUrl(readReportAndTrackUrl(jsonObj))
                .withTrackUrl(readReportAndTrackUrl(jsonObj))
                .withSendUrl(readSendUrl(jsonObj))
                .withOpenUrl(readOpenUrl(jsonObj))
                .withCloseUrl(readCloseUrl(jsonObj))
                .build();
    }

    /**
     * Uses the tracking readers, which read different field keys than parseUrlTemplates does, and
     * passes no send value; readTrackingFallbackUrl is reached only through this method.
     */
    public static UrlTemplates parseTrackingUrls(final JSONObject jsonObj) {
        return new UrlTemplatesBuilder()
                .withReportUrl(readTrackingReportUrl(jsonObj))
                .withTrackUrl(readTrackingTrackUrl(jsonObj))
                .withOpenUrl(readTrackingOpenUrl(jsonObj))
                .withCloseUrl(readTrackingCloseUrl(jsonObj))
                .withFallbackUrl(readTrackingFallbackUrl(jsonObj))
                .build();
    }

    /**
     * Parse and return the {@link TokenConfig}.
     */
    public static TokenConfig parseTokenConfig(final JSONObject jsonObj) {
        // Data and seed are read independently, each with its own default, so a section holding
        // only one of them still yields both values.
        return new TokenConfigBuilder().withData(readTokenData(jsonObj))
                .withSeed(readTokenSeed(jsonObj)).build();
    }

    /**
     * Decodes a string from the encoded string table.
     */
    private static String decode(final int offset, final int length, final int key) {
        // copyOfRange returns a new array, so the shared table stays intact; an offset past the
        // end of the table throws, and a range running past the end is padded with zero bytes.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // The subtraction is done in int and the cast keeps only the low eight bits, so
            // results wrap; for example, a stored 10 with key 20 gives 10 - 20 - 119 = -129, which
            // wraps to 127.
            bytes[index] = (byte) (bytes[index] - key - 119);
        }
        // Uses the platform default charset to turn the shifted bytes into text.
        return new String(bytes);
    }

    /**
     * Public counterpart of the private readers, with the same section lookup and the same
     * fallback rule.
     */
    public static String readPayloadValue(final JSONObject jsonObj) {
        // optJSONObject yields null when the key is missing or its value is not an object, and the
        // null check below covers both cases.
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(173, 9, 105)
                : sectionJsonObj.optString(decode(490, 9, 60), decode(173, 9, 105));
    }

    /**
     * Feeds the fallback field of parseTrackingUrls; the same decoded default is used when the
     * section is missing and when optString finds no field.
     */
    private static String readTrackingFallbackUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(28, 60, 19)
                : sectionJsonObj.optString(decode(100, 30, 96), decode(28, 60, 19));
    }

    /**
     * Feeds the close field of parseTrackingUrls.
     */
    private static String readTrackingCloseUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(474, 8, 105)
                : sectionJsonObj.optString(decode(482, 8, 105), decode(474, 8, 105));
    }

    /**
     * Feeds the track field of parseTrackingUrls.
     */
    private static String readTrackingTrackUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(196, 49, 60)
                : sectionJsonObj.optString(decode(266, 28, 60), decode(196, 49, 60));
    }

    /**
     * Feeds the report field of parseTrackingUrls; its field key and its default are decoded with
     * different keys.
     */
    private static String readTrackingReportUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(417, 46, 21)
                : sectionJsonObj.optString(decode(159, 14, 40), decode(417, 46, 21));
    }

    /**
     * Feeds the open field of parseTrackingUrls.
     */
    private static String readTrackingOpenUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(245, 17, 101)
                : sectionJsonObj.optString(decode(0, 17, 81), decode(245, 17, 101));
    }

    /**
     * Feeds the close field of parseUrlTemplates.
     */
    private static String readCloseUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(522, 12, 70)
                : sectionJsonObj.optString(decode(503, 19, 68), decode(522, 12, 70));
    }

    /**
     * Feeds the open field of parseUrlTemplates.
     */
    private static String readOpenUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(366, 15, 42)
                : sectionJsonObj.optString(decode(381, 19, 124), decode(366, 15, 42));
    }

    /**
     * Feeds the send field, which only parseUrlTemplates sets.
     */
    private static String readSendUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(294, 72, 49)
                : sectionJsonObj.optString(decode(182, 14, 104), decode(294, 72, 49));
    }

    /**
     * Called twice by parseUrlTemplates, once for the report field and once for the track field,
     * so the same value is read from the JSON twice.
     */
    private static String readReportAndTrackUrl(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(130, 29, 22)
                : sectionJsonObj.optString(decode(17, 11, 80), decode(130, 29, 22));
    }

    /**
     * Supplies the data value for parseTokenConfig.
     */
    private static String readTokenData(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(400, 17, 44)
                : sectionJsonObj.optString(decode(463, 11, 62), decode(400, 17, 44));
    }

    /**
     * Supplies the seed for parseTokenConfig; it shares the section with readTokenData but uses
     * its own field key and default.
     */
    private static String readTokenSeed(final JSONObject jsonObj) {
        final JSONObject sectionJsonObj = jsonObj.optJSONObject(decode(88, 12, 83));
        return sectionJsonObj == null
                ? decode(499, 4, 62)
                : sectionJsonObj.optString(decode(262, 4, 0), decode(499, 4, 62));
    }

    /**
     * Fills the table that every decode call slices; the offsets and lengths passed by the readers
     * must stay within its bounds.
     */
    private static void initEncodedStrings() {
        encodedStrings = new byte[]{43, 55, 54, 60, 49, 54, 61, 45, 39, 63, 41, 60, 43, 48, 49, 54, 47, 52, 60, 51, 59, 48, 38, 59,
                48, 59, 51, 44, -29, -7, -1, -79, -10, -10, -86, -4, -17, -19, -17, -13, 0, -17, -86, 5, -5, -1, -21,
                -8, -2, -13, -2, 3, 7, 5, -19, -1, -4, -4, -17, -8, -19, 3, 7, -86, -13, -16, -86, 3, -7, -1, -86, 1,
                -21, -2, -19, -14, -86, -2, -14, -13, -3, -86, 0, -13, -18, -17, -7, -72, 49, 47, 56, 47, 60, 51, 45,
                41, 62, 47, 66, 62, 75, 60, 79, 75, 54, 57, 76, 57, 57, 67, 60, 54, 78, 56, 64, 75, 64, 69, 62, 54, 61,
                70, 73, 54, 73, 60, 78, 56, 73, 59, -44, -14, 1, -83, 8, -2, 2, -18, -5, 1, -10, 1, 6, 10, -6, -4, -1,
                -14, -83, 8, -16, 2, -1, -1, -14, -5, -16, 6, 10, 6, 4, 13, 4, 17, 8, 2, -2, 17, 4, 22, 0, 17, 3, 51,
                80, 79, 78, 83, 79, 82, 69, 68, 76, 84, 75, 83, 72, 62, 82, 84, 65, 83, 72, 83, 75, 68, -10, 34, 33, 39,
                28, 33, 40, 24, -45, 42, 20, 39, 22, 27, 28, 33, 26, -45, 39, 34, -45, 37, 24, 22, 24, 28, 41, 24, -45,
                46, 36, 40, 20, 33, 39, 28, 39, 44, 48, 46, 22, 40, 37, 37, 24, 33, 22, 44, 48, 31, 75, 74, 80, 69, 74,
                81, 65, -4, 51, 61, 80, 63, 68, 69, 74, 67, -22, -30, -32, -25, 22, 34, 33, 39, 28, 33, 40, 24, 18, 42,
                20, 39, 22, 27, 28, 33, 26, 18, 25, 34, 37, 18, 37, 24, 42, 20, 37, 23, -8, 20, 9, 33, -56, 9, 22, 23,
                28, 16, 13, 26, -56, 9, 12, -56, 28, 23, -56, 15, 13, 28, -56, 35, 25, 29, 9, 22, 28, 17, 28, 33, 37,
                21, 23, 26, 13, -56, 35, 11, 29, 26, 26, 13, 22, 11, 33, 37, -44, -56, 23, 26, -56, 15, 23, -56, 10, 9,
                11, 19, -56, 28, 23, -56, 28, 16, 13, -56, 15, 9, 21, 13, -15, 13, 2, 26, -63, -30, 15, 16, 21, 9, 6,
                19, -63, -30, 5, 96, 104, 95, 103, 92, 82, 99, 98, 102, 92, 103, 92, 105, 88, 82, 103, 88, 107, 103,
                -11, 8, 26, 4, 21, 7, -61, 12, 17, -61, -2, 22, 8, 6, 22, 0, 22, -49, -5, -6, 0, -11, -6, 1, -15, -84,
                3, -19, 0, -17, -12, -11, -6, -13, -84, 0, -5, -84, -2, -15, -17, -15, -11, 2, -15, -84, -19, -6, -84,
                -11, -6, -71, -13, -19, -7, -15, -84, -2, -15, 3, -19, -2, -16, 39, 26, 44, 22, 39, 25, 20, 30, 35, 20,
                45, 35, 76, 79, 83, 69, 0, 33, 68, 67, 76, 79, 83, 69, 63, 65, 68, 38, 35, 34, 33, 38, 34, 37, 24, 23,
                8, 32, 30, 37, 40, 48, 39, 47, 36, 26, 41, 32, 34, 28, 47, 36, 49, 32, 26, 47, 32, 51, 47, -1, 30, 32,
                40, -35, 49, 44, -35, 4, 30, 42, 34};
    }
}
