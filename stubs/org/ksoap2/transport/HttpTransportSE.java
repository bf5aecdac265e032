/*
 * A small working replacement for org.ksoap2.transport.HttpTransportSE (ksoap2-android, not served
 * by Maven Central): posts the envelope's request to the service URL over HttpURLConnection and
 * reads the answer into the envelope. Only the members the app uses are here.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope serializationEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = serializationEnvelope.toXml().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        if (envelope.version == SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(request);
            outputStream.close();

            int status = connection.getResponseCode();
            // A SOAP fault comes with status 500 and its envelope in the error stream.
            InputStream inputStream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (inputStream == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try {
                serializationEnvelope.parse(inputStream);
            } finally {
                inputStream.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
