// Stand-in for Flutter's io.flutter.plugin.common.MethodCall, which no registry serves.
package io.flutter.plugin.common;

import java.util.Map;

/**
 * One call from the Dart side: the method name and its arguments (a map of named values, or
 * null).
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when it or the whole map is missing. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
