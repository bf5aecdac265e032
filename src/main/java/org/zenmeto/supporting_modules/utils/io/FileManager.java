/*
 * Handles file, folder and XML work for an Android app: building folders on external storage,
 * copying SQLite databases into a backup folder, reading and writing text files, and parsing XML
 * into flat string structures. The constructor resolves the backup folder name once and stores it
 * in `backupFolder`. `isBackupFileexistsOnSd`, `readFile` and the database backup methods all
 * build their paths from that field. The XML parsers use DOM: they parse from a raw resource or a
 * file, normalize the tree, then read the first text child of each tagged element. Most methods
 * catch their own exceptions and report failure through a return value such as null, -1, "error"
 * or an empty list.
 */
package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileManager {

    /**
     * Android context used for resources, database paths and settings; `createFolderOnSdCard`
     * casts it to `AppCompatActivity`, so that method needs an activity context.
     */
    private final Context ctxt;

    /**
     * Backup directory name relative to external storage; filled in by the constructor and read by
     * every backup path.
     */
    private String backupFolder = "";
    /**
     * Resolves the backup folder before any other method runs, so every path built from
     * `backupFolder` sees the configured name.
     */
    public FileManager(Context context) {
        this.ctxt = context;
        getBackupFolderName();
    }

    /**
     * Returns the data of the element's first child only when that child is character data (text,
     * CDATA or comment). `<a>hi<b/></a>` gives "hi", while `<a><b/>hi</a>` and the empty `<a/>`
     * give "" because the first child is an element or missing.
     */
    public static String getCharacterDataFromElement1(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    /**
     * Same logic as `getCharacterDataFromElement1`: the first child's data if it is character
     * data, otherwise "".
     */
    public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }



    /**
     * Creates only the last directory of the resource path, because `mkdir` makes no missing
     * parents; its boolean result is ignored.
     */
    public void createFolderOnSdCard(){
        File f=new File(Constants.getResoursePath((AppCompatActivity) ctxt));
        if(!f.exists()){
            f.mkdir();
        }
    }


    /**
     * Reads a raw XML resource and, for each `dict` element, keeps the text of its 1st `string`
     * descendant as a name and its 4th as a target. A dict whose strings are [a, b, c, d] adds "a"
     * to names and "d" to targets. A dict with fewer than four strings adds a name without a
     * target, so the two lists can differ in length. Any exception is swallowed; if parsing fails
     * before the assignments, the returned holder's lists stay null.
     */
    public dataholder getSearchItemsforPocket(int resourceid){
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> targets = new ArrayList<String>();
        dataholder holder = new dataholder();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(ctxt.getResources().openRawResource(resourceid));
            doc.getDocumentElement().normalize();
            NodeList listofdicts = doc.getElementsByTagName("dict"); //get dict detials

            for (int s = 0; s < listofdicts.getLength(); s++) {
                Node dictnode = listofdicts.item(s);
                if (dictnode.getNodeType() == Node.ELEMENT_NODE) {
                    Element dictelement = (Element) dictnode;
                    NodeList stringlist = dictelement.getElementsByTagName("string"); //get different string elements
                    // `getElementsByTagName` returns descendants in document order, so `k` is the
                    // position among all nested `string` elements, not only direct children.
                    for (int k = 0; k < stringlist.getLength(); k++) {
                        Element stringelm = (Element) stringlist.item(k);
                        NodeList stdetails = stringelm.getChildNodes(); // get string details
                        switch (k){
                            case 0: // key name
                                names.add(stdetails.item(0).getNodeValue());
                                break;
                            case 3: // target
                                targets.add(stdetails.item(0).getNodeValue());
                                break;
                        }
                    }
                }
            }
            holder.names=names;
            holder.targets=targets;
        }catch (Exception e){}
        return holder;
    }


    /**
     * Makes a single directory level if it is absent. It returns the path whether or not the
     * directory was created.
     */
    public  String createFolderonsdcard(String pathName) {
        File folder = new File(pathName);

        if (!folder.exists()) {
            folder.mkdir();
        }

        return folder.getPath();
    }

    /**
     * Looks for `NotesBookmarks.sqlite` in the backup folder, which is the file
     * `createNotesBookmarksDbBackup_file` writes.
     */
    public boolean isBackupFileexistsOnSd() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + backupFolder + File.separator + "NotesBookmarks.sqlite");
        return file.exists();
    }


    /**
     * Prefixes the configured setting with "." to form the folder name, so the folder sits under
     * external storage as a dot-named directory.
     */
    private void getBackupFolderName() {
        backupFolder = "." + SettingBehaviour.getInstance(ctxt).getBackUpFolder();
        if (backupFolder.equals("")) {
            backupFolder = ctxt.getString(R.string.backup_folder_name);
        }
    }

    /**
     * Checks for `file` inside the fixed "AaP-2012" directory at the root of external storage.
     */
    public boolean isFachFileexistsOnSd(String file) {
        File fil = new File(Environment.getExternalStorageDirectory() + "/AaP-2012/" + file);
        return fil.exists();
    }

    /**
     * Opens a GET connection and returns its body stream only on HTTP 200. Any other status, or
     * any protocol, URL or I/O exception, yields null. The caller owns the returned stream.
     */
    private InputStream getFileStream(String strURL) {
        InputStream is = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String length = conn.getHeaderField("Content-Length");
                is = conn.getInputStream();
                System.out.println("Response: " + length + "=" + is);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }


    /**
     * The short-circuit `&&` means a missing path returns false without trying to delete.
     * Otherwise the result is whatever `File.delete` reports.
     */
    public boolean delete(String path) {
        File f = new File(path);
        return f.exists() && f.delete();
    }


    /**
     * Writes `txtstring` to `path`, replacing any earlier content because the `FileWriter` opens
     * with append=false. `createNewFile` makes the file first and does nothing if it already
     * exists. I/O errors are swallowed, so the caller gets no sign of failure.
     */
    public void createTxtFile(String path, String txtstring) {
        File f1 = new File(path);
        try {
            f1.createNewFile();
            FileInputStream fIn = new FileInputStream(f1);
            BufferedInputStream bis = new BufferedInputStream(fIn);
            DataInputStream myInput = new DataInputStream(bis);
            FileWriter fWriter = new FileWriter(path, false);
            BufferedWriter out = new BufferedWriter(fWriter);
            out.append(txtstring);
            out.flush();
            out.close();
            fIn.close();
            bis.close();
            myInput.close();
        } catch (IOException e) {
        }
    }

    /**
     * Reads `<external storage>/<backupFolder>/<backupFolder>.xml`; with `backupFolder` ".Foo"
     * that is `.Foo/.Foo.xml`. Lines are joined with no separator. Any exception returns the
     * literal "error", so callers must compare against that text.
     */
    public String readFile() {
        String notesxml = "";
        try {
            FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory() + "/" + backupFolder + "/" + backupFolder + ".xml");
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // `readLine` strips line breaks, so the string ends up as a single line. That
                // still parses as XML, but content that depends on newlines is lost.
                notesxml = notesxml + strLine;
            }
            in.close();
            br.close();
            fis.close();
        } catch (Exception e) {// Catch exception if any
            return "error";
        }
        return notesxml;
    }



    /**
     * Copies the app's `ModularDatabase` file to `ModularDatabase.sqlite` in the backup folder,
     * creating the folder first. It returns 1 even when storage is not writable or the database
     * file is absent, since nothing is copied then. It returns -1 only when a file or I/O
     * exception occurs.
     */
    private int createModularAppDbBackup_file()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String currentDBPath = backupFolder+File.separator + "ModularDatabase.sqlite";
                File currentDB = ctxt.getDatabasePath("ModularDatabase");
                File backupDirectory = new File(sd, backupFolder);
                if (!backupDirectory.exists())
                    backupDirectory.mkdir();
                File backupDB = new File(sd, currentDBPath);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // `transferFrom` starting at position 0 for `src.size()` bytes copies the
                    // whole database in one call.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (FileNotFoundException fileEx) {
            return -1;
        } catch (IOException e) {
            return -1;
        }
        return 1;
    }






    /**
     * Backs up `NotesBookmarks` the same way, then chains the ModularDatabase backup. The result
     * is 1 only if neither copy threw, and -1 if either failed.
     */
    public int createNotesBookmarksDbBackup_file()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {


                String currentDBPath = backupFolder+File.separator + "NotesBookmarks.sqlite";
                File currentDB = ctxt.getDatabasePath("NotesBookmarks");
                File backupDirectory = new File(sd, backupFolder);
                if (!backupDirectory.exists())
                    backupDirectory.mkdir();
                File backupDB = new File(sd, currentDBPath);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
            // Runs after the first copy, so a failure here still leaves the NotesBookmarks copy on
            // storage while reporting -1.
            if (createModularAppDbBackup_file() == -1) {
                return -1;
            }
        } catch (FileNotFoundException fileEx) {
            return -1;
        } catch (IOException e) {
            return -1;
        }
        return 1;
    }


    /**
     * Same copy pattern for the `history_data` database, written as `history_data.sqlite` in the
     * backup folder, with the same 1/-1 result rules.
     */
    private int createHistorysDbBackup_file()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String currentDBPath = backupFolder + File.separator + "history_data.sqlite";
                File currentDB = ctxt.getDatabasePath("history_data");
                File backupDirectory = new File(sd, backupFolder);
                if (!backupDirectory.exists())
                    backupDirectory.mkdir();
                File backupDB = new File(sd, currentDBPath);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (FileNotFoundException fileEx) {
            return -1;
        } catch (IOException e) {
            return -1;
        }
        return 1;
    }



    /**
     * Only a fully mounted, writable medium counts as available; the read-only mounted state
     * returns false like every other state.
     */
    public boolean ishavingSdCard() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            return false;
        } else {
            return false;
        }
    }

    /**
     * Turns the app name into a folder-safe token by dropping "!" and "-" and replacing "," and
     * spaces with "_". For example, "My App, Pro!" becomes "My App, Pro", then "My App_ Pro", then
     * "My_App__Pro".
     */
    private String getImportExportFolderName() {
        String folderfront = ctxt.getString(R.string.app_name);
        folderfront = folderfront.replaceAll("!", "");
        folderfront = folderfront.replaceAll(",", "_");
        folderfront = folderfront.replaceAll(" ", "_");
        folderfront = folderfront.replaceAll("-", "");
        return folderfront;
    }

    /**
     * Plain existence test on an absolute path; true for directories as well as files.
     */
    public boolean isFileexistsOnSd(String path) {
        File fil = new File(path);
        return fil.exists();
    }


    /**
     * Reads the whole file as text, appending "\n" after every line including the last. It returns
     * null if any exception occurs, which is logged. The reader's buffer size of 8 characters only
     * affects how often it reads from the file, not the result.
     */
    public String getJsonString(File file){
        String result=null;
        String line = null;
        BufferedReader bufferedreader = null;
        try {
            bufferedreader = new BufferedReader(new FileReader(file), 8);
            StringBuilder s = new StringBuilder();

            while ((line = bufferedreader.readLine()) != null) {
                s.append(line + "\n");

            }
            result = s.toString();
            bufferedreader.close();


        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return result;

    }


    /**
     * Parses an app-list XML and returns sections as flat String arrays. Mode 1 parses `fileName`;
     * mode 0 and any other value use the bundled `android_app_list` resource. If the parsed root
     * is not `bbi`, the bundled resource is parsed instead. Any exception is printed, and the
     * sections built so far are returned, so a parse failure gives an empty list.
     */
    public ArrayList<String[]> importAppsListXmlFile(String fileName,int mode) {
        ArrayList<String[]> sectionNames = new ArrayList<String[]>();
        int sectioncount = 0;
        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = null;
            switch (mode){

                case 0:
                    doc = db.parse(ctxt.getResources().openRawResource(R.raw.android_app_list));
                    break;
                case 1:
                    doc = db.parse(new File(fileName));
                    break;
                default :

                    doc = db.parse(ctxt.getResources().openRawResource(R.raw.android_app_list));
            }


            doc.getDocumentElement().normalize();
            // Every element index below depends on this layout, so changes to the XML shape must
            // be matched here.
            if (doc.getDocumentElement().getNodeName().equals("bbi")) {

                //get News tag details
                Node newsnode = doc.getElementsByTagName("allnews").item(0); //get News items List
                if (newsnode.getNodeType() == Node.ELEMENT_NODE) {
                    Element newselement = (Element) newsnode;
                    NodeList newslist = newselement.getElementsByTagName("news");
                    // Layout: [0] is "NEWS (n)", [1] is n as text, and [2..n+1] are the news
                    // texts. Three news items give an array of length 5.
                    String[] secdetails = new String[newslist.getLength() + 2];
                    secdetails[0] = "NEWS (" + newslist.getLength() + ")";
                    secdetails[1] = String.valueOf(newslist.getLength());
                    for (int k = 0; k < newslist.getLength(); k++) {
                        Element newselm = (Element) newslist.item(k);
                        NodeList allnewsdetails = newselm.getChildNodes(); // get news items details
                        secdetails[k + 2] = allnewsdetails.item(0).getNodeValue();
                    }
                    Node linknode = doc.getElementsByTagName("allnews_links").item(0); //get link items List of news tag
                    if (linknode.getNodeType() == Node.ELEMENT_NODE) {
                        Element linkelement = (Element) linknode;
                        NodeList linklist = linkelement.getElementsByTagName("news_link");
                        for (int k = 0; k < linklist.getLength(); k++) {
                            Element linkelm = (Element) linklist.item(k);
                            NodeList alllinkdetails = linkelm.getChildNodes(); // get news link details
                            // Link k is appended to news item k with a "#" separator, giving for
                            // example "Sale today#http-link". More links than news items runs past
                            // the array and triggers the catch-all handler.
                            secdetails[k + 2] += "#" + alllinkdetails.item(0).getNodeValue();
                        }
                    }
                    sectionNames.add(sectioncount, secdetails); // news as section
                    sectioncount++;
                }


                // Each `dict` then adds one section after the news entry, in document order.
                NodeList listofdicts = doc.getElementsByTagName("dict"); //get dict detials
                for (int s = 0; s < listofdicts.getLength(); s++) {
                    Node dictnode = listofdicts.item(s);
                    if (dictnode.getNodeType() == Node.ELEMENT_NODE) {
                        Element dictelement = (Element) dictnode;
                        Element headernode = (Element) dictelement.getElementsByTagName("header").item(0); //get dict header
                        NodeList headerdetails = headernode.getChildNodes(); // get details
                        NodeList applist = dictelement.getElementsByTagName("app"); // get app items List
                        // The header text is suffixed with the app count, for example "Games (2)".
                        // Slot [1] repeats that count as a bare number so readers can size the
                        // section.
                        String header = headerdetails.item(0).getNodeValue() + " (" + applist.getLength() + ")";
                        // Each app takes five slots after the two header slots. Two apps give
                        // length 2*5+2 = 12, and app k fills indices 2+5k through 6+5k.
                        String[] sections = new String[(applist.getLength() * 5 + 2)];
                        sections[0] = header;
                        sections[1] = String.valueOf(applist.getLength());

                        int count = 2;
                        for (int k = 0; k < applist.getLength(); k++) {
                            Node appnode = applist.item(k);
                            if (dictnode.getNodeType() == Node.ELEMENT_NODE) {
                                Element appelement = (Element) appnode;
                                // The order name, price, status, icon, link is the contract for
                                // each five-slot group; readers index into it by offset. A missing
                                // tag or empty element makes `item(0)` null and aborts the whole
                                // parse.
                                Element namenode = (Element) appelement.getElementsByTagName("app_name").item(0);// get App name
                                NodeList namedetails = namenode.getChildNodes();
                                sections[count] = namedetails.item(0).getNodeValue();
                                count++;

                                Element pricenode = (Element) appelement.getElementsByTagName("app_price").item(0);
                                NodeList pricedetails = pricenode.getChildNodes();
                                sections[count] = pricedetails.item(0).getNodeValue(); //price
                                count++;

                                Element statusnode = (Element) appelement.getElementsByTagName("app_status").item(0);
                                NodeList statusdetails = statusnode.getChildNodes();
                                sections[count] = statusdetails.item(0).getNodeValue(); //status
                                count++;

                                Element iconnode = (Element) appelement.getElementsByTagName("app_icon").item(0);
                                NodeList icondetails = iconnode.getChildNodes();
                                sections[count] = icondetails.item(0).getNodeValue(); //icon
                                count++;

                                Element linknode = (Element) appelement.getElementsByTagName("app_link").item(0);
                                NodeList linkdetails = linknode.getChildNodes();
                                sections[count] = linkdetails.item(0).getNodeValue(); //link
                                count++;
                            }

                        }
                        sectionNames.add(sectioncount, sections);
                        sectioncount++;
                    }

                }
            }else{

                // Fallback for a root other than `bbi`: the bundled resource is parsed with a new
                // builder and read with the same section layout as above.
                DocumentBuilderFactory dbf1 = DocumentBuilderFactory.newInstance();
                DocumentBuilder db1 = dbf1.newDocumentBuilder();
                Document doc1 = db1.parse(ctxt.getResources().openRawResource(R.raw.android_app_list));
                doc1.getDocumentElement().normalize();
                // If the bundled resource's root is not `bbi` either, no sections are added and
                // the empty list is returned.
                if (doc1.getDocumentElement().getNodeName().equals("bbi")) {

                    //get News tag details
                    Node newsnode = doc1.getElementsByTagName("allnews").item(0); //get News items List
                    if (newsnode.getNodeType() == Node.ELEMENT_NODE) {
                        Element newselement = (Element) newsnode;
                        NodeList newslist = newselement.getElementsByTagName("news");
                        String[] secdetails = new String[newslist.getLength() + 2];
                        secdetails[0] = "NEWS (" + newslist.getLength() + ")";
                        secdetails[1] = String.valueOf(newslist.getLength());
                        for (int k = 0; k < newslist.getLength(); k++) {
                            Element newselm = (Element) newslist.item(k);
                            NodeList allnewsdetails = newselm.getChildNodes(); // get news items details
                            secdetails[k + 2] = allnewsdetails.item(0).getNodeValue();
                        }
                        Node linknode = doc1.getElementsByTagName("allnews_links").item(0); //get link items List of news tag
                        if (linknode.getNodeType() == Node.ELEMENT_NODE) {
                            Element linkelement = (Element) linknode;
                            NodeList linklist = linkelement.getElementsByTagName("news_link");
                            for (int k = 0; k < linklist.getLength(); k++) {
                                Element linkelm = (Element) linklist.item(k);
                                NodeList alllinkdetails = linkelm.getChildNodes(); // get news link details
                                secdetails[k + 2] += "#" + alllinkdetails.item(0).getNodeValue();
                            }
                        }
                        // As above, news is placed at index 0 before any dict sections.
                        sectionNames.add(sectioncount, secdetails); // news as section
                        sectioncount++;
                    }


                    NodeList listofdicts = doc1.getElementsByTagName("dict"); //get dict detials
                    for (int s = 0; s < listofdicts.getLength(); s++) {
                        Node dictnode = listofdicts.item(s);
                        if (dictnode.getNodeType() == Node.ELEMENT_NODE) {
                            Element dictelement = (Element) dictnode;
                            Element headernode = (Element) dictelement.getElementsByTagName("header").item(0); //get dict header
                            NodeList headerdetails = headernode.getChildNodes(); // get details
                            NodeList applist = dictelement.getElementsByTagName("app"); // get app items List
                            String header = headerdetails.item(0).getNodeValue() + " (" + applist.getLength() + ")";
                            // Same sizing rule as the main branch: five slots per app plus two
                            // header slots.
                            String[] sections = new String[(applist.getLength() * 5 + 2)];
                            sections[0] = header;
                            sections[1] = String.valueOf(applist.getLength());

                            int count = 2;
                            for (int k = 0; k < applist.getLength(); k++) {
                                Node appnode = applist.item(k);
                                if (dictnode.getNodeType() == Node.ELEMENT_NODE) {
                                    Element appelement = (Element) appnode;
                                    Element namenode = (Element) appelement.getElementsByTagName("app_name").item(0);// get App name
                                    NodeList namedetails = namenode.getChildNodes();
                                    sections[count] = namedetails.item(0).getNodeValue();
                                    count++;

                                    Element pricenode = (Element) appelement.getElementsByTagName("app_price").item(0);
                                    NodeList pricedetails = pricenode.getChildNodes();
                                    sections[count] = pricedetails.item(0).getNodeValue(); //price
                                    count++;

                                    Element statusnode = (Element) appelement.getElementsByTagName("app_status").item(0);
                                    NodeList statusdetails = statusnode.getChildNodes();
                                    sections[count] = statusdetails.item(0).getNodeValue(); //status
                                    count++;

                                    Element iconnode = (Element) appelement.getElementsByTagName("app_icon").item(0);
                                    NodeList icondetails = iconnode.getChildNodes();
                                    sections[count] = icondetails.item(0).getNodeValue(); //icon
                                    count++;

                                    Element linknode = (Element) appelement.getElementsByTagName("app_link").item(0);
                                    NodeList linkdetails = linknode.getChildNodes();
                                    sections[count] = linkdetails.item(0).getNodeValue(); //link
                                    count++;
                                }

                            }
                            // The `dict` sections are appended after the news entry in document
                            // order, so `sectioncount` matches their list positions.
                            sectionNames.add(sectioncount, sections);
                            sectioncount++;
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return sectionNames;
    }


    /**
     * Result holder for `getSearchItemsforPocket`. `names` and `targets` are filled together and
     * line up by index when every dict has at least four strings.
     */
    public static class dataholder {
        ArrayList<String> names;
        ArrayList<String> targets;
        ArrayList<Boolean> indents;
        ArrayList<String> keys;
    };
}
