/*
 * Accepts an edited thread only when the content check passes, a title and a category are present,
 * and at least one compared field differs from the thread before editing.
 */
package com.cydanix.discussions.java.validator;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.discussions.java.data.EditablePostContent;

public class EditThreadValidator implements Validator {

	private final ContentValidator contentValidator;
	private final EditablePostContent postContent;

	EditThreadValidator(ContentValidator contentValidator, EditablePostContent postContent) {
		this.contentValidator = contentValidator;
		this.postContent = postContent;
	}

	@Override
	public boolean isValid(Category category, String title, String content, OpenGraph openGraph,
	                       Image image, PostPermissions postPermissions) {
		if (contentValidator.isContentValid(content, openGraph, image)) {
			EditablePostContent newPostContent = new EditablePostContent(category, title, content, openGraph, image, postPermissions);
			boolean isContentChanged = !postContent.equals(newPostContent);
			// The title is checked as passed in, not trimmed, so a title made only of spaces
			// passes this check even though the snapshot trims it to empty.
			return !Strings.isNullOrEmpty(title) && category != null && isContentChanged;
		}
		return false;
	}
}
