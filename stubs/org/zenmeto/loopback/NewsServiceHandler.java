/*
 * A small working replacement for the maker's news service, which can't be had here: it serves
 * the news feeds of the news tool and answers the app's SOAP counter check, both worked out from
 * the news items in its data folder.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Handler of the news service. Register it with {@code server.handle(NewsServiceHandler.PATH, handler)}.
 * Its data folder holds one folder per feed (section), e.g. {@code news/bb/}, with one JSON file
 * per news item: {"id", "date" (yyyy-MM-dd), "header", "content" (HTML), "type" ("1" for a video
 * news), and for a video news "video_icon_link" and "video_download_link"}.
 * <ul>
 * <li>{@code GET /news/<feed>/news.json}: the feed, {"All_News": [...]}, newest item first (by date,
 * then by id).</li>
 * <li>{@code POST /news/<feed>/counter} (SOAP, any method): the feed's counter as the JSON text
 * {"counter": "<n>"}. The counter is a positive checksum of the feed's items, so it changes when an
 * item is added, changed or removed and stays the same otherwise.</li>
 * </ul>
 */
public class NewsServiceHandler implements HttpHandler {

    public static final String PATH = "/news/";

    private final File newsFolder;

    /**
     * @param dataFolder the data folder of the loopback services; the feeds are in its "news" folder
     */
    public NewsServiceHandler(File dataFolder) {
        this.newsFolder = new File(dataFolder, "news");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
            File feed = parts.length == 2 ? new File(newsFolder, parts[0]) : null;
            if (feed == null || !feed.isDirectory()) {
                SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "No such feed");
            } else if ("news.json".equals(parts[1]) && "GET".equals(exchange.getRequestMethod())) {
                JSONObject answer = new JSONObject();
                answer.put("All_News", new JSONArray(readItems(feed)));
                SoapExchange.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            } else if ("counter".equals(parts[1]) && "POST".equals(exchange.getRequestMethod())) {
                SoapExchange call = SoapExchange.read(exchange.getRequestBody());
                JSONObject counter = new JSONObject();
                counter.put("counter", String.valueOf(getCounter(feed)));
                SoapExchange.send(exchange, 200, "text/xml; charset=utf-8", call.response(counter.toString()));
            } else {
                SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Exception e) {
            SoapExchange.send(exchange, 500, "text/xml; charset=utf-8", SoapExchange.fault(e.toString()));
        } finally {
            exchange.close();
        }
    }

    /**
     * @return the feed's items, newest first
     */
    static List<JSONObject> readItems(File feed) throws IOException, JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (File file : itemFiles(feed)) {
            items.add(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject first, JSONObject second) {
                int byDate = second.optString("date").compareTo(first.optString("date"));
                return byDate != 0 ? byDate : compareIds(second.optString("id"), first.optString("id"));
            }
        });
        return items;
    }

    /**
     * @return a checksum of the names and contents of the feed's item files, from 1 to 2^31 - 1
     */
    static long getCounter(File feed) throws IOException {
        CRC32 checksum = new CRC32();
        for (File file : itemFiles(feed)) {
            checksum.update(file.getName().getBytes(StandardCharsets.UTF_8));
            checksum.update(Files.readAllBytes(file.toPath()));
        }
        return checksum.getValue() % Integer.MAX_VALUE + 1;
    }

    private static List<File> itemFiles(File feed) {
        File[] files = feed.listFiles();
        List<File> items = new ArrayList<File>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    items.add(file);
                }
            }
        }
        return items;
    }

    /**
     * Numeric ids compare as numbers, others as text.
     */
    private static int compareIds(String first, String second) {
        try {
            return Long.compare(Long.parseLong(first), Long.parseLong(second));
        } catch (NumberFormatException e) {
            return first.compareTo(second);
        }
    }
}
