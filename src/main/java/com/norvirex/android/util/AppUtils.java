package com.norvirex.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.ImageDetailActivity;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.badges.BadgeDetailActivity;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.newsfeed.NewsFeedDetailActivity;
import com.norvirex.norvirex.quiz.QuizActivity;
import com.norvirex.rskCricket.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens.
 */
public class AppUtils {

    /** Slide transition after startActivity (forward) or finish (back). */
    public static void applyTransition(Activity activity, boolean forward) {
        if (forward) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /** The new screen rises from the bottom (forward) or the closing one drops to it (back). */
    public static void animateActivityFromBottom(Activity activity, boolean forward) {
        if (forward) {
            activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
        } else {
            activity.overridePendingTransition(0, R.anim.slide_out_bottom);
        }
    }

    /** Finishes the activity with the back transition. */
    public static void finishActivity(Activity activity) {
        activity.finish();
        applyTransition(activity, false);
    }

    /** Shows a "please wait" progress dialog. */
    public static Dialog showProgress(Context context, boolean cancelable) {
        return showProgress(context, context.getString(R.string.progress_please_wait), cancelable);
    }

    /** Shows a progress dialog with the given message. */
    public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** Dismisses a dialog from showProgress; null or already gone is fine. */
    public static void hideProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Text dialog with up to two buttons; an empty button text ("") shows no button. Both buttons
     * report to the listener (BUTTON_POSITIVE / BUTTON_NEGATIVE).
     */
    public static void showAlertDialog(Context context, String title, String message, String positive, String negative,
                                       DialogInterface.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Dialog with a picture, a title, a message and two buttons (R.id.btnPositive, R.id.btnNegative);
     * a button click closes the dialog and hands the button to the listener. An empty negative text
     * hides that button.
     */
    public static void showImageDialog(Context context, @DrawableRes int image, String title, String message,
                                       String positive, String negative, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_alert);
        ((ImageView) dialog.findViewById(R.id.imgDialog)).setImageResource(image);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        btnPositive.setText(positive);
        btnPositive.setOnClickListener(click);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        btnNegative.setText(negative);
        btnNegative.setOnClickListener(click);
        btnNegative.setVisibility(isEmptyString(negative) ? View.GONE : View.VISIBLE);
        dialog.show();
    }

    /**
     * Shows a toast. type: 1 error, 2 success, 3 information; long shows it for longer.
     */
    public static void showToast(Context context, String message, int type, boolean isLong) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** True for null and for "". */
    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    /** True when a connected network is there. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device header that every API call sends first: the ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Re-formats a date from one pattern to another; a value that does not parse comes back as it is. */
    public static String changeDateFormat(String value, String inPattern, String outPattern) {
        if (isEmptyString(value)) {
            return value;
        }
        try {
            return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** A Facebook page link that opens in the Facebook app when it is installed, else the link itself. */
    public static String getFacebookPageUrl(String url, Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return "fb://facewebmodal/f?href=" + url;
        } catch (PackageManager.NameNotFoundException e) {
            return url;
        }
    }

    /** Removes the app's notifications from the tray. */
    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Loads an image into the view through Glide: the file when fromFile, else the url. circle
     * crops it round, centerCrop fills the view; placeholder -1 means none. size and folder name
     * the server's image variant; the urls here are full addresses, so they are not used.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean circle, boolean centerCrop,
                                 int placeholder, boolean fromFile, File file, String size, String folder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (centerCrop) {
            options = options.centerCrop();
        }
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(fromFile ? file : url).apply(options).into(imageView);
    }

    /**
     * Loads a blurred image: Glide decodes it at a tenth of width x height and the view scales it
     * up. The file, when given, is loaded instead of the url; placeholder -1 means none.
     */
    public static void loadBlurImage(Context context, String url, int placeholder, File file, int width, int height,
                                     ImageView imageView) {
        RequestOptions options = RequestOptions.overrideOf(width / 10, height / 10).centerCrop();
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        Glide.with(context).load(file != null ? file : url).apply(options).into(imageView);
    }

    /** A short pop of the view (e.g. after a like or share tap). */
    public static void animateView(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_pop));
    }

    /** Slides the view open to its full height. */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        resize(view, 0, view.getMeasuredHeight(), true);
    }

    /** Slides the view shut, then hides it. */
    public static void collapse(final View view) {
        resize(view, view.getMeasuredHeight(), 0, false);
    }

    private static void resize(final View view, final int from, final int to, final boolean expand) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                if (time == 1) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setVisibility(expand ? View.VISIBLE : View.GONE);
                } else {
                    view.getLayoutParams().height = from + (int) ((to - from) * time);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** The items joined with ", ". */
    public static String listToString(List<String> items) {
        StringBuilder text = new StringBuilder();
        for (String item : items) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(item);
        }
        return text.toString();
    }

    /** The name of the team whose score this is. */
    public static String getTeamName(Match match, MatchScore score) {
        return score.getFkTeamId() == match.getTeamAId() ? match.getTeamAName() : match.getTeamBName();
    }

    /** Now, in the server's date pattern yyyy-MM-dd'T'HH:mm:ss. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The first match of the regex in the text, or null. */
    public static String extractByRegex(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setActionBarTitle(String title, ActionBar actionBar, Activity activity) {
        actionBar.setTitle(title);
    }

    /** Sets a font from the assets (path relative to assets/). */
    public static void setCustomFont(Context context, TextView textView, String assetPath) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    /** 950 -> "950", 1200 -> "1.2K", 1500000 -> "1.5M". */
    public static String getFormattedCount(int count) {
        DecimalFormat format = new DecimalFormat("#.#");
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return format.format(count / 1000.0) + "K";
        }
        return format.format(count / 1000000.0) + "M";
    }

    /** The text with every occurrence of each word in bold and the highlight colour. */
    public static CharSequence highlightWords(Context context, String text, List<String> words) {
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(context, R.color.color_highlight_word);
        for (String word : words) {
            int start = word.isEmpty() ? -1 : text.indexOf(word);
            while (start >= 0) {
                int end = start + word.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(word, end);
            }
        }
        return spannable;
    }

    public static CharSequence highlightWord(Context context, String text, String word) {
        return highlightWords(context, text, Collections.singletonList(word));
    }

    /** Opens the link in a browser (ACTION_VIEW). */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shows the picture full screen in ImageDetailActivity (extra "userPicUrl"). */
    public static void showFullImage(Context context, String url) {
        context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("userPicUrl", url));
    }

    /** True when the activity is the first of its task (e.g. opened from a link or a notification). */
    public static boolean isTaskRoot(Activity activity) {
        return activity.isTaskRoot();
    }

    public static void applyDividerColor(View divider) {
        divider.setBackgroundColor(ContextCompat.getColor(divider.getContext(), R.color.color_divider_line));
    }

    /** The per-activity hook (ActivityHelper.init). */
    public static void setupActivity(Activity activity) {
        ActivityHelper.init(activity);
    }

    /** Downloads and decodes an image; blocking, so not on the main thread. Null on failure. */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Opens a player's profile; associationId and role (may be null) say where it was opened from. */
    public static void openPlayerProfile(Activity activity, int playerId, String associationId, String role) {
        Intent intent = new Intent(activity, PlayerProfileActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("associationId", associationId);
        intent.putExtra("teamRole", role);
        activity.startActivity(intent);
        applyTransition(activity, true);
    }

    /**
     * The screen a tapped push notification of this type and id opens, or null when the type has
     * none (the caller then stays on, or opens, the home screen): ADMIN_NEWSFEED the feed post,
     * NEWS_UPDATE the news, quiz the quiz, GAMIFICATION_MSG the badge, PRO_FOLLOWER_NOTIFY the
     * player. Null too for an id that should be a number and is not.
     */
    public static Intent getNotificationIntent(Context context, String type, String id, boolean fromNotification, boolean clearTop) {
        Intent intent;
        try {
            if ("ADMIN_NEWSFEED".equalsIgnoreCase(type)) {
                intent = new Intent(context, NewsFeedDetailActivity.class).putExtra("EXTRA_DEEPLINK_FEED_ID", id);
            } else if ("NEWS_UPDATE".equalsIgnoreCase(type)) {
                intent = new Intent(context, NewsDetailActivity.class).putExtra("newsId", Integer.parseInt(id));
            } else if ("quiz".equalsIgnoreCase(type)) {
                intent = new Intent(context, QuizActivity.class).putExtra("extra_quiz_id", Integer.parseInt(id));
            } else if ("GAMIFICATION_MSG".equalsIgnoreCase(type)) {
                intent = new Intent(context, BadgeDetailActivity.class).putExtra("gamification_id", Integer.parseInt(id));
            } else if ("PRO_FOLLOWER_NOTIFY".equalsIgnoreCase(type)) {
                intent = new Intent(context, PlayerProfileActivity.class).putExtra("playerId", Integer.parseInt(id));
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return clearTop ? intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) : intent;
    }
}
