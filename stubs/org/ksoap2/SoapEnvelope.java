/*
 * A small working replacement for org.ksoap2.SoapEnvelope (ksoap2-android, not served by Maven
 * Central): the SOAP version constants and the outgoing and incoming body of one call. Only the
 * members the app uses are here.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1 */
    public static final int VER11 = 110;
    /** SOAP 1.2 */
    public static final int VER12 = 120;

    public static final String ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV_12 = "http://www.w3.org/2003/05/soap-envelope";

    /** The body read from the answer: a SoapObject made from the first element of the Body. */
    public Object bodyIn;
    /** The body to send: the request SoapObject. */
    public Object bodyOut;
    public final int version;
    public final String env;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV_12 : ENV_11;
    }
}
