/*
 * Shows a static layout for two seconds, then starts MainActivity and finishes itself so that Back
 * does not return to the splash screen.
 */
package com.lorvetix.middle_earth

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import io.flutter.embedding.android.FlutterActivity
import org.zenmeto.guidelines.MainActivity
import org.zenmeto.guidelines.R

class SplashScreenActivity: FlutterActivity() {
    private val splashDelay = 2000 // 2 seconds

    private fun openMainActivity(splashActivity: SplashScreenActivity){
        val mainIntent = Intent(splashActivity, MainActivity::class.java)
        splashActivity.startActivity((mainIntent))
        splashActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashcreen)

        val splashActivityRef = this
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread. The delayed launch therefore runs on the UI thread after splashDelay
        // milliseconds.
        Handler().postDelayed( { openMainActivity(splashActivityRef) }, splashDelay.toLong())

    }
}
