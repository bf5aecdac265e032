/*
 * Manages news items for two sections, 0 (files under "bb") and any other value (files under
 * "client"), using the device copy, the database and a SOAP or file download from the server.
 * isUpdateAvailable asks the selected tab's web service for a counter and compares it with the
 * counter stored for the section. getNewsDataFromServer then downloads a JSON or XML file, parses
 * it into NewsToolProfile lists, saves them through NewsDataBaseHandler and hands them to the
 * caller's callback. State is shared between calls: newsStatusCounter is set by the update check
 * and read when saving, and deleteAllNews fills the old-news lists that the save step passes to
 * the database. Counters are kept as preferences through TemporaryDataManager.
 */
package org.zenmeto.bb_modules.newstool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;
import org.zenmeto.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import org.zenmeto.supporting_modules.utils.network.WebServiceInfoHolder;
import org.zenmeto.supporting_modules.utils.security.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This is the manager class of News Tool. It is used to manage data for News Tool
 *
 */
public class NewsToolManager {


    /**
     * Name of the preference store opened by TemporaryDataManager; every PREFERENCE_ key below is
     * read and written in it.
     */
    private static final String NEWS_TOOL_PREFERENCE = "newsToolPref";
    /**
     * Status counter last stored for section 0; isUpdateAvailable compares the server's counter
     * with it.
     */
    private static final String PREFERENCE_STATUS_COUNTER_BB = "statusCounterBBNews";
    private static final String PREFERENCE_LOADED_NEWS = "loadedNews";
    private static final String PREFERENCE_UNREAD_NEWS_COUNTER = "unreadNewsCounter";
    /**
     * Status counter last stored for section 1, used the same way as the section 0 key.
     */
    private static final String PREFERENCE_STATUS_COUNTER_CLIENT = "statusCounterClientNews";
    /**
     * One last synchronization counter shared by both sections; it is sent to the server as the
     * "counter" value of the user_data JSON.
     */
    private static final String PREFERENCE_LAST_COUNTER = "news_tool_changes_op_counter";
    /**
     * JSON key for the counter, used both in requests and in type 3 responses.
     */
    private static final String USER_COUNTER = "counter";
    /**
     * Name of the single SOAP property that carries the JSON request body.
     */
    private static final String USER_DATA = "user_data";
    private TemporaryDataManager temporaryDataManager;
    /**
     * Static, so every instance sees the same list: the last list published by getLoadedNewsData
     * or by the JSON download path.
     */
    private static ArrayList<NewsToolProfile> newNewsData;
    private final NetworkManager webManager;
    /**
     * Static and reset to an empty list by every constructor; readXmlFile and readJSONFile declare
     * locals of the same name and do not touch it.
     */
    private static ArrayList<NewsToolProfile> newsToolProfiles;
    /**
     * Counter taken from the latest server reply, kept as text. It starts at "0", so
     * saveNewsInDatabase stores nothing until an update check sets a positive value.
     */
    private String newsStatusCounter = "0";
    private final AppCompatActivity context;
    private final String bbDeviceXmlFileName;
    private final String bbDeviceJsonFileName;
    private final String clientDeviceXmlFileName;
    private final String clientDeviceJsonFileName;
    /**
     * Set by deleteAllNews(0) and passed to every section 0 database add; it stays null until that
     * call.
     */
    private ArrayList<NewsToolProfile> oldNewsArrayListBB;
    /**
     * Set by deleteAllNews for any section other than 0 and passed to the client database adds.
     */
    private ArrayList<NewsToolProfile> oldNewsArrayListClient;
    private final NewsDataBaseHandler newsDataBaseHandler;
    /**
     * Counter part of a type 1 reply, parsed from the text between the first "_" and the first
     * ";".
     */
    private String newsCounter;
    /**
     * Set by the type 1 receiver in isUpdateAvailable; true only when the flag parsed from the
     * reply equals 1.
     */
    boolean isNewsChanged;

    /**
     * Builds the four device file paths under the news folder. If a section has no stored status
     * counter, it seeds one.
     */
    public NewsToolManager(AppCompatActivity context) {
        webManager = new NetworkManager(context);
        this.context = context;
        temporaryDataManager = new TemporaryDataManager(context, NEWS_TOOL_PREFERENCE);
        newsDataBaseHandler = new NewsDataBaseHandler(context);
        bbDeviceXmlFileName = Constants.getNewsJsonFilePath(context) + File.separator + "bb/news.xml";
        bbDeviceJsonFileName = Constants.getNewsJsonFilePath(context) + File.separator + "bb/news.json";
        clientDeviceXmlFileName = Constants.getNewsJsonFilePath(context) + File.separator + "client/news.xml";
        clientDeviceJsonFileName = Constants.getNewsJsonFilePath(context) + File.separator + "clientt/news.json";

        // An empty stored counter means the section has never been seeded. Its counter becomes "0"
        // and the shared last counter is reset to 0, so the next request sends counter 0. A reset
        // for either section also resets the last counter of the other.
        if (getNewsStatusCounter(0).equals("")) {
            setNewsStatusCounter("0", 0);
            setLastCounter(0);
        }
        if (getNewsStatusCounter(1).equals("")) {
            setNewsStatusCounter("0", 1);
            setLastCounter(0);
        }
        newsToolProfiles = new ArrayList<>();
    }

    /**
     * method to read xml file
     *
     * @param context     Application's context
     * @param newsPath    Path of news file
     * @param tabSelected index of selected tab
     * @return Array List of news items
     */
    private static ArrayList<NewsToolProfile> readXmlFile(Context context, String newsPath, int tabSelected) {
        // The encryption flag of the selected tab's web service is passed to the DOM parser. The
        // parsed list is kept local to this call.
        DOMParserManager parser = new DOMParserManager(newsPath, NotesBookmarksDatabaseHandler.getInstance(context), NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption());
        // The parser gets the encryption flag of the selected tab's web service, so tabSelected
        // must be a valid index into that list.
        ArrayList<NewsToolProfile> newsToolProfiles = parser.getNewsProfileList();
        // Each item's content has "&lt;" and "&gt;" turned back into "<" and ">", the same way the
        // JSON path does it.
        for (int i = 0; i < newsToolProfiles.size(); i++) {
            StringBuilder builder = new StringBuilder(newsToolProfiles.get(i).getContent());
            builder = builder.replace(0, builder.length(), (builder.toString().replaceAll("&lt;", "<")));
            builder = builder.replace(0, builder.length(), (builder.toString().replaceAll("&gt;", ">")));
            newsToolProfiles.get(i).setContent(String.valueOf(builder));
        }
        return newsToolProfiles;
    }
    /**
     * Section 0 keeps the handler's returned list in oldNewsArrayListBB and any other section
     * keeps it in oldNewsArrayListClient. saveNewsInDatabase later passes that list to the
     * matching add call, so this should run before a save for the section.
     */
    public void deleteAllNews(int section) {
        if (section == 0) {
            oldNewsArrayListBB = newsDataBaseHandler.deleteAllNews(section);
        } else {
            oldNewsArrayListClient = newsDataBaseHandler.deleteAllNews(section);
        }
    }
    /**
     * method to read Json file
     *
     * @param newsPath Path of news file
     */
    private static String getJsonString(File newsPath) {
        // Reads the whole file line by line and appends "\n" after each line, including the last.
        // Any exception is logged and null is returned, because result is only assigned once the
        // loop has finished.
        String result = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(newsPath), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            result = sb.toString();
            reader.close();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }

    /**
     * method to de-crypt the result
     *
     * @param string String to be de-crypted
     * @return De-crypted string
     */
    private static String getDecryptedVersion(String string) {
        // "&minus;" markers are stripped before decoding. If decoding fails, encodedBytes is null
        // and the String constructor throws a NullPointerException to the caller.
        string = string.replace("&minus;", "");
        // The bytes use the platform default charset before Base64 decoding, and new String in the
        // return statement decodes with that charset too.
        byte[] inputBytes = string.getBytes();
        byte[] encodedBytes;
        try {
            encodedBytes = Base64.decode(inputBytes);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            encodedBytes = null;
        }
        return new String(encodedBytes);
    }

    /**
     * method to get last synchronization counter
     *
     * @return Counter
     */
    private int getLastCounter() {
        // Not split by section: the same stored value is sent for both bb and client requests.
        return temporaryDataManager.getInt(PREFERENCE_LAST_COUNTER);
    }

    /**
     * method to set last synchronization counter
     *
     * @param counter last updated counter
     */
    public void setLastCounter(int counter) {
        temporaryDataManager.setInt(PREFERENCE_LAST_COUNTER, counter);
        temporaryDataManager.commit();
    }

    /**
     * method to get all loaded news count to be displayed
     *
     * @return No. of news that are being loaded
     */
    public int getLoadedNews() {
        // A stored value of 0 counts as unset and becomes the default of 10. Any other stored
        // value is returned as it is, so the else branch reads the same value again.
        int n = temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS);
        if (n == 0) {
            n = 10;
        } else {
            n = temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS);
        }
        return n;
    }

    /**
     * method to set all loaded news count to be displayed
     *
     * @param number No. of news that are being loaded
     */
    public void setLoadedNews(int number) {
        temporaryDataManager.setInt(PREFERENCE_LOADED_NEWS, number);
        temporaryDataManager.commit();
    }

    /**
     * method to get count of unread news
     *
     * @return No. of all unread news
     */
    public int getUnreadNewsCounter() {
        // Either branch returns the database's unread count. When the stored value differs from
        // it, the stored value is overwritten first and then read back.
        int count;
        if (temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER) == newsDataBaseHandler.getAllNewsUnReadCount()) {
            count = temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER);
        } else {
            temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, newsDataBaseHandler.getAllNewsUnReadCount());
            count = temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER);
        }
        return count;
    }

    /**
     * method to set the count of unread news
     *
     * @param number No. of news unread
     */
    public void setUnreadNewsCounter(int number) {
        temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, number);
        temporaryDataManager.commit();

    }

    /**
     * Sends {"counter":"<last counter>"} as user_data over SOAP 1.1 and expects a body with
     * exactly one property holding JSON with a "counter" key. It returns "0" if the request JSON
     * can't be built and "1" if the call throws or the body has another shape.
     */
    private String getNewsCounter(String nameSpace, String methodName, String webserviceUrl, String soapAction) {
        SoapObject request = new SoapObject(nameSpace, methodName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
        } catch (JSONException e) {
            return "0";
        }
        request.addProperty(USER_DATA, jsonObject.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(webserviceUrl);
        try {
            ht.call(soapAction, envelope);
            if (envelope.getResponse() != null) {
                SoapObject object = (SoapObject) envelope.bodyIn;
                if (object != null && object.getPropertyCount() == 1) {
                    String result = object.getProperty(0).toString();
                    JSONObject jObject = new JSONObject(result);
                    return jObject.getString(USER_COUNTER);
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
            return "1";
        }
        return "1";
    }

    /**
     * Sends the last counter as a JSON number, not as a string as in getNewsCounter. Any failure,
     * or a body without exactly one property, gives false.
     */
    private boolean checkNewsChange(String nameSpace, String methodName, String webserviceUrl, String soapAction) {
        SoapObject request = new SoapObject(nameSpace, methodName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(USER_COUNTER, getLastCounter());
        } catch (JSONException e) {
            return false;
        }
        request.addProperty(USER_DATA, jsonObject.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(webserviceUrl);
        try {
            ht.call(soapAction, envelope);
            if (envelope.getResponse() != null) {
                SoapObject object = (SoapObject) envelope.bodyIn;
                if (object != null && object.getPropertyCount() == 1) {
                    String result = object.getProperty(0).toString();
                    // Traced with a reply of "counter=1_42;": newsCounter is the text between "_"
                    // and ";", so "42". The flag is the text from after "=" up to the last
                    // character, split on "_", so "1", and the method returns true. A reply
                    // missing "_", "=" or ";" makes the substring calls throw, which is caught and
                    // returns false.
                    newsCounter = result.substring(result.indexOf("_") + 1, result.indexOf(";"));
                    int i = Integer.parseInt(result.substring(result.indexOf("=") + 1, result.length() - 1).split("_")[0]);
                    return i == 1;
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
            return false;
        }
        return false;
    }


    /**
     * This builds a list local to this call and returns it. A missing file yields an
     * empty list, never null.
     */
    public ArrayList<NewsToolProfile> readJSONFile(String file, int section, int tabSelected) {
        // tabSelected picks the web service whose encryption flag decides how each entry is read.
        // An existing file that fails to parse returns the items added before the JSONException.
        File f = new File(file);
        ArrayList<NewsToolProfile> newsToolProfiles = new ArrayList<>();
        if (f.exists()) {
            try {
                newsToolProfiles = new ArrayList<>();
                // If getJsonString returned null, or the object has no "All_News" array,
                // construction fails. Any JSONException is caught below.
                JSONObject object = new JSONObject(getJsonString(f));
                final JSONArray jsonArray = object.getJSONArray("All_News");
                boolean isEncrypted = false;
                    // Sections 0 and 1 both read the flag from the selected tab. Any other section
                    // leaves isEncrypted false and takes the plain branch.
                    if (section == 0) {
                        isEncrypted = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption();
                    } else if (section == 1) {
                        isEncrypted = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption();
                    }
                // Encrypted entries decode every field, and visited state comes from
                // NotesBookmarksDatabaseHandler. The id is trimmed for the visited and deleted
                // lookups but not for the stored profile. optString gives "" for a missing video
                // field, and that is decoded too.
                if (isEncrypted) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject tempObject = jsonArray.getJSONObject(i);
                        boolean isVisited = NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolVisited(getDecryptedVersion(tempObject.getString("id").trim()));
                        if (!NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolDeleted(getDecryptedVersion(tempObject.getString("id").trim()))) {
                            NewsToolProfile profile = new NewsToolProfile(getDecryptedVersion(tempObject.getString("id")), getDecryptedVersion(tempObject.getString("date")), getDecryptedVersion(tempObject.getString("header")), getDecryptedVersion(tempObject.getString("content")), getDecryptedVersion(tempObject.getString("type")), getDecryptedVersion(tempObject.optString("video_icon_link")), getDecryptedVersion(tempObject.optString("video_download_link")), isVisited, section);
                            newsToolProfiles.add(profile);
                        }
                    }
                } else {
                    // Plain entries get visited state from the news database: only a read status
                    // of exactly 1 counts as visited.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject tempObject = jsonArray.getJSONObject(i);
                        int isRead = newsDataBaseHandler.getNewsReadStatus(tempObject.getString("id"));
                        boolean isVisited;
                        if (isRead == 1) {
                            isVisited = true;
                        } else {
                            isVisited = false;
                        }
                        // Entries marked deleted are skipped in both branches, so the returned
                        // list can be shorter than the JSON array.
                        if (!NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolDeleted(tempObject.getString("id").trim())) {
                            NewsToolProfile profile = new NewsToolProfile(tempObject.getString("id"), tempObject.getString("date"), tempObject.getString("header"), tempObject.getString("content"), tempObject.getString("type"), tempObject.optString("video_icon_link"), tempObject.optString("video_download_link"), isVisited, section);
                            newsToolProfiles.add(profile);
                        }
                    }
                }
                // The escaped angle brackets in content are turned back into markup. For example,
                // "&lt;b&gt;" becomes "<b>". The order of the two replacements does not matter
                // because they touch different entities.
                for (int i = 0; i < newsToolProfiles.size(); i++) {
                    StringBuilder builder = new StringBuilder(newsToolProfiles.get(i).getContent());
                    builder = builder.replace(0, builder.length(), (builder.toString().replaceAll("&lt;", "<")));
                    builder = builder.replace(0, builder.length(), (builder.toString().replaceAll("&gt;", ">")));
                    try {
                        if (newsToolProfiles != null && newsToolProfiles.size() > i) {
                            newsToolProfiles.get(i).setContent(String.valueOf(builder));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }

        } else {
            newsToolProfiles = new ArrayList<>();
        }
        return newsToolProfiles;
    }

    /**
     * Fills allNewsList with at most getLoadedNews() items from the front of allNewsTempList. For
     * 15 items and a limit of 10, indices 0 to 9 are copied, in reverse (9 down to 0) when the
     * list order is decrement. A null temp list leaves allNewsList unchanged.
     */
    public void getLoadedNewsData(ArrayList<NewsToolProfile> allNewsTempList, ArrayList<NewsToolProfile> allNewsList) {
        if (allNewsTempList != null) {
            int limit = getLoadedNews();
            if (allNewsTempList.size() < limit) {
                limit = allNewsTempList.size();
            }
            ArrayList<NewsToolProfile> tempNewsList = new ArrayList<>();
            if (NewsToolBehaviour.getInstance(context).isListOrderDecrement()) {
                limit = limit - 1;
                for (int i = limit; i >= 0; i--) {
                    tempNewsList.add(allNewsTempList.get(i));
                }
            } else {
                for (int i = 0; i < limit; i++) {
                    tempNewsList.add(allNewsTempList.get(i));
                }
            }
            // allNewsList is cleared and refilled, then published as newNewsData. The static field
            // therefore holds the caller's own list object.
            allNewsList.clear();
            allNewsList.addAll(tempNewsList);
            setNewNewsData(allNewsList);
        }

    }

    /**
     * Returns true when there is no connection or the call is not from a refresh. Otherwise it
     * compares a server counter with the counter stored for the section, where a different value
     * means an update is available.
     */
    boolean isUpdateAvailable(boolean isComeFromRefresh, int tabSelected, final int section) {
        if (webManager.isConnected()&& isComeFromRefresh) {
            // Type 3 replies are JSON with a "counter" key. A parse error sets the counter to "1"
            // and a fault sets it to "0". This branch does not return, so the result comes from
            // the section comparison at the end of the method.
            if (NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getCounterResponseType() == 3) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
                } catch (JSONException e) {

                }

                PropertyInfo info = new PropertyInfo();
                info.setName(USER_DATA);
                info.setValue(jsonObject.toString());
                info.setType(String.class);
                ArrayList<PropertyInfo> list = new ArrayList<>();
                list.add(info);
                // The receiver has a null Handler, so by ResultReceiver's contract onReceiveResult
                // runs on whichever thread sends the result.
                GeneralisedWebServiceSoap.fetchWebService(new WebServiceInfoHolder(NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).webserviceUrl, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).method, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).nameSpace, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).soapAction, list), new ResultReceiver(null) {

                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
                            if (resultData != null) {
                                String response = resultData.getString("Response");
                                if (response != null) {
                                    try {
                                        JSONObject counterObj = new JSONObject(response);
                                        if (counterObj.getString(USER_COUNTER) != null) {
                                            newsStatusCounter = counterObj.getString(USER_COUNTER);
                                        }
                                    } catch (Exception e) {
                                        newsStatusCounter = "1";
                                    }
                                }
                            }
                        } else if (resultCode == GeneralisedWebServiceSoap.RESPONSE_FAULT) {
                            newsStatusCounter = "0";
                        }

                    }
                });
            } else if (NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).counterResponseType == 1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
                } catch (JSONException e) {

                }

                PropertyInfo info = new PropertyInfo();
                info.setName(USER_DATA);
                info.setValue(jsonObject.toString());
                info.setType(String.class);
                ArrayList<PropertyInfo> list = new ArrayList<>();
                list.add(info);
                GeneralisedWebServiceSoap.fetchWebService(new WebServiceInfoHolder(NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).webserviceUrl, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).method, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).nameSpace, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).soapAction, list), new ResultReceiver(null) {

                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
                            if (resultData != null) {
                                String result = resultData.getString("Response");
                                try {
                                    // A null "Response" string throws here and is caught, so
                                    // isNewsChanged ends up false.
                                    newsCounter = result.substring(result.indexOf("_") + 1, result.indexOf(";"));
                                    int i = Integer.parseInt(result.substring(result.indexOf("=") + 1, result.length() - 1).split("_")[0]);
                                    if (i == 1) {
                                        isNewsChanged = true;
                                    } else {
                                        isNewsChanged = false;
                                    }
                                } catch (Exception e) {
                                    isNewsChanged = false;
                                }
                            }
                        } else if (resultCode == GeneralisedWebServiceSoap.RESPONSE_FAULT) {
                            isNewsChanged = false;
                        }
                    }
                });
                // isNewsChanged and newsCounter are fields written by the receiver above. This
                // branch reads them once the receiver has run.
                if (isNewsChanged) {
                    newsStatusCounter = newsCounter;
                    if (section == 0) {
                        return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
                    } else if (section == 1) {
                        return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
                    } else {
                        return true;
                    }
                } else {
                    // When nothing changed, the counter is still copied if one was parsed, so a
                    // counter that differs from the stored value still reports an update.
                    if (newsCounter != null)
                        newsStatusCounter = newsCounter;
                    if (section == 0) {
                        return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
                    } else if (section == 1) {
                        return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
                    } else {
                        return false;
                    }
                }
            }
            // Reached for type 3 and for any response type other than 1 and 3. The second of these
            // makes no request and compares whatever newsStatusCounter already holds. A section
            // other than 0 or 1 returns true.
            if (section == 0) {
                return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
            } else if (section == 1) {
                return !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
            }

        } else {
            return true;
        }
        return true;
    }

    /**
     * Any section other than 1 reads the section 0 key.
     */
    String getNewsStatusCounter(int section) {
        if (section == 0) {
            return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB);
        } else if (section == 1) {
            return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT);
        } else {
            return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB);
        }
    }

    /**
     * Sections other than 0 and 1 are ignored and nothing is stored.
     */
    public void setNewsStatusCounter(String newsStatusCounter, int section) {
        if (section == 0) {
            temporaryDataManager.setString(PREFERENCE_STATUS_COUNTER_BB, newsStatusCounter);
            temporaryDataManager.commit();
        } else if (section == 1) {
            temporaryDataManager.setString(PREFERENCE_STATUS_COUNTER_CLIENT, newsStatusCounter);
            temporaryDataManager.commit();
        }

    }

    /**
     * BB_NEWS reads the "bb" table and every other value reads the client table.
     */
    public void getLocalNewsData(int tabSelected, Callback<Void, ArrayList<NewsToolProfile>> callback) {
        // tabSelected is passed on as the section argument of the handler calls.
        if (tabSelected == NewsToolFragment.BB_NEWS) {
            callback.callback(newsDataBaseHandler.getAllNewsItemsBB(tabSelected));
        } else {
            callback.callback(newsDataBaseHandler.getAllNewsItemsClient(tabSelected));
        }
    }

    /**
     * Section 0 downloads to the bb paths and any other section to the client paths. JSON mode is
     * checked first, and XML mode is used only when JSON mode is off.
     */
    void getNewsDataFromServer(final AppCompatActivity activity, final int tabSelected, final int newsSection, final Callback<Void, ArrayList<NewsToolProfile>> callback) {
        String tempDeviceJsonFileName;
        String tempDeviceXmlFileName;
        if (newsSection == 0) {
            tempDeviceJsonFileName = bbDeviceJsonFileName;
            tempDeviceXmlFileName = bbDeviceXmlFileName;
        } else {
            tempDeviceJsonFileName = clientDeviceJsonFileName;
            tempDeviceXmlFileName = clientDeviceXmlFileName;
        }
        if (NewsToolBehaviour.getInstance(context).getJsonFile()) {
            String newsJsonFilePath = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).newsJsonFilePath;
            // An empty JSON URL for the tab downloads nothing. It shows the no-news message, and
            // its OK button swaps in a NewsToolFragment with newsType 2.
            if (!newsJsonFilePath.equalsIgnoreCase("")) {
                // new Handler() binds to the Looper of the calling thread, so this method must be
                // called on a thread that has one, such as the main thread.
                FileDownloaderService.startAction(activity, newsJsonFilePath, tempDeviceJsonFileName, new ResultReceiver(new Handler()) {

                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // RESULT_CODE_FINISHED marks a finished download. Parsing and saving run off
                        // the main thread, so callback.callback is invoked from that worker
                        // thread.
                        if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) {
                            final String targetFilePath = resultData.getString("targetFilePath");
                            if (targetFilePath != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The order matters. The list is saved first, which uses
                                        // newsStatusCounter and the old-news lists. Then the
                                        // loaded-news count becomes the list size and the callback
                                        // runs. After that, the last counter is taken from the
                                        // stored status counter, and the list is published as
                                        // newNewsData.
                                        ArrayList<NewsToolProfile> newsToolProfileList = readJSONFile(targetFilePath, newsSection, tabSelected);
                                        saveNewsInDatabase(newsToolProfileList, newsSection);
                                        setLoadedNews(newsToolProfileList.size());
                                        callback.callback(newsToolProfileList);
                                        updateNewsDeviceCounter(newsToolProfileList, newsSection);
                                        setNewNewsData(newsToolProfileList);
                                    }
                                }).start();
                            } else {
                                // A finished download without a target path shows the network
                                // problem dialog. Other result codes are ignored.
                                AlertDialog.Builder alertDialog4 = new AlertDialog.Builder(
                                        activity);
                                alertDialog4.setMessage(R.string.network_problem);
                                alertDialog4.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        });

                                alertDialog4.create().show();
                            }
                        }

                    }
                });
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        activity);
                alertDialog.setMessage(CommonStringBehavior.getInstance().getNoNewsAvailableMessage());
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NewsToolFragment newsToolFragment = new NewsToolFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("newsType", 2);
                                newsToolFragment.setArguments(bundle);
                                activity.getFragmentManager().beginTransaction().replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
                            }
                        });

                alertDialog.create().show();
            }
        } else {
            // The XML path runs when getXmlFile is true.
            if (NewsToolBehaviour.getInstance(context).getXmlFile()) {
                // The XML path follows the JSON path but doesn't update the loaded-news count or
                // newNewsData. A missing target path there is ignored without a dialog.
                FileDownloaderService.startAction(activity, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).xmlFileUrl, tempDeviceXmlFileName, new ResultReceiver(new Handler()) {

                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) {
                            final String targetFilePath = resultData.getString("targetFilePath");
                            if (targetFilePath != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<NewsToolProfile> dummy = readXmlFile(context, targetFilePath, tabSelected);
                                        saveNewsInDatabase(dummy, newsSection);
                                        callback.callback(dummy);
                                        updateNewsDeviceCounter(dummy, newsSection);
                                    }
                                }).start();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the section's stored status counter into the shared last counter. For example, a
     * stored "7" makes the next request send counter 7. A stored value that is not an integer
     * makes parseInt throw NumberFormatException.
     */
    private void updateNewsDeviceCounter(ArrayList<NewsToolProfile> newslist, int newsSection) {
        if (newslist != null) {
            setLastCounter(Integer.parseInt(getNewsStatusCounter(newsSection)));
        }
    }

    /**
     * Synchronized on this instance, so two download threads of one manager can't interleave their
     * inserts. The section's status counter is stored only when newsStatusCounter is a positive
     * integer and the list isn't empty. A non-numeric counter makes Integer.valueOf throw.
     */
    private synchronized void saveNewsInDatabase(ArrayList<NewsToolProfile> newslist, int newsSection) {
        if (newsSection == 0) {
            for (NewsToolProfile item : newslist) {
                newsDataBaseHandler.addNewsToolNewsItem(oldNewsArrayListBB, item.getId(), String.valueOf(item.getSection()), item.getDate(), item.getTitle(), item.getContent(), item.getType(), item.getIconLink(), item.getVideoDownloadLink(), item.isIsvisited());
            }
        } else {
            for (NewsToolProfile item : newslist) {
                newsDataBaseHandler.addNewsToolNewsItemClient(oldNewsArrayListClient, item.getId(), String.valueOf(item.getSection()), item.getDate(), item.getTitle(), item.getContent(), item.getType(), item.getIconLink(), item.getVideoDownloadLink(), item.isIsvisited());
            }
        }

        if (Integer.valueOf(newsStatusCounter) > 0 && newslist.size() > 0) {
            setNewsStatusCounter(newsStatusCounter, newsSection);
        }
    }

    /**
     * Returns the size minus one minus the visited count. For 5 items with 2 visited, it returns 5
     * - 1 - 2 = 2, and an empty list gives -1.
     */
    public int getNewsCount(ArrayList<NewsToolProfile> newsList) {
        int count = 0;
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).isIsvisited()) {
                count = count + 1;
            }
        }
        return (newsList.size() - 1 - count);
    }

    /**
     * Returns the static list, which is null until one of the publishing paths has run.
     */
    ArrayList<NewsToolProfile> getNewNewsData() {
        return newNewsData;
    }

    private void setNewNewsData(ArrayList<NewsToolProfile> newNewsData) {
        NewsToolManager.newNewsData = newNewsData;
    }


    /**
     * Section 0 reads the bb table and any other value reads the client table, with the section
     * passed through to the handler.
     */
    ArrayList<NewsToolProfile> getAllNews(int section) {
        ArrayList<NewsToolProfile> localNewsList;
        if (section == 0) {
            localNewsList = newsDataBaseHandler.getAllNewsItemsBB(section);
        } else {
            localNewsList = newsDataBaseHandler.getAllNewsItemsClient(section);
        }
        return localNewsList;
    }

}
