package com.norvirex.norvirex;

import android.os.Bundle;

/** What is new in this version of the app; closing it tells the caller it was seen. */
public class WhatsNewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
    }
}
