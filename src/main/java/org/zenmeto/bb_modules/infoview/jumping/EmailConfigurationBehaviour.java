/*
 * Builds a lazily created singleton list of email templates from the InfoView.emailConfiguration
 * array of the shared behaviour configuration. Each entry becomes an EmailContentDataNode with
 * subject, body, and to and cc addresses. When an attachment name is given, the node also gets a
 * file path under the app resource directory. The Context passed to the first getInstance call is
 * used to build that path. Later calls return the cached list and ignore their argument until
 * reset clears the instance.
 */
package org.zenmeto.bb_modules.infoview.jumping;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailConfigurationBehaviour extends Behavior {

    private final static String INFO_VIEW_OBJECT = "InfoView";
    private final static String OBJ_EMAIL_CONFIGURATION = "emailConfiguration";
    private static EmailConfigurationBehaviour instance;
    private ArrayList<EmailContentDataNode> emailContentDataNodeArrayList;

    /**
     * The list is created before parsing, so a missing InfoView or emailConfiguration leaves it
     * empty rather than null. A JSONException in the middle of the loop keeps the entries already
     * added.
     */
    private EmailConfigurationBehaviour(Context context){
        JSONObject userInterfaceObj = Constants.BehaviouralAppModuleObject;
        try {
            emailContentDataNodeArrayList=new ArrayList<>();
            JSONArray emailConfiguration = userInterfaceObj.getJSONObject(INFO_VIEW_OBJECT).
                    getJSONArray(OBJ_EMAIL_CONFIGURATION);
            int emailLength = emailConfiguration.length();


            for (int i = 0; i < emailLength; i++) {
                JSONObject emailConfigObj = emailConfiguration.getJSONObject(i);

                if (emailConfigObj!= null) {
                    String[] toAddres=null;
                    String[] ccAddress=null;
                    // If the to or cc array is absent, the matching address array stays null and
                    // is passed to the node as null.
                    JSONArray toAddressArray=emailConfigObj.optJSONArray("to");
                    if(toAddressArray!=null){
                        toAddres=new String[toAddressArray.length()];

                        for (int j = 0; j <toAddressArray.length() ; j++) {
                            toAddres[j]=toAddressArray.getString(j);
                        }
                    }
                    JSONArray ccAddressArray=emailConfigObj.optJSONArray("cc");
                    if(ccAddressArray!=null){
                        ccAddress=new String[ccAddressArray.length()];

                        for (int j = 0; j <ccAddressArray.length() ; j++) {
                            ccAddress[j]=ccAddressArray.getString(j);
                        }
                    }
                    EmailContentDataNode emailContentDataNode=null;
                    // optString returns an empty string for a missing key, so the empty-string
                    // check decides whether an attachment path is built.
                    if(emailConfigObj.optString("attachmentFileName")!=null &&
                            !emailConfigObj.optString("attachmentFileName").equals("")){

                        // The context must be an AppCompatActivity on this branch. For example,
                        // path docs, name guide and type pdf give the resource path followed by
                        // /docs/guide.pdf. A missing type leaves the file name ending in a dot.
                        emailContentDataNode=new EmailContentDataNode(Constants.getResoursePath(
                                (AppCompatActivity) context)
                                +File.separator + emailConfigObj.optString("attachmentFilePath")
                                + File.separator + emailConfigObj.optString("attachmentFileName")
                                +"." + emailConfigObj.optString("attachmentFileType")
                                , emailConfigObj.optString("subject"), emailConfigObj.optString(
                                        "body"), toAddres,
                                ccAddress, false, false, false);

                    }else {
                        emailContentDataNode=new EmailContentDataNode(null
                                , emailConfigObj.optString("subject"), emailConfigObj.optString(
                                "body"), toAddres,
                                ccAddress, false, false, false);
                    }
                  emailContentDataNodeArrayList.add(emailContentDataNode);





                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static EmailConfigurationBehaviour getInstance(Context context) {
        if (instance == null) {
            instance = new EmailConfigurationBehaviour(context);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<EmailContentDataNode> getEmailConfigurationList() {
        return emailContentDataNodeArrayList;
    }
}
