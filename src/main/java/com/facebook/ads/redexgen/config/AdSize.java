/*
 * Maps int ids to slot sizes by a scan of values(); DEFAULT, id 0, is the only size, so fromId
 * returns DEFAULT for 0 and 7 alike.
 */
package com.facebook.ads.redexgen.config;

/**
 * The size of a slot, known by an int id.
 */
public enum AdSize {
    DEFAULT(0);

    private final int id;

    AdSize(final int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the size with the given id, or {@link #DEFAULT} when no size has it.
     */
    public static AdSize fromId(final int id) {
        for (final AdSize adSize : values()) {
            if (adSize.id == id) {
                return adSize;
            }
        }
        return DEFAULT;
    }
}
