package com.norvirex.norvirex.quiz;

import com.norvirex.norvirex.BaseActivity;

/** One quiz. */
public class QuizActivity extends BaseActivity {
}
