package com.norvirex.norvirex.login;

import com.norvirex.norvirex.BaseActivity;

/** Verifies a phone number by OTP. */
public class VerificationActivity extends BaseActivity {
}
