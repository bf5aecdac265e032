package org.zenmeto.supporting_modules.utils.network;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Class to call a SOAP web service. The call runs on the caller's thread, so callers run it off
 * the UI thread; the answer goes to the ResultReceiver before fetchWebService returns.
 */
public final class GeneralisedWebServiceSoap {

    /** The service answered; the answer's first value is in the result bundle under "Response". */
    public static final int RESPONSE_OK = 1;
    /** The call failed (no connection, HTTP error, SOAP fault or unreadable answer). */
    public static final int RESPONSE_FAULT = 2;

    public static final String RESPONSE = "Response";

    private GeneralisedWebServiceSoap() {
    }

    /**
     * Method to call the web service described by the holder
     *
     * @param info     url, method, namespace, SOAP action and properties of the call
     * @param receiver receives RESPONSE_OK with the answer or RESPONSE_FAULT
     */
    public static void fetchWebService(WebServiceInfoHolder info, ResultReceiver receiver) {
        SoapObject request = new SoapObject(info.nameSpace, info.methodName);
        // properties must not be null; they go into the request in list order.
        for (PropertyInfo propertyInfo : info.properties) {
            request.addProperty(propertyInfo);
        }
        // SOAP 1.1 envelope.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // A new transport for each call; nothing is shared between calls.
        HttpTransportSE transport = new HttpTransportSE(info.url);
        try {
            transport.call(info.soapAction, envelope);
            Object response = envelope.getResponse();
            Bundle bundle = new Bundle();
            // getResponse gives the first value of the answer body, and toString turns it into
            // text. A null answer is stored as null under RESPONSE.
            bundle.putString(RESPONSE, response == null ? null : response.toString());
            receiver.send(RESPONSE_OK, bundle);
        } catch (Exception e) {
            LogCatManager.printLog(e);
            receiver.send(RESPONSE_FAULT, null);
        }
    }
}
