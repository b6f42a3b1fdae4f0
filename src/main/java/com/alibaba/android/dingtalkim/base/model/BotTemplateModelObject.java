/*
 * Converts the server's BotTemplateModel list into serializable template objects for the robot
 * market. Null entries are skipped, a missing template id becomes 0, and the result is always a
 * new list, never null.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BotTemplateModel;

/** A robot template of the robot market, from which a group robot is added. */
public class BotTemplateModelObject implements Serializable {
    public long templateId;
    public String name;
    public String icon;

    /** Never null: no models give an empty list. */
    public static List<BotTemplateModelObject> fromListIdl(List<BotTemplateModel> models) {
        List<BotTemplateModelObject> objects = new ArrayList<>();
        if (models != null) {
            for (BotTemplateModel model : models) {
                if (model != null) {
                    BotTemplateModelObject object = new BotTemplateModelObject();
                    // A missing id unboxes to 0 rather than throwing.
                    object.templateId = model.templateId != null ? model.templateId : 0L;
                    object.name = model.name;
                    object.icon = model.icon;
                    objects.add(object);
                }
            }
        }
        return objects;
    }
}
