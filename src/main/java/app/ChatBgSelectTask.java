/*
 * Runnable that reports the given background's id to the manager's callback with the flag false.
 * It does nothing if no callback is set when it runs.
 */
package app;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;

class ChatBgSelectTask implements Runnable{

	final ChatBgManager owner;
	final ChatBackground background;
	ChatBgSelectTask(ChatBgManager owner,ChatBackground background){
		this.owner = owner;
		this.background = background;
	}
	@Override
	public void run() {
		if(owner.callback!=null){
			owner.callback.onBackgroundChanged(background.mChatBgId, false);
		}
	}

}
