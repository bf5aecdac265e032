package org.zenmeto.supporting_modules.utils.network;

import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

/**
 * Holds what a SOAP web service call needs: service url, method, namespace, SOAP action and the
 * request's properties.
 */
public class WebServiceInfoHolder {

    /**
     * Package-private, so only classes of this package read these fields.
     */
    final String url;
    final String methodName;
    final String nameSpace;
    final String soapAction;
    /**
     * The list is kept as given: changes the caller makes before the call show up in the request.
     */
    final ArrayList<PropertyInfo> properties;

    public WebServiceInfoHolder(String url, String methodName, String nameSpace, String soapAction,
                                ArrayList<PropertyInfo> properties) {
        this.url = url;
        this.methodName = methodName;
        this.nameSpace = nameSpace;
        this.soapAction = soapAction;
        this.properties = properties;
    }
}
