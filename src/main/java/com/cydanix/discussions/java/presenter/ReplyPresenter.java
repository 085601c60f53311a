package com.cydanix.discussions.java.presenter;

/** The post composer's actions (ui.reply.ReplyActivity). */
public class ReplyPresenter {

	public enum ActionType {
		CREATE_THREAD, ADD_REPLY, EDIT_THREAD, EDIT_REPLY
	}
}
