/*
 * LinearLayout that inflates its bar from a layout and toggles child views by id: text versus
 * voice input, the emotion and more panels, and the send versus more buttons. inputMode records
 * the current kind of input, and setOnTextChangeListener forwards the EditText's edits to a
 * smaller listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.R;

/**
 * The chat's input bar: text or voice input, the emotion button and panel, the more button and
 * panel, and the send button.
 */
public class InputPanelView extends LinearLayout {
    /**
     * Values stored in inputMode by switchToTextInput and switchToVoiceInput.
     */
    public static final int MODE_TEXT = 1;
    public static final int MODE_VOICE = 2;

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text, int start, int before, int count);

        /** after is the length of the text about to replace count characters at start. */
        void beforeTextChanged(CharSequence text, int start, int after);

        void afterTextChanged(Editable editable);
    }

    public int inputMode = MODE_TEXT;
    private final EditText editText;

    public InputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated layout must contain every id looked up later, or findViewById returns null
        // and those calls throw.
        LayoutInflater.from(context).inflate(R.layout.view_input_panel, this, true);
        editText = findViewById(R.id.input_text);
    }

    public EditText getSendMessageEditText() {
        return editText;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // Adds a new watcher on each call, so calling twice delivers every edit to both listeners.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The count of replaced characters is dropped: replacing 2 characters at 5 with 3
                // reports only start 5 and after 3.
                listener.beforeTextChanged(s, start, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    public void switchToTextInput() {
        inputMode = MODE_TEXT;
        editText.setVisibility(VISIBLE);
        findViewById(R.id.input_voice_record).setVisibility(GONE);
    }

    public void switchToVoiceInput() {
        inputMode = MODE_VOICE;
        editText.setVisibility(GONE);
        findViewById(R.id.input_voice_record).setVisibility(VISIBLE);
        // Voice mode also closes the emotion panel, which switchToTextInput does not reopen.
        hideEmotionView();
    }

    public void showEmotionView() {
        findViewById(R.id.input_emotion_panel).setVisibility(VISIBLE);
    }

    public void hideEmotionView() {
        findViewById(R.id.input_emotion_panel).setVisibility(GONE);
    }

    public void showMorePanel(boolean shown) {
        findViewById(R.id.input_more_panel).setVisibility(shown ? VISIBLE : GONE);
    }

    /** The send button while there is text, else the more button. */
    public void showSendButton(boolean shown) {
        // The two buttons are always set opposite, so exactly one of them is visible.
        findViewById(R.id.input_send).setVisibility(shown ? VISIBLE : GONE);
        findViewById(R.id.input_more).setVisibility(shown ? GONE : VISIBLE);
    }
}
