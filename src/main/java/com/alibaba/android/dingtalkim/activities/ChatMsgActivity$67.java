package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.MicroAppType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MenuAction;
import unnamed.ActionSheet;
import unnamed.MessagePermissions;
import unnamed.MessageMenuController;
import unnamed.MessageMenuConfig;
import unnamed.MessageActionAdapter;

/**
 * Builds and shows a long-press action menu for one chat message. The list position is turned into
 * an adapter index by subtracting header views, and system messages are skipped. The activity's
 * shared MessageMenuController gets the conversation, message and self-sender flag. Next, an
 * action list is built by branching on the conversation tag, the content type, status, permissions
 * and a read-only document flag. The list is handed to the controller's MessageActionAdapter, and
 * an ActionSheet, created once and reused after that, is shown only when the adapter ends up with
 * items.
 */
final class ChatMsgActivity$67 implements AdapterView.OnItemLongClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$67(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The click counts as handled whenever a conversation exists, even if the index is out of
        // range or no menu appears. Only a null conversation returns false.
        boolean handled = true;
        if (this.activity.conversation == null) {
            handled = false;
        }
        else {
            // Header views shift positions. For example, position 3 with one header maps to
            // adapter index 2; positions inside the header give a negative index and are ignored.
            final int index = position - this.activity.chatListView.getListView().getHeaderViewsCount();
            if (index >= 0 && index < this.activity.messageListAdapter.getCount()) {
                final Message message = this.activity.messageListAdapter.getMessage(index);
                if (message != null) {
                    boolean isSelfMsg;
                    // A zero currentUserId never counts as the sender, even if senderId is also
                    // zero.
                    if (this.activity.currentUserId != 0L && this.activity.currentUserId == message.senderId()) {
                        isSelfMsg = true;
                    }
                    else {
                        isSelfMsg = false;
                    }
                    final boolean isSysMsg = message.creatorType() == Message.CreatorType.SYSTEM;
                    // System-created messages get no menu at all.
                    if (!isSysMsg) {
                        final MessageMenuController controller = this.activity.menuController;
                        final Conversation conversation = this.activity.conversation;
                        // The controller and its adapter are shared across long presses, so these
                        // fields are overwritten before every menu build.
                        controller.conversation = conversation;
                        controller.isSelfMessage = isSelfMsg;
                        controller.message = message;
                        // The adapter is created lazily on the first long press and kept on the
                        // controller.
                        if (controller.menuAdapter == null) {
                            controller.menuAdapter = new MessageActionAdapter(controller.activity);
                        }
                        final MessageActionAdapter menuAdapter = controller.menuAdapter;
                        final ChatMsgActivity menuActivity = controller.activity;
                        // A new list is built each time. If the guard below fails, it stays empty
                        // and nothing is shown.
                        final ArrayList<MenuAction> actions = new ArrayList<>();
                        // Recalled or still encrypted messages offer no actions
                        if (message.messageContent() != null && message.recallStatus() != 1
                                && (message.messageType() != Message.MessageType.ENCRYPT || message.isDecrypted())) {
                            // Tag 8 conversations offer only delete, and only once the message
                            // status is SENT.
                            if (conversation.tag() == 8L) {
                                if (message.status().typeValue() == Message.MessageStatus.SENT.typeValue()) {
                                    actions.add(MessageMenuConfig.Actions.delete);
                                }
                            }
                            else if (message.messageContent().type() != 906 && message.messageContent().type() != 907) {
                                // Content type 1101 gets only delete, again only when sent.
                                if (message.messageContent().type() == 1101) {
                                    if (message.status().typeValue() == Message.MessageStatus.SENT.typeValue()) {
                                        actions.add(MessageMenuConfig.Actions.delete);
                                    }
                                }
                                else if (conversation.tag() == 4L) {
                                    // Tag 4 conversations allow delete when sent, plus recall
                                    // under the same three recall checks used in the general
                                    // branch.
                                    if (message.status().typeValue() == Message.MessageStatus.SENT.typeValue()) {
                                        actions.add(MessageMenuConfig.Actions.delete);
                                    }
                                    if (message.privateTag() != DingtalkBaseConsts.SECRET_PRIVATE_TAG.longValue()
                                            && message.canRecall() && MessagePermissions.isRecallable(message)) {
                                        actions.add(MessageMenuConfig.Actions.recall);
                                    }
                                }
                                else {
                                    // General case: actions are added in a fixed order, and that
                                    // order is the menu order.
                                    final int type = message.messageContent().type();
                                    // Types 1 and 700 get copy plus exactly one translation
                                    // action.
                                    if (1 == type || 700 == type) {
                                        actions.add(MessageMenuConfig.Actions.copy);
                                        MenuAction translateAction;
                                        if (message == null) {
                                            translateAction = null;
                                        }
                                        else {
                                            final Map extras = message.localExtras();
                                            if (extras != null && !extras.isEmpty()) {
                                                final String translateStatus = (String) extras.get("translate_status");
                                                final String translation = (String) extras.get("translate");
                                                // hideTranslation needs translate_status "1" and a
                                                // non-empty "translate" text in local extras.
                                                // Missing extras, any other status or empty text
                                                // give translate.
                                                if ("1".equals(translateStatus) && !TextUtils.isEmpty(translation)) {
                                                    translateAction = MessageMenuConfig.Actions.hideTranslation;
                                                }
                                                else {
                                                    translateAction = MessageMenuConfig.Actions.translate;
                                                }
                                            }
                                            else {
                                                translateAction = MessageMenuConfig.Actions.translate;
                                            }
                                        }
                                        actions.add(translateAction);
                                    }
                                    boolean readOnlyDoc;
                                    if (message != null) {
                                        final int docType = message.messageContent().type();
                                        // Only types 500, 501 and 502 can be read-only, and only
                                        // when the conversation extension has doc_readonly "1".
                                        readOnlyDoc = (500 == docType || 501 == docType || 502 == docType)
                                                && message.conversation().extension() != null
                                                && TextUtils.equals((CharSequence) message.conversation()
                                                .extension().get("doc_readonly"), "1");
                                    }
                                    else {
                                        readOnlyDoc = false;
                                    }
                                    final boolean isOwner = MessageMenuConfig.isCurrentUser(conversation.getOwnerId());
                                    // A read-only document limits what anyone but the owner may do with it
                                    final boolean editable = !readOnlyDoc || isOwner;
                                    // Each `editable` check below hides that action for non-owners
                                    // of a read-only document.
                                    if (MessagePermissions.canForward(message) && editable) {
                                        actions.add(MessageMenuConfig.Actions.forward);
                                    }
                                    // Recall needs all three: a private tag other than the secret
                                    // one, canRecall, and isRecallable.
                                    if (message.privateTag() != DingtalkBaseConsts.SECRET_PRIVATE_TAG.longValue()
                                            && message.canRecall() && MessagePermissions.isRecallable(message)) {
                                        actions.add(MessageMenuConfig.Actions.recall);
                                    }
                                    if (menuActivity != null) {
                                        final MessageActionAdapter.ItemState itemState = menuActivity.getMessageActionAdapter().getItemState(message);
                                        // For a sent type 3 message with a known item state, this
                                        // and the next check split on the state. State 0 or
                                        // STATE_RESET gives convertToText, and any other state
                                        // gives hideText. So at most one of the two is added.
                                        if (message != null && message.messageContent() != null
                                                && message.messageContent().type() == 3
                                                && message.status() == Message.MessageStatus.SENT && itemState != null
                                                && (itemState.state == 0 || itemState.state == MessageActionAdapter.ItemState.STATE_RESET)) {
                                            actions.add(MessageMenuConfig.Actions.convertToText);
                                        }
                                    }
                                    if (menuActivity != null) {
                                        final MessageActionAdapter.ItemState itemState = menuActivity.getMessageActionAdapter().getItemState(message);
                                        if (message != null && message.messageContent() != null
                                                && message.messageContent().type() == 3
                                                && message.status() == Message.MessageStatus.SENT && itemState != null
                                                && itemState.state != 0 && itemState.state != MessageActionAdapter.ItemState.STATE_RESET) {
                                            actions.add(MessageMenuConfig.Actions.hideText);
                                        }
                                    }
                                    // In this branch delete comes only from tag 7, types 201 or
                                    // 101, or a non-editable message. Other editable messages get
                                    // no delete here.
                                    if (conversation.tag() == 7L || conversation.tag() == 7L
                                            || message.messageContent().type() == 201
                                            || message.messageContent().type() == 101 || !editable) {
                                        actions.add(MessageMenuConfig.Actions.delete);
                                    }
                                    // Only OFFLINE status offers resend.
                                    if (Message.MessageStatus.OFFLINE == message.status()) {
                                        actions.add(MessageMenuConfig.Actions.resend);
                                    }
                                    // Ding and createTask share the same condition, so they appear
                                    // together or not at all.
                                    if (MessagePermissions.canDing(message) && editable) {
                                        actions.add(MessageMenuConfig.Actions.ding);
                                    }
                                    if (MessagePermissions.canDing(message) && editable) {
                                        actions.add(MessageMenuConfig.Actions.createTask);
                                    }
                                    // Cloud drive files get openInCloudDrive instead. Other files
                                    // of types 4, 2, 103, 202, 500 or 501 check the installed
                                    // micro apps. Type 502 gets neither action here.
                                    if (!MessagePermissions.isCloudDriveFile(message)) {
                                        if (type == 4 || type == 2 || type == 103 || type == 202 || 500 == type
                                                || 501 == type) {
                                            final List microApps = OAInterface.getInstance().getMicroApps(0L, 4);
                                            // The cloud drive action needs the cloud drive micro app
                                            boolean hasCloudDrive = false;
                                            if (microApps != null) {
                                                final Iterator iterator = microApps.iterator();
                                                while (iterator.hasNext()) {
                                                    final MicroAPPObject microApp = (MicroAPPObject) iterator.next();
                                                    if (OAInterface.getInstance().getMicroAppType(microApp)
                                                            == MicroAppType.MicroAppTypeYunPan) {
                                                        hasCloudDrive = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // saveToCloudDrive needs the cloud drive micro app
                                            // found above and an editable message.
                                            if (hasCloudDrive && editable) {
                                                actions.add(MessageMenuConfig.Actions.saveToCloudDrive);
                                            }
                                            // openDocument is limited to types 500 and 501 and is
                                            // independent of the micro app search.
                                            if ((500 == type || 501 == type) && editable) {
                                                actions.add(MessageMenuConfig.Actions.openDocument);
                                            }
                                        }
                                    }
                                    else {
                                        actions.add(MessageMenuConfig.Actions.openInCloudDrive);
                                    }
                                    if (MessagePermissions.canFavorite(message) && editable) {
                                        actions.add(MessageMenuConfig.Actions.favorite);
                                    }
                                    // multiSelect is left out for tags 4, 7 and 10, types 201 and
                                    // 101, and non-editable messages.
                                    if (conversation.tag() != 4L && conversation.tag() != 7L
                                            && conversation.tag() != 10L && message.messageContent().type() != 201
                                            && message.messageContent().type() != 101 && editable) {
                                        actions.add(MessageMenuConfig.Actions.multiSelect);
                                    }
                                }
                            }
                            else {
                                // Types 906 and 907 get delete whatever their status.
                                actions.add(MessageMenuConfig.Actions.delete);
                            }
                        }
                        // The adapter gets the new list even when it is empty, replacing the
                        // previous menu.
                        menuAdapter.setActions(actions);
                        // An empty adapter means no sheet is built or shown.
                        if (controller.menuAdapter.getCount() != 0) {
                            boolean reused = false;
                            // The builder is bound to the adapter and click listener once. Later
                            // presses reuse it and only refresh the adapter's views.
                            if (controller.dialogBuilder == null) {
                                controller.dialogBuilder = new ActionSheet.Builder(controller.activity);
                                controller.dialogBuilder.setAdapter(controller.menuAdapter, new MessageMenuController.ActionClickListener(controller));
                            }
                            else {
                                reused = true;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                controller.dialogBuilder.setTitle(null);
                            }
                            if (reused) {
                                controller.menuAdapter.notifyDataSetChanged();
                            }
                            // Touching outside the dialog made by create cancels it.
                            controller.dialogBuilder.create().setCanceledOnTouchOutside(true);
                            controller.dialogBuilder.show();
                        }
                    }
                }
            }
        }
        return handled;
    }
}
