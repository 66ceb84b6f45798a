package com.norvirex.norvirex.api.request;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file upload body that tells a listener how much of the file has been sent. */
public class ProgressRequestBody extends RequestBody {

    /** Told the percentage sent after each chunk. */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    private final File file;
    private final UploadCallbacks listener;

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    /** The file as the "media" part of a multipart request; listener may be null. */
    public static MultipartBody.Part createMultipartBodyPart(File file, UploadCallbacks listener) {
        return MultipartBody.Part.createFormData("media", file.getName(), new ProgressRequestBody(file, listener));
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long sent = 0;
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                sink.write(buffer, read);
                sent += read;
                if (listener != null) {
                    listener.onProgressUpdate((int) (100 * sent / Math.max(1, contentLength())));
                }
            }
        }
    }
}
