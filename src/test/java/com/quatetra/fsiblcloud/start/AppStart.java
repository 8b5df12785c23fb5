package com.quatetra.fsiblcloud.start;

import static android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/**
 * The program's start: starts the stub server, boots the app under Robolectric and opens the
 * launcher activity (argument "home": HomeGridViewActivity; or an activity's class name), then
 * shows the screen as text and takes commands from standard input. Run by
 * {@code mvn -B -q -o -Pstart process-test-classes [-Dopen=home]} (app/pom.xml, profile start).
 */
public class AppStart {
    static final String HELP = "commands: tap ID | tap \"Text\" | type ID text | back | wait MS | show | quit";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String arg = args.length == 0 || args[0] == null ? "" : args[0];
        String open = arg.isEmpty() ? "com.quatetra.fsiblcloud.SplashScreen"
                : arg.equals("home") ? "com.quatetra.fsiblcloud.HomeGridViewActivity" : arg;
        // The session runs in Robolectric's class loader: it gets its setting as a system property.
        System.setProperty("start.activity", open);
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            f.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app under Robolectric: an activity stack, the screen as text, the commands. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        record Entry(ActivityController<? extends Activity> controller, int requestCode) {
            Activity activity() {
                return controller.get();
            }
        }

        private final Deque<Entry> stack = new ArrayDeque<>();
        private int toasts;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            StubServer server = StubServer.start(Integer.getInteger("stub.port", ekycPort(app)));
            System.out.println("stub server at " + server.baseUrl());
            AppConfigsManager.setTouchServerUrl(server.baseUrl());
            AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
            // The user allows what the manifest asks for.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            open(new Intent().setClassName(app, System.getProperty("start.activity")), -1);
            pass(0);
            show();
            System.out.println(HELP);
            try {
                commands();
            } finally {
                server.stop();
            }
        }

        private void commands() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "quit": return;
                        case "show": break;
                        case "tap": tap(line.trim().substring(3).trim()); pass(0); break;
                        case "type": type(w[1], w.length > 2 ? w[2] : ""); pass(0); break;
                        case "back": back(); pass(0); break;
                        case "wait": pass(Long.parseLong(w[1])); break;
                        default: System.out.println(HELP); continue;
                    }
                } catch (NoSuchElementException e) {
                    System.out.println("! " + e.getMessage());
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    System.out.println(HELP);
                } catch (Throwable t) {
                    report(t);
                }
                show();
            }
            System.out.println(stack.isEmpty() ? "(the app has closed)" : "(end of input)");
        }

        /** The port of the loopback address that ekyc_api_server_url names, or 0. */
        private static int ekycPort(Application app) {
            int id = app.getResources().getIdentifier("ekyc_api_server_url", "string", app.getPackageName());
            Uri url = Uri.parse(id == 0 ? "" : app.getString(id));
            return "127.0.0.1".equals(url.getHost()) ? Math.max(url.getPort(), 0) : 0;
        }

        /** Lets ms of the app's time pass (at least a moment of real time for network answers). */
        private void pass(long ms) throws InterruptedException {
            long step = 100;
            for (long t = 0; t < Math.max(ms, 600) && !stack.isEmpty(); t += step) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(t < ms ? step : 0, TimeUnit.MILLISECONDS);
                    follow();
                } catch (Throwable e) {
                    report(e);
                }
                Thread.sleep(step);
            }
        }

        /** Opens the activities the app started; drops those that finished. */
        private void follow() throws Exception {
            for (IntentForResult s; (s = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                open(s.intent, s.requestCode);
            }
            for (Entry e : new ArrayList<>(stack)) {
                if (!e.activity().isFinishing()) {
                    continue;
                }
                boolean wasTop = e == stack.peek();
                stack.remove(e);
                (wasTop ? e.controller().pause().stop() : e.controller()).destroy();
                if (wasTop && !stack.isEmpty()) {
                    Entry under = stack.peek();
                    under.controller().restart();
                    if (e.requestCode() >= 0) {
                        shadowOf(under.activity()).receiveResult(e.activity().getIntent(),
                                shadowOf(e.activity()).getResultCode(), shadowOf(e.activity()).getResultIntent());
                    }
                    under.controller().resume();
                }
            }
        }

        private void open(Intent intent, int requestCode) throws Exception {
            ComponentName c = intent.getComponent();
            if (c == null) {
                System.out.println("(outside the app: " + intent + ")");
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(c.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("! " + c.getClassName() + " is not in the build");
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.forEach(e -> e.activity().finish());
            }
            if (!stack.isEmpty()) {
                stack.peek().controller().pause().stop();
            }
            stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        }

        private Activity top() {
            return stack.peek().activity();
        }

        /** The top activity's window, then the dialogs and popups above it. */
        private List<View> windows() {
            List<View> roots = new ArrayList<>(List.of(top().getWindow().getDecorView()));
            for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (((WindowManager.LayoutParams) v.getLayoutParams()).type != TYPE_BASE_APPLICATION) {
                    roots.add(v);
                }
            }
            return roots;
        }

        /** The visible views that show text, have an id or take a tap, each with its depth. */
        private static void collect(View v, int depth, Map<View, Integer> out) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            boolean shown = text(v) != null || v.isClickable() || v instanceof Checkable
                    || (!(v instanceof ViewGroup) && v.getId() > 0);
            if (shown) {
                out.put(v, depth);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }

        private void show() {
            if (stack.isEmpty()) {
                return;
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<View> roots = windows();
            for (View root : roots) {
                System.out.println(root == roots.get(0) ? "== " + top().getClass().getSimpleName() : "-- dialog");
                Map<View, Integer> views = new LinkedHashMap<>();
                collect(root, 1, views);
                views.forEach((v, depth) -> {
                    String text = text(v);
                    System.out.println("  ".repeat(depth) + idName(v) + " " + v.getClass().getSimpleName()
                            + (text == null ? "" : " \"" + text.replace("\n", "\\n") + "\"")
                            + (v instanceof Checkable ? ((Checkable) v).isChecked() ? " [checked]" : " [unchecked]" : "")
                            + (v.isEnabled() ? "" : " [disabled]"));
                });
            }
            System.out.println();
        }

        private static String text(View v) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
            if ((t == null || t.length() == 0) && v instanceof TextView && ((TextView) v).getHint() != null) {
                t = "(hint) " + ((TextView) v).getHint();
            }
            if (t == null || t.length() == 0) {
                t = v.getContentDescription();
            }
            return t == null || t.length() == 0 ? null : t.toString().replaceAll("[\u200e\u200f]", "");
        }

        private static String idName(View v) {
            try {
                return v.getId() <= 0 ? "-" : v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return "#" + Integer.toHexString(v.getId());
            }
        }

        /** The first view shown, top window first, whose id name is key or whose text is "key". */
        private View find(String key) {
            String text = key.startsWith("\"") ? key.replaceAll("^\"|\"$", "").trim() : null;
            List<View> roots = windows();
            for (int i = roots.size() - 1; i >= 0; i--) {
                Map<View, Integer> views = new LinkedHashMap<>();
                collect(roots.get(i), 1, views);
                for (View v : views.keySet()) {
                    if (text == null ? idName(v).equals(key) : text.equalsIgnoreCase(String.valueOf(text(v)).trim())) {
                        return v;
                    }
                }
            }
            throw new NoSuchElementException("no view " + key + " on the screen");
        }

        /** Clicks the view, or the nearest ancestor that takes clicks, or the list item holding it. */
        private void tap(String key) {
            View found = find(key);
            for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (v.isClickable() || v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
            found.performClick();
        }

        private void type(String key, String text) {
            View field = find(key);
            if (!(field instanceof EditText)) {
                throw new NoSuchElementException(key + " is not a text field");
            }
            field.requestFocus();
            ((EditText) field).setText(text);
        }

        /** Back goes to the top dialog if one shows, else to the activity. */
        private void back() {
            List<View> roots = windows();
            if (roots.size() > 1) {
                View dialog = roots.get(roots.size() - 1);
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                top().onBackPressed();
            }
        }

        private static void report(Throwable t) {
            while (t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            }
            System.out.println("! " + t);
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < Math.min(6, trace.length); i++) {
                System.out.println("!   at " + trace[i]);
            }
        }
    }
}
