/*
 * Shows a list of chat messages, one TextView row each, using the row layout chosen by the
 * constructor. setChats swaps in the caller's list and refreshes. getView fills a row from the
 * item's send text and attaches a tap handler that reports the row's position to the listener, if
 * one is set.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.websocket.ChatBean;

import java.util.List;

/**
 * The chat lines of a live room: each row shows the line as the chat service built it; a tap on a
 * row goes to the listener with its position.
 */
public class ChatListAdapter extends BaseAdapter {

    private final Context context;
    private final int layout;
    /**
     * Null until setChats; getCount reports zero meanwhile, so no row is requested.
     */
    private List<ChatBean> chats;
    private OnRecyclerViewItemClickListener listener;

    public ChatListAdapter(Context context) {
        this(context, R.layout.item_live_chat);
    }

    /**
     * Lets a subclass supply its own row layout; that layout must contain tv_chat_content.
     */
    protected ChatListAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setChats(List<ChatBean> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return chats == null ? 0 : chats.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView content = view.findViewById(R.id.tv_chat_content);
        content.setText(getItem(position).getSendChatMsg());
        // The handler is replaced on every bind, so a reused row reports its current position, not
        // the one it first showed.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        return view;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
