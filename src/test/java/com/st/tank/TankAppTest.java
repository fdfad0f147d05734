/*
 * Robolectric tests that start the app through its splash activity and drive the channel user and
 * pay calls. They check results in two ways: by the log lines ShadowLog captures under the SDK,
 * SFOnlineHelper and FSDKHelper tags, and by the requests a local HTTP game server records. The
 * server starts once for the class, and requests from earlier tests stay in its shared queue.
 * SFOnlineHelper keeps its signed-in user and paid flag in statics, so tests set them before use
 * and turn paid off again afterwards.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.utils.AndroidURLHandler;
import com.bribenex.sdk.yijie.MySplashActivity;
import com.bribenex.sdk.yijie.YiJieSdk;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.st.tank.server.GameServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TankAppTest {
    private MySplashActivity splash;
    private Intent opened;

    @BeforeClass
    public static void startGameServer() throws IOException {
        // GameServer.start returns at once if the server is already running, so the port is bound
        // only once.
        GameServer.start();
    }

    /** Starts the app as a player would: the splash screen, then the activity it opens. */
    private ActivityController<TankActivity> startGame() {
        // The splash posts onSplashStop on the main looper, so idling the looper is what makes it
        // start the game activity.
        splash = Robolectric.setupActivity(MySplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is only recorded, not launched, so the test builds TankActivity from
        // it itself, taking it through create, start and resume.
        opened = shadowOf(splash).peekNextStartedActivity();
        return Robolectric.buildActivity(TankActivity.class, opened).setup();
    }

    private static IUser user(ActivityController<TankActivity> game) {
        return game.get().getHelper().getUser();
    }

    private static void login(ActivityController<TankActivity> game, String uid) {
        // The next channel login reports this user. The loginEndsWithServerToken test expects
        // channel uc, token channel-token and product code 7 to reach the server as sid uc_<uid>,
        // accessToken channel-token and expansion <uid>_7.
        SFOnlineHelper.signIn(new SFOnlineUser("uc", uid, "channel-token", "7"));
        user(game).login();
    }

    /**
     * Returns the first message under the tag that contains the text, or null, so an earlier
     * matching line in the same test wins.
     */
    private static String logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return item.msg;
            }
        }
        return null;
    }

    private static void disconnect(ActivityController<TankActivity> game) {
        // With no active network, SDKTools.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The next request the game server got that matches, its auth_sign checked. */
    private static Map<String, String> received(Predicate<Map<String, String>> wanted) throws Exception {
        Map<String, String> request;
        do {
            // Each wait is at most 10 seconds. Requests that don't match are dropped, which skips
            // leftovers from earlier tests.
            request = GameServer.requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request reached the game server", request);
        } while (!wanted.test(request));
        // Recomputes auth_sign from auth_time and the key tank-dev-key. %032x on a positive
        // BigInteger pads to the same 32 lowercase digits that MD5.getSign builds byte by byte.
        byte[] sign = MessageDigest.getInstance("MD5")
                .digest((request.get("auth_time") + "tank-dev-key").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, sign)), request.get("auth_sign"));
        return request;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, for work done on another thread, then
        // asserts once more.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void start() {
        startGame();
        assertEquals(TankActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void init() {
        startGame();
        assertTrue(YiJieSdk.getInstance().isInited());
        assertNotNull(logged("SFOnlineHelper", "onCreate [com.st.tank.TankActivity"));
    }

    @Test
    public void lifecycleReachesChannel() {
        // This sequence produces each of the five lifecycle events at least once.
        startGame().pause().stop().restart().resume().pause().stop().destroy();
        for (String event : new String[] {"onPause", "onResume", "onStop", "onRestart", "onDestroy"}) {
            assertNotNull(event, logged("SFOnlineHelper", event + " [com.st.tank.TankActivity"));
        }
    }

    @Test
    public void payReportsEachOutcome() {
        ActivityController<TankActivity> game = startGame();
        PayParams order = new PayParams();
        order.setProductName("gold");
        order.setPrice(6);
        order.setBuyNum(3);
        order.setExtension("order-1");
        // A fresh YiJieSdk, not the instance set up at start, is expected to answer onResult 2.
        // The shared instance before login answers onResult 5.
        new YiJieSdk().pay(game.get(), order);
        assertNotNull(logged("SDK", "onResult 2"));
        YiJieSdk.getInstance().pay(game.get(), order);
        assertNotNull(logged("SDK", "onResult 5"));

        login(game, "9");
        SFOnlineHelper.setPaid(false);
        YiJieSdk.getInstance().pay(game.get(), order);
        assertNotNull(logged("SDK", "payCallBack -1"));
        // Paid stays on only for this call, so later pays and tests start unpaid again.
        SFOnlineHelper.setPaid(true);
        YiJieSdk.getInstance().pay(game.get(), order);
        SFOnlineHelper.setPaid(false);
        assertNotNull(logged("SDK", "payCallBack 1"));
        // The channel pay log is expected to show unit price 600, name gold, count 1 and
        // callBackInfo order-1.
        assertNotNull(logged("SFOnlineHelper", ", 600, gold, 1, order-1, "));

        // Offline pay is expected to end as onResult 0.
        disconnect(game);
        YiJieSdk.getInstance().pay(game.get(), order);
        assertNotNull(logged("SDK", "onResult 0"));
    }

    @Test
    public void roleDataCarriesTheRole() {
        IUser user = user(startGame());
        PlayerParams role = new PlayerParams();
        role.setUserId("u1");
        role.setRoleId("r1");
        role.setRoleName("tanker");
        role.setRoleLevel(5);
        role.setServerId("s1");
        role.setServerName("east");
        role.setVipLevel(2);
        user.createPlayer(role);
        user.upLoadRoleInfo(role);
        user.upgrade(role);
        // All three role calls are expected to set data under their action name, with the role as
        // JSON.
        for (String action : new String[] {"createrole", "enterServer", "levelup"}) {
            String data = logged("SFOnlineHelper", ", " + action + ", {");
            assertTrue(data, data.contains("\"roleId\":\"r1\"") && data.contains("\"roleLevel\":\"5\"")
                    && data.contains("\"partyName\":\"无帮派\""));
        }
        assertNotNull(logged("SFOnlineHelper", "setRoleData [com.st.tank.TankActivity"));
    }

    @Test
    public void userCenterNeedsLogin() {
        // With no login in this test, userCenter is expected to answer onResult 5.
        user(startGame()).userCenter();
        assertNotNull(logged("SDK", "onResult 5"));
    }

    @Test
    public void logout() {
        ActivityController<TankActivity> game = startGame();
        login(game, "9");
        user(game).logout();
        assertFalse(YiJieSdk.getInstance().isLogin());
        assertNotNull(logged("SDK", "onLogoutCallBack 1"));
    }

    @Test
    public void exitFinishesGame() {
        ActivityController<TankActivity> game = startGame();
        // Exit is expected to finish the game activity, as SDK.onExitGameCallBack does.
        user(game).exit();
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void loginEndsWithServerToken() throws Exception {
        ActivityController<TankActivity> game = startGame();
        login(game, "42");
        assertTrue(YiJieSdk.getInstance().isLogin());
        // Matching on uid 42 skips token requests left by logins in other tests, which use uid 9.
        Map<String, String> request = received(r -> "42".equals(r.get("uid")));
        assertEquals("/token", request.get("path"));
        assertEquals("101", request.get("channel"));
        assertEquals("uc_42", request.get("sid"));
        assertEquals("channel-token", request.get("accessToken"));
        assertEquals("42_7", request.get("expansion"));
        assertEquals("1001", request.get("gameID"));
        FSDKHelper helper = game.get().getHelper();
        // The token arrives on AndroidURLHandler's thread, so it is polled until it equals the one
        // the server made for this request.
        await(() -> request.get("token").equals(helper.getToken()));
    }

    @Test
    public void dataEventsReachServer() throws Exception {
        ActivityController<TankActivity> game = startGame();
        login(game, "9");
        SFOnlineHelper.setPaid(true);
        YiJieSdk.getInstance().pay(game.get(), new PayParams());
        SFOnlineHelper.setPaid(false);
        Set<String> events = new HashSet<String>();
        // Collects distinct event names until all five are seen. Repeats from earlier tests fold
        // into the set, and the event filter skips /data/post.
        while (events.size() < 5) {
            Map<String, String> request =
                    received(r -> "/data".equals(r.get("path")) && r.containsKey("event"));
            assertEquals("1001", request.get("gameID"));
            events.add(request.get("event"));
        }
        assertEquals(Set.of("init", "login", "loginSuccess", "pay", "paySuccess"), events);
    }

    @Test
    public void sendPostUrlPostsFieldsWithAuth() throws Exception {
        startGame();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("level", "3");
        // dataUrl plus /post arrives at the path /data/post, and received still expects auth_time
        // and auth_sign among the posted fields.
        AndroidURLHandler.sendPostUrl(SDK.getInstance().getSDKParams().getString("dataUrl") + "/post", fields);
        Map<String, String> request = received(r -> "/data/post".equals(r.get("path")));
        assertEquals("3", request.get("level"));
    }

    @Test
    public void loginFailuresReachCallers() throws Exception {
        ActivityController<TankActivity> game = startGame();
        FSDKHelper helper = game.get().getHelper();
        // dataUrl answers with an empty 200, and the helper is expected to end up with an empty
        // token.
        AndroidURLHandler.getInstance().getToken(SDK.getInstance().getSDKParams().getString("dataUrl"),
                new LoginResult(), new HashMap<String, String>(), helper);
        await(() -> "".equals(helper.getToken()));

        LoginResult unreachable = new LoginResult();
        unreachable.setUid("unreachable");
        int closedPort;
        // Binding port 0 yields a free port, which refuses connections once the socket closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AndroidURLHandler.getInstance().getToken("http://127.0.0.1:" + closedPort + "/token", unreachable,
                new HashMap<String, String>(), helper);
        // String.valueOf turns a missing line into "null", so polling goes on instead of throwing.
        // The line must end with token=, meaning an empty token.
        await(() -> String.valueOf(logged("FSDKHelper", "login uid=unreachable,")).endsWith("token="));

        // Offline login is expected to answer onResult 0 and leave the user logged out.
        disconnect(game);
        login(game, "9");
        assertNotNull(logged("SDK", "onResult 0"));
        assertFalse(YiJieSdk.getInstance().isLogin());
    }
}
