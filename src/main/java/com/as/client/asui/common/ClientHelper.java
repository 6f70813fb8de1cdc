package com.as.client.asui.common;

import com.as.common.messages.AccountGroup;

import java.util.Map;

/**
 * Number parsing for entry fields, and the group tree of the company.
 */
public final class ClientHelper {

	public int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public double toDouble(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * True when the group is the ancestor group or lies anywhere under it.
	 */
	public static boolean isInGroup(long groupId, long ancestorId) {
		Map<Long, AccountGroup> groups = ClientContext.getInstance().getGroupsById();
		for (int depth = 0; depth <= groups.size(); depth++) {
			if (groupId == ancestorId) {
				return true;
			}
			AccountGroup group = groups.get(groupId);
			if (group == null) {
				return false;
			}
			groupId = group.getParentId();
		}
		return false;
	}
}
