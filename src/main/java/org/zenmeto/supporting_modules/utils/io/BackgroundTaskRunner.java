package org.zenmeto.supporting_modules.utils.io;

import android.os.AsyncTask;

import org.zenmeto.supporting_modules.dialog.Callback;

/**
 * Class to run a task off the UI thread: the first callback runs on the UI thread before the
 * task, the second in the background, the third on the UI thread afterwards with the second's
 * result.
 */
public class BackgroundTaskRunner extends AsyncTask<Void, Void, Object> {

    /**
     * All three callbacks are required: each one is called without a null check.
     */
    private final Callback<Object, Object> preExecuteCallback;
    private final Callback<Object, Object> backgroundCallback;
    private final Callback<Object, Object> postExecuteCallback;

    /**
     * As with any AsyncTask, an instance runs only once; each run needs a new instance.
     */
    public BackgroundTaskRunner(Callback<Object, Object> preExecuteCallback,
                                Callback<Object, Object> backgroundCallback,
                                Callback<Object, Object> postExecuteCallback) {
        this.preExecuteCallback = preExecuteCallback;
        this.backgroundCallback = backgroundCallback;
        this.postExecuteCallback = postExecuteCallback;
    }

    @Override
    protected void onPreExecute() {
        preExecuteCallback.callback();
    }

    @Override
    protected Object doInBackground(Void... params) {
        // The return value, null included, becomes the result handed to onPostExecute.
        return backgroundCallback.callback();
    }

    @Override
    protected void onPostExecute(Object result) {
        postExecuteCallback.callback(result);
    }
}
