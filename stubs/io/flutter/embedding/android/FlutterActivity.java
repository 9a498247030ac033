// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity, which no registry serves.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The screen that hosts a Flutter engine. On create it leaves the launch theme for the one the
 * manifest names in its NormalTheme meta-data, makes the engine and hands it to
 * {@link #configureFlutterEngine} for the subclass's channels. There is no Dart side to draw.
 */
public class FlutterActivity extends Activity {

    private static final String NORMAL_THEME = "io.flutter.embedding.android.NormalTheme";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        switchToNormalTheme();
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Where a subclass registers its channels. The stand-in has no generated plugins to register.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    private void switchToNormalTheme() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt(NORMAL_THEME) != 0) {
                setTheme(info.metaData.getInt(NORMAL_THEME));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not declared with meta-data: the launch theme stays.
        }
    }
}
