package com.as.common.messages;

import java.io.Serializable;

/**
 * A rate relation: the table a rate-relation tax takes its rate from.
 */
public class RateRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String toString() {
		return name;
	}
}
