package com.norvirex.norvirex.booking;

import com.norvirex.norvirex.BaseActivity;

/** Booking of grounds, academies, shops and services, one tab each. */
public class BookingActivity extends BaseActivity {
}
