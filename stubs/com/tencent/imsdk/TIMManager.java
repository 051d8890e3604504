/*
 * Stand-in for the Tencent IM SDK (a chat server with a native SDK, not to be had): only the TIM
 * members the app uses. The replacement server (stubs/server, at NetConfig.BASE_URL) keeps the
 * conversations; after login this client fetches the user's messages, then polls for new ones
 * in the background, keeps the conversations in step and hands the new messages to the listeners
 * on the main thread: at login those that waited unread while the user was offline, then each new one.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.base.core.config.NetConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private String identifier;
    private long lastId;
    private Thread poller;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs in as the IM user identifier: loads its messages, then keeps them in step. */
    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        // userSig is never read, so any signature logs in; the IM SDK checks it and fails the
        // login when it is invalid.
        logout(null);
        synchronized (this) {
            this.identifier = identifier;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        poller = new Thread(() -> {
            boolean first = true;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    final List<TIMMessage> arrived = sync(identifier);
                    if (first) arrived.removeIf(m -> m.isSelf() || m.isRead());
                    if (first && cb != null) main.post(cb::onSuccess);
                    if (!arrived.isEmpty()) {
                        // to the listeners there when the messages arrived that are still there
                        final List<TIMMessageListener> told = new ArrayList<>(listeners);
                        main.post(() -> {
                            // The listener's boolean answer is ignored, so every listener is told;
                            // in the IM SDK a true answer stops the messages from reaching later
                            // listeners.
                            for (TIMMessageListener listener : told) if (listeners.contains(listener)) listener.onNewMessages(arrived);
                        });
                    }
                    first = false;
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                } catch (IOException | RuntimeException e) {
                    if (first && cb != null) {
                        main.post(() -> cb.onError(6200, String.valueOf(e)));
                        return;
                    }
                }
            }
        }, "im-sync");
        poller.setDaemon(true);
        poller.start();
    }

    public void logout(TIMCallBack cb) {
        if (poller != null) poller.interrupt();
        synchronized (this) {
            identifier = null;
            conversations.clear();
            lastId = 0;
        }
        if (cb != null) cb.onSuccess();
    }

    public String getLoginUser() {
        return identifier;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        // The type is ignored, so a conversation is found by peer alone; the IM SDK tells
        // conversations apart by both type and peer.
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, the latest first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) list.add(conversation);
        }
        list.sort((a, b) -> Long.compare(b.getLastMsg().id, a.getLastMsg().id));
        return list;
    }

    private JsonElement post(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(NetConfig.BASE_URL + path)
                .post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        }
    }

    /** Fetches the messages after the last one known and files them in their conversations. */
    private List<TIMMessage> sync(String me) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("imId", me);
        synchronized (this) {
            body.addProperty("after", lastId);
        }
        List<TIMMessage> arrived = new ArrayList<>();
        for (JsonElement element : post("/im/sync", body).getAsJsonArray()) {
            JsonObject m = element.getAsJsonObject();
            boolean self = me.equals(m.get("from").getAsString());
            TIMMessage message = new TIMMessage(m.get("msgId").getAsLong(), self, m.get("read").getAsBoolean(),
                    m.get("time").getAsLong(), m.get("data").getAsString());
            synchronized (this) {
                if (!me.equals(identifier)) break;
                getConversation(TIMConversationType.C2C, m.get(self ? "to" : "from").getAsString()).messages.add(message);
                lastId = Math.max(lastId, message.id);
            }
            arrived.add(message);
        }
        return arrived;
    }

    void markRead(final String peer, final long upTo) {
        final String me = identifier;
        new Thread(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("imId", me);
            body.addProperty("peer", peer);
            body.addProperty("upTo", upTo);
            try {
                post("/im/read", body);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
