package com.norvirex.norvirex.notification;

import com.norvirex.norvirex.BaseActivity;

/** The user's notifications. */
public class NotificationActivity extends BaseActivity {
}
