/*
 * Base fragment with a list joiner and the same null-tolerant string and UUID helpers as the base
 * activity.
 */
package com.cynoto.tms.mobile;

import android.support.v4.app.Fragment;

import java.util.List;
import java.util.UUID;

/**
 * Base fragment that other fragments should extend to get some common
 * functions.
 */
public abstract class AbstractFragment extends Fragment {
	/**
	 * The divider goes only between items: [a, b] with "," gives "a,b"; a null list gives "".
	 * Because the check is on builder length, ["", "b"] gives "b", and a null item is appended as
	 * "null".
	 */
	protected static String join(List<String> stringParts, String divider) {
		StringBuilder builder = new StringBuilder();
		if (stringParts != null) {
			for (String str : stringParts) {
				if (builder.length() > 0) {
					builder.append(divider);
				}
				builder.append(str);
			}
		}
		return builder.toString();
	}
	
	protected String trim(String value) {
		return value == null ? value : value.trim();
	}

	protected boolean isSet(String value) {
		return value != null && value.trim().length() > 0;
	}

	protected String s(String value) {
		return value == null ? "" : value;
	}

	protected String s(UUID value) {
		return value == null ? null : value.toString();
	}

	/**
	 * Null or malformed text gives null instead of an exception.
	 */
	protected UUID uuid(String value) {
		UUID rtn = null;
		try {
			rtn = UUID.fromString(value);
		} catch (Exception ex) {
			// ignore
		}
		return rtn;
	}
}
