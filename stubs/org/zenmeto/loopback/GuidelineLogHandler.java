/*
 * A small working replacement for the maker's guideline download log services, which can't be
 * had here: it takes the log entries that the app sends after downloading guidelines (the SOAP
 * calls to the maker's and to the client's log service, and the REST call), checks their secret
 * key and keeps them in memory, where getLogs reads them.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler of the guideline download logs. Register it with
 * {@code server.handle(GuidelineLogHandler.PATH, handler)}; the app's addresses are below that
 * path (e.g. /guidelinelogs/bb and /guidelinelogs/client).
 * <ul>
 * <li>POST of a SOAP request with a "user_data" property (JSON holding guideline_name, log_date,
 * esc_id, os_platform, app_version, email_id, language, secret_key), or with the properties
 * secretKey, escID, guidelineName, osPlatform, logDate, language and appVersion: answered with the
 * JSON text {"QueryStatus": "200", "LogCount": n}, or QueryStatus "401" when the secret key is
 * not the service's.</li>
 * <li>GET with the query guideline_down=1&amp;guidelinename=...&amp;escid=...&amp;logDate=...&amp;
 * language=...&amp;emailId=...&amp;appVersion=...&amp;osPlatform=...&amp;secretkey=...: answered
 * with {@code <set>n</set>}, or {@code <set>401</set>} when refused.</li>
 * </ul>
 * Each accepted entry is kept with the field names of the call that brought it.
 */
public class GuidelineLogHandler implements HttpHandler {

    public static final String PATH = "/guidelinelogs/";

    private final String secretKey;
    private final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();

    /**
     * @param secretKey the key that the app's calls must carry (the "secretKey" of the
     *                  GuidelineLogs block of the behaviour file)
     */
    public GuidelineLogHandler(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * @return copies of the log entries taken so far, oldest first
     */
    public synchronized List<Map<String, String>> getLogs() {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
        for (Map<String, String> log : logs) {
            copy.add(new LinkedHashMap<String, String>(log));
        }
        return copy;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                SoapExchange call = SoapExchange.read(exchange.getRequestBody());
                Map<String, String> entry = new LinkedHashMap<String, String>();
                String key;
                if (call.properties.containsKey("user_data")) {
                    JSONObject userData = new JSONObject(call.properties.get("user_data"));
                    Iterator<String> names = userData.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        entry.put(name, userData.optString(name));
                    }
                    key = entry.get("secret_key");
                } else {
                    entry.putAll(call.properties);
                    key = entry.get("secretKey");
                }
                JSONObject answer = new JSONObject();
                Integer count = add(entry, key);
                answer.put("QueryStatus", count != null ? "200" : "401");
                if (count != null) {
                    answer.put("LogCount", count.intValue());
                }
                SoapExchange.send(exchange, 200, "text/xml; charset=utf-8", call.response(answer.toString()));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> entry = SoapExchange.parseQuery(exchange.getRequestURI().getRawQuery());
                Integer count = add(entry, entry.get("secretkey"));
                SoapExchange.send(exchange, 200, "text/xml; charset=utf-8", "<set>" + (count != null ? count : 401) + "</set>");
            } else {
                SoapExchange.send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            }
        } catch (Exception e) {
            SoapExchange.send(exchange, 500, "text/xml; charset=utf-8", SoapExchange.fault(e.toString()));
        } finally {
            exchange.close();
        }
    }

    /**
     * @return the number of entries kept, with this one, or null when the key is refused
     */
    private synchronized Integer add(Map<String, String> entry, String key) {
        if (secretKey == null || !secretKey.equals(key)) {
            return null;
        }
        logs.add(entry);
        return logs.size();
    }
}
