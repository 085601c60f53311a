/*
 * Per-site storage of a category list and the time it was saved, which CategoryManager uses to
 * judge freshness.
 */
package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface CategoryStorage {

	@Nullable
	List<Category> getCategories(String siteId);

	/** In milliseconds; 0 when there is none. */
	long getSaveTime(String siteId);

	void saveCategories(String siteId, List<Category> categories, long saveTime);
}
