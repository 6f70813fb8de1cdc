package com.as.common.messages;

import java.io.Serializable;

/**
 * A party's GST registration: its registration type (1 and below regular, 2 composition, 4 input
 * service distributor, 8 reverse charge) and the UIN of a UIN holder.
 */
public class GstProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private int registrationType;
	private String uin;

	public int getRegistrationType() {
		return registrationType;
	}

	public String getUin() {
		return uin;
	}
}
