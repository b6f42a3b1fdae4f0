/*
 * Stand-in for the IM SDK's audio/video call engine. No device audio and no media server: it keeps
 * the signed-in user's registration, the calls placed (the current call) and the calls ringing
 * in, and tells its listeners of incoming calls and of the current call starting and ending.
 * Init succeeds while the engine is available; a test may make it unavailable, or have a call's
 * session set up only after the app is told that the call rings in.
 */
package com.alibaba.wukong.openav;

import com.alibaba.wukong.openav.external.IAVSession;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class OpenAVEngine {
    private static final OpenAVEngine INSTANCE = new OpenAVEngine();
    private static final AtomicLong CALL_IDS = new AtomicLong();

    /** False makes init fail (no audio device, engine missing). */
    public boolean available = true;
    /** True: a call's session is set up only after the app is told that the call rings in. */
    public boolean lateSessions;
    private long registeredUid;
    private IncomingListener incomingListener;
    private StateListener stateListener;
    private final Map<String, Session> ringing = new LinkedHashMap<>();
    private Session current;

    private OpenAVEngine() {
    }

    public static OpenAVEngine getInstance() {
        return INSTANCE;
    }

    public interface InitListener {
        void onInitResult(boolean success);
    }

    public interface IncomingListener {
        void onIncomingCall(boolean newCall, String caller);
    }

    public interface StateListener {
        void onCallStateChanged(boolean inCall);
    }

    public void init(InitListener listener) {
        listener.onInitResult(available);
    }

    /** Registers the user on the call server; fails without a user or an engine. */
    public synchronized boolean register(long uid) {
        if (!available || uid <= 0) {
            return false;
        }
        registeredUid = uid;
        return true;
    }

    public synchronized void setIncomingListener(IncomingListener listener) {
        incomingListener = listener;
    }

    public synchronized void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Places a call to peer (a uid, or a conference's line); it becomes the current call. */
    public Session call(String peer) {
        Session session = new Session(peer);
        StateListener listener;
        synchronized (this) {
            current = session;
            listener = stateListener;
        }
        if (listener != null) {
            listener.onCallStateChanged(true);
        }
        return session;
    }

    /** The call server signals a call from caller to the registered user; null while unregistered. */
    public Session ring(String caller) {
        IncomingListener listener;
        Session session = new Session(caller);
        synchronized (this) {
            if (registeredUid == 0) {
                return null;
            }
            if (!lateSessions) {
                ringing.put(caller, session);
            }
            listener = incomingListener;
        }
        if (listener != null) {
            listener.onIncomingCall(true, caller);
        }
        if (lateSessions) {
            synchronized (this) {
                ringing.put(caller, session);
            }
        }
        return session;
    }

    /** The session of a call ringing in from caller, or null. */
    public synchronized IAVSession getSession(String caller) {
        return ringing.get(caller);
    }

    public synchronized Session getCurrent() {
        return current;
    }

    /** Ends the call ringing in (the latest) if there is one, else the current call. */
    public void hangUp() {
        synchronized (this) {
            if (!ringing.isEmpty()) {
                String last = null;
                for (String caller : ringing.keySet()) {
                    last = caller;
                }
                ringing.remove(last).ended = true;
                return;
            }
        }
        endCall();
    }

    /** Ends the current call. */
    public void endCall() {
        StateListener listener = null;
        synchronized (this) {
            if (current != null) {
                current.ended = true;
                current = null;
                listener = stateListener;
            }
        }
        if (listener != null) {
            listener.onCallStateChanged(false);
        }
    }

    /** The user leaves the call server: no more calls ring in. */
    public synchronized void unregister() {
        registeredUid = 0;
    }

    /** Forgets registration, listeners and calls (a fresh device). */
    public synchronized void reset() {
        available = true;
        lateSessions = false;
        registeredUid = 0;
        incomingListener = null;
        stateListener = null;
        ringing.clear();
        current = null;
    }

    /** One call: its id, the other side, and how it ended. */
    public static final class Session implements IAVSession {
        public final String callId = "call_" + CALL_IDS.incrementAndGet();
        public final String peer;
        /** The reason given when it was refused; 0 while not refused. */
        public int rejectReason;
        public boolean ended;

        Session(String peer) {
            this.peer = peer;
        }

        @Override
        public void a(int reason) {
            rejectReason = reason;
        }

        @Override
        public String d() {
            return callId;
        }
    }
}
