/*
 * Exercises the 叫号 tab (QueueFragment), the queue management screen, the share dialog and the
 * take-ticket screen against the test backend. The backend starts with two queues: A (普通业务, 1号窗口,
 * A001 called, two waiting) and B (VIP业务, empty). Tests either act through the UI and then check
 * the server through ControlApi calls that result turns into return values, or they change the
 * server through ControlApi and check that the screen follows after a reload. page finds a tab's
 * fragment by class because all tab pages stay alive, and queueTab also waits for the first load.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;
import com.xiaomi.tvcontrol.fragment.QueueFragment;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the 叫号 tab, queue management, sharing, taking tickets. */
public class QueueTest extends Harness {

    // ---------- helpers ----------

    private static View page(MainActivity main, String tab, Class<? extends Fragment> type) {
        main.selectTab(tab);
        settle();
        // Returns the root of the first attached fragment of the requested class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View queueTab(MainActivity main) {
        View page = page(main, "叫号", QueueFragment.class);
        // Waits until the count leaves 共 0 个队列, taken as the first load having arrived, so this
        // can only be used while the server still holds at least one queue.
        await(() -> !"共 0 个队列".equals(text(page, R.id.tv_queue_count)));
        return page;
    }

    /**
     * Needs a stored session; each call launches a new MainActivity and returns the screen that
     * the profile row opens.
     */
    private static Activity openFromProfile(int row) throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(page(main, "我的", ProfileFragment.class).findViewById(row));
        return follow(main);
    }

    private static List<ControlApi.QueueInfo> queues() {
        // The queue list as the server reports it; the ok flag is ignored.
        return result(cb -> ControlApi.INSTANCE.getQueues((ok, list) -> { cb.accept(list); return Unit.INSTANCE; }));
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so something must have been copied first.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    // ---------- jobs ----------

    @Test
    public void queueTabListsTheQueuesAndPullReloads() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        View page = queueTab(launch(MainActivity.class));
        RecyclerView rv = page.findViewById(R.id.rv_queues);
        assertEquals("共 2 个队列", text(page, R.id.tv_queue_count));
        // Each row lists its texts in view order; queue B has no current number, shown as --.
        assertEquals(List.of(
                List.of("A", "普通业务", "1号窗口", "A001", "当前号码", "2", "等待人数", "叫号", "重呼", "过号"),
                List.of("B", "VIP业务", "2号窗口", "--", "当前号码", "0", "等待人数", "叫号", "重呼", "过号")), rows(rv));

        // A queue created with no window shows 未分配窗口 once pull-to-refresh reloads the list.
        assertTrue(result(cb -> ControlApi.INSTANCE.createQueue("C", "对公业务", null, (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        pull(page.findViewById(R.id.swipe_refresh));
        await(() -> "共 3 个队列".equals(text(page, R.id.tv_queue_count)));
        assertEquals(List.of("C", "对公业务", "未分配窗口", "--"), rows(rv).get(2).subList(0, 4));

        // Empties the server of queues so the reload shows the empty layout and hides the list.
        for (ControlApi.QueueInfo q : queues())
            assertTrue(result(cb -> ControlApi.INSTANCE.deleteQueue(q.getId(), (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        pull(page.findViewById(R.id.swipe_refresh));
        await(() -> "共 0 个队列".equals(text(page, R.id.tv_queue_count)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void callRecallPassMoveTheQueueOn() {
        signIn(ADMIN, ADMIN_PASSWORD);
        View page = queueTab(launch(MainActivity.class));
        RecyclerView rv = page.findViewById(R.id.rv_queues);
        // Calling queue A moves it from A001 to A002 and takes one off the waiting count, 2
        // becoming 1.
        click(row(rv, 0).findViewById(R.id.btn_call));
        await(() -> "已叫号: A002".equals(toast()));
        await(() -> "A002".equals(text(row(rv, 0), R.id.tv_current_number)));
        assertEquals("1", text(row(rv, 0), R.id.tv_waiting_count));

        click(row(rv, 0).findViewById(R.id.btn_recall));
        await(() -> "已重呼".equals(toast()));

        // Passing clears the current number to -- and leaves the waiting count at 1.
        click(row(rv, 0).findViewById(R.id.btn_pass));
        await(() -> "已过号".equals(toast()));
        await(() -> "--".equals(text(row(rv, 0), R.id.tv_current_number)));
        assertEquals("1", text(row(rv, 0), R.id.tv_waiting_count));
    }

    /** The server's refusals reach the screen as its own words, and the row stays as it was. */
    @Test
    public void emptyQueueShowsTheServersMessage() {
        signIn(ADMIN, ADMIN_PASSWORD);
        View page = queueTab(launch(MainActivity.class));
        RecyclerView rv = page.findViewById(R.id.rv_queues);
        for (int[] button : new int[][] {{R.id.btn_call}, {R.id.btn_pass}, {R.id.btn_recall}}) {
            // Clearing the toasts before each button makes the wait see this button's toast, not
            // the one before it.
            ShadowToast.reset();
            click(row(rv, 1).findViewById(button[0]));
            await(() -> toast() != null);
            // On empty queue B, calling has no waiting ticket, while passing and recalling have no
            // current one.
            assertEquals(button[0] == R.id.btn_call ? "当前没有等待的号码" : "当前没有正在叫的号码", toast());
        }
        assertEquals("--", text(row(rv, 1), R.id.tv_current_number));
    }

    @Test
    public void manageQueuesCreateAndDelete() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        // The profile row and the queue tab's manage link both open QueueManageActivity.
        assertTrue(openFromProfile(R.id.btn_queue_manage) instanceof QueueManageActivity);
        MainActivity main = launch(MainActivity.class);
        click(queueTab(main).findViewById(R.id.tv_queue_manage));
        Activity manage = follow(main);
        RecyclerView rv = manage.findViewById(R.id.rv_queues);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // A row shows the queue name and then "编码: <code> | 等待: <waiting>".
        assertEquals(List.of("普通业务", "编码: A | 等待: 2"), rows(rv).get(0).subList(0, 2));

        click(manage.findViewById(R.id.tv_add));
        // In the create dialog, et_group_name holds the name and et_group_desc the code; the
        // lowercase c comes back as code C.
        type(dialog().findViewById(R.id.et_group_name), "对公业务");
        type(dialog().findViewById(R.id.et_group_desc), "c");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("创建成功", toast());
        assertEquals(List.of("对公业务", "编码: C | 等待: 0"), rows(rv).get(2).subList(0, 2));

        // The row's edit button opens a delete confirmation that names the queue.
        click(row(rv, 0).findViewById(R.id.tv_edit));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要删除「普通业务」吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("已删除", toast());
        // The server no longer holds queue A.
        assertEquals(List.of("B", "C"), queues().stream().map(ControlApi.QueueInfo::getQueueCode).collect(Collectors.toList()));
    }

    /** Blank fields send nothing; a code in use gets the server's word; 取消 on delete keeps the queue. */
    @Test
    public void createQueueRefusals() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        Activity manage = openFromProfile(R.id.btn_queue_manage);
        RecyclerView rv = manage.findViewById(R.id.rv_queues);
        await(() -> rv.getAdapter().getItemCount() == 2);
        click(manage.findViewById(R.id.btn_create_queue));
        // A name of only spaces counts as blank, and the refusal toast appears at once, before any
        // request.
        type(dialog().findViewById(R.id.et_group_name), "  ");
        type(dialog().findViewById(R.id.et_group_desc), "D");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请填写完整信息", toast());

        // tv_add and btn_create_queue both open the same create dialog.
        click(manage.findViewById(R.id.tv_add));
        type(dialog().findViewById(R.id.et_group_name), "又一个");
        // Code A is already taken by queue A, so the server's refusal is shown.
        type(dialog().findViewById(R.id.et_group_desc), "A");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "队列编码已存在".equals(toast()));

        click(row(rv, 0).findViewById(R.id.tv_edit));
        // The negative button cancels, and settling lets any queued work run before both the
        // server and the list are checked.
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(2, queues().size());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void shareShowsLinkAndCodeGeneratedOnce() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        Activity manage = openFromProfile(R.id.btn_queue_manage);
        // Before the first share, the server holds no share code.
        ControlApi.ShareInfo before = result(cb -> ControlApi.INSTANCE.getShareInfo(i -> { cb.accept(i); return Unit.INSTANCE; }));
        assertFalse(before.getHasCode());

        click(manage.findViewById(R.id.tv_share));
        // The share dialog reuses the et_group_name and et_group_desc ids for the link and the
        // code; the wait holds until both are present.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.et_group_desc) != null);
        String link = text(dialog().getWindow().getDecorView(), R.id.et_group_name);
        String code = text(dialog().getWindow().getDecorView(), R.id.et_group_desc);
        // The generated code is eight uppercase letters or digits.
        assertTrue(code, code.matches("[A-Z0-9]{8}"));
        // The link is the server address followed by /share/queue?code= and the code.
        assertEquals(TVControlApp.Companion.getInstance().getServerUrl() + "/share/queue?code=" + code, link);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("取号链接已复制", toast());
        assertEquals(link, clip());

        // Keeps the first dialog so the wait can tell when a second one opens.
        Object first = dialog();
        click(manage.findViewById(R.id.tv_share));
        await(() -> dialog() != first);
        // Opening the share again shows the same code, so it is generated only once.
        assertEquals(code, text(dialog().getWindow().getDecorView(), R.id.et_group_desc));
        // The neutral button copies the code where the positive button copied the link.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("分享码已复制", toast());
        assertEquals(code, clip());
    }

    @Test
    public void takeTicketFromTheProfileEntry() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        Activity screen = openFromProfile(R.id.btn_take_ticket_entry);
        assertTrue(screen instanceof TakeTicketActivity);
        RecyclerView rv = screen.findViewById(R.id.rv_queue_select);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(List.of(List.of("A - 普通业务", "等待 2 人 | 当前 A001"), List.of("B - VIP业务", "等待 0 人 | 当前 --")), rows(rv));
        // The first queue is selected when the screen opens.
        assertTrue(row(rv, 0).isSelected());

        click(row(rv, 1));
        assertTrue(row(rv, 1).isSelected());
        assertFalse(row(rv, 0).isSelected());
        click(screen.findViewById(R.id.btn_take_ticket));
        await(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).containsAll(List.of("取号成功", "号码: B001\n队列: VIP业务\n请在等候区等待叫号")));
        // The server's waiting counts afterwards: A stays at 2 and B goes from 0 to 1.
        assertEquals(List.of(2, 1), queues().stream().map(ControlApi.QueueInfo::getWaitingCount).collect(Collectors.toList()));
    }

    /** With no queue to choose, 取号 asks for one and sends nothing. */
    @Test
    public void takeTicketWithoutQueues() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        for (ControlApi.QueueInfo q : queues())
            result(cb -> ControlApi.INSTANCE.deleteQueue(q.getId(), (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; }));
        Activity screen = openFromProfile(R.id.btn_take_ticket_entry);
        click(screen.findViewById(R.id.btn_take_ticket));
        assertEquals("请选择队列", toast());
        // Without a queue the button only shows a toast and no ticket dialog appears.
        assertNull(dialog());
    }

    @Test
    public void getQueueTicketsListsTheTicketsTaken() {
        signIn(ADMIN, ADMIN_PASSWORD);
        // Queue id 2 is queue B; the third callback argument is the new ticket number.
        String number = result(cb -> ControlApi.INSTANCE.takeTicket(2, (ok, m, n) -> { cb.accept(n); return Unit.INSTANCE; }));
        assertEquals("B001", number);
        List<ControlApi.QueueTicketInfo> tickets = result(cb -> ControlApi.INSTANCE.getQueueTickets((ok, l) -> { cb.accept(l); return Unit.INSTANCE; }));
        // Tickets come back in order: A's called A001 and waiting A002 and A003, then the new
        // B001.
        assertEquals(List.of("A001 普通业务 called", "A002 普通业务 waiting", "A003 普通业务 waiting", "B001 VIP业务 waiting"),
                tickets.stream().map(t -> t.getTicketNumber() + " " + t.getQueueName() + " " + t.getStatus()).collect(Collectors.toList()));
        assertEquals(2, tickets.get(3).getQueueId());
    }
}
