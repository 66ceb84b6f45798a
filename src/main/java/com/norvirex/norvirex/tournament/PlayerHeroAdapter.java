/*
 * Binds one Player to a tournament-hero row. The award title comes from the batting score info, or
 * from the bowling info when batting has none, and substring checks on it pick a title colour and
 * a badge icon. Name, team and photo follow. Each stat block shows only when its own score info
 * holds a real value rather than a header label. The like icon and count reflect endorsement, and
 * a pro badge may sit beside the name; these checks, the photo and both stat blocks set their
 * views in both branches, so a reused row shows the current player's state.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.rskCricket.R;

import java.util.List;

public class PlayerHeroAdapter extends b_2<Player, d_2> {



    /**
     * Used for colour lookups through ContextCompat and as the context passed to
     * AppUtils.loadImage.
     */
    private Context context;
    private List<Player> players;
    int selectedPosition = -1;


    public PlayerHeroAdapter(Context context, int layoutResId, List<Player> list) {
        super(layoutResId, list);
        this.players = list;
        this.context = context;
    }

    @Override
    protected void a(d_2 holder, Player player) {
        // Both image views are looked up once per bind; icon takes the award badge and imgLike
        // takes the endorsement state further down.
        ImageView icon=holder.b(R.id.ivBadgeIcon);
        ImageView imgLike=holder.b(R.id.imgLike);

        // Batting info has priority, so a player carrying titles in both infos shows only the
        // batting title here, while the bowling stat block below is still decided on its own.
        if (player.getScoreInfoBat1st() != null && player.getScoreInfoBat1st().getMatchTitle() != null) {
                holder.a(R.id.tournamentHeroesName, player.getScoreInfoBat1st().getMatchTitle());

                // The checks use contains and stop at the first match, so a longer title such as
                // one ending in " - FINAL" still matches. Red goes with the player awards, green
                // with the batting awards and yellow with the bowling awards.
                if (player.getScoreInfoBat1st().getMatchTitle().contains("PLAYER OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.red_link));
                    icon.setImageResource(R.drawable.player_of_the_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBat1st().getMatchTitle().contains("PLAYER OF MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.red_link));
                    icon.setImageResource(R.drawable.player_of_the_match);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBat1st().getMatchTitle().contains("BEST BATSMEN OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.green_background_color));
                    icon.setImageResource(R.drawable.best_batsman_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBat1st().getMatchTitle().contains("BEST BATSMAN OF THE MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.green_background_color));
                    icon.setImageResource(R.drawable.best_batsman_match);
                } else if (player.getScoreInfoBat1st().getMatchTitle().contains("BEST BOWLER OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.yellow_text));
                    icon.setImageResource(R.drawable.best_bowler_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBat1st().getMatchTitle().contains("BEST BOWLER OF THE MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.yellow_text));
                    icon.setImageResource(R.drawable.best_bowler_match);
                }

        } else if (player.getScoreInfoBowl1st() != null && player.getScoreInfoBowl1st().getMatchTitle() != null) {
                holder.a(R.id.tournamentHeroesName, player.getScoreInfoBowl1st().getMatchTitle());


                if (player.getScoreInfoBowl1st().getMatchTitle().contains("PLAYER OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.red_link));
                    icon.setImageResource(R.drawable.player_of_the_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBowl1st().getMatchTitle().contains("PLAYER OF MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.red_link));
                    icon.setImageResource(R.drawable.player_of_the_match);
                } else if (player.getScoreInfoBowl1st().getMatchTitle().contains("BEST BATSMEN OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.green_background_color));
                    icon.setImageResource(R.drawable.best_batsman_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBowl1st().getMatchTitle().contains("BEST BATSMAN OF THE MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.green_background_color));
                    icon.setImageResource(R.drawable.best_batsman_match);
                } else if (player.getScoreInfoBowl1st().getMatchTitle().contains("BEST BOWLER OF THE TOURNAMENT")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.yellow_text));
                    icon.setImageResource(R.drawable.best_bowler_tournament);
                    player.setType(player.getType());
                } else if (player.getScoreInfoBowl1st().getMatchTitle().contains("BEST BOWLER OF THE MATCH")) {
                    holder.e(R.id.tournamentHeroesName,ContextCompat.getColor(context, R.color.yellow_text));
                    icon.setImageResource(R.drawable.best_bowler_match);
                }


        } else {
            // No title: nothing of a recycled row's earlier title or badge stays.
            holder.a(R.id.tournamentHeroesName, "");
            icon.setImageDrawable(null);
        }


        // Name and team are bound unconditionally; the same txtPlayerName view later gets the pro
        // badge as a compound drawable.
        holder.a(R.id.txtPlayerName, player.getPlayerName());
        holder.a(R.id.txtTeamName, player.getTeamName());

        ImageView imgPlayer = holder.b(R.id.imgTournamentHero);


        // When AppUtils.isEmptyString reports no photo, the about drawable is shown; otherwise the
        // photo is loaded with the "m" and "user_profile/" arguments.
        if (AppUtils.isEmptyString(player.getPhoto())) {
            imgPlayer.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, player.getPhoto(), imgPlayer, false, false, -1, false, null, "m", "user_profile/");
        }


        LinearLayout linearLayout = holder.b(R.id.linearLayout);

        //If Batting Stats not found then don't show blank
        if (player.getScoreInfoBat1st() != null && player.getScoreInfoBat1st().getStrikeRate() != null && !player.getScoreInfoBat1st().getStrikeRate().toString().trim().equalsIgnoreCase("SR")) {
            // Reached only when the strike rate is present and, trimmed and compared
            // case-insensitively, is not the header text "SR". For example, " sr " hides the block
            // while "125.0" shows it.
            holder.a(R.id.txtBattingRuns, player.getScoreInfoBat1st().getBatRun());
            holder.a(R.id.txtBattingFour, player.getScoreInfoBat1st().getBatFour());
            holder.a(R.id.txtBattingSix, player.getScoreInfoBat1st().getBatSix());
            holder.a(R.id.txtBattingStrikeRate, player.getScoreInfoBat1st().getStrikeRate());

            // The stat row and its txtBatting label are toggled together so a label never shows
            // over an empty row.
            linearLayout.setVisibility(View.VISIBLE);
            holder.b(R.id.txtBatting).setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            holder.b(R.id.txtBatting).setVisibility(View.GONE);

        }

        LinearLayout linearLayoutBowling = holder.b(R.id.linearLayoutBowling);

        //If bowling Stats not found then don't show blank
        if (player.getScoreInfoBowl1st() != null && player.getScoreInfoBowl1st().getBowlOver() != null && !player.getScoreInfoBowl1st().getBowlOver().toString().trim().equalsIgnoreCase("Ov")) {
            // Same rule as batting: the over count must be present and must not be the header text
            // "Ov" in any case or padding.
            holder.a(R.id.txtBowlingOver, player.getScoreInfoBowl1st().getBowlOver());
            holder.a(R.id.txtBowlingMaiden, player.getScoreInfoBowl1st().getMaidenOvers());
            holder.a(R.id.txtBowlingRuns, player.getScoreInfoBowl1st().getBowlRun());
            holder.a(R.id.txtBowlingWickets, player.getScoreInfoBowl1st().getBowlWicket());
            holder.a(R.id.txtBowlingEconomy, player.getScoreInfoBowl1st().getBowlEco());

            linearLayoutBowling.setVisibility(View.VISIBLE);
            holder.b(R.id.txtBowling).setVisibility(View.VISIBLE);
            // With bowling stats shown, likeOrShare has no padding; the hidden case adds some
            // back, and both branches set it so a reused row never keeps the other case's padding.
            holder.b(R.id.likeOrShare).setPadding(0, 0, 0, 0);
        } else {
            linearLayoutBowling.setVisibility(View.GONE);
            holder.b(R.id.txtBowling).setVisibility(View.GONE);

            // setPadding takes pixels, so this is 6 px top and bottom, not a density-scaled size.
            holder.b(R.id.likeOrShare).setPadding(0, 6, 0, 6);

        }

        int isEndorsed = player.getIsEndorsed();
        holder.a(R.id.llShare);
        holder.a(R.id.llLike);


        TextView tvLike = holder.b(R.id.tvLikeText);

        int endorse = player.getEndorse();
        // Only a value of exactly 1 counts as endorsed; any other value, 0 included, shows the
        // outline like icon.
        if (isEndorsed == 1) {
            imgLike.setImageResource(R.drawable.like_filled_news_feed);
        } else {
            imgLike.setImageResource(R.drawable.like_newsfeed);
        }

        // A count of 0 shows plain "Like"; any other value is put in brackets, so 12 reads "Like
        // (12)".
        if (endorse != 0)
            tvLike.setText("Like" + " (" + endorse + ")");
        else
            tvLike.setText("Like");

        TextView tvPlayerName = holder.b(R.id.txtPlayerName);
        // The badge takes the end-side slot of the four compound drawables; passing 0 for all four
        // removes it when the player is not pro.
        if (player.getIsPlayerPro() == 1) {
            tvPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pro_badge_green_without_shadow, 0);
        } else {
            tvPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
