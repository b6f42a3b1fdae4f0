/*
 * Stand-in for the app's RPC layer: no server can be reached here, so each RPC interface is mapped
 * to an in-memory stand-in server (in this package) that keeps what the app sends and answers
 * reads from it.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class ServerRegistry {
    private static final Map<Class<?>, Supplier<?>> SERVERS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    static {
        // one line per RPC interface: SERVERS.put(Interface.class, StandIn::new);
        SERVERS.put(unnamed.SpaceIService.class, SpaceServer::new);
        SERVERS.put(unnamed.UrlCheckIService.class, UrlCheckServer::new);
        SERVERS.put(unnamed.OAuthIService.class, OAuthServer::new);
        SERVERS.put(unnamed.HpmIService.class, HpmServer::new);
        SERVERS.put(com.alibaba.android.dingtalk.userbase.service.LoginIService.class, LoginServer::new);
        SERVERS.put(ImAuthServer.class, ImAuthServer::new);
        SERVERS.put(MtopServer.class, MtopServer::new);
        SERVERS.put(com.alibaba.android.user.idl.services.QrcodeIService.class, QrcodeServer::new);
        SERVERS.put(com.alibaba.android.search.idl.services.SearchIService.class, SearchServer::new);
        SERVERS.put(EmotionServer.class, EmotionServer::new);
        SERVERS.put(com.alibaba.android.dingtalkim.models.idl.service.EmotionIService.class, () -> get(EmotionServer.class));
        SERVERS.put(FavoriteServer.class, FavoriteServer::new);
        SERVERS.put(com.alibaba.android.dingtalkim.models.idl.service.FavoriteIService.class, () -> get(FavoriteServer.class));
        SERVERS.put(com.alibaba.android.user.idl.services.ContactIService.class, ContactServer::new);
        SERVERS.put(com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService.class, RedPacketServer::new);
        SERVERS.put(com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService.class, () -> get(com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService.class));
        SERVERS.put(unnamed.BotIService.class, BotServer::new);
        SERVERS.put(com.alibaba.android.user.idl.services.UserIService.class, UserServer::new);
        SERVERS.put(com.alibaba.android.teleconf.sdk.idl.service.ConfIService.class, ConfServer::new);
        SERVERS.put(com.alibaba.android.user.idl.services.PhonebookIService.class, PhonebookServer::new);
        SERVERS.put(com.alibaba.android.user.idl.services.FriendIService.class, FriendServer::new);
        SERVERS.put(ImServer.class, ImServer::new);
        SERVERS.put(com.alibaba.wukong.idl.im.client.IDLConversationService.class, () -> get(ImServer.class));
        SERVERS.put(com.alibaba.wukong.idl.im.client.IDLMessageService.class, () -> get(ImServer.class));
        SERVERS.put(com.alibaba.wukong.idl.user.client.IDLUserService.class, () -> get(ImServer.class));
        SERVERS.put(unnamed.ConversationRpc.class, () -> get(ImServer.class));
        SERVERS.put(com.alibaba.android.dingtalkim.models.idl.service.GroupAnnounceIService.class, GroupAnnounceServer::new);
        SERVERS.put(com.alibaba.android.dingtalkim.models.idl.service.ChannelIService.class, ChannelServer::new);
        SERVERS.put(com.alibaba.dingtalk.oabase.MicroAppIService.class, MicroAppServer::new);
        SERVERS.put(unnamed.HomeIService.class, HomeServer::new);
    }

    private ServerRegistry() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object server = INSTANCES.get(type);
        if (server == null) {
            Supplier<?> supplier = SERVERS.get(type);
            if (supplier == null) {
                throw new IllegalArgumentException("no stand-in server for " + type.getName());
            }
            server = supplier.get();
            INSTANCES.put(type, server);
        }
        return type.cast(server);
    }

    /** Forgets every server's state (a fresh start). */
    public static synchronized void reset() {
        INSTANCES.clear();
    }
}
