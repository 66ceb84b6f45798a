package com.norvirex.norvirex;

/** Plays a YouTube video (cricket tips and videos). */
public class VideoYouTubePlayerActivity extends BaseActivity {
}
