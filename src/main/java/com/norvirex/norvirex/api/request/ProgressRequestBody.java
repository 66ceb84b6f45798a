package com.norvirex.norvirex.api.request;

/** An upload's body, which reports how much of it has been sent. */
public class ProgressRequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }
}
