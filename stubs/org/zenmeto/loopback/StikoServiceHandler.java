/*
 * A small working replacement for the maker's FAQ, Fach-info and Ratgeber web services, which can't
 * be had here: it answers the app's list requests and serves the lists' PDF files, all worked out
 * from the files of its data folder.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Handler of the FAQ, Fach-info and Ratgeber services. Register it with
 * {@code server.handle(StikoServiceHandler.PATH, handler)}. Its data folder "stiko" holds, for
 * each language, {@code <LANG>/faq/<list>.json} (the entries of an FAQ list: a question with "id",
 * "text", "updatedAt" and "answer" (HTML), a topic with its questions in "faqs"),
 * {@code <LANG>/fachinfo.json} (the pathogens, each with "id", "text", "updatedAt" and its
 * information sheets in "fachInfos": "id", "text", "updatedAt", "pdfFile") and
 * {@code <LANG>/ratgeber.json} (the guide books, each with its chapters in "chapters"); and the
 * PDF files in {@code pdf/fachinfo/} and {@code pdf/ratgeber/}.
 * <ul>
 * <li>GET {@code /stiko/faq?language=<LANG>&list=<list>}: {"faqs": [the entries of the list]}.</li>
 * <li>GET {@code /stiko/fachinfo?language=<LANG>&list=pathogen}: {"fachInfos": [the pathogens]};
 * {@code list=tradename}: {"fachInfos": [each sheet of the pathogens once, by its name]}.</li>
 * <li>GET {@code /stiko/ratgeber?language=<LANG>}: {"guidebooks": [the guide books]}.</li>
 * <li>GET {@code /stiko/fachinfo?<name>.pdf} (the service link followed by the sheet's PDF file)
 * and {@code /stiko/ratgeber/pdf/<name>.pdf}: the PDF file.</li>
 * </ul>
 * A language, list or file that the data lacks is answered 404.
 */
public class StikoServiceHandler implements HttpHandler {

    public static final String PATH = "/stiko/";

    private static final String FAQ = "faq";
    private static final String FACH_INFO = "fachinfo";
    private static final String RATGEBER = "ratgeber";
    private static final String RATGEBER_PDF = "ratgeber/pdf/";

    private final File stikoFolder;

    /**
     * @param dataFolder the data folder of the loopback services; this service's data is in its
     *                   "stiko" folder
     */
    public StikoServiceHandler(File dataFolder) {
        stikoFolder = new File(dataFolder, "stiko");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String service = exchange.getRequestURI().getPath().substring(PATH.length());
            String query = exchange.getRequestURI().getRawQuery();
            if (!"GET".equals(exchange.getRequestMethod())) {
                SoapExchange.send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            } else if (service.startsWith(RATGEBER_PDF)) {
                sendPdf(exchange, RATGEBER, service.substring(RATGEBER_PDF.length()));
            } else if (FACH_INFO.equals(service) && query != null && !query.contains("=")) {
                sendPdf(exchange, FACH_INFO, URLDecoder.decode(query, "UTF-8"));
            } else {
                Map<String, String> parameters = SoapExchange.parseQuery(query);
                JSONObject answer = getList(service, parameters.get("language"), parameters.get("list"));
                if (answer == null) {
                    SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "No such list");
                } else {
                    SoapExchange.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
                }
            }
        } catch (Exception e) {
            SoapExchange.send(exchange, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            exchange.close();
        }
    }

    /**
     * @return the answer to a list request, null when the service, language or list is not in the data
     */
    JSONObject getList(String service, String language, String list) throws IOException, JSONException {
        File languageFolder = file(stikoFolder, language);
        if (languageFolder == null) {
            return null;
        }
        JSONArray entries = null;
        String key = null;
        if (FAQ.equals(service)) {
            entries = read(file(new File(languageFolder, FAQ), list == null ? null : list + ".json"));
            key = "faqs";
        } else if (FACH_INFO.equals(service) && ("pathogen".equals(list) || "tradename".equals(list))) {
            entries = read(file(languageFolder, FACH_INFO + ".json"));
            if (entries != null && "tradename".equals(list)) {
                entries = byName(entries);
            }
            key = "fachInfos";
        } else if (RATGEBER.equals(service)) {
            entries = read(file(languageFolder, RATGEBER + ".json"));
            key = "guidebooks";
        }
        return entries == null ? null : new JSONObject().put(key, entries);
    }

    /**
     * @return the information sheets of the pathogens, each once, sorted by their names
     */
    private static JSONArray byName(JSONArray pathogens) throws JSONException {
        List<String> ids = new ArrayList<String>();
        List<JSONObject> sheets = new ArrayList<JSONObject>();
        for (int i = 0; i < pathogens.length(); i++) {
            JSONArray pathogenSheets = pathogens.getJSONObject(i).optJSONArray("fachInfos");
            for (int j = 0; pathogenSheets != null && j < pathogenSheets.length(); j++) {
                JSONObject sheet = pathogenSheets.getJSONObject(j);
                if (!ids.contains(sheet.getString("id"))) {
                    ids.add(sheet.getString("id"));
                    sheets.add(sheet);
                }
            }
        }
        Collections.sort(sheets, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject first, JSONObject second) {
                return first.optString("text").compareToIgnoreCase(second.optString("text"));
            }
        });
        return new JSONArray(sheets);
    }

    private void sendPdf(HttpExchange exchange, String service, String name) throws IOException {
        File pdf = file(new File(new File(stikoFolder, "pdf"), service), name);
        if (pdf == null || !pdf.isFile()) {
            SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "No such file");
        } else {
            SoapExchange.send(exchange, 200, "application/pdf", Files.readAllBytes(pdf.toPath()));
        }
    }

    /**
     * @return the file or folder of this name in the folder, null when the name is none or not a
     * plain name (no path), or nothing of that name is there
     */
    private static File file(File folder, String name) {
        if (name == null || name.isEmpty() || !name.equals(new File(name).getName())) {
            return null;
        }
        File file = new File(folder, name);
        return file.exists() ? file : null;
    }

    private static JSONArray read(File file) throws IOException, JSONException {
        return file == null || !file.isFile() ? null
                : new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
