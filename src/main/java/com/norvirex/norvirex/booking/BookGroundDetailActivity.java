/*
 * Fetches one ground's details by the id in the launching intent and turns the reply into screen
 * text, contact fields, map coordinates and a media list that the click handlers read afterwards.
 * onCreate reads the extras, wires the toolbar, list and click handlers, then calls
 * loadGroundDetail, which enqueues a request tagged "get_ground_detail". onStop cancels that tag
 * and onRestart repeats the load while the spinner is still up. Sharing passes a
 * storage-permission check on Android M and later before shareScreenshot renders a view to a JPEG.
 * Calling first posts a contact log through a second request and then opens the dialer.
 */
package com.norvirex.norvirex.booking;

import android.Manifest;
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
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.typeface.span.CustomTypefaceSpan;
import com.norvirex.android.util.CircleIndicator;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.GravitySnapHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one bookable ground. It loads the ground from onCreate (and again on coming
 * back if onStop cancelled that load), fills the header pager and text fields, and offers map,
 * call and share actions. Back and up both finish with RESULT_OK.
 */
public class BookGroundDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set up in setupViews as a horizontal list that snaps to the start edge.
     */
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.fabLocation)
    FloatingActionButton fabLocation;

    @BindView(R.id.txt_location)
    TextView txtLoaction;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_ground)
    TextView txtPitch;
    @BindView(R.id.txt_price)
    TextView txtCost;
    @BindView(R.id.txt_policy)
    TextView txtPolicy;
    @BindView(R.id.btn_contact)
    Button btnContact;
    @BindView(R.id.btnShare)
    Button btnShare;

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.img_right)
    ImageView img_right;

    @BindView(R.id.ivDefault)
    ImageView ivDefault;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.lnr_main)
    LinearLayout lnr_main;
    @BindView(R.id.pagerImages)
    ViewPager pagerImages;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.tvTotalViews)
    TextView tvTotalViews;


    /**
     * Read from the "groundId" extra, or 0 when the extra is absent. It keys the detail request,
     * the share link, the contact log and the call analytics event.
     */
    private int groundId;
    /**
     * Stays null until applyTitleFont sees a non-empty name. It is shown only when the app bar is
     * fully collapsed.
     */
    private SpannableString titleSpan;
    /**
     * Null until the share button is clicked, which builds it before any share path runs.
     */
    private String shareUrl;
    /**
     * Filled by the detail callback, which appends one Media per element of "media". The pager
     * adapter is built over this list.
     */
    private List<Media> mediaList = new ArrayList<>();
    /**
     * Fallback coordinates for the map intent, kept unless the response has a non-empty "latitude"
     * or "longitude".
     */
    double latitude = 23.13128;
    double longitude = 72.53840;
    MediaPagerAdapter imageAdapter;

    /**
     * These contact fields are null until the detail callback fills them, so the call flow depends
     * on a completed load.
     */
    String primaryMobile;
    String secondaryMobile;
    String contactPersonName;
    String address;
    /**
     * Starts as the "title" extra and is replaced by the response's "name". It feeds the toolbar
     * title, the geo label, the share link and the analytics events.
     */
    String groundName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_ground_detail_screen);
        ButterKnife.bind(this);

        groundName = getIntent().getStringExtra("title");
        // A missing extra requests ground 0.
        groundId = getIntent().getIntExtra("groundId", 0);

        // The status bar background and the shared-element transition name are set only on
        // Lollipop and later. The transition name has to match the string resource the launching
        // screen uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#80000000"));
            appBarLayout.setTransitionName(getString(R.string.activity_image_trans));
        }
        // The order matters: the views and the listener use the intent's title until the load
        // replaces it.
        setupViews();
        setupAppBarListener();
        loadGroundDetail();
    }


    private void setupViews() {

        // A single space keeps the title blank while expanded. The offset listener swaps titleSpan
        // in once the bar is fully collapsed.
        collapsing_toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTitleFont();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);
        // Clears any existing fling listener so the snap helper can attach its own.
        rvImages.setOnFlingListener(null);
        GravitySnapHelper snapHelper = new GravitySnapHelper(GravityCompat.START, false);
        snapHelper.attachToRecyclerView(rvImages);

        // All four views share onClick, which picks the action by view id.
        fabLocation.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        txtPolicy.setOnClickListener(this);

    }

    /**
     * The span covers the whole name with the slab font. When the name is empty, titleSpan keeps
     * its previous value, which is null on the first call.
     */
    private void applyTitleFont() {
        if (!AppUtils.isEmptyString(groundName)) {
            titleSpan = new SpannableString(groundName);
            CustomTypefaceSpan font = new CustomTypefaceSpan(this, getString(R.string.font_roboto_slab_regular));
            titleSpan.setSpan(font, 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * verticalOffset runs from 0 when expanded to minus the scroll range when collapsed. For a
     * range of 400, an offset of -400 sums to 0 and shows the styled title; any later offset
     * resets it to blank.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // True while the collapsed title is showing, so the reset to a blank title runs once
            // per change rather than on every offset.
            boolean expanded = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is cached on the first callback and not measured again.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsing_toolbar.setTitle(titleSpan);
                    Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                    collapsing_toolbar.setCollapsedTitleTypeface(typeface);
                    expanded = true;
                } else if (expanded) {
                    collapsing_toolbar.setTitle(" ");
                    expanded = false;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes with RESULT_OK, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling entirely, so the caller always gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The message is used only when show is true. Hiding ignores it, which is why callers pass "".
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.INVISIBLE);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Only the detail load is cancelled here; a contact-log request tagged "get_book_service"
        // is left running.
        ApiCallManager.cancelCall("get_ground_detail");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The spinner is still up when onStop cancelled the load before its reply, so it runs again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            loadGroundDetail();
        }
    }

    /**
     * Hides the content, shows the spinner and clears any empty state before the request, so a
     * repeated load starts from the loading layout.
     */
    private void loadGroundDetail() {

        lnr_main.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showEmptyState(false, "");
        ApiCallManager.enqueue("get_ground_detail", NorviRex.authClient.getGroundDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), groundId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                lnr_main.setVisibility(View.VISIBLE);
                // On an error the server message goes into the empty view and the content is
                // hidden again.
                if (errorResponse != null) {
                    Logger.d("getGroundDetail " + errorResponse);
                    showEmptyState(true, errorResponse.getMessage());
                    lnr_main.setVisibility(View.GONE);
                } else {
                    Logger.d("getGroundDetail " + baseResponse);
                    JsonObject objGroundDetail = (JsonObject) baseResponse.getData();
                    showEmptyState(false, "");
                    if (objGroundDetail != null) {
                        try {
                            // The Gson object is converted to an org.json object through its
                            // string form so that the opt* getters can supply defaults for missing
                            // keys.
                            JSONObject jsonObject = new JSONObject(objGroundDetail.toString());
                            if (jsonObject != null) {
                                try {
                                    address = jsonObject.optString("address");
                                    groundName = jsonObject.optString("name");
                                    txtLoaction.setText(address);

                                    // The description view is hidden only when the text is empty;
                                    // it is still given the text below.
                                    if (AppUtils.isEmptyString(jsonObject.optString("description")))
                                        txtDesc.setVisibility(View.GONE);

                                    // An empty or missing price shows "N/A" instead of a blank.
                                    if (AppUtils.isEmptyString(jsonObject.optString("price")))
                                        txtCost.setText("N/A");
                                    else
                                        txtCost.setText(jsonObject.optString("price"));

                                    txtPitch.setText(jsonObject.optString("ground_type"));
                                    txtDesc.setText(Html.fromHtml(jsonObject.optString("description")));

                                    primaryMobile = jsonObject.optString("primary_mobile");
                                    secondaryMobile = jsonObject.optString("secondary_mobile");
                                    contactPersonName = jsonObject.optString("contact_person_name");
                                    // optString returns "" for a missing key, so the label then
                                    // reads " Views".
                                    tvTotalViews.setText(jsonObject.optString("total_views") + " Views");

                                    // Coordinates are replaced only when the key has a non-empty
                                    // value, so a partial reply can change one coordinate and keep
                                    // the other fallback.
                                    if (!AppUtils.isEmptyString(jsonObject.optString("latitude")))
                                        latitude = jsonObject.optDouble("latitude");
                                    if (!AppUtils.isEmptyString(jsonObject.optString("longitude")))
                                        longitude = jsonObject.optDouble("longitude");

                                    // optJSONArray gives null when "media" is absent, and the
                                    // default image then takes the pager's place below.
                                    JSONArray jsonArrayMedia = jsonObject.optJSONArray("media");
                                    if (jsonArrayMedia != null) {
                                        for (int i = 0; i < jsonArrayMedia.length(); i++) {
                                            // getJSONObject throws for a non-object element. The
                                            // catch below then stops parsing, and fields set
                                            // before it keep their new values.
                                            JSONObject jsonMedia = jsonArrayMedia.getJSONObject(i);

                                            // The fifth Media argument is always passed as an
                                            // empty string here.
                                            Media media = new Media(jsonMedia.optInt("media_id"), jsonMedia.optString("media_type"), jsonMedia.optString("media"),
                                                    jsonMedia.optString("uploaded_by"), "", jsonMedia.optString("orientation"));

                                            mediaList.add(media);
                                        }
                                    }
                                    // Run again so the toolbar title uses the name from the
                                    // response instead of the intent's title.
                                    setupAppBarListener();
                                    applyTitleFont();


                                    // With no media the pager is hidden and the default image
                                    // shown, and that image is also what sharing snapshots.
                                    if (mediaList.size() > 0) {
                                        imageAdapter = new MediaPagerAdapter(BookGroundDetailActivity.this, mediaList);
                                        pagerImages.setAdapter(imageAdapter);
                                        indicator.setViewPager(pagerImages);
                                        pagerImages.setClipToPadding(false);

                                    } else {
                                        ivDefault.setVisibility(View.VISIBLE);
                                        pagerImages.setVisibility(View.GONE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showEmptyState(true, getString(R.string.error_no_news_detail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A reply with no data object shows the no-detail message in the empty
                        // view.
                        showEmptyState(true, getString(R.string.error_no_news_detail));
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabLocation:
                // Locale.ENGLISH keeps '.' as the decimal separator. %f prints six decimals, so
                // the fallback coordinates give
                // "geo:23.131280,72.538400?z=17&q=23.131280,72.538400(name)", with the name
                // inserted as is.
                String format = String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f(" + groundName + ")",
                        latitude, longitude, latitude, longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(format));
                // The explicit component sends the intent straight to that maps app instead of
                // letting the system choose a handler.
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
                break;
            case R.id.btn_contact:
                // Logged-out users get a toast only. Otherwise a confirm dialog appears: YES
                // dismisses it and starts callGroundContact, and NO just dismisses it.
                if (NorviRex.getInstance().isLoggedOut())
                    AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
                else {

                    DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    callGroundContact();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    AppUtils.showAlertDialog(this, getString(R.string.title_call_ground, contactPersonName), getString(R.string.msg_call_ground),
                            "YES", "NO", click, true);
                }
                break;
            case R.id.btnShare:
                // The link is built from the id and name as of the click. Passing " " as allowed
                // characters keeps spaces unencoded so the next line can turn them into hyphens.
                shareUrl = "http://sports-app.example/cricket-ground-detail/" + groundId + "/city/" + Uri.encode(groundName, " ");
                // The name is percent-encoded except for spaces, which become hyphens so the name
                // fits in a URL path, so "Green Park" ends the path as "Green-Park".
                shareUrl = shareUrl.replace(" ", "-");
                shareGroundWithPermission();
                break;
        }
    }

    /**
     * Below M the storage permission is granted at install, so the share runs at once. On M and
     * later an explanation dialog comes first when the permission is missing.
     */
    private void shareGroundWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The share image is drawn from the pager's first child view, or from the default image
            // that replaces the pager when there is no media.
            shareScreenshot(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : ivDefault);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : ivDefault);
            } else {

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button requests the permission. Request code 102 is
                        // the one onRequestPermissionsResult handles.
                        if (v.getId() == R.id.btnPositive) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    102);
                        }
                    }
                };
                AppUtils.showImageDialog(this, R.drawable.files_graphic, getString(R.string.permission_title),
                        getString(R.string.file_permission_msg), getString(R.string.im_ok),
                        getString(R.string.not_now), clickListener);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        Logger.d("requestCode " + requestCode);

        switch (requestCode) {
            // storage permission requested for sharing
            case 102:

                // The permission is checked again rather than read from grantResults, and the
                // share uses the same view choice as the direct path.
                if (ContextCompat.checkSelfPermission(BookGroundDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot(pagerImages.getChildCount() > 0 ? pagerImages.getChildAt(0) : ivDefault);
                } else
                    AppUtils.showToast(BookGroundDetailActivity.this, getString(R.string.permission_not_granted), 1, false);


                break;
        }
        // super runs after the share or toast for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Saves a snapshot of the given view and shares it together with the ground link
    private void shareScreenshot(View view) {

        try {

            // The bitmap takes the view's current size. A view not yet laid out has zero width,
            // createBitmap then throws, and the outer catch ends the share with only a stack
            // trace.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            view.draw(c);

            // Images go to "<package>/photo-picker" under the external storage root, and mkdirs
            // creates the folders if they are missing.
            String folderPath = getApplicationContext().getPackageName() + File.separator + "photo-picker";
            File outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + folderPath + File.separator);
            outputDir.mkdirs();
            // The millisecond timestamp makes each name new, so the delete runs only on a clash
            // within the same millisecond.
            String fname = "GroundDetail" + System.currentTimeMillis() + ".jpg";
            File outputFile = new File(outputDir, fname);
            if (outputFile.exists()) {
                outputFile.delete();
            }


            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                // The bitmap is written as JPEG at quality 100, as the .jpg suffix says.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            outputFile.setReadable(true, false);
            Logger.d("path " + outputFile.getAbsolutePath());
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            // The authority must equal "<package>.provider" as the app declares it, and the
            // provider's paths must cover this folder, or getUriForFile throws into the outer
            // catch.
            Uri outputfileUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    outputFile);

            sendIntent.putExtra(Intent.EXTRA_STREAM, outputfileUri);

            // The text fills the share_ground format with the name and the link, or with "" when
            // no link was built.
            if (!AppUtils.isEmptyString(shareUrl)) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_ground, groundName, shareUrl));
            } else {
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_ground, groundName, ""));
            }
            // Gives the receiving app read access to the content URI for this share.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "Share via"));

            // The share is logged to Answers once the chooser is started, whatever the user then
            // picks.
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("External")
                    .putContentName(groundName)
                    .putContentType("Ground share"));

        } catch (Exception e) {
            // Any failure from drawing to logging ends here with no message to the user.
            e.printStackTrace();
        }


    }


    /**
     * Logs the contact on the server and dials whatever the outcome, since the callback hides the
     * progress dialog and goes on even after an error.
     */
    public void callGroundContact() {
        final Dialog progressDialog = AppUtils.showProgress(this, true);

        // groundId is sent as a string and the second argument is the fixed "4". The number is
        // primaryMobile even when only secondaryMobile will be dialled.
        ServicesContactLogRequest request = new ServicesContactLogRequest(groundId + "", "4",
                primaryMobile, contactPersonName);
        ApiCallManager.enqueue("get_book_service", NorviRex.authClient.servicesContactLog(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(),
                request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(progressDialog);
                if (errorResponse != null) {
                    Logger.d("servicesContactLog err " + errorResponse);
                }
                // ACTION_DIAL only fills in the dialer and places no call. The primary number
                // wins, then the secondary, and with neither the contact screen opens with type
                // "GROUND".
                if (!AppUtils.isEmptyString(primaryMobile)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + primaryMobile));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(BookGroundDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                    }
                } else if (!AppUtils.isEmptyString(secondaryMobile)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondaryMobile));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(BookGroundDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                    }
                } else {
                    Intent intent = new Intent(BookGroundDetailActivity.this, ContactUsActivity.class);
                    intent.putExtra("extra_contact_type", "GROUND");
                    startActivity(intent);
                }
                // The analytics call is wrapped separately so a logging failure cannot undo the
                // dial already started.
                try {
                    Answers.getInstance().logCustom(new CustomEvent("Ecosystem Ground Call")
                            .putCustomAttribute("Content Type", groundName)
                            .putCustomAttribute("Conntent Id", groundId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
