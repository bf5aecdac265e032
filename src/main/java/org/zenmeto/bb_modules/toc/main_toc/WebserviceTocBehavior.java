package org.zenmeto.bb_modules.toc.main_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of a TOC view whose list a web service answers (the FAQ, Fach-info and Ratgeber
 * views): the header of its block of the behavioural modules, in the block's "webserviceInfo" the
 * web service link and its parameter (and, for a view with several lists, the parameter values of
 * its lists), and the look of its rows from the TOC item design of its guideline.
 */
public abstract class WebserviceTocBehavior extends HeaderBehavior {

    private static final String WEBSERVICEINFO = "webserviceInfo";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "webserviceParameterConstants";

    protected final AppCompatActivity appCompatActivity;
    private final ArrayList<TocListItemColorConfig> listItem = new ArrayList<TocListItemColorConfig>();
    private String webserviceLink;
    private String webserviceParameter;
    private String[] webserviceParameterConstants;

    /**
     * @param withParameterConstants true for a view whose block must name the parameter values of
     *                               its lists
     */
    protected WebserviceTocBehavior(Context context, String viewName, String guidelineId, boolean withParameterConstants)
            throws ResourceNotFoundOrCorruptException {
        // The header is read from the same view block that webserviceInfo comes from below.
        super(context, Constants.BehaviouralAppModuleObject, viewName);
        // Throws ClassCastException when the context is not an AppCompatActivity; the activity is
        // kept for as long as this behaviour lives.
        appCompatActivity = (AppCompatActivity) context;
        try {
            // A missing view block, webserviceInfo, link or parameter throws here and ends up as
            // the exception below.
            JSONObject webserviceInfo = Constants.BehaviouralAppModuleObject.getJSONObject(viewName).getJSONObject(WEBSERVICEINFO);
            webserviceLink = webserviceInfo.getString(WEBSERVICEINFO_LINK);
            webserviceParameter = webserviceInfo.getString(WEBSERVICEINFO_PARAMETER);
            // Without the flag the key is not read and the constants stay null.
            if (withParameterConstants) {
                JSONArray parameterConstants = webserviceInfo.getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);
                webserviceParameterConstants = new String[parameterConstants.length()];
                for (int i = 0; i < parameterConstants.length(); i++) {
                    webserviceParameterConstants[i] = parameterConstants.getString(i);
                }
            }
        } catch (JSONException e) {
            // Only the message is passed on; the original exception is not attached as the cause.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        // Runs only after the block has been read, so a broken block throws before the guideline
        // design is loaded.
        for (NavigationBarColors colors : new GuidelineTOCItemDesign(context, guidelineId).getNavigationBarColorsArrayList()) {
            listItem.add(TocBehavior.makeColorItem(appCompatActivity, colors, Gravity.LEFT));
        }
    }

    /**
     * Look of the rows, by level.
     */
    public ArrayList<TocListItemColorConfig> getListItem() {
        // The live list, by level, level 0 first; callers share it.
        return listItem;
    }

    public String getWebserviceLink() {
        return webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    /**
     * The parameter values of the view's lists, in the order the subclass names them; null for a
     * view with one list.
     */
    public String[] getWebserviceParameterConstants() {
        return webserviceParameterConstants;
    }
}
