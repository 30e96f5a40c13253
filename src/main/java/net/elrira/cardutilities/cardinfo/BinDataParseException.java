/*
 * An IOException subtype, so BIN loaders that already declare IOException can throw it; its four
 * constructors pass message and cause straight to the superclass.
 */
package net.elrira.cardutilities.cardinfo;

import java.io.IOException;

public class BinDataParseException extends IOException {

	private static final long serialVersionUID = 1L;
	
	public BinDataParseException() {
		super();
	}

	public BinDataParseException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public BinDataParseException(final String message) {
		super(message);
	}

	public BinDataParseException(final Throwable cause) {
		super(cause);
	}
}
