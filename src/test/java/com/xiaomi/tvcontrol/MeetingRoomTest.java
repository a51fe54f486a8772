/*
 * Tests the meeting rooms screen reached through 我的 → 会议室: listing, pull to reload, adding,
 * confirmed deletion, booking and sharing, and calls the reservation API directly. Most tests
 * start from rooms(), which signs in, selects the profile tab, clicks its meeting room button and
 * follows into the started screen once its list has a row. Each backend starts with one room,
 * 小会议室, and one booking, so the ids and indexes the tests use (room 1, booking 0) depend on that
 * seed. The dialogs use et_clerk_phone and et_clerk_days as their two inputs; type fills them and
 * field reads them on the latest dialog.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 8: meeting rooms, bookings and their share link. */
public class MeetingRoomTest extends Harness {

    // ---------- helpers ----------

    /** 我的 → 会议室, with the list loaded. */
    private static Activity rooms() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        main.selectTab("我的");
        // settle after selecting the tab lets the profile fragment attach before its view is
        // searched.
        settle();
        View profile = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ProfileFragment) profile = f.requireView();
        click(profile.findViewById(R.id.btn_meeting_room));
        Activity screen = follow(main);
        RecyclerView rv = list(screen);
        // Waits for at least one row, so rooms() times out if the list stays empty.
        await(() -> rv.getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_rooms);
    }

    private static String field(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static List<ControlApi.ReservationInfo> bookings() {
        // Only the list given to the callback is kept; the ok flag is ignored.
        return result(cb -> ControlApi.INSTANCE.getReservations((ok, l) -> { cb.accept(l); return Unit.INSTANCE; }));
    }

    /**
     * A date two days after today in yyyy-MM-dd form, fixed when the class is loaded.
     */
    private static final String DAY = LocalDate.now().plusDays(2).toString();

    // ---------- jobs ----------

    @Test
    public void listsTheRoomsAndPullReloads() throws Exception {
        Activity screen = rooms();
        RecyclerView rv = list(screen);
        // rows lays out every adapter position itself, so it also sees rows the screen would not
        // show.
        assertEquals(List.of(List.of("小会议室", "容纳 8人 · 3楼东侧", "预约")), rows(rv));

        assertTrue(result(cb -> ControlApi.INSTANCE.createMeetingRoom("大会议室", 20, "5楼", (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        pull(screen.findViewById(R.id.swipe_refresh));
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(List.of("大会议室", "容纳 20人 · 5楼", "预约"), rows(rv).get(1));

        // Deletes ids 1 and 2: the seeded room and the one just created.
        for (int id : new int[] {1, 2})
            assertTrue(result(cb -> ControlApi.INSTANCE.deleteMeetingRoom(id, (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        pull(screen.findViewById(R.id.swipe_refresh));
        await(() -> rv.getAdapter().getItemCount() == 0);
        // An empty list hides the RecyclerView as GONE and shows the empty layout instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void addRoomWithDefaultCapacity() throws Exception {
        Activity screen = rooms();
        RecyclerView rv = list(screen);
        click(screen.findViewById(R.id.btn_add_room));
        // Only the name is entered; the row then shows 容纳 10人 and no location text.
        type(dialog().findViewById(R.id.et_clerk_phone), "洽谈室");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("创建成功", toast());
        assertEquals(List.of("洽谈室", "容纳 10人", "预约"), rows(rv).get(1));

        click(screen.findViewById(R.id.btn_add_room));
        // Only the second field is filled; the missing name is refused with a toast present right
        // after the press, and after settle the count is still 2.
        type(dialog().findViewById(R.id.et_clerk_days), "6");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("会议室名称不能为空", toast());
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesAfterConfirmation() throws Exception {
        Activity screen = rooms();
        RecyclerView rv = list(screen);
        // row measures and lays out the list itself before returning the view to long-press.
        row(rv, 0).performLongClick();
        settle();
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        // Reads the rooms back from the server to confirm the negative button kept the room.
        List<?> kept = result(cb -> ControlApi.INSTANCE.getMeetingRooms((ok, l) -> { cb.accept(l); return Unit.INSTANCE; }));
        assertEquals(1, kept.size());

        row(rv, 0).performLongClick();
        settle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要删除「小会议室」吗？\n此操作不可恢复。"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("已删除", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void bookARoom() throws Exception {
        Activity screen = rooms();
        click(row(list(screen), 0).findViewById(R.id.btn_reserve));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("预约会议室 - 小会议室"));
        type(dialog().findViewById(R.id.et_clerk_phone), "王女士");
        // The date and time span go in one field as "date start-end"; the stored booking splits
        // them into start and end times.
        type(dialog().findViewById(R.id.et_clerk_days), DAY + " 09:00-10:00");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "预约成功".equals(toast()));
        // Index 1, since the seeded booking is index 0.
        ControlApi.ReservationInfo b = bookings().get(1);
        assertEquals(List.of("小会议室", "王女士", DAY + " 09:00", DAY + " 10:00", "confirmed"),
                List.of(b.getRoomName(), b.getUserName(), b.getStartTime(), b.getEndTime(), b.getStatus()));
    }

    /** A missing slot is caught before sending; a taken slot gets the server's word. */
    @Test
    public void bookingRefusals() throws Exception {
        Activity screen = rooms();
        // The seeded booking's date, its first ten characters, so that the third case asks for a
        // slot the server reports as taken.
        String seededDay = bookings().get(0).getStartTime().substring(0, 10);
        String[][] cases = {
                {"王女士", DAY, "格式错误，请使用：日期 时间段（如 2026-05-27 09:00-10:00）"},
                {"", DAY + " 09:00-10:00", "请输入客户姓名"},
                {"王女士", seededDay + " 10:30-11:30", "该时段已被预约"},
        };
        for (String[] c : cases) {
            click(row(list(screen), 0).findViewById(R.id.btn_reserve));
            type(dialog().findViewById(R.id.et_clerk_phone), c[0]);
            type(dialog().findViewById(R.id.et_clerk_days), c[1]);
            press(DialogInterface.BUTTON_POSITIVE);
            // Each case opens a fresh dialog from the row's 预约 button; the toast is awaited
            // because the last case needs the server's answer.
            await(() -> c[2].equals(toast()));
        }
        // None of the three attempts created a booking.
        assertEquals(1, bookings().size());
    }

    @Test
    public void shareShowsLinkAndCodeGeneratedOnce() throws Exception {
        Activity screen = rooms();
        click(screen.findViewById(R.id.btn_share));
        // The dialog is awaited because it appears only once the share code has arrived.
        await(() -> dialog() != null && dialog().isShowing());
        String link = field(R.id.et_clerk_phone), code = field(R.id.et_clerk_days);
        assertTrue(code, code.matches("[A-Z0-9]{8}"));
        assertEquals(TVControlApp.Companion.getInstance().getServerUrl() + "/share/meeting?code=" + code, link);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("预约链接已复制", toast());
        assertEquals(link, clip());

        Object first = dialog();
        click(screen.findViewById(R.id.btn_share));
        // A second share opens a new dialog that shows the same code, so the code is kept rather
        // than generated again.
        await(() -> dialog() != first);
        assertEquals(code, field(R.id.et_clerk_days));
        // The neutral button copies the code, while the positive one copied the link.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("分享码已复制", toast());
        assertEquals(code, clip());
    }

    @Test
    public void reservationsListAndCancel() {
        signIn(ADMIN, ADMIN_PASSWORD);
        assertTrue(result(cb -> ControlApi.INSTANCE.createReservation(1, "赵先生", "13600000000", DAY, "14:00-15:00", "面试", 3,
                (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        List<ControlApi.ReservationInfo> list = bookings();
        // Bookings come back seeded first, so the new one is index 1.
        assertEquals(List.of("李先生", "赵先生"), list.stream().map(ControlApi.ReservationInfo::getUserName).collect(Collectors.toList()));
        ControlApi.ReservationInfo b = list.get(1);
        assertEquals(List.of("小会议室", "13600000000", DAY + " 14:00", "面试"), List.of(b.getRoomName(), b.getPhone(), b.getStartTime(), b.getPurpose()));

        // The array lets the callback lambda store the message for the assert at the end.
        String[] msg = {null};
        assertTrue(result(cb -> ControlApi.INSTANCE.cancelReservation(b.getId(), (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        assertEquals("cancelled", bookings().get(1).getStatus());
        // Cancelling the same booking again fails, and its message is captured before the callback
        // completes result.
        assertFalse(result(cb -> ControlApi.INSTANCE.cancelReservation(b.getId(), (ok, m) -> { msg[0] = m; cb.accept(ok); return Unit.INSTANCE; })));
        assertEquals("该预约已取消", msg[0]);
    }
}
