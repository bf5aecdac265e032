/*
 * Lazily builds one shared sponsor-screen behavior from the "SponsorView" section of
 * Constants.BehaviouralAppModuleExtraObject, which is also handed to the HeaderBehavior
 * superclass, and exposes that section's htmlPageName. getInstance creates it on first use, and
 * reset drops it so the next call reads the JSON again.
 */
package org.zenmeto.extra_modules.sponsor;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorBehavior extends HeaderBehavior {
    private static final String SPONSOR_VIEW = "SponsorView";
    private static final String SPONSOR_PAGE_LINK= "htmlPageName";

    private static SponsorBehavior instance;


    private String htmlPageName;
    private SponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, SPONSOR_VIEW);

        if (AppViewType.getInstance(context).isTabletModeActivated())
            removeNavigationHomeBackObjects();

        JSONObject jsonObjectSponsor = Constants.BehaviouralAppModuleExtraObject;

        // A missing SponsorView object or htmlPageName key is only printed, which leaves
        // htmlPageName null.
        try {
            JSONObject sponsorObj = jsonObjectSponsor.getJSONObject("SponsorView");
            htmlPageName = sponsorObj.getString(SPONSOR_PAGE_LINK);

            if (AppViewType.getInstance(context).isTabletModeActivated())
                removeNavigationHomeBackObjects();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SponsorBehavior getInstance(Context context){
        if (instance == null) {
            try {
                instance = new SponsorBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // The checked resource error is rethrown unchecked, so callers of getInstance
                // don't have to declare it.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }
}
