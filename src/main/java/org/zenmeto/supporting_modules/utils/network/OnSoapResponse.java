package org.zenmeto.supporting_modules.utils.network;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Listener for the answer of a SOAP web service call.
 */
public interface OnSoapResponse {

    /**
     * @param envelope the envelope of the call; its bodyIn holds the answer
     */
    Object OnResponseComplete(SoapSerializationEnvelope envelope);
}
