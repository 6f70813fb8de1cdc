package com.as.common;

import java.io.Serializable;

/**
 * Base of every message that travels between the client and the server. A reply that could not be
 * served carries the reason in its fail message.
 */
public class BaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String failMessage;

	public String getFailMessage() {
		return failMessage;
	}
}
