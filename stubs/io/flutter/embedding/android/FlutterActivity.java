/*
 * A plain stand-in for io.flutter.embedding.android.FlutterActivity (the Flutter embedding, a host
 * engine that is not served by Maven Central): an Activity with no Flutter engine behind it, so a
 * subclass shows its own content view. The members the app calls are the Activity's own.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
