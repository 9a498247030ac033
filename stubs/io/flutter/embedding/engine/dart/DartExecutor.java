// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor, which no registry serves.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The engine's Dart side. It only holds the messenger that channels register on.
 */
public class DartExecutor {

    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
