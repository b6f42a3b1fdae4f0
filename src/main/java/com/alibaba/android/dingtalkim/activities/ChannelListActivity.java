/*
 * Lists channel requests fetched page by page from ChannelIService into channelRequests, which the
 * ChannelAdapter displays. onScroll records the visible window; when scrolling stops at the end of
 * the list, the next page is requested using the offset from the last successful result. Three
 * local broadcast receivers, registered in onCreate and unregistered in onDestroy, keep the list
 * current. One removes a channel after an unfollow, one marks an org as authorized and opens its
 * detail page, and one turns a pending follow into a followed one. Page loads and unfollows finish
 * by showing exactly one of the list, loading and empty views.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ChannelAdapter;
import unnamed.ChannelListRequest;
import unnamed.ChannelManagerImpl;
import unnamed.ImResources;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;

public class ChannelListActivity extends IMBaseActivity {
    ListView listView;
    View loadingView;
    View emptyView;
    ChannelAdapter adapter;
    /**
     * These three fields hold the last values reported by onScroll, because onScrollStateChanged
     * receives no position data of its own.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private BroadcastReceiver cancelFollowReceiver;
    private BroadcastReceiver channelAuthReceiver;
    private BroadcastReceiver channelSyncReceiver;
    /**
     * Cursor sent as the offset of each request. It starts at 0 and becomes the lastSyncTime of
     * every successful, non-null result.
     */
    private long nextOffset;
    private final int pageSize = 20;

    /**
     * The adapter is constructed with this same list, and the code changes it only in place
     * (clear, addAll, remove) before notifying the adapter.
     */
    ArrayList<ChannelRequestModel> channelRequests = new ArrayList<ChannelRequestModel>();
    /**
     * Becomes false once the server reports no more pages, which stops scroll-triggered paging.
     */
    boolean hasMore = true;
    /**
     * Holds the end position that last triggered a page load, so the same end does not request the
     * same page twice. A failed load forgets it, so the same end tries again.
     */
    int lastRequestedIndex = -1;
    /**
     * Failure code for which no error toast is shown; the views are still updated as for any other
     * failure.
     */
    private String ignoredErrorCode = "12034";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImResources.Layout.activity_channel_list);
        getActionBar().setTitle(getString(ImResources.StringRes.dt_channel_assistant_title));

        loadingView = findViewById(ImResources.Id.ll_progress);
        emptyView = findViewById(ImResources.Id.rl_empty_layout);
        listView = (ListView) findViewById(ImResources.Id.list_view);
        adapter = new ChannelAdapter(this, channelRequests);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging is checked only when scrolling comes to rest and more pages remain.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore) {
                    int lastVisibleItemIndex = firstVisibleItem + visibleItemCount;
                    // The next page loads when the last visible row is the end of the list, the
                    // list is scrolled past its top, and this end has not already triggered a
                    // load. For example, first 12, count 8 and total 20 give an end of 20, which
                    // equals the total, so the load fires once; a list that fits on one screen has
                    // first 0 and never pages.
                    if (visibleItemCount > 0 && lastVisibleItemIndex == totalItemCount && firstVisibleItem != 0 && lastVisibleItemIndex != lastRequestedIndex) {
                        lastRequestedIndex = lastVisibleItemIndex;
                        loadChannels(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                ChannelListActivity.this.visibleItemCount = visibleItemCount;
                ChannelListActivity.this.firstVisibleItem = firstVisibleItem;
                ChannelListActivity.this.totalItemCount = totalItemCount;

            }
        });
        // The initial load shows the loading view and replaces the list on success.
        loadChannels(false);

        cancelFollowReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "action_cancel_follow_channel")) {
                    // A missing org_id reads as 0.
                    long orgId = intent.getLongExtra("org_id", 0);
                    if (channelRequests != null && channelRequests.size() > 0) {
                        Iterator<ChannelRequestModel> iterator = channelRequests.iterator();
                        while (iterator.hasNext()) {
                            ChannelRequestModel channelRequestModel = iterator.next();
                            // Only the first entry with a matching org is removed. Removing
                            // through the iterator keeps the ongoing iteration valid.
                            if (channelRequestModel.header.orgId.longValue() == orgId) {
                                iterator.remove();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }

                    // Whether or not an entry was removed, the empty view replaces the list once
                    // no entries remain.
                    if (channelRequests.size() == 0) {
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        };
        IntentFilter cancelFollowIntentFilter = new IntentFilter("action_cancel_follow_channel");
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelFollowReceiver, cancelFollowIntentFilter);

        channelAuthReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "internal_channel_auth_result")) {
                    String data = intent.getStringExtra("data");
                    try {
                        // The extra is JSON with corpId and result. A missing result reads as -1,
                        // so only an explicit 0 continues.
                        JSONObject jsonObject = new JSONObject(data);
                        String corpId = jsonObject.optString("corpId");
                        int result = jsonObject.optInt("result", -1);
                        if (result == 0) {
                            // A corpId unknown to ChannelManagerImpl ends the handling without
                            // navigating.
                            final ChannelOrgModel channelOrgModel = ChannelManagerImpl.getInstance().getOrgByCorpId(corpId);
                            if (channelOrgModel != null) {
                                // The cached org is flagged as authorized before its detail page
                                // opens; the page receives the org id as the org_id extra.
                                channelOrgModel.isAuthed = true;
                                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(ChannelListActivity.this)
                                        .to("https://qr.app.example/page/channeldetail", new IntentRewriter() {
                                            @Override
                                            public Intent onIntentRewrite(Intent intent) {
                                                intent.putExtra("org_id", channelOrgModel.orgId);
                                                return intent;
                                            }
                                        });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("internal_channel_auth_result");
        LocalBroadcastManager.getInstance(this).registerReceiver(channelAuthReceiver, intentFilter);

        channelSyncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's contents are ignored, so every sync broadcast runs this check
                // against the adapter's current items.
                if (adapter != null) {
                    ChannelAdapter channelAdapter = adapter;
                    // Find the first request still in the following state
                    ChannelRequestModel followingModel = null;
                    long followingOrgId = 0L;
                    // Only the first request in the FOLLOWING state is settled per broadcast;
                    // later ones wait for further syncs.
                    if (channelAdapter.items != null && channelAdapter.items.size() > 0) {
                        Iterator<?> iterator = channelAdapter.items.iterator();
                        while (iterator.hasNext()) {
                            ChannelRequestModel model = (ChannelRequestModel) iterator.next();
                            if (model != null
                                    && model.followStatus.intValue() == ChannelRequestModel.FollowStatus.FOLLOWING.ordinal()) {
                                followingModel = model;
                                followingOrgId = model.header.orgId;
                                break;
                            }
                        }
                    }
                    // An id of 0 means no following request was found. The org must already be
                    // known to ChannelManagerImpl, or nothing changes.
                    if (followingOrgId > 0L) {
                        ChannelOrgModel orgModel = ChannelManagerImpl.getInstance().getOrg(followingOrgId);
                        if (orgModel != null) {
                            if (followingModel != null) {
                                followingModel.followStatus = ChannelRequestModel.FollowStatus.FOLLOWED.ordinal();
                                channelAdapter.notifyDataSetChanged();
                                // Removing the pending followCheckRunnable stops the adapter's
                                // follow check from running for a follow that is already
                                // confirmed.
                                if (channelAdapter.handler != null) {
                                    channelAdapter.handler.removeCallbacks(channelAdapter.followCheckRunnable);
                                }
                            }
                            channelAdapter.showFollowedChannel(orgModel);
                        }
                    }
                }
            }
        };
        IntentFilter syncIntentFilter = new IntentFilter();
        syncIntentFilter.addAction("com.workapp.channel.sync");
        LocalBroadcastManager.getInstance(this).registerReceiver(channelSyncReceiver, syncIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelFollowReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelFollowReceiver);
        }

        if (channelAuthReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(channelAuthReceiver);
        }

        if (channelSyncReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(channelSyncReceiver);
        }
    }

    /**
     * When loadMore is false, this is a full load: it shows the loading view, and on success it
     * replaces the list. When loadMore is true, it appends the next page without touching the
     * views until the result arrives.
     */
    final void loadChannels(final boolean loadMore) {
        if (!loadMore) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        ChannelIService channelIService = ServiceLocator.getService(ChannelIService.class);
        ServiceCallback<ChannelListRequest> callback = new ServiceCallback<ChannelListRequest>() {
            @Override
            public void onLoadSuccess(ChannelListRequest result) {
                // Clearing only on success means a failed full reload keeps the old entries, which
                // onException then shows again.
                if (!loadMore) {
                    // clear old results
                    channelRequests.clear();
                }

                // A null result or a null list leaves the cursor and hasMore unchanged; only the
                // view visibility is updated below.
                if (result != null && result.channelRequests != null) {
                    if (!result.channelRequests.isEmpty()) {
                        channelRequests.addAll(result.channelRequests);
                    }
                    nextOffset = result.lastSyncTime;
                    hasMore = result.hasMore;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (channelRequests.size() == 0) {
                    listView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable exception) {
                // Forgetting the requested end lets the same scroll position trigger this page
                // again.
                lastRequestedIndex = -1;
                if (channelRequests.size() == 0) {
                    listView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
                if (!ignoredErrorCode.equals(code)) {
                    ToastUtils.showError(code, reason);
                }
            }
        };
        // Each request asks for up to pageSize (20) entries starting at the current cursor.
        channelIService.getChannelRequest(nextOffset, pageSize, callback);
    }
}
