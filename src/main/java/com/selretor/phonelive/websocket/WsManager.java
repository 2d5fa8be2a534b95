/*
 * Keeps one websocket connection to the chat server named in AppConfig and hands each received
 * frame, as text, to a single MessageListener. getInstance builds the singleton with the first
 * listener passed and ignores the argument on later calls. init must run first: it creates the
 * Handler that retry and heartbeat delays are posted to, bound to the calling thread's Looper, and
 * then connects. A failed connect goes through reconnect, which backs off up to a minute. The
 * first "hi" message starts a 5-second heartbeat that only checks isOpen. disconnect drops the
 * handler, so init is needed again before any later retry can be scheduled.
 */
package com.selretor.phonelive.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.WebSocketUtils;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WsManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * 单例
     */
    private static volatile WsManager mInstance;

    /**
     * 消息回调接口
     */
    public interface MessageListener {
        /**
         * Receives every frame as decoded text, including the "hi" frame and text that is not
         * JSON.
         */
        void onMessage(String msg);
    }

    /**
     * The accessors lock on the instance, the same lock held by onConnect and reconnect, so a
     * status check and the following change cannot interleave with another thread inside those
     * methods.
     */
    public synchronized WsStatus getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(WsStatus mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Null until the first onConnect; the CONNECTING value is what keeps reconnect and the
     * heartbeat from starting a second connect.
     */
    private WsStatus mStatus;
    /**
     * Null before init and after disconnect; every use checks for null, so retries and heartbeat
     * ticks requested then are silently skipped.
     */
    private Handler handler = null;
    private WebSocket webSocket = null;
    /**
     * True until a "hi" frame starts the heartbeat; reconnect and disconnect set it back so the
     * next connection's "hi" starts the heartbeat again.
     */
    private boolean isFirst = true;

    /**
     * 单例模式
     *
     * @param messageListener
     * @return
     */
    public static WsManager getInstance(MessageListener messageListener) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock ensures only one constructor call.
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager(messageListener);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init() {

        // Calling init a second time replaces the handler, but tasks already posted on the old one
        // stay queued there.
        handler = new Handler();
        // mReconnectTask is null only after disconnect, so this rebuilds it then and otherwise
        // keeps the task from the field initializer.
        if (mReconnectTask == null) mReconnectTask = new Runnable() {
            @Override
            public void run() {
                onConnect();
            }
        };
        onConnect();
    }

    /**
     * Decodes a read-only view, whose position is separate from the buffer's, so the same buffer
     * can be decoded again; the data callback does this up to three times per frame. Malformed
     * UTF-8 is caught and yields the string "error".
     */
    public static String getString(ByteBuffer bb) {
        String ret = "error";

        try {
            Charset charset = Charset.forName("UTF-8");
            CharsetDecoder decoder = charset.newDecoder();
            ret = decoder.decode(bb.asReadOnlyBuffer()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 聊天消息回调
     */
    private MessageListener messageListener;

    private WsManager(MessageListener messageListener) {
        this.messageListener = messageListener;
    }


    // 连接
    private synchronized void onConnect() {
        // The shared reference is cleared before connecting so no other code keeps using the
        // previous socket while this attempt is pending.
        WebSocketUtils.chatSocket = null;
        setStatus(WsStatus.CONNECTING);

        String host = AppConfig.chat_server;
        String port = AppConfig.chat_server_port;

        // The connect is asynchronous: onConnect returns at once, leaving the status at
        // CONNECTING, and the outcome arrives later in onCompleted.
        AsyncHttpClient.getDefaultInstance().websocket(host + ":" + port, port,
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, WebSocket webSocket) {
                        if (ex != null) {
                            ex.printStackTrace();
                            System.out.println("onDataAvailable: 聊天断开了");
                            System.out.println("onDataAvailable:" + ex.toString());
                            // The status must leave CONNECTING before reconnect is called, because
                            // reconnect does nothing while the status is CONNECTING.
                            setStatus(WsStatus.CONNECT_FAIL);
                            reconnect();
                            return;
                        }

                        // Both the field and the shared WebSocketUtils reference point to the new
                        // socket before any callbacks are registered.
                        WsManager.this.webSocket = webSocket;
                        WebSocketUtils.chatSocket = webSocket;
                        setStatus(WsStatus.CONNECT_SUCCESS);
                        webSocket.setDataCallback(new DataCallback() {
                            @Override
                            public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {

                                // All buffers in the list are joined and delivered as one message.
                                ByteBuffer[] buffers = new ByteBuffer[]{bb.getAll()};
                                // The array always has exactly one element, so the loop body runs
                                // once per callback.
                                for (int i = 0; i < buffers.length; i++) {
                                    ByteBuffer buffer = buffers[i];
                                    // The buffer is decoded separately for the log, for the
                                    // listener and for the JSON check; the read-only view in
                                    // getString keeps each decode starting from the same bytes.
                                    TLog.log("websocket", "onDataAvailable:" + getString(buffer));
                                    if (messageListener != null)
                                        messageListener.onMessage(getString(buffer));
                                    // The first "hi" message starts the heartbeat; isFirst stays
                                    // false until disconnect or reconnect, so the heartbeat is started only
                                    // once per connection. Messages that are not JSON are only
                                    // logged.
                                    if (isFirst) {
                                        // A frame that is not JSON throws JSONException, which is
                                        // caught, so it is only logged and isFirst stays true.
                                        try {
                                            JSONObject obj = new JSONObject(getString(buffer));
                                            if (obj.has("type") && obj.getString("type").equals("hi")) {
                                                startHeartbeat();
                                                isFirst = false;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });

                        // Text frames get the same handling as data frames: listener first, then
                        // the one-time "hi" check that starts the heartbeat.
                        webSocket.setStringCallback(new WebSocket.StringCallback() {
                            public void onStringAvailable(String s) {
                                TLog.log("onStringAvailable string:===> " + s);
                                if (messageListener != null)
                                    messageListener.onMessage(s);
                                if (isFirst) {
                                    try {
                                        JSONObject obj = new JSONObject(s);
                                        if (obj.has("type") && obj.getString("type").equals("hi")) {
                                            startHeartbeat();
                                            isFirst = false;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        webSocket.setPongCallback(new WebSocket.PongCallback() {
                            @Override
                            public void onPongReceived(String s) {
                                TLog.log("onPongReceived string:===> " + s);
                            }
                        });

                        // Nothing happens on close: within this class, the status stays
                        // CONNECT_SUCCESS and a dropped socket is noticed only by heartbeatTask's
                        // isOpen check.
                        webSocket.setClosedCallback(new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception e) {
                            }
                        });
                    }
                });
    }

    /**
     * Schedules a delayed onConnect with back-off: attempts 1 to 3 wait 3000 ms, and from attempt
     * 4 the wait is 3000 × (count − 2). For example, attempt 4 waits 6000 ms, attempt 5 waits 9000
     * ms and attempt 22 waits 60000 ms; later attempts stay capped at 60000 ms.
     */
    public synchronized void reconnect() {
        // With no network the count resets and no retry is posted; nothing in this method
        // schedules a later attempt.
        if (!isNetConnect()) {
            reconnectCount = 0;
            TLog.log("重连失败网络不可用");
            return;
        }
        if (WebSocketUtils.chatSocket != null) {
            WebSocketUtils.chatSocket = null;
        }
        // Does nothing while the socket is open or a connect is already CONNECTING.
        if ((webSocket == null || !webSocket.isOpen())
                && getStatus() != WsStatus.CONNECTING) {
            reconnectCount++;
            // Setting CONNECTING here, before the delayed onConnect runs, makes further reconnect
            // calls and heartbeat ticks skip until that attempt reports back.
            setStatus(WsStatus.CONNECTING);
            cancelHeartbeat();
            isFirst = true;
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                long temp = minInterval * (reconnectCount - 2);
                if (temp > maxInterval) {
                    reconnectTime = maxInterval;
                } else {
                    reconnectTime = temp;
                }
            }

            TLog.log("准备开始第" + reconnectCount + "次重连,重连间隔 -- url:");
            // After disconnect both handler and the task are null, so the attempt is only logged
            // and never runs.
            if (mReconnectTask != null && handler != null)
                handler.postDelayed(mReconnectTask, reconnectTime);
            else {
                TLog.log("准备开始第%d次重连,重连间隔mReconnectTask == null");
            }
        }
    }

    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            onConnect();
        }
    };

    /**
     * 重连次数
     */
    private int reconnectCount = 0;

    /**
     * 最小重连间隔
     */
    private long minInterval = 3000;

    /**
     * 最大重连间隔
     */
    private long maxInterval = 60 * 1000L;

    /**
     * 取消重连
     */
    public void cancelConnect() {
        // Resets the count so the next back-off starts again at 3 s. The status is left unchanged:
        // if reconnect had set CONNECTING, it stays CONNECTING.
        reconnectCount = 0;
        if (handler != null)
            handler.removeCallbacks(mReconnectTask);
    }

    // 断开连接

    public void disconnect() {
        // isFirst is reset so the next connection's "hi" starts the heartbeat again. disconnect
        // nulls both handler and mReconnectTask; init creates a new handler and a new task.
        if (webSocket != null) {
            // All of this runs only when a socket exists; before the first successful connect,
            // disconnect does nothing, so a retry already posted by reconnect is not removed.
            isFirst = true;
            cancelHeartbeat();
            cancelConnect();
            webSocket.close();
            if (handler != null) {
                // Removes every pending post on this handler, heartbeat ticks and retries alike,
                // before the handler is dropped.
                handler.removeCallbacksAndMessages(null);   //清空handler
                handler = null;
            }
            if (mReconnectTask != null) mReconnectTask = null;
            this.webSocket = null;
        }
    }


    private static final long HEARTBEAT_INTERVAL = 5000;
    private int heartbeatFailCount = 0;//心跳失败计数,超过3次失败，断开重连
    /**
     * Sends nothing; it only checks isOpen every 5 s. After four closed ticks it calls onConnect
     * unless a connect is already CONNECTING, and the fail count starts again. The task
     * keeps rescheduling itself until handler is cleared.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (webSocket != null && webSocket.isOpen()) {
                System.out.println("onDataAvailable Timer:" + webSocket.isOpen());
            } else {
                heartbeatFailCount++;
                // Closed ticks add up and are not reset by open ticks; with a 5000 ms interval, a
                // socket closed for good triggers onConnect on the fourth closed tick, about 20 s
                // later.
                if (heartbeatFailCount > 3 && getStatus() != WsStatus.CONNECTING) {
                    heartbeatFailCount = 0;
                    // Calls onConnect directly rather than reconnect, so there is no back-off and
                    // reconnectCount is unchanged. isFirst stays false, so the new connection's
                    // "hi" does not post a second heartbeat while this task keeps rescheduling.
                    onConnect();
                }
            }
            if (handler != null) {

                handler.postDelayed(this, HEARTBEAT_INTERVAL);
            }

        }
    };

    /**
     * Posts one delayed tick; the isFirst checks keep it from being posted more than once per
     * connection.
     */
    private void startHeartbeat() {
        if (handler != null)
            handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    /**
     * Resetting the count means a later heartbeat again needs four closed ticks before it
     * reconnects.
     */
    private void cancelHeartbeat() {
        heartbeatFailCount = 0;
        if (handler != null)
            handler.removeCallbacks(heartbeatTask);
    }

    /**
     * Reports true only when an active network exists and is both connected and in state
     * CONNECTED; it uses the application context from MyApplication.
     */
    private boolean isNetConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    // 连接超时时间

    private static final int CONNECT_TIMEOUT = 5000;

    // 读超时时间

    private static final int REQUEST_TIMEOUT = 10 * 1000;

    // 每个帧队列的大小

    private static final int FRAME_QUEUE_SIZE = 5;
}
