package com.as.common.messages;

import java.io.Serializable;

/**
 * A party (customer or supplier) with its tax type and GST profile. A blank party has no name and
 * an empty profile.
 */
public class PartyAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String taxType;
	private GstProfile gstProfile = new GstProfile();

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTaxType() {
		return taxType;
	}

	public GstProfile getGstProfile() {
		return gstProfile;
	}
}
