/*
 * Parses the optional extraViewOnStart settings from the app's global behaviour JSON: whether to
 * show an extra screen at start, on which kind of device, and the navigation target built by
 * Target.init. When the section is absent nothing is read, leaving enable false, device 0 and
 * target null.
 */
package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraViewOnStart {

    private static final String EXTRA_VIEW_ON_START = "extraViewOnStart";
    private static final String ENABLE = "enable";
    private static final String DEVICE = "device";

    /**
     * Codes stored in device. A value of 0 means the section was absent or its device text matched
     * none of these.
     */
    private static final int DEVICE_PHONE = 1;
    private static final int DEVICE_TABLET = 2;
    private static final int DEVICE_PHONE_TABLET = 3 ;

    //To state whether to show extra on Start
    private boolean enable;
    private int device;

    //Navigation object for the screen
    private Target target;

    /**
     * A missing enable or device key throws JSONException straight to the caller, since this
     * constructor does not catch it.
     */
    public ExtraViewOnStart(JSONObject objAppGlobalBehaviour) throws JSONException{
        JSONObject jsonObject = objAppGlobalBehaviour.optJSONObject(EXTRA_VIEW_ON_START);
        if(jsonObject != null){
            enable = jsonObject.getBoolean(ENABLE);
            String deviceType = jsonObject.getString(DEVICE);
            // Matching ignores case, so "Tablet" gives 2 and "BOTH" gives 3. Any other text leaves
            // device at 0, but the target is still built.
            if(deviceType.equalsIgnoreCase("phone")){

                device = DEVICE_PHONE;
            }
            else if(deviceType.equalsIgnoreCase("tablet")){
                device = DEVICE_TABLET;
            }
            else if(deviceType.equalsIgnoreCase("both")) {
                device = DEVICE_PHONE_TABLET;
            }
            // Target.init receives the extraViewOnStart object itself, not the global one passed
            // to the constructor.
            target = Target.init(jsonObject);
        }

    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
