/*
 * Tests SlotConfig.parseSlot on a root with no slot section, on one whose sections are empty, and
 * on AnswerEveryName. The empty case fixes each default, and AnswerEveryName shows each value is
 * read through the JSON. EmptySlotRoot isolates the priority rule, and a round trip through Java
 * serialization checks that a parsed SlotConfig and UrlTemplates keep their values.
 */
package com.facebook.ads.redexgen.config;

import static com.facebook.ads.redexgen.config.AnswerEveryName.READ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;
import org.junit.Test;

public class SlotConfigTest {
    /**
     * A root whose slot holds none of the keys; its has answers as given, and its optInt gives 1
     * for the name that has was asked and 2 for any other.
     */
    private static final class EmptySlotRoot extends JSONObject {
        private final boolean firstPriorityKeyPresent;
        /**
         * Last key passed to has; optInt compares against it, so only the most recent has call
         * counts.
         */
        private String askedName;

        EmptySlotRoot(final boolean firstPriorityKeyPresent) {
            this.firstPriorityKeyPresent = firstPriorityKeyPresent;
        }

        @Override
        public JSONObject optJSONObject(final String key) {
            // Every section is a fresh empty object, so a priority of 1 or 2 can only come from
            // this root's has and optInt.
            return new JSONObject();
        }

        @Override
        public boolean has(final String key) {
            this.askedName = key;
            return this.firstPriorityKeyPresent;
        }

        @Override
        public int optInt(final String key, final int defaultValue) {
            // The default is ignored, so the result shows which key was read, not what default was
            // passed.
            return key.equals(this.askedName) ? 1 : 2;
        }
    }

    @Test
    public void parseSlotGivesNullTheValuesReadOrTheDefaults() {
        // A plain empty root has no slot section, and parseSlot returns null.
        assertNull(SlotConfig.parseSlot(new JSONObject()));

        final SlotConfig defaults = SlotConfig.parseSlot(new JSONObject() {
            @Override
            public JSONObject optJSONObject(final String key) {
                return new JSONObject();
            }
        });
        assertEquals("", defaults.getAdUnitId());
        assertEquals("", defaults.getPlacementId());
        assertEquals(0, defaults.getPriority());
        assertFalse(defaults.getFormat().isEmpty());
        assertFalse(defaults.getSourceName().isEmpty());
        // AdSize and RefreshMode each have only DEFAULT, so these hold for any id or key.
        assertEquals(AdSize.DEFAULT, defaults.getAdSize());
        assertEquals(5000, defaults.getTimeoutMs());
        assertTrue(defaults.isEnabled());
        assertEquals(RefreshMode.DEFAULT, defaults.getRefreshMode());
        assertNull(defaults.getTitle());

        final SlotConfig read = SlotConfig.parseSlot(new AnswerEveryName());
        // adUnitId and placementId default to the empty string, so AnswerEveryName gives READ
        // alone; likewise priority 0 becomes 1, timeout 5000 becomes 5001 and enabled true becomes
        // false.
        assertEquals(READ, read.getAdUnitId());
        assertEquals(READ, read.getPlacementId());
        assertEquals(1, read.getPriority());
        assertEquals(READ + defaults.getFormat(), read.getFormat());
        assertEquals(READ + defaults.getSourceName(), read.getSourceName());
        assertEquals(5001, read.getTimeoutMs());
        assertFalse(read.isEnabled());
        read.setTitle("Level up");
        assertEquals("Level up", read.getTitle());
    }

    @Test
    public void priorityReadsTheFirstKeyWheneverPresentElseTheSecond() {
        // With has true, optInt was asked for the key has checked, giving 1; with has false it was
        // asked for another key, giving 2.
        assertEquals(1, SlotConfig.parseSlot(new EmptySlotRoot(true)).getPriority());
        assertEquals(2, SlotConfig.parseSlot(new EmptySlotRoot(false)).getPriority());
    }

    @Test
    public void parsedConfigSurvivesSerialization() throws Exception {
        final SlotConfig slot = SlotConfig.parseSlot(new AnswerEveryName());
        // A non-null title makes the copy check cover the value set through setTitle as well as
        // the parsed ones.
        slot.setTitle("Level up");
        final UrlTemplates templates = ConfigJsonParser.parseTrackingUrls(new AnswerEveryName());

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes the bytes ObjectOutputStream holds in its
        // buffer.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(slot);
            // Both objects share one stream, and readObject below must take them back in the same
            // order.
            out.writeObject(templates);
        }
        try (ObjectInputStream in =
                     new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            final SlotConfig slotCopy = (SlotConfig) in.readObject();
            final UrlTemplates templatesCopy = (UrlTemplates) in.readObject();

            assertEquals(slot.getAdUnitId(), slotCopy.getAdUnitId());
            assertEquals(slot.getPlacementId(), slotCopy.getPlacementId());
            assertEquals(slot.getPriority(), slotCopy.getPriority());
            assertEquals(slot.getFormat(), slotCopy.getFormat());
            assertEquals(slot.getSourceName(), slotCopy.getSourceName());
            assertEquals(slot.getAdSize(), slotCopy.getAdSize());
            assertEquals(slot.getTimeoutMs(), slotCopy.getTimeoutMs());
            assertEquals(slot.isEnabled(), slotCopy.isEnabled());
            assertEquals(slot.getRefreshMode(), slotCopy.getRefreshMode());
            assertEquals(slot.getTitle(), slotCopy.getTitle());
            assertEquals(templates.getReportUrl(), templatesCopy.getReportUrl());
            assertEquals(templates.getOpenUrl(), templatesCopy.getOpenUrl());
            assertEquals(templates.getCloseUrl(), templatesCopy.getCloseUrl());
            // Only track and fallback are built, since the other test expects buildSendUrl on
            // parseTrackingUrls results to throw.
            assertEquals(templates.buildTrackUrl("gems", 3), templatesCopy.buildTrackUrl("gems", 3));
            assertEquals(templates.buildFallbackUrl("gems", 3),
                    templatesCopy.buildFallbackUrl("gems", 3));
        }
    }
}
