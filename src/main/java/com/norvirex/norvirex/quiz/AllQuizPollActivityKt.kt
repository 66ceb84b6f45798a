package com.norvirex.norvirex.quiz

import com.norvirex.norvirex.BaseActivity

/** All quizzes (extra_is_quiz true) or all polls. */
class AllQuizPollActivityKt : BaseActivity()
