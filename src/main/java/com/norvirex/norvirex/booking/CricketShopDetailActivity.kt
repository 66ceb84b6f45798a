/*
 * Shows one cricket shop's details, fetched from the server by the shop id in the launching
 * intent, and lets the user open its location, dial its numbers or share it. onCreate wires the
 * collapsing toolbar and buttons, then loadShopDetail enqueues a tagged request whose callback
 * fills the fields (title, address, phones, coordinates, media) and the views. onStop cancels that
 * request, and onRestart reloads if it never finished. The click handlers read the fields the
 * callback stored, so before a reply arrives they still hold the intent title and the default
 * coordinates. Sharing draws the first image page into a JPEG on external storage, asks for write
 * permission on Android M and later, and sends the file with a text link through a chooser.
 */
package com.norvirex.norvirex.booking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import butterknife.ButterKnife
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.ShareEvent
import com.norvirex.android.typeface.span.CustomTypefaceSpan
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.GravitySnapHelper
import com.norvirex.norvirex.ActivityHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Media
import com.norvirex.rskCricket.R
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.cricket_shop_detail_screen.*
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives clicks from the map button, the three call buttons and the share button, all registered
 * in setupToolbar.
 */
class CricketShopDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Comes from the intent extra first, then is overwritten with the server's shop_name. It is
     * read by the title span, the map label, the share link and the analytics events.
     */
    lateinit var title: String
    lateinit var address: String
    /**
     * Starts empty so a share link can be built even before the server reply sets it.
     */
    var cityName: String = ""
    var imageAdapter: MediaPagerAdapter? = null
    private var titleSpan: SpannableString? = null
    private var shareUrl: String? = null
    private var shopId: Int = 0
    /**
     * Default coordinates the map button uses until the reply supplies non-empty latitude or
     * longitude values.
     */
    var latitude: Double = 23.131280
    var longitude: Double = 72.538400
    /**
     * Filled by the load callback and read by the call buttons. The matching contact card is only
     * made visible when the value is non-empty.
     */
    private var primaryPhone: String? = null
    private var secondaryPhone: String? = null
    private var landLinePhone: String? = null

    /**
     * Only appended to, by the load callback. It backs the image pager adapter.
     */
    private val mediaList = ArrayList<Media>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cricket_shop_detail_screen)
        ButterKnife.bind(this)
        ActivityHelper.init(this)
        val crashlyticsKit = Crashlytics()
        Fabric.with(this, crashlyticsKit)

        // The intent title sets the toolbar span before the server title arrives. A missing shop
        // id falls back to 0.
        title = intent.getStringExtra("activity_title")
        shopId = intent.getIntExtra("extra_shop_id", 0)

        // Status bar colour and transition name need API 21 or later. The transition name comes
        // from a string resource, so a shared-element transition started under the same name can
        // target the app bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#80000000")
            app_bar_layout.transitionName = getString(R.string.activity_image_trans)
        }

        setupToolbar()
        setupAppBarListener()
        loadShopDetail()
    }

    private fun setupToolbar() {
        // A blank title keeps the expanded toolbar free of text. The offset listener swaps in the
        // styled title only when the toolbar is fully collapsed.
        collapsing_toolbar.title = " "
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        applyTitleSpan()

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_images.layoutManager = layoutManager
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // so any existing one is cleared first.
        rv_images.onFlingListener = null
        GravitySnapHelper(Gravity.START, false).attachToRecyclerView(rv_images)

        fabLocation.setOnClickListener(this)
        btnCallPrimary.setOnClickListener(this)
        btnCallSecondary.setOnClickListener(this)
        btnCallLandLine.setOnClickListener(this)
        btnShare.setOnClickListener(this)
    }

    /**
     * Apply typeface span to collapse toolbar title
     */
    private fun applyTitleSpan() {
        // Leaves titleSpan unchanged when the title is empty, so the collapsed toolbar keeps
        // whatever span it had before.
        if (!AppUtils.isEmptyString(title)) {
            titleSpan = SpannableString(title)
            titleSpan!!.setSpan(CustomTypefaceSpan(this, getString(R.string.font_roboto_slab_regular)),
                    0,
                    titleSpan!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Listener for collapse toolbar scroll change to set title and its style when collapsed
     */
    private fun setupAppBarListener() {
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The scroll range is read lazily on the first offset callback, because it is only
            // known after layout.
            private var scrollRange = -1
            private var titleShown = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // Offsets run from 0 (expanded) down to minus the range. With a range of 300, an
                // offset of -300 sums to 0 and shows the title; a later offset of -120 sums to 180
                // and, since the title is shown, blanks it again.
                if (scrollRange + verticalOffset == 0) {
                    // Reads the titleSpan field on every callback, so a span rebuilt after the
                    // server reply is picked up without a new listener.
                    collapsing_toolbar.title = titleSpan
                    //apply style only for collapsed toolbar
                    val typeface = Typeface.createFromAsset(assets, getString(R.string.font_roboto_slab_regular))
                    collapsing_toolbar.setCollapsedTitleTypeface(typeface)
                    titleShown = true
                } else if (titleShown) {
                    collapsing_toolbar.title = " "
                    titleShown = false
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button closes the screen with RESULT_OK, as back does.
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Calls finish directly instead of super, so the result set here is what the caller
        // receives.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Show / hide empty view
     *
     * @param visible visible of message view
     * @param msg     message to display
     */
    private fun toggleEmptyView(visible: Boolean, msg: String) {
        if (!visible) {
            viewEmpty.visibility = View.GONE

        } else {
            viewEmpty.visibility = View.VISIBLE
            // In the error state only the message title is shown. The image stays laid out but
            // invisible, and the detail text is removed.
            ivImage.visibility = View.INVISIBLE
            tvTitle.text = msg
            tvDetail.visibility = View.GONE
        }
    }

    /**
     * Cancel existing api call
     **/
    override fun onStop() {
        // The tag must match the one passed to enqueue in loadShopDetail, or the pending request
        // would not be cancelled.
        ApiCallManager.cancelCall("get_shop_detail")
        super.onStop()
    }

    /**
     * Load again when onStop cancelled the call before its reply, which leaves the progress bar up
     **/
    override fun onRestart() {
        super.onRestart()
        if (progressBar.visibility == View.VISIBLE) {
            loadShopDetail()
        }
    }

    /**
     * Load shop detail from server
     */
    private fun loadShopDetail() {
        // Content is hidden and the progress bar shown until the callback runs. onRestart relies
        // on that progress bar to tell whether a reply was ever handled.
        lnr_main.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        toggleEmptyView(false, "")

        ApiCallManager.enqueue("get_shop_detail", NorviRex.authClient.getCricketShopDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, shopId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // Runs for both outcomes. The error branch then hides the content again and shows
                // the message.
                progressBar.visibility = View.GONE
                lnr_main.visibility = View.VISIBLE

                if (errorResponse != null) {
                    Logger.e("getGroundDetail " + errorResponse)
                    val errorMsg = errorResponse.message
                    toggleEmptyView(true, errorMsg)
                    lnr_main.visibility = View.GONE
                    return
                }
                Logger.e("getGroundDetail " + baseResponse)
                //parse result
                val jsonObject = baseResponse!!.data as JsonObject?
                toggleEmptyView(false, "")
                try {
                    if (jsonObject != null) {
                        // Converts the Gson tree to an org.json object by serialising it to a
                        // string. optString then yields an empty string for any missing key rather
                        // than throwing.
                        val shopData = JSONObject(jsonObject.toString())


                        try {
                            address = shopData.optString("address")
                            cityName = shopData.optString("city_name")
                            title = shopData.optString("shop_name")
                            primaryPhone = shopData.optString("primary_mobile")
                            secondaryPhone = shopData.optString("secondary_mobile")
                            landLinePhone = shopData.optString("land_line_no")

                            txt_location.text = address
                            txt_name.text = title
                            if (AppUtils.isEmptyString(shopData.optString("description"))) {
                                webDesc.visibility = View.GONE
                            } else {
                                webDesc.loadDataWithBaseURL(null, shopData.optString("description"), "text/html", "UTF-8", null)
                            }
                            // The count is shown as sent, e.g. "42" becomes "42 Views".
                            tvTotalViews.text = shopData.optString("total_views") + " Views"

                            // Coordinates are only replaced when the key has a non-empty value. A
                            // present but non-numeric value still makes optDouble return NaN.
                            if (!AppUtils.isEmptyString(shopData.optString("latitude"))) {
                                latitude = shopData.optDouble("latitude")
                            }
                            if (!AppUtils.isEmptyString(shopData.optString("longitude"))) {
                                longitude = shopData.optDouble("longitude")
                            }
                            if (!AppUtils.isEmptyString(primaryPhone)) {
                                cardPrimary.visibility = View.VISIBLE
                                tvContactPrimary.text = primaryPhone
                            }
                            if (!AppUtils.isEmptyString(secondaryPhone)) {
                                cardSecondary.visibility = View.VISIBLE
                                tvContactSecondary.text = secondaryPhone
                            }
                            if (!AppUtils.isEmptyString(landLinePhone)) {
                                cardLandLine.visibility = View.VISIBLE
                                tvContactLandLine.text = landLinePhone
                            }


                            //media
                            val mediaArr: JSONArray? = shopData.optJSONArray("media")
                            if (mediaArr != null) {
                                // An empty array gives the range 0..-1, which runs no iterations.
                                for (i in 0..(mediaArr.length() - 1)) {
                                    // getJSONObject throws JSONException for a non-object entry.
                                    // The inner catch then stops parsing, leaving the views set so
                                    // far in place.
                                    val jsonMedia = mediaArr.getJSONObject(i)
                                    val media = Media(jsonMedia.optInt("media_id"), jsonMedia.optString("media_type"), jsonMedia.optString("media"), jsonMedia.optString("uploaded_by"), "", jsonMedia.optString("orientation"))
                                    mediaList.add(media)
                                }
                            }

                            // Rebuilds the title span from the server's shop_name, so the
                            // collapsed toolbar shows that name instead of the intent title.
                            setupAppBarListener() //update title
                            applyTitleSpan()

                            if (mediaList.size > 0) {
                                imageAdapter = MediaPagerAdapter(this@CricketShopDetailActivity, mediaList)
                                pagerImages.adapter = imageAdapter
                                // The indicator is bound after the adapter is set, so it counts
                                // the loaded pages.
                                indicator.setViewPager(pagerImages)
                                pagerImages.setClipToPadding(false)

                            } else {
                                // With no media, a placeholder image replaces the pager. That
                                // placeholder is also what sharing draws when the pager has no
                                // child views.
                                ivDefault.visibility = View.VISIBLE
                                pagerImages.visibility = View.GONE

                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }


                    } else {
                        // A successful reply with no data object is shown as the no-detail
                        // message.
                        val errorMsg = getString(R.string.error_no_shop_detail)
                        toggleEmptyView(true, errorMsg)
                    }
                } catch (e: JSONException) {
                    // Catches the JSONException that the JSONObject string constructor can throw
                    // before the inner try is reached.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.fabLocation -> {
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals.
                // The defaults give "geo:23.131280,72.538400?z=17&q=23.131280,72.538400(title)",
                // with the title as the pin label.
                val uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f(" + this.title + ')', latitude, longitude, latitude, longitude)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // Targets a specific maps activity rather than letting the system pick a handler
                // for the geo URI.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                startActivity(intent)
            }
            R.id.btnShare -> {
                shareUrl = "http://sportshop.example/cricket-shop-detail/" + shopId + "/" + Uri.encode(cityName, " ") + "/" + Uri.encode(this.title, " ")
                // Names are percent-encoded except for spaces, which become hyphens in the path, e.g.
                // shop 12, city "New Town", title "Bat Hub" gives ".../12/New-Town/Bat-Hub".
                shareUrl = shareUrl!!.replace(" ", "-")
                // The link is stored in a field because the permission callback path reaches
                // shareImage later, without passing it along.
                shareShop()
            }
            R.id.btnCallPrimary -> {
                // Logged before dialing, so the event is recorded even when no dialer is found.
                logCallEvent()
                try {

                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. The catch handles devices with no activity for it.
                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + primaryPhone))
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(callIntent)
                } catch (ex: Exception) {
                    AppUtils.showToast(this, getString(R.string.error_device_not_supported), 1, true)
                }

            }
            R.id.btnCallSecondary -> {
                logCallEvent()
                try {

                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondaryPhone))
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(callIntent)
                } catch (ex: Exception) {
                    AppUtils.showToast(this, getString(R.string.error_device_not_supported), 1, true)
                }

            }
            R.id.btnCallLandLine -> {
                logCallEvent()
                try {

                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + landLinePhone))
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(callIntent)
                } catch (ex: Exception) {
                    AppUtils.showToast(this, getString(R.string.error_device_not_supported), 1, true)
                }

            }
        }
    }

    private fun logCallEvent() {
        // Analytics errors are swallowed so they cannot stop the dial intent that follows.
        try {

            Answers.getInstance().logCustom(CustomEvent("Ecosystem Shop Call")
                    .putCustomAttribute("Content Type", title)
                    .putCustomAttribute("Conntent Id", shopId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun shareShop() {

        // Below API 23, storage permission is granted at install, so the snapshot is taken
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Draws the first child the pager currently holds, or the placeholder image when the
            // pager has none.
            val page = pagerImages.getChildAt(0) ?: ivDefault
            shareImage(page)
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                val page = pagerImages.getChildAt(0) ?: ivDefault
                shareImage(page)
            } else {
                val listener = View.OnClickListener { v ->
                    when (v.id) {

                        // Request code 102 must match the check in onRequestPermissionsResult. The
                        // other dialog button does nothing, so sharing is simply dropped.
                        R.id.btnPositive -> requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                }
                AppUtils.showImageDialog(this, R.drawable.files_graphic,
                        getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok), getString(R.string.not_now), listener)
            }
        }

    }

    // Receive callback for permission.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        println("requestCode $requestCode")
        if (requestCode == 102) {
            // Re-checks the permission itself instead of reading grantResults. A grant then
            // continues the share that was waiting for it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                val page = pagerImages.getChildAt(0) ?: ivDefault
                shareImage(page)
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun shareImage(page: View) {

        try {

            // The bitmap matches the view's current size. A view that has not been laid out has
            // zero width or height, which makes createBitmap throw; the outer catch then cancels
            // the share silently.
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)

            page.draw(Canvas(bitmap))

            val intent = Intent(Intent.ACTION_SEND)
            val imageFolder = File(Environment.getExternalStorageDirectory().toString() + File.separator + applicationContext.packageName + File.separator + "photo-picker" + File.separator)
            imageFolder.mkdirs()
            // The millisecond timestamp gives each snapshot a new name, so earlier shared files
            // stay intact while a receiver may still be reading them.
            val fileName = "shopDetail" + System.currentTimeMillis() + ".jpg"
            val file = File(imageFolder, fileName)
            if (file.exists()) {
                file.delete()
            }
            // use closes the stream even if compress fails, and the exception then reaches the
            // outer catch.
            FileOutputStream(file).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            }

            file.setReadable(true, false)
            println("path ${file.absolutePath}")
            intent.type = "image/*"
            // getUriForFile throws unless a FileProvider with this authority, the package name
            // plus ".provider", covers the photo-picker folder.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@CricketShopDetailActivity, applicationContext.packageName + ".provider", file))
            // The share text always includes the title. The link is only added when shareUrl is
            // non-empty.
            if (!AppUtils.isEmptyString(shareUrl)) {
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_shop, title, shareUrl))
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_shop, title, ""))
            }
            // Lets the chosen app read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Share via"))


            // The share is logged when the chooser opens, not when the user picks a target.
            Answers.getInstance().logShare(ShareEvent()
                    .putMethod("External")
                    .putContentName(title)
                    .putContentType("Ground share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
