package org.zenmeto.supporting_modules.utils.network;

/**
 * Listener for the progress of a long copy, download or extraction.
 */
public interface ProgressListener {

    /**
     * @param completed units done so far
     * @param total     units in all
     */
    void onProgress(long completed, long total);
}
