/*
 * Runs the app interactively for a person at a terminal. main stores the start activity in a
 * system property and runs Session as a one-test JUnit class, so Robolectric boots the app in its
 * own class loader and the exit status tells whether the session ended without error. Session
 * starts the stub server and makes the device look like a phone: permissions granted, a camera
 * app, a file picker provider, a time zone and a location. It then opens the start activity and
 * loops over commands read from standard input. Robolectric does not run started activities, so
 * Session keeps its own stack: after each command pass lets time run, follow builds the activities
 * the app started and drops the finished ones, handing back their results, and show prints the top
 * windows as an indented tree of views.
 */
package com.quatetra.fsiblcloud.start;

import static android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricPrompt;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CaptureManager;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/**
 * The program's start: starts the stub server, boots the app under Robolectric and opens the
 * launcher activity (argument "home": HomeGridViewActivity; or an activity's class name), then
 * shows the screen as text and takes commands from standard input. Run by
 * {@code mvn -B -q -o -Pstart process-test-classes [-Dopen=home]} (app/pom.xml, profile start).
 */
public class AppStart {
    /**
     * Printed at start, for an unknown command, and for a command with a missing or malformed
     * argument.
     */
    static final String HELP = "commands: tap ID | tap \"Text\" | tap Class | tap KEY#N | type ID text | scroll ID [back]"
            + " | draw ID | finger [bad] | pick FILE | scan TEXT | location LAT LON | back | wait MS | show | quit";

    public static void main(String[] args) {
        // Set before JUnitCore runs the session, so Robolectric sees them when it sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A missing or null first argument counts as empty.
        String arg = args.length == 0 || args[0] == null ? "" : args[0];
        // Empty opens SplashScreen, "home" opens HomeGridViewActivity, and any other text is used
        // as an activity class name as it stands.
        String open = arg.isEmpty() ? "com.quatetra.fsiblcloud.SplashScreen"
                : arg.equals("home") ? "com.quatetra.fsiblcloud.HomeGridViewActivity" : arg;
        // The session runs in Robolectric's class loader: it gets its setting as a system property.
        System.setProperty("start.activity", open);
        // The session is a test so that the Robolectric runner sets up the app; its failures are
        // printed in full.
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            f.getException().printStackTrace();
        }
        // Exits with 1 when the session failed, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app under Robolectric: an activity stack, the screen as text, the commands. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi", // a common phone, upright
            shadows = {Session.PlayServices.class, Session.MediaPictures.class})
    public static class Session {
        /** The phone has Google Play services (a part of the device): their availability check finds them. */
        @Implements(GoogleApiAvailability.class)
        public static class PlayServices {
            @Implementation
            protected int isGooglePlayServicesAvailable(Context context) {
                // Answers success for every context, so the app's availability check finds the
                // services present.
                return ConnectionResult.SUCCESS;
            }
        }

        /** The framework reads a picture by its uri (Robolectric's own answer is a blank bitmap, whatever was picked). */
        @Implements(MediaStore.Images.Media.class)
        public static class MediaPictures {
            @Implementation
            protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
                // The stream comes from the content resolver, so a picked file's bytes reach the
                // app through PickedFiles; decodeStream gives null for data it cannot decode.
                try (InputStream in = resolver.openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        }

        /** The phone's file picker's provider: a picked file as a content:// document, with its name, size and path (the media store's column). */
        public static class PickedFiles extends ContentProvider {
            /**
             * The authority the phone's document picker uses, so picked uris look like the
             * picker's own.
             */
            public static final String AUTHORITY = "com.android.externalstorage.documents";

            public static Uri uri(File file) {
                // appendPath encodes the slashes of the absolute path, so the whole path becomes
                // one segment, and getLastPathSegment hands it back decoded in query and openFile.
                return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
                        .appendPath("document").appendPath(file.getAbsolutePath()).build();
            }

            @Override
            public boolean onCreate() {
                // Returning true lets the provider register.
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Selection, arguments and sort order are ignored: there is always one row, for
                // the file the uri names.
                File file = new File(uri.getLastPathSegment());
                // Without a projection only the name and size columns exist; MatrixCursor's add by
                // column name skips columns the cursor lacks, so the path appears only when asked
                // for.
                MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                        : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
                cursor.newRow().add(OpenableColumns.DISPLAY_NAME, file.getName()).add(OpenableColumns.SIZE, file.length())
                        .add(MediaStore.MediaColumns.DATA, file.getPath());
                return cursor;
            }

            @Override
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                // The file is always opened read-only, whatever mode is asked for; a missing file
                // throws FileNotFoundException.
                return ParcelFileDescriptor.open(new File(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
            }

            /** No type: an image view then reads the picture as a stream (Robolectric's image decoder takes no file descriptor). */
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writing is not supported: nothing is inserted, deleted or updated.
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

        // One activity on the session's stack. Its controller drives its lifecycle, requestCode is
        // negative when no result is wanted, and caller is the activity that was on top when it
        // opened, or null for the first.
        record Entry(ActivityController<? extends Activity> controller, int requestCode, Activity caller) {
            Activity activity() {
                return controller.get();
            }
        }

        /** A request that left the app (a gallery or the camera) and the activity that waits for its answer. */
        record Asked(Activity from, Intent intent) {}

        // The head is the top activity: open pushes onto it and peek reads it.
        private final Deque<Entry> stack = new ArrayDeque<>();
        // How many of the shown toasts have already been printed, so each is printed once.
        private int toasts;
        // The latest request sent outside the app that wants an answer, kept until pick answers
        // it.
        private Asked asked;
        // The prompt already answered with a good finger, so it is neither shown nor answered
        // again while it stays current.
        private Object answeredPrompt;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The port comes from the stub.port property when set, otherwise from the ekyc URL
            // resource, otherwise 0.
            StubServer server = StubServer.start(Integer.getInteger("stub.port", ekycPort(app)));
            System.out.println("stub server at " + server.baseUrl());
            // Both server URLs the app reads go to the stub.
            AppConfigsManager.setTouchServerUrl(server.baseUrl());
            AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
            // The user allows what the manifest asks for.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // A phone in Bangladesh, in Dhaka, with a camera app and a file picker.
            ResolveInfo camera = new ResolveInfo();
            // A resolvable camera activity, so an image capture intent finds an app to handle it.
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = camera.activityInfo.name = "com.android.camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // Registers the picker provider under its authority, so the app's content resolver
            // reaches it.
            Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
            locate(23.7330, 90.4172);
            // Request code -1: no caller waits for a result from the first activity.
            open(new Intent().setClassName(app, System.getProperty("start.activity")), -1);
            // pass(0) still lets 600 ms of real time go by and runs the looper, so the first
            // screen has its network answers before it is shown.
            pass(0);
            show();
            System.out.println(HELP);
            try {
                commands();
            } finally {
                // The server stops even when the command loop throws.
                server.stop();
            }
        }

        private void commands() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // Reading ends at the end of input or once the app has closed, that is, when the stack
            // is empty.
            for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
                // At most three words: the command, its first argument and the remainder, so "type
                // ID some text" keeps the spaces of the text in w[2].
                String[] w = line.trim().split("\\s+", 3);
                // Everything after the command, for commands whose argument is a whole phrase,
                // such as a quoted text or a file path.
                String rest = line.trim().substring(w[0].length()).trim();
                try {
                    switch (w[0]) {
                        case "quit": return;
                        case "show": break;
                        case "tap": tap(rest); pass(0); break;
                        case "scroll": scroll(find(w[1]), w.length > 2 && w[2].equals("back")); pass(0); break;
                        case "draw": draw(find(w[1])); pass(0); break;
                        case "finger": finger(w.length > 1 && w[1].equals("bad")); pass(0); break;
                        case "pick": pick(new File(rest)); pass(0); break;
                        case "scan": scan(rest); pass(0); break;
                        case "location": locate(Double.parseDouble(w[1]), Double.parseDouble(w[2])); pass(0); break;
                        case "type": type(w[1], w.length > 2 ? w[2] : ""); pass(0); break;
                        case "back": back(); pass(0); break;
                        // wait passes its own time, so it does not call pass(0) again.
                        case "wait": pass(Long.parseLong(w[1])); break;
                        // An unknown command prints the help and skips showing the screen.
                        default: System.out.println(HELP); continue;
                    }
                } catch (NoSuchElementException e) {
                    // find and the commands throw NoSuchElementException when there is nothing to
                    // act on; only its message is printed.
                    System.out.println("! " + e.getMessage());
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    // A missing argument or a bad number prints the help again.
                    System.out.println(HELP);
                } catch (Throwable t) {
                    // Any other error is reported by its innermost cause, and the loop goes on.
                    report(t);
                }
                // The screen is printed after every handled command, even after an error.
                show();
            }
            System.out.println(stack.isEmpty() ? "(the app has closed)" : "(end of input)");
        }

        /** The port of the loopback address that ekyc_api_server_url names, or 0. */
        private static int ekycPort(Application app) {
            // getIdentifier gives 0 when the app has no such string; the empty uri then has no
            // host, so the result is 0.
            int id = app.getResources().getIdentifier("ekyc_api_server_url", "string", app.getPackageName());
            Uri url = Uri.parse(id == 0 ? "" : app.getString(id));
            // A loopback url without a port gives -1 from getPort, which max turns into 0; one
            // with port 8085 gives 8085.
            return "127.0.0.1".equals(url.getHost()) ? Math.max(url.getPort(), 0) : 0;
        }

        /** Lets ms of the app's time pass (at least a moment of real time for network answers). */
        private void pass(long ms) throws InterruptedException {
            // Runs in 100 ms steps up to max(ms, 600). The main looper's clock advances 100 ms per
            // step only while t is below ms; later steps run what is due without advancing it.
            // Every step also sleeps 100 ms of real time for network threads. For ms 250, the
            // steps at t 0, 100 and 200 advance the clock, 300 ms in all, and three more only
            // idle; for ms 0, all six only idle.
            long step = 100;
            // The loop stops early once the app has closed.
            for (long t = 0; t < Math.max(ms, 600) && !stack.isEmpty(); t += step) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(t < ms ? step : 0, TimeUnit.MILLISECONDS);
                    // Activities started or finished during this step are followed at once.
                    follow();
                    // The screen draws a frame (running the views' scroll and slide animations).
                    if (!stack.isEmpty()) {
                        windows().forEach(w -> w.draw(new Canvas()));
                    }
                } catch (Throwable e) {
                    // An error in one step is printed, and time keeps passing.
                    report(e);
                }
                Thread.sleep(step);
            }
        }

        /** Opens the activities the app started; drops those that finished. */
        private void follow() throws Exception {
            // Repeats until a round neither opens nor drops an activity, since a new activity may
            // start another as it is set up and a delivered result may start one too.
            for (boolean changed = true; changed; ) {
                changed = false;
                // What any activity started, one that is finishing too (a screen that opens the home as it closes).
                for (Entry e : new ArrayList<>(stack)) {
                    // Walks a copy, because open pushes onto the stack, and drains every
                    // activity's queue of started activities, including that of one that is
                    // finishing.
                    for (IntentForResult s; (s = shadowOf(e.activity()).getNextStartedActivityForResult()) != null; changed = true) {
                        open(s.intent, s.requestCode);
                    }
                }
                // At most one activity is dropped per round.
                changed |= drop();
            }
        }

        /** Drops an activity that finished, handing its result to the activity that asked for it; false if none did. */
        private boolean drop() throws Exception {
            // Looks from the top down and drops only the first finishing activity it meets.
            for (Entry e : new ArrayList<>(stack)) {
                if (!e.activity().isFinishing()) {
                    continue;
                }
                boolean wasTop = e == stack.peek();
                // Only the top activity is still resumed, so it is paused and stopped before
                // destroy; one below was already stopped when it was covered.
                stack.remove(e);
                (wasTop ? e.controller().pause().stop() : e.controller()).destroy();
                if (wasTop && !stack.isEmpty()) {
                    // The new top restarts before it gets the result and resumes after it, the
                    // order in which Android calls onActivityResult.
                    stack.peek().controller().restart();
                }
                // The result goes to the activity that asked for it, on top or not.
                if (e.requestCode() >= 0 && stack.stream().anyMatch(c -> c.activity() == e.caller())) {
                    // receiveResult matches the finished activity's own intent against what the
                    // caller started, to find the request code.
                    shadowOf(e.caller()).receiveResult(e.activity().getIntent(),
                            shadowOf(e.activity()).getResultCode(), shadowOf(e.activity()).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.peek().controller().resume();
                }
                return true; // what it started, or what its result started, is followed first
            }
            return false;
        }

        private void open(Intent intent, int requestCode) throws Exception {
            ComponentName c = intent.getComponent();
            // An intent without a component leaves the app: it is printed, and kept in asked when
            // it wants a result; otherwise an earlier waiting request stays.
            if (c == null) {
                System.out.println("(outside the app: " + intent + ")");
                asked = requestCode >= 0 ? new Asked(top(), intent) : asked;
                return;
            }
            Class<? extends Activity> type;
            try {
                // A class that is not an Activity makes asSubclass throw, and the caller reports
                // it.
                type = Class.forName(c.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A class missing from the build is only printed.
                System.out.println("! " + c.getClassName() + " is not in the build");
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // CLEAR_TASK finishes every activity now on the stack; follow drops them
                // afterward.
                stack.forEach(e -> e.activity().finish());
            }
            // The caller is whatever was on top before the push, even an activity that is
            // finishing.
            Activity caller = stack.isEmpty() ? null : top();
            if (caller != null) {
                // The covered activity is paused and stopped before the new one is created.
                stack.peek().controller().pause().stop();
            }
            // setup creates, starts and resumes the new activity, which becomes the top.
            stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode, caller));
        }

        private Activity top() {
            // Throws a NullPointerException on an empty stack, so callers check for that first.
            return stack.peek().activity();
        }

        /** The top activity's window, then its dialogs and the popups above them. */
        private List<View> windows() {
            // The activity's decor comes first. A non-base window whose token is the activity's,
            // or the token of a window already taken, is one of its dialogs or popups. Adding each
            // taken window's own token lets a popup opened from a dialog follow, provided the
            // window manager lists it after that dialog.
            View decor = top().getWindow().getDecorView();
            List<View> roots = new ArrayList<>(List.of(decor));
            Set<Object> ours = new HashSet<>(Arrays.asList(top().getWindow().getAttributes().token, decor.getWindowToken()));
            for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                if (lp.type != TYPE_BASE_APPLICATION && ours.contains(lp.token)) {
                    roots.add(v);
                    ours.add(v.getWindowToken());
                }
            }
            return roots;
        }

        /** The visible views that show text, have an id or take a tap, each with its depth. */
        private static void collect(View v, int depth, Map<View, Integer> out) {
            // An invisible view is skipped together with all its children.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            // A leaf with an id counts even without text, so an empty image or custom view can
            // still be found by its id.
            boolean shown = text(v) != null || v.isClickable() || v instanceof Checkable || more(v) != null
                    || (!(v instanceof ViewGroup) && v.getId() > 0);
            if (shown) {
                out.put(v, depth);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth grows only below a listed view, so layout wrappers that are not listed add
                // no indentation.
                collect(((ViewGroup) v).getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }

        // Prints nothing once the app has closed.
        private void show() {
            if (stack.isEmpty()) {
                return;
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                // The toast text is read from its shadow's field named text.
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            }
            BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
            // A prompt that was already answered is not announced again.
            if (prompt != null && prompt != answeredPrompt) {
                System.out.println("(fingerprint prompt: " + prompt.getTitle() + ")");
            }
            List<View> roots = windows();
            for (View root : roots) {
                // The first root is the activity, headed by its class name; every other root is
                // printed as a dialog.
                System.out.println(root == roots.get(0) ? "== " + top().getClass().getSimpleName() : "-- dialog");
                Map<View, Integer> views = new LinkedHashMap<>();
                collect(root, 1, views);
                views.forEach((v, depth) -> {
                    String text = text(v);
                    // A line holds the id name, the class, the text in quotes with newlines
                    // escaped, then the checked, disabled and scroll marks; a Button with id
                    // submitButton and text OK prints as submitButton Button "OK".
                    System.out.println("  ".repeat(depth) + idName(v) + " " + v.getClass().getSimpleName()
                            + (text == null ? "" : " \"" + text.replace("\n", "\\n") + "\"")
                            + (v instanceof Checkable ? ((Checkable) v).isChecked() ? " [checked]" : " [unchecked]" : "")
                            + (v.isEnabled() ? "" : " [disabled]") + (more(v) == null ? "" : " [" + more(v) + "]"));
                });
            }
            System.out.println();
        }

        private static String text(View v) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
            // An empty field shows its hint, marked so it cannot be taken for typed text.
            if ((t == null || t.length() == 0) && v instanceof TextView && ((TextView) v).getHint() != null) {
                t = "(hint) " + ((TextView) v).getHint();
            }
            if (t == null || t.length() == 0) {
                // A view without text falls back to its content description.
                t = v.getContentDescription();
            }
            // Left-to-right and right-to-left marks are removed, so printed text matches what find
            // compares; an empty result gives null.
            return t == null || t.length() == 0 ? null : t.toString().replaceAll("[\u200e\u200f]", "");
        }

        private static String idName(View v) {
            try {
                // A view without an id prints as "-".
                return v.getId() <= 0 ? "-" : v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // An id with no resource name, such as one generated at run time, prints in hex
                // after "#".
                return "#" + Integer.toHexString(v.getId());
            }
        }

        /** Where a list or scroll view has more to show, or null. */
        private static String more(View v) {
            // Only view groups count, and vertical scrolling is checked before horizontal.
            return !(v instanceof ViewGroup) ? null : v.canScrollVertically(1) ? "more below" : v.canScrollHorizontally(1) ? "more to the right" : null;
        }

        /**
         * The first view shown (or the N-th, for key#N), top window first, whose id name is key, whose
         * text is "key", or that has neither and whose class is key.
         */
        private View find(String key) {
            // A key such as Submit#2 asks for the second match, with Submit as the key; without
            // the suffix the first match is taken.
            Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(key);
            int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
            key = nth.matches() ? nth.group(1) : key;
            // A key starting with a quote is a text to compare, with the quotes stripped;
            // otherwise it is an id name or a class name.
            String text = key.startsWith("\"") ? key.replaceAll("^\"|\"$", "").trim() : null;
            List<View> roots = windows();
            // Windows are searched from the top one down, so a dialog's views win over the
            // activity's.
            for (int i = roots.size() - 1; i >= 0; i--) {
                Map<View, Integer> views = new LinkedHashMap<>();
                collect(roots.get(i), 1, views);
                for (View v : views.keySet()) {
                    // A class name matches only views that have neither an id nor text.
                    boolean plain = v.getId() <= 0 && text(v) == null;
                    // Text matches ignore case and surrounding spaces; n counts down only on
                    // matches, so the N-th match is the one returned.
                    if ((text == null ? idName(v).equals(key) || plain && v.getClass().getSimpleName().equals(key)
                            : text.equalsIgnoreCase(String.valueOf(text(v)).trim())) && --n == 0) {
                        return v;
                    }
                }
            }
            // The message names the key as written, with its #N.
            throw new NoSuchElementException("no view " + key + (nth.matches() ? "#" + nth.group(2) : "") + " on the screen");
        }

        /** Clicks the view, or the nearest ancestor that takes clicks, or the list item holding it. */
        private void tap(String key) {
            View found = find(key);
            // Walks from the found view up through its parents.
            for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // A view placed directly in a list gets an item click at its position, as a tap on
                // a row would.
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                // Otherwise the first view up the tree that takes clicks is clicked.
                if (v.isClickable() || v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
            // When nothing up the tree takes clicks, the found view is clicked anyway.
            found.performClick();
        }

        private void type(String key, String text) {
            View field = find(key);
            if (!(field instanceof EditText)) {
                throw new NoSuchElementException(key + " is not a text field");
            }
            // Focuses the field first, as touching it would, then replaces its whole text.
            field.requestFocus();
            ((EditText) field).setText(text);
        }

        /** The back key goes to the top window (a dialog if one shows, else the activity), as it is at down and at up. */
        private void back() {
            // Sends down, then up, each to the top window found again at that moment, and runs the
            // main looper after each.
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                List<View> roots = windows();
                roots.get(roots.size() - 1).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        /** A finger drags across most of the view (back: the other way), then rests and lifts, so it doesn't fling. */
        private static void scroll(View v, boolean back) {
            // A view that can scroll vertically in neither direction is dragged horizontally.
            boolean across = !v.canScrollVertically(1) && !v.canScrollVertically(-1);
            // The drag covers 0.4 of the size on each side of the middle; on a view 1000 pixels
            // high it runs from y 900 to 100, moving the finger up so content further down comes
            // into view.
            float d = (across ? v.getWidth() : v.getHeight()) * (back ? -0.4f : 0.4f);
            float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
            drag(v, across ? new float[] {x + d, y, x - d, y} : new float[] {x, y + d, x, y - d});
        }

        /** A stroke across the view, as a finger signs. */
        private static void draw(View v) {
            float w = v.getWidth(), h = v.getHeight();
            // Five points at fixed fractions of the view, zigzagging from left to right.
            drag(v, new float[] {w * 0.1f, h * 0.6f, w * 0.3f, h * 0.3f, w * 0.5f, h * 0.7f, w * 0.7f, h * 0.3f, w * 0.9f, h * 0.5f});
        }

        /** Touch down at the first point (view coordinates), move through the others in small steps, rest, up. */
        private static void drag(View v, float[] points) {
            int[] at = new int[2];
            // The points are in view coordinates; adding the view's position in its window turns
            // them into coordinates for the root view that receives the events.
            v.getLocationInWindow(at);
            View window = v.getRootView();
            long down = SystemClock.uptimeMillis(), t = down;
            float x = points[0] + at[0], y = points[1] + at[1];
            window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 2; i < points.length; i += 2) {
                // Each segment is crossed in ten moves 16 ms apart, so a drag between two points
                // takes 160 ms.
                for (int k = 1; k <= 10; k++) {
                    float px = points[i - 2] + (points[i] - points[i - 2]) * k / 10 + at[0];
                    float py = points[i - 1] + (points[i + 1] - points[i - 1]) * k / 10 + at[1];
                    window.dispatchTouchEvent(MotionEvent.obtain(down, t += 16, MotionEvent.ACTION_MOVE, x = px, y = py, 0));
                }
            }
            // A last move at the same point 300 ms later leaves the velocity near zero when the
            // finger lifts.
            window.dispatchTouchEvent(MotionEvent.obtain(down, t += 300, MotionEvent.ACTION_MOVE, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, y, 0));
        }

        /** The sensor reads a finger for the prompt that shows: an enrolled one, or (bad) one that doesn't match. */
        private void finger(boolean bad) {
            Object prompt = ShadowBiometricPrompt.getCurrentPrompt();
            // There is nothing to answer when no prompt shows or the current one was already
            // answered.
            if (prompt == null || prompt == answeredPrompt) {
                throw new NoSuchElementException("no fingerprint prompt shows");
            }
            if (bad) {
                // A bad finger fails once and leaves the prompt up for another try.
                ShadowBiometricPrompt.failCurrentSessionOnce();
            } else {
                // Remembered so that show stops announcing this prompt.
                answeredPrompt = prompt;
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            }
        }

        /** The camera that the app asked answers with the image file; a gallery or file picker, with its content:// uri. */
        private void pick(File file) throws Exception {
            // Needs a waiting request and an existing file.
            if (asked == null || !file.isFile()) {
                throw new NoSuchElementException(asked == null ? "no picture is asked for" : "no file " + file);
            }
            // By default the answer carries the file's content uri, as a gallery or picker would
            // give it.
            Intent data = new Intent().setData(PickedFiles.uri(file.getAbsoluteFile()));
            Uri output = asked.intent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) { // the camera saves its photo where it was told
                // The file is copied to the output uri through the asking activity's resolver, and
                // the answer carries no data.
                try (OutputStream out = asked.from().getContentResolver().openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                }
                data = null;
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent().getAction())) {
                // A camera asked without an output uri answers with a bitmap in the data extra.
                data = new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            }
            Asked answered = asked;
            // Cleared before the answer is delivered, so each request is answered once.
            asked = null;
            shadowOf(answered.from()).receiveResult(answered.intent(), Activity.RESULT_OK, data);
        }

        /** The QR scanner that shows reads a code with that text and returns it as the scanner library does. */
        private void scan(String text) {
            // Only the scanner library's capture activity, when it is on top, takes a scan.
            if (!(top() instanceof CaptureActivity)) {
                throw new NoSuchElementException("no QR scanner shows");
            }
            BarcodeResult code = new BarcodeResult(new com.google.zxing.Result(text, null, null, BarcodeFormat.QR_CODE), null);
            // The scanner library builds the result intent, so the app reads it as it would a real
            // scan; finish lets drop hand it to the caller.
            top().setResult(Activity.RESULT_OK, CaptureManager.resultIntent(code, null));
            top().finish();
        }

        /** The device's position (GPS), as the location service reports it. */
        private static void locate(double latitude, double longitude) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            // Stamped with the current time, so the location is fresh when it is read.
            here.setTime(System.currentTimeMillis());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        }

        private static void report(Throwable t) {
            // Follows causes to the innermost one, stopping at a cause that is the throwable
            // itself.
            while (t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            }
            System.out.println("! " + t);
            StackTraceElement[] trace = t.getStackTrace();
            // Prints at most six frames of the stack.
            for (int i = 0; i < Math.min(6, trace.length); i++) {
                System.out.println("!   at " + trace[i]);
            }
        }
    }
}
