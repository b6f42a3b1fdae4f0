/*
 * A base for search rows that inflates the layout, lets the subclass find its views and routes
 * clicks to the bound model. A subclass implements bindViews for view lookup and bindData for
 * filling. Callers use bind, never bindData directly, so that clicks reach the current model.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.search.model.BaseModel;

/**
 * A search row built from its layout; it keeps itself as the view's tag. A click on the row goes
 * to the bound model, which then records the search history.
 */
public abstract class BaseItemView {
    protected final Activity activity;
    protected View dividerLine;
    private final View rootView;
    private BaseModel model;

    public BaseItemView(Activity activity, int layoutId) {
        this.activity = activity;
        // With a null root, the layout's own layout_* attributes are not applied until the view
        // gets a parent.
        this.rootView = activity.getLayoutInflater().inflate(layoutId, null);
        // bindViews runs inside this constructor, before a subclass's field initializers, so any
        // fields it sets there can later be reset by those initializers.
        bindViews(this.rootView);
        // The tag lets an adapter recover this object from a recycled row.
        this.rootView.setTag(this);
        this.rootView.setOnClickListener(v -> {
            // A click before any bind does nothing. The model handles the click first and records
            // the history after.
            if (model != null) {
                model.onClick(activity, v);
                model.addSearchHistory(activity);
            }
        });
    }

    protected abstract void bindViews(View rootView);

    public abstract void bindData(BaseModel model, AbsListView absListView);

    public View getView() {
        return rootView;
    }

    /**
     * The model is stored before bindData, so a click during or after filling goes to the new
     * model.
     */
    public void bind(BaseModel model, AbsListView absListView) {
        this.model = model;
        bindData(model, absListView);
    }

    /** Shows the text, or hides the view when there is none. */
    protected void bindText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view as GONE, so it takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
