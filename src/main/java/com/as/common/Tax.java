package com.as.common;

import java.io.Serializable;

/**
 * A tax that can be assigned to accounts, items and groups. Id 0 is "no tax" and -1 a tax whose
 * rate comes from a rate relation.
 */
public class Tax implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
