package com.norvirex.norvirex.notification

import com.norvirex.norvirex.BaseActivity

/** The notification categories a user can turn on or off. */
class NotificationCategoriesActivityKt : BaseActivity()
