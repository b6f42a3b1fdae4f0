/*
 * Collects the media id of every favourite-type emotion across all packages that EmotionManager
 * holds, then shows them as a plain text list, or a message when there are none. The list is built
 * once in onCreate, so favourites added or removed later appear only when the screen is created
 * again.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionManager;
import unnamed.EmotionObject;
import unnamed.EmotionPackageDetailObject;
import unnamed.R;

/** The user's favourite emotions (those of type favourite in their packages). */
public class EmotionFavActivity extends IMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chat_emotion_fav_title);
        List<String> favorites = new ArrayList<>();
        for (EmotionPackageDetailObject pkg : EmotionManager.getInstance().getPackages()) {
            // A package whose emotions list is null counts as empty, so it adds nothing.
            for (EmotionObject emotion : pkg.emotions != null ? pkg.emotions : new ArrayList<EmotionObject>()) {
                if (emotion.type == EmotionObject.TYPE_FAVORITE) {
                    // Only the media id is kept, and the ArrayAdapter shows each one as a row of
                    // plain text.
                    favorites.add(emotion.emotionMediaId);
                }
            }
        }
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(R.string.chat_emotion_fav_empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, favorites));
        // The view is chosen once: with no favourites, the empty text replaces the list entirely.
        setContentView(favorites.isEmpty() ? empty : list);
    }
}
