/*
 * Serializable snapshot of a post's editable fields, with title and content normalized so that
 * whitespace-only and null differences do not matter. The edit validators build one from the
 * user's current input and compare it with the snapshot of the stored post to tell whether
 * anything changed. Equality and hash cover category, title, content, Open Graph and image, and
 * leave out the user permissions.
 */
package com.cydanix.discussions.java.data;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.image.Image;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditablePostContent implements Serializable {

	@Nullable
	protected final Category category;

	@NotNull
	private final String title;

	@NotNull
	private final String content;

	@Nullable
	private final OpenGraph openGraph;

	@Nullable
	private final Image image;

	@NotNull
	private final PostPermissions userPermissions;

	public EditablePostContent(@Nullable Category category, @Nullable String title,
	                           @Nullable String content, @Nullable OpenGraph openGraph,
	                           @Nullable Image image, @NotNull PostPermissions userPermissions) {
		this.category = category;
		// Null becomes empty and outer whitespace is dropped, so a title of "  Hi " equals one of
		// "Hi", and null, "" and "   " all equal each other.
		this.title = Strings.nullToEmpty(title).trim();
		this.content = Strings.nullToEmpty(content).trim();
		this.openGraph = openGraph;
		this.image = image;
		this.userPermissions = userPermissions;
	}

	@Nullable
	public Category getCategory() {
		return category;
	}

	@NotNull
	public String getTitle() {
		return title;
	}

	@NotNull
	public String getContent() {
		return content;
	}

	@Nullable
	public OpenGraph getOpenGraph() {
		return openGraph;
	}

	@Nullable
	public Image getImage() {
		return image;
	}

	@NotNull
	public PostPermissions getUserPermissions() {
		return userPermissions;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof EditablePostContent)) {
			return false;
		}

		EditablePostContent content = (EditablePostContent) obj;

		// Permissions are not compared, so snapshots that differ only in user permissions count as
		// equal. Each nullable field matches only when both are null or when equals agrees.
		return (category != null ? category.equals(content.category) : content.category == null) && title.equals(content.title) &&
				this.content.equals(content.content) && (openGraph != null ? openGraph.equals(content.openGraph)
				: content.openGraph == null) && (image != null ? image.equals(content.image) : content.image == null);
	}

	@Override
	public int hashCode() {
		// Uses the same five fields as equals, which keeps the hash consistent with it; a null
		// field contributes 0.
		int result = category != null ? category.hashCode() : 0;
		result = 31 * result + title.hashCode();
		result = 31 * result + content.hashCode();
		result = 31 * result + (openGraph != null ? openGraph.hashCode() : 0);
		result = 31 * result + (image != null ? image.hashCode() : 0);
		return result;
	}
}
