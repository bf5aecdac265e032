/*
 * A plain stand-in for com.google.firebase.iid.InstanceIdResult (Firebase instance id, not served
 * by Maven Central): the id token that FirebaseInstanceId hands to its listeners. Only the members
 * the app uses are here.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
