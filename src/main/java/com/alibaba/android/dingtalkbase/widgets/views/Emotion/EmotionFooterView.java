/*
 * LinearLayout that builds three equal-width buttons in code and turns their clicks into calls on
 * the listeners set later.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.R;

/** The emotion panel's footer: the emotion store, the user's emotions and refresh. */
public class EmotionFooterView extends LinearLayout {
    public interface OnStoreClickListener {
        void onClick();
    }

    public interface OnMineClickListener {
        void onClick();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Button store;
    private final Button mine;
    private final Button refresh;

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Buttons are added in this order, so in the default horizontal orientation store sits
        // leftmost and refresh rightmost.
        store = add(R.id.emotion_footer_store, R.string.chat_emotion_store);
        mine = add(R.id.emotion_footer_mine, R.string.chat_emotion_mine);
        refresh = add(R.id.emotion_footer_refresh, R.string.chat_emotion_refresh);
    }

    /**
     * A width of 0 with weight 1 splits the row evenly, so each of the three buttons takes a
     * third.
     */
    private Button add(int id, int text) {
        Button button = new Button(getContext());
        // Giving each button its resource id lets it be found with findViewById.
        button.setId(id);
        button.setText(text);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        // Each setter replaces any earlier listener; a click before any listener is set does
        // nothing.
        store.setOnClickListener(v -> listener.onClick());
    }

    public void setOnMineClickListener(OnMineClickListener listener) {
        mine.setOnClickListener(v -> listener.onClick());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refresh.setOnClickListener(v -> listener.onRefresh());
    }
}
