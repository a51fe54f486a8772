/*
 * Robolectric tests for the door-access screen reached from the 我的 tab. Each test signs in as the
 * admin and opens the screen through openDoors. It then waits with rows until the list has settled
 * and checks one of four things: the two-door list with its open button enabled only for the
 * online door, the pull-to-refresh failure and recovery path, a remote opening, or the access log
 * that opening leaves.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;

/** Issue 10: door access, from 我的's 门禁管理 row. */
public class AccessControlTest extends Harness {

    /**
     * The 门禁管理 row is clicked on the ProfileFragment found among the fragment manager's fragments,
     * and the test fails unless the next screen is AccessControlActivity.
     */
    private static Activity openDoors() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        main.selectTab("我的");
        settle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) click(((ProfileFragment) f).requireView().findViewById(R.id.btn_access_control));
        }
        Activity screen = follow(main);
        assertTrue(screen instanceof AccessControlActivity);
        return screen;
    }

    private static RecyclerView rows(Activity screen, int n) {
        RecyclerView rv = screen.findViewById(R.id.rv_access_devices);
        // Waits on both the adapter count and the laid-out child count, so that getChildAt in the
        // callers returns bound rows and not null.
        await(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return rv;
    }

    private static List<ControlApi.AccessLogInfo> logs() {
        // Queries ControlApi directly, bypassing the screen, and returns only the list, dropping
        // the success flag.
        return result(cb -> ControlApi.INSTANCE.getAccessLogs((ok, l) -> { cb.accept(l); return Unit.INSTANCE; }));
    }

    @Test
    public void listsDoorsWithStatusAndOpenOnlyWhenOnline() throws Exception {
        Activity screen = openDoors();
        RecyclerView rv = rows(screen, 2);
        assertEquals(List.of("正门门禁", "在线", "开门"), texts(rv.getChildAt(0)));
        assertEquals(List.of("后门门禁", "离线", "开门"), texts(rv.getChildAt(1)));
        assertTrue(rv.getChildAt(0).findViewById(R.id.btn_open_door).isEnabled());
        // The second door is offline, so its open button is disabled and only the first row can be
        // opened.
        assertFalse(rv.getChildAt(1).findViewById(R.id.btn_open_door).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void pullReloadsAndAFailedLoadShowsTheEmptyView() throws Exception {
        Activity screen = openDoors();
        RecyclerView rv = rows(screen, 2);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        String live = TVControlApp.Companion.getInstance().getServerUrl();
        // The live URL is saved first, then swapped for a loopback port-1 address so that the pull
        // below cannot load; the failed load must hide the list, empty the adapter and stop the
        // spinner.
        TVControlApp.Companion.getInstance().setServerUrl("http://127.0.0.1:1");
        pull(swipe);
        await(() -> screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        // Restoring the saved URL and pulling again must bring back both rows and swap the empty
        // view out for the list.
        TVControlApp.Companion.getInstance().setServerUrl(live);
        pull(swipe);
        rows(screen, 2);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void openDoorOnAnOnlineDevice() throws Exception {
        RecyclerView rv = rows(openDoors(), 2);
        click(rv.getChildAt(0).findViewById(R.id.btn_open_door));
        await(() -> "开门成功".equals(toast()));
    }

    @Test
    public void accessLogsListTheOpeningsNewestFirst() throws Exception {
        RecyclerView rv = rows(openDoors(), 2);
        click(rv.getChildAt(0).findViewById(R.id.btn_open_door));
        await(() -> "开门成功".equals(toast()));
        List<ControlApi.AccessLogInfo> logs = logs();
        // Two entries: the remote opening just made, listed first as the newest, and one card
        // opening already in the server's data.
        assertEquals(2, logs.size());
        ControlApi.AccessLogInfo last = logs.get(0);
        assertEquals(List.of(1, "正门门禁", "管理员", ADMIN, "remote"),
                List.of(last.getDeviceId(), last.getDeviceName(), last.getUserName(), last.getPhone(), last.getOpenType()));
        assertEquals("card", logs.get(1).getOpenType());
    }
}
