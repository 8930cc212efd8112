/*
 * Drives the profile editor end to end. A code login opens the main screen, and the Me tab's head
 * image starts EditProfile for a result. A faked camera shot and a new name are then saved. The
 * test checks the stored account, a single upload reply, what a second device's login reads from
 * the server, and the name on the Me tab once the result is fed back to the main screen. FakeMedia
 * is registered under the media store authority first, so a call the app makes to that provider
 * answers with a file uri built from the given path.
 */
package com.norvefen.etens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.source.AccountRepository;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.impl.home.MainActivity;
import com.norvefen.etens.view.impl.me.EditProfile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

public class EditProfileTest extends AppTestCase {

    /**
     * The media provider's answer to a file uri that a camera intent leaves the app with: the
     * same file.
     */
    public static class FakeMedia extends ContentProvider {
        /**
         * Wraps arg as a file path in a file uri under EXTRA_STREAM; method and extras are
         * ignored, so every call gets the same kind of answer.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoAndNameAreSavedAndTheMeTabShowsThem() throws Exception {
        // Must come before the activities are built, so the app's media store calls reach
        // FakeMedia and not an empty provider.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(LoginTest.login("13600136000")).getNextStartedActivity()).setup().get();
        LoginTest.click(main, R.id.text_me);
        LoginTest.click(main, R.id.img_head);
        // EditProfile was started for a result; this intent is kept so that result can be
        // delivered back to main at the end.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditProfile profile = Robolectric.buildActivity(EditProfile.class, edit).setup().get();

        profile.findViewById(R.id.img_photo).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs here, so the test itself writes a 1000 by 600 JPEG at quality 90 to the
        // path the app asked the camera to fill, then reports RESULT_OK as a camera would.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) profile.findViewById(R.id.edit_name)).setText("Lin");
        profile.findViewById(R.id.button_save).performClick();
        // Saving finishes the screen asynchronously, so the result code is only read once it is
        // finishing.
        waitUntil(() -> profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        Account saved = AccountRepository.getInstance().getAccount(AccountManager.getInstance().getCurrentAccount().getId());
        assertEquals("Lin", saved.getName());
        assertTrue(new File(saved.getPhoto()).length() > 0);
        // an upload on its own ends after its one reply
        assertEquals(1, AccountRepository.getInstance().uploadImage(output.getPath())
                .timeout(15, TimeUnit.SECONDS).toList().toBlocking().single().size());
        // A fresh login from another device reads the account back from the server, which shows
        // that the name and photo reached it and were not only stored locally.
        Account onServer = SyncTest.otherDeviceLogin(ApiClient.createService(ServiceAPI.class), "13600136000").getAccount();
        assertEquals("Lin", onServer.getName());
        assertEquals(saved.getPhoto(), onServer.getPhoto());

        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Lin", ((TextView) main.findViewById(R.id.text_user_id)).getText().toString());
    }
}
