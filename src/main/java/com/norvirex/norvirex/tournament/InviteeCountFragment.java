/*
 * Shows a dialog reporting how many invitees were counted for a campaign, reading the count and
 * campaign text from the fragment arguments. onCreateView inflates the layout, binds the views and
 * then picks one of two wordings. A positive count gets a message that highlights both the count
 * and the campaign, while zero or a negative count gets a message highlighting only the campaign.
 * Both buttons only dismiss the dialog. Arguments must be set before the view is created, because
 * getArguments() is used without a null check and newInstance sets none.
 */
package com.norvirex.norvirex.tournament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

public class InviteeCountFragment extends DialogFragment {

    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    private String campaignDetail;
    /**
     * A missing extra reads as 0, which sends the view down the else branch.
     */
    int inviteeCount;

    public InviteeCountFragment() {
    }

    public static InviteeCountFragment newInstance() {
        return new InviteeCountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the default dialog background so only the layout's own drawing shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        View rootView = inflater.inflate(
                R.layout.raw_dialog_invite_count, container);
        inviteeCount = getArguments().getInt("extra_count_invite",0);
        // When the key is absent this is null, and that null then flows into the formatted strings
        // and the highlight list below.
        campaignDetail = getArguments().getString("campaign_detail");
        // The tv* fields are null until this bind runs, so every setText call has to come after
        // it.
        ButterKnife.bind(this, rootView);

        tvCount.setText(AppUtils.getFormattedCount(inviteeCount));
        if (inviteeCount > 0) {
            tvTitle.setText(getString(R.string.awesome));
            String txt = getString(R.string.invite_msg, AppUtils.getFormattedCount(inviteeCount), campaignDetail);
            // The highlight list repeats the same formatted count and campaign text that went into
            // txt, so highlightWords can find them inside it.
            ArrayList<String> words = new ArrayList<>();
            words.add(AppUtils.getFormattedCount(inviteeCount));
            words.add(campaignDetail);
            tvDetail.setText(AppUtils.highlightWords(getActivity(),txt,words));
            tvInfo.setText(getString(R.string.invite_info_msg));
        } else {
            // This branch covers zero and negative counts alike.
            tvTitle.setText(getString(R.string.opps));
            tvDetail.setText(AppUtils.highlightWord(getActivity(), getString(R.string.invite_non_msg, campaignDetail), campaignDetail));
            tvInfo.setText(getString(R.string.invite_info_msg1));
        }
        return rootView;
    }

    @OnClick(R.id.btnClose)
    void btnClose(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.btnDone)
    void btnDone(View view) {
        getDialog().dismiss();
    }


    // Adds the dialog through its own transaction and swallows any failure while doing so
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the add succeed even after the host has saved its
            // state, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
