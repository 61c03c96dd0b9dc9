package com.facebook.ads.redexgen.config;

/**
 * Marks the {@link UrlTemplates} constructor that {@link UrlTemplatesBuilder#build()} calls.
 */
final class BuilderAccess {
}
