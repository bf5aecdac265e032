/*
 * A small working replacement for the maker's guideline service and download server, which can't
 * be had here: it answers the app's SOAP update check with the guidelines it offers, their
 * versions and the content updates, and serves the package zip files of guidelines, content
 * updates and languages, all worked out from the folders of its data folder (each zip is built
 * from a folder when it is asked for).
 */
package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Handler of the guideline service and the package downloads. Register it under both paths:
 * {@code server.handle(GuidelineServiceHandler.SERVICE_PATH, handler).handle(GuidelineServiceHandler.CONTENT_PATH, handler)}.
 * Its data folder holds:
 * <ul>
 * <li>{@code guidelines/<LANG>/<id>/guideline.json}: the guideline as the service lists it (the
 * fields of an entry of guidelinesTOC.json: guidelineID, guidelineName, ..., onClick and
 * metaInformation, whose "lastupdated_at" is the guideline's version);</li>
 * <li>{@code guidelines/<LANG>/<id>/package/}: the files of the guideline's package, laid out as in
 * the app's language folder (Html/GL&lt;id&gt;/..., JSON/GL&lt;id&gt;/toc_&lt;id&gt;.json, ...), or
 * instead {@code package.zip}, a package zip file served as it is;</li>
 * <li>{@code contentUpdates/<LANG>/<updateId>/}: the files of a content update, laid out the same
 * way;</li>
 * <li>{@code languages/<LANG>/}: the files of a language's package, laid out as the app's
 * language folder (BehavioralFile/BehavioralFile.json, JSON/guidelinesTOC.json, ...).</li>
 * </ul>
 * Calls:
 * <ul>
 * <li>POST of a SOAP request to {@code /guidelines/service} (any method): the JSON text
 * {"QueryStatus": "200", "Data": [the listed guidelines], "contentUpdateStatus": "200",
 * "contentUpdateId": [the content update ids], "DeletedGuidelineIds": [ids of the listed
 * guidelines marked "isDeleted"]}.</li>
 * <li>GET {@code /content/<LANG>/<id>.0.zip} (or {@code <id>.zip}): the guideline's package;
 * {@code /content/<LANG>/<updateId>.zip}: the content update; {@code /content/<LANG>.zip}: the
 * language's package. A zip built from a folder has its entries under {@code <LANG>/}, so that it
 * is extracted into the app's data folder. A "Range: bytes=n-" request gets the rest of the file
 * from byte n.</li>
 * </ul>
 */
public class GuidelineServiceHandler implements HttpHandler {

    public static final String SERVICE_PATH = "/guidelines/service";
    public static final String CONTENT_PATH = "/content/";

    private static final Pattern GUIDELINE_ZIP = Pattern.compile("(\\d+)(\\.0)?");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File guidelinesFolder;
    private final File contentUpdatesFolder;
    private final File languagesFolder;

    /**
     * @param dataFolder the data folder of the loopback services
     */
    public GuidelineServiceHandler(File dataFolder) {
        guidelinesFolder = new File(dataFolder, "guidelines");
        contentUpdatesFolder = new File(dataFolder, "contentUpdates");
        languagesFolder = new File(dataFolder, "languages");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(SERVICE_PATH) && "POST".equals(exchange.getRequestMethod())) {
                SoapExchange call = SoapExchange.read(exchange.getRequestBody());
                SoapExchange.send(exchange, 200, "text/xml; charset=utf-8", call.response(listGuidelines().toString()));
            } else if (path.startsWith(CONTENT_PATH) && "GET".equals(exchange.getRequestMethod())) {
                sendPackage(exchange, path.substring(CONTENT_PATH.length()));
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
     * @return the answer of the update check
     */
    JSONObject listGuidelines() throws Exception {
        JSONArray data = new JSONArray();
        JSONArray deleted = new JSONArray();
        for (File language : folders(guidelinesFolder)) {
            for (File guideline : folders(language)) {
                File description = new File(guideline, "guideline.json");
                if (!description.isFile()) {
                    continue;
                }
                JSONObject entry = new JSONObject(new String(Files.readAllBytes(description.toPath()), StandardCharsets.UTF_8));
                data.put(entry);
                if (entry.optBoolean("isDeleted")) {
                    deleted.put(Integer.parseInt(entry.getString("guidelineID")));
                }
            }
        }
        JSONArray contentUpdateIds = new JSONArray();
        List<String> names = new ArrayList<String>();
        for (File language : folders(contentUpdatesFolder)) {
            for (File update : folders(language)) {
                if (!names.contains(update.getName())) {
                    names.add(update.getName());
                    contentUpdateIds.put(update.getName());
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("QueryStatus", "200");
        answer.put("Data", data);
        answer.put("contentUpdateStatus", "200");
        answer.put("contentUpdateId", contentUpdateIds);
        answer.put("DeletedGuidelineIds", deleted);
        return answer;
    }

    /**
     * Sends the package named by "LANG/name.zip", or the rest of it for a range request.
     */
    private void sendPackage(HttpExchange exchange, String languageAndFile) throws IOException {
        String[] parts = languageAndFile.split("/");
        byte[] zip = null;
        if (parts.length == 2 && parts[1].endsWith(".zip")) {
            zip = getPackage(parts[0], parts[1].substring(0, parts[1].length() - ".zip".length()));
        } else if (parts.length == 1 && parts[0].endsWith(".zip")) {
            String language = parts[0].substring(0, parts[0].length() - ".zip".length());
            zip = zip(new File(languagesFolder, language), language);
        }
        if (zip == null) {
            SoapExchange.send(exchange, 404, "text/plain; charset=utf-8", "No such package");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher != null && matcher.matches()) {
            int start = Integer.parseInt(matcher.group(1));
            if (start >= zip.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + zip.length);
                SoapExchange.send(exchange, 416, "text/plain; charset=utf-8", "");
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (zip.length - 1) + "/" + zip.length);
            SoapExchange.send(exchange, 206, "application/zip", Arrays.copyOfRange(zip, start, zip.length));
        } else {
            SoapExchange.send(exchange, 200, "application/zip", zip);
        }
    }

    /**
     * @return the zip file of the guideline or content update, null when there is none
     */
    byte[] getPackage(String language, String name) throws IOException {
        Matcher guideline = GUIDELINE_ZIP.matcher(name);
        File folder;
        if (guideline.matches()) {
            File guidelineFolder = new File(new File(guidelinesFolder, language), guideline.group(1));
            File readyZip = new File(guidelineFolder, "package.zip");
            if (readyZip.isFile()) {
                return Files.readAllBytes(readyZip.toPath());
            }
            folder = new File(guidelineFolder, "package");
        } else {
            folder = new File(new File(contentUpdatesFolder, language), name);
        }
        return zip(folder, language);
    }

    /**
     * @return the zip file of the folder's files, with their entries under the language, null when
     * there is no such folder
     */
    private static byte[] zip(File folder, String language) throws IOException {
        if (!folder.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        addToZip(zip, folder, language);
        zip.close();
        return bytes.toByteArray();
    }

    /**
     * Adds the files under the folder, in name order and with their modification times, so that
     * the same files always give the same zip (a download can be resumed).
     */
    private static void addToZip(ZipOutputStream zip, File folder, String entryPath) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = entryPath + "/" + file.getName();
            if (file.isDirectory()) {
                addToZip(zip, file, name);
            } else {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static List<File> folders(File parent) {
        List<File> folders = new ArrayList<File>();
        File[] files = parent.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                }
            }
        }
        return folders;
    }
}
