/*
 * Reply to a question, holding answer text and reply text filled from JSON by field name.
 */
package net.dravator.temp.bean;

/**
 * 提问的回复
 */
public class OpinionReply {
	private String answerContent;
	private String replyContent;

	public String getAnswerContent() {
		return answerContent;
	}

	public String getReplyContent() {
		return replyContent;
	}
}
