/*
 * A small working replacement for com.androidnetworking.error.ANError (Fast Android Networking,
 * not served by Maven Central): the error a request ends with. Its detail is "connectionError"
 * when the server could not be reached or the transfer broke off, "responseFromServerError" when
 * the server answered with an error status, and "requestCancelledError" when the request was
 * cancelled. Only the members the app uses are here.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";

    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
