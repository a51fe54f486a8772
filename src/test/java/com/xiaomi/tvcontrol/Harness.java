package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.tvcontrol.api.AuthApi;
import com.xiaomi.tvcontrol.api.LoginResponse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each test gets its own backend stand-in (stubs/) and the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    public static final String ADMIN = "13800000000", ADMIN_PASSWORD = "admin123";
    public static final String CLERK = "13900000001", CLERK_PASSWORD = "clerk123";

    protected HttpServer server;

    @Before
    public void startBackend() throws Exception {
        // These singletons outlive the Application that each test gets anew.
        AuthTokenManager.INSTANCE.clearAuth();
        NetworkMonitor.INSTANCE.clearApiError();
        // Robolectric's ConnectivityManager reports no internet capability; this machine is online.
        NetworkMonitor.isAvailable = true;
        NetworkMonitor.lastDisconnectedAt = 0;
        server = backend.Backend.start(0);
        TVControlApp.Companion.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        // The main thread outlives the test: a window left attached would keep its RecyclerViews
        // in the thread's prefetch worker, which then walks them on every frame of later tests.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
        server.stop(0);
    }

    /**
     * Runs the main thread until cond holds: the server's answers arrive from OkHttp's threads.
     * Deadlines use Instant, since Robolectric's System.currentTimeMillis is its fake clock.
     */
    public static void await(BooleanSupplier cond) {
        Instant end = Instant.now().plusSeconds(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (Instant.now().isAfter(end)) throw new AssertionError("timed out waiting");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets pending answers arrive (for a state that should not change). */
    public static void settle() {
        Instant end = Instant.now().plusMillis(400);
        while (Instant.now().isBefore(end)) await(() -> true);
    }

    /** Waits for a ControlApi or AuthApi call's first callback argument. */
    @SuppressWarnings("unchecked")
    public static <T> T result(Consumer<Consumer<T>> call) {
        Object[] box = {null};
        boolean[] done = {false};
        call.accept(v -> { box[0] = v; done[0] = true; });
        await(() -> done[0]);
        return (T) box[0];
    }

    /** Signs in through AuthApi, as LoginActivity does: the session is stored for the next start. */
    public static void signIn(String phone, String password) {
        LoginResponse resp = result(cb -> AuthApi.INSTANCE.loginPassword(phone, password, r -> { cb.accept(r); return Unit.INSTANCE; }));
        assertEquals(resp.getMsg(), 0, resp.getCode());
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog (AppCompat's or the platform's AlertDialog). */
    public static void press(int which) {
        Dialog d = dialog();
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which));
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Pulls the list down as a finger does. The layout calls its OnRefreshListener when the
     * spinner's animation ends, which Robolectric never draws: that call is made here.
     */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 660; y += 50) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 660, 0));
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** Taps 获取验证码 and reads the code where the stand-in's SMS gateway prints it. */
    public static String sendCode(TextView getCode) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        Pattern code = Pattern.compile("验证码: (\\d{6})");
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            click(getCode);
            await(() -> code.matcher(sms.toString()).find());
        } finally {
            System.setOut(console);
        }
        Matcher m = code.matcher(sms.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Replaces the field's text as a keyboard does, through its input connection and its input type's filter. */
    public static void type(View field, String text) {
        EditText edit = (EditText) field;
        InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, edit.length());
        keyboard.commitText(text, 1);
    }

    /** Lays the list out on a phone-sized area and returns row i. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** What each row of the list shows. */
    public static List<List<String>> rows(RecyclerView rv) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(texts(row(rv, i)));
        return out;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0 && view instanceof EditText) t = ((EditText) view).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
