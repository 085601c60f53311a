/*
 * Accepts an edited reply only when its content passes the shared content check and differs from
 * the reply as it was before editing.
 */
package com.cydanix.discussions.java.validator;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.discussions.java.data.EditablePostContent;

public class EditReplyValidator implements Validator {

	private final ContentValidator contentValidator;
	private final EditablePostContent postContent;

	EditReplyValidator(ContentValidator contentValidator, EditablePostContent postContent) {
		this.contentValidator = contentValidator;
		this.postContent = postContent;
	}

	@Override
	public boolean isValid(Category category, String title, String content, OpenGraph openGraph,
	                       Image image, PostPermissions postPermissions) {
		if (contentValidator.isContentValid(content, openGraph, image)) {
			// The fresh snapshot gets the same trimming and null handling as the stored one, so an
			// edit that only adds outer whitespace counts as no change; permissions are ignored by
			// the comparison.
			EditablePostContent newPostContent = new EditablePostContent(category, title, content, openGraph, image, postPermissions);
			return !postContent.equals(newPostContent);
		}
		return false;
	}
}
