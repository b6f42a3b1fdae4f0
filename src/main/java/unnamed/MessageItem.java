/*
 * Search result for a message that carries a link. fromRawResult returns null when raw, its extras
 * or its "url" extra is missing or empty. The constructor converts the icon with
 * MediaIdManager.transferToHttpUrl.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

public final class MessageItem extends SearchItem {
    public String icon;
    private long appId;
    private String msgId;
    public String senderName;
    public String url;

    private MessageItem(CharSequence name, CharSequence desc, String url, String icon, String senderName, long appId, String msgId) {
        super(name, desc);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // If the conversion throws MediaIdEncodingException, the stack trace is printed and the
        // original icon string is kept.
        String result = icon;
        try {
            result = MediaIdManager.transferToHttpUrl(icon);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        this.url = url;
        this.icon = result;
        this.senderName = senderName;
        this.appId = appId;
        this.msgId = msgId;
    }

    /**
     * The title becomes the name and the content becomes the description. The "icon" extra may be
     * null and is passed on unchanged to the conversion.
     */
    public static MessageItem fromRawResult(RawSearchResult raw) {
        if (raw == null || raw.extras == null) {
            return null;
        }
        String url = (String) raw.extras.get("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new MessageItem(raw.title, raw.content, url, (String) raw.extras.get("icon"), raw.senderName, raw.appId, raw.msgId);
    }
}
