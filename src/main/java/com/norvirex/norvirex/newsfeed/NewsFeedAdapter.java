package com.norvirex.norvirex.newsfeed;

import android.app.Activity;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/**
 * The feed's cards: each shows its title and text, the like and share bar, and the buttons of its
 * kind (view all, start quiz, start poll, go pro). The bar and the buttons are child clicks for the
 * list's click listener. On the home screen each card bound is reported viewed.
 */
public class NewsFeedAdapter extends b_2<MainNewsFeed, d_2> {

    /** What a screen showing the feed does for the players, matches, tournaments and news of cards. */
    public interface NewsFeedAdapterListener {
        void openPlayerProfile(Player player);

        void openSuggestedPlayers(ArrayList<Player> players);

        void onMatchClick(NewsFeed.Match match);

        void openTournament(TournamentModel tournamentModel);

        void openNews(NewsFeed.News news);

        /** type: 10 suggested players card, 20 heroes card. */
        void onPlayerFollowClick(int type, Player player, int adapterPosition, int pos);

        void onTournamentFollowClick(TournamentModel tournamentModel, int adapterPosition, int pos);

        /** type: the item type of the feature card. */
        void onFeatureClick(int type);
    }

    private final Activity activity;

    public NewsFeedAdapter(Activity activity, ArrayList<MainNewsFeed> feeds) {
        super(R.layout.raw_news_feed, feeds);
        this.activity = activity;
    }

    /** The card's feed id: the screens set stable ids, so that a row keeps showing its own card. */
    @Override
    public long getItemId(int position) {
        return g().get(position).getId().hashCode();
    }

    @Override
    protected void a(d_2 holder, MainNewsFeed item) {
        int type = item.getItemType();
        holder.a(R.id.tvTitle, item.getTitle());
        holder.a(R.id.tvDetail, item.getDescription());
        holder.a(R.id.tvLikes, activity.getResources().getQuantityString(R.plurals.feed_likes, item.getTotalLikes(), item.getTotalLikes()));
        holder.a(R.id.tvLike, activity.getString(item.getIsLike() == 1 ? R.string.feed_liked : R.string.feed_like));
        holder.a(R.id.btnViewAll, type == 11 || type == 12);
        holder.a(R.id.btnStartQuiz, type == 21);
        holder.a(R.id.btnStartPoll, type == 22);
        holder.a(R.id.btnGoPro, type == 25);
        holder.a(R.id.layShare).a(R.id.layLike).a(R.id.layLikes)
                .a(R.id.btnViewAll).a(R.id.btnStartQuiz).a(R.id.btnStartPoll).a(R.id.btnGoPro);
        if (activity instanceof NewsFeedActivity) {
            ((NewsFeedActivity) activity).onNewsFeedViewed(item.getId(), "NEWS_FEED_VIEW", item);
        }
    }
}
