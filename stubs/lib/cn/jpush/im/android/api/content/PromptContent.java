/* Stand-in for JMessage's PromptContent: a system prompt shown in a conversation. */
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    public enum PromptType { app_rprbs }

    public PromptContent(String promptText, PromptType type) {
    }
}
