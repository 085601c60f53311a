/*
 * Content counts if its text has a non-whitespace character, or if an open graph or an image is
 * attached.
 */
package com.cydanix.discussions.java.validator;

import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

public class ContentValidator {

	public boolean isContentValid(String content, OpenGraph openGraph, Image image) {
		return (content != null && !content.trim().isEmpty()) || openGraph != null || image != null;
	}
}
