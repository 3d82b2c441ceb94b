/*
 * Robolectric end-to-end tests of three screens against the TestBackend started before each test.
 * Each test builds a caller activity, takes the intent it started from its shadow and builds the
 * target activity from that intent, since Robolectric does not launch started activities itself.
 * Asynchronous work is driven by idle and waitFor, which run the main looper again and again with
 * short sleeps so replies from other threads get posted and handled. tearDown logs out of the IM
 * client so each test begins signed out.
 */
package com.bw.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.ReportActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import host.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The group chat room, the image viewer and the image picker, each opened from a caller. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start(false);
    }

    @After
    public void tearDown() {
        // Signs out of the IM client after every test, so a login from one test does not carry
        // into the next.
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void groupRoomOpensFromItsDetailsAndShowsWhatIsSent() throws Exception {
        // The first user creates the group; TestBackend.call hands the request a callback and
        // returns the reply, from which the group id is read.
        TestBackend.loginAs(app, "13900000201");
        String saved = TestBackend.call(cb -> AppNetApi.saveHelpGroupNew("1", "晚间互助小组", "情绪", "", "", "2030-01-08",
                "20:00", "21:00", "", "", "", "0", "", cb));
        String groupId = new JSONObject(saved).getString("groupId");
        // A second user, signed in to both the app backend and the IM client, opens the group from
        // outside.
        logIn("13900000202");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupDetailsInActivity.start(caller, groupId, 3);
        // The details screen is built from the exact intent that start() fired from the caller.
        Activity details = Robolectric.buildActivity(GroupDetailsInActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // A tap within 1.5 s of the device's start counts as a double tap (FastClickGuard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(details.findViewById(R.id.sig_up)::hasOnClickListeners); // the group's details are back
        details.findViewById(R.id.sig_up).performClick();
        // The room opens only after an asynchronous check, so the test waits for the started
        // intent before reading it.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent room = shadowOf(details).getNextStartedActivity();
        assertNotNull("the room opens once checkEnterRoom answers 200", room);
        assertEquals(groupId, room.getStringExtra("id"));
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, room).setup().get();
        // The title showing the group's name marks that the room has been entered.
        waitFor(() -> "晚间互助小组".contentEquals(((TextView) chat.findViewById(R.id.tv_group_title)).getText())); // entered
        ((TextView) chat.findViewById(R.id.et_group_input)).setText("大家好");
        chat.findViewById(R.id.tv_group_send).performClick();
        // Sending is asynchronous; findText searches the whole message list for a text equal to
        // the sent one.
        waitFor(() -> findText(chat.findViewById(R.id.rv_group_messages), "大家好") != null);
        assertNotNull("the message shows in the room", findText(chat.findViewById(R.id.rv_group_messages), "大家好"));
    }

    @Test
    public void imageViewerShowsTheImagesHandedIn() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        // Three 8 × 8 PNG files in the app's external files directory.
        for (int i = 0; i < 3; i++) images.add(imageFile("look" + i).getPath());
        Intent intent = new Intent(app, LookImageActivity.class);
        intent.putStringArrayListExtra("image", images);
        // Position 1 is the second image, so the one-based index reads "2/3".
        intent.putExtra("currentPosition", 1);
        LookImageActivity look = Robolectric.buildActivity(LookImageActivity.class, intent).setup().get();
        idle();
        ViewPager pager = look.findViewById(R.id.vp_look_image);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) look.findViewById(R.id.tv_look_image_index)).getText().toString());
        ImageView page = null;
        // The pager also keeps neighbouring pages as children; the one whose left edge equals the
        // scroll offset is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) page = (ImageView) child;
        }
        assertNotNull("page shown", page);
        // Up to 200 rounds of 50 ms, about 10 s, for Glide to deliver the drawable to the main
        // thread.
        for (int i = 0; i < 200 && page.getDrawable() == null; i++) { // Glide decodes off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("image loaded", page.getDrawable());
    }

    @Test
    public void imagePickerListsMediaStoreAndHandsThePathToTheCaller() throws Exception {
        // Registers the Media provider under MediaStore.AUTHORITY so the picker's MediaStore
        // queries reach the test table.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        File file = imageFile("picked");
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // MediaStore stores modification dates in seconds, hence the division of the file's
        // milliseconds.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Granted up front so the screens never stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        TestBackend.loginAs(app, "13900000203");

        Activity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app, ReportActivity.class).putExtra("key_type", "user").putExtra("key", "13900000204")).setup().get();
        RecyclerView photos = report.findViewById(R.id.rcy_photo);
        idle();
        // The photo list's only tile at first is the add tile, and tapping it starts the image
        // picker.
        photos.getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        idle();
        Intent pick = shadowOf(report).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        idle();
        RecyclerView grid = picker.findViewById(R.id.rv_image_select);
        // Exactly one row was inserted, so the grid shows exactly one image.
        assertEquals("the MediaStore row is listed", 1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // Selecting the image and confirming finishes the picker; the caller's list then holds
        // that image.
        picker.findViewById(R.id.tv_image_select_done).performClick();
        idle();
        assertTrue(picker.isFinishing());
        // The caller's list: the picked image, then the "add" tile; a tap on the image shows it.
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the picked image opens the viewer with the file's path as the first entry.
        photos.getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        Intent look = shadowOf(report).getNextStartedActivity();
        assertEquals(file.getPath(), look.getStringArrayListExtra("image").get(0));
    }

    private void logIn(String mobile) throws Exception {
        TestBackend.loginAs(app, mobile);
        // The IM password is the MD5 of the mobile number; an error callback throws an
        // AssertionError with the server's message.
        EMClient.getInstance().login(mobile, MD5.encrypt2md5(mobile), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError("IM login: " + error);
            }
        });
    }

    private File imageFile(String name) throws Exception {
        // One solid colour in ARGB_8888; PNG is lossless, so the quality of 100 does not change
        // the output.
        File file = new File(app.getExternalFilesDir(null), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff31c5ca);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() throws InterruptedException {
        // A fixed 40 rounds of 10 ms, about 0.4 s, whatever state the app reaches.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Idles the main looper while the app's calls come back, until the condition holds (or about 10 s pass). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms give the 10 s limit; running out does not fail by itself, and the
        // assertion that follows catches it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; returns the
     * first match or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The device's MediaStore for the test: one table of files, queried as the provider would. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives as long as the provider; the
            // column names match MediaStore's, so ContentValues keys map straight onto them.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query reads the single files table, with no grouping.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended, so the first insert returns the given URI ending in /1;
            // a failed insert appends -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same image type.
            return "image/*";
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
}
