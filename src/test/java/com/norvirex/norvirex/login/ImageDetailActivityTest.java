/*
 * Tests the full-screen image viewer from two directions. In the first test, a 40 x 30 PNG is
 * written into the app's cache and served as a team's logo. Clicking the logo on the team profile
 * must start the viewer with that path, and the viewer, built from that same intent, must show a
 * bitmap with the logo's 4:3 shape. In the second test, the viewer is opened with an empty URL and
 * must show its fixed drawable with the progress view hidden.
 */
package com.norvirex.norvirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.norvirex.ImageDetailActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        // Only the first test starts a server, so the field is still null after the second one.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theTeamLogoOpensFullScreen() throws Exception {
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        // A real PNG at a local path lets the image loader decode the logo without any network,
        // and its known 40 x 30 size gives the aspect check its numbers.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = TestBackend.start("{'teams':[{'team_id':1,'team_name':'Riverside Strikers','logo':'" + logo.getPath() + "'}]}");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), TeamDetailProfileActivity.class).putExtra("teamId", "1");
        TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class, profile).setup().get();
        // A filled name shows that the team row has loaded, so the logo view has a path to pass
        // before it is clicked.
        TestBackend.waitFor(() -> ((TextView) team.findViewById(R.id.tvPlayerName)).length() > 0);

        team.findViewById(R.id.imgPlayer).performClick();
        // Robolectric only records the started intent. The test therefore builds the viewer from
        // it by hand, so the viewer gets exactly the extras the profile sent.
        Intent full = shadowOf(team).getNextStartedActivity();
        assertEquals(logo.getPath(), full.getStringExtra("userPicUrl"));

        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, full).setup().get();
        ImageView photo = viewer.findViewById(R.id.iv_preview_image);
        TestBackend.waitFor(() -> photo.getDrawable() != null);
        // The logo's picture (40 x 30), fitted to the screen's width.
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // This compares a 4:3 ratio without dividing. The 40 x 30 source gives 120 = 120, and
        // scaling to 320 wide gives 240 high, so 960 = 960. Any rounding of the scaled height
        // would break the equality.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);
    }

    @Test
    public void withoutUrlTheFixedPictureShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class).putExtra("userPicUrl", "");
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();

        ImageView photo = viewer.findViewById(R.id.iv_preview_image);
        assertNotNull(photo.getDrawable());
        // The drawable's source resource id shows that the fixed picture was used, not a loaded
        // image.
        assertEquals(R.drawable.about, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // Nothing is loaded when the URL is empty, so the progress view must end up hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.progress).getVisibility());
    }
}
