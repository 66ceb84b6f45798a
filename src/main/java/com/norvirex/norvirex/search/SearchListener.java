package com.norvirex.norvirex.search;

/** The global search's host: asked for the next page of the tab with this title. */
public interface SearchListener {
    void onLoadMore(String title);
}
