package org.zenmeto.guidelines;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the answer of the REST login web service and keeps the user's data from it. The answer
 * looks like:
 *
 * <pre>
 * &lt;LoginResponse&gt;
 *     &lt;Authentication&gt;true&lt;/Authentication&gt;
 *     &lt;MemberID&gt;...&lt;/MemberID&gt;
 *     &lt;FirstName&gt;...&lt;/FirstName&gt;
 *     &lt;LastName&gt;...&lt;/LastName&gt;
 *     &lt;RelationID&gt;...&lt;/RelationID&gt;
 * &lt;/LoginResponse&gt;
 * </pre>
 *
 * A refused login answers Authentication false and leaves out the user's data.
 */
public class LoginResponseXMLHandler {

	private static final String AUTHENTICATION = "Authentication";
	private static final String MEMBER_ID = "MemberID";
	private static final String FIRST_NAME = "FirstName";
	private static final String LAST_NAME = "LastName";
	private static final String RELATION_ID = "RelationID";

	private boolean authentication;
	private String memberID = "";
	private String firstName = "";
	private String lastName = "";
	private String relationID = "";

	/**
	 * Parses the whole answer from the parser and stores the values of the known tags. Unknown
	 * tags are skipped; a tag left out keeps its default (false or "").
	 *
	 * @param parser
	 *            Parser set on the answer's stream.
	 */
	public void parseXMLAndStoreIt(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Name of the open tag whose text is wanted. It is null between tags, so whitespace
		// between elements is never stored as a value.
		String tagName = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
			} else if (eventType == XmlPullParser.END_TAG) {
				// Without this reset, whitespace after a closing tag would overwrite that tag's
				// value.
				tagName = null;
			} else if (eventType == XmlPullParser.TEXT && tagName != null) {
				String text = parser.getText().trim();
				// Tag names match in any case. If a tag appears twice, the last text wins.
				if (AUTHENTICATION.equalsIgnoreCase(tagName)) {
					// Only "true", in any case, gives true. Any other text, even "1", counts as a
					// refused login.
					authentication = Boolean.parseBoolean(text);
				} else if (MEMBER_ID.equalsIgnoreCase(tagName)) {
					memberID = text;
				} else if (FIRST_NAME.equalsIgnoreCase(tagName)) {
					firstName = text;
				} else if (LAST_NAME.equalsIgnoreCase(tagName)) {
					lastName = text;
				} else if (RELATION_ID.equalsIgnoreCase(tagName)) {
					relationID = text;
				}
			}
			eventType = parser.next();
		}
	}

	public boolean isAuthentication() {
		return authentication;
	}

	public String getMemberID() {
		return memberID;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getRelationID() {
		return relationID;
	}
}
