/*
 * Robolectric tests of ApiCallManager against a local backend server holding three newsfeed
 * records. Each call is queued under a tag with a recording callback, and each onApiResponse is
 * kept as an [error, response] pair. waitFor runs the main looper until a reply lands. JUnit
 * builds a new instance per test, so the field initializer starts a fresh server each time and
 * @After stops it.
 */
package com.norvirex.norvirex.api;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
    /**
     * Three feeds, ids 1 to 3, the first two of type 1.
     */
    private final BackendServer server = TestBackend.start("{'newsfeeds':[{'id':1,'type':1},{'id':2,'type':1},{'id':3,'type':2}]}");
    /**
     * Filled on the main looper by the callback; tests poll it through waitFor.
     */
    private final List<Object[]> replies = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Records the pair exactly as delivered, so a test can check which side is null.
     */
    private CallbackAdapter recorder() {
        return new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                replies.add(new Object[]{err, response});
            }
        };
    }

    @Test
    public void replyReachesOnApiResponseWithDataAndPage() throws Exception {
        // With the last argument 2, the reply holds two of the three records, starting at id 3,
        // and names page 1 as the next page.
        ApiCallManager.enqueue("feed", NorviRex.authClient.getNewsFeedsMain("dev", null, null, null, 0, null, null, 2), recorder());
        waitFor(() -> !replies.isEmpty());

        assertNull(replies.get(0)[0]);
        BaseResponse response = (BaseResponse) replies.get(0)[1];
        assertEquals(2, response.getJsonArray().length());
        assertEquals(3, response.getJsonArray().getJSONObject(0).getInt("id"));
        assertTrue(response.hasPage());
        assertEquals(1, response.getPage().getNextPage());
    }

    @Test
    public void httpErrorReachesOnApiResponseAsReadableError() {
        // Replaces the server's route for this test so every feed request answers 401 with this
        // message.
        server.on("GET", "newsfeed/main", (req, store) -> com.norvirex.server.Reply.error(401, "Please login to continue"));
        ApiCallManager.enqueue("feed", NorviRex.authClient.getNewsFeedsMain("dev", null, null, null, 0, null, null, 2), recorder());
        waitFor(() -> !replies.isEmpty());

        ErrorResponse err = (ErrorResponse) replies.get(0)[0];
        assertEquals(401, err.getCode());
        assertEquals("Please login to continue", err.getMessage());
        // On an error the response side is null, so callers test the error first.
        assertNull(replies.get(0)[1]);
    }

    @Test
    public void cancelledCallsDeliverNothing() throws Exception {
        ApiCallManager.enqueue("feed", NorviRex.authClient.getNewsFeedsMain("dev", null, null, null, 0, null, null, 2), recorder());
        // A second call under the same "feed" tag shows that one cancelCall stops every call
        // queued under it.
        ApiCallManager.enqueue("feed", NorviRex.authClient.getNewsFeedsMain("dev", null, null, null, 0, 1L, null, 2), recorder());
        ApiCallManager.cancelCall("feed");
        // A fixed wait, since no reply is expected and there is nothing to poll for; idling then
        // runs anything already posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(replies.isEmpty());

        // A new tag is unaffected by the earlier cancel and is delivered normally.
        ApiCallManager.enqueue("other", NorviRex.authClient.getNewsFeedsMain("dev", null, null, null, 0, null, null, 2), recorder());
        waitFor(() -> !replies.isEmpty());
        assertFalse(replies.isEmpty());
    }
}
