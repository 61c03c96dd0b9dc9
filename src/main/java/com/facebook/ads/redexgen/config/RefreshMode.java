/*
 * Maps a name to a refresh mode by exact, case-sensitive match on the constant name; with DEFAULT
 * the only mode, every key, null included, gives DEFAULT.
 */
package com.facebook.ads.redexgen.config;

/**
 * How a slot refreshes, known by its name.
 */
public enum RefreshMode {
    DEFAULT;

    /**
     * Returns the mode whose name is the key, or {@link #DEFAULT} when no mode has it.
     */
    public static RefreshMode fromKey(final String key) {
        for (final RefreshMode refreshMode : values()) {
            if (refreshMode.name().equals(key)) {
                return refreshMode;
            }
        }
        return DEFAULT;
    }
}
