/*
 * A plain stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id, not
 * served by Maven Central): the token comes from Google's push servers, which can't be had, so the
 * task fails as the library's does when the service is not available, and no success listener
 * runs. Only the members the app uses are here.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
