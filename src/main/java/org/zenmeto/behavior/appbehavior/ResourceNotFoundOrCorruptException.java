package org.zenmeto.behavior.appbehavior;

/**
 * Thrown when a resource of the app (the behavioural file, a block of it or a key that a
 * behaviour requires) is missing or cannot be read.
 */
public class ResourceNotFoundOrCorruptException extends Exception {

	/**
	 * Fixed serialization version, since Exception is Serializable. Change it only when the
	 * serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	public ResourceNotFoundOrCorruptException() {
		super();
	}

	/**
	 * @param message
	 *            Description of the missing or corrupt resource.
	 */
	public ResourceNotFoundOrCorruptException(String message) {
		super(message);
	}
}
