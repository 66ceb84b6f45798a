package com.norvirex.norvirex.api;

/**
 * The app's REST API. The first argument of each call is the device header, the second the
 * signed-in user's access token.
 */
public interface NorviRexClient {
}
