/*
 * Keeps the ads module's in-memory state in public hash maps. It records which slots have no
 * entry, how often each position was refreshed, which view serves each slot code, and which
 * widgets are hidden. The alert and splash ads are both taken from one home-info request to
 * HomeIService, each method handing its callback one field of the answer. init only raises a flag
 * and does nothing else.
 */
package com.alibaba.android.dingtalk.ads.base;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.Callback;
import unnamed.CallbackHandler;
import unnamed.CallbackOf;
import unnamed.HomeIService;
import unnamed.ServiceLocator;

/** The ads module: slots without an entry, refreshed positions, and the alert and splash ads. */
public final class AdsInterface {
    private static final AdsInterface INSTANCE = new AdsInterface();
    /**
     * Slot id to its no-entry flag; a later addNoEntryId for the same slot overwrites the earlier
     * value.
     */
    public final Map<String, Boolean> noEntryIds = new HashMap<>();
    /**
     * Position to refresh count, filled by update.
     */
    public final Map<String, Integer> updates = new HashMap<>();
    public boolean initialized;

    private AdsInterface() {
    }

    public static AdsInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public void addNoEntryId(String slot, boolean noEntry) {
        noEntryIds.put(slot, noEntry);
    }

    /** Counts the refreshes of each position. */
    public void update(String position) {
        // The first call for a position stores 1 and each later call adds 1, so three updates of
        // "home" leave 3.
        updates.merge(position, 1, Integer::sum);
    }

    public void fetchAlert(Callback<AdsAlertStyleObject> callback) {
        // Each fetch issues its own getHomeInfo request; the callback receives only info.alert
        // here and info.splash in fetchSplash.
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> callback.onResult(info.alert))));
    }

    public void fetchSplash(Callback<AdsSplashStyleObject> callback) {
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> callback.onResult(info.splash))));
    }

    /** The view each ad slot code shows in, while registered. */
    public final Map<String, com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView> slots = new HashMap<>();
    /** Widgets hidden (true) or shown (false), by id. */
    public final Map<String, Boolean> hiddenWidgets = new HashMap<>();

    public void register(String code, com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView view) {
        // Registering a code that is already present replaces the earlier view.
        slots.put(code, view);
    }

    public void unregister(String code) {
        // Removing an unknown code leaves the map unchanged.
        slots.remove(code);
    }

    public void setWidgetHiden(String widgetId, boolean hidden) {
        hiddenWidgets.put(widgetId, hidden);
    }
}
