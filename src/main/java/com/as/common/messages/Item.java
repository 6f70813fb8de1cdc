package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * A stock item and the item group it belongs to.
 */
public class Item extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private long groupId;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getGroupId() {
		return groupId;
	}
}
