/*
 * Shows the match insights purchase screen. It loads the "what's included" content and the FAQs in
 * the chosen language, then takes the user through buying insights for one match with Paytm or
 * Razorpay. Content loading runs fetchWhatsIncluded, then bindWhatsIncludedViews, then fetchFaqs,
 * then populateFaqs, so each language switch reloads both sections. A purchase runs
 * buyMatchInsight, fetchPricingPlans, showPaymentOptions, onPaymentSelect and startPayment, which
 * creates a server order and opens the chosen gateway. Gateway results pass through
 * updatePaymentStatus, which relies on payTmParams and matchId stored earlier, before
 * showPaymentStatus swaps the purchase panel for a status panel.
 */
package com.norvirex.norvirex.insights

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.PurchaseEvent
import com.crashlytics.android.answers.StartCheckoutEvent
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.android.util.PreferenceHelper
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ActivityHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.InsightsIntroActivity
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.faq.FaqsAdapter
import com.norvirex.norvirex.model.AddPaymentRequestKt
import com.norvirex.norvirex.model.FaqsQueAnsModel
import com.norvirex.norvirex.model.InsightPricingPlanPaymentKt
import com.norvirex.norvirex.model.PayTmRequestParams
import com.norvirex.norvirex.model.PaymentType
import com.norvirex.norvirex.model.PricingPlan
import com.norvirex.norvirex.model.ProPopUps
import com.norvirex.norvirex.model.UpdatePaymentRequestKt
import com.norvirex.norvirex.model.WhatsIncludedModel
import com.norvirex.rskCricket.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_go_match_insights.*

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

/**
 * Handles clicks for its own views in onClick. The one-letter overrides further down come from
 * com.paytm.pgsdk.e. Razorpay results arrive through onPaymentSuccess and onPaymentError.
 */
class GoMatchInsightActivityKt : BaseActivity(), View.OnClickListener, com.paytm.pgsdk.e, PaymentResultWithDataListener {

    /**
     * Assigned only in fetchWhatsIncluded's success callback. Other methods build their own Gson,
     * so this field is not shared with them.
     */
    lateinit var gson: Gson
    /**
     * Lateinit, so bindWhatsIncludedViews must run only after a successful fetch has assigned it.
     */
    lateinit var whatsIncluded: WhatsIncludedModel
    /**
     * Shared by the pricing, add-payment and update-payment calls. Each call overwrites it before
     * enqueueing, while fetchWhatsIncluded and fetchFaqs use local dialogs.
     */
    var progressDialog: Dialog? = null
    /**
     * Whole parsed pricing response; the plan and payment type lists below are copied out of it.
     */
    var pricingPlanPayment: InsightPricingPlanPaymentKt? = null
    var faqList = ArrayList<FaqsQueAnsModel>()
    /**
     * Null until fetchPricingPlans succeeds; startPayment dereferences it with !!.
     */
    var pricingPlans: List<PricingPlan>? = null
    var paymentTypes: List<PaymentType>? = null
    /**
     * Holds the server's order response for both gateways. updatePaymentStatus reads it with !!,
     * so no status report can be sent before an order exists.
     */
    var payTmParams: PayTmRequestParams? = null
    /**
     * Picked per order in startPaytmCheckout from payTmParams.isProduction.
     */
    private var paytmService: com.paytm.pgsdk.d? = null
    /**
     * Defaults to 0 when the launching intent carries no match_id. It is sent with the add and
     * update payment requests and forwarded to MatchInsightActivityKT.
     */
    private var matchId = 0
    /**
     * True after the toggle has requested "hn" content, false for "en"; it starts false to match
     * the English load in setupViews.
     */
    var hindi: Boolean = false
    var hindiToggle: TextView? = null
    /**
     * Stays empty unless the intent carries match_insights_tag; a non-empty value becomes an
     * analytics event name.
     */
    private var matchInsightsTag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_match_insights)
        ActivityHelper.init(this)
        Fabric.with(this, Crashlytics())
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        title = getString(R.string.title_match_insight)
        // setupViews reads the intent extras and starts the first content load, so it must run
        // after setContentView has created the synthetic views.
        setupViews()
    }

    private fun setupViews() {
        // Missing extra gives 0, which then travels unchanged into the payment requests.
        matchId = intent.getIntExtra("match_id", 0)

        if (intent.hasExtra("match_insights_tag")) {
            matchInsightsTag = intent.extras.getString("match_insights_tag")
        }

        // Each RecyclerView needs its own LayoutManager, because a LayoutManager cannot be
        // attached to two RecyclerViews at once.
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleBatting.layoutManager = mLayoutManager

        val mLayoutManager1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleBowling.layoutManager = mLayoutManager1

        val mLayoutManager2 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleFaq.layoutManager = mLayoutManager2

        // With nested scrolling off, the three lists move with the page instead of scrolling
        // separately.
        recycleBatting.isNestedScrollingEnabled = false
        recycleBowling.isNestedScrollingEnabled = false
        recycleFaq.isNestedScrollingEnabled =false

        // The header row and its arrow both reach the same toggle through onClick, so tapping
        // either one behaves the same.
        layWhatsIncluded.setOnClickListener(this)
        ivArrow.setOnClickListener(this)

        layFaq.setOnClickListener(this)
        ivArrowFaq.setOnClickListener(this)

        tvBuyMatch.setOnClickListener(this)
        tvBuyPro.setOnClickListener(this)

        btnAction.setOnClickListener(this)

        // Analytics sits in a try block, so a failure here, such as currentUser being null under
        // !!, is only printed and setup continues.
        try {
            Answers.getInstance().logAddToCart(AddToCartEvent()
                    .putItemPrice(BigDecimal.valueOf(49))
                    .putCurrency(Currency.getInstance("INR"))
                    .putItemName("MATCH_INSIGHTS"))

            if(!AppUtils.isEmptyString(matchInsightsTag)){
                // Underscores in the tag become spaces for the event name; for example "A_B_C" is
                // logged as "A B C".
                Answers.getInstance().logCustom(CustomEvent(matchInsightsTag.replace("_"," "))
                        .putCustomAttribute("Content Type", NorviRex.getInstance().currentUser!!.name)
                        .putCustomAttribute("Conntent Id", NorviRex.getInstance().currentUser!!.userId))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The first load is always English, consistent with hindi starting false.
        fetchWhatsIncluded("en")
        // Forces onPrepareOptionsMenu to run so the language toggle view gets configured.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu items handled in onOptionsItemSelected and onPrepareOptionsMenu come from this
        // inflation.
        menuInflater.inflate(R.menu.menu_history, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // The cast allows null; when no view with this id is present, the apply block below is
        // skipped.
        hindiToggle = findViewById(R.id.action_hindi) as TextView?
        hindiToggle?.apply {
            // A fresh listener replaces the previous one each time the menu is prepared.
            setOnClickListener {
                // Switching language is refused while the payment status panel is visible, so the
                // result screen stays as it is.
                if (layoutPaymentStatus.visibility == View.VISIBLE) {
                    AppUtils.showToast(this@GoMatchInsightActivityKt, getString(R.string.not_applicable), Toast.LENGTH_LONG, true)
                } else {
                    // Flips the language and shows the other language's name as the label. For
                    // example, from English it sets hindi to true, relabels the toggle "english"
                    // and fetches "hn".
                    if (!hindi) {
                        hindi = true
                        hindiToggle!!.text = getString(R.string.english)
                        fetchWhatsIncluded("hn")
                    } else {
                        hindi = false
                        hindiToggle!!.text = getString(R.string.hindi)
                        fetchWhatsIncluded("en")
                    }
                }
            }
            textSize = 18f
            AppUtils.setCustomFont(this@GoMatchInsightActivityKt, this, getString(R.string.font_sourcesans_pro_regular))
            // The default label is set only when the text is empty, so a label set by the toggle
            // survives later menu preparations.
            if (AppUtils.isEmptyString(text.toString())) {
                text = getString(R.string.hindi)
            }
            setTextColor(ContextCompat.getColor(this@GoMatchInsightActivityKt, R.color.orange))
            setPadding(0, 0, AppUtils.dpToPx(this@GoMatchInsightActivityKt, 15), 0)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home acts as back; history, like the language toggle, is blocked while the status
            // panel is visible.
            android.R.id.home -> onBackPressed()
            R.id.action_history -> {
                if (layoutPaymentStatus.visibility == View.VISIBLE) {
                    AppUtils.showToast(this, getString(R.string.not_applicable), Toast.LENGTH_LONG, true)
                } else {
                    startActivity(Intent(this, MatchesInsightsOrderActivity::class.java))
                    AppUtils.applyTransition(this, true)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun fetchWhatsIncluded(language: String) {
        // Each fetch has its own dialog, which the callback hides on both success and error.
        val progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_whats_included", NorviRex.authClient.getWhatsIncluded(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, language),
                object : CallbackAdapter() {
                    override fun onApiResponse(errorResponse: ErrorResponse?, result: BaseResponse?) {
                        AppUtils.hideProgress(progressDialog)
                        // On an error the result is only logged, so the sections keep whatever
                        // content they last showed.
                        if (errorResponse != null) {
                            com.orhanobut.logger.Logger.d("err $errorResponse")
                        } else {
                            gson = Gson()
                            val jsonObject = result?.data as JsonObject
                            com.orhanobut.logger.Logger.d("get_whats_included $jsonObject")

                            whatsIncluded = gson.fromJson(jsonObject.toString(),
                                    WhatsIncludedModel::class.java)
                            // Binding is chained here so views and FAQs are refreshed only after
                            // the model has been replaced.
                            bindWhatsIncludedViews(language)

                        }
                    }

                })

    }

    /**
     * Fills all header texts and rebuilds both adapters from the latest whatsIncluded, so it
     * depends on a completed fetch.
     */
    private fun bindWhatsIncludedViews(language: String) {
        tvInfoMatch.text = whatsIncluded.textLine1
        tvInfoPro.text = whatsIncluded.textLine2
        tvPaymentPerYear.text = whatsIncluded.headerText
        tvAccordianOne.text = whatsIncluded.accordian1Title
        tvAccordianTwo.text = whatsIncluded.accordian2Title
        tvTitleOne.text = whatsIncluded.title1
        tvTitleTwo.text = whatsIncluded.title2
        tvBuyMatch.text = whatsIncluded.button1
        tvBuyPro.text = whatsIncluded.button2

        val battingAdapter = WhatsIncludedAdapter(this, R.layout.raw_whats_include, whatsIncluded.batting)
        recycleBatting.adapter = battingAdapter

        val bowlingAdapter = WhatsIncludedAdapter(this, R.layout.raw_whats_include, whatsIncluded.bowling)
        recycleBowling.adapter = bowlingAdapter

        // The FAQ request starts only after this binding, so the two requests run one after the
        // other and their dialogs never overlap. The FAQs also use the same language as the
        // content.
        fetchFaqs(language)
    }

    private fun fetchFaqs(language: String) {
        val progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_match_insights_faqs", NorviRex.authClient.getMatchInsightsFaqs(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, language),
                object : CallbackAdapter() {
                    override fun onApiResponse(errorResponse: ErrorResponse?, result: BaseResponse?) {
                        AppUtils.hideProgress(progressDialog)
                        if (errorResponse != null) {
                            com.orhanobut.logger.Logger.d("err $errorResponse")
                        } else {
                            val jsonObject = result?.data as JsonObject
                            com.orhanobut.logger.Logger.d("get_match_insights_faqs $jsonObject")
                            // Reads the match_insights array from the response data; each element
                            // becomes one question and answer pair.
                            val jsonArray: JsonArray = jsonObject.getAsJsonArray("match_insights")
                            // Clearing first makes a language switch replace the FAQs instead of
                            // appending a second set.
                            faqList.clear()
                            jsonArray.forEach {
                                // Each element is re-parsed with org.json so optString can supply
                                // an empty string for a missing question or answer.
                                val jsonObject1 = JSONObject(it.toString())
                                val matchInsightsData = FaqsQueAnsModel(jsonObject1.optString("question"), jsonObject1.optString("answer"))

                                faqList.add(matchInsightsData)
                            }

                            populateFaqs()
                        }

                    }

                })
    }

    private fun populateFaqs() {
        // An empty result sets no adapter, so any adapter set earlier stays on the list.
        if (faqList.size > 0) {
            val faqsAdapter = FaqsAdapter(faqList)
            recycleFaq.adapter = faqsAdapter
        }

    }

    override fun onClick(v: View?) {
        // Each pair of header and arrow ids shares one toggle, and btnAction's behaviour depends
        // on its current label.
        when (v!!.id) {
            R.id.layWhatsIncluded -> toggleWhatsIncluded()

            R.id.ivArrow -> toggleWhatsIncluded()

            R.id.layFaq -> toggleFaqList()

            R.id.ivArrowFaq -> toggleFaqList()

            R.id.tvBuyMatch -> buyMatchInsight()

            R.id.tvBuyPro -> buyPro()

            R.id.btnAction -> {
                // The label is set by showPaymentStatus. After a success it reads as the insight
                // title and opens MatchInsightActivityKT for matchId, finishing this screen. After
                // a failure it restores the purchase panel so the user can pay again.
                if (btnAction.text.toString().equals(getString(R.string.title_match_insight), ignoreCase = true)) {
                    val intent = Intent(this, MatchInsightActivityKT::class.java)
                    intent.putExtra("match_id", matchId)
                    startActivity(intent)
                    AppUtils.applyTransition(this, true)
                    finish()
                } else {//retry payment
                    layoutPaymentStatus.visibility = View.GONE
                    lnrPayment.visibility = View.VISIBLE
                }
            }

        }

    }

    private fun buyMatchInsight() {
        // Pricing plans are fetched again on every purchase attempt, not cached between attempts.
        fetchPricingPlans()
    }

    fun buyPro() {
        val preferenceHelper = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME)
        // Reads KEY_SHOW_INSIGHTS_INTRO, which defaults to true. Only a stored false opens
        // GoProActivityKt; otherwise InsightsIntroActivity opens.
        val isProExpired = preferenceHelper!!.getBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, true)
        if (!isProExpired) {
            val mIntent = Intent(this, GoProActivityKt::class.java)
            mIntent.putExtra("pro_from_tag", "MATCH_INSIGHTS_PRO")
            mIntent.putExtra("isCallFrom", "match")
            startActivity(mIntent)
            AppUtils.applyTransition(this, true)
        } else {
            val intent = Intent(this, InsightsIntroActivity::class.java)
            startActivity(intent)
        }

    }

    private fun fetchPricingPlans() {
        val plansCall = NorviRex.authClient.getPricingPlans(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken)
        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("getPricingPlans", plansCall, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, result: BaseResponse?) {

                AppUtils.hideProgress(progressDialog)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    // On a server error a toast shows the server's message and no payment options
                    // open.
                    AppUtils.showToast(applicationContext, errorResponse.message, Toast.LENGTH_LONG, false)
                    AppUtils.hideProgress(progressDialog)
                } else {
                    val jsonObject = result!!.data as JsonObject
                    com.orhanobut.logger.Logger.d("getPricingPlans $jsonObject")
                    try {
                        val gson = Gson()
                        pricingPlanPayment = gson.fromJson(jsonObject.toString(), InsightPricingPlanPaymentKt::class.java)
                        pricingPlans = pricingPlanPayment!!.pricingPlan
                        paymentTypes = pricingPlanPayment!!.paymentType
                        // Options open only after pricingPlans is stored, because startPayment
                        // later iterates it.
                        showPaymentOptions()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Builds the popup texts and passes them as a parcelable under "extra_popup_data" to
     * PaymentOptionsFragment, shown as a cancelable dialog.
     */
    private fun showPaymentOptions() {
        val proPopUps = ProPopUps()
        proPopUps.title = getString(R.string.title_buy_payment_options)
        proPopUps.description = getString(R.string.desc_buy_payment_options)
        proPopUps.negativeButton = getString(R.string.btn_cancel)
        proPopUps.positiveButton = getString(R.string.pay_now)

        val fragment = PaymentOptionsFragment.newInstance()
        fragment.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putParcelable("extra_popup_data", proPopUps)
        fragment.arguments = bundle
        fragment.isCancelable = true
        fragment.show(supportFragmentManager, "fragment_alert")
    }

    /**
     * Public entry that takes the chosen payment id and starts the order for it.
     */
    fun onPaymentSelect(paymentId: Int) {
        com.orhanobut.logger.Logger.d("paymentId $paymentId")
        startPayment(paymentId)
    }

    private fun startPayment(paymentId: Int) {

        // These defaults are sent when no plan is named "match", giving plan id 0 with amount
        // "49".
        var amount: String = "49"
        var plan_id: Int = 0
        for (pricingPlan in pricingPlans!!) {
            // The first plan whose name equals "match" in any letter case wins. For plans [Pro,
            // Match with price "49"], Match's id and price are used, and the !! on either throws
            // if it is missing.
            if (pricingPlan.planName.equals("match", true)) {
                plan_id = pricingPlan.planId!!
                amount = pricingPlan.price!!
                break
            }
        }

        // The request combines the plan, the chosen payment id, the amount string and matchId.
        var addPaymentRequest = AddPaymentRequestKt(plan_id, paymentId, amount, matchId)

        val call: Call<JsonObject> = NorviRex.authClient.addCricInsightsPayment(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, addPaymentRequest)

        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("AddPaymentRequestKt", call, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, result: BaseResponse?) {

                AppUtils.hideProgress(progressDialog)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    AppUtils.showToast(applicationContext, errorResponse.message, Toast.LENGTH_LONG, false)
                    AppUtils.hideProgress(progressDialog)
                } else {
                    val jsonObject = result!!.data as JsonObject
                    com.orhanobut.logger.Logger.d("AddPaymentRequestKt $jsonObject")
                    try {
                        val gson = Gson()
                        // The order response is parsed into the same params type for both
                        // gateways. Id 1 opens Paytm, id 2 opens Razorpay, and any other id stops
                        // after the server call.
                        payTmParams = gson.fromJson(jsonObject.toString(), PayTmRequestParams::class.java)
                        if (paymentId == 1) {//PayTm
                            startPaytmCheckout(payTmParams!!)
                        } else if (paymentId == 2) {//Razorpay
                            openRazorpayCheckout(payTmParams!!)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Builds Razorpay checkout options from app strings plus the server's order id, with user
     * details prefilled.
     */
    private fun openRazorpayCheckout(payTmParams: PayTmRequestParams) {
        val activity = this
        val co = Checkout()

        try {
            val user = NorviRex.getInstance().currentUser
            val options = JSONObject()
            options.put("name", getString(R.string.app_company_name))
            options.put("description", getString(R.string.title_match_insight))
            options.put("image", getString(R.string.app_logo_url))
            options.put("currency", "INR")

            //Razorpay accept amount as in paisa
            options.put("amount", "4900")
            // The order id from startPayment's server response ties this checkout to that order.
            options.put("order_id", payTmParams.orderId)

            val preFill = JSONObject()
            // Falls back to R.string.test_email when the user has no email; the contact is the
            // user's mobile as stored.
            preFill.put("email", if (AppUtils.isEmptyString(user.email)) getString(R.string.test_email) else user
                    .email)
            preFill.put("contact", user.mobile)

            options.put("prefill", preFill)

            // Any exception while building options or opening checkout ends in the toast below,
            // and no payment status is shown.
            co.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_SHORT)
                    .show()
            e.printStackTrace()
        }

    }

    private fun startPaytmCheckout(payTmParams: PayTmRequestParams) {
        try {
            // Analytics failures are caught and printed so checkout still starts.
            Answers.getInstance().logStartCheckout(StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(49))
                    .putCurrency(Currency.getInstance("INR"))
                    .putItemCount(1))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An isProduction of 0 selects d.b(); any other value selects d.c().
        if (payTmParams.isProduction == 0) {
            paytmService = com.paytm.pgsdk.d.b()
        } else {
            paytmService = com.paytm.pgsdk.d.c()
        }

        // Every order field is copied unchanged from the server's response, including
        // CHECKSUMHASH.
        val order_TESTING_Map = HashMap<String, String>()
        order_TESTING_Map.put("MID", payTmParams.mid)
        order_TESTING_Map.put("ORDER_ID", payTmParams.orderId)
        order_TESTING_Map.put("CUST_ID", payTmParams.customerId)
        order_TESTING_Map.put("CHANNEL_ID", payTmParams.channelId)
        order_TESTING_Map.put("TXN_AMOUNT", payTmParams.amount)
        order_TESTING_Map.put("WEBSITE", payTmParams.website)
        order_TESTING_Map.put("CALLBACK_URL", payTmParams.callbackUrl)
        order_TESTING_Map.put("CHECKSUMHASH", payTmParams.checksum)
        order_TESTING_Map.put("INDUSTRY_TYPE_ID", payTmParams.industryTypeId)

        val order = com.paytm.pgsdk.c(order_TESTING_Map)

        // The order is handed to the service first; the second call then receives this activity as
        // its context and as its listener.
        paytmService!!.a(order, null)
        paytmService!!.a(this, true, true, this)
    }

    /**
     * Forwards the bundle with an empty response string; success or failure is decided from
     * RESPCODE only after the server accepts the update.
     */
    override fun a(response: Bundle?) {
        updatePaymentStatus("", response, null, true)
    }

    /**
     * Shows a failure locally with a generic message and sends no status update to the server; the
     * three overrides below do the same.
     */
    override fun a(clientResponse: String?) {//failure
        var paymentFail = getString(R.string.payment_fail)
        var msgSomethingWrong = getString(R.string.something_wrong)
        showPaymentStatus(false, paymentFail, msgSomethingWrong)
    }

    override fun b(networkError: String?) {//on failure
        var paymentFail = getString(R.string.payment_fail)
        var msgSomethingWrong = getString(R.string.something_wrong)
        showPaymentStatus(false, paymentFail, msgSomethingWrong)

    }

    override fun r() {//on failure
        var paymentFail = getString(R.string.payment_fail)
        var msgSomethingWrong = getString(R.string.something_wrong)
        showPaymentStatus(false, paymentFail, msgSomethingWrong)
    }

    override fun a(inErrorCode: Int, inErrorMessage: String?, inErrorUrl: String?) {
        var paymentFail = getString(R.string.payment_fail)
        var msgSomethingWrong = getString(R.string.something_wrong)
        showPaymentStatus(false, paymentFail, msgSomethingWrong)
    }

    /**
     * Reports "BACK_PRESSED" with a null bundle, which becomes an empty JSON object. Because the
     * bundle is null, the success branch of updatePaymentStatus shows no status panel.
     */
    override fun s() {
        com.orhanobut.logger.Logger.d("AddPaymentRequestKt onBackPressedCancelTransaction")
        updatePaymentStatus("BACK_PRESSED", null, null, true)
    }

    /**
     * Builds the update from the stored order (customer id, order id, checksum) plus matchId. The
     * payload is the converted Paytm bundle or the Razorpay JSON as given.
     */
    private fun updatePaymentStatus(response: String, bundle: Bundle?, callBackJson: JsonObject?, isPayTm: Boolean) {
        var jsonObject = if (isPayTm) bundleToJsonObject(bundle) else callBackJson

        val updatePaymentRequest = UpdatePaymentRequestKt(payTmParams!!.customerId, payTmParams!!.orderId, matchId, payTmParams!!.checksum, jsonObject, response)

        val call: Call<JsonObject> = NorviRex.authClient.updatePaymentStatus(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, updatePaymentRequest)

        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("updatePaymentRequest", call, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: com.norvirex.norvirex.api.response.ErrorResponse?, result: BaseResponse?) {
                AppUtils.hideProgress(progressDialog)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    // A server error shows only a toast; the purchase panel stays as it was.
                    AppUtils.showToast(applicationContext, errorResponse.message, Toast.LENGTH_LONG, false)
                    AppUtils.hideProgress(progressDialog)
                } else {

                    if (isPayTm) {
                        if (bundle != null) {
                            // A RESPCODE of "01" counts as success. A missing key becomes the text
                            // "null" and falls into the failure branch, which shows the bundle's
                            // RESPMSG.
                            if (bundle["RESPCODE"].toString().equals("01", true)) {//Success
                                var paymentSuccessful = getString(R.string.payment_successful)
                                var msgPaymentSuccess = getString(R.string.payment_successful_msg_match_insights)
                                showPaymentStatus(true, paymentSuccessful, msgPaymentSuccess)
                            } else {
                                var paymentFail = getString(R.string.payment_fail)
                                showPaymentStatus(false, paymentFail, bundle["RESPMSG"].toString())
                            }
                        }
                    } else { //Razorpay
                        // The Razorpay outcome comes from the response string set by
                        // onPaymentSuccess or onPaymentError, compared without regard to case.
                        if (response.equals("TXN_SUCCESS", true)) {
                            var paymentSuccessful = getString(R.string.payment_successful)
                            var msgPaymentSuccess = getString(R.string.payment_successful_msg_match_insights)
                            showPaymentStatus(true, paymentSuccessful, msgPaymentSuccess)
                        } else {
                            var paymentFail = getString(R.string.payment_fail)
                            var msgPaymentFail = getString(R.string.payment_fail_msg)
                            showPaymentStatus(false, paymentFail, msgPaymentFail)
                        }
                    }
                }
            }
        })
    }

    /**
     * Swaps the purchase panel for the status panel and sets btnAction's label. onClick later
     * reads that label to decide between opening insights and retrying.
     */
    private fun showPaymentStatus(isSuccess: Boolean, title: String, message: String) {
        layoutPaymentStatus.visibility = View.VISIBLE
        lnrPayment.visibility = View.GONE
        tvTitlePayment.text = title
        tvMessage.text = message

        if (isSuccess) {
            ivPaymentStatus.setImageResource(R.drawable.payment_successful)
            btnAction.text = getString(R.string.title_match_insight)
        } else {
            ivPaymentStatus.setImageResource(R.drawable.payment_unsuccessful)
            btnAction.text = getString(R.string.retry_payment)
        }
        try {
            // The purchase event records whether it succeeded; analytics failures are caught so
            // the status panel is already updated.
            Answers.getInstance().logPurchase(PurchaseEvent()
                    .putItemPrice(BigDecimal.valueOf(49))
                    .putCurrency(Currency.getInstance("INR"))
                    .putItemName("MATCH_INSIGHTS")
                    .putSuccess(isSuccess))
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Converts every bundle entry to a string property. For example, an int 1 becomes "1" and a
     * null value becomes "null", while a null bundle gives an empty object.
     */
    private fun bundleToJsonObject(bundle: Bundle?): JsonObject {
        if (bundle == null) {
            return JsonObject()
        }
        val json = JsonObject()

        for (key in bundle.keySet()) {
            val value = bundle.get(key)

            try {
                json.addProperty(key, bundle.get(key).toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        return json
    }

    private fun toggleFaqList() {
        // The arrow image is set before the animated collapse or expand, and the branch is chosen
        // by the list's current visibility.
        if (recycleFaq.visibility == View.VISIBLE) {
            ivArrowFaq.setImageResource(R.drawable.arrow_up)
            AppUtils.collapse(recycleFaq)
        } else {
            ivArrowFaq.setImageResource(R.drawable.arrow_down)
            AppUtils.expand(recycleFaq)
        }
    }

    /**
     * Same toggle pattern as the FAQ list, applied to the "what's included" section.
     */
    private fun toggleWhatsIncluded() {
        if (layIncludedData.visibility == View.VISIBLE) {
            ivArrow.setImageResource(R.drawable.arrow_up)
            AppUtils.collapse(layIncludedData)
        } else {
            ivArrow.setImageResource(R.drawable.arrow_down)
            AppUtils.expand(layIncludedData)
        }
    }

    override fun onPaymentSuccess(s: String?, data: PaymentData) {
        com.orhanobut.logger.Logger.d("success $s")

        com.orhanobut.logger.Logger.d("success data ${data.data}")

        // Re-parses Razorpay's data into a Gson object and adds STATUS and TXNID from the payment
        // id, so the server receives one JSON payload.
        var jsonObject: JsonObject = JsonParser().parse(data.data.toString()) as JsonObject
        jsonObject.addProperty("STATUS", "TXN_SUCCESS")
        jsonObject.addProperty("TXNID", s)

        // Passing false routes the result through the Razorpay branch of updatePaymentStatus.
        updatePaymentStatus("TXN_SUCCESS", null, jsonObject, false)
    }

    override fun onPaymentError(errorCode: Int, description: String?, data: PaymentData) {
        com.orhanobut.logger.Logger.d("int $errorCode  Strig $description")
        com.orhanobut.logger.Logger.d("Error data ${data.data}")

        // Sends the same payload shape as on success, with STATUS TXN_FAILURE and an empty TXNID.
        // After the server replies, the failure panel shows payment_fail_msg.
        var jsonObject: JsonObject = JsonParser().parse(data.data.toString()) as JsonObject

        jsonObject.addProperty("STATUS", "TXN_FAILURE")
        jsonObject.addProperty("TXNID", "")

        updatePaymentStatus("TXN_FAILURE", null, jsonObject, false)

    }
}
