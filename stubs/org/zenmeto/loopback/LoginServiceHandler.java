/*
 * A plain stand-in for the maker's sign-in and user account services, which can't be had here:
 * it answers the app's login calls (the REST login the app reads with LoginResponseXMLHandler,
 * and the two SOAP logins of GuidelineLogManager) and the user account calls of
 * UserAccountManager (account activation, activation mail, password change), deciding from the
 * small list of accounts it holds. No real security: passwords are held and compared as plain
 * text, and no mail is sent.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Handler of the sign-in service. Register it under both paths:
 * {@code server.handle(LoginServiceHandler.LOGIN_PATH, handler).handle(LoginServiceHandler.USER_ACCOUNT_PATH, handler)}.
 * <ul>
 * <li>{@code /login?username=...} POST of the form {@code password=...}: REST login, answered with
 * {@code <LoginResponse><Authentication>true|false</Authentication>...</LoginResponse>}.</li>
 * <li>POST of a SOAP request (any other address): ActivateAccount (username, activationCode),
 * ResendActivationMail (username), ChangePassword (email, oldPassword, newPassword), each answered
 * with a JSON text holding "QueryStatus" (200 when done); any other method is a login: with a
 * "Data" property (JSON of email and password) it is answered with JSON "QueryStatus", with
 * "username" and "password" properties with the member number ({@code <MemberNo>}) or, when
 * refused, an empty answer.</li>
 * </ul>
 * A login succeeds when the account exists (user name compared without case), the password is
 * the account's and the account is activated.
 */
public class LoginServiceHandler implements HttpHandler {

    public static final String LOGIN_PATH = "/login";
    public static final String USER_ACCOUNT_PATH = "/useraccount";

    private static final String SOAP_ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * One user account of the service.
     */
    public static class Account {
        public final String email;
        public String password;
        public final String memberId;
        public final String firstName;
        public final String lastName;
        public final String relationId;
        public final String activationCode;
        public boolean activated;

        public Account(String email, String password, String memberId, String firstName, String lastName,
                       String relationId, String activationCode, boolean activated) {
            this.email = email;
            this.password = password;
            this.memberId = memberId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.relationId = relationId;
            this.activationCode = activationCode;
            this.activated = activated;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();

    /**
     * A service with two accounts: an activated one and one still waiting for activation.
     */
    public LoginServiceHandler() {
        addAccount(new Account("anna.berg@example.org", "Herz-2024", "100234", "Anna", "Berg", "R-5501", "KRD-417", true));
        addAccount(new Account("jonas.wolf@example.org", "Lunge-2024", "100871", "Jonas", "Wolf", "R-5502", "PUL-902", false));
    }

    public synchronized void addAccount(Account account) {
        accounts.put(account.email.toLowerCase(Locale.ROOT), account);
    }

    public synchronized Account getAccount(String userName) {
        return userName == null ? null : accounts.get(userName.trim().toLowerCase(Locale.ROOT));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, 200, "text/xml; charset=utf-8", restLogin(query.get("username"), form.get("password")));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "text/xml; charset=utf-8", soapCall(exchange.getRequestBody()));
            } else {
                send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/xml; charset=utf-8", soapFault(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private synchronized Account signIn(String userName, String password) {
        Account account = getAccount(userName);
        if (account != null && account.activated && account.password.equals(password)) {
            return account;
        }
        return null;
    }

    private String restLogin(String userName, String password) {
        Account account = signIn(userName, password);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><LoginResponse>");
        xml.append("<Authentication>").append(account != null).append("</Authentication>");
        if (account != null) {
            xml.append(element("MemberID", account.memberId));
            xml.append(element("FirstName", account.firstName));
            xml.append(element("LastName", account.lastName));
            xml.append(element("RelationID", account.relationId));
        }
        return xml.append("</LoginResponse>").toString();
    }

    /**
     * Reads the method and its properties from the SOAP request and answers it.
     */
    private String soapCall(InputStream body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        Document document = factory.newDocumentBuilder().parse(body);
        // SOAP 1.1 or 1.2: the answer is written in the request's envelope namespace
        String envelopeNamespace = document.getDocumentElement().getNamespaceURI();
        Element soapBody = (Element) document.getElementsByTagNameNS(envelopeNamespace, "Body").item(0);
        Element method = firstElement(soapBody);
        if (method == null) {
            throw new IOException("No method in the SOAP request");
        }
        Map<String, String> properties = new HashMap<String, String>();
        for (Element child = firstElement(method); child != null; child = nextElement(child)) {
            properties.put(child.getLocalName(), child.getTextContent());
        }
        String methodName = method.getLocalName();
        String result;
        if ("ActivateAccount".equals(methodName)) {
            result = status(activateAccount(properties.get("username"), properties.get("activationCode")));
        } else if ("ResendActivationMail".equals(methodName)) {
            Account account = getAccount(properties.get("username"));
            result = status(account != null && !account.activated);
        } else if ("ChangePassword".equals(methodName)) {
            result = status(changePassword(properties.get("email"), properties.get("oldPassword"), properties.get("newPassword")));
        } else if (properties.containsKey("Data")) {
            JSONObject data = new JSONObject(properties.get("Data"));
            result = status(signIn(data.optString("email"), data.optString("password")) != null);
        } else {
            Account account = signIn(properties.get("username"), properties.get("password"));
            result = account == null ? null : element("MemberNo", account.memberId);
            return soapResponse(envelopeNamespace, method.getNamespaceURI(), methodName, result, false);
        }
        return soapResponse(envelopeNamespace, method.getNamespaceURI(), methodName, result, true);
    }

    private synchronized boolean activateAccount(String userName, String activationCode) {
        Account account = getAccount(userName);
        if (account == null || activationCode == null
                || !account.activationCode.equalsIgnoreCase(activationCode.trim())) {
            return false;
        }
        account.activated = true;
        return true;
    }

    private synchronized boolean changePassword(String email, String oldPassword, String newPassword) {
        Account account = signIn(email, oldPassword);
        if (account == null || newPassword == null || newPassword.length() == 0) {
            return false;
        }
        account.password = newPassword;
        return true;
    }

    /**
     * JSON answer of the account calls: QueryStatus 200 when done, 400 when refused.
     */
    private static String status(boolean done) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("QueryStatus", done ? 200 : 400);
        json.put("Message", done ? "OK" : "Refused");
        return json.toString();
    }

    /**
     * @param result text of the result element (escaped when asText), or markup put in it as it
     *               is; null gives an answer element without a result
     */
    private static String soapResponse(String envelopeNamespace, String namespace, String methodName, String result,
                                       boolean asText) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(envelopeNamespace).append("\"><soap:Body>");
        xml.append("<").append(methodName).append("Response xmlns=\"").append(escape(namespace == null ? "" : namespace)).append("\">");
        if (result != null) {
            xml.append("<").append(methodName).append("Result>");
            xml.append(asText ? escape(result) : result);
            xml.append("</").append(methodName).append("Result>");
        }
        xml.append("</").append(methodName).append("Response>");
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    private static String soapFault(String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV_11 + "\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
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

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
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

    private static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream outputStream = exchange.getResponseBody();
        outputStream.write(bytes);
        outputStream.close();
    }
}
