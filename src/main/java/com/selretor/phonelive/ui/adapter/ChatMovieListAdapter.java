package com.selretor.phonelive.ui.adapter;

import android.content.Context;

import com.selretor.phonelive.R;

/**
 * The chat lines of a film room: the live room's chat list in the film room's row layout.
 */
public class ChatMovieListAdapter extends ChatListAdapter {

    public ChatMovieListAdapter(Context context) {
        super(context, R.layout.item_movie_chat);
    }
}
