package com.norvirex.norvirex.login;

import com.norvirex.norvirex.BaseActivity;

/** Sign-up and sign-in. */
public class SignUpActivity extends BaseActivity {
}
