package com.as.client.asui.common;

/**
 * Gives the column and field labels of the screens; see Labels.
 */
public final class LabelProvider {

	private static final LabelProvider instance = new LabelProvider();

	public static LabelProvider getInstance() {
		return instance;
	}

	public String getLabel(String key) {
		return Labels.getInstance().translate(key);
	}
}
