package org.zenmeto.bb_modules.newstool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.security.Base64;

/**
 * Parses a downloaded news XML file with a DOM parser into news items. Each &lt;news&gt; element
 * holds the same fields as an entry of the JSON feed: id, date, header, content, type,
 * video_icon_link, video_download_link (and optionally section). Encrypted feeds carry every field
 * as Base64. Items marked deleted in the notes database are left out, and the visited flag is read
 * from it.
 */
public class DOMParserManager {

    private static final String NEWS = "news";

    /**
     * Filled only in the constructor; the getter hands out this same list.
     */
    private final ArrayList<NewsToolProfile> newsProfileList = new ArrayList<>();

    /**
     * @param newsPath    path of the news XML file on the device
     * @param database    notes database holding the visited and deleted news ids
     * @param isEncrypted true when the fields are Base64 encoded
     */
    public DOMParserManager(String newsPath, NotesBookmarksDatabaseHandler database, boolean isEncrypted) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(newsPath));
            // Matches every <news> element at any depth, in document order.
            NodeList newsNodes = document.getElementsByTagName(NEWS);
            for (int i = 0; i < newsNodes.getLength(); i++) {
                Element news = (Element) newsNodes.item(i);
                // Trimmed so the id matches the ids kept in the notes database; the other text
                // fields keep their whitespace.
                String id = getValue(news, "id", isEncrypted).trim();
                if (database.isNewsToolDeleted(id)) {
                    continue;
                }
                // A missing or empty section gives 0. A section that is not a number throws, which
                // ends the parse with the items read so far.
                String section = getValue(news, "section", isEncrypted).trim();
                newsProfileList.add(new NewsToolProfile(id, getValue(news, "date", isEncrypted),
                        getValue(news, "header", isEncrypted), getValue(news, "content", isEncrypted),
                        getValue(news, "type", isEncrypted), getValue(news, "video_icon_link", isEncrypted),
                        getValue(news, "video_download_link", isEncrypted), database.isNewsToolVisited(id),
                        section.length() > 0 ? Integer.parseInt(section) : 0));
            }
        } catch (Exception e) {
            // A missing or broken file gives the items read so far
            LogCatManager.printLog(e);
        }
    }

    /**
     * @return text of the first child element with that name, decoded when encrypted; "" when the
     * element is missing
     */
    private static String getValue(Element parent, String name, boolean isEncrypted) throws IOException {
        // Searches all descendants, so a deeper element of the same name counts if it comes first
        // in document order.
        NodeList nodes = parent.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return "";
        }
        Node node = nodes.item(0);
        String value = node.getTextContent();
        if (isEncrypted) {
            // Whitespace around the Base64 text is dropped before decoding. The bytes are turned
            // into text with the platform default charset.
            value = new String(Base64.decode(value.trim().getBytes()));
        }
        return value;
    }

    public ArrayList<NewsToolProfile> getNewsProfileList() {
        return newsProfileList;
    }
}
