/*
 * Reads one JSON file, hands the same parsed object to each ConfigJsonParser call and to
 * SlotConfig.parseSlot, and prints what each result holds. The word and amount from the command
 * line fill the URL templates, so the same pair shows up in every built URL. Slot output comes
 * last because a JSON without a slot ends the run early.
 */
import com.facebook.ads.redexgen.config.ConfigJsonParser;
import com.facebook.ads.redexgen.config.SlotConfig;
import com.facebook.ads.redexgen.config.TokenConfig;
import com.facebook.ads.redexgen.config.UrlTemplates;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * Reads the JSON file named first on the command line and prints what each public call of the
 * library returns for it, filling templates with the word and the amount given after the file.
 */
public final class PrintConfig {
    public static void main(final String[] args) throws Exception {
        // args[0] names the file, read as UTF-8, and the word and an integer amount follow it; a
        // missing argument throws ArrayIndexOutOfBoundsException and a non-numeric amount makes
        // Integer.parseInt throw NumberFormatException.
        final JSONObject json = new JSONObject(
                new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        final String word = args[1];
        final int amount = Integer.parseInt(args[2]);

        final UrlTemplates rewards = ConfigJsonParser.parseUrlTemplates(json);
        System.out.println("parseUrlTemplates");
        printTexts(rewards);
        // Only send and track are built from these templates, since ConfigJsonParserTest expects
        // buildFallbackUrl on what parseUrlTemplates returns to throw NullPointerException.
        System.out.println("  send:   " + rewards.buildSendUrl(word, amount));
        System.out.println("  track:  " + rewards.buildTrackUrl(word, amount));

        final UrlTemplates tracking = ConfigJsonParser.parseTrackingUrls(json);
        System.out.println("parseTrackingUrls");
        printTexts(tracking);
        // Here it is the other way round: the tests expect buildSendUrl to throw on these
        // templates, so only track and fallback are built.
        System.out.println("  track:    " + tracking.buildTrackUrl(word, amount));
        System.out.println("  fallback: " + tracking.buildFallbackUrl(word, amount));

        final TokenConfig token = ConfigJsonParser.parseTokenConfig(json);
        System.out.println("parseTokenConfig");
        System.out.println("  data: " + token.getData());
        System.out.println("  seed: " + token.getSeed());
        System.out.println("readPayloadValue: " + ConfigJsonParser.readPayloadValue(json));

        final SlotConfig slot = SlotConfig.parseSlot(json);
        // parseSlot returns null when the root has no slot section, and returning here keeps the
        // getters below from running on null.
        if (slot == null) {
            System.out.println("parseSlot: the JSON holds no slot");
            return;
        }
        System.out.println("parseSlot");
        System.out.println("  adUnitId:    " + slot.getAdUnitId());
        System.out.println("  placementId: " + slot.getPlacementId());
        System.out.println("  priority:    " + slot.getPriority());
        System.out.println("  format:      " + slot.getFormat());
        System.out.println("  sourceName:  " + slot.getSourceName());
        System.out.println("  adSize:      " + slot.getAdSize());
        System.out.println("  timeoutMs:   " + slot.getTimeoutMs());
        System.out.println("  enabled:     " + slot.isEnabled());
        System.out.println("  refreshMode: " + slot.getRefreshMode());
        System.out.println("  title:       " + slot.getTitle());
    }

    private static void printTexts(final UrlTemplates templates) {
        System.out.println("  report: " + templates.getReportUrl());
        System.out.println("  open:   " + templates.getOpenUrl());
        System.out.println("  close:  " + templates.getCloseUrl());
    }
}
