package org.zenmeto.extra_modules.adobe_analytics;

/**
 * What Adobe Analytics gets for one screen or action of the app: the name of the view (sent as
 * the state), the name of the event (sent as the action) and the category (sent as page type and
 * section).
 */
public class AdobeLogDataItem {

    /**
     * When built by AdobeAnalyticsBehaviour, the values come from optString, so a name that is not
     * given is an empty string, not null.
     */
    private final String viewName;
    private final String eventName;
    private final String categoryName;

    public AdobeLogDataItem(String viewName, String eventName, String categoryName) {
        this.viewName = viewName;
        this.eventName = eventName;
        this.categoryName = categoryName;
    }

    public String getViewName() {
        return viewName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
