// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine, which no registry serves.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * The engine a FlutterActivity makes. It runs no Dart code; its executor's messenger is where
 * the platform channels meet their caller.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
