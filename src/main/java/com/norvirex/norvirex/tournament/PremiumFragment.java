/*
 * Renders a tournament's premium tab, logs an analytics event when its view is created, and opens
 * SponsorProActivity from any of three cards. Each card launches the same activity and differs
 * only in which boolean extra it sets to true. After each launch, AppUtils.applyTransition is
 * called on the host activity.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.rskCricket.R;

public class PremiumFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_premium, container, false);

        // Without this bind the three @OnClick card handlers are never attached, and taps on the
        // cards do nothing.
        ButterKnife.bind(this, rootView);

        // The logging sits inside a try, so a failure in analytics or a null activity still lets
        // the view be returned.
        try {
            // Falls back to 0 when the launching intent carries no tournamentId extra.
            int tournamentId=getActivity().getIntent().getIntExtra("tournamentId",0);
            Answers.getInstance().logCustom(new CustomEvent("Tournament Premium Tab")
                    .putCustomAttribute("Content Type", getString(R.string.tournament))
                    .putCustomAttribute("Conntent Id", tournamentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @OnClick(R.id.cardPower)
    void cardPower(View view){
        Intent intent = new Intent(getActivity(), SponsorProActivity.class);
        intent.putExtra("extra_power_promote",true);
        startActivity(intent);
        // Called right after startActivity, so it acts on the screen change just requested.
        AppUtils.applyTransition(getActivity(),true);
    }

    @OnClick(R.id.cardSuper)
    void cardSuper(View view){
        Intent intent = new Intent(getActivity(), SponsorProActivity.class);
        intent.putExtra("extra_super_sponsor",true);
        startActivity(intent);
        AppUtils.applyTransition(getActivity(),true);
    }

    @OnClick(R.id.cardWhite)
    void cardWhite(View view){
        Intent intent = new Intent(getActivity(), SponsorProActivity.class);
        intent.putExtra("extra_white_label",true);
        startActivity(intent);
        AppUtils.applyTransition(getActivity(),true);
    }
}
