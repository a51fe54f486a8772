/*
 * Robolectric tests for clerk and role management, both opened from rows on the 我的 tab. Most tests
 * sign in as the admin through open, wait with row until the list holds the expected count, then
 * drive the screen's dialogs and compare row texts and toasts. Some change server state directly
 * through ControlApi between UI steps to reach refusal cases. The last test follows a newly
 * assigned clerk through SMS login to check which tabs its role grants.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;

import java.time.LocalDate;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

/** Issue 9: clerks and roles, from 我的's rows. */
public class ClerksTest extends Harness {

    /**
     * Selects the 我的 tab before searching, because the row is looked up in the view of the
     * ProfileFragment among the attached fragments; if no such page is attached, the test fails.
     */
    private static View profileRow(MainActivity main, int id) {
        main.selectTab("我的");
        settle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return ((ProfileFragment) f).requireView().findViewById(id);
        }
        throw new AssertionError("no 我的 page");
    }

    /** Signs in as the admin and opens a management screen from its 我的 row. */
    private static Activity open(int rowId) throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(profileRow(main, rowId));
        return follow(main);
    }

    /** The rows' texts once the list holds n rows. */
    private static List<String> row(RecyclerView rv, int n, int i) {
        // Waits on both the adapter count and the laid-out child count, so getChildAt(i) refers to
        // a bound row.
        await(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return texts(rv.getChildAt(i));
    }

    private static void assign(String phone, int roleId, int days) {
        // Calls ControlApi directly instead of using the dialog and keeps only the first callback
        // argument, the success flag; a false result fails the test at once.
        Boolean ok = result(cb -> ControlApi.INSTANCE.assignClerk(phone, roleId, days, (a, b) -> { cb.accept(a); return Unit.INSTANCE; }));
        assertTrue(ok);
    }

    @Test
    public void clerkListShowsEachClerkAndReloadsOnPull() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        assertTrue(screen instanceof ClerkManagementActivity);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        // The fixture clerk's expiry is compared with today plus 365 days by prefix, since the
        // text may carry more after the date.
        String until = LocalDate.now().plusDays(365).toString();
        List<String> first = row(rv, 1, 0);
        // Index 3, the phone and expiry line, is left out here and checked by prefix on the next
        // line.
        assertEquals(List.of("店", "店员小王", "内容编辑", "撤销"), List.of(first.get(0), first.get(1), first.get(2), first.get(4)));
        assertTrue(first.get(3), first.get(3).startsWith("13900000001 | 有效期至: " + until));

        // Zero days makes a clerk with no expiry, shown as 永久有效; the pull makes the screen fetch
        // the list again, so the clerk added behind its back appears as row 1.
        assign("13900000002", 1, 0);
        pull(screen.findViewById(R.id.swipe_refresh));
        assertEquals(List.of("店", "店员0002", "默认角色", "13900000002 | 永久有效", "撤销"), row(rv, 2, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void rowRulesForNamelessUnassignedAndLapsedClerks() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        // Waits for the server's list first, so the list submitted next is not replaced by the
        // initial load finishing late.
        row(rv, 1, 0);
        ((ClerkManagementActivity.ClerkAdapter) rv.getAdapter()).submitList(List.of(
                new ControlApi.ClerkInfo(7, 7, "13900000007", "", null, null, 0, "2020-01-01 00:00:00", null),
                new ControlApi.ClerkInfo(8, 8, "13900000008", "amy", "默认角色", 1, 1, "", null)));
        // First row: an empty name falls back to the phone, whose first digit becomes the initial,
        // a null role shows 未分配, and a past expiry date gets the 已失效 suffix.
        assertEquals(List.of("1", "13900000007", "未分配", "13900000007 | 有效期至: 2020-01-01 00:00:00 | 已失效", "撤销"), row(rv, 2, 0));
        // Second row: the initial is the name's first letter in upper case (amy gives A), and an
        // empty expiry string shows as 永久有效.
        assertEquals(List.of("A", "amy", "默认角色", "13900000008 | 永久有效", "撤销"), row(rv, 2, 1));
    }

    @Test
    public void addClerkWithRoleAndDefaultDays() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        row(rv, 1, 0);
        click(screen.findViewById(R.id.btn_add_clerk));
        AutoCompleteTextView role = dialog().findViewById(R.id.actv_clerk_role);
        ListAdapter roles = role.getAdapter();
        // The role picker offers the two server roles, in server order.
        assertEquals(List.of("默认角色", "内容编辑"), List.of(roles.getItem(0), roles.getItem(1)));
        assertEquals(2, roles.getCount());
        // The spaces around the phone do not stop the add, so the number is trimmed before it is
        // checked.
        type(dialog().findViewById(R.id.et_clerk_phone), " 13900000002 ");
        role.setText((String) roles.getItem(0), false);
        // No days are typed, so the expiry checked below is the default, today plus 30 days.
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "添加成功".equals(toast()));
        List<String> added = row(rv, 2, 1);
        // A clerk added without a name shows as 店员 followed by the phone's last four digits, here
        // 0002.
        assertEquals(List.of("店员0002", "默认角色"), added.subList(1, 3));
        assertTrue(added.get(3), added.get(3).startsWith("13900000002 | 有效期至: " + LocalDate.now().plusDays(30)));
    }

    @Test
    public void addClerkRefusesBadPhoneAndShowsTheServersMessage() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        row(rv, 1, 0);
        click(screen.findViewById(R.id.btn_add_clerk));
        // Ten digits are refused; the toast is read without await, so the refusal appears at once,
        // with no server round trip awaited.
        type(dialog().findViewById(R.id.et_clerk_phone), "1390000000");
        ((AutoCompleteTextView) dialog().findViewById(R.id.actv_clerk_role)).setText("内容编辑", false);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入正确的11位手机号", toast());

        click(screen.findViewById(R.id.btn_add_clerk));
        // The admin's own phone passes the local check but the server refuses it; its message
        // becomes the toast, and the list keeps its single row.
        type(dialog().findViewById(R.id.et_clerk_phone), ADMIN);
        ((AutoCompleteTextView) dialog().findViewById(R.id.actv_clerk_role)).setText("内容编辑", false);
        type(dialog().findViewById(R.id.et_clerk_days), "7");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "该手机号已是商户账号，不能分配为店员".equals(toast()));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void revokeAfterConfirmationEmptiesTheList() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        row(rv, 1, 0);
        click(rv.getChildAt(0).findViewById(R.id.btn_revoke));
        // The confirmation names the clerk being revoked.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要撤销「店员小王」的访问权限吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已撤销".equals(toast()));
        // Revoking the only clerk empties the list, which swaps the list for the empty view.
        await(() -> screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void revokingAClerkAlreadyGoneShowsTheServersMessage() throws Exception {
        Activity screen = open(R.id.btn_clerk_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_clerks);
        row(rv, 1, 0);
        click(rv.getChildAt(0).findViewById(R.id.btn_revoke));
        // Revokes clerk 1 directly while the confirmation is still open, so the confirmed request
        // reaches a server that no longer has that clerk.
        Boolean gone = result(cb -> ControlApi.INSTANCE.revokeClerk(1, (a, b) -> { cb.accept(a); return Unit.INSTANCE; }));
        assertTrue(gone);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "店员不存在".equals(toast()));
    }

    @Test
    public void onlyAdminsAndMerchantsOpenClerksAndRoles() {
        // A clerk account is turned away from both rows with a toast, and no activity is started.
        signIn(CLERK, CLERK_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(profileRow(main, R.id.btn_clerk_manage));
        assertEquals("无权限访问", toast());
        click(profileRow(main, R.id.btn_role_manage));
        assertEquals("无权限访问", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rolesListCreateAndDelete() throws Exception {
        Activity screen = open(R.id.btn_role_manage);
        assertTrue(screen instanceof RoleManagementActivity);
        RecyclerView rv = screen.findViewById(R.id.rv_roles);
        // Each role row lists its name, 删除 and its permission labels; the first role also carries
        // a 默认 tag that the second lacks.
        assertEquals(List.of("默认角色", "默认", "删除", "内容", "发布"), row(rv, 2, 0));
        assertEquals(List.of("内容编辑", "删除", "内容"), row(rv, 2, 1));

        click(screen.findViewById(R.id.btn_add_role));
        ViewGroup chips = dialog().findViewById(R.id.chip_perm_selector);
        // The name field is taken as the first child of the chip group's parent, and its hint
        // confirms it is the right view.
        TextView name = (TextView) ((ViewGroup) chips.getParent()).getChildAt(0);
        assertEquals("角色名称", name.getHint().toString());
        type(name, "发布员");
        // Chip 0 is clicked twice and chip 1 once, so only chip 1 stays selected and the new role
        // shows the single permission 发布.
        click(chips.getChildAt(0));
        click(chips.getChildAt(1));
        click(chips.getChildAt(0));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "创建成功".equals(toast()));
        assertEquals(List.of("发布员", "删除", "发布"), row(rv, 3, 2));

        click(rv.getChildAt(2).findViewById(R.id.btn_delete_role));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要删除角色「发布员」吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已删除".equals(toast()));
        row(rv, 2, 0);
    }

    @Test
    public void roleFormAndServerRefusals() throws Exception {
        Activity screen = open(R.id.btn_role_manage);
        RecyclerView rv = screen.findViewById(R.id.rv_roles);
        row(rv, 2, 0);
        click(screen.findViewById(R.id.btn_add_role));
        // Pressing OK with an empty name is refused at once, before any request is awaited.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入角色名称", toast());

        click(screen.findViewById(R.id.btn_add_role));
        // A duplicate name passes the form, so the refusal comes from the server.
        type(((ViewGroup) dialog().findViewById(R.id.chip_perm_selector).getParent()).getChildAt(0), "内容编辑");
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "角色名称已存在".equals(toast()));

        // Row 1 is 内容编辑, the role the fixture clerk holds, so its delete is refused and both roles
        // remain.
        click(rv.getChildAt(1).findViewById(R.id.btn_delete_role));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "该角色下还有店员，不能删除".equals(toast()));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void addedClerkLogsInBySmsAndSeesTheTabsOfTheRole() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        // Creates a third role granting only publish, then reads the roles back, so that
        // roles.get(2) is the new one.
        Boolean made = result(cb -> ControlApi.INSTANCE.createRole("发布员", List.of("publish"), (a, b) -> { cb.accept(a); return Unit.INSTANCE; }));
        assertTrue(made);
        List<ControlApi.RoleInfo> roles = result(cb -> ControlApi.INSTANCE.getRoles(l -> { cb.accept(l); return Unit.INSTANCE; }));
        assign("13900000002", roles.get(2).getId(), 30);
        // Clears the admin's stored auth, so launching MainActivity leads to the login screen that
        // follow returns.
        AuthTokenManager.INSTANCE.clearAuth();

        Activity main = launch(MainActivity.class);
        Activity login = follow(main);
        type(login.findViewById(R.id.et_phone), "13900000002");
        // The code field is filled with whatever sendCode returns after it taps the get-code view.
        type(login.findViewById(R.id.et_code), sendCode(login.findViewById(R.id.tv_get_code)));
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        Activity home = follow(login);
        // The tab bar holds 发布 but not 内容, following the role's single publish permission.
        assertEquals(List.of("设备", "发布", "叫号", "设置", "我的"), texts(home.findViewById(R.id.layout_bottom_tab)));
    }
}
