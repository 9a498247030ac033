package com.mitano.knowledgemesh.other;

import java.util.regex.Pattern;

/**
 * Checks a website address as typed: an optional http(s) scheme, host labels of letters, digits
 * and hyphens separated by dots, an optional port and path. A bare prefix such as "shop" passes.
 */
public final class UrlValidator {

    private static final Pattern OFFICIAL = Pattern.compile(
            "^(https?://)?[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*(:\\d{1,5})?(/\\S*)?$");

    private UrlValidator() {}

    public static boolean isOfficial(String url) {
        return url != null && OFFICIAL.matcher(url).matches();
    }
}
