/*
 * Accepts a reply whenever its content passes ContentValidator and ignores category, title and
 * permissions, so blank text with an image attached still passes.
 */
package com.cydanix.discussions.java.validator;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

public class AddReplyValidator implements Validator {

	private final ContentValidator contentValidator;

	AddReplyValidator(ContentValidator contentValidator) {
		this.contentValidator = contentValidator;
	}

	@Override
	public boolean isValid(Category category, String title, String content, OpenGraph openGraph,
	                       Image image, PostPermissions postPermissions) {
		return contentValidator.isContentValid(content, openGraph, image);
	}
}
