package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;

/** Handles an action on a match, given as the feed's match or as a match list item. */
public interface MatchActionListener {
    void onMatchAction(int action, NewsFeed.Match match, MultipleMatchItem multipleMatchItem);
}
