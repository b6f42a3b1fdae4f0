/*
 * Lets the user pick a destination conversation and then sends whatever the launching intent
 * carried: external text, image or file shares, in-app link shares, space files, name cards,
 * favorite messages, emotions, or a plain message forward. handleIntent turns the intent into mode
 * flags, payload fields and shareType. A destination picked on this screen (recent list, file
 * helper row, search result) goes through forwardToChat. A destination picked on another screen
 * (contact chooser, group list) comes back as a local broadcast to forwardReceiver, which is
 * registered in onCreate and unregistered in onDestroy. Sends and uploads run on a shared queue
 * thread from newQueueThread, and async results come back through callbacks wrapped by the event
 * butler and bound to this activity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.EmotionSendDelegate;
import com.alibaba.android.dingtalkim.models.ShareDelegate;
import com.alibaba.dingtalk.cmailbase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialogs;
import unnamed.ImResources;
import unnamed.CryptoAlarmHelper;
import unnamed.AccountManager;
import unnamed.ConversationLabeler;
import unnamed.ConversationListAdapter;
import unnamed.ConversationUtils;
import unnamed.DataCallback;
import unnamed.DocMessageUtils;
import unnamed.FileNameUtils;
import unnamed.FileUtils;
import unnamed.IntentExtras;
import unnamed.ListSelectionHandler;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.MessageSender;
import unnamed.Refreshable;
import unnamed.ReportManager;
import unnamed.SpaceMessageUtils;
import unnamed.ToastUtils;

/**
 * Implements Refreshable so a breadcrumb search can be closed back to the keyword results,
 * OnClickListener for the three header rows (new conversation, group, file helper), and
 * OnItemClickListener for the recent-conversation list. Which payload gets sent is decided only by
 * the fields handleIntent fills, so every send path reads those fields rather than the intent.
 */
public class MsgForwardActivity extends IMBaseActivity implements Refreshable, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = MsgForwardActivity.class.getSimpleName();

    /**
     * The header rows are hidden while a search keyword is shown and made visible again when the
     * query is cleared. fileHelperLayout can also be hidden by handleIntent for an encrypted space
     * file.
     */
    private RelativeLayout mNewLayout;
	private RelativeLayout groupConversationLayout;

    //文件传输助手
    private RelativeLayout fileHelperLayout;

    /**
     * The recent list has no adapter and no click listener until listConversations succeeds in
     * onCreate, so the list stays empty and inert if that call fails.
     */
    ListView recentListView;
    private SearchView searchView = null;
    TextView recentTitleView;
    ConversationListAdapter conversationAdapter;
    /**
     * This starting list is replaced by the sorted result from listConversations, and
     * conversationAdapter is built over that new list.
     */
    List<DingtalkConversation> recentConversations = new ArrayList<DingtalkConversation>();

    /**
     * Created lazily the first time uploadFilesToSpace runs and reused by later uploads, so its
     * message is set only once.
     */
    private DDProgressDialog progressDialog;

    /**
     * A non-null name card makes forwarding send the card instead of a message. It also puts the
     * "name_card_forward" flag into the extras given to the contact chooser and the group page.
     */
    NamecardDo namecard;
    private String dingTextContent;
    /**
     * Read from "message_favorite_key". Any non-null list sets needForward, even an empty one.
     */
    private List<IMInterface.SendMessageObject> favoriteMessages;

    /**
     * Only the first element of "msg_entity_list" is kept. forwardToChat and the share broadcast
     * act on it only when it is a SpaceDo.
     */
    private Object msgEntity;

    private String messageId;
    private String fileName;//文件的名字
    private String filePath;//文件的位置
    /**
     * A value of 1 makes handleIntent choose the file share type for filePath and clear
     * needForward. sendSpaceFile also treats a 1 as a reason not to send the file as an image.
     */
    private int filePrivateTag;
    /**
     * Both statistics fields are read by reportSpaceTransfer, which fills in defaults when they
     * are empty.
     */
    String spaceTransferSrc;//用于统计转存来源
    String spaceStatisticKey;//统计用的key

    String fromSource;
    /**
     * Set the first time a forward dialog is confirmed, so the send statistic is reported at most
     * once per activity instance.
     */
    boolean hasReportedSend;
    /**
     * The four share fields come from in-app share extras. A non-empty shareUrl selects the
     * webpage share type, and shareLink sends all four as one link message.
     */
    String shareUrl;
    String shareTitle;
    String shareText;
    String sharePicUrl;
    /**
     * A non-empty picture URL here selects the image share type when there is no shareUrl. It is
     * sent as a single image, or uploaded as a file in an encrypted conversation.
     */
    String sharePicUrlToDing;

    /**
     * Screen sizes are only read when the link dialog is shown, to size its window.
     */
    private int screenHeight;//屏幕高度
    private int screenWidth;//屏幕宽度
    /**
     * Text from an external text/plain share. shareByType rejects it at 5000 characters or more.
     */
    String shareTextContent;
    /**
     * Turned on by external shares, the "from_share" extra, a message entity, a local file or
     * favorites. It is turned off by filePrivateTag 1. When set, several send paths open the main
     * page after sending, and the new-conversation and group rows pass share extras instead of a
     * message id.
     */
    boolean needForward;
    private String mimeType;
    /**
     * Reset at the start of every handleIntent. Only checkSharedPath reads it, to limit which
     * local paths an external share may resolve to.
     */
    private boolean fromExternalShare;
    /**
     * When set, a chosen SpaceDo is transferred with copySpaceFile instead of being sent directly.
     * The file helper conversation always takes the direct path.
     */
    private boolean needSpaceCopy;
    /**
     * Defaults to true. When false, a plain forward skips the confirmation dialog and broadcasts
     * right away.
     */
    private boolean needConfirm;
    private String corpId;

    /**
     * Not interpreted here: it is copied from the intent into the contact chooser extras, the
     * group page intent and the forward broadcast.
     */
    private long menuSeed;

    private ShareDelegate shareDelegate;
    /**
     * These three mode flags are checked before any action or payload in both forwardReceiver and
     * forwardToChat, so they take over every later step once set.
     */
    private boolean isShareOut = false;
    private boolean isEmotionShare = false;
    private ActivityLogicInjecter emotionShareLogic;
    private boolean isEmotionSend = false;
    private String emotionPackageId;
    private long emotionId;
    private int emotionType;
    private String emotionMediaId;
    private EmotionSendDelegate emotionSendDelegate;
    private String emotionPackageDesc;
    /**
     * Passed unchanged to both search fragments as "choose_mode", together with a count limit of
     * 1.
     */
    private int chooseMode = 1;

    /**
     * The message being forwarded, which may be null. sendSpaceFile uses its content type, and its
     * encrypted image content when present.
     */
    private Message message;

    /**
     * Created on the main thread with the activity, so the search debounce runs searchRunnable on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Starts true and is set false in onCreate, then true again in onDestroy. It is checked before
     * fragment transactions and view changes. This is the field; the isDestroyed() calls elsewhere
     * are the Activity method.
     */
    private boolean isDestroyed = true;

    /**
     * contactFragment holds keyword search results. searchFragment is a breadcrumb drill-down into
     * an org node that replaces contactFragment in the same container until refresh removes it.
     */
    private DingtalkBaseFragment contactFragment;
    private AbsSearchBreadCrumbsFragment searchFragment;

    /**
     * Handles local broadcasts from screens opened by this activity once they have chosen a
     * conversation. Mode flags win over the broadcast action, so in an emotion or share-out mode
     * every registered action is treated as a chosen conversation.
     */
    BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (isDestroyed()) {
                return;
            }
            // The "conversation" extra may hold either a DingtalkConversation wrapper or a raw
            // Conversation. Both are unwrapped to a Conversation before the delegate gets a fresh
            // intent with the package extras.
            if (isEmotionShare) {
                Conversation conversation = null;
                Serializable extra = IntentExtras.getSerializable(intent, "conversation");
                if (extra instanceof DingtalkConversation) {
                    conversation = ((DingtalkConversation) extra).mConversation;
                } else if (extra instanceof Conversation) {
                    conversation = (Conversation) extra;
                }
                if (conversation != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("intent_key_emotion_package_id", emotionPackageId);
                    intent2.putExtra("intent_key_emotion_package_full_desc", emotionPackageDesc);
                    Bundle extras = new Bundle();
                    extras.putSerializable("conversation", conversation);
                    intent2.putExtras(extras);
                    emotionShareLogic.doLogic(MsgForwardActivity.this, new Object[]{intent2});
                }
            } else if (isEmotionSend) {
                Serializable extra = IntentExtras.getSerializable(intent, "conversation");
                Conversation conversation = null;
                if (extra instanceof DingtalkConversation) {
                    conversation = ((DingtalkConversation) extra).mConversation;
                } else if (extra instanceof Conversation) {
                    conversation = (Conversation) extra;
                }
                if (conversation != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("intent_key_emotion_package_id", emotionPackageId);
                    intent2.putExtra("intent_key_emotion_id", emotionId);
                    intent2.putExtra("intent_key_emotion_type", emotionType);
                    intent2.putExtra("intent_key_emotion_media_id", emotionMediaId);
                    Bundle extras = new Bundle();
                    extras.putSerializable("conversation", conversation);
                    intent2.putExtras(extras);
                    emotionSendDelegate.doLogic(MsgForwardActivity.this, new Object[]{intent2});
                }
            } else if (isShareOut) {
                Conversation conversation = (Conversation) IntentExtras.getSerializable(intent, "conversation");
                shareDelegate.shareTo(conversation);
            } else if ("com.workapp.conversation.forward.NAMECARD".equals(intent.getAction())) {
                if (namecard != null) {
                    Conversation conversation = (Conversation) IntentExtras.getSerializable(intent, "conversation");
                    sendNameCard(conversation);
                }
                finish();
            } else if ("com.workapp.conversation.FORWARD".equals(intent.getAction())) {
                finish();
            } else if ("action_share".equals(intent.getAction())) {
                final Conversation conversation = (Conversation) IntentExtras.getSerializable(intent, "conversation");
                if (conversation != null) {
                	if(msgEntity instanceof SpaceDo) {
                		if(needSpaceCopy) {
                			copySpaceFile(conversation, (SpaceDo) msgEntity);
                		} else {
                			sendSpaceFile(conversation,(SpaceDo)msgEntity,true);
                		}
                	} else if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
                		shareLocalFile(conversation, fileName, filePath);
                	} else if (favoriteMessages != null) {
                        sendFavoriteMessages(conversation, favoriteMessages);
                    } else {
						dispatchShare(conversation);
					}
                }
            } else if ("com.workapp.add.new.search_fragment".equals(intent.getAction())){
                OrgNodeItemObject node = (OrgNodeItemObject) intent.getSerializableExtra("node");
                if (contactFragment != null && !contactFragment.isHidden()) {
                    Bundle args = new Bundle();
                    args.putString("keyword", searchView.getQuery().toString());
                    args.putSerializable("node", node);
                    args.putSerializable("choose_mode", chooseMode);
                    args.putSerializable("count_limit", 1);
                    args.putBoolean("show_group_conversation", true);
                    if(!isDestroyed) {
                    	// An existing breadcrumb fragment is removed in the same transaction
                    	// before the new one is added, so the container never holds two of them.
                    	// contactFragment is hidden rather than removed so refresh can show it
                    	// again.
                    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        if (searchFragment != null) {
                            ft.remove(searchFragment);
                            searchFragment = null;
                        }
                        searchFragment = ContactInterface.getInstance().newBreadCrumbsSearchFragment();
                        searchFragment.setArguments(args);
                        searchFragment.setBinder(userSelectCallback);
                        ft.hide(contactFragment);
                        ft.add(ImResources.Id.ll_search_fragment_container, searchFragment);
                        ft.commitAllowingStateLoss();
                    }
                } else {
                    if (searchFragment != null){
                        searchFragment.showNode(node);
                    }
                }
            } 
            else if(("action_choose_group_conversation").equals(intent.getAction())) {
                Conversation conversation = (Conversation)intent.getSerializableExtra("conversation");
                String name = intent.getStringExtra("title");
                forwardToChat(name,conversation);
            }
        }
    };

    /**
     * Called to leave a breadcrumb search: the breadcrumb fragment is removed and the keyword
     * results are shown again. Nothing happens unless both fragments exist.
     */
    @Override
    public final void refresh() {
        if (contactFragment != null && searchFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(searchFragment);
            searchFragment = null;
            ft.show(contactFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The search item is expanded as soon as the menu is built, so the search box is open from the
     * start. Collapsing it finishes the activity instead of returning to a toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "");
        searchView = ToastUtils.createSearchView(this,ImResources.StringRes.search,false);
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.expandActionView();
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            
            @Override
            public boolean onMenuItemActionExpand(MenuItem i) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                finish();
                return true;
            }
        });
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String s) {
                // Each change cancels the pending search. An empty query runs it at once to
                // restore the list; otherwise it runs 500 ms after the last change. Typing "a" at
                // t and "b" at t+100 ms gives a single search for "ab" at t+600 ms.
                handler.removeCallbacks(searchRunnable);
                if (TextUtils.isEmpty(s)) {//为空立即搜索，否则延时搜索
                    handler.post(searchRunnable);
                } else {
                    handler.postDelayed(searchRunnable, 500l);
                }
                return false;
            }
        });
        
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The header views are looked up before handleIntent because handleIntent may hide the file
     * helper row for an encrypted space file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before anything else so broadcasts and search runs arriving after this point are
        // not ignored.
        isDestroyed = false;
        setContentView(ImResources.Layout.activity_msg_forward);

        mNewLayout = (RelativeLayout) findViewById(ImResources.Id.rl_forward_new);
        groupConversationLayout = (RelativeLayout) findViewById(ImResources.Id.rl_forward_group);
        fileHelperLayout = (RelativeLayout) findViewById(ImResources.Id.file_helper);
        mNewLayout.setOnClickListener(this);
        groupConversationLayout.setOnClickListener(this);
        fileHelperLayout.setOnClickListener(this);

        recentTitleView = (TextView) findViewById(ImResources.Id.tv_recent_conversation);
        recentListView = (ListView) findViewById(ImResources.Id.lv_recent_conversation);
        
        Intent intent = getIntent();
        handleIntent(intent);
        
        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        // On success, the conversations are sorted and shown, and row taps are wired up. On
        // failure nothing is shown, and only the header rows and search remain usable.
        conversationService.listConversations(new Callback<List<Conversation>>() {
            
            @Override
            public void onSuccess(List<Conversation> d) {
                recentConversations = ConversationUtils.sortConversations(d);
                conversationAdapter = new ConversationListAdapter(recentConversations);
                recentListView.setAdapter(conversationAdapter);
                recentListView.setOnItemClickListener(MsgForwardActivity.this);
            }
            
            @Override
            public void onProgress(List<Conversation> data, int progress) {
                //没有进度
            }
            
            @Override
            public void onException(String errCode, String errMsg) {
            }
        },0,3);
        
        // These are the five actions forwardReceiver distinguishes. The same receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.conversation.FORWARD");
        filter.addAction("com.workapp.conversation.forward.NAMECARD");
        filter.addAction("action_share");
        filter.addAction("com.workapp.add.new.search_fragment");
        filter.addAction("action_choose_group_conversation");
        LocalBroadcastManager.getInstance(this).registerReceiver(forwardReceiver, filter);

        // Reported only when a source is known. handleIntent may already have defaulted fromSource
        // to "share" for in-app shares.
        if (!TextUtils.isEmpty(fromSource)) {
            Map properties = new HashMap();
            properties.put("type", fromSource);
            ReportManager.getStatistics().ctrlClicked("chat_trans_click", properties);
        }
    }

    /**
     * Only the two URI lists are reset before the new intent is parsed. Any other field keeps its
     * earlier value unless handleIntent assigns it again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        streamUris = new ArrayList<Uri>();
        fileUris = new ArrayList<Uri>();
        handleIntent(intent);
    }

    /**
     * Picks one branch in this order: external ACTION_SEND, external ACTION_SEND_MULTIPLE (both
     * need a MIME type), share-out, emotion share, emotion send, and finally the in-app extras.
     * Each branch sets the flags and payload fields that forwardToChat and forwardReceiver later
     * test.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        fromSource = intent.getStringExtra("im_navigator_from");
        fromExternalShare = false;

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("to", "dingfriend");
            ReportManager.getStatistics().ctrlClicked(MsgForwardActivity.class.getSimpleName(), "share_to", properties);

            needForward = true;
            fromExternalShare = true;
            mimeType = type;
            Uri uri;
            // Plain text is shared as text. If EXTRA_TEXT is empty, any attached URIs are
            // collected instead, and collectShareUris switches shareType to file when it finds
            // one.
            if ("text/plain".equals(type)) {
                shareTextContent = IntentExtras.getString(intent, Intent.EXTRA_TEXT);
                shareType = SSM_SHARE_TYPE_TEXT;
                if (TextUtils.isEmpty(shareTextContent)) {
                    collectShareUris(intent);
                }
            } else if (type.startsWith("image/")) {
                uri = (Uri) IntentExtras.getParcelable(intent, Intent.EXTRA_STREAM);
                streamUris.add(uri);
                shareType = SSM_SHARE_TYPE_IMAGE;
            } else {
                collectShareUris(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("to", "dingfriend");
            ReportManager.getStatistics().ctrlClicked(MsgForwardActivity.class.getSimpleName(), "share_to", properties);

            needForward = true;
            fromExternalShare = true;
            mimeType = type;
            // For multiple images the whole EXTRA_STREAM list replaces streamUris. Other types are
            // collected as file URIs.
            if (type.startsWith("image/")) {
                streamUris = IntentExtras.getParcelableArrayList(intent, Intent.EXTRA_STREAM);
                shareType = SSM_SHARE_TYPE_IMAGE;
            } else {
                collectShareUris(intent);
            }
        } else if (TextUtils.equals("outShare", intent.getStringExtra("android.intent.ding.EXTRA_ACTION_TYPE"))) {
            isShareOut = true;
            shareDelegate = new ShareDelegate(this, intent);
        }  else if (TextUtils.equals("intent_key_share_emotion_action_type", intent.getStringExtra("android.intent.ding.EXTRA_ACTION_TYPE"))) {
            isEmotionShare = true;
            emotionPackageId = intent.getStringExtra("intent_key_emotion_package_id");
            emotionPackageDesc = intent.getStringExtra("intent_key_emotion_package_full_desc");
            emotionShareLogic = (ActivityLogicInjecter) intent.getExtras().getSerializable("intent_key_emotion_share_delegate");
        } else if (TextUtils.equals("intent_key_send_emotion_action_type", intent.getStringExtra("android.intent.ding.EXTRA_ACTION_TYPE"))) {
            isEmotionSend = true;
            emotionPackageId = intent.getStringExtra("intent_key_emotion_package_id");
            emotionId = intent.getLongExtra("intent_key_emotion_id", 0L);
            emotionType = intent.getIntExtra("intent_key_emotion_type", 0);
            emotionMediaId = intent.getStringExtra("intent_key_emotion_media_id");
            emotionSendDelegate = (EmotionSendDelegate) intent.getExtras().getSerializable("intent_key_emotion_send_delegate");
        } else {
            messageId = IntentExtras.getString(intent, "message_id");
            message = (Message) IntentExtras.getSerializable(intent, "message");
            sharePicUrl = IntentExtras.getString(intent, "share_pic_url");
            shareText = IntentExtras.getString(intent, "share_text");
            shareTitle = IntentExtras.getString(intent, "share_title");
            shareUrl = IntentExtras.getString(intent, "share_url");
            needForward = IntentExtras.getBoolean(intent, "from_share", false);

            if (needForward && TextUtils.isEmpty(fromSource)) {
                fromSource = "share";
            }

            sharePicUrlToDing = IntentExtras.getString(intent, "share_pic_url_to_ding");

            fileName = IntentExtras.getString(intent, "file_name");
            filePath = IntentExtras.getString(intent, "file_url");
            filePrivateTag = IntentExtras.getInt(intent, "file_private_tag", 0);

            // Share-type priority is URL, then picture-to-ding, then private file. An intent with
            // both share_url and share_pic_url_to_ding becomes a webpage share. When none apply,
            // shareType keeps its previous value, initially -1.
            if(!TextUtils.isEmpty(shareUrl)){
                shareType = SSM_SHARE_TYPE_WEBPAGE;
            }else if(!TextUtils.isEmpty(sharePicUrlToDing)){
                shareType = SSM_SHARE_TYPE_IMAGE;
            }else if(filePrivateTag == 1){
                shareType = SSM_SHARE_TYPE_FILE;
                fileUris.add(Uri.fromFile(new File(filePath)));
            }
            ArrayList<Parcelable> dos = IntentExtras.getParcelableArrayList(intent, "msg_entity_list");
            if (dos != null && dos.size() > 0) {
                msgEntity = dos.get(0);
            }
            // These checks run in order, so filePrivateTag 1 clears a needForward set by an entity
            // or file. Favorites below can then set it again.
            if (msgEntity != null) {
                needForward = true;
            }

            if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
                needForward = true;
            }

            if (filePrivateTag == 1) {
                needForward = false;
            }
            needSpaceCopy = IntentExtras.getBoolean(intent, "need_space_copy", false);

            namecard = (NamecardDo) IntentExtras.getParcelable(intent, "person_name_card");

            corpId = IntentExtras.getString(intent, "corpid");

            needConfirm = IntentExtras.getBoolean(intent, "is_confirm", true);

            menuSeed = IntentExtras.getLong(intent, "intent_key_menu_seed", 0L);

            favoriteMessages = IntentExtras.getParcelableArrayList(intent, "message_favorite_key");

            if (favoriteMessages != null) {
                needForward =true;
            }

            spaceTransferSrc = IntentExtras.getString(intent, "space_transfer_src");
            spaceStatisticKey = IntentExtras.getString(intent, "space_statistic_key");
            dingTextContent = IntentExtras.getString(intent, "ding_text_content");

            // Only a SpaceDo entity affects the file helper row: an encrypted one hides it, and
            // any other shows it.
            if (msgEntity != null && (msgEntity instanceof SpaceDo)){
            	SpaceDo spaceDo = (SpaceDo)msgEntity;
            	if (spaceDo.isEncrypt==1) {
            		fileHelperLayout.setVisibility(View.GONE);
				}else {
					fileHelperLayout.setVisibility(View.VISIBLE);
				}
            }            
        }
    }

    /**
     * shareType stays -1 when there is no share. forwardToChat sends anything with shareType of 0
     * or more to dispatchShare.
     */
    ArrayList<Uri> streamUris = new ArrayList<Uri>();
    ArrayList<Uri> fileUris = new ArrayList<Uri>();
    private static final int SSM_SHARE_TYPE_IMAGE = 3;
    private static final int SSM_SHARE_TYPE_WEBPAGE = 1;
    private static final int SSM_SHARE_TYPE_TEXT = 2;
    private static final int SSM_SHARE_TYPE_FILE = 4;
    int shareType = -1;

    /**
     * Shared items are read from ClipData on API 16 and above, with EXTRA_STREAM as the fallback.
     * URIs are appended to fileUris, and shareType becomes file only when at least one was found.
     */
    private void collectShareUris(Intent intent) {
        ClipData clipData = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            clipData = intent.getClipData();
        }
        if (clipData != null) {
            int length = clipData.getItemCount();
            for (int i = 0; i < length; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri shareUri = item.getUri();
                fileUris.add(shareUri);
            }
        } else {
            Uri shareUri = (Uri) IntentExtras.getParcelable(intent, Intent.EXTRA_STREAM);
            if (shareUri != null) {
                fileUris.add(shareUri);
            }
        }
        if (fileUris.size() > 0){
            shareType = SSM_SHARE_TYPE_FILE;
        }
    }

    /**
     * Each row opens a picker and passes extras that describe the payload, so the picker can act
     * on it and broadcast the result back. The order is name card, then emotion, then share (with
     * the share type), then a plain message forward with its message id.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        if (view.getId() == ImResources.Id.rl_forward_new) {
            Bundle args = new Bundle();
            args.putString("title", getString(ImResources.StringRes.act_create_conversation));
            args.putInt("choose_people_action", 1);
            args.putLong("intent_key_menu_seed", menuSeed);
            if (namecard != null)  {
                 args.putBoolean("name_card_forward", true);
            } else if (isEmotionSend || isEmotionShare) {
                args.putBoolean("from_share", true);
            } else if (needForward || isShareOut) {
                args.putBoolean("from_share", true);
                args.putInt("extra_share_type", shareType);
            } else {
                args.putString("message_id", messageId);
                args.putBoolean("msg_forward", true);
            }

            args.putBoolean("hide_org_external", false);
            ContactInterface.getInstance().chooseContacts(MsgForwardActivity.this, null, 0, 1000, ImResources.StringRes.create_conversation_choose_limit, false, args);
        } else if (view.getId() == ImResources.Id.rl_forward_group){
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(MsgForwardActivity.this)
                    .to("https://qr.dingtalk.com/group_conversation.html",new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            if (namecard != null)  {
                                intent.putExtra("name_card_forward", true);
                            } else if (isEmotionShare || isEmotionSend) {
                                intent.putExtra("from_share", true);
                            } else if (needForward || isShareOut) {
                                intent.putExtra("from_share", true);
                                intent.putExtra("extra_share_type", shareType);
                            } else {
                                intent.putExtra("message_id", messageId);
                                intent.putExtra("msg_forward", true);
                            }
                            intent.putExtra("intent_key_menu_seed", menuSeed);
                            return intent;
                        }
                    });
        } else if(view.getId() == ImResources.Id.file_helper) {
        	Callback<Conversation> callback = (Callback<Conversation>)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Conversation>(){

				@Override
				public void onProgress(Conversation progressData,int progress) {
					//没有进度
				}

				@Override
				public void onSuccess(Conversation conversation) {
					if(conversation != null && !isDestroyed()) {
						forwardToChat(getString(ImResources.StringRes.fileshelper_logo_assistant),conversation);
					}
					
				}

				@Override
				public void onException(String errorCode, String reason) {
				}
			
        	},Callback.class,this);
            ConversationUtils.getFileHelperConversation(callback);
        }
    }

    /**
     * The title is read from the tapped row's view rather than from the conversation, so the
     * dialog shows the name exactly as listed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tvTitle = (TextView) view.findViewById(ImResources.Id.session_title);
        String title = tvTitle.getText().toString().trim();
        DingtalkConversation conversation = (DingtalkConversation)conversationAdapter.getItem(position);
        forwardToChat(title,conversation.mConversation);
    }

    /**
     * Central send path for a destination picked on this screen. Mode flags come first, then any
     * share type, then the space entity, name card, local file and favorites, each behind a
     * confirmation dialog. A plain forward comes last, with a dialog only if needConfirm. A
     * non-SpaceDo entity matches its branch but sends nothing.
     */
    private void forwardToChat(final String title,final Conversation conversation) {
        if (isEmotionShare) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_emotion_package_id", emotionPackageId);
            intent.putExtra("intent_key_emotion_package_full_desc", emotionPackageDesc);
            Bundle extras = new Bundle();
            extras.putSerializable("conversation", conversation);
            intent.putExtras(extras);
            emotionShareLogic.doLogic(MsgForwardActivity.this, new Object[]{intent});
        } else if (isEmotionSend) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_emotion_package_id", emotionPackageId);
            intent.putExtra("intent_key_emotion_id", emotionId);
            intent.putExtra("intent_key_emotion_type", emotionType);
            intent.putExtra("intent_key_emotion_media_id", emotionMediaId);
            intent.putExtra("intent_key_send_emotion_title", title);
            Bundle extras = new Bundle();
            extras.putSerializable("conversation", conversation);
            intent.putExtras(extras);
            emotionSendDelegate.doLogic(MsgForwardActivity.this, new Object[]{intent});
        } else if (isShareOut) {
            shareDelegate.shareTo(conversation);
        } else if (shareType >= 0) {
            dispatchShare(conversation);
        } else if (msgEntity != null) {
            if (msgEntity instanceof SpaceDo) {
                conversation.conversationId();
                showForwardDialog(title, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The file helper conversation, or no copy requested, sends the space file
                        // directly. Any other destination has the file transferred with
                        // copySpaceFile.
                        String cid = conversation.conversationId();
                        if((cid != null && cid.equals(ConversationUtils.getFileHelperCid()))||
                                (cid != null && cid.equals(ConversationUtils.getFileHelperCid())) ||
                                !needSpaceCopy) {

                            sendSpaceFile(conversation, (SpaceDo) msgEntity, true);

                        } else {
                            copySpaceFile(conversation, (SpaceDo) msgEntity);
                        }
                    }
                });
            }
        } else if (namecard != null) {
            // Only the name card branch checks for a null conversation and shows a failure toast.
            // The other branches expect a conversation.
            if (conversation == null) {
                ToastUtils.showToast(ImResources.StringRes.share_fail);
                return;
            }
            conversation.conversationId();
            showForwardDialog(title, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    sendNameCard(conversation);
                    finish();
                }
            });
        } else if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
            conversation.conversationId();
            showForwardDialog(title, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    shareLocalFile(conversation, fileName, filePath);
                }
            });
        } else if (favoriteMessages != null) {
            conversation.conversationId();
            showForwardDialog(title, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    sendFavoriteMessages(conversation, favoriteMessages);
                }
            });
        } else if(needConfirm) {
            conversation.conversationId();
            showForwardDialog(title, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    forwardByType(conversation);
                }
            });
        } else {
            forwardByType(conversation);
        }
    }

    /**
     * The card is sent on the queue thread, and the success toast is shown as soon as the send is
     * queued, not after it completes.
     */
    private void sendNameCard(Conversation conversation) {
        final MessageSender messageSender = new MessageSender(conversation);
        Thread thread = newQueueThread();
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new Runnable() {
            @Override
            public void run() {
                messageSender.sendNameCard(namecard);
            }
        });
        ToastUtils.showToast(ImResources.StringRes.send_success);
    }

    /**
     * Shows the loading dialog, sets the space type for encrypted files, then asks the space
     * module to transfer the file to the conversation. Success reports, toasts and finishes.
     * Failure dismisses the dialog and keeps the activity open so another destination can be
     * chosen.
     */
    private void copySpaceFile(final Conversation conversation, SpaceDo spaceDo) {
        showLoadingDialog();
        // encrypted files keep the message type, or pick the image or file space type
        if (message != null && spaceDo != null && spaceDo.isEncrypt == 1) {
            spaceDo.spaceType = message.messageContent().type();
        } else if (message == null && spaceDo != null && spaceDo.isEncrypt == 1) {
            if (SpaceInterface.getInstance().isImageType(spaceDo.fileType)) {
                spaceDo.spaceType = 203;
            } else {
                spaceDo.spaceType = 502;
            }
        }
        SpaceInterface.getInstance().transferSpaceFile(MsgForwardActivity.this, conversation, spaceDo, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<Message>() {
            @Override
            public void onDataReceived(Message result) {
                reportSpaceTransfer(conversation);
                ToastUtils.showToast(ImResources.StringRes.space_send_success);
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorReason) {
                dismissLoadingDialog();
                ToastUtils.showToast(ImResources.StringRes.space_send_fail);
            }
        }, DataCallback.class, MsgForwardActivity.this));
    }

    /**
     * Same callback pattern as copySpaceFile, but uploads the local file at filePath under
     * fileName instead of transferring a space file.
     */
    private void shareLocalFile(final Conversation conversation, String fileName, String filePath) {
        showLoadingDialog();
        SpaceInterface.getInstance().sendLocalFile(MsgForwardActivity.this, conversation, filePath, fileName, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<Message>() {
            @Override
            public void onDataReceived(Message result) {
                reportSpaceTransfer(conversation);
                ToastUtils.showToast(ImResources.StringRes.space_send_success);
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorReason) {
                dismissLoadingDialog();
                ToastUtils.showToast(ImResources.StringRes.space_send_fail);
            }
        }, DataCallback.class, MsgForwardActivity.this));
    }

    /**
     * Sends the messages in list order. The first video message with an empty URL stops the loop:
     * earlier messages are already sent, later ones are not, and the activity stays open. For
     * [text, empty video, image] only the text goes out.
     */
    private void sendFavoriteMessages(Conversation conversation, List<IMInterface.SendMessageObject> messages) {
        if (messages != null) {
            for (IMInterface.SendMessageObject msg : messages) {

                if (msg.messageType == 103 && msg.messageData instanceof IMInterface.VideoMessageObject) {

                    if (TextUtils.isEmpty(((IMInterface.VideoMessageObject) msg.messageData).videoUrl)) {
                        ToastUtils.showToast(ImResources.StringRes.dt_im_video_url_null);
                        return;
                    }
                } else if (msg.messageType == 202 && msg.messageData instanceof IMInterface.CommonVideoMessageObject) {

                    if (TextUtils.isEmpty(((IMInterface.CommonVideoMessageObject) msg.messageData).videoUrl)) {
                        ToastUtils.showToast(ImResources.StringRes.dt_im_video_url_null);
                        return;
                    }
                }
                IMInterface.getInstance().sendMessage(conversation, msg, null);
            }
        }
        // Reached only when every message passed the video check, or when the list is null.
        ToastUtils.showToast(ImResources.StringRes.send_success);
        finish();
    }

    /**
     * Nothing is reported for a null conversation or when the conversation has no label. Two
     * statistic keys are reported without a "from" value; every other key gets spaceTransferSrc,
     * defaulted to "other".
     */
    private void reportSpaceTransfer(Conversation conversation) {
        if (conversation != null) {
            String label = ConversationLabeler.getLabel(conversation);
            if (TextUtils.isEmpty(spaceStatisticKey)) {
                spaceStatisticKey = "space_detail_send_contact_success";
            }
            if (!TextUtils.isEmpty(label)) {
                if (!spaceStatisticKey.equals("space_mytab_collection_trans") && !spaceStatisticKey.equals("space_dingfile_trans")) {
                    if (TextUtils.isEmpty(spaceTransferSrc)) {
                        spaceTransferSrc = "other";
                    }
                    Map properties = new HashMap();
                    properties.put("from", spaceTransferSrc);
                    properties.put("to", label);
                    ReportManager.getStatistics().ctrlClicked(spaceStatisticKey, properties);
                } else {
                    Map properties = new HashMap();
                    properties.put("to", label);
                    ReportManager.getStatistics().ctrlClicked(spaceStatisticKey, properties);
                }
            }
        }
    }

    /**
     * A single chat (type 1) needs the peer's name, so the peer uid is parsed from the
     * conversation id and its profile fetched, using nick when present and realName otherwise.
     * Other types use the conversation title. If the profile fetch fails, nothing is broadcast and
     * the activity stays open.
     */
    private void forwardByType(final Conversation conversation) {
        if (conversation.type() == 1) {
            long uid = ConversationUtils.parseCidUid(conversation.conversationId());
            DataCallback<UserProfileObject> dataListener = (DataCallback<UserProfileObject>)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<UserProfileObject>(){

				@Override
				public void onDataReceived(UserProfileObject profile) {
                    String nick = profile.nick != null ? profile.nick : profile.realName;
                    sendForwardBroadcast(conversation.conversationId(), nick, ConversationUtils.getOrgId(conversation));
                    finish();
				}

				@Override
				public void onProgress(Object progressData,
						int progress) {
					//没有进度
				}

				@Override
				public void onException(String errorCode, String errorReason) {
				}
			
			
			}, DataCallback.class, this);
            ContactInterface.getInstance().fetchUserProfile(uid, dataListener);
        } else {
            sendForwardBroadcast(conversation.conversationId(), conversation.title(), ConversationUtils.getOrgId(conversation));
            finish();
        }
    }

    /**
     * A null cid sends the action with no extras. The empty string used on back is non-null, so it
     * still carries all the extras with an empty id and title.
     */
    public final void sendForwardBroadcast(String cid, String title, long orgId) {
        Intent intent = new Intent("com.workapp.conversation.FORWARD");
        if (cid != null) {
            intent.putExtra("conversation_id", cid);
            intent.putExtra("conversation_title", title);
            intent.putExtra("org_id", orgId);
            intent.putExtra("message_id", messageId);
            intent.putExtra("corpid", corpId);
            intent.putExtra("intent_key_menu_seed", menuSeed);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The empty forward broadcast goes out before the share is cancelled and the back press is
     * handled.
     */
    @Override
    public void onBackPressed() {
        sendForwardBroadcast("", "", 0L);
        if (isShareOut) {
            cancelShare();
        }
        super.onBackPressed();
    }

    /**
     * Home sends either the share-out cancel result or the empty forward broadcast, not both as
     * back does. The event is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isShareOut) {
                    cancelShare();
                } else {
                    sendForwardBroadcast("", "", 0L);
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the task to the background instead of finishing, and reports result code -2 with a
     * cancel reason to the share delegate if one exists.
     */
    private void cancelShare() {
        moveTaskToBack(true);
        if (shareDelegate != null) {
            shareDelegate.sendResult(-2, "user cancel");
        }
    }

    final void openMainPage() {
        MainModuleInterface.getInstance().startMainActivity(this, null);
    }


    /**
     * The dialog's message is the destination name or title. Confirming reports the send statistic
     * once when a source is known and then runs the callback. Cancelling just closes the dialog.
     */
    @SuppressWarnings("deprecation")
    private void showForwardDialog(String alertDialogContent,ConfirmCallback listener) {
        AlertDialogs.TrackingDialogBuilder builder = new AlertDialogs.TrackingDialogBuilder(this);
        builder.setTitle(ImResources.StringRes.chat_forward_dialog_title)
                .setPositiveButton(ImResources.StringRes.chat_forward_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(fromSource) && !hasReportedSend) {
                            hasReportedSend = true;
                            Map properties = new HashMap();
                            properties.put("type", fromSource);
                            ReportManager.getStatistics().ctrlClicked("chat_trans_send_click", properties);
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(ImResources.StringRes.chat_forward_no, null)
                .setMessage(alertDialogContent).show();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Webpage shares open an editable link dialog. Text, image and file shares first confirm the
     * destination name and then call shareByType. Any other shareType does nothing.
     */
    private void dispatchShare(final Conversation conversation) {
        switch (shareType) {
            case SSM_SHARE_TYPE_WEBPAGE: {
                View view = LayoutInflater.from(this).inflate(ImResources.Layout.dialog_edit_share_link, null);
                final EditText wordsEdit = (EditText) view.findViewById(ImResources.Id.edt_share_say_words);
                ImageView iconView = (ImageView) view.findViewById(ImResources.Id.dialog_share_link_default_icon);
                TextView descriptionView = (TextView) view.findViewById(ImResources.Id.dialog_share_link_text_description);
                // The description falls back to the URL when there is no share text. With neither,
                // the layout's default text stays.
                if (!TextUtils.isEmpty(shareText)) {
                    descriptionView.setText(shareText);
                } else if (TextUtils.isEmpty(shareText) && !TextUtils.isEmpty(shareUrl)) {
                    descriptionView.setText(shareUrl);
                }
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                String picUrl;
                // The picture is stored as a media id and converted to an http URL. A conversion
                // failure leaves the default icon.
                try {
                    picUrl = MediaIdManager.transferToHttpUrl(sharePicUrl);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                    picUrl = null;
                }
                if (!TextUtils.isEmpty(picUrl)) {
                    imageMagician.setImageBackground(iconView, picUrl, null);
                }
                wordsEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                AlertDialogs.TrackingDialogBuilder builder = new AlertDialogs.TrackingDialogBuilder(this);
                // The share title is used only when a URL exists as well. Otherwise the default
                // title is shown.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
                    builder.setTitle(shareTitle);
                } else {
                    builder.setTitle(getResources().getString(ImResources.StringRes.share_link_to_dingding_default_title));
                }
                builder.setView(view);
                builder.setNegativeButton(getString(ImResources.StringRes.cancel), null);
                builder.setPositiveButton(getString(ImResources.StringRes.share_link_dialog_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The words typed in the dialog go to shareLink and are sent after
                                // the link succeeds.
                                shareLink(conversation, wordsEdit.getText().toString());
                            }
                        });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                screenHeight = ToastUtils.getScreenHeight(this);
                screenWidth = ToastUtils.getScreenWidth(this);
                // The window is resized after show(). For a 1080 x 1920 screen the width is 1080 /
                // 8 * 7 = 945 with integer division, and the height is 1920 / 3 = 640 plus 80 dp
                // in pixels.
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = screenWidth / 8 * 7;
                attributes.height = screenHeight / 3 + ToastUtils.dp2px(this, 80.0F);
                dialog.getWindow().setAttributes(attributes);
                break;
            }
            case SSM_SHARE_TYPE_TEXT:
            case SSM_SHARE_TYPE_IMAGE:
            case SSM_SHARE_TYPE_FILE:
                if (conversation != null) {
                    // For a single chat, the destination is first checked for whether it can
                    // receive the share, and then the peer's name is fetched for the dialog. The
                    // callback shows the dialog only while the activity is alive.
                    if (conversation.type() == 1) {
                        final Callback<UserProfileObject> callback = new Callback<UserProfileObject>() {
                            @Override
                            public void onSuccess(UserProfileObject user) {
                                if (user != null && !isDestroyed()) {
                                    String name = user.nick != null ? user.nick : user.realName;
                                    showForwardDialog(name, new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            shareByType(conversation);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onProgress(UserProfileObject data, int progress) {
                            }

                            @Override
                            public void onException(String errCode, String errMsg) {
                                ToastUtils.showToast(ImResources.StringRes.share_fail);
                            }
                        };
                        if (conversation != null) {
                            // && binds tighter than ||, so this reads as (tag 1 or 6 without
                            // "enable_transmit" equal to "1") or tag 7 or tag 10. Tag 6 with
                            // "enable_transmit" set to "1" passes; tag 7 never does. A rejected
                            // destination gets the share-fail toast.
                            if ((1L == conversation.tag() || 6L == conversation.tag())
                                    && !"1".equals(conversation.extension("enable_transmit"))
                                    || 7L == conversation.tag() || 10L == conversation.tag()) {
                                callback.onException("",
                                        "conversation tag equals 1 or 6 and the jump unable receive message");
                                return;
                            }
                            // A single-chat id holds two uids around ':', and the one that is not
                            // the current user is taken. With current uid 100, both "100:200" and
                            // "200:100" give 200.
                            String[] ids = conversation.conversationId().split(":");
                            long uid = ids[0].equals(String.valueOf(AccountManager.getInstance().getCurrentUid()))
                                    ? Long.parseLong(ids[1]) : Long.parseLong(ids[0]);
                            ContactInterface.getInstance().fetchUserProfile(uid,
                                    (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<UserProfileObject>() {
                                        @Override
                                        public void onDataReceived(UserProfileObject user) {
                                            callback.onSuccess(user);
                                        }

                                        @Override
                                        public void onProgress(Object progressData, int progress) {
                                        }

                                        @Override
                                        public void onException(String errorCode, String errorReason) {
                                            callback.onException(errorCode, errorReason);
                                        }
                                    }, DataCallback.class, this));
                        }
                        break;
                    }
                    // A group title gets its member count appended when the count is positive.
                    // Conversation types other than 1 and 2 show no dialog.
                    if (conversation.type() == 2) {
                        String title = conversation.title();
                        String dialogTitle = conversation.type() == 2 && conversation.totalMembers() > 0
                                ? title + "(" + getString(ImResources.StringRes.member_count,
                                new Object[]{conversation.totalMembers()}) + ")" : title;
                        conversation.conversationId();
                        showForwardDialog(dialogTitle, new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                shareByType(conversation);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after the destination was confirmed. Each branch reports a "share_in" statistic with
     * its type before sending.
     */
    private void shareByType(final Conversation conversation) {
        switch (shareType) {
            case SSM_SHARE_TYPE_TEXT: {
                Map properties = new HashMap();
                properties.put("type", "link");
                ReportManager.getStatistics().ctrlClicked("share_in", properties);
                // Text of 5000 characters or more is rejected with a toast and the activity stays
                // open. 4999 characters are sent.
                if (!TextUtils.isEmpty(shareTextContent) && shareTextContent.length() >= 5000) {
                    ToastUtils.showToast(ImResources.StringRes.text_too_long);
                    break;
                }
                sendTextMessage(conversation, shareTextContent);
                // The send is only queued, so finishing right after it does not wait for the
                // result.
                if (needForward) {
                    conversation.conversationId();
                    openMainPage();
                }
                finish();
                break;
            }
            case SSM_SHARE_TYPE_IMAGE: {
                Map properties = new HashMap();
                properties.put("type", "image");
                ReportManager.getStatistics().ctrlClicked("share_in", properties);
                // An encrypted conversation gets images uploaded to space as files: the shared
                // stream URIs become fileUris, or the picture-to-ding URL is parsed into a
                // one-element list.
                if (CryptoAlarmHelper.isEncryptedConversation(conversation)) {
                    if (streamUris != null && !streamUris.isEmpty()) {
                        fileUris = streamUris;
                    } else if (!TextUtils.isEmpty(sharePicUrlToDing)) {
                        fileUris = new ArrayList<Uri>();
                        Uri uri = Uri.parse(sharePicUrlToDing);
                        fileUris.add(uri);
                    }
                    uploadFilesToSpace(conversation);
                    break;
                }
                final MessageSender messageSender = new MessageSender(conversation);
                messageSender.listener = (MessageSender.MessageSendListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageSender.MessageSendListener() {
                    @Override
                    public void onSendProgress(Message message, int progress) {
                    }

                    @Override
                    public void onSendSuccess(Message message) {
                    }

                    @Override
                    public void onSendError(Message message, String errorCode, String errorReason) {
                        ToastUtils.showToast(ImResources.StringRes.share_fail);
                    }
                }, MessageSender.MessageSendListener.class, this);
                Thread thread = newQueueThread();
                thread.setPriority(Priority.IMMEDIATE);
                // Each shared URI is resolved to a local path on the queue thread, since resolving
                // may query a content provider. A lone picture-to-ding URL is sent as given.
                thread.start(new Runnable() {
                    @Override
                    public void run() {
                        if (streamUris != null && !streamUris.isEmpty()) {
                            for (Uri uri : streamUris) {
                                messageSender.sendImage(resolveFilePath(uri));
                            }
                        } else if (!TextUtils.isEmpty(sharePicUrlToDing)) {
                            messageSender.sendImage(sharePicUrlToDing);
                        }
                    }
                });
                // The activity finishes without waiting for the images. A send error only shows a
                // toast through the listener.
                if (needForward) {
                    conversation.conversationId();
                    openMainPage();
                }
                finish();
                break;
            }
            case SSM_SHARE_TYPE_FILE: {
                Map properties = new HashMap();
                properties.put("type", "file");
                ReportManager.getStatistics().ctrlClicked("share_in", properties);
                uploadFilesToSpace(conversation);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The link message is sent on the queue thread. Only after it succeeds are the extra words
     * sent as a separate text message, so they arrive after the link; the activity then opens the
     * main page if needed and finishes. On error it shows a toast and stays open.
     */
    private void shareLink(final Conversation conversation, final String otherWords) {
        final MessageSender messageSender = new MessageSender(conversation);
        messageSender.listener = (MessageSender.MessageSendListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageSender.MessageSendListener() {
            @Override
            public void onSendProgress(Message message, int progress) {
            }

            @Override
            public void onSendSuccess(Message message) {
                if (!TextUtils.isEmpty(otherWords)) {
                    sendTextMessage(conversation, otherWords);
                }
                if (needForward) {
                    conversation.conversationId();
                    openMainPage();
                }
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onSendError(Message message, String errorCode, String errorReason) {
                ToastUtils.showToast(ImResources.StringRes.share_fail);
            }
        }, MessageSender.MessageSendListener.class, this);
        Thread thread = newQueueThread();
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new Runnable() {
            @Override
            public void run() {
                messageSender.sendLink(shareTitle, shareText, shareUrl, sharePicUrl);
            }
        });
    }

    /**
     * Each run removes both search fragments and then either adds a fresh search fragment for the
     * keyword, hiding the header rows and recent list, or restores them when the keyword is empty.
     * A stale breadcrumb search never survives a new query.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String keyword = searchView.getQuery().toString().trim();
            if (isDestroyed()) {
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            boolean hasTransaction = false;
            if (contactFragment != null) {
                ft.remove(contactFragment);
                contactFragment = null;
                hasTransaction = true;
            }
            if (searchFragment != null) {
                ft.remove(searchFragment);
                searchFragment = null;
                hasTransaction = true;
            }
            if (hasTransaction) {
                ft.commitAllowingStateLoss();
            }
            if (!TextUtils.isEmpty(keyword)) {// a keyword shows the search results and hides the controls below
                if (!isDestroyed) {
                    findViewById(ImResources.Id.ll_search_fragment_container).setVisibility(View.VISIBLE);
                    mNewLayout.setVisibility(View.GONE);
                    groupConversationLayout.setVisibility(View.GONE);
                    fileHelperLayout.setVisibility(View.GONE);
                    recentTitleView.setVisibility(View.GONE);
                    recentListView.setVisibility(View.GONE);

                    Bundle args = new Bundle();
                    args.putString("keyword", keyword);
                    // Users with no org employee records, or no current user, get org contacts
                    // left out of the results.
                    if (AccountManager.getInstance().getCurrentUser() == null || AccountManager.getInstance().getCurrentUser().orgEmployees == null
                            || AccountManager.getInstance().getCurrentUser().orgEmployees.size() == 0) {
                        args.putBoolean("show_org_contact", false);
                    }
                    args.putBoolean("show_local_contact", true);
                    args.putBoolean("show_group_conversation",true);
                    args.putSerializable("choose_mode",chooseMode);
                    args.putSerializable("count_limit", 1);
                    contactFragment = ContactInterface.getInstance().newSearchFragment();
                    contactFragment.setArguments(args);
                    contactFragment.setBinder(userSelectCallback);
                    FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                    fts.add(ImResources.Id.ll_search_fragment_container, contactFragment);
                    fts.commitAllowingStateLoss();
                    findViewById(ImResources.Id.ll_search_fragment_container).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(ImResources.Id.ll_search_fragment_container).setVisibility(View.GONE);
                mNewLayout.setVisibility(View.VISIBLE);
                groupConversationLayout.setVisibility(View.VISIBLE);
                fileHelperLayout.setVisibility(View.VISIBLE);
                recentTitleView.setVisibility(View.VISIBLE);
                recentListView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only items with tag 1001 are handled; they carry a UserIdentityObject. An identity with uid
     * 0 is first resolved through fetchUserIdentities, and the first result is used. In every case
     * the end result is a single conversation with that user.
     */
    private ListSelectionHandler userSelectCallback = new ListSelectionHandler(ListSelectionHandler.defaultType) {
        @Override
        public void bindItem(int tag,Object obj) {
            if (tag == 1001) {
                UserIdentityObject finalUser = (UserIdentityObject)obj;
                if (finalUser.uid == 0) {//只有注册用户才能创建会话
                    List<UserIdentityObject> identityList = new ArrayList<UserIdentityObject>();
                    identityList.add(finalUser);
                    DataCallback<List<UserIdentityObject>> dataListener =(DataCallback<List<UserIdentityObject>>)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<List<UserIdentityObject>>() {

						@Override
						public void onProgress(Object progressData,int progress) {
							//没有进度
						}

						@Override
						public void onDataReceived(List<UserIdentityObject> list) {
                            if (list != null && list.size() > 0) {
                                createSingleConversation(list.get(0));
                            }
						}

						@Override
						public void onException(String errorCode,String errorReason) {
							ToastUtils.showTextToast(errorReason);
						}
					
                    }, DataCallback.class, MsgForwardActivity.this);
                    ContactInterface.getInstance().fetchUserIdentities(identityList, dataListener);
                } else {
                    createSingleConversation(finalUser);
                }
            }
        }

        @Override
        public int getViewType() {
            return -1;
        }

    };

    /**
     * Builds a one-person profile and a conversation icon from it, then asks the IM engine for a
     * single conversation (type 1) with that uid. On success it goes straight to forwardByType,
     * with no confirmation dialog. A failure does nothing.
     */
    private void createSingleConversation(UserIdentityObject user) {
        if (user != null) {
            UserProfileObject userProfileObject = new UserProfileObject();
            userProfileObject.uid = user.uid;
            userProfileObject.nick = user.displayName;
            userProfileObject.avatarMediaId = user.mediaId;
            List<UserProfileObject> targets = new ArrayList<UserProfileObject>(1);
            targets.add(userProfileObject);
            String iconText = IMInterface.getInstance().buildConversationIcon(targets, false);
            ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
            //调用IM创建会话
            Callback<Conversation> callback = new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    forwardByType(conversation);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                    //没有进度
                }

                @Override
                public void onException(String errCode, String errMsg) {
                }
            };
            conversationService.createConversation(callback, userProfileObject.nick, iconText, null, 1,
                    new Long[] {userProfileObject.uid});
        }
    }


    @Override
    protected void onDestroy() {
        // Set first so that debounced searches and broadcasts still queued skip their UI work. The
        // binders are then cleared so the fragments stop calling back into this activity.
        isDestroyed = true;
        if(searchFragment != null) {
        	searchFragment.setBinder(null);
        }
		if(contactFragment != null) {
			contactFragment.setBinder(null);
		}
        if (forwardReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forwardReceiver);
        }
        super.onDestroy();
    }
    
    /**
     * Every task started here joins a group named after ChatMsgActivity with its concurrency set
     * to 1, so sends and uploads from this screen are queued in one shared group.
     */
    static Thread newQueueThread() {
        Thread thread = (Thread)Doraemon.getArtifact("THREAD");
        thread.addThread2Group(ChatMsgActivity.class.getSimpleName());
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.IMMEDIATE);
        return thread;
    }

    /**
     * A null conversation or SpaceDo shows a failure toast. When neither the message nor the file
     * is encrypted, the file is sent as a share object. Otherwise an encrypted message is built
     * for the conversation. needFinish is false for all but the last file of a multi-file upload,
     * so earlier files do not close the activity.
     */
    private void sendSpaceFile(Conversation conversation, SpaceDo spaceDo, final boolean needFinish) {
        if (conversation == null || spaceDo == null) {
            ToastUtils.showToast(ImResources.StringRes.space_send_fail);
            return;
        }
        if (!DocMessageUtils.isEncryptMessage(message) && spaceDo.isEncrypt != 1) {
            SpaceInterface spaceInterface = SpaceInterface.getInstance();
        	// Conversations with org space get the org id, the conversation id and space type 500.
        	// Others get no org, space type 501, and a conversation id only when the chat is not
        	// single.
        	if(spaceInterface.hasOrgSpace(conversation)) {
                long oid = spaceInterface.getOrgId(conversation);
                spaceDo.orgId = Long.toString(oid);
                spaceDo.cid = conversation.conversationId();
                spaceDo.spaceType = 500;
            } else {
            	spaceDo.orgId = null;
            	if(conversation.type() == 1) {

                    spaceDo.cid = null;
                } else {
                	spaceDo.cid = conversation.conversationId();
                }
                spaceDo.spaceType = 501;
            }
            // Any ding text is sent as a plain text message before the file.
            if(!TextUtils.isEmpty(dingTextContent)) {
                IMInterface.SendMessageObject msg = new IMInterface.SendMessageObject();
                msg.messageType = 1;
                msg.messageData = dingTextContent;
                IMInterface.getInstance().sendMessage(conversation,msg,null);
            }

            final MessageSender messageSender = new MessageSender(conversation);
            messageSender.listener = (MessageSender.MessageSendListener)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageSender.MessageSendListener(){

    			@Override
    			public void onSendProgress(Message message,
    					int progress) {
    				// 分享文件的发送该场景下无进度条
    			}

    			@Override
    			public void onSendSuccess(Message message) {
    			    if (!isDestroyed()) {
    			        dismissLoadingDialog();
    			    }
                    if (needFinish) {
    					ToastUtils.showToast(ImResources.StringRes.space_send_success);
                        if (!isDestroyed()) {
                            finish();
                        }
    			   }
    			}

    			@Override
    			public void onSendError(Message message,
    					String errorCode, String errorReason) {
    			    if (!isDestroyed()) {
    			        dismissLoadingDialog();
    			    }
                    if (needFinish) {
                        if (!isDestroyed()) {
                            ToastUtils.showToast(ImResources.StringRes.space_send_fail);
                        }
    					finish();
    				 }
    			}
            	
            }, MessageSender.MessageSendListener.class,this);

            Thread thread = newQueueThread();
            thread.setPriority(Priority.IMMEDIATE);
            // The loading dialog is shown before the thread starts, so the listener's dismiss
            // always follows the show.
            showLoadingDialog(ImResources.StringRes.dt_mail_please_wait);
            thread.start(new Runnable() {

                @Override
                public void run() {
                    messageSender.sendShareObject(spaceDo);
                }
            });
        } else {

            if(conversation == null || spaceDo == null) {
            	return ;
            }
            if (!TextUtils.isEmpty(dingTextContent)) {
                IMInterface.SendMessageObject msg = new IMInterface.SendMessageObject();
                msg.messageType = 1;
                msg.messageData = dingTextContent;
                IMInterface.getInstance().sendMessage(conversation,msg,null);
            }
            final MessageSender messageSender = new MessageSender(conversation);
            messageSender.listener = (MessageSender.MessageSendListener)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageSender.MessageSendListener() {

                @Override
                public void onSendProgress(Message message, int progress) {
                    // 分享文件的发送该场景下无进度条
                }

                @Override
                public void onSendSuccess(Message message) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSendError(Message message, String errorCode, String errorReason) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(ImResources.StringRes.space_send_fail);
                }
            }, MessageSender.MessageSendListener.class, this);

            // The message's content type is used when there is a message. Otherwise an image file
            // type gives 203 unless filePrivateTag is 1, and anything else gives 502. With no
            // message, an image file and filePrivateTag 1, the type is 502 and the file goes as a
            // share object.
            int type = -1;
            if (message != null) {
            	type = message.messageContent().type();
            } else {
            	SpaceInterface spaceInterface = SpaceInterface.getInstance();
            	if(spaceInterface.isImageType(spaceDo.fileType) && filePrivateTag != 1) {
    				type = 203;
    			} else {
    				type = 502;
    			}
            }
            switch (type) {
            case 203:
                // The forwarded encrypted image keeps its content. If its stored size is missing,
                // the size is read from the cached copy on the queue thread before the encrypted
                // message is built; otherwise it is built and sent directly.
                if (message != null) {
                	MessageContent.EncryptImageContent encryptImageContent = (MessageContent.EncryptImageContent)message.messageContent();
                	if(encryptImageContent.getPicHeight() <= 0 || encryptImageContent.getPicWidth() <= 0) {
                	    String link = null;
                	    SpaceDo sd = SpaceMessageUtils.extractSpaceDo(message);
                	    if (sd != null) {
                            link =  SpaceMessageUtils.buildCacheUrl(sd.spaceId, sd.fileId, sd.fileType);
                        }
                	    final Map<String, String> params = DocMessageUtils.buildEncryptParams(spaceDo);
                        if (!TextUtils.isEmpty(link)) {
                            final String finalLink = link;
                            newQueueThread().start(new Runnable() {
                                @Override
                                public void run() {
                                    // read the image size from the cached file
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Only the image header is decoded, so the dimensions are read
                                    // without loading the whole bitmap.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(finalLink, options);
                                    // The size is written only when decoding found positive
                                    // dimensions. Otherwise the message is sent with the size it
                                    // had.
                                    if (options.outWidth > 0 && options.outHeight > 0) {
                                        encryptImageContent.setWidth(options.outWidth);
                                        encryptImageContent.setHeight(options.outHeight);
                                    }
                                    messageSender.sendMessage(IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(message, params), false, null);
                                }
                            });
                            break;
                        }
                	}
                    messageSender.sendMessage(IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(message, DocMessageUtils.buildEncryptParams(spaceDo)), false, null);
                    break;
                }
                // Without a message, an encrypted image is built from the type and the space
                // parameters, and only when the entity is a SpaceDo. The cache link only decides
                // whether the build happens on the queue thread.
                if (msgEntity != null && msgEntity instanceof SpaceDo) {
                    SpaceDo sd = (SpaceDo) msgEntity;
                    final Map<String, String> params = DocMessageUtils.buildEncryptParams(spaceDo);
                    String link =  SpaceMessageUtils.buildCacheUrl(sd.spaceId, sd.fileId, sd.fileType);
                    if (!TextUtils.isEmpty(link)) {
                        final int imageType = type;
                        newQueueThread().start(new Runnable() {
                            @Override
                            public void run() {
                                messageSender.sendMessage(IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(imageType, params), false, null);
                            }
                        });
                        break;
                    }
                    messageSender.sendMessage(IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(type, DocMessageUtils.buildEncryptParams(spaceDo)), false, null);
                }
                break;

            case 204:
            case 205:
            case 206:
                // The message is re-encrypted from its own content when there is one, and
                // otherwise built from the type alone.
                messageSender.sendMessage(message != null
                        ? IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(message, DocMessageUtils.buildEncryptParams(spaceDo))
                        : IMEngine.getIMService(MessageBuilder.class).buildEncryptMessage(type, DocMessageUtils.buildEncryptParams(spaceDo)), false, null);
                break;
            case 502:
            	// Same conversation id rule as the plain path: none for a single chat, otherwise
            	// the conversation id.
            	spaceDo.spaceType = 502;
            	if(conversation.type() == 1) {

                    spaceDo.cid = null;
                } else {
                	spaceDo.cid = conversation.conversationId();
                }

            	Thread thread = newQueueThread();
                thread.setPriority(Priority.IMMEDIATE);
            	
    			thread.start(new Runnable() {
                    @Override
                    public void run() {
                        messageSender.sendShareObject(spaceDo);
                    }
                });
                break;
            // Any other type shows a failure toast and sends nothing. The loading dialog is not
            // involved here.
            default:
                ToastUtils.showToast(ImResources.StringRes.space_send_fail);
                break;
            }
        }
    }
    
    /**
     * No URIs gives a not-found toast. Otherwise the progress dialog is shown, all URIs are
     * resolved to paths on the queue thread, and the paths are uploaded one at a time. The first
     * upload passes the encryption state; each callback sends the uploaded file and starts the
     * next upload 300 ms later with the same listener.
     */
    final void uploadFilesToSpace(final Conversation c) {
        if (fileUris == null || fileUris.isEmpty()) {
            ToastUtils.showTextToast(getString(ImResources.StringRes.file_upload_error_not_found));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new DDProgressDialog(this);
            progressDialog.setMessage(getString(ImResources.StringRes.msg_space_uploading));
        }
        progressDialog.show();

        Thread thread = newQueueThread();
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new Runnable() {
            @Override
            public void run() {
                final LinkedList<String> taskes = new LinkedList<String>();
                for (Uri uri : fileUris) {
                    taskes.add(resolveFilePath(uri));
                }
                if (taskes.size() > 0) {
                    boolean isEncrypt = CryptoAlarmHelper.isEncryptedConversation(c);

                    final SpaceInterface spaceInterface = SpaceInterface.getInstance();
                    // Files A, B and C: A is uploaded here. Its callback sees [B, C], sends A
                    // without finishing and posts B. B's callback sees [C]. C's callback sees an
                    // empty queue, sends with finishing, dismisses the dialog and may open the
                    // main page.
                    String firstPath = taskes.remove();
                    spaceInterface.uploadFile(MsgForwardActivity.this, c, firstPath, isEncrypt, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback() {
                                @Override
                                public void onDataReceived(Object result) {
                                    Logger.log("im", "MsgForward", "uploadFile2Space onSuccess time:" + System.currentTimeMillis());
                                    try {
                                        if (result != null && result instanceof SpaceDo) {
                                            SpaceDo spaceDo = (SpaceDo)result;
                                            spaceDo.privateTag = filePrivateTag;
                                            // The queue is checked after the current path was
                                            // removed, so a size of zero means this was the last
                                            // file.
                                            if (taskes.size() == 0) {
                                                sendSpaceFile(c, spaceDo, true);
                                            } else {
                                                sendSpaceFile(c, spaceDo, false);
                                            }
                                        }
                                        if (taskes.size() == 0) {//文件全部发送完成
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            if (needForward) {
                                                c.conversationId();
                                                openMainPage();
                                            }
                                        } else {
                                            final DataCallback listener = this;
                                            // The next upload is posted to the main thread, and
                                            // the queue is checked again when it runs, so an empty
                                            // queue starts nothing.
                                            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (taskes.size() > 0) {
                                                        spaceInterface.uploadFileToSpace(MsgForwardActivity.this, c, taskes.remove(), listener);
                                                    }
                                                }
                                            }, 300);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onProgress(Object data, int progress) {
                                }

                                @Override
                                public void onException(String errCode, String errMsg) {
                                    Logger.log("im", "MsgForward", "uploadFile2Space onFailed time:" + System.currentTimeMillis());
                                    try {
                                        if (TextUtils.isEmpty(errCode)) {
                                            ToastUtils.showTextToast(errMsg);
                                        } else {
                                            ToastUtils.showErrorToast(errCode, errMsg);
                                        }
                                        if (taskes.size() == 0) {//全部发送完成
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            finish();
                                        } else {
                                            //失败时间隔300ms再发送下一个
                                            final DataCallback listener = this;
                                            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (taskes.size() > 0) {
                                                        spaceInterface.uploadFileToSpace(MsgForwardActivity.this, c, taskes.remove(), listener);
                                                    }
                                                }
                                            }, 300);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            DataCallback.class, MsgForwardActivity.this)
                    );
                }
            }
        });
    }

    /**
     * The name comes from the provider's display name or a default, without its extension, and is
     * saved as a .vcf file with a counter added until the path is unused. "card.vcf" existing
     * gives "card(1).vcf", then "card(2).vcf". It returns the new path, or null on an I/O error.
     */
    private String saveVcardToFile(Uri uri, boolean autoRename) {
        if (uri == null)
            return null;
        String fileName = FileNameUtils.getDisplayName(this, uri);
        if (TextUtils.isEmpty(fileName)) {
            fileName = getString(ImResources.StringRes.and_from_system_contact_default_name);
        }
        if (!TextUtils.isEmpty(fileName)) {
            int separatorIndex = fileName.lastIndexOf(".");
            // The index must be above 0, so a name that starts with its only dot, such as ".card",
            // keeps its whole text.
            if (separatorIndex > 0) {
                fileName = fileName.substring(0, separatorIndex);
            }
        }
        String extendName = ".vcf";
        String newFilePath = FileUtils.buildFilePath(fileName, extendName);
        int count = 1;
        while (new File(newFilePath).exists()) {
            newFilePath = FileUtils.buildFilePath(fileName + "(" + count + ")", extendName);
            count ++;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new BufferedOutputStream(new FileOutputStream(newFilePath, false));
            int size = 8192;
            byte[] buffer = new byte[size];
            int length = -1;
            while ((length = in.read(buffer, 0, size)) != -1) {
                out.write(buffer, 0, length);
            }
            return newFilePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * A file URI is checked directly. Any other scheme goes through queryFilePath. Every failure
     * gives null, and a missing file does so without logging.
     */
    private String resolveFilePath(Uri uri) {
        try {
            if (uri == null) {
                return null;
            }
            String scheme = uri.getScheme();
            if ("file".equals(scheme)) {
                return checkSharedPath(uri.getPath());
            }
            return queryFilePath(uri);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String queryFilePath(Uri uri) throws FileNotFoundException {
        // Contact vCard URIs from an external vCard share are copied into files, since they have
        // no path to read. Multi-contact vCard URIs are recognised only on API 21 and above.
        if (uri != null && needForward && "text/x-vcard".equals(mimeType)) {
            if (uri != null ? uri.toString().startsWith(ContactsContract.Contacts.CONTENT_VCARD_URI.toString()) : false) {//处理单个vcard
                return saveVcardToFile(uri, true);
            }
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? uri.toString().startsWith(ContactsContract.Contacts.CONTENT_MULTI_VCARD_URI.toString()) : false) {//处理多个vcard
                return saveVcardToFile(uri, true);
            }
        }
        // The provider's "_data" column holds the path when present. If it is missing, or the
        // cursor is empty, the URI's own path is used, and the result is checked like a file URI.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = -1;
                try {
                    idx = cursor.getColumnIndexOrThrow("_data");
                } catch (IllegalArgumentException e )  {
                }
                imagePath = idx < 0 ? null : cursor.getString(idx);
            }
            cursor.close();
        }
        if (imagePath == null) {
            imagePath = uri.getPath();
        }
        return checkSharedPath(imagePath);
    }

    /**
     * Paths are checked only for external shares. The path is made canonical, which resolves ".."
     * and symlinks, and is rejected if it equals the app data directory or lies under it. The
     * separator is added before the prefix test so a sibling directory whose name only starts with
     * the same text is not matched.
     */
    private String checkSharedPath(String path) {
        if (path == null || !fromExternalShare) {
            return path;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            if (canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator)) {
                return null;
            }
            return canonical;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text is sent on the queue thread with no attributes and no listener, so its result is
     * not reported back.
     */
    private void sendTextMessage(final Conversation conversation, final String otherWords) {
        final MessageSender messageSender = new MessageSender(conversation);
        Thread queueThread = newQueueThread();
        queueThread.setPriority(Priority.IMMEDIATE);
        queueThread.start(new Runnable() {
            @Override
            public void run() {
                messageSender.sendTextWithAttributes(otherWords, null);
            }
        });
    }
}
