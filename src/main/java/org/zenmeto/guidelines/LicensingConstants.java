package org.zenmeto.guidelines;

/**
 * Constants of the licence check of a paid app. It holds no key: the public key that the licence
 * checker is given comes from the behavioural file (LicenseBehavior).
 */
public class LicensingConstants {

	/**
	 * Salt of the obfuscator that keeps the licence server's answers on the device. A placeholder:
	 * the licence server stands in here and keeps no answers.
	 */
	public static final byte[] SALT = new byte[20];
}
