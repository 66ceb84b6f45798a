/*
 * Shows a tournament's heroes in a RecyclerView. openTab stores the tournament id and calls
 * fetchHeroes, whose response callback rebuilds the players list, sets a new PlayerHeroAdapter and
 * swaps in a new row touch listener. The tournament awards come first in that list, then the
 * per-match heroes. A tap on a row's share area captures that row as a bitmap, adds a logo header
 * and a text footer in decorateShareImage, writes it as a JPEG to external storage and opens a
 * share chooser; on API 23 and up it first asks for the storage write permission if needed. A tap
 * on the like area sends an endorse request and updates that row from the reply, while
 * showEmptyState switches between the list and a blank-state view whose image depends on
 * isTournamentTab.
 */
package com.norvirex.norvirex.tournament;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.a.b_2;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A share tap sets the share text parts matchTitle and matchDescription and the captured row
 * selectedItemView; shareScreenshot reads them either right away or after the permission prompt
 * returns, so they must stay in fields.
 */
public class TournamentHeroesFragment extends Fragment {
    View rootView;
    @BindView(R.id.rvTournamentHeroes)
    RecyclerView recyclerView;

    @BindView(R.id.rel_progress)
    RelativeLayout rel_progress;
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    /**
     * Rows in display order; each new PlayerHeroAdapter is built over this list, and the tap and
     * endorse handlers index it with the adapter position, so both must use the same order.
     */
    private List<Player> players = new ArrayList<>();
    /**
     * Kept in a field because, when permission has to be requested first,
     * onRequestPermissionsResult shares this view later instead of the tap handler.
     */
    private View selectedItemView;
    /**
     * Set on each share tap; if neither score info of the tapped row has a title, the title from
     * the previous share tap stays.
     */
    String matchTitle = "";
    String matchDescription = "";
    /**
     * Stored by openTab and later built into the share URL.
     */
    private int tournamentId;
    public PlayerHeroAdapter adapter;
    /** The rows' tap listener of the last load; a new load replaces it, so one tap acts once. */
    private com.a.a.a.a.c.a_2 rowClickListener;

    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    /**
     * Set true by openTab; until then showEmptyState picks the match blank-state image.
     */
    boolean isTournamentTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tournament_heroes, container, false);
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty-state view starts hidden and is shown only when a load reports an error or
        // returns no data.
        showEmptyState(false, "");
        return rootView;
    }

    /**
     * Loads the heroes of the given tournament.
     * showProgress--- Pass true to show the progress view while loading
     */
    public void openTab(int tournamentId, boolean showProgress) {
        // The progress view is hidden again in the fetchHeroes callback on both error and success
        // replies.
        if (showProgress)
            rel_progress.setVisibility(View.VISIBLE);

        // Set before the load so any empty state shown by its reply uses the tournament image.
        isTournamentTab = true;

        this.tournamentId = tournamentId;
        fetchHeroes(tournamentId);

        // The request is already queued at this point, and any exception from analytics logging is
        // only printed.
        try {
            Answers.getInstance().logCustom(new CustomEvent("Tournament Heroes Tab")
                    .putCustomAttribute("Content Type", getString(R.string.tournament))
                    .putCustomAttribute("Conntent Id", tournamentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the heroes request with the device id, access token and tournament id; the reply
     * callback drives all UI changes, using rel_progress, recyclerView and the empty-state views
     * bound in onCreateView.
     */
    private void fetchHeroes(final int tournamentId) {
        ApiCallManager.enqueue("get_tournament_heroes", NorviRex.authClient.getTournamentHeroes(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                rel_progress.setVisibility(View.GONE);
                if (err != null) {
                    com.orhanobut.logger.Logger.d("err " + err);
                    // The error's message becomes the empty-state title.
                    showEmptyState(true, err.getMessage());
                } else {
                    // Hidden first and shown again below with the no-heroes message when data is
                    // null; in that case the existing rows and adapter are left as they were.
                    showEmptyState(false, "");
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject == null) {
                        showEmptyState(true, getActivity().getString(R.string.tournament_heroes_mesg));
                        return;
                    }
                    com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());

                    try {
                        // The Gson object is re-parsed as org.json through its string form; a
                        // JSONException in any step below is only printed, and the adapter and
                        // touch listener are then not replaced.
                        JSONObject joHeroes = new JSONObject(jsonObject.toString());
                        JSONObject joPlayerOfTournament = null;
                        JSONObject joBestBatsman = null;
                        JSONObject joBestBowler = null;
                        JSONArray jaInfo = null;
                        // Each award key is optional, but getJSONObject throws if a key is present
                        // and not an object.
                        if (joHeroes.has("player_of_tournament")) {
                            joPlayerOfTournament = joHeroes.getJSONObject("player_of_tournament");
                        }
                        if (joHeroes.has("best_batsman")) {
                            joBestBatsman = joHeroes.getJSONObject("best_batsman");
                        }
                        if (joHeroes.has("best_bowler")) {
                            joBestBowler = joHeroes.getJSONObject("best_bowler");
                        }
                        // A new load replaces the rows of the last one.
                        players.clear();
                        // Awards are added in the fixed order player, batsman, bowler with view
                        // types 4, 5 and 6; a missing award is skipped, so later rows move up one
                        // position.
                        if (joPlayerOfTournament != null) {
                            Player player = new Player(joPlayerOfTournament, "PLAYER OF THE TOURNAMENT", false, 4);
                            players.add(player);
                        }
                        if (joBestBatsman != null) {
                            Player player = new Player(joBestBatsman, "BEST BATSMEN OF THE TOURNAMENT", true, 5, false);
                            players.add(player);
                        }
                        if (joBestBowler != null) {
                            Player player = new Player(joBestBowler, "BEST BOWLER OF THE TOURNAMENT", false, 6, false);
                            players.add(player);
                        }

                        // Match heroes follow the awards, in the order the array gives them.
                        if (joHeroes.has("match_heroes")) {
                            jaInfo = joHeroes.getJSONArray("match_heroes");
                        }
                        String subMessage = "";
                        // viewType is declared outside the loop, so an entry whose name matches
                        // none of the three cases keeps the previous entry's type, or 0 if it is
                        // the first.
                        int viewType = 0;
                        for (int i = 0; jaInfo != null && i < jaInfo.length(); i++) {
                            String suffix;
                            // Example: a name of "PLAYER OF MATCH" in any case gets no suffix and
                            // keeps the name as sent, while "BEST BATSMAN" becomes "BEST BATSMAN
                            // OF THE MATCH", which gives view type 2 below.
                            if (jaInfo.getJSONObject(i).optString("name").equalsIgnoreCase("PLAYER OF MATCH")) {
                                suffix = "";
                                subMessage = jaInfo.getJSONObject(i).optString("name");
                            } else {
                                suffix = " OF THE MATCH";
                                subMessage = jaInfo.getJSONObject(i).optString("name") + " OF THE MATCH";
                            }
                            // view types: 1 player of match, 2 best batsman, 3 best bowler
                            if (subMessage.contains("PLAYER OF MATCH")) {
                                viewType = 1;
                            } else if (subMessage.contains("BEST BATSMAN OF THE MATCH")) {
                                viewType = 2;
                            } else if (subMessage.contains("BEST BOWLER OF THE MATCH")) {
                                viewType = 3;
                            }
                            // The row label is the name plus the suffix, for example "BEST BOWLER
                            // OF THE MATCH".
                            Player player = new Player(jaInfo.getJSONObject(i), jaInfo.getJSONObject(i).optString("name") + suffix, true, viewType);
                            players.add(player);
                        }
                        com.orhanobut.logger.Logger.d("", "");

                        adapter = new PlayerHeroAdapter(getContext(), R.layout.raw_tournament_heroes, players);
                        recyclerView.setAdapter(adapter);
                        recyclerView.removeOnItemTouchListener(rowClickListener);
                        // Assigning inside the add call keeps the field pointing at the listener
                        // now attached, so the next load can remove exactly it.
                        recyclerView.addOnItemTouchListener(rowClickListener = new com.a.a.a.a.c.a_2() {
                            @Override
                            public void c(b_2 adapter, final View view, final int position) {
                                super.c(adapter, view, position);
                                // The view found by position and the rlMainLayout id is what a
                                // share captures; it is stored before the id checks, so every tap
                                // on a row replaces it.
                                selectedItemView = adapter.a(recyclerView, position, R.id.rlMainLayout);
                                if (view.getId() == R.id.llShare) {
                                    // The title comes from the batting-first score info, or else
                                    // the bowling-first one.
                                    if (players.get(position).getScoreInfoBat1st() != null && players.get(position).getScoreInfoBat1st().getMatchTitle() != null) {
                                        matchTitle = players.get(position).getScoreInfoBat1st().getMatchTitle();
                                    } else if (players.get(position).getScoreInfoBowl1st() != null && players.get(position).getScoreInfoBowl1st().getMatchTitle() != null) {
                                        matchTitle = players.get(position).getScoreInfoBowl1st().getMatchTitle();
                                    }
                                    // For teams "Lions" and "Hawks" this gives "match between
                                    // Lions and Hawks".
                                    matchDescription = "match between " + players.get(position).getTeamName() + " and " + players.get(position).getOppositeTeamName();

                                    // Below API 23 storage permission is granted at install time,
                                    // so the share goes ahead without a runtime check.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                        shareScreenshot(selectedItemView);
                                    } else {
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            shareScreenshot(selectedItemView);
                                        } else {
                                            // Only the positive button requests the permission;
                                            // request code 1 is the case handled in
                                            // onRequestPermissionsResult, and the other button
                                            // does nothing here.
                                            View.OnClickListener rationaleOnClick = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    switch (view.getId()) {
                                                        case R.id.btnPositive:
                                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                    1);
                                                            break;
                                                    }
                                                }
                                            };
                                            AppUtils.showImageDialog(getActivity(), R.drawable.files_graphic,
                                                    getString(R.string.permission_title),
                                                    getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), rationaleOnClick);
                                        }
                                    }
                                } else if (view.getId() == R.id.llLike) {
                                    // A logged-out user gets a toast and no request is sent.
                                    if (NorviRex.getInstance().isLoggedOut()) {
                                        AppUtils.showToast(getActivity(), getString(R.string.please_login_msg),
                                                3, false);
                                    } else {
                                        // Toggles the endorsement: a row with isEndorsed 1 sends
                                        // 0, and any other value sends 1.
                                        int isEndorsed = 1;
                                        if (players.get(position).getIsEndorsed() == 1) {
                                            isEndorsed = 0;
                                        }
                                        endorsePlayer(players.get(position).getPkPlayerId(), isEndorsed, position, view);
                                    }
                                }
                            }

                            @Override
                            public void e(b_2 adapter, View view, int position) {
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Code 1 comes from the share rationale; the permission is checked again instead of reading
     * grantResults, an empty result array does nothing, and other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareScreenshot(selectedItemView);
                    } else {
                        AppUtils.showToast(getActivity(), getString(R.string.permission_not_granted),
                                1, false);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the endorse request for one row and, on success, writes the reply's total count and
     * the current user's endorse flag back into that row and rebinds only that position.
     */
    private void endorsePlayer(int player_id, int isEndorsed, final int position, final View view) {

        int matchId = players.get(position).getMatchId();
        int tournId = players.get(position).getTournamentId();

        // Each conditional mixes an int and a String, so String.valueOf gets an Object; for
        // example, match id 57 becomes "57" and a match id of 0 or below becomes "0".
        EndorsePlayerRequest endorsePlayerRequest = new EndorsePlayerRequest(String.valueOf((matchId > 0 ? matchId : "0")), String.valueOf(tournId > 0 ? tournId : "0"), String.valueOf(players.get(position).getType()), player_id, isEndorsed);
        ApiCallManager.enqueue("endorse-player", NorviRex.authClient.endorsePlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), endorsePlayerRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                rel_progress.setVisibility(View.GONE);
                // On error the row is left unchanged and the error is only logged.
                if (err != null) {
                    com.orhanobut.logger.Logger.d("err " + err);
                } else {

                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                        try {
                            JSONObject joEndorse = new JSONObject(jsonObject.toString());
                            // optInt yields 0 for a missing key, so an incomplete reply sets the
                            // count and the flag to 0.
                            players.get(position).setEndorse(joEndorse.optInt("total_endorse_count"));
                            players.get(position).setIsEndorsed(joEndorse.optInt("is_loggedin_endorse"));
                            adapter.notifyItemChanged(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Draws the view at its current size into a bitmap; a zero width or height makes createBitmap
     * throw, and that exception, like any other failure here, is printed and nothing is shared.
     */
    private void shareScreenshot(View v) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);

            // The capture is redrawn onto a second bitmap of the same size, and that copy is the
            // one passed to decorateShareImage.
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(bitmap, 0, 0, null);

            bitmap = decorateShareImage(copy);

            // Fixed path under external storage: a folder named after the package, then
            // photo-picker, then playerStat.jpg; the same name is reused on every share, so an old
            // file is deleted first.
            final String PHOTO_SUB_DIR_NAME_EDITED = getContext().getPackageName() + File.separator + "photo-picker";
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + PHOTO_SUB_DIR_NAME_EDITED + File.separator);
            mediaStorageDir.mkdirs();
            File filex = new File(mediaStorageDir, "playerStat" + ".jpg");

            if (filex.exists()) {
                filex.delete();
            }
            // The stream is closed by try-with-resources after writing a JPEG at quality 100.
            try (FileOutputStream fos = new FileOutputStream(filex)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            filex.setReadable(true, false);

            com.orhanobut.logger.Logger.d("path " + filex.getAbsolutePath());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            // The URL is rebuilt only when the host is TournamentMatchesActivity, with spaces
            // turned into hyphens, for example a code "Summer Cup" becomes "Summer-Cup"; otherwise
            // shareUrl keeps its last value, which starts as "".
            if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity) {
                shareUrl = "http://sports-app.example/tournament/" + tournamentId + "/" + ((TournamentMatchesActivity) getActivity()).tournamentCode;
                shareUrl = shareUrl.replace(" ", "-");
            }
            // FileProvider resolves the authority from the package name plus ".provider", which
            // has to match a provider declared with that authority.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", filex);

            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The share text is filled with the match title, the match description and the URL, in
            // that order.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_crichero_msg_deep_link, matchTitle, matchDescription, shareUrl));

            // Lets the receiving app read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share via"));
            Answers.getInstance().logShare(new ShareEvent().putMethod("External").putContentName("Hero of tournament").putContentType("Player stats share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept across shares and overwritten only when the host activity provides a tournament code.
     */
    String shareUrl = "";

    /**
     * Stacks the logo, the capture and an 80-pixel footer on a background-colored bitmap and
     * returns it, or returns null if any step throws.
     */
    private Bitmap decorateShareImage(Bitmap originalBitmap) {
        try {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);
            // The footer is as wide as the capture; its text is centered, size 40, with its
            // baseline 30 pixels from the footer's top.
            Bitmap footerView = Bitmap.createBitmap(originalBitmap.getWidth(), 80, Bitmap.Config.ARGB_8888);

            Canvas footerCanvas = new Canvas(footerView);
            Typeface sourceSansProTypefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_sourcesans_pro_regular));
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(getActivity(), R.color.black_text));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(sourceSansProTypefaceRegular);
            paint.setTextSize(40);

            footerCanvas.drawColor(ContextCompat.getColor(getActivity(), R.color.background_color));
            footerCanvas.drawText(getString(R.string.website_link), footerCanvas.getWidth() / 2, 30, paint);

            // For example, a 1080 x 600 capture and a 120-pixel logo give a 1080 x 800 result; the
            // logo is centered at y 10, the capture is at y 130, and the footer starts at y 750.
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight() + logo.getHeight() + footerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.drawColor(ContextCompat.getColor(getActivity(), R.color.background_color));
            newCanvas.drawBitmap(logo, originalBitmap.getWidth() / 2 - logo.getWidth() / 2, 10, null);
            newCanvas.drawBitmap(originalBitmap, 0, logo.getHeight() + 10, null);
            newCanvas.drawBitmap(footerView, 0, logo.getHeight() + originalBitmap.getHeight() + 30, null);

            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the empty state with the given message as its title and hides tvDetail; with show
     * false it only hides the view, and the message is ignored.
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);

            viewEmpty.setBackgroundResource(R.color.white);

            if (isTournamentTab) {
                ivImage.setImageResource(R.drawable.tournamentcricheroes_blankstate);
            } else {
                ivImage.setImageResource(R.drawable.matchcricheroes_blankstate);
            }
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
