/*
 * Holds a member's login credentials and the login service's reply. getXmlStringInput builds the
 * request by filling the LoginBehaviour template with the escaped membership number and password,
 * then Base64-encoding it. setXmlStringOutput stores the reply, and parseOutputXML then reads
 * LoginStatus, MemberNo and Email from it into the public fields. getXmlStringInput needs
 * loginBehaviour, which only the (membershipNo, password, context) constructor sets.
 */
package org.zenmeto.bb_modules.login;

import android.content.Context;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.security.Base64;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class AppUser {
	public String membershipNo;
	public String email;
	public String password;
	public boolean loginRemembered;

	private String xmlStringOutput;

	public boolean loginStatus;

	private Context context;
	private LoginBehaviour loginBehaviour;

	public AppUser(String membershipNo, String password, Context context) {
		this.context = context;
		this.membershipNo = membershipNo;
		this.password = password;
		xmlStringOutput = "";
		loginBehaviour=LoginBehaviour.getInstance(context);
	}

	public AppUser(String email, String password,String h) {
		this.email = email;
		this.password = password;
	}
	
	public AppUser(Context context) {
		this.context = context;
	}

	private static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "";
	}

	/**
	 * & is replaced first so the entities added by later replacements are not escaped again; done
	 * last, "<" would end as "&amp;lt;".
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String getXmlStringInput() {
		// getBytes() uses the platform default charset, and the membership number is passed to the
		// template before the password.
		return Base64.encodeBytes(String.format(loginBehaviour.getXmlStringInput(), escapeXml(membershipNo), escapeXml(password)).getBytes());
	}

	public String getXmlStringOutput() {
		return xmlStringOutput;
	}

	public void setXmlStringOutput(String xmlStringOutput) {
		// Only this exact declaration is removed; one with an encoding or other attributes stays
		// in place.
		this.xmlStringOutput = xmlStringOutput.replace(
				"<?xml version=\"1.0\"?>", "");
	}

	public boolean getLoginStatus() {
		return loginStatus;
	}

	public void parseOutputXML() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// the response comes from the network; do not expand entities
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Every external entity resolves to empty input, so a DOCTYPE reference loads nothing.
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlStringOutput));
			Document doc = db.parse(is);
			Element memberInfo;

			// A missing tag makes item(0) null, the helper then throws, and the catch logs it,
			// leaving this and all later fields unchanged.
			memberInfo = (Element) doc.getElementsByTagName("LoginStatus")
					.item(0);
			// parseBoolean gives true only for "true" in any case; an empty element or other text
			// means false.
			this.loginStatus = Boolean
					.parseBoolean(getCharacterDataFromElement(memberInfo));

			memberInfo = (Element) doc.getElementsByTagName("MemberNo").item(0);
			this.membershipNo = getCharacterDataFromElement(memberInfo);

			// Title, FirstName and LastName are read, but their values are discarded.
			memberInfo = (Element) doc.getElementsByTagName("Title").item(0);
			getCharacterDataFromElement(memberInfo);

			memberInfo = (Element) doc.getElementsByTagName("FirstName")
					.item(0);
			getCharacterDataFromElement(memberInfo);

			memberInfo = (Element) doc.getElementsByTagName("LastName").item(0);
			getCharacterDataFromElement(memberInfo);

			memberInfo = (Element) doc.getElementsByTagName("Email").item(0);
			email = getCharacterDataFromElement(memberInfo);

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}
}
