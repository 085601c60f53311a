package com.cydanix.discussions.java.presenter;

/**
 * Presenter of the post composer.
 */
public class ReplyPresenter {

	public enum ActionType {
		CREATE_THREAD, ADD_REPLY, EDIT_THREAD, EDIT_REPLY
	}
}
