// Stand-in for BungeeCloud's exception: no server matches the pattern.
package de.talvolia.Bentipa.bungeecloud.exceptions;

public class NoServerAvailiableException extends Exception {

	public NoServerAvailiableException(String pattern) {
		super("No server matches " + pattern);
	}
}
