/*
 * Keeps the robots in one list that is also handed to BaseListAdapter, so every change made here
 * is what the base adapter shows. setBots replaces the whole content, while addBot, removeBot and
 * replaceBot find a robot's place with BotModelObject.indexOf and change only that entry. Each
 * change that alters the list ends with one notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a group's robots, which it keeps up to date by robot id. */
public abstract class BotListAdapter extends BaseListAdapter {
    private final List<BotModelObject> bots = new ArrayList<>();

    public BotListAdapter(Context context) {
        super(context);
        // The base adapter is given this list; bots is final and is only cleared and refilled, so
        // the list handed over stays the one being changed.
        setList(bots);
    }

    public BotModelObject getModel(int position) {
        return bots.get(position);
    }

    public int getDataSize() {
        return bots.size();
    }

    public void setBots(List<BotModelObject> list) {
        // A null list leaves the adapter empty rather than failing.
        bots.clear();
        if (list != null) {
            bots.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds the robot at the end, or replaces it when it is listed already. */
    public void addBot(BotModelObject bot) {
        // replaceBot already notifies when it finds the robot, so only the append path notifies
        // here; either way a call refreshes once.
        if (!replaceBot(bot)) {
            bots.add(bot);
            notifyDataSetChanged();
        }
    }

    /** False when the robot is not listed. */
    public boolean removeBot(BotModelObject bot) {
        int index = BotModelObject.indexOf(bots, bot);
        if (index < 0) {
            return false;
        }
        bots.remove(index);
        notifyDataSetChanged();
        return true;
    }

    /** False when the robot is not listed. */
    public boolean replaceBot(BotModelObject bot) {
        int index = BotModelObject.indexOf(bots, bot);
        if (index < 0) {
            return false;
        }
        bots.set(index, bot);
        notifyDataSetChanged();
        return true;
    }
}
