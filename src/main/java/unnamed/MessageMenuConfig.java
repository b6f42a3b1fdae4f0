/*
 * Holds the chat menu's actions as shared singleton instances with fixed ids 1 through 16; each id
 * becomes the sheet row id. Also holds a check of whether a user id belongs to the signed-in
 * account.
 */
package unnamed;

/** The actions of the chat's message menu. */
public final class MessageMenuConfig {
    /**
     * Each constant is one shared instance, and the menu controller matches a clicked row with ==.
     * An action built elsewhere with the same id and label would therefore match no branch.
     */
    public static final class Actions {
        public static final MenuAction copy = new MenuAction(1, R.string.chat_menu_copy);
        public static final MenuAction translate = new MenuAction(2, R.string.chat_menu_translate);
        public static final MenuAction hideTranslation = new MenuAction(3, R.string.chat_menu_hide_translation);
        public static final MenuAction forward = new MenuAction(4, R.string.chat_menu_forward);
        public static final MenuAction recall = new MenuAction(5, R.string.chat_menu_recall);
        public static final MenuAction convertToText = new MenuAction(6, R.string.chat_menu_convert_to_text);
        public static final MenuAction hideText = new MenuAction(7, R.string.chat_menu_hide_text);
        public static final MenuAction delete = new MenuAction(8, R.string.chat_menu_delete);
        public static final MenuAction resend = new MenuAction(9, R.string.chat_menu_resend);
        public static final MenuAction ding = new MenuAction(10, R.string.chat_menu_ding);
        public static final MenuAction createTask = new MenuAction(11, R.string.chat_menu_create_task);
        public static final MenuAction saveToCloudDrive = new MenuAction(12, R.string.chat_menu_save_to_drive);
        public static final MenuAction openDocument = new MenuAction(13, R.string.chat_menu_open_document);
        public static final MenuAction openInCloudDrive = new MenuAction(14, R.string.chat_menu_open_in_drive);
        public static final MenuAction favorite = new MenuAction(15, R.string.chat_menu_favorite);
        public static final MenuAction multiSelect = new MenuAction(16, R.string.chat_menu_multi_select);
    }

    private MessageMenuConfig() {
    }

    public static boolean isCurrentUser(long uid) {
        // A uid of 0 is always rejected, so a message without a sender id never counts as the
        // user's own.
        return uid != 0L && uid == AccountManager.getInstance().getCurrentUid();
    }
}
