package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;

/**
 * Told which match to open once a match action (such as resuming its scoring) is done; a screen
 * passes one of the two match forms it holds, the other may be null.
 */
public interface MatchActionListener {
    void onMatchAction(int action, NewsFeed.Match match, MultipleMatchItem multipleMatchItem);
}
