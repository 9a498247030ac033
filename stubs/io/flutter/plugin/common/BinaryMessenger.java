// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger, which no registry serves.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's side of the platform channels: it keeps each channel's handler, and
 * {@link #send} delivers a method call to one as the Dart side would and returns its reply.
 */
public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Sends a method call to a channel; call it on the main thread, where Flutter delivers them.
     * A channel with no handler answers notImplemented. The handler may answer later, so read
     * the reply once {@link Reply#isDone()} holds.
     */
    public Reply send(String channel, String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /**
     * What a handler answered. A second answer to one call throws, as the engine refuses it.
     */
    public static final class Reply implements MethodChannel.Result {

        private boolean done;
        private boolean notImplemented;
        private Object value;
        private String errorCode;

        @Override
        public synchronized void success(Object result) {
            finish();
            value = result;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            finish();
            this.errorCode = errorCode;
        }

        @Override
        public synchronized void notImplemented() {
            finish();
            notImplemented = true;
        }

        private void finish() {
            if (done) {
                throw new IllegalStateException("the call was already answered");
            }
            done = true;
        }

        public synchronized boolean isDone() {
            return done;
        }

        public synchronized boolean isNotImplemented() {
            return notImplemented;
        }

        /** The value passed to success. */
        public synchronized Object getValue() {
            return value;
        }

        /** The code passed to error, or null. */
        public synchronized String getErrorCode() {
            return errorCode;
        }
    }
}
