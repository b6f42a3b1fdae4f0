/*
 * Static checks that decide which menu actions a message allows, based on its sender, age, send
 * status and numeric content type; a message with no content counts as type 0. Also provides a
 * zero-padded time formatter.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Locale;

/** Time texts of message settings. */
public final class MessagePermissions {
    private MessagePermissions() {
    }

    /** "HH:mm" of a 24-hour time, e.g. 19, 5 gives "19:05". */
    public static CharSequence formatTime(int hour, int minute) {
        // Locale.ROOT keeps plain ASCII digits whatever the device locale is.
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    /** A message may be recalled by its sender for a day. */
    private static final long RECALL_WINDOW = 24L * 60 * 60 * 1000;

    private static int type(Message message) {
        return message.messageContent() != null ? message.messageContent().type() : 0;
    }

    private static boolean sent(Message message) {
        return message.status() == Message.MessageStatus.SENT;
    }

    public static boolean isRecallable(Message message) {
        // Only the sender and age are checked, not the send status. A message created 23 hours ago
        // passes, while one created exactly 24 hours ago does not, because the comparison is
        // strict.
        return MessageMenuConfig.isCurrentUser(message.senderId())
                && System.currentTimeMillis() - message.createdAt() < RECALL_WINDOW;
    }

    public static boolean canForward(Message message) {
        int type = type(message);
        // Only sent messages qualify; the range 500 to 502 is inclusive.
        return sent(message) && (type == 1 || type == 2 || type == 4 || type == 202 || type == 700
                || type == MessageSender.TYPE_EMOTION || type == MessageSender.TYPE_MARKDOWN || (type >= 500 && type <= 502));
    }

    public static boolean canDing(Message message) {
        int type = type(message);
        return sent(message) && (type == 1 || type == 700);
    }

    /** A file kept in the cloud drive. */
    public static boolean isCloudDriveFile(Message message) {
        return type(message) == 502;
    }

    public static boolean canFavorite(Message message) {
        // This is an exclusion list, unlike the other checks, so any type not named here can be
        // favorited once sent.
        return sent(message) && type(message) != 3 && type(message) != MessageSender.TYPE_MAIL;
    }
}
