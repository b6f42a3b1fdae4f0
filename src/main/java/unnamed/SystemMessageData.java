/*
 * Public, unchecked fields describing one tip; callers set the ones that apply.
 */
package unnamed;

/**
 * A system tip for an open chat: its text and an optional link after it. sendLocal stores it with
 * the conversation's messages; otherwise it is only shown.
 */
public final class SystemMessageData {
    public String conversationId;
    public String text;
    public String linkText;
    public String linkUrl;
    public boolean sendLocal;
}
