package com.as.common;

import java.io.Serializable;

/**
 * A GST 3B category: its code (such as 3.1.a), name, id and status.
 */
public class GstCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String code;
	private final String name;
	private final long id;
	private final String status;

	public GstCategory(String code, String name, long id, String status) {
		this.code = code;
		this.name = name;
		this.id = id;
		this.status = status;
	}

	public String getCode() {
		return code;
	}
}
