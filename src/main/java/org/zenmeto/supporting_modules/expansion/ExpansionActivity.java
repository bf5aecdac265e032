package org.zenmeto.supporting_modules.expansion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.ExpansionBehaviour;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Waits for the app's APK expansion file, which Google Play delivers into the app's obb folder.
 * While the file is missing, the download shows as paused (texts of ExpansionBehaviour) with a
 * button that looks for the file again. The result hands back the "fromWhere" extra it was started
 * with and "done": 1 when the expansion file is there, 0 when the user leaves without it.
 */
public class ExpansionActivity extends AppCompatActivity {

    private ExpansionPathValidator expPathValidator;
    private int fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the caller gave no "fromWhere"; the value is only handed back in the
        // result.
        fromWhere = getIntent().getIntExtra("fromWhere", 1);
        expPathValidator = new ExpansionPathValidator(this);
        // When the file is already there, the screen is never built and the caller gets "done" 1
        // at once.
        if (expPathValidator.doExpansionExists()) {
            finishWithResult(1);
            return;
        }

        // When the texts can't be read, the header and button stay blank, but the button still
        // checks for the file.
        ExpansionBehaviour expansionBehaviour = null;
        try {
            expansionBehaviour = new ExpansionBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView header = new TextView(this);
        header.setGravity(Gravity.CENTER);
        Button resumeButton = new Button(this);
        if (expansionBehaviour != null) {
            header.setText(expansionBehaviour.getDownloadPauseHeaderText());
            resumeButton.setText(expansionBehaviour.getDownloadResumeButtonText());
        }
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the file is still missing, the tap does nothing and the user stays on this
                // screen.
                if (expPathValidator.doExpansionExists()) {
                    finishWithResult(1);
                }
            }
        });
        layout.addView(header);
        layout.addView(resumeButton);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK, so callers tell success from leaving only by "done".
        finishWithResult(0);
    }

    private void finishWithResult(int done) {
        Intent data = new Intent();
        data.putExtra("fromWhere", fromWhere);
        data.putExtra("done", done);
        setResult(RESULT_OK, data);
        finish();
    }
}
