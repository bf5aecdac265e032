package org.zenmeto.bb_modules.login.acc_login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Login screen asked for before guideline updates are downloaded (see CheckForUpdate). It shows
 * the login view; after a successful login it stores "loginStatus" so that later update checks do
 * not ask again, and ends with RESULT_OK so that the caller starts the download. Leaving it with
 * back ends it with RESULT_CANCELED.
 */
public class ACCLoginActivity extends AppCompatActivity implements OnLoadFragment, OnSelectedGLDownload {

    private static final String LOGIN_STATUS = "loginStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The login fragment is added into this id, so the container must carry it before the
        // transaction below runs.
        container.setId(R.id.frameFullScreen);
        setContentView(container);

        // On recreation the fragment manager restores the login fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            // No guidelines are handed on: the caller downloads the updates after the login.
            LoginFragment loginFragment = new LoginFragment();
            getFragmentManager().beginTransaction().add(R.id.frameFullScreen, loginFragment).commit();
        }
    }

    /**
     * The login view asks for 1 after a successful login and for 1006 to open the forgot password
     * or sign up page.
     */
    @Override
    public void onLoadFragment(int fragmentId, Object... params) {
        switch (fragmentId) {
            case 1:
                onLoginSuccess();
                break;
            case 1006:
                // A page is opened only when an address is passed; an empty or null request is
                // ignored.
                if (params != null && params.length > 0 && params[0] != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(params[0]))));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Treated as a successful login; the list is not used because the caller downloads the updates
     * itself.
     */
    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> guidelineItems) {
        onLoginSuccess();
    }

    private void onLoginSuccess() {
        TemporaryDataManager tempdataManager = new TemporaryDataManager(this);
        tempdataManager.connectDB();
        // The flag is stored and the database closed before the result is set, so the status is
        // saved before the caller is told.
        tempdataManager.setBoolean(LOGIN_STATUS, true);
        tempdataManager.closeDB();
        setResult(RESULT_OK);
        finish();
    }
}
