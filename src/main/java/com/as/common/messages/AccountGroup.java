package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * An account group; a group with parent id 0 is a top group.
 */
public class AccountGroup extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private long parentId;
	private String detail;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getParentId() {
		return parentId;
	}

	public String getDetail() {
		return detail;
	}
}
