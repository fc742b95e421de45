/*
 * Immutable holder; both strings are set once in the constructor and never change.
 */
package com.engine;

/** The title and message that showMessageBox hands to the UI thread's handler. */
class DialogMessage {
	final String title;
	final String message;

	DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
