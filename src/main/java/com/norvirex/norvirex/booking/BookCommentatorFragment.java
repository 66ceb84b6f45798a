/*
 * Shows a paged, pull-to-refresh list of commentators fetched from the booking-service API, and
 * lets a signed-in user contact one of them. Every list fetch goes through loadBookings, whether
 * it comes from onStart, onRefresh, applyCityFilter, filterClicked or d_. Its callback parses the
 * JSON array into BookGroundModel rows, builds the adapter on the first non-empty reply, and
 * afterwards either replaces or appends rows. The shared fields loading, dataLoaded and
 * lastResponse decide when a refresh or next-page request may start, and lastResponse supplies the
 * next page number and datetime. The list fetch and the contact log both use the call tag that
 * onStop passes to ApiCallManager.cancelCall.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a.a.b_2;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener through onRefresh and b_2.d through d_, which
 * requests the next page when one exists.
 */
public class BookCommentatorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, b_2.d {
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.btnActionTwo)
    Button btnActionTwo;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;
    @BindView(R.id.txt_tour_title)
    TextView txtContactTitle;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.lnr_btm)
    LinearLayout lnr_btm;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    /**
     * Backing list handed to the adapter when it is created; its size after a reply decides
     * whether the empty panel is shown.
     */
    private ArrayList<BookGroundModel> items;
    private BookGroundExpandAdapter adapter;
    /**
     * Starts false, so the first load shows the progress bar. It is set false when each request
     * starts and true when each reply arrives, so later loads rely on the swipe indicator instead.
     */
    private boolean dataLoaded;
    /**
     * Last successful list reply; its page data drives paging in d_ and the adapter.a(true) calls
     * in loadBookings.
     */
    private BaseResponse lastResponse;
    /**
     * True from request start until the reply is applied; it blocks overlapping refreshes and page
     * loads.
     */
    private boolean loading = false;
    /**
     * City filter last sent to the server; refresh, paging and onStart reuse it.
     */
    String cityFilter;
    /**
     * Used when no city is chosen; onCreateView switches it to "-1" for a logged-in user who has a
     * city set.
     */
    String defaultFilter = "1";
    /**
     * Service type sent with every request. With "3", the branches below pick the commentator
     * dialog texts and the COMMENTATOR contact extra.
     */
    String contactType = "3";

    /**
     * Inflates and binds the views, sets up crash reporting, the list and swipe refresh, wires row
     * clicks and picks the starting city filter. No list request is sent from here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);
        ActivityHelper.init(getActivity());
        // Registers Crashlytics with Fabric for the hosting activity so crashes are reported.
        Crashlytics crashlyticsKit = new Crashlytics();
        io.fabric.sdk.android.Fabric.with(getActivity(), crashlyticsKit);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color,
                R.color.orange_dark, R.color.blue);
        items = new ArrayList<>();
        lnr_btm.setVisibility(View.VISIBLE);
        // Keeps the empty-state panel hidden until a reply shows there is nothing to list.
        showEmptyState(false, "");
        txtContactTitle.setText(getActivity().getString(R.string.are_commentator));
        recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
            @Override
            public void e(b_2 adapter, View view, int position) {
            }

            // Handles a tapped child view inside a row: the contact button leads to a confirmation
            // dialog, and the photo opens full screen.
            @Override
            public void c(b_2 adapter, View view, int position) {
                // Returns early until some reply has created the adapter, because the row lookup
                // below needs it.
                if (BookCommentatorFragment.this.adapter == null)
                    return;

                // Final so the dialog listener can still read the row when YES is pressed later.
                final BookGroundModel ground = BookCommentatorFragment.this.adapter.g().get(position);
                if (view.getId() == R.id.btn_contact) {
                    // Contacting needs a session, so logged-out users only get a toast.
                    if (NorviRex.getInstance().isLoggedOut()) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.please_login_msg), 3, false);
                    } else {
                        // Only the positive button sends the contact log and dials; the negative
                        // button just dismisses the dialog.
                        DialogInterface.OnClickListener mYesButtonClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        // The service id becomes a string by concatenation, and
                                        // the provider name is passed as the contentType argument.
                                        requestServiceContact("" + ground.getServiceId(), ground.getpMobile(),
                                                ground.getName());
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };


                        // The dialog wording follows contactType. If the value matches none of
                        // "1", "2" or "3", no dialog appears and nothing is sent.
                        if (contactType.equalsIgnoreCase("1")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_umpire, ground.getName()),
                                    getString(R.string.msg_call_umpire),
                                    "YES", "NO", mYesButtonClickListener, true);
                        } else if (contactType.equalsIgnoreCase("2")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_scorer, ground.getName()),
                                    getString(R.string.msg_call_scorer),
                                    "YES", "NO", mYesButtonClickListener, true);
                        } else if (contactType.equalsIgnoreCase("3")) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.title_call_commentator, ground.getName()),
                                    getString(R.string.msg_call_commentator),
                                    "YES", "NO", mYesButtonClickListener, true);
                        }


                    }
                } else if (view.getId() == R.id.img_pic) {
                    AppUtils.showFullImage(getActivity(), ground.getProfilePhoto());
                }
            }
        });

        // A logged-in user whose city id is neither -1 nor 0 gets "-1" as the default; everyone
        // else keeps "1".
        if (!NorviRex.getInstance().isLoggedOut() && (NorviRex.getInstance().getCurrentUser().getCityId() != -1 && NorviRex.getInstance().getCurrentUser().getCityId() != 0)) {
            defaultFilter = "-1";
        }
        // Set only after defaultFilter is settled, so applyCityFilter falls back to the same
        // value.
        cityFilter = defaultFilter;

        // This replaces the debounced listener that ButterKnife.bind attached to btn_contact
        // above, so taps on it start ContactUsActivity directly.
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                intent.putExtra("extra_contact_type", "COMMENTATOR");
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels the pending call tagged "get_book_service", the tag used by both the list load
        // and the contact log.
        ApiCallManager.cancelCall("get_book_service");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list load that onStop cancelled never clears loading, so it runs again from the first
        // page.
        if (loading) {
            loadBookings(null, null, true, cityFilter);
        }
    }

    /**
     * Empty input falls back to defaultFilter; for example, "" for a logged-in user with a city
     * gives "-1". The list is then hidden behind the progress bar and reloaded from the first
     * page, replacing its rows.
     */
    public void applyCityFilter(String strCity) {
        if (AppUtils.isEmptyString(strCity)) {
            cityFilter = defaultFilter;
        } else {
            cityFilter = strCity;
        }
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadBookings(null, null, true, cityFilter);
    }

    /**
     * Logs the contact with the server, then dials the mobile number or opens ContactUsActivity
     * whatever the reply. contentType carries the provider name, which is used both in the request
     * and in analytics.
     */
    private void requestServiceContact(final String serviceId, final String mobile, final String contentType) {
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);
        ServicesContactLogRequest servicesContactLogRequest = new ServicesContactLogRequest(serviceId, contactType, mobile, contentType);
        ApiCallManager.enqueue("get_book_service", NorviRex.authClient.servicesContactLog(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), servicesContactLogRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // Closed first so the dialog never stays up, whichever branch follows.
                AppUtils.hideProgress(progressDialog);

                if (errorResponse != null) {
                    Logger.d("servicesContactLog err " + errorResponse);
                } else {
                    Logger.d("servicesContactLog " + (JsonObject) response.getData());
                }
                // Runs after both error and success, so a failed log does not stop the user from
                // reaching the provider.
                if (!AppUtils.isEmptyString(mobile)) {
                    try {

                        // ACTION_DIAL opens the dialer with the number filled in and leaves it to
                        // the user to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws when no app can handle the dial intent, so the user
                        // gets a toast instead.
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                    }
                } else { // open contact us
                    // With no number available, the user is sent to ContactUsActivity tagged with
                    // the current service type.
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    if (contactType.equalsIgnoreCase("1")) {
                        intent.putExtra("extra_contact_type", "UMPIRE");
                    } else if (contactType.equalsIgnoreCase("2")) {
                        intent.putExtra("extra_contact_type", "SCORER");
                    } else if (contactType.equalsIgnoreCase("3")) {
                        intent.putExtra("extra_contact_type", "COMMENTATOR");
                    }
                    getActivity().startActivity(intent);
                }


                try {
                    // Analytics errors are caught so they cannot break the contact flow that has
                    // already run.
                    Answers.getInstance().logCustom(new CustomEvent("Ecosystem Commentator Call").putCustomAttribute("Content Type", contentType).putCustomAttribute("Conntent Id", serviceId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Load bookings
     *
     * @param pageNumber        page number
     * @param refreshDatetime   datetime of the loaded page
     * @param clearExistingData {@code true} to clear already loaded data
     */
    public void loadBookings(Long pageNumber, Long refreshDatetime, final boolean clearExistingData, String currentCityFilter) {
        // The filter is stored in cityFilter so later refreshes and pages reuse it. Callers other
        // than d_ pass null for both the page number and the datetime.
        cityFilter = currentCityFilter;
        // The progress bar appears only while no reply has been seen since the last request
        // started, such as on the very first load.
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        dataLoaded = false;
        loading = true;
        showEmptyState(false, "");

        ApiCallManager.enqueue("get_book_service", NorviRex.authClient.getBookServiceData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), currentCityFilter, contactType,
                pageNumber, refreshDatetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // Both outcomes stop the progress bar and bring the list view back.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    dataLoaded = true;
                    loading = false;
                    Logger.d("getBookServiceData err " + errorResponse);

                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed fresh load drops the rows, while a failed page load keeps what is
                    // already shown.
                    if (clearExistingData && adapter != null) {
                        BookCommentatorFragment.this.adapter.g().clear();
                        items.clear();
                    }
                    if (adapter != null && adapter.g().size() > 0) {
                        BookCommentatorFragment.this.adapter.e();
                    }
                    // If rows remain, the list stays. Otherwise the server's error message is
                    // shown in the empty panel and the list is hidden.
                    if (items.size() > 0)
                        return;

                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                // Stored before parsing, so the paging checks below and in d_ use this reply even
                // if parsing fails.
                lastResponse = response;
                ArrayList<BookGroundModel> commentators = new ArrayList<>();
                JsonArray jsonArray = (JsonArray) response.getData();
                JSONArray array = null;

                try {
                    // The Gson array is re-serialised and parsed with org.json because
                    // setCommentatorData receives a JSONObject.
                    array = new JSONArray(jsonArray.toString());
                    Logger.d("getBookServiceData " + response);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            BookGroundModel model = new BookGroundModel();
                            model.setCommentatorData(jsonObject);
                            commentators.add(model);
                        }

                        // The first non-empty reply creates the adapter over items and attaches it
                        // to the RecyclerView with this fragment as the b_2.d listener.
                        if (adapter == null) {
                            items.addAll(commentators);
                            adapter = new BookGroundExpandAdapter(getActivity(), R.layout.raw_book_umpire, items, contactType);
                            adapter.b(true);
                            recyclerView.setAdapter(adapter);
                            adapter.setMatchLabel("");
                            adapter.a(BookCommentatorFragment.this, recyclerView);
                            // A reply with no page data gets adapter.a(true) immediately. A paged
                            // reply gets that call only when getNextPage() is 0, below.
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                adapter.a(true);
                            }
                        } else {
                            // A fresh load (refresh, city change) replaces both items and the
                            // adapter's rows; a page load appends the new rows to the adapter.
                            if (clearExistingData) {
                                adapter.g().clear();
                                items.clear();
                                items.addAll(commentators);
                                adapter.a(commentators);
                                adapter.b(true);
                            } else {
                                adapter.a((Collection) commentators);
                                adapter.e();
                            }

                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                adapter.a(true);
                            }
                        }
                    } else {
                        // An empty reply whose next page is 0 makes the adapter.a(true) call after
                        // a 1000 ms delay.
                        if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty first reply leaves no adapter to end.
                                    if (adapter != null)
                                        adapter.a(true);
                                }
                            }, 1000);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed row abandons the whole reply: commentators is only added inside
                    // the try, after the loop finishes.
                    e.printStackTrace();
                }
                // Reached whether parsing succeeded or not, so the swipe spinner always stops
                // here.
                mSwipeRefreshLayout.setRefreshing(false);
                dataLoaded = true;
                // When nothing is listed, the fixed no-results message is shown rather than a
                // server message.
                if (items.size() == 0) {
                    showEmptyState(true, getString(R.string.error_book_ground));
                }
                // Cleared last, so a refresh or page request cannot start until this reply is
                // fully applied.
                loading = false;
            }
        });
    }

    /**
     * Requests the next page only when no load is running, the last one finished, and the server
     * reports another page. The rows are appended because clearExistingData is false. For example,
     * if a reply's page reports next page 2, this calls loadBookings(2, thatDatetime, false,
     * cityFilter).
     */
    @Override
    public void d_() {
        if (!loading && dataLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadBookings(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, cityFilter);
        } else {
            // No further page to load: end the load more after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped while a load is still waiting for its reply.
                    if (dataLoaded) {
                        adapter.a(true);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Ignored while a load runs; that load's reply stops the swipe spinner.
     */
    @Override
    public void onRefresh() {
        if (!loading) {
            loadBookings(null, null, true, cityFilter);
        }
    }

    /**
     * Reset action from the empty panel. It clears BookingActivity's selected filter and filter
     * count, then reloads with "-1", which loadBookings also stores in cityFilter. It does nothing
     * unless the fragment is attached to a BookingActivity.
     */
    @OnClick(R.id.btnAction)
    public void filterClicked() {
        if (getActivity() != null && getActivity() instanceof BookingActivity && isAdded()) {
            ((BookingActivity) getActivity()).selectedFilter = "";
            ((BookingActivity) getActivity()).setFilterCount(0);
            loadBookings(null, null, false, "-1");
        }
    }

    @OnClick({R.id.btnActionTwo, R.id.btn_contact})
    public void contactUsClicked() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        intent.putExtra("extra_contact_type", "COMMENTATOR");
        startActivity(intent);
    }

    /**
     * When blankState is false, the panel is hidden. When true, it is filled with the image, the
     * message as title, a reset button, the commentator note and a contact button; everything is
     * set on each call because one panel serves both error and no-data cases. The cast requires
     * viewEmpty to sit in a RelativeLayout, and setMargins takes the 10 as pixels.
     */
    private void showEmptyState(boolean blankState, String message) {
        if (!blankState) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
            params.setMargins(0, 10, 0, 0);
            viewEmpty.setLayoutParams(params);
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.ecosystem_blank_state);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(getString(R.string.reset_filter));
            tvTitleTwo.setVisibility(View.VISIBLE);
            tvTitleTwo.setText(getString(R.string.commentator_contact_note));
            btnActionTwo.setVisibility(View.VISIBLE);
            btnActionTwo.setText(getString(R.string.contact_us));
        }
    }
}
