/*
 * A small working replacement for the maker's app update service, which can't be had here: it
 * tells the app the latest published version of the app, read from its data folder.
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Handler of the app update service. Register it with
 * {@code server.handle(AppUpdateHandler.PATH, handler)}. A GET is answered with
 * {"versionCode": n, "versionName": "..."}, the two values of app/version.json in its data folder;
 * 404 when that file is missing.
 */
public class AppUpdateHandler implements HttpHandler {

    public static final String PATH = "/appupdate";

    private final File versionFile;

    /**
     * @param dataFolder the data folder of the loopback services
     */
    public AppUpdateHandler(File dataFolder) {
        versionFile = new File(new File(dataFolder, "app"), "version.json");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                SoapExchange.send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            } else if (!versionFile.isFile()) {
                SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "No version published");
            } else {
                JSONObject published = new JSONObject(new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8));
                JSONObject answer = new JSONObject();
                answer.put("versionCode", published.getInt("versionCode"));
                answer.put("versionName", published.getString("versionName"));
                SoapExchange.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (Exception e) {
            SoapExchange.send(exchange, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            exchange.close();
        }
    }
}
