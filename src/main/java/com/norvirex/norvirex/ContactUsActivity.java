package com.norvirex.norvirex;

/**
 * The contact form, opened with "extra_contact_type" (HOME, COACH, GROUND, COMMENTATOR, ...).
 */
public class ContactUsActivity extends BaseActivity {
}
