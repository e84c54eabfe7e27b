/*
 * Hosts the app inside Robolectric by keeping its own back stack of activity controllers and its
 * own list of started services, because Robolectric only records the intents the app starts.
 * settle is the core: it advances the main looper in steps and turns each recorded activity intent
 * into a new screen, or a new intent for a single-top screen. It also starts each recorded
 * service, takes away finished screens and stopped services, hands results down, and returns once
 * the app has been quiet for several rounds. The public actions find views by id name, text or
 * description, act on them and then call settle. screen and png read what is shown, including
 * dialogs, windows over other apps, notifications and toasts.
 */
package com.galvetix.galvetix_android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric as the app's host: starts the activity that the launcher intent names, starts each
 * activity and service that the app starts, hands results back, and lets a person or a test read
 * the screen and act on it.
 */
public class ScreenHost {

    /**
     * The back stack, bottom first, with top() as its last entry. forResult is kept index-aligned
     * with it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Per screen of the stack: the intent that started it, when it was started for a result. */
    private final List<Intent> forResult = new ArrayList<>();
    /**
     * Services started and not yet destroyed, in start order.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Screens sent to the background by the home key. */
    private final List<Activity> stopped = new ArrayList<>();
    /** What the app asked of the system or of other apps (intents naming none of its screens) in the last settle. */
    private final List<String> asked = new ArrayList<>();
    /** The last request for a result that another app (gallery, camera, crop) has not answered yet, and its screen. */
    private Intent outsideRequest;
    /**
     * The screen that made outsideRequest. It is only read while outsideRequest is set.
     */
    private Activity outsideAsker;

    /**
     * The launcher intent names the first screen. The MediaPlayer info provider and the mounted
     * storage are set before that screen starts, so it already sees both.
     */
    public static ScreenHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ScreenHost host = new ScreenHost();
        ShadowMediaPlayer.setMediaInfoProvider(ScreenHost::mediaInfo);
        // The device's storage is mounted, where the camera writes its photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.start(intent);
        // Runs the first screen's start-up work and shows any screen it starts at once.
        host.settle();
        return host;
    }

    /**
     * Robolectric's MediaPlayer makes no sound: an address it is given (a WAV the server serves)
     * plays silently for the length of that file.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // DataSource keeps the address in a private field, so it is read through reflection.
            Field address = DataSource.class.getDeclaredField("dataSource");
            address.setAccessible(true);
            // The whole file is fetched from the address each time a player is given one.
            try (InputStream in = new URL((String) address.get(source)).openStream()) {
                ByteBuffer wav = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
                // Reads two little-endian ints, at offsets 40 and 28, and divides the first by the
                // second in milliseconds. For example, 88200 and 44100 give 2000 ms. The 1000L
                // keeps the product in a long.
                return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
            }
        } catch (Exception e) {
            // Any failure, including an address that is not a URL, becomes an
            // IllegalArgumentException.
            throw new IllegalArgumentException("cannot play " + source, e);
        }
    }

    public Activity top() {
        // null once no screen is left, which AppHost takes as the app having closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The request must be taken before a new screen is pushed, because takeForResult reads
            // it off the current top.
            ShadowActivity.IntentForResult started = takeForResult(intent);
            Intent request = started == null ? null : started.intent;
            // The top screen takes the intent only when the intent is single-top and the top
            // screen is already of that class. Otherwise a new screen is stacked even if one of
            // that class exists.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && cls.isInstance(top())) {
                // The screen on top takes the intent itself (brought back first when in the background).
                ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
                // A screen sent away by home() is restarted before newIntent and resumed after it,
                // so it sees the intent while coming back.
                boolean wasStopped = stopped.remove(top());
                if (wasStopped) {
                    controller.restart();
                }
                controller.newIntent(intent);
                if (wasStopped) {
                    controller.resume();
                }
                return;
            }
            // forResult and stack always grow together, so index i of one matches index i of the
            // other. request is null for a plain start.
            forResult.add(request);
            // setup takes the new screen through creation to resumed and visible.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How the top screen started the intent (with its request code). */
    private ShadowActivity.IntentForResult takeForResult(Intent intent) {
        if (top() == null) {
            return null;
        }
        // Peeks first, so a start that does not match this intent stays recorded. filterEquals
        // ignores extras.
        ShadowActivity.IntentForResult started = shadowOf(top()).peekNextStartedActivityForResult();
        if (started == null || !started.intent.filterEquals(intent)) {
            return null;
        }
        // Taking it removes it from the screen's record, so one request is never matched twice.
        return shadowOf(top()).getNextStartedActivityForResult();
    }

    /**
     * An intent naming none of the app's screens goes to the system or another app: it is listed
     * on the screen, and one that wants a result waits for that app's answer ({@link #pick}).
     */
    private void askSystem(Intent intent) {
        // Listed for screen(). The list is cleared at the start of each settle, so only the last
        // settle's requests show.
        asked.add("the app asks the system: " + intent.getAction()
                + (intent.getData() == null ? "" : " " + intent.getData()));
        ShadowActivity.IntentForResult started = takeForResult(intent);
        // Only a request with a code of zero or more that is not a permission request waits for
        // pick. A newer one replaces the older one.
        if (started != null && started.requestCode >= 0
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            outsideRequest = started.intent;
            outsideAsker = top();
        }
    }

    /**
     * Answers the app's waiting request to another app with this picture, as that app would: the
     * camera and the crop app write it where the request says ("output"), the gallery hands back
     * the Uri of its copy. The file is written once the screen has taken the answer: Robolectric
     * can't decode a picture from a file, so the screen reads it as a stream first.
     */
    public void pick(File picture) throws IOException {
        if (outsideRequest == null) {
            throw new IllegalStateException("the app is waiting for no other app");
        }
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // The request is cleared before answering, so a second pick fails unless the app asks
        // again.
        Intent request = outsideRequest;
        Activity asker = outsideAsker;
        outsideRequest = null;
        // With EXTRA_OUTPUT, no result intent is sent and the picture goes to that address.
        // Without it, a file Uri in the asker's cache directory, named after the picture, is
        // handed back as data.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = null;
        if (output == null) {
            output = Uri.fromFile(new File(asker.getCacheDir(), picture.getName()));
            result = new Intent().setData(output);
        }
        // The resolver serves the bytes for that Uri from memory, so the screen can open it as a
        // stream before any file exists.
        shadowOf(asker.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(bytes));
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
        // Lets the screen handle the answer before the file is written, as the method's comment
        // requires.
        settle();
        File file = new File(output.getPath());
        // The file is written only when its parent directory exists.
        if (file.getParentFile().isDirectory()) {
            Files.write(file.toPath(), bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app is idle: answers arrived, started screens shown. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        asked.clear();
        int quiet = 0;
        boolean waiting = false;
        long last = System.nanoTime();
        // Runs at most 400 rounds and stops after 14 quiet rounds in a row. A busy app thus gets
        // at most about 400 × 50 ms = 20 s of app clock per settle.
        for (int i = 0; i < 400 && quiet < 14; i++) {
            // Lets the app's clock run on too, so animations and timers move as they would; a
            // scrolling pager moves on when it is drawn, which Robolectric doesn't do by itself.
            // While the app waits for the server, its clock runs no faster than the real time
            // spent waiting, so a snackbar or a toast lasts as long as a person would see it.
            long step = waiting ? Math.min(50, (System.nanoTime() - last) / 1_000_000) : 50;
            last = System.nanoTime();
            // Moves the looper's clock by step and runs every task that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (top() != null) {
                computeScroll(top().getWindow().getDecorView());
            }
            boolean changed = false;
            Intent next;
            // Drains every activity intent recorded this round. Each start may push a screen, so
            // later intents are matched against the new top.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                    changed = true;
                } else {
                    askSystem(next);
                }
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                // Service intents without a component are dropped.
                if (service.getComponent() != null) {
                    startService(service);
                    changed = true;
                }
            }
            // The compound assignment still calls both methods every round, whatever changed
            // already holds.
            changed |= removeFinished();
            changed |= removeStoppedServices();
            waiting = requestInFlight();
            // A change or a running request resets the quiet count. Waiting sleeps 10 ms of real
            // time, and a quiet round sleeps 25 ms.
            if (changed || waiting) {
                quiet = 0;
                if (waiting) {
                    pause(10);
                }
            } else {
                quiet++;
                pause(25);
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, and settle goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** A server request still running on an RxJava io thread (the first ones of a run are slow). */
    private static boolean requestInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only a thread in the RUNNABLE state counts, so idle threads of that pool don't keep
            // settle waiting.
            if (thread.getName().startsWith("RxIoScheduler-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** A service that stopped itself is destroyed, as the system does. */
    private boolean removeStoppedServices() {
        boolean changed = false;
        // Walks backward, so removing index i does not skip the entry after it.
        for (int i = services.size() - 1; i >= 0; i--) {
            if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
                services.remove(i).destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Calls computeScroll on every view, parent before children, so views that scroll over time
     * move to where they should be now.
     */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    private boolean removeFinished() {
        boolean changed = false;
        // Walks from the top down, so removing index i leaves lower indices valid.
        // forResult.remove(i) keeps both lists aligned.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                if (activity == outsideAsker) {
                    // a closed screen waits for no other app
                    outsideRequest = null;
                }
                stack.remove(i);
                Intent request = forResult.remove(i);
                // A screen that closes under another one (it started the next, then finished) hands
                // its result on too; the screen below gets it before it shows again.
                if (i > 0 && request != null) {
                    Activity below = stack.get(i - 1).get();
                    shadowOf(below).receiveResult(request, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                // The screen below is resumed only when the removed one was the top. For a stack
                // A, B, C where C finishes, i is 2 and the size drops to 2, so B resumes. A
                // finished screen in the middle leaves the top alone.
                if (i > 0 && i == stack.size()) {
                    stack.get(i - 1).resume();
                }
                // The finished screen is torn down only after the one below has resumed.
                controller.pause().stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The shown view with the given id name, or else the first shown view with the given text, or
     * else the first shown picture described so (as the screen lists it: "BezelImageView: Avatar").
     */
    public View find(String idOrText) {
        View root = root();
        // getIdentifier gives 0 for an unknown id name, and then only text or description can
        // match.
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        // At home none of the app's screens is searched, only its windows over other apps.
        if (!atHome()) {
            View found = find(root, id, idOrText, true);
            found = found != null ? found : findDescribed(root, idOrText);
            if (found != null) {
                return found;
            }
        }
        // A window over other apps, named by its class when it shows no text ("FloatingButton").
        for (View window : overlays()) {
            View found = window.getClass().getSimpleName().equals(idOrText) ? window : find(window, id, idOrText, true);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The app is in the background (the home key): none of its screens shows. */
    private boolean atHome() {
        // Only home() fills stopped, and start takes a screen out of it again.
        return top() != null && stopped.contains(top());
    }

    /** The windows that the app shows over other apps (the call's floating button). */
    private static List<View> overlays() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // Only views whose window type is a system type count, so the app's own screen and
            // dialog windows are left out.
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                found.add(view);
            }
        }
        return found;
    }

    /** The app's notifications, a line each: title and text, or else the texts of its own layout. */
    private static List<String> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> lines = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            StringBuilder line = new StringBuilder();
            // Joins the title and text, each after a space.
            for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                CharSequence text = notification.extras.getCharSequence(key);
                if (text != null) {
                    line.append(' ').append(text);
                }
            }
            // Only when neither is set is the custom layout inflated and its visible texts
            // gathered.
            if (line.length() == 0 && notification.contentView != null) {
                texts(notification.contentView.apply(app, null), line);
            }
            // trim drops the leading space. A notification with neither kind of text gives an
            // empty line.
            lines.add(line.toString().trim());
        }
        return lines;
    }

    private static void texts(View view, StringBuilder out) {
        // Only this check looks at visibility, so children are still walked under a hidden parent.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View findDescribed(View view, String description) {
        // A hidden or off-screen view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // TextViews are skipped, since find already matches them by text.
        if (!(view instanceof TextView) && description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findDescribed(group.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view with that id or text; only among those on screen when shownOnly. */
    private static View find(View view, int id, String text, boolean shownOnly) {
        // Depth-first, parent before children, and the first match wins. An id of 0 never matches,
        // so an unknown id name falls back to text.
        if (view.getVisibility() != View.VISIBLE || (shownOnly && !view.getGlobalVisibleRect(new Rect()))) {
            return null;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls the page to the view with the given id name or text when it lies outside what is
     * shown (as a person scrolls down to it), and returns it once shown; null when there is none.
     */
    public View scrollTo(String idOrText) {
        // At home only windows over other apps are searched, so nothing is scrolled.
        if (atHome()) {
            return find(idOrText);
        }
        View root = root();
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View view = find(root, id, idOrText, true);
        if (view != null) {
            return view;
        }
        // Searching again without the on-screen test finds a view that is laid out but clipped or
        // scrolled away.
        view = find(root, id, idOrText, false);
        if (view == null) {
            return find(idOrText);
        }
        // With immediate set, the scrolling parents bring the whole view into sight at once.
        // settle then lets the layout catch up before the shown-only search runs again.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return find(idOrText);
    }

    public void click(String idOrText) {
        View view = scrollTo(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown is called " + idOrText);
        }
        // A label inside a tappable row or tab: the tap lands on the row.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // A row of a list (a ListView in a dialog, say): the list takes it as an item click.
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // Uses the row's position in the list and the item id at that position, as a real
                // item click would.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        if (!view.isClickable()) {
            // Nothing on the way up takes clicks: a row that a list watches by touch (an item
            // touch listener) takes a finger's tap on its middle.
            tap(find(idOrText));
            return;
        }
        view.performClick();
        settle();
    }

    /** A finger's tap on the middle of the view (a picture in a grid, say). */
    public void tap(View view) {
        int[] at = new int[2];
        // Window coordinates, which is what dispatching to the root view expects. For example, a
        // 100 × 60 view at (20, 300) is tapped at (70, 330).
        view.getLocationInWindow(at);
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at that point of what is shown (in the pixels of the picture {@link #png} writes). */
    public void tap(float x, float y) {
        // The root is a showing dialog's window when there is one.
        tap(root(), x, y);
    }

    private void tap(View root, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point, with the up 50 ms later in event time. Dispatching to the
        // root lets the view tree's own touch handling decide what is hit.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // Both events come from the obtain pool and are handed back after use.
        down.recycle();
        up.recycle();
        settle();
    }

    public void type(String idOrText, String text) {
        View view = scrollTo(idOrText);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field is called " + idOrText);
        }
        ((EditText) view).setText(text);
        settle();
    }

    /**
     * Swipes the shown list or page with the given id name (or the first one inside it that can
     * still scroll down) up by the part of it that is shown, as a person does to see what lies
     * below: as with a finger, a collapsing bar above it takes the first of the move; a list at its
     * end may then load more.
     */
    public void scrollDown(String idOrText) {
        // Uses find rather than scrollTo, so the target must already be on screen.
        View view = find(idOrText);
        View list = view == null ? null : scrollable(view);
        if (list == null) {
            throw new IllegalArgumentException("nothing shown can scroll down in " + idOrText);
        }
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        // Swipes by the shown height. For example, if 600 px are shown and a collapsing bar above
        // takes 150, the list itself scrolls by 450.
        int dy = shown.height();
        int[] consumed = new int[2];
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        if (list.dispatchNestedPreScroll(0, dy, consumed, null)) {
            dy -= consumed[1];
        }
        list.scrollBy(0, dy);
        // Ends the nested scroll so the parents settle into their new positions.
        list.stopNestedScroll();
        settle();
    }

    private static View scrollable(View view) {
        // Positive direction means the view can still scroll down. The view itself is checked
        // first, then its children depth-first.
        if (view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends the app's screens and services, as the system does when its process goes away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.remove(i);
            // Screens that home() sent away were already paused and stopped, so they are only
            // destroyed. Others are paused and stopped first.
            if (!stopped.remove(controller.get())) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
        // Runs the main-looper tasks now due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home key: the top screen goes to the background (stopped, not finished). */
    public void home() {
        stopped.add(top());
        // userLeaving runs before pause, as when a person presses home.
        stack.get(stack.size() - 1).userLeaving().pause().stop();
        settle();
    }

    public void back() {
        // Only the latest dialog created is checked. If it shows, it gets the key events instead
        // of the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A showing dialog takes the back key, as on a device.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle();
            return;
        }
        Activity activity = top();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        if (activity.isFinishing()) {
            // Robolectric's Activity.onBackPressed marks the screen finished without calling its
            // finish(); a device calls it, and a screen that overrides it sets its result there.
            activity.finish();
        }
        settle();
    }

    /** The root of what is shown on top: the latest showing dialog, else the top screen. */
    public View root() {
        // Only the latest dialog created counts, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The texts shown: one line per visible view that shows text, with its id name. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        if (atHome()) {
            out.append("== home screen (the app is in the background)\n");
        } else {
            // The top screen's class name and title head the list.
            out.append("== ").append(activity == null ? "(no screen)" : activity.getClass().getSimpleName());
            if (activity != null && activity.getTitle() != null) {
                out.append(" \"").append(activity.getTitle()).append('"');
            }
            out.append('\n');
            if (activity != null) {
                // The root is a showing dialog's window if there is one, so screen text and taps
                // refer to the same view tree.
                describe(root(), out, 1);
            }
        }
        // Windows over other apps are listed even while at home.
        for (View window : overlays()) {
            out.append("over other apps: ").append(window.getClass().getSimpleName()).append('\n');
            describe(window, out, 1);
        }
        for (String notification : notifications()) {
            out.append("notification: ").append(notification).append('\n');
        }
        // Only the latest toast's text is shown.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (String request : asked) {
            out.append(request).append('\n');
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, int depth) {
        // A hidden or off-screen view ends its subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String line = null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            // An empty field shows its hint in brackets. For example, an empty EditText with id
            // email and hint Email is listed as EditText #email: [Email].
            if (shown.length() == 0 && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.length() > 0) {
                line = view.getClass().getSimpleName() + idName(view) + ": " + shown;
            }
        } else if (view.getContentDescription() != null) {
            line = view.getClass().getSimpleName() + idName(view) + ": " + view.getContentDescription();
        }
        if (line != null) {
            // Indented two spaces per depth. Line breaks in text become spaces, so each view stays
            // on one line.
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(line.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            // Ids that are not resources, such as ones made at runtime, throw here and get no
            // name.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws what is shown to a PNG (under GraphicsMode NATIVE). */
    public File png(File file) throws Exception {
        View root = root();
        // A root not laid out yet (width 0) is measured and laid out at 480 × 800, so the bitmap
        // has a size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (atHome()) {
            // At home the app's screen is not drawn, only a dark-gray background under the windows
            // over other apps.
            canvas.drawColor(Color.DKGRAY);
        } else {
            root.draw(canvas);
        }
        // Windows over other apps, where their gravity places them on the screen.
        for (View window : overlays()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            // Places each window inside the bitmap by its gravity and its x and y offsets.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            // Saving and restoring keeps one window's translation from moving the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates the target directory the first time.
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }
}
