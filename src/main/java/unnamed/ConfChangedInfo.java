/*
 * Copies a conference-changed push model into plain fields; a null model leaves every field as it
 * was.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;

/** A conference-changed push, read off its wire model. */
final class ConfChangedInfo {
    Long conferenceId;
    long hostess;
    String action;
    String cause;

    void fromModel(ConfChangedModel model) {
        if (model == null) {
            return;
        }
        conferenceId = model.conferenceId;
        // hostess goes through ConvertUtils.toLong into a primitive, while conferenceId stays a
        // boxed Long.
        hostess = ConvertUtils.toLong(model.hostess);
        action = model.action;
        cause = model.cause;
    }
}
