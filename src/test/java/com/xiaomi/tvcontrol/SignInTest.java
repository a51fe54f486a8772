/*
 * Covers the way into the app: launching MainActivity without a session finishes it and starts
 * LoginActivity. On that screen the tests drive SMS-code and password sign-in, the server-address
 * setting and the back-key exit prompt. With a stored session MainActivity stays open and shows
 * the tabs allowed for the role. Further tests cover logout from the profile and the network
 * banner, both as request failures show it and as ConnectivityManager callbacks to NetworkMonitor
 * show and hide it.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;

public class SignInTest extends Harness {

    private static Activity loginScreen() throws Exception {
        Activity main = launch(MainActivity.class);
        // Without a stored session, MainActivity finishes at once; follow returns the login screen
        // it started.
        assertTrue(main.isFinishing());
        return follow(main);
    }

    @Test
    public void openedLoggedOutShowsTheLoginScreen() throws Exception {
        Activity screen = loginScreen();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(texts(screen).contains("获取验证码"));
        // Code login is the default: the code field shows and the password field is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_code).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.til_password).getVisibility());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = loginScreen();
        TextView getCode = login.findViewById(R.id.tv_get_code);
        click(getCode);
        assertEquals("请输入手机号", toast());
        type(login.findViewById(R.id.et_phone), "2380000000");
        click(getCode);
        // Ten digits fail the length check before any code is sent.
        assertEquals("请输入正确的11位手机号", toast());

        type(login.findViewById(R.id.et_phone), ADMIN);
        String code = sendCode(getCode);
        // After sending, the button counts down as seconds, such as 59s, and stays disabled.
        await(() -> getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCode.isEnabled());

        // Chooses a code that cannot be the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        type(login.findViewById(R.id.et_code), "000000".equals(code) ? "111111" : "000000");
        click(login.findViewById(R.id.btn_login));
        await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        // Moving the main looper on 61 seconds ends the countdown and restores the button's label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        // A newly sent code then signs in and opens MainActivity.
        type(login.findViewById(R.id.et_code), sendCode(getCode));
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        assertTrue(follow(login) instanceof MainActivity);
        assertTrue(AuthTokenManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void passwordLogin() throws Exception {
        Activity login = loginScreen();
        // Switching hides the code field and shows the password field.
        click(login.findViewById(R.id.tv_switch_login));
        assertEquals(View.GONE, login.findViewById(R.id.fl_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_password).getVisibility());
        type(login.findViewById(R.id.et_phone), ADMIN);
        click(login.findViewById(R.id.btn_login));
        // An empty password is refused at once, without a request.
        assertEquals("请输入密码", toast());

        type(login.findViewById(R.id.et_password), "wrong");
        click(login.findViewById(R.id.btn_login));
        await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login.findViewById(R.id.et_password), ADMIN_PASSWORD);
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void serverSettingPointsTheNextCallsAtTheNewAddress() throws Exception {
        Activity login = loginScreen();
        click(login.findViewById(R.id.tv_server_settings));
        type(dialog().findViewById(R.id.et_server_url), "ftp://127.0.0.1");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入有效的HTTP/HTTPS地址", toast());

        com.sun.net.httpserver.HttpServer old = server;
        // Starts a second backend on a free port and stops the first, so sign-in can only succeed
        // at the newly saved address.
        server = backend.Backend.start(0);
        old.stop(0);
        click(login.findViewById(R.id.tv_server_settings));
        // The address is given with a trailing slash, which the setting accepts.
        type(dialog().findViewById(R.id.et_server_url), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已保存", toast());

        click(login.findViewById(R.id.tv_switch_login));
        type(login.findViewById(R.id.et_phone), ADMIN);
        type(login.findViewById(R.id.et_password), ADMIN_PASSWORD);
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
    }

    @Test
    public void backAsksBeforeLeavingTheApp() throws Exception {
        Activity login = loginScreen();
        // Back asks for confirmation instead of finishing; the positive button then closes the
        // screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(login.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }

    private static List<String> tabs(Activity main) {
        return texts(main.findViewById(R.id.layout_bottom_tab));
    }

    @Test
    public void storedLoginOpensTheMainScreenWithTheRolesTabs() {
        signIn(ADMIN, ADMIN_PASSWORD);
        Activity main = launch(MainActivity.class);
        assertFalse(main.isFinishing());
        // The admin sees 发布 among the tabs, while the clerk does not.
        assertEquals(List.of("设备", "内容", "发布", "叫号", "设置", "我的"), tabs(main));

        // Signing in again replaces the stored session before the next launch.
        signIn(CLERK, CLERK_PASSWORD);
        assertEquals(List.of("设备", "内容", "叫号", "设置", "我的"), tabs(launch(MainActivity.class)));
    }

    @Test
    public void logoutFromProfileClearsTheSession() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        main.selectTab("我的");
        settle();
        // The logout button is found through the activity because the profile page is the one just
        // shown.
        click(main.findViewById(R.id.btn_logout));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AuthTokenManager.INSTANCE.isLoggedIn());
        assertTrue(main.isFinishing());
        assertTrue(follow(main) instanceof LoginActivity);
    }

    @Test
    public void networkBannerFollowsNetworkMonitor() {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        View banner = main.findViewById(R.id.layout_network_banner);
        assertEquals(View.GONE, banner.getVisibility());

        String live = TVControlApp.Companion.getInstance().getServerUrl();
        // The profile's reload against a closed port fails, which brings up the banner.
        TVControlApp.Companion.getInstance().setServerUrl("http://127.0.0.1:1");
        main.selectTab("我的");
        await(() -> banner.getVisibility() == View.VISIBLE);
        // Within the 5 s cooldown only the first error (AuthApi's or ControlApi's) is shown.
        String shown = ((TextView) main.findViewById(R.id.tv_network_banner_text)).getText().toString();
        assertTrue(shown, shown.equals("网络连接失败") || shown.startsWith("请求异常"));

        // Lets the pending failed requests finish before the live address is restored.
        settle();
        TVControlApp.Companion.getInstance().setServerUrl(live);
        main.selectTab("设置");
        settle();
        main.selectTab("我的");
        // A successful reload after coming back to 我的 hides the banner again.
        await(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void bannerShowsOnlyWhenTheLastNetworkIsLost() {
        signIn(ADMIN, ADMIN_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        View banner = main.findViewById(R.id.layout_network_banner);
        // Registered anew after an unregister, on this test's ConnectivityManager.
        NetworkMonitor.INSTANCE.unregister();
        NetworkMonitor.INSTANCE.init(main.getApplication());
        // The callback NetworkMonitor just registered with ConnectivityManager.
        ConnectivityManager.NetworkCallback system = shadowOf(main.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        Network wifi = ShadowNetwork.newInstance(1), mobile = ShadowNetwork.newInstance(2);
        system.onAvailable(wifi);
        system.onAvailable(mobile);

        // Losing one of two networks leaves the banner hidden; losing the last one shows it with
        // the disconnection text.
        system.onLost(wifi);
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        system.onLost(mobile);
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("网络连接已断开，请检查网络设置", text(banner, R.id.tv_network_banner_text));
    }
}
