/*
 * SAX handler that collects the text of the boolvalid, intseconds and intprofessionid elements
 * into a map keyed by those lowercase names. startElement and endElement toggle one flag per
 * element, matched on localName and ignoring case. characters stores text only while a flag is
 * set. Read the map with getXMLInformation once parsing ends.
 */
package org.zenmeto.guidelines;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {

    /**
     * getXMLInformation returns this map directly, and it is never cleared, so a second parse with
     * the same handler keeps the earlier keys.
     */
    private final HashMap<String, String> dcInformation = new HashMap<>();
    private boolean in_boolvalid;
    private boolean in_intseconds;
    private boolean in_intprofessionid;

    public HashMap<String, String> getXMLInformation() {
        return dcInformation;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
        if (localName.equalsIgnoreCase("boolvalid")) {
            in_boolvalid = true;
        } else if (localName.equalsIgnoreCase("intseconds")) {
            in_intseconds = true;
        } else if (localName.equalsIgnoreCase("intprofessionid")) {
            in_intprofessionid = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase("boolvalid")) {
            in_boolvalid = false;
        } else if (localName.equalsIgnoreCase("intseconds")) {
            in_intseconds = false;
        } else if (localName.equalsIgnoreCase("intprofessionid")) {
            in_intprofessionid = false;
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // A parser may deliver one element's text in several calls; each put replaces the value,
        // so only the last chunk is kept.
        if (in_boolvalid) {
            dcInformation.put("boolvalid", new String(ch, start, length));
        }
        if (in_intseconds) {
            dcInformation.put("intseconds", new String(ch, start, length));
        }
        if (in_intprofessionid) {
            dcInformation.put("intprofessionid", new String(ch, start, length));
        }
    }

}
