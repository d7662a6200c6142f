/*
 * Shows live-TV channels using the movie list's paging. It overrides only how the grid is built
 * and how a page is read: a two-column grid over a LiveTvAdapter, and Gson parsing of each page
 * into LiveTvChannel objects. The base class calls both overrides, so URL building, scrolling and
 * end-of-list handling stay as they are in the movie list.
 */
package com.jalrazo.elmastv;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.adapters.LiveTvAdapter;
import model.LiveTvChannel;

/**
 * The paged list of live-TV channels behind the "url" extra; a channel opens its detail page.
 */
public class Ite_mTVActivity extends Ite_mMovieActivity {
    /**
     * Used instead of the base class's movie list; the LiveTvAdapter holds this list and reads it
     * directly.
     */
    private final List<LiveTvChannel> channels = new ArrayList<>();

    @Override
    protected void setUpList() {
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new LiveTvAdapter(this, channels));
    }

    @Override
    protected int addItems(JSONArray page) {
        List<LiveTvChannel> more = new Gson().fromJson(page.toString(), new TypeToken<List<LiveTvChannel>>() { }.getType());
        channels.addAll(more);
        // Returns the size of the parsed page, so an empty array still marks the last page in the
        // base class.
        return more.size();
    }
}
