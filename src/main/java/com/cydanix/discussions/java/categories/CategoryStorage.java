package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Category lists per site id, with the time each list was saved.
 */
public interface CategoryStorage {

	@Nullable
	List<Category> getCategories(String siteId);

	/**
	 * When the list of this site was saved, in milliseconds; 0 when there is none.
	 */
	long getSaveTime(String siteId);

	void saveCategories(String siteId, List<Category> categories, long saveTime);
}
