/*
 * Shows one coaching center's details in a collapsing-toolbar screen with an image pager, a coach
 * list and rows of facts, fetched from the API with the centerId intent extra. onCreate binds the
 * views, sets up the app bar title behaviour and starts loadCoachDetail. That method's callback
 * fills fields such as title, contactNumber, latitude and longitude, which the click handlers read
 * later. The location button opens a map at those coordinates, and the share button captures the
 * first pager child (or the default image) as a JPEG and shares it with a link. The contact
 * button, for logged-in users and after a confirmation dialog, logs the contact through the API
 * and then opens the dialer. onStop cancels a pending detail request, and onRestart sends it again
 * when the progress bar shows it never finished.
 */
package com.norvirex.norvirex.booking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.typeface.span.CustomTypefaceSpan;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CircleIndicator;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.rskCricket.R;
import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch handles the location, contact and
 * share views registered in initViews.
 */
public class CoachDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The annotated fields are filled by ButterKnife.bind in onCreate through the generated
     * binding class; the fields without annotations are looked up by findViewById in initViews.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Its visibility also acts as the pending-request marker: loadCoachDetail shows it, the
     * response callback hides it, and onRestart checks it.
     */
    ProgressBar progressBar;
    LinearLayout mainLayout;

    TextView detailText;
    TextView coachText;

    TextView locationText;
    TextView facilitiesText;
    TextView participantText;
    TextView feesText;
    TextView durationText;
    TextView groupAgeText;

    ImageView imageView;

    FloatingActionButton fabLocation;
    Button contactButton;
    Button shareButton;

    RecyclerView coachesRecycler;

    /**
     * Fallback coordinates for the map link, replaced only when the reply has non-empty latitude
     * and longitude strings.
     */
    double latitude = 23.13128;
    double longitude = 72.5384;

    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;
    @BindView(R.id.pagerImages)
    ViewPager pagerImages;
    ImageView leftImage;
    ImageView rightImage;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tvTotalViews)
    TextView tvTotalViews;

    View emptyView;
    /**
     * title starts as the intent extra and is overwritten with center_name from the reply; it
     * feeds the toolbar span, the map pin label and the share text and URL.
     */
    String title, address;
    ImageView defaultImage;
    MediaPagerAdapter mediaAdapter;
    /**
     * contactNumber is set from the reply and read by callCoach both for the contact log request
     * and for the tel: URI.
     */
    String contactNumber, alternateNumber;
    /**
     * Stays empty until the reply arrives, so a contact tap before loading finishes puts an empty
     * name in the dialog title and the log request.
     */
    String contactPersonName = "";
    /**
     * 0 when the intent lacks the extra; used in the detail request, the contact log, the share
     * URL and the analytics event.
     */
    private int centerId;

    /**
     * Stays null while title is empty, and the collapsed toolbar then receives that null as its
     * title.
     */
    private SpannableString titleSpan;
    private List<Media> mediaList = new ArrayList<>();
    /**
     * Built on each share tap before the capture starts; captureAndShare passes an empty link to
     * the share text when this is empty.
     */
    private String shareUrl;


    /**
     * Order matters: ButterKnife.bind must follow setContentView so the annotated fields resolve,
     * and title and centerId must be read before initViews builds the title span and
     * loadCoachDetail sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
        setContentView(R.layout.coach_detail_screen);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        centerId = getIntent().getIntExtra("centerId", 0);
        // Status bar colouring and the shared-element transition name need API 21, so older
        // devices skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#80000000"));
            appBarLayout.setTransitionName(getString(R.string.activity_image_trans));
        }
        initViews();
        setupAppBarListener();
        loadCoachDetail();
    }

    /**
     * Gives the collapsing toolbar a single-space title so the expanded header shows no text, then
     * looks up the views ButterKnife does not bind and registers this activity as the click
     * listener for the three action views.
     */
    private void initViews() {

        // initialize toolbar
        collapsing_toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTitleSpan();

        coachText = findViewById(R.id.txt_coach);
        durationText = findViewById(R.id.txt_duration_detail);
        participantText = findViewById(R.id.txt_participant_detail);
        feesText = findViewById(R.id.txt_fees_detail);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.ivImage);
        mainLayout = findViewById(R.id.lnr_main);
        detailText = findViewById(R.id.txt_detail);
        facilitiesText = findViewById(R.id.txt_facilities_detail);
        groupAgeText = findViewById(R.id.txt_group_age_detail);

        fabLocation = findViewById(R.id.fab_Location);
        contactButton = findViewById(R.id.btn_contact);
        shareButton = findViewById(R.id.btnShare);
        leftImage = findViewById(R.id.img_left);
        rightImage = findViewById(R.id.img_right);
        defaultImage = findViewById(R.id.ivDefault);
        emptyView = findViewById(R.id.viewEmpty);
        locationText = findViewById(R.id.txt_location);

        coachesRecycler = findViewById(R.id.rv_coaches);
        // Nested scrolling is turned off so the coach list scrolls along with the surrounding
        // content instead of scrolling on its own.
        coachesRecycler.setNestedScrollingEnabled(false);
        coachesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        fabLocation.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Wraps title in a span with the Roboto Slab font resource for the collapsed toolbar title. It
     * runs once in initViews with the intent title and again after the reply sets title from
     * center_name. An empty or null title leaves titleSpan unchanged.
     */
    private void applyTitleSpan() {
        if (!AppUtils.isEmptyString(title)) {
            titleSpan = new SpannableString(title);

            CustomTypefaceSpan span = new CustomTypefaceSpan(this, getString(R.string.font_roboto_slab_regular));
            titleSpan.setSpan(span, 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Shows the title only when the app bar is fully collapsed. The offset is 0 when expanded and
     * reaches minus the total scroll range when collapsed: with a range of 400, an offset of -400
     * gives 400 + -400 = 0 and the span appears. Any later offset that is not fully collapsed
     * restores the blank title once, guarded by isCollapsed.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isCollapsed = false;
            // -1 marks the range as not yet measured; the first callback reads it and keeps it for
            // later callbacks.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();
                if (scrollRange + verticalOffset == 0) {

                    collapsing_toolbar.setTitle(titleSpan);

                    // The typeface is loaded from assets again on every fully collapsed callback.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                    collapsing_toolbar.setCollapsedTitleTypeface(typeface);
                    isCollapsed = true;
                } else if (isCollapsed) {
                    collapsing_toolbar.setTitle(" ");
                    isCollapsed = false;
                }

            }
        });
    }

    /**
     * The toolbar up arrow ends the screen with RESULT_OK, as the back key does; the call still
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports RESULT_OK to the caller instead of the default cancelled result and finishes without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Showing the empty view also hides the header image and the description; hiding it changes
     * only the empty view itself.
     */
    private void showEmptyView(boolean show, String msg) {
        if (!show) {

            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

            imageView.setVisibility(View.INVISIBLE);
            detailText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Cancels by the same tag that loadCoachDetail enqueues with; the progress bar is left as
        // it is, which onRestart reads.
        ApiCallManager.cancelCall("get_coach_detail");
        super.onStop();
    }

    /**
     * The progress bar is still shown when onStop cancelled the request before its reply, so the
     * detail is requested again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (progressBar.getVisibility() == View.VISIBLE) {
            loadCoachDetail();
        }
    }

    /**
     * Hides the content, shows the spinner and sends the detail request tagged get_coach_detail.
     * On error the empty view replaces the content. On success each field of the data object fills
     * its view, with N/A for an empty duration, price, age group, participant count or facility
     * list.
     */
    private void loadCoachDetail() {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showEmptyView(false, "");
        ApiCallManager.enqueue("get_coach_detail", NorviRex.authClient.getCoachingDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), centerId), new CallbackAdapter() {
            @Override
            public void onApiResponse(@Nullable ErrorResponse err, @Nullable BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                // mainLayout is shown first and hidden again on error, so both outcomes share the
                // spinner teardown.
                mainLayout.setVisibility(View.VISIBLE);
                if (err != null) {
                    Logger.d("getCoachDetail " + err);
                    showEmptyView(true, err.getMessage());
                    mainLayout.setVisibility(View.GONE);
                } else {
                    Logger.d("getCoachDetail " + baseResponse);

                    JsonObject response = (JsonObject) baseResponse.getData();
                    showEmptyView(false, "");
                    if (response != null) {
                        try {
                            // The Gson payload is serialised and parsed into org.json so the opt
                            // getters can supply defaults (empty string, 0, null) for missing
                            // keys.
                            JSONObject data = new JSONObject(response.toString());
                            if (data != null) {
                                try {
                                    address = data.optString("address");
                                    // title takes center_name even when the key is missing,
                                    // because optString then returns an empty string.
                                    title = data.optString("center_name");

                                    locationText.setText(address);
                                    if (!AppUtils.isEmptyString(data.optString("duration")))
                                        durationText.setText(data.optString("duration"));
                                    else
                                        durationText.setText("N/A");

                                    // The description is HTML and is rendered with its markup as
                                    // styled text.
                                    detailText.setText(Html.fromHtml(data.optString("description")));
                                    if (AppUtils.isEmptyString(data.optString("price")))
                                        feesText.setText("N/A");
                                    else
                                        feesText.setText(data.optString("price"));

                                    if (AppUtils.isEmptyString(data.optString("age_group")))
                                        groupAgeText.setText("N/A");
                                    else
                                        groupAgeText.setText(data.optString("age_group"));

                                    if (AppUtils.isEmptyString(data.optString("participants")))
                                        participantText.setText("N/A");
                                    else
                                        participantText.setText(data.optString("participants"));

                                    contactNumber = data.optString("contact_number");
                                    contactPersonName = data.optString("contact_person_name");

                                    // The string check comes first because optDouble returns NaN
                                    // for a missing key; a non-empty string that does not parse as
                                    // a number still yields NaN.
                                    if (!AppUtils.isEmptyString(data.optString("latitude"))) {
                                        latitude = data.optDouble("latitude");
                                    }
                                    if (!AppUtils.isEmptyString(data.optString("longitude"))) {
                                        longitude = data.optDouble("longitude");
                                    }
                                    // optJSONArray gives null if the key is absent, which shows
                                    // "N/A" below.
                                    JSONArray facilities = data.optJSONArray("facilities");

                                    StringBuilder facility = new StringBuilder();
                                    if (facilities != null) {
                                        for (int i = 0; i < facilities.length(); i++) {
                                            facility.append(facilities.getString(i) + ", ");
                                        }
                                    }
                                    // Cuts the trailing separator: for ["Nets", "Gym"] the loop
                                    // builds "Nets, Gym, " and removing the last two characters
                                    // leaves "Nets, Gym".
                                    if (facility.length() > 0) {
                                        facility.replace(facility.length() - 2, facility.length(), "");
                                        facilitiesText.setText(facility.toString());
                                    } else
                                        facilitiesText.setText("N/A");

                                    // optInt gives 0 when total_views is missing, so the view then
                                    // shows "0 Views".
                                    tvTotalViews.setText(data.optInt("total_views") + " Views");

                                    List<TeamPlayers> list = new ArrayList<>();
                                    JSONArray coaches = data.optJSONArray("coaches");

                                    if (coaches != null) {
                                        for (int i = 0; i < coaches.length(); i++) {
                                            // getJSONObject throws if an entry is not an object,
                                            // and the catch below then skips every later step,
                                            // including the media pager.
                                            JSONObject coach = coaches.getJSONObject(i);

                                            TeamPlayers teamPlayers = new TeamPlayers();
                                            teamPlayers.setName(coach.optString("contact_person_name"));
                                            teamPlayers.setProfilePhoto(coach.optString("profile_photo"));
                                            teamPlayers.setPlayerSkills(coach.optString("coach_profile"));
                                            list.add(teamPlayers);
                                        }
                                    }
                                    // With no coaches the recycler gets no adapter, and the coach
                                    // label has " N/A" appended to its current text.
                                    if (list.size() > 0) {
                                        TeamPlayersAdapter adapter = new TeamPlayersAdapter(CoachDetailActivity.this, R.layout.raw_coach, list);
                                        coachesRecycler.setAdapter(adapter);
                                    } else {
                                        coachText.setText(coachText.getText().toString() + " N/A");
                                    }

                                    JSONArray galleryImages = data.optJSONArray("media");

                                    if (galleryImages != null) {
                                        for (int i = 0; i < galleryImages.length(); i++) {
                                            JSONObject jsonMedia = galleryImages.getJSONObject(i);
                                            // Missing keys give 0 or empty strings; the fifth
                                            // constructor argument is always empty here.
                                            Media media = new Media(jsonMedia.optInt("media_id"), jsonMedia.optString("media_type"),
                                                    jsonMedia.optString("media"), jsonMedia.optString("uploaded_by"), "", jsonMedia.optString("orientation"));

                                            mediaList.add(media);
                                        }
                                    }
                                    // Rebuilds the title span from the center_name just read, so
                                    // the collapsed toolbar shows the name from the server instead
                                    // of the intent extra.
                                    applyTitleSpan();
                                    setupAppBarListener();

                                    // With media, the pager and its dot indicator show it;
                                    // otherwise the default image replaces the pager, and
                                    // shareScreenshot then captures that image.
                                    if (mediaList.size() > 0) {
                                        mediaAdapter = new MediaPagerAdapter(CoachDetailActivity.this, mediaList);
                                        pagerImages.setAdapter(mediaAdapter);
                                        indicator.setViewPager(pagerImages);
                                        pagerImages.setClipToPadding(false);
                                    } else {
                                        defaultImage.setVisibility(View.VISIBLE);
                                        pagerImages.setVisibility(View.GONE);
                                    }

                                } catch (JSONException e) {
                                    // A JSON error here stops filling partway, so views set before
                                    // it keep their values and the rest keep their layout
                                    // defaults.
                                    e.printStackTrace();
                                }
                            } else {
                                showEmptyView(true, getString(R.string.error_no_news_detail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A success without a data object shows the empty view while the content
                        // layout stays visible.
                        showEmptyView(true, getString(R.string.error_no_news_detail));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id to the map, contact and share actions.
        switch (v.getId()) {
            case R.id.fab_Location:
                Logger.d("FAB CLICK");
                // Builds a geo URI with a labelled query, e.g. latitude 12.5, longitude 77.25 and
                // title "Star Academy" give geo:12.5,77.25?q=12.5,77.25(Star Academy), so the map
                // drops a named pin.
                String geoUri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + title + ")";
                Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                // The explicit class name sends the intent straight to the Google Maps app instead
                // of offering a chooser.
                intentMap.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intentMap);
                break;

            case R.id.btn_contact:

                // Logged-out users get only a toast; logged-in users confirm in a dialog whose
                // positive button runs callCoach.
                if (NorviRex.getInstance().isLoggedOut()) {
                    AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
                } else {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            switch (id) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    callCoach();
                                    break;
                            }
                        }
                    };

                    AppUtils.showAlertDialog(this, getString(R.string.title_call_ground, contactPersonName), getString(R.string.msg_call_coach), "YES", "NO", listener, true);
                }

                break;
            case R.id.btnShare:
                shareUrl = "http://sports-portal.example/cricket-academy/" + centerId + "/city/" + Uri.encode(title, " ");
                // The title is percent-encoded except for spaces, which become hyphens, so "Star
                // Academy" becomes "Star-Academy".
                shareUrl = shareUrl.replace(" ", "-");
                shareScreenshot();
                break;
        }
    }


    /**
     * Captures the first pager child, or the default image when the pager has no children. Below
     * API 23, or when storage write permission is already held, it captures at once. Otherwise it
     * shows an explanation dialog whose OK button requests the permission with code 102, and
     * onRequestPermissionsResult continues from there.
     */
    private void shareScreenshot() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureAndShare(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : defaultImage);
        } else {
            //request permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                captureAndShare(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : defaultImage);
            } else {
                View.OnClickListener positiveListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btnPositive:
                                // Activity.requestPermissions exists only from API 23, which this
                                // branch guarantees.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        102);
                                break;
                        }
                    }
                };
                AppUtils.showImageDialog(this, R.drawable.files_graphic, getString(R.string.permission_title),
                        getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now),
                        positiveListener);
            }
        }
    }

    /**
     * Checks the permission again instead of reading grantResults, then captures the same view
     * shareScreenshot would have chosen; other request codes go only to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                captureAndShare(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : defaultImage);
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Draws the view into an ARGB bitmap of its current size, writes it as a quality-100 JPEG
     * under the package's photo-picker folder in external storage, and shares it through the app's
     * FileProvider with the share text. Any exception is printed and the share is dropped, for
     * example createBitmap rejecting a view whose width or height is 0.
     */
    private void captureAndShare(View v) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
            String imagePath = getApplicationContext().getPackageName() + File.separator + "photo-picker";
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + imagePath + File.separator);
            // The result of mkdirs is not checked; if the folder can't be created, opening the
            // stream below throws and lands in the catch.
            sdCardDirectory.mkdirs();

            // The millisecond timestamp gives each capture its own name, so the delete below
            // matters only when a name repeats.
            String imageName = "CoachDetail" + System.currentTimeMillis() + ".jpg";
            File image = new File(sdCardDirectory, imageName);

            if (image.exists()) {
                image.delete();
            }
            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }

            image.setReadable(true, /* false owner only */false);

            Logger.d("path " + image.getAbsolutePath());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The authority is the package name plus ".provider" and must match the app's declared
            // FileProvider; receivers get a content URI, which the read-grant flag below lets them
            // open.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CoachDetailActivity.this, getApplicationContext().getPackageName() + ".provider", image));

            // Both branches use the same string resource and differ only in the link argument.
            if (!AppUtils.isEmptyString(shareUrl))
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_academy, title, shareUrl));
            else
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_academy, title, ""));

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share via"));

            // Logged only after the chooser has started, so any earlier exception skips the
            // analytics event.
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("External")
                    .putContentName(title)
                    .putContentType("Ground share"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Shows a progress dialog and logs the contact with the API. In the callback, whether or not
     * the log failed, it dials contactNumber, else alternateNumber, else opens ContactUsActivity
     * with contact type COACH, and finally records an analytics event.
     */
    public void callCoach() {
        Dialog pd = AppUtils.showProgress(CoachDetailActivity.this, true);

        // log the contact request, then open the dialer
        ServicesContactLogRequest servicesContactLogRequest = new ServicesContactLogRequest("" + centerId, "5", contactNumber, contactPersonName);
        // The log request carries centerId as a string and a fixed type value; its result only
        // affects logging, not which number is dialled.
        ApiCallManager.enqueue("get_book_service", NorviRex.authClient.servicesContactLog(AppUtils.getDeviceId(CoachDetailActivity.this), NorviRex.getInstance().getAccessToken(), servicesContactLogRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(@Nullable ErrorResponse err, @Nullable BaseResponse baseResponse) {
                AppUtils.hideProgress(pd);
                if (err != null) {
                    Logger.d("servicesContactLog err " + err);
                }
                if (!AppUtils.isEmptyString(contactNumber)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNumber));
                        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the device has no activity for ACTION_DIAL, so
                        // startActivity throws and the user gets a toast instead.
                        AppUtils.showToast(CoachDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                    }
                } else if (!AppUtils.isEmptyString(alternateNumber)) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + alternateNumber));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        AppUtils.showToast(CoachDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                    }
                } else {
                    Intent intent = new Intent(CoachDetailActivity.this, ContactUsActivity.class);
                    intent.putExtra("extra_contact_type", "COACH");
                    startActivity(intent);
                }

                try {
                    // Wrapped in try so an analytics error is only printed and cannot escape the
                    // callback after the dial has started.
                    Answers.getInstance().logCustom(new CustomEvent("Ecosystem Academies Call")
                            .putCustomAttribute("Content Type", title)
                            .putCustomAttribute("Conntent Id", centerId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
