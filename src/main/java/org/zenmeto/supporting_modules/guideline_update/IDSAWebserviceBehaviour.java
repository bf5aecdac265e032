package org.zenmeto.supporting_modules.guideline_update;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address of the guidelines web service that the update check asks for the guidelines, their
 * versions and the content updates: url, SOAP method name, namespace and SOAP action, read from
 * the "IDSAWebservice" block of the app modules and shared through getInstance.
 */
public class IDSAWebserviceBehaviour {

	private static final String IDSA_WEBSERVICE = "IDSAWebservice";
	private static final String URL = "url";
	private static final String METHOD_NAME = "methodName";
	private static final String NAME_SPACE = "nameSpace";
	private static final String SOAP_ACTION = "soapAction";

	private static IDSAWebserviceBehaviour instance;

	private String url;
	private String methodName;
	private String nameSpace;
	private String soapAction;

	/**
	 * A missing block or key is logged and leaves the values null, so the call fails and no
	 * update is found.
	 */
	private IDSAWebserviceBehaviour() {
		try {
			// getJSONObject throws when the block is absent. Otherwise the keys are read in order,
			// and the first missing key stops the reading, so the fields read before it keep their
			// values and the later ones stay null.
			JSONObject webservice = Constants.BehaviouralAppModuleObject.getJSONObject(IDSA_WEBSERVICE);
			url = webservice.getString(URL);
			methodName = webservice.getString(METHOD_NAME);
			nameSpace = webservice.getString(NAME_SPACE);
			soapAction = webservice.getString(SOAP_ACTION);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * The instance is built on the first call and then kept, so the block is read only once. Later
	 * changes to the app modules object are not picked up.
	 */
	public static IDSAWebserviceBehaviour getInstance() {
		if (instance == null) {
			instance = new IDSAWebserviceBehaviour();
		}
		return instance;
	}

	public String getUrl() {
		return url;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String getSoapAction() {
		return soapAction;
	}
}
