package com.as.client.asui.common;

/**
 * The company's own word for a label, from the company data file; the word itself when none is set.
 */
public final class Labels {

	private static final Labels instance = new Labels();

	public static Labels getInstance() {
		return instance;
	}

	public String translate(String key) {
		String label = ClientContext.getInstance().getLabel(key);
		return label == null ? key : label;
	}
}
