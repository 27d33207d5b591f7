/*
 * Gives a fixed English locale, the one the board region uses.
 */
package com.selbezo.pesdk.util;

import java.util.Locale;

public class LanguageProperties {
	/**
	 * The board (overseas) locale: English, the language of ResourceConstants' board texts.
	 */
	public static Locale getLocale() {
		return Locale.ENGLISH;
	}
}
