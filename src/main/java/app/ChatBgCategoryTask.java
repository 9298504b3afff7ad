/*
 * Runnable that passes a category brief's id and superscript flag to the manager's callback,
 * reading owner.callback only when it runs.
 */
package app;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;

class ChatBgCategoryTask implements Runnable {
	final ChatBgManager owner;
	final ChatBackgroundCategoryBrief brief;
	ChatBgCategoryTask(ChatBgManager owner,ChatBackgroundCategoryBrief brief){
		this.owner = owner;
		this.brief = brief;
	}
	@Override
	public void run() {
		owner.callback.onCategoryChanged( brief.mCategoryId, brief.mIsShowSuperScript);
	}
}
