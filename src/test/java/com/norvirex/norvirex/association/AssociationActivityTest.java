/*
 * Robolectric tests of AssociationActivity's three tabs, backed by a server holding four
 * associations typed state, district and other. The first tab shows the state associations, the
 * second the district ones and the third the rest. Loading is asynchronous, so every check polls
 * the names helper through waitFor. That helper finds the tab's fragment through the pager adapter
 * and lays out its list by hand to read the shown names. The last test removes the active network
 * to drive the no-internet layout and its retry button.
 */
package com.norvirex.norvirex.association;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssociationActivityTest {
    /**
     * Two state, one district and one other association, so each tab's expected list differs.
     */
    private final BackendServer server = TestBackend.start("{'associations':["
            + "{'association_id':41,'name':'North State CA','type':'state'},{'association_id':42,'name':'South State CA','type':'state'},"
            + "{'association_id':43,'name':'Riverside District CA','type':'district'},{'association_id':44,'name':'Veterans Club','type':'other'}]}");

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachOfTheThreeTabsListsItsAssociations() {
        AssociationActivity activity = Robolectric.buildActivity(AssociationActivity.class).setup().get();
        assertEquals(3, activity.tabLayoutAssociation.getTabCount());
        // Tab 0 starts loading on setup; the names appear only after the reply is handled on the
        // main looper.
        waitFor(() -> names(activity, 0).equals(List.of("North State CA", "South State CA")));

        // Selecting a tab makes its fragment load, so tab 1 is read only after this.
        activity.tabLayoutAssociation.getTabAt(1).select();
        waitFor(() -> names(activity, 1).equals(List.of("Riverside District CA")));
        activity.tabLayoutAssociation.getTabAt(2).select();
        waitFor(() -> names(activity, 2).equals(List.of("Veterans Club")));
    }

    @Test
    public void openingOnTheDistrictTabListsItsAssociations() {
        // The "position" extra of 1 opens the activity on the district tab without a tab tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationActivity.class).putExtra("position", 1);
        AssociationActivity activity = Robolectric.buildActivity(AssociationActivity.class, intent).setup().get();
        waitFor(() -> names(activity, 1).equals(List.of("Riverside District CA")));
    }

    @Test
    public void offlineShowsTheNoInternetLayoutUntilRetryFindsANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the second retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the activity sees as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AssociationActivity activity = Robolectric.buildActivity(AssociationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoInternet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainLayoutForTab).getVisibility());

        activity.findViewById(R.id.btnRetry).performClick();
        // Retrying while still offline keeps the no-internet layout shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoInternet).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, retry swaps the no-internet layout for the tab layout.
        activity.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoInternet).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainLayoutForTab).getVisibility());
    }

    private static List<String> names(AssociationActivity activity, int tab) {
        List<String> names = new ArrayList<>();
        // The tab's fragment may not exist yet; an empty list lets waitFor keep polling instead of
        // failing.
        if (activity.pagerAdapter.getFragment(tab) == null) {
            return names;
        }
        RecyclerView list = activity.pagerAdapter.getFragment(tab).getView().findViewById(R.id.rvAssociations);
        // Robolectric does no layout pass on its own here, so the list is measured and laid out in
        // a 480 by 1600 pixel box to bind its rows into child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only rows bound into child views are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAssociationName)).getText().toString());
        }
        return names;
    }
}
