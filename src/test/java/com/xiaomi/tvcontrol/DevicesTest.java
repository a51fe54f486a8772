/*
 * Drives the 设备 tab of MainActivity and the screens it opens under Robolectric: device control,
 * the device edit sheet and group management. Each test runs against the per-test backend that
 * Harness starts, and asserts on what a person sees, such as row texts, toasts, dialogs and the
 * screenshot bitmap. Every test first calls openMain, which signs in as the admin, starts
 * MainActivity and keeps its controller in app. To open a child screen a test clicks, pauses app
 * and follows the started intent; to go back it finishes the child and resumes app. Effects on the
 * server are read back either through ControlApi or by fetching the device list JSON in commands.
 */
package com.xiaomi.tvcontrol;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xiaomi.tvcontrol.fragment.DevicesFragment;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall phone, so that all three devices' rows are laid out at once. */
@Config(qualifiers = "w411dp-h891dp")
public class DevicesTest extends Harness {

    /**
     * Controller of the main screen set by openMain; open and the group tests pause it before
     * following into a child screen and resume it on return, so any helper that uses it needs
     * openMain to have run first.
     */
    private ActivityController<MainActivity> app;

    /** Signs in as the admin and starts the app: 设备 is its first tab. */
    private MainActivity openMain() {
        signIn(ADMIN, ADMIN_PASSWORD);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // Waits until the three seeded devices are laid out as rows; every test's row index relies
        // on this order, with row 2 being the offline device.
        await(() -> shownRows(main).size() == 3);
        return main;
    }

    private static View page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first DevicesFragment the support fragment manager holds;
            // when none is attached the AssertionError below is thrown.
            if (f instanceof DevicesFragment) return f.requireView();
        }
        throw new AssertionError("no 设备 page");
    }

    /** The texts of each shown row of a list. */
    private static List<List<String>> shownRows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        // Only children the RecyclerView has actually laid out are read, not every adapter
        // position, which is why the class asks for a tall screen; a list that is not shown yields
        // an empty result, because isShown is part of the loop condition.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    private static List<List<String>> shownRows(MainActivity main) {
        return shownRows((RecyclerView) page(main).findViewById(R.id.rv_devices));
    }

    private static List<String> names(MainActivity main) {
        // Takes the first text of each row, which the first test shows to be the device name.
        return shownRows(main).stream().map(row -> row.get(0)).collect(toList());
    }

    private static void search(MainActivity main, String text) {
        type(page(main).findViewById(R.id.et_search), text);
        // settle runs the main looper for about 400 ms, so that work posted from the text change
        // has landed before rows are read.
        settle();
    }

    private static void chip(MainActivity main, String text) {
        for (View v : page(main).findViewById(R.id.chip_group_filter).getTouchables()) {
            // Clicks each touchable in the chip group whose text equals the label; contentEquals
            // compares the CharSequence as it stands, and an unknown label clicks nothing without
            // failing.
            if (text.contentEquals(((TextView) v).getText())) click(v);
        }
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both zero and there is no meta state; release feeds these
        // events straight to the slider.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Taps a device row and opens its control screen; the main screen goes to the back. */
    private DeviceControlActivity open(MainActivity main, int row) throws Exception {
        // The row index counts laid-out children, which match adapter positions here because the
        // list is never scrolled.
        click(((RecyclerView) page(main).findViewById(R.id.rv_devices)).getChildAt(row));
        app.pause();
        // Pausing the main controller first mirrors the main screen going to the back before
        // follow launches the intent it recorded.
        return (DeviceControlActivity) follow(main);
    }

    /** Touches the volume slider at a share of its track and lets go; returns the value. */
    private static int release(SeekBar bar, float share) {
        // x is the left padding plus a share of the inner track width: with 20 px padding on each
        // side, a width of 400 and share 0.3, it is 20 + 360 × 0.3 = 128.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share;
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f));
        // A down followed by an up at the same point taps the track; the progress read afterwards
        // is the value the test then expects in the toast and in the recorded command.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, bar.getHeight() / 2f));
        return bar.getProgress();
    }

    /** The commands that the stand-in recorded on a device (its devices are listed by id). */
    private static List<String> commands(int deviceId) throws Exception {
        // Fetches the device list over a plain URLConnection with the current bearer token,
        // bypassing the app's API layer.
        URLConnection c = new URL(TVControlApp.Companion.getInstance().getServerUrl() + "/api/devices").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AuthTokenManager.INSTANCE.getToken());
        List<String> out = new ArrayList<>();
        // The body is decoded as UTF-8; data is indexed by deviceId - 1, so device 1 is element 0,
        // which relies on devices being listed in id order from 1.
        for (JsonElement cmd : JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("data").get(deviceId - 1).getAsJsonObject().getAsJsonArray("commands")) {
            // Keeps each recorded command's string, in the order the array holds them.
            out.add(cmd.getAsJsonObject().get("command").getAsString());
        }
        return out;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ========== jobs ==========

    @Test
    public void devicesTabListsSearchesFiltersByGroupAndRefreshes() throws Exception {
        MainActivity main = openMain();
        // A row holds six texts top to bottom; index 1 is the status and index 3 the orientation,
        // as the next two asserts read.
        assertEquals(List.of("大厅主屏", "在线", "39.9042, 116.4074", "横向", "大厅", "激活码: A1B2C3"), shownRows(main).get(0));
        assertEquals("纵向", shownRows(main).get(1).get(3));
        assertEquals("离线", shownRows(main).get(2).get(1));

        // The lowercase query finds the device whose number is shown as TV0002 on its control
        // screen.
        search(main, "tv0002");
        assertEquals(List.of("大厅侧屏"), names(main));
        // The search is cleared before choosing chips, because search and chip filters apply
        // together, as the unknown-name search under the 大厅 chip shows with an empty list and the
        // empty layout.
        search(main, "");
        chip(main, "会议室");
        assertEquals(List.of("会议室屏"), names(main));
        chip(main, "大厅");
        assertEquals(List.of("大厅主屏", "大厅侧屏"), names(main));
        search(main, "没有这台");
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.layout_empty).getVisibility());
        assertTrue(names(main).isEmpty());
        search(main, "");
        // Both filters are reset so the refresh below is checked against all three rows in id
        // order.
        chip(main, "全部");

        // Another phone renames a device; pulling the list down shows it.
        assertTrue(Harness.<Boolean>result(cb -> ControlApi.INSTANCE.updateDevice(1, "前台屏", null,
                (ok, msg) -> { cb.accept(ok); return kotlin.Unit.INSTANCE; })));
        SwipeRefreshLayout swipe = page(main).findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The rename made through ControlApi shows only after the pull reloads the list; the
        // spinner must also stop once rows arrive.
        await(() -> names(main).equals(List.of("前台屏", "大厅侧屏", "会议室屏")));
        assertFalse(swipe.isRefreshing());

        // A group whose name holds another's: the 大厅 chip still shows only 大厅's devices.
        assertTrue(Harness.<Boolean>result(cb -> ControlApi.INSTANCE.updateGroup(2, "大厅会议室", null,
                (ok, msg) -> { cb.accept(ok); return kotlin.Unit.INSTANCE; })));
        pull(swipe);
        // The third row now shows the renamed group, so group 2 is the one its device belongs to.
        await(() -> shownRows(main).get(2).contains("大厅会议室"));
        chip(main, "大厅");
        assertEquals(List.of("前台屏", "大厅侧屏"), names(main));
    }

    @Test
    public void tappingADeviceShowsItsDetailsScreenshotAndTasks() throws Exception {
        MainActivity main = openMain();
        // Row 1 is the online device with 纵向 orientation.
        DeviceControlActivity screen = open(main, 1);
        assertTrue(texts(screen).containsAll(List.of("大厅侧屏", "编号: TV0002", "在线", "激活码: D4E5F6")));
        ImageView shot = screen.findViewById(R.id.iv_screenshot);
        // The screenshot arrives after the screen opens, so its drawable is awaited; the center
        // pixel is compared with an exact ARGB value.
        await(() -> shot.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) shot.getDrawable()).getBitmap();
        assertEquals(0xFF339966, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertTrue("the vertical device's placeholder", b.getHeight() > b.getWidth());
        // Clearing the image first makes the next wait prove that the refresh button loaded a new
        // bitmap rather than seeing the old one.
        shot.setImageDrawable(null);
        click(screen.findViewById(R.id.btn_refresh_screenshot));
        await(() -> shot.getDrawable() instanceof BitmapDrawable);
        List<String> tasks = List.of("大厅侧屏 - 新品促销.png", "图片: 新品促销.png  ·  时长: 15s");
        await(() -> tasks.equals(texts(screen.findViewById(R.id.layout_tasks))));

        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
        // Resuming app brings the main screen back before the next row is opened.
        app.resume();
        DeviceControlActivity offline = open(main, 2);
        assertTrue(texts(offline).containsAll(List.of("会议室屏", "编号: TV0003", "离线")));
        await(() -> texts(offline).contains("暂无播放任务"));

        // A screen closed before its screenshot arrives drops the late answer.
        Robolectric.buildActivity(DeviceControlActivity.class, offline.getIntent()).create().destroy();
        settle();
    }

    @Test
    public void commandsReachAnOnlineDevice() throws Exception {
        DeviceControlActivity screen = open(openMain(), 0);
        click(screen.findViewById(R.id.btn_restart));
        await(() -> "重启应用 命令已发送".equals(toast()));
        click(screen.findViewById(R.id.btn_screen_off));
        await(() -> "息屏 命令已发送".equals(toast()));
        // The exact value depends on the bar's width and padding, so only a range is checked; the
        // same value is then expected in the toast and the last command.
        int volume = release(screen.findViewById(R.id.seekbar_volume), 0.3f);
        assertTrue(String.valueOf(volume), volume > 20 && volume < 40);
        await(() -> ("音量已设为 " + volume).equals(toast()));
        // Commands are recorded on device 1 in the order sent: restart as reboot, screen off as
        // shutdown, then the volume with its value.
        assertEquals(List.of("reboot", "shutdown", "volume:" + volume), commands(1));
    }

    @Test
    public void editSheetRenamesAndMovesTheDevice() throws Exception {
        MainActivity main = openMain();
        DeviceControlActivity screen = open(main, 0);
        click(screen.findViewById(R.id.iv_edit));
        Dialog sheet = dialog();
        EditText name = sheet.findViewById(R.id.et_edit_device_name);
        assertEquals("大厅主屏", name.getText().toString());
        assertFalse("the code is shown, not edited", sheet.findViewById(R.id.et_edit_device_code).isEnabled());
        AutoCompleteTextView group = sheet.findViewById(R.id.actv_edit_device_group);
        // Waits for the group choices to be set on the field so the drop-down below has entries.
        await(() -> group.getAdapter() != null);

        // An empty name is refused by the server: the sheet stays open.
        type(name, " ");
        click(sheet.findViewById(R.id.btn_save_device));
        await(() -> "设备名称不能为空".equals(toast()));
        assertTrue(sheet.isShowing());

        type(name, "前台屏");
        group.showDropDown();
        settle();
        // The drop-down is a ListPopupWindow, which the application shadow tracks; its list holds
        // the three groups in the order the groups screen shows them.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        assertEquals(List.of("大厅", "会议室", "橱窗"), texts(choices));
        // Position 2 picks 橱窗, the group the first row is later expected to show.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        click(sheet.findViewById(R.id.btn_save_device));
        await(() -> "保存成功".equals(toast()));
        assertFalse(sheet.isShowing());
        assertEquals("前台屏", text(screen.findViewById(R.id.tv_title)));
        assertEquals("前台屏", text(screen.findViewById(R.id.tv_device_name)));

        click(screen.findViewById(R.id.iv_edit));
        type(dialog().findViewById(R.id.et_edit_device_name), "不保存");
        // Cancel drops the typed name, so the title keeps the saved one.
        click(dialog().findViewById(R.id.btn_cancel_edit));
        assertFalse(dialog().isShowing());
        assertEquals("前台屏", text(screen.findViewById(R.id.tv_title)));

        click(screen.findViewById(R.id.iv_back));
        app.resume();
        // Once the main screen is resumed, its first row picks up both the new name and the new
        // group.
        await(() -> shownRows(main).get(0).containsAll(List.of("前台屏", "橱窗")));
    }

    @Test
    public void groupManagementCreatesEditsAndDeletesGroups() throws Exception {
        MainActivity main = openMain();
        click(page(main).findViewById(R.id.tv_manage_groups));
        app.pause();
        GroupManageActivity screen = (GroupManageActivity) follow(main);
        RecyclerView list = screen.findViewById(R.id.rv_groups);
        await(() -> shownRows(list).size() == 3);
        // Each group row shows name, device count and an edit label; 橱窗 starts with no device.
        assertEquals(List.of(List.of("大厅", "2台设备", "编辑"), List.of("会议室", "1台设备", "编辑"),
                List.of("橱窗", "0台设备", "编辑")), shownRows(list));

        click(screen.findViewById(R.id.btn_create_group));
        type(dialog().findViewById(R.id.et_group_name), "前台");
        type(dialog().findViewById(R.id.et_group_desc), "收银台旁");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> shownRows(list).size() == 4);
        assertEquals("创建成功", toast());

        // The new group is the last row, index 3, and its edit dialog is prefilled with both
        // fields.
        click(list.getChildAt(3).findViewById(R.id.tv_edit));
        assertEquals("前台", text(dialog().findViewById(R.id.et_group_name)));
        assertEquals("收银台旁", text(dialog().findViewById(R.id.et_group_desc)));
        type(dialog().findViewById(R.id.et_group_name), "收银台");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "收银台".equals(shownRows(list).get(3).get(0)));
        assertEquals("更新成功", toast());

        // Deleting asks first; 会议室's device is left without a group.
        list.getChildAt(1).performLongClick();
        // The negative button dismisses the confirmation without deleting, so four rows remain.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, shownRows(list).size());
        list.getChildAt(1).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> shownRows(list).size() == 3);
        assertEquals("删除成功", toast());

        click(screen.findViewById(R.id.tv_cancel));
        app.resume();
        // The third device's row drops from six texts to five once its group is deleted, since no
        // group text is shown.
        await(() -> shownRows(main).get(2).size() == 5);
        assertFalse(shownRows(main).get(2).contains("会议室"));
        // The chips follow the groups: 会议室 is gone and the renamed 收银台 comes last.
        assertEquals(List.of("全部", "大厅", "橱窗", "收银台"), texts(page(main).findViewById(R.id.chip_group_filter)));
    }

    // ========== rules and error paths ==========

    @Test
    public void offlineDeviceRefusesCommands() throws Exception {
        // Row 2 is the offline device; the restart refusal is read right after the click's settle,
        // while the volume failure is awaited.
        DeviceControlActivity screen = open(openMain(), 2);
        click(screen.findViewById(R.id.btn_restart));
        assertEquals("设备离线，无法操作", toast());
        release(screen.findViewById(R.id.seekbar_volume), 0.8f);
        await(() -> "设置失败".equals(toast()));
        // Neither attempt left a command recorded on device 3.
        assertTrue(commands(3).isEmpty());
    }

    @Test
    public void failedRefreshKeepsTheListAndStopsTheSpinner() throws Exception {
        MainActivity main = openMain();
        // Points the app at local port 1, which is expected to refuse connections, so the pull
        // fails while the three rows already loaded stay.
        TVControlApp.Companion.getInstance().setServerUrl("http://127.0.0.1:1");
        SwipeRefreshLayout swipe = page(main).findViewById(R.id.swipe_refresh);
        pull(swipe);
        await(() -> "加载失败".equals(toast()));
        assertFalse(swipe.isRefreshing());
        assertEquals(3, names(main).size());
    }

    @Test
    public void groupNameIsRequiredAndUnique() throws Exception {
        MainActivity main = openMain();
        click(page(main).findViewById(R.id.tv_manage_groups));
        Activity screen = follow(main);
        // Both tv_add and btn_create_group open a dialog with the et_group_name field.
        click(screen.findViewById(R.id.tv_add));
        type(dialog().findViewById(R.id.et_group_name), "  ");
        press(DialogInterface.BUTTON_POSITIVE);
        // A name of two spaces counts as blank.
        assertEquals("分组名称不能为空", toast());

        click(screen.findViewById(R.id.btn_create_group));
        type(dialog().findViewById(R.id.et_group_name), "大厅");
        press(DialogInterface.BUTTON_POSITIVE);
        // A name equal to an existing group is refused with the server's message after 创建失败: and
        // the list keeps its three rows.
        await(() -> "创建失败: 分组名称已存在".equals(toast()));
        assertEquals(3, shownRows((RecyclerView) screen.findViewById(R.id.rv_groups)).size());
    }
}
