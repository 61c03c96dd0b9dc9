/*
 * Builds a description of one slot from a root JSON object and exposes its values through getters.
 * parseSlot reads a nested slot object and returns null if it is absent. Most values come from the
 * slot object, two come from an object nested inside it, and the priority comes from the root
 * itself. Missing values fall back to defaults: a 5000 ms timeout, enabled true, test mode false,
 * the default refresh mode and the default ad size. Keys and string defaults are decoded from a
 * byte table that the static initializer fills before parseSlot can run.
 */
package com.facebook.ads.redexgen.config;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public final class SlotConfig implements Serializable {
    /**
     * Encoded keys and defaults; decode copies slices of it and leaves it unchanged.
     */
    private static byte[] encodedStrings;
    /**
     * Fixes the serialization version id instead of letting the runtime compute one from the class
     * shape.
     */
    private static final long serialVersionUID = -5352540123250859603L;
    /**
     * Its id is the fallback passed to AdSize.fromId when the slot has no size field.
     */
    private static final AdSize defaultAdSize;
    /**
     * Its name() is the fallback text handed to RefreshMode.fromKey.
     */
    private static final RefreshMode defaultRefreshMode;

    private final String placementId;
    private final String adUnitId;
    private final int timeoutMs;
    private final String format;
    private final RefreshMode refreshMode;
    private final boolean testMode;
    private final String sourceName;
    private final int priority;
    /**
     * The only non-final field: parseSlot never sets it, so it stays null until setTitle is
     * called.
     */
    private String title;
    private final AdSize adSize;
    private final boolean enabled;

    static {
        // Must run before any decode call, since parseSlot decodes every key it reads.
        initEncodedStrings();
        defaultAdSize = AdSize.DEFAULT;
        defaultRefreshMode = RefreshMode.DEFAULT;
    }

    /**
     * Private, so parseSlot is the only way to create an instance; the ad unit id comes before the
     * placement id here, the reverse of the field order.
     */
    private SlotConfig(final String adUnitId,
                       final String placementId,
                       final int priority,
                       final String format,
                       final String sourceName,
                       final AdSize adSize,
                       final int timeoutMs,
                       final boolean enabled,
                       final boolean testMode,
                       final RefreshMode refreshMode) {
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.priority = priority;
        this.format = format;
        this.sourceName = sourceName;
        this.adSize = adSize;
        this.timeoutMs = timeoutMs;
        this.enabled = enabled;
        this.testMode = testMode;
        this.refreshMode = refreshMode;
    }

    /**
     * Only a missing slot object yields null; every other value is read with a default.
     */
    @Nullable
    public static SlotConfig parseSlot(final JSONObject rootJsonObj) {
        // optJSONObject also returns null when the value under the key is not an object, so that
        // case also yields null.
        final JSONObject slotJsonObj = rootJsonObj.optJSONObject(decode(91, 13, 84));

        if (slotJsonObj == null) {
            return null;
        }

        // When the key is absent, the default mode's own name is used, so fromKey always receives
        // some text.
        final String refreshModeKey =
                slotJsonObj.optString(decode(0, 17, 92), defaultRefreshMode.name());

        final RefreshMode refreshMode = RefreshMode.fromKey(refreshModeKey);

        // The priority is read from the root object, not from the slot object.
        return new SlotConfig(
                slotJsonObj.optString(decode(227, 3, 7)),
                slotJsonObj.optString(decode(230, 19, 83)),
                readPriority(rootJsonObj),
                readFormat(slotJsonObj),
                readSourceName(slotJsonObj),
                readAdSize(slotJsonObj),
                slotJsonObj.optInt(decode(195, 32, 112), 5000),
                slotJsonObj.optBoolean(decode(17, 17, 52), true),
                slotJsonObj.optBoolean(decode(104, 15, 68)),
                refreshMode);
    }

    /**
     * A missing size field falls back to the default size's id, which fromId then turns back into
     * an AdSize.
     */
    private static AdSize readAdSize(final JSONObject slotJsonObj) {
        return AdSize.fromId(
                slotJsonObj.optInt(decode(119, 11, 73), defaultAdSize.getId()));
    }

    /**
     * Decodes a string from the encoded string table.
     */
    private static String decode(final int offset, final int length, final int key) {
        // Copying keeps the shared table untouched between calls.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // byte ^ key ^ 0x11 equals byte ^ (key ^ 0x11), so a key of 0x11 leaves every byte
            // unchanged, and a key of 0x13 flips only bit 0x02.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x11);
        }
        // Uses the platform default charset to build the text.
        return new String(bytes);
    }

    private static void initEncodedStrings() {
        // Fills the table that decode slices; every offset and length used in this class must stay
        // within it.
        encodedStrings = new byte[]{61, 63, 40, 46, 44, 46, 37, 36, 35, 42, 18, 32, 40, 57, 37, 34, 41, 64, 75, 68, 71, 73, 64,
                122, 76, 75, 81, 87, 74, 122, 70, 68, 87, 65, 102, 90, 87, 79, 22, 101, 66, 89, 68, 83, 22, 65, 95, 90,
                90, 22, 87, 67, 66, 89, 91, 87, 66, 95, 85, 87, 90, 90, 79, 22, 89, 70, 83, 88, 22, 95, 88, 22, 109, 69,
                83, 85, 69, 107, 69, 102, 100, 111, 100, 115, 104, 98, 94, 117, 100, 121, 117, 53, 41, 36, 60, 36, 39,
                41, 32, 26, 33, 36, 49, 36, 48, 59, 52, 55, 57, 48, 10, 48, 59, 49, 10, 54, 52, 39, 49, 55, 42, 49, 61,
                54, 44, 57, 44, 49, 55, 54, 87, 79, 77, 84, 84, 69, 70, 72, 65, 123, 87, 65, 71, 75, 74, 64, 87, 14, 57,
                43, 61, 46, 56, 57, 56, 124, 12, 48, 61, 37, 92, 71, 90, 66, 64, 89, 89, 72, 75, 69, 76, 118, 90, 76,
                74, 70, 71, 77, 90, 70, 71, 78, 67, 91, 125, 65, 78, 75, 65, 73, 125, 86, 71, 90, 86, 22, 4, 3, 62, 23,
                8, 4, 22, 62, 21, 8, 12, 4, 14, 20, 21, 62, 8, 15, 62, 12, 8, 13, 13, 8, 18, 4, 2, 14, 15, 5, 18, 99,
                100, 127, 43, 44, 54, 48, 45, 29, 33, 35, 48, 38, 29, 43, 33, 45, 44, 29, 55, 48, 46, 86, 65, 83, 69,
                86, 64, 65, 64, 123, 84, 72, 69, 93, 123, 80, 65, 92, 80};
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * The only setter; the title is serialized with the other instance fields.
     */
    public final void setTitle(final String title) {
        this.title = title;
    }

    public final AdSize getAdSize() {
        return this.adSize;
    }

    public final String getFormat() {
        return this.format;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    public final RefreshMode getRefreshMode() {
        return this.refreshMode;
    }

    /**
     * Prefers the first key whenever the root has it, even if its value is not numeric, in which
     * case optInt returns 0; only when that key is absent is the second key tried, again
     * defaulting to 0.
     */
    private static int readPriority(final JSONObject rootJsonObj) {
        return rootJsonObj.has(decode(130, 17, 53))
                ? rootJsonObj.optInt(decode(130, 17, 53))
                : rootJsonObj.optInt(decode(160, 19, 56), 0);
    }

    /**
     * Reads from an object nested inside the slot; the same decoded default is returned when that
     * object is missing and when it lacks the field.
     */
    private static String readSourceName(final JSONObject slotJsonObj) {
        final JSONObject adNetworkJsonObj = slotJsonObj.optJSONObject(decode(79, 12, 16));

        return adNetworkJsonObj == null
                ? decode(34, 45, 39)
                : adNetworkJsonObj.optString(decode(179, 16, 51), decode(34, 45, 39));
    }

    /**
     * Uses the same nested object as readSourceName, but a different field key and default.
     */
    private static String readFormat(final JSONObject slotJsonObj) {
        final JSONObject adNetworkJsonObj = slotJsonObj.optJSONObject(decode(79, 12, 16));

        return adNetworkJsonObj == null
                ? decode(147, 13, 77)
                : adNetworkJsonObj.optString(decode(249, 18, 53), decode(147, 13, 77));
    }
}
