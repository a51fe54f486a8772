/*
 * Drives the profile (我的) and settings (设置) tabs of MainActivity under Robolectric against the
 * test backend, along with the merchant-info and statistics screens opened from the profile. Each
 * test signs in, launches MainActivity and reaches a tab page through show, which finds the
 * fragment by class because both pages stay alive and share view ids. Several tests point the app
 * at a closed port or a malformed address and then back at the live one. The numbers and names
 * they expect (three devices, three contents, two tasks, 示例商户) come from the backend's data, so
 * changing that data moves these assertions.
 */
package com.xiaomi.tvcontrol;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;
import com.xiaomi.tvcontrol.fragment.SettingsFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 11: 我的, 设置, 商户信息 and 数据统计. */
public class ProfileTest extends Harness {

    /**
     * The activity of the current test, set by open or by the test itself; show reads it, so a
     * launch must come before any show call.
     */
    private MainActivity main;

    /**
     * Signing in comes first so that the launch finds a stored session and stays open instead of
     * handing over to the login screen, as SignInTest.loginScreen shows.
     */
    private View open(String phone, String password, String tab) {
        signIn(phone, password);
        main = launch(MainActivity.class);
        return show(tab);
    }

    /** Shows a tab and returns its page (ids repeat across the pages, which all stay alive). */
    private View show(String tab) {
        main.selectTab(tab);
        settle();
        // Only two pages are told apart: 我的 maps to ProfileFragment and every other tab name is
        // looked up as SettingsFragment.
        Class<?> type = tab.equals("我的") ? ProfileFragment.class : SettingsFragment.class;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // requireView returns this fragment's root, so later findViewById calls stay inside
            // this page and cannot hit the same id on the other live page.
            if (type.isInstance(f)) return f.requireView();
        }
        // Reached when no attached fragment of the expected class exists after settling; the tab
        // name becomes the failure message.
        throw new AssertionError(tab);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * The address field of the dialog that dialog() returns, so it is only meaningful right after
     * a server-settings button opened that dialog.
     */
    private static TextView url() {
        return dialog().findViewById(R.id.et_server_url);
    }

    /**
     * Name, masked phone and role rows, in that order, so a test can compare all three at once.
     */
    private static List<String> user(View me) {
        return List.of(text(me, R.id.tv_user_name), text(me, R.id.tv_phone), text(me, R.id.tv_role));
    }

    /**
     * Device, content and task counts as displayed, in that order.
     */
    private static List<String> counters(View me) {
        return List.of(text(me, R.id.tv_device_count), text(me, R.id.tv_content_count), text(me, R.id.tv_task_count));
    }

    /**
     * Deletes a task through ControlApi without the UI and fails unless the callback reports
     * success; result turns the callback into a return value, and the Kotlin lambda must end with
     * Unit.INSTANCE.
     */
    private static void deleteTask(int id) {
        assertTrue(result(cb -> ControlApi.INSTANCE.deleteTask(id, (ok, msg) -> { cb.accept(ok); return Unit.INSTANCE; })));
    }

    @Test
    public void profileShowsTheUserAndTheServersCountersWhichOpenTheirTabs() throws Exception {
        View me = open(ADMIN, ADMIN_PASSWORD, "我的");
        // Counters arrive asynchronously from the server, so the test waits for 3, 3 and 2 before
        // checking the user rows.
        await(() -> counters(me).equals(List.of("3", "3", "2")));
        // The phone shows with its middle four digits starred, 13800000000 becoming 138****0000.
        assertEquals(List.of("管理员", "138****0000", "管理员"), user(me));

        ViewPager2 pager = main.findViewById(R.id.view_pager);
        // Each pair is a counter row id and the ViewPager2 page it must switch to: contents to
        // page 1, tasks to page 2, devices to page 0.
        int[][] taps = {{R.id.layout_stat_content, 1}, {R.id.layout_stat_tasks, 2}, {R.id.layout_stat_devices, 0}};
        for (int[] tap : taps) {
            // Returns to the profile before every tap, since the previous tap left the pager on
            // another tab; me is the same live page throughout.
            show("我的");
            click(me.findViewById(tap[0]));
            assertEquals(tap[1], pager.getCurrentItem());
        }

        // Showing the profile again reloads its counters, so the server's deletion takes the task
        // count from 2 to 1.
        deleteTask(1);
        show("我的");
        await(() -> "1".equals(text(me, R.id.tv_task_count)));

        // The second deletion is picked up by pull-to-refresh instead, and the wait also requires
        // the spinner to stop, so 1 becomes 0 through the other reload path.
        deleteTask(2);
        SwipeRefreshLayout swipe = me.findViewById(R.id.swipe_refresh);
        pull(swipe);
        await(() -> "0".equals(text(me, R.id.tv_task_count)) && !swipe.isRefreshing());
    }

    @Test
    public void profileShowsTheStoredSessionAndThenTheServersCopy() throws Exception {
        signIn(CLERK, CLERK_PASSWORD);
        // A session stored before the account changed on the server, and without a name.
        AuthTokenManager.INSTANCE.saveLogin(AuthTokenManager.INSTANCE.getToken(),
                new JSONObject().put("phone", CLERK).put("role", "merchant").put("name", ""));
        // With the server address on a closed port, the profile's request fails and only the
        // stored session can fill the rows.
        TVControlApp app = TVControlApp.Companion.getInstance();
        String live = app.getServerUrl();
        app.setServerUrl("http://127.0.0.1:1");
        main = launch(MainActivity.class);
        View me = show("我的");
        // An empty stored name shows as 未设置, and the stored role merchant shows as 商户.
        assertEquals(List.of("未设置", "139****0001", "商户"), user(me));

        // Restoring the address, leaving the tab and coming back triggers a reload, after which
        // the server's name and role replace the stored ones.
        app.setServerUrl(live);
        show("设置");
        show("我的");
        await(() -> user(me).equals(List.of("店员小王", "139****0001", "店员")));
    }

    @Test
    public void serverSettingFromProfileAndSettingsChecksAsTheLoginScreenDoes() {
        View me = open(ADMIN, ADMIN_PASSWORD, "我的");
        TVControlApp app = TVControlApp.Companion.getInstance();
        // The same server spelled with localhost, so saving it changes the stored text without
        // breaking requests.
        String live = app.getServerUrl(), local = live.replace("127.0.0.1", "localhost");

        click(me.findViewById(R.id.btn_server_settings));
        // The dialog opens pre-filled with the address currently saved.
        assertEquals(live, url().getText().toString());
        type(url(), "ftp://127.0.0.1");
        press(BUTTON_POSITIVE);
        // A non-HTTP scheme is refused with a toast, and nothing is saved.
        assertEquals("请输入有效的地址", toast());
        click(me.findViewById(R.id.btn_server_settings));
        // The surrounding spaces are trimmed before saving, as the next assertions show.
        type(url(), " " + local + " ");
        press(BUTTON_POSITIVE);
        assertEquals("已保存", toast());
        assertEquals(local, app.getServerUrl());

        View settings = show("设置");
        // The settings row shows only the host part of the saved address.
        assertEquals("localhost", text(settings, R.id.tv_server_url_value));
        click(settings.findViewById(R.id.btn_server_url));
        assertEquals(local, url().getText().toString());
        type(url(), "127.0.0.1:8080");
        press(BUTTON_POSITIVE);
        // Without a scheme the address is refused, with this dialog's own wording, which differs
        // from the profile dialog's 请输入有效的地址.
        assertEquals("请输入有效的HTTP/HTTPS地址", toast());
        assertEquals(local, app.getServerUrl());
        click(settings.findViewById(R.id.btn_server_url));
        type(url(), live);
        press(BUTTON_POSITIVE);
        assertEquals(live, app.getServerUrl());
        // The row updates as soon as the address is saved, without the tab being shown again.
        assertEquals("127.0.0.1", text(settings, R.id.tv_server_url_value));
    }

    @Test
    public void checkUpdateOffersTheNewerVersionAndOpensItsDownload() {
        View settings = open(ADMIN, ADMIN_PASSWORD, "设置");
        // The manifest's versionCode 1 is older than the stand-in's 2.
        click(settings.findViewById(R.id.btn_check_update));
        // The check is asynchronous, so the dialog appears only after the server answers.
        await(() -> dialog() != null && dialog().isShowing());
        List<String> shown = texts(dialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("发现新版本 v1.1.0"));
        // The release notes arrive as a single text, with their lines joined by newline
        // characters.
        assertTrue(shown.toString(), shown.contains("1. 新增会议室预约\n2. 叫号与门禁优化\n3. 修复若干问题"));
        press(BUTTON_POSITIVE);
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download link is the saved server address followed by the APK path, so it follows
        // any change of address.
        assertEquals(TVControlApp.Companion.getInstance().getServerUrl() + "/downloads/tvcontrol-1.1.0.apk", download.getDataString());
    }

    @Test
    public void checkUpdateAtTheNewestVersionShowsTheCurrentOne() {
        View settings = open(ADMIN, ADMIN_PASSWORD, "设置");
        // Robolectric keeps a mutable PackageInfo for the app, and raising its version code to 2
        // leaves the server nothing newer to offer.
        android.content.pm.PackageInfo app = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        app.setLongVersionCode(2); // the stand-in's newest
        click(settings.findViewById(R.id.btn_check_update));
        // The toast quotes versionName, which the version-code change leaves as it was.
        await(() -> ("已是最新版本 v" + app.versionName).equals(toast()));
        assertEquals(null, dialog());
    }

    @Test
    public void clearCacheAsksThenDeletesTheCachedFiles() throws Exception {
        // The file sits in a subfolder of the cache directory, which checks that clearing reaches
        // nested files.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbs");
        File cached = new File(dir, "a.jpg");
        dir.mkdirs();
        Files.write(cached.toPath(), new byte[3000]);
        View settings = open(ADMIN, ADMIN_PASSWORD, "设置");
        // 3000 bytes show as 2 KB, so the size is rounded down to whole KB: 3000 / 1024 = 2.93.
        assertEquals("2 KB", text(settings, R.id.tv_cache_size));

        click(settings.findViewById(R.id.btn_clear_cache));
        // The first click only asks for confirmation, and nothing is deleted until the positive
        // button.
        assertTrue(cached.exists());
        press(BUTTON_POSITIVE);
        assertFalse(cached.exists());
        // The files go, but the folder that held them remains.
        assertTrue(dir.isDirectory());
        assertEquals("0 KB", text(settings, R.id.tv_cache_size));
        assertEquals("缓存已清除", toast());
    }

    @Test
    public void settingsShowTheVersionAndTheNotificationRowItsToast() throws Exception {
        View settings = open(ADMIN, ADMIN_PASSWORD, "设置");
        // Reads the same versionName the screen uses, so the expected text is not hard-coded.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("v" + version, text(settings, R.id.tv_version_value));
        click(settings.findViewById(R.id.btn_notification));
        assertEquals("消息通知功能规划中，敬请期待", toast());
    }

    @Test
    public void merchantInfoLoadsSavesAndGoesBack() throws Exception {
        View me = open(ADMIN, ADMIN_PASSWORD, "我的");
        click(me.findViewById(R.id.btn_merchant_info));
        // follow returns the screen that the click started; its fields fill in only after the
        // server answers.
        Activity info = follow(main);
        await(() -> "示例商户".equals(text(info, R.id.et_merchant_name)));
        assertEquals("张经理", text(info, R.id.et_contact_name));
        assertEquals("13800000000", text(info, R.id.et_merchant_phone));

        // A name of only spaces counts as empty and is refused at once, without a wait, before the
        // screen finishes.
        type(info.findViewById(R.id.et_merchant_name), " ");
        click(info.findViewById(R.id.btn_save));
        assertEquals("商户名称不能为空", toast());
        type(info.findViewById(R.id.et_merchant_name), "新商户");
        type(info.findViewById(R.id.et_contact_name), "李经理");
        click(info.findViewById(R.id.btn_save));
        // A successful save finishes the merchant screen.
        await(info::isFinishing);
        assertEquals("保存成功", toast());

        // Reopening the screen reads the saved values back from the server.
        click(me.findViewById(R.id.btn_merchant_info));
        Activity again = follow(main);
        await(() -> "新商户".equals(text(again, R.id.et_merchant_name)) && "李经理".equals(text(again, R.id.et_contact_name)));
        click(again.findViewById(R.id.tv_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void merchantInfoRefusedByTheServerKeepsTheScreen() throws Exception {
        // The clerk account may read the merchant info but not save it.
        View me = open(CLERK, CLERK_PASSWORD, "我的");
        click(me.findViewById(R.id.btn_merchant_info));
        Activity info = follow(main);
        await(() -> "示例商户".equals(text(info, R.id.et_merchant_name)));
        // The bottom save button sends the same request as the top one, and the server's refusal
        // leaves the screen open.
        click(info.findViewById(R.id.btn_save_bottom));
        await(() -> "仅商户管理员可以执行此操作".equals(toast()));
        assertFalse(info.isFinishing());
    }

    /**
     * The five statistics as displayed: calls, completed calls, total duration, online devices and
     * views.
     */
    private static List<String> stats(Activity screen) {
        return List.of(text(screen, R.id.tv_stat_calls), text(screen, R.id.tv_stat_completed),
                text(screen, R.id.tv_stat_duration), text(screen, R.id.tv_stat_online), text(screen, R.id.tv_stat_views));
    }

    /** What the server counts for the period, in the screen's order. */
    private static List<String> stats(String period) {
        // Asks the server directly, so the expected numbers follow the backend's data; the numbers
        // become strings so they can be compared with the screen.
        ControlApi.AnalyticsStats t = result(cb -> ControlApi.INSTANCE.getAnalyticsStats(period, s -> { cb.accept(s); return Unit.INSTANCE; }));
        return List.of("" + t.getTodayTickets(), "" + t.getCompletedCalls(), "" + t.getTotalDuration(), "" + t.getOnlineDevices(), "" + t.getTotalViews());
    }

    @Test
    public void statisticsFromProfileLoadEachPeriod() throws Exception {
        View me = open(ADMIN, ADMIN_PASSWORD, "我的");
        click(me.findViewById(R.id.btn_statistics));
        Activity screen = follow(main);
        List<String> today = stats("today"), week = stats("week");
        await(() -> stats(screen).equals(today));
        // Today is the period selected when the screen opens.
        assertTrue(screen.findViewById(R.id.tv_period_today).isSelected());

        // The week holds a play that today does not, so the switch shows in the numbers.
        assertNotEquals(today, week);
        // Switching the period reloads the numbers and moves the selection from today to the week.
        click(screen.findViewById(R.id.tv_period_week));
        await(() -> stats(screen).equals(week));
        assertTrue(screen.findViewById(R.id.tv_period_week).isSelected());
        assertFalse(screen.findViewById(R.id.tv_period_today).isSelected());
        click(screen.findViewById(R.id.tv_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnreachableServerIsReportedOnEachScreen() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        // Every request now fails to connect, so each screen must report its own failure.
        TVControlApp.Companion.getInstance().setServerUrl("http://127.0.0.1:1");
        main = launch(MainActivity.class);
        click(show("设置").findViewById(R.id.btn_check_update));
        await(() -> "检查更新失败，请稍后重试".equals(toast()));

        View me = show("我的");
        click(me.findViewById(R.id.btn_statistics));
        // The screens are only followed so that they start and make their requests; the failure
        // toasts are the checks.
        follow(main);
        await(() -> "获取统计数据失败".equals(toast()));
        click(me.findViewById(R.id.btn_merchant_info));
        follow(main);
        await(() -> "获取商户信息失败".equals(toast()));

        // An address that the setting takes but no request can be built for fails the same way.
        View settings = show("设置");
        click(settings.findViewById(R.id.btn_server_url));
        // 80800 is above 65535, the highest TCP port, yet the setting keeps the text; the update
        // check then fails with the same toast as for an unreachable server.
        type(url(), "http://127.0.0.1:80800");
        press(BUTTON_POSITIVE);
        click(settings.findViewById(R.id.btn_check_update));
        await(() -> "检查更新失败，请稍后重试".equals(toast()));
    }
}
