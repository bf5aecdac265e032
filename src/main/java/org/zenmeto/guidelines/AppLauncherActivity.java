/*
 * Routes app start-up: on non-tablet devices it locks the screen to portrait, then starts either
 * TabletViewActivity when tablet mode is on, or MainActivity carrying the incoming intent's data
 * URI, and finishes itself.
 */
package org.zenmeto.guidelines;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.zenmeto.tablet_view.AppViewType;
import org.zenmeto.tablet_view.TabletViewActivity;

public class AppLauncherActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.AppBaseTheme);

		setContentView(R.layout.layout_main);

		//lock the orientation for small screens
		AppViewType appViewType = AppViewType.getInstance(this);
		if(!appViewType.isTablet(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		//lock the orientation again using the application context instance
		AppViewType appViewTypeNew = AppViewType.getInstance(getApplicationContext());
		// The same check runs again with the AppViewType obtained from the application context,
		// and it leads to the same portrait lock.
		if(!appViewTypeNew.isTablet(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		Intent launchIntent = null;
		if(AppViewType.getInstance(getApplicationContext()).isTabletModeActivated()) {
			launchIntent = new Intent(getApplicationContext(), TabletViewActivity.class);
		} else {
			launchIntent = new Intent(getApplicationContext(), MainActivity.class);
			// Only the MainActivity path forwards the launch data; the tablet path drops it.
			launchIntent.setData(getIntent().getData());
		}

		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(launchIntent);
		// Finishing keeps this routing activity out of the back stack.
		finish();
	}
}
