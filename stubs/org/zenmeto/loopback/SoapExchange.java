/*
 * Part of the small working replacement for the maker's servers: reads the SOAP requests that the
 * app's ksoap2 calls send (SOAP 1.1 or 1.2, .NET style or not) and writes the answers in the form
 * the app reads (the method's Response element holding one Result element). Used by the news,
 * guideline and log handlers beside it.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One SOAP call: the method asked for, its properties, and the namespaces to answer in.
 */
class SoapExchange {

    private static final String SOAP_ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";

    final String envelopeNamespace;
    final String methodNamespace;
    final String methodName;
    final Map<String, String> properties = new LinkedHashMap<String, String>();

    private SoapExchange(String envelopeNamespace, String methodNamespace, String methodName) {
        this.envelopeNamespace = envelopeNamespace;
        this.methodNamespace = methodNamespace;
        this.methodName = methodName;
    }

    /**
     * Reads the method element inside the request's Body and its child elements.
     */
    static SoapExchange read(InputStream body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        Document document = factory.newDocumentBuilder().parse(body);
        String envelopeNamespace = document.getDocumentElement().getNamespaceURI();
        Element soapBody = (Element) document.getElementsByTagNameNS(envelopeNamespace, "Body").item(0);
        Element method = firstElement(soapBody);
        if (method == null) {
            throw new IOException("No method in the SOAP request");
        }
        SoapExchange exchange = new SoapExchange(envelopeNamespace, method.getNamespaceURI(), method.getLocalName());
        for (Element child = firstElement(method); child != null; child = nextElement(child)) {
            exchange.properties.put(child.getLocalName(), child.getTextContent());
        }
        return exchange;
    }

    /**
     * @return the answer envelope with the result as the text of the method's Result element
     */
    String response(String result) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(envelopeNamespace).append("\"><soap:Body>");
        xml.append("<").append(methodName).append("Response xmlns=\"")
                .append(escape(methodNamespace == null ? "" : methodNamespace)).append("\">");
        xml.append("<").append(methodName).append("Result>").append(escape(result))
                .append("</").append(methodName).append("Result>");
        xml.append("</").append(methodName).append("Response>");
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    static String fault(String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV_11 + "\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream outputStream = exchange.getResponseBody();
            outputStream.write(bytes);
            outputStream.close();
        }
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element nextElement(Node node) {
        for (Node next = node.getNextSibling(); next != null; next = next.getNextSibling()) {
            if (next instanceof Element) {
                return (Element) next;
            }
        }
        return null;
    }
}
