/*
 * A small working replacement for org.ksoap2.serialization.SoapSerializationEnvelope
 * (ksoap2-android, not served by Maven Central): writes the request SoapObject as a SOAP envelope
 * and reads the answer's Body into a SoapObject (bodyIn). Only the members the app uses are here.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true: the request's children are written in the method's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * @return the first property of the answer body (a String or a SoapObject), or null when the
     * answer holds none.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }

    /**
     * Writes the whole envelope with bodyOut in its Body.
     */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(env).append("\"><v:Header /><v:Body>");
        if (dotNet) {
            xml.append("<").append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        } else {
            xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        }
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo propertyInfo = request.getPropertyInfo(i);
            Object value = propertyInfo.getValue();
            xml.append("<").append(propertyInfo.getName()).append(">");
            xml.append(value == null ? "" : escape(value.toString()));
            xml.append("</").append(propertyInfo.getName()).append(">");
        }
        xml.append(dotNet ? "</" + request.getName() + ">" : "</n0:" + request.getName() + ">");
        xml.append("</v:Body></v:Envelope>");
        return xml.toString();
    }

    /**
     * Reads an answer envelope: the first element inside Body becomes bodyIn. A SOAP Fault throws
     * an IOException with the fault's text.
     */
    public void parse(InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(inputStream, null);
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parser.nextTag();
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    bodyIn = null;
                    return;
                }
                if ("Fault".equals(parser.getName())) {
                    // A Fault here throws an IOException from parse, unlike ksoap2, which keeps
                    // the fault in bodyIn as a SoapFault that getResponse then throws.
                    throw new IOException("SOAP fault: " + readFault(parser));
                }
                SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
                readChildren(parser, body);
                bodyIn = body;
                return;
            }
            event = parser.next();
        }
        throw new XmlPullParserException("No SOAP Body in the answer");
    }

    /**
     * Reads the elements inside the current one into properties of the given object, until the
     * current element ends.
     */
    private static void readChildren(XmlPullParser parser, SoapObject object) throws IOException, XmlPullParserException {
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName(parser.getName());
                propertyInfo.setValue(readValue(parser));
                object.addProperty(propertyInfo);
            }
            event = parser.next();
        }
    }

    /**
     * @return the text of the current element, or a SoapObject named "anyType" when it holds
     * elements; the parser is left at the element's end tag.
     */
    private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        SoapObject nested = null;
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (nested == null) {
                    nested = new SoapObject(parser.getNamespace(), "anyType");
                }
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName(parser.getName());
                propertyInfo.setValue(readValue(parser));
                nested.addProperty(propertyInfo);
            }
            event = parser.next();
        }
        // Text content comes back as a plain String here, where ksoap2 gives a SoapPrimitive, so
        // callers that cast the response to SoapPrimitive fail against this stub.
        return nested != null ? nested : text.toString();
    }

    private static String readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                text.append(parser.getText().trim()).append(' ');
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return text.toString().trim();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
