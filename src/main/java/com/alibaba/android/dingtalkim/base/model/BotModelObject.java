/*
 * Turns the server's BotModel records into serializable objects that the robot screens use.
 * Nullable numbers become 0, the extension map is copied, and a BotConversation is made only when
 * the model names a cid. The list conversion drops null models, indexOf matches robots by botId
 * alone, and isManageable compares the creator with the signed-in account.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.BotModel;

/** A group robot as the screens show it. */
public class BotModelObject implements Serializable {
    public long botId;
    /** The robot's user id (its profile). */
    public long botUid;
    public long templateId;
    public String name;
    public String icon;
    /** The webhook that posts as the robot. */
    public String url;
    public String mobileGuideURL;
    public long creatorUid;
    public String creatorNick;
    /** 1 running, 0 stopped. */
    public int status;
    public Map<String, String> extension;
    /** The group the robot is in. */
    public BotConversation conv;

    public boolean isStarted() {
        // Any status other than 1, including an unset 0, counts as stopped.
        return status == 1;
    }

    /** Only the robot's creator may change it. */
    public boolean isManageable() {
        // A creator uid of 0 is never manageable; when nobody is signed in and creatorUid is 0,
        // the first test still gives false.
        return creatorUid != 0L && creatorUid == AccountManager.getInstance().getCurrentUid();
    }

    public static BotModelObject fromIdl(BotModel model) {
        if (model == null) {
            return null;
        }
        BotModelObject object = new BotModelObject();
        // Missing numbers unbox to 0 instead of throwing, and the same applies to the id fields
        // below and to status.
        object.botId = model.botId != null ? model.botId : 0L;
        object.botUid = model.botUid != null ? model.botUid : 0L;
        object.templateId = model.templateId != null ? model.templateId : 0L;
        object.name = model.name;
        object.icon = model.icon;
        object.url = model.webhook;
        object.mobileGuideURL = model.mobileGuideURL;
        object.creatorUid = model.creatorUid != null ? model.creatorUid : 0L;
        object.creatorNick = model.creatorNick;
        object.status = model.status != null ? model.status : 0;
        // A copy, so later changes to the model's map don't reach this object; a missing map stays
        // null.
        object.extension = model.extension != null ? new HashMap<>(model.extension) : null;
        // Without a cid, conv stays null, so callers must check it before reading the group's
        // name.
        if (model.cid != null) {
            object.conv = new BotConversation();
            object.conv.cid = model.cid;
            object.conv.name = model.convTitle;
        }
        return object;
    }

    /** Never null: no models give an empty list. */
    public static List<BotModelObject> fromListIdl(List<BotModel> models) {
        List<BotModelObject> objects = new ArrayList<>();
        if (models != null) {
            for (BotModel model : models) {
                BotModelObject object = fromIdl(model);
                // Because null models are dropped, the result can be shorter than the input.
                if (object != null) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }

    /** Where the robot with bot's id is in bots, or -1. */
    public static int indexOf(List<BotModelObject> bots, BotModelObject bot) {
        for (int i = 0; i < bots.size(); i++) {
            // Only botId is compared, so a copy with other field values still matches; neither bot
            // nor any list element may be null.
            if (bots.get(i).botId == bot.botId) {
                return i;
            }
        }
        return -1;
    }

    /** The group conversation a robot belongs to. */
    public static final class BotConversation implements Serializable {
        public String cid;
        public String name;
    }
}
