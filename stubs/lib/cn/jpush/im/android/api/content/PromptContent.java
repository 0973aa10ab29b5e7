/* Stand-in for JMessage's PromptContent: a system prompt shown in a conversation. */
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    public enum PromptType { app_rprbs }

    private final String promptText;
    private final PromptType type;

    public PromptContent(String promptText, PromptType type) {
        this.promptText = promptText;
        this.type = type;
    }
}
