/*
 * Carries one feedback submission of title, content, phone number and attachments to a fixed path,
 * filled through chained setters.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class FeedBackApi implements IRequestApi {

	/**
	 * A raw List, so the compiler checks no element type for the attachments.
	 */
	private List attachmentList;
	private String content;
	private String phoneNumber;
	private String title;

	@Override
	public String getApi() {
		return "zw-user/feedback/nf/commit";
	}

	public FeedBackApi setAttachmentList(List attachmentList) {
		this.attachmentList = attachmentList;
		return this;
	}

	public FeedBackApi setContent(String content) {
		this.content = content;
		return this;
	}

	public FeedBackApi setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public FeedBackApi setTitle(String title) {
		this.title = title;
		return this;
	}
}
