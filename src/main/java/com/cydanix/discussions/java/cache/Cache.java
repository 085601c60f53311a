/*
 * Keeps lists of posts under string keys so that each saved list is handed back once by read.
 */
package com.cydanix.discussions.java.cache;

import com.cydanix.api.model.discussion.Post;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cache <T extends Post> {

	private final Map<String, List<T>> cachedItems = new HashMap<>();

	public void save(String key, List<T> items) {
		cachedItems.put(key, items);
	}

	public List<T> read(String key) {
		List<T> items = cachedItems.get(key);
		if (items == null) {
			return Collections.emptyList();
		} else {
			// Removing on read means a second read of the same key returns an empty list.
			cachedItems.remove(key);
			return items;
		}
	}
}
