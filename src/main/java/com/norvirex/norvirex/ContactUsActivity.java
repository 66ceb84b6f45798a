package com.norvirex.norvirex;

/** Contact form for the app team. */
public class ContactUsActivity extends BaseActivity {
}
