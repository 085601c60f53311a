/*
 * Static factory that maps each reply-screen action type to its validator and gives that validator
 * a new content validator.
 */
package com.cydanix.discussions.java.validator;

import com.cydanix.discussions.java.data.EditablePostContent;
import com.cydanix.discussions.java.presenter.ReplyPresenter;

public class ValidatorFactory {

	private ValidatorFactory() {
	}

	/**
	 * The content snapshot reaches only the two edit validators; the create-thread and add-reply
	 * cases ignore it.
	 */
	public static Validator create(ReplyPresenter.ActionType actionType, EditablePostContent content) {
		ContentValidator contentValidator = new ContentValidator();

		switch (actionType) {
			case CREATE_THREAD:
				return new AddThreadValidator(contentValidator);
			case ADD_REPLY:
				return new AddReplyValidator(contentValidator);
			case EDIT_THREAD:
				return new EditThreadValidator(contentValidator, content);
			case EDIT_REPLY:
				return new EditReplyValidator(contentValidator, content);
			default:
				throw new IllegalArgumentException("Invalid action type");
		}
	}
}
