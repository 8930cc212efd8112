/*
 * Checks syncing between this device and a second device of the same user, with the second device
 * calling the test server straight through ServiceAPI. The first test uploads a favourite from the
 * other device and stores a favourite and a massage record locally. It then logs in through the
 * UI, reads both local rows back from the server, and finds the other device's favourite on
 * screen. The other tests cover SyncService bringing a new acupoint down on a later start, and a
 * login whose sync finds the server stopped.
 */
package com.norvefen.etens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.framework.common.util.DateUtils;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.remote.LoginInfo;
import com.norvefen.etens.data.model.remote.SyncRes;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.data.source.MassageRecordRepository;
import com.norvefen.etens.data.source.local.AcuPointDao;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;
import com.norvefen.etens.service.SyncService;
import com.norvefen.etens.util.Md5Utils;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.Splash;
import com.norvefen.etens.view.impl.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SyncTest extends AppTestCase {

    /**
     * The initial date as a sync time string, used as the download time when a sync should return
     * everything.
     */
    private static final String START = DateUtils.format(DateUtils.initialDate());

    /**
     * Another device of the same user logs in, through the app's own API.
     */
    public static LoginInfo otherDeviceLogin(ServiceAPI api, String mobile) {
        long time = System.currentTimeMillis();
        // The code request is signed with the mobile, the current time and the device id, the same
        // values passed alongside it; the login then uses whatever code the server last made for
        // that number.
        api.getCode(mobile, time, Md5Utils.generateToken(mobile, time, "other-device"), "other-device")
                .toBlocking().single();
        return api.login(mobile, server.lastCode(mobile)).toBlocking().single();
    }

    @Test
    public void accountRowsGoUpAndOtherDevicesRowsComeDown() throws Exception {
        importBundledData();
        ServiceAPI other = ApiClient.createService(ServiceAPI.class);
        Account remote = otherDeviceLogin(other, "13900139000").getAccount();
        // Sync type "2" carries favourites: this uploads one SHOULDER favourite with duration 15
        // from the other device, and its reply's last download time is the point from which later
        // changes are read.
        SyncRes first = other.sync(remote.getToken(), "2", "[{\"UID\":\"fav-other\",\"UserUID\":\""
                + remote.getId() + "\",\"SourceType\":\"1\",\"BodypartUID\":\"" + SHOULDER + "\",\"Mode\":\"2\","
                + "\"Strength\":\"3\",\"Duration\":\"15\",\"DeviceID\":\"other-device\",\"dataFlag\":\"0\"}]",
                START).toBlocking().single();

        // a favourite and a massage record of the account, kept on this device from an earlier session
        Favourite mine = new Favourite();
        mine.setSymptom(new Symptom(HICCUP));
        mine.setAcuPoint(new AcuPoint(NEIGUAN));
        mine.setDuration(10);
        mine.setUserId(remote.getId());
        mine.setAccountId(remote.getId());
        FavouriteRepository.getInstance().saveFavourite(mine);
        MassageRecordRepository.getInstance().saveMassageRecord(remote.getId(), 1, SHOULDER, null, 2, 20, 4);

        Login login = LoginTest.login("13900139000");
        // Reading since the other device's own last sync returns only newer favourites, so finding
        // this device's UID shows that the login uploaded it.
        JSONArray favourites = other.sync(remote.getToken(), "2", "[]", first.getLastDownloadTime())
                .toBlocking().single().getValues().getJSONArray("list_Favorite");
        assertTrue(favourites.toJSONString().contains("\"UID\":\"" + mine.getId() + "\""));
        // Type "1" returns massage records; read from START, the first one is the SHOULDER record
        // saved above.
        JSONArray records = other.sync(remote.getToken(), "1", "[]", START)
                .toBlocking().single().getValues().getJSONArray("list_MassageRecord");
        assertEquals(SHOULDER, records.getJSONObject(0).getString("BodypartUID"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil(() -> true);
        // Only the other device's favourite has duration 15, so a text ending in "| 15min" shows
        // that it came down.
        assertTrue(visibleTexts(main.findViewById(R.id.pager)).stream().anyMatch(text -> text.endsWith("| 15min")));
    }

    /**
     * The play-store channel logs the local account in at Splash, so the later start's account
     * sync answers at once; the acupoint sync of the SyncService it starts reaches the server.
     */
    @Test
    public void laterStartMovesOnAndSyncServiceBringsAcuPointsDown() throws Exception {
        StartTest.startApp();
        ApiClient.createService(ServiceAPI.class).sync(null, "0", "[{\"UID\":\"acu-new\",\"Code\":\"ST36\","
                + "\"Name\":\"Zusanli\",\"dataFlag\":\"0\",\"DeleteFlag\":\"0\"}]", START).toBlocking().single();

        Application app = RuntimeEnvironment.getApplication();
        // Clears the services from the first start, so the next started service read below is the
        // one this Splash started.
        shadowOf(app).clearStartedServices();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent sync = shadowOf(app).getNextStartedService();
        // Robolectric records the SyncService start without running it, so its intent is handled
        // here by hand.
        Robolectric.buildIntentService(SyncService.class, sync).create().handleIntent();
        AcuPointDao points = new AcuPointDao(DatabaseHelper.getInstance().getDatabase());
        waitUntil(() -> points.findById("acu-new") != null);
        assertEquals("Zusanli", points.findById("acu-new").getName());
    }

    /**
     * Splash's own network message cannot be reached (see above); the login's sync shows it when
     * the server is down, and still opens the main screen.
     */
    @Test
    public void serverDownAtLoginSyncShowsNetworkMessageAndMovesOn() throws Exception {
        Login login = LoginTest.requestCode("13700137000");
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.lastCode("13700137000"));
        LoginTest.click(login, R.id.button_login);
        // the server goes down once it has answered the login, before the sync that follows
        for (int i = 0; i < 500 && !server.log().get(server.log().size() - 1).startsWith("Login of"); i++) {
            // Polls every 10 ms, about five seconds at most, until the server's latest log line is
            // the login; the server is stopped even if that line never comes.
            Thread.sleep(10);
        }
        server.stop();
        waitUntil(() -> login.isFinishing());
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
