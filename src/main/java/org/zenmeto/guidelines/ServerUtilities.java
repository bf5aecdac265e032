package org.zenmeto.guidelines;

import android.content.Context;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Registers the device's push token at the notification server named in the behavioural file
 * (GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE), as a REST form post or as a SOAP call, and
 * unregisters it. A failed registration is broadcast with the registration error message (type
 * 500), which CloudMsgReceiver turns into a notification.
 */
public final class ServerUtilities {

	/**
	 * 20 seconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 20000;

	private ServerUtilities() {
	}

	/**
	 * REST registration: posts name, email, regId and the status message to the server.
	 *
	 * @return true when the server accepted the registration.
	 */
	public static boolean register(Context context, String name, String email, String regId, String message) {
		// LinkedHashMap keeps the body in this order: name=...&email=...&regId=...&message=....
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", name);
		params.put("email", email);
		params.put("regId", regId);
		params.put("message", message);
		boolean registered = post(CommonUtilities.SERVER_URL, params);
		if (!registered) {
			// Any failure, whether network or a status other than 200, sends the type "500"
			// broadcast.
			CommonUtilities.displayMessage(context, GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE, "500");
		}
		return registered;
	}

	/**
	 * SOAP registration: calls the configured method (GCMConstants.METHOD_NAME in
	 * GCMConstants.NAME_SPACE) with the token and the email.
	 *
	 * @return true when the service answered.
	 */
	public static boolean registerUserBySOAPWebService(Context context, String regId, String email) {
		SoapObject request = new SoapObject(GCMConstants.NAME_SPACE, GCMConstants.METHOD_NAME);
		request.addProperty("regId", regId);
		request.addProperty("email", email);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Uses ksoap2's .NET style of encoding the parameters.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		boolean registered = false;
		try {
			HttpTransportSE httpTransport = new HttpTransportSE(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE);
			httpTransport.call(GCMConstants.SOAP_ACTION, envelope);
			// Any non-null response counts as registered, whatever it holds.
			registered = envelope.getResponse() != null;
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		if (!registered) {
			CommonUtilities.displayMessage(context, GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE, "500");
		}
		return registered;
	}

	/**
	 * Removes the registration of the token from the server.
	 */
	public static void unregister(Context context, String regId, String name) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", name);
		params.put("regId", regId);
		// The result is ignored. A failed unregistration is only logged, with no broadcast.
		post(CommonUtilities.SERVER_URL + "/unregister", params);
	}

	/**
	 * Posts the parameters form encoded.
	 *
	 * @return true when the server answered with status 200.
	 */
	private static boolean post(String endpoint, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				// A null value is sent as empty. Values are form encoded, e.g. "a b@x" becomes
				// "a+b%40x"; keys are sent as they are.
				body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
				if (iterator.hasNext()) {
					body.append('&');
				}
			}
			byte[] bytes = body.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(endpoint).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Sends a Content-Length of the body's byte count instead of buffering it.
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();
			// Only 200 counts. 201 or 204 is a failure.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
