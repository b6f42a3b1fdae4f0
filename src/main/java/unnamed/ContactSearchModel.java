/*
 * Fixes the row kind as a contact with view type 2 in the constructor, so every instance is built
 * that way.
 */
package unnamed;

import com.alibaba.android.search.model.BaseModel;

/** Search result for an organisation contact; it shares the person row with friends. */
public class ContactSearchModel extends BaseModel {
    public ContactSearchModel() {
        this.modelType = ModelType.Contact;
        this.viewType = 2;
    }
}
