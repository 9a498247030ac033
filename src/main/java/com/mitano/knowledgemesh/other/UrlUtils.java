package com.mitano.knowledgemesh.other;

/**
 * Builds the addresses of H5 pages and api paths.
 */
public final class UrlUtils {

    private UrlUtils() {}

    /** Starts an H5 page address: the H5 host followed by the page path. */
    public static void append(StringBuilder builder, String path) {
        builder.append(ApiConfig.getHostH5Url()).append(path);
    }

    /** Joins two path parts with one slash between them. */
    public static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}
