/*
 * Accepts a new thread only if its content passes ContentValidator, its title is neither null nor
 * empty, and a category is chosen. A title made only of spaces passes, because
 * Strings.isNullOrEmpty does not trim.
 */
package com.cydanix.discussions.java.validator;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

public class AddThreadValidator implements Validator {

	private final ContentValidator contentValidator;

	AddThreadValidator(ContentValidator contentValidator) {
		this.contentValidator = contentValidator;
	}

	@Override
	public boolean isValid(Category category, String title, String content, OpenGraph openGraph,
	                       Image image, PostPermissions postPermissions) {
		return contentValidator.isContentValid(content, openGraph, image)
				&& !Strings.isNullOrEmpty(title) && category != null;
	}
}
