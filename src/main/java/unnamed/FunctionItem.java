/*
 * Search item for a quick function entry: a title with an empty description, a logo resource id,
 * and the functionId that SearchFunctionPanel$1 switches on.
 */
package unnamed;

import com.alibaba.Disappear;

public final class FunctionItem extends SearchItem {
    public int logoResId;
    public int functionId;

    public FunctionItem(CharSequence title, int logoResId, int functionId) {
        super(title, "");
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.logoResId = logoResId;
        this.functionId = functionId;
    }
}
