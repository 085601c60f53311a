/*
 * The single check the composer runs on its fields; ReplyPresenter gets an implementation from
 * ValidatorFactory based on the action type and original content.
 */
package com.cydanix.discussions.java.validator;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

public interface Validator {

	boolean isValid(Category category, String title, String content, OpenGraph openGraph,
	                Image image, PostPermissions postPermissions);
}
