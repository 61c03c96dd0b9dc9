/*
 * Runs each ConfigJsonParser call twice, on an empty JSON object and on AnswerEveryName, and
 * requires every value read from the second to equal READ plus the matching default from the
 * first. The pairing works because AnswerEveryName echoes whatever default the parser passes, so
 * each value shows which default the parser used for that field. The tests also pin which template
 * each parse leaves unbuildable and how amounts fill placeholders.
 */
package com.facebook.ads.redexgen.config;

import static com.facebook.ads.redexgen.config.AnswerEveryName.READ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class ConfigJsonParserTest {
    /**
     * Has no sections, so every parse falls back to its defaults.
     */
    private final JSONObject noSection = new JSONObject();
    private final JSONObject everyName = new AnswerEveryName();

    @Test
    public void parseUrlTemplatesReadsTheSectionOrFallsBackToDefaults() {
        final UrlTemplates defaults = ConfigJsonParser.parseUrlTemplates(this.noSection);
        final UrlTemplates read = ConfigJsonParser.parseUrlTemplates(this.everyName);

        // Guards the comparisons below: a default already starting with READ could not show a read
        // value apart from a fallback.
        assertFalse(defaults.getReportUrl().startsWith(READ));
        // Distinct open and close defaults let the READ checks catch a parser that crosses the two
        // fields.
        assertNotEquals(defaults.getOpenUrl(), defaults.getCloseUrl());
        assertEquals(READ + defaults.getReportUrl(), read.getReportUrl());
        assertEquals(READ + defaults.getOpenUrl(), read.getOpenUrl());
        assertEquals(READ + defaults.getCloseUrl(), read.getCloseUrl());
        assertEquals(READ + defaults.buildSendUrl("coins", 5), read.buildSendUrl("coins", 5));
        assertEquals(READ + defaults.buildTrackUrl("coins", 5), read.buildTrackUrl("coins", 5));
        assertThrows(NullPointerException.class, () -> read.buildFallbackUrl("coins", 5));
    }

    @Test
    public void parseTrackingUrlsReadsTheSectionOrFallsBackToDefaults() {
        final UrlTemplates defaults = ConfigJsonParser.parseTrackingUrls(this.noSection);
        final UrlTemplates read = ConfigJsonParser.parseTrackingUrls(this.everyName);

        assertFalse(defaults.getReportUrl().startsWith(READ));
        assertNotEquals(defaults.getOpenUrl(), defaults.getCloseUrl());
        assertEquals(READ + defaults.getReportUrl(), read.getReportUrl());
        assertEquals(READ + defaults.getOpenUrl(), read.getOpenUrl());
        assertEquals(READ + defaults.getCloseUrl(), read.getCloseUrl());
        assertEquals(READ + defaults.buildTrackUrl("coins", 5), read.buildTrackUrl("coins", 5));
        assertEquals(READ + defaults.buildFallbackUrl("coins", 5),
                read.buildFallbackUrl("coins", 5));
        assertThrows(NullPointerException.class, () -> read.buildSendUrl("coins", 5));
    }

    @Test
    public void placeholdersTakeTheDataAndOnlyAPositiveVersion() {
        final UrlTemplates templates = ConfigJsonParser.parseUrlTemplates(this.noSection);
        final String filled = templates.buildSendUrl("gems", 987);
        final String zero = templates.buildSendUrl("gems", 0);

        assertTrue(filled.contains("gems"));
        assertTrue(filled.contains("987"));
        assertTrue(zero.contains("gems"));
        // 987 has three digits, so with amount 0 the URL must lose more than them: writing 0 or
        // nothing in their place would leave it only two or three characters shorter.
        assertTrue(zero.length() < filled.length() - 3);
        // -987 must yield exactly the URL of 0, the same shortened form.
        assertEquals(zero, templates.buildSendUrl("gems", -987));
    }

    @Test
    public void parseTokenConfigReadsDataAndSeed() {
        final TokenConfig defaults = ConfigJsonParser.parseTokenConfig(this.noSection);
        final TokenConfig read = ConfigJsonParser.parseTokenConfig(this.everyName);

        // Different defaults let the READ checks catch data and seed swapped.
        assertNotEquals(defaults.getData(), defaults.getSeed());
        assertEquals(READ + defaults.getData(), read.getData());
        assertEquals(READ + defaults.getSeed(), read.getSeed());
    }

    @Test
    public void readPayloadValueReadsTheSectionOrFallsBackToItsDefault() {
        final String defaultValue = ConfigJsonParser.readPayloadValue(this.noSection);

        assertFalse(defaultValue.isEmpty());
        assertEquals(READ + defaultValue, ConfigJsonParser.readPayloadValue(this.everyName));
    }
}
