/*
 * Drives the massage control screen, the acupoint screen and the main screen under Robolectric,
 * with a USB device listed by the shadow USB manager and every packet written to the port logged
 * by UsbSerialDevice's static received() list. A test first attaches a device through
 * UsbActionReceiverActivity and answers the permission broadcast. It then waits until the receiver
 * registered in setUpDevice has seen STATE_ACK, and only then taps the screens. Packets are
 * compared as Arrays.toString text built by packet(), so a failing assertion prints the bytes.
 * Posted main-looper work runs, and the clock the countdown reads moves, only when idle() or
 * idleFor() is called, so nearly every step ends with one of them.
 */
package com.norvefen.etens.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norvefen.etens.view.impl.home.MainActivityTest.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.felhr.usbserial.UsbSerialDevice;
import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.MassageRecord;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.FavouriteDao;
import com.norvefen.etens.data.source.local.MassageRecordDao;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.impl.UsbActionReceiverActivity;
import com.norvefen.etens.view.impl.home.MainActivity;
import com.norvefen.etens.view.impl.massage.AcuPointIntro;
import com.norvefen.etens.view.impl.massage.MassageControl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Massage control and the USB link, driven through the screens with the device attached as
 * Android attaches it and the serial stand-in answering as the device does.
 */
public class MassageTest extends AppTestCase {

    /**
     * The two packets a new link writes, in this order; they differ only in the command byte ('a'
     * then 'c').
     */
    private static final String HANDSHAKE = packet('a', 0, 0, 0);
    private static final String ACK = packet('c', 0, 0, 0);
    private final Context app = RuntimeEnvironment.getApplication();
    private UsbManager usb;
    private UsbDevice device;
    /** The link state last broadcast, seen after the service has seen it. */
    private volatile int linkState = -1;

    @Before
    public void setUpDevice() {
        // Runs before each test: the received-packet log is emptied first so packets() reports
        // only this test's writes.
        UsbSerialDevice.clearReceived();
        // Keeps the state extra of the latest USB state broadcast; -1 means none seen yet, and
        // waitForLink polls this field.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                linkState = intent.getIntExtra("state", -1);
            }
        }, new IntentFilter(UsbSerialManager.ACTION_USB_STATE_CHANGE));
        // Loads the bundled symptoms and acupoints that the acupoint screen and the main-screen
        // lists read their rows from.
        importBundledData();
        usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // The device every test links to; the USB manager does not list it until attach() adds it.
        device = usbDevice("/dev/bus/usb/001/002", 0x1a86, 0x7523);
    }

    @Test
    public void attachedDeviceIsLinkedAndDetachEndsTheSession() throws Exception {
        MassageControl control = fromAcuPoint();
        assertEquals(R.drawable.ic_device_disconnected, statusIcon(control));

        // Attached without permission, so the app must ask; answerPermission then grants it
        // through the app's own pending broadcast.
        attach(device, false);
        answerPermission(true);
        // The link completes asynchronously, so the port and packet checks below are only reliable
        // after STATE_ACK has been broadcast.
        waitForLink();
        assertTrue(massageService.isUsbConnected());
        UsbSerialDevice port = UsbSerialDevice.last();
        assertTrue(port.isOpen());
        // The port must be opened at 9600 baud, 8 data bits, 1 stop bit, parity 0 and flow control
        // 0; comparing lists reports all five at once.
        assertEquals(Arrays.asList(9600, 8, 1, 0, 0), Arrays.asList(port.getBaudRate(),
                port.getDataBits(), port.getStopBits(), port.getParity(), port.getFlowControl()));
        assertEquals(Arrays.asList(HANDSHAKE, ACK), packets());
        assertEquals("Device connected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_device_connected, statusIcon(control));

        click(control, R.id.button_start);
        assertFalse(massageService.isIdle());
        // Detach as the system does it: the device is unlisted, then the detach broadcast carries
        // it; the running session must stop, the port close and only Start remain.
        shadowOf(usb).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device));
        idle();
        assertTrue(massageService.isIdle());
        assertFalse(port.isOpen());
        assertEquals("Device disconnected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_device_disconnected, statusIcon(control));
        assertEquals("[Start]", buttons(control));
    }

    @Test
    public void hubsAreSkippedAndRefusedPermissionIsShown() throws Exception {
        // A device with other vendor and product ids must be skipped, so no permission
        // PendingIntent exists afterwards.
        attach(usbDevice("/dev/bus/usb/001/001", 0x1d6b, 0x0002), false);
        assertNull(permissionRequest());

        attach(device, false);
        // A refusal shows a toast and leaves the link down without a single packet written.
        answerPermission(false);
        assertEquals("USB permission was not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(massageService.isUsbConnected());
        assertEquals(Collections.emptyList(), packets());
    }

    @Test
    public void controlScreenDrivesTheDevice() throws Exception {
        connect();
        MassageControl control = fromAcuPoint();
        // Defaults for this acupoint: mode 1, strength 3, 10 minutes, 10:00 left.
        assertEquals("1 3 10 10:00", shown(control));
        assertEquals(R.drawable.ic_device_connected, statusIcon(control));

        click(control, R.id.button_start);
        // Start sends command 'd' with control 1 plus the current mode and strength; each later
        // change appends its packet to sent, which is compared in full after Finish.
        List<String> sent = new ArrayList<>(Collections.singletonList(packet('d', 1, 1, 3)));
        assertEquals(sent, packets());
        assertEquals("[Pause, Finish]", buttons(control));
        // The timer cannot be changed while a session runs.
        assertFalse(control.findViewById(R.id.button_timer_plus).isEnabled());
        // The first tick comes a frame after the click, so the title shows the whole seconds left.
        idleFor(5);
        assertEquals("09:54", title(control));

        click(control, R.id.button_pause_resume);
        // Pause sends control 0 with mode and strength unchanged, and the countdown holds at 09:54
        // through another 5 s.
        sent.add(packet('d', 0, 1, 3));
        assertEquals("[Resume, Finish]", buttons(control));
        idleFor(5);
        assertEquals("09:54", title(control));
        click(control, R.id.button_pause_resume);
        // Resume sends control 1 again, and one more second gives 09:53.
        sent.add(packet('d', 1, 1, 3));
        assertEquals("[Pause, Finish]", buttons(control));
        idleFor(1);
        assertEquals("09:53", title(control));

        // Changing the mode while running sends a packet at once with the new mode.
        click(control, R.id.radio_2);
        sent.add(packet('d', 1, 2, 3));
        click(control, R.id.button_strength_plus);
        click(control, R.id.button_strength_plus);
        click(control, R.id.button_strength_minus);
        // Strength 3 goes +1, +1, -1 to 4, 5, 4, one packet per tap.
        sent.addAll(Arrays.asList(packet('d', 1, 2, 4), packet('d', 1, 2, 5), packet('d', 1, 2, 4)));
        assertEquals("2 4 10 09:53", shown(control));
        // Finish sends control 0 and resets the countdown to the full 10 minutes, keeping mode 2
        // and strength 4.
        click(control, R.id.button_finish);
        sent.add(packet('d', 0, 2, 4));
        assertEquals(sent, packets());
        assertEquals("[Start]", buttons(control));
        assertEquals("2 4 10 10:00", shown(control));

        // While idle the timer buttons step one minute and the title follows: 10 to 11, then 11 to
        // 9 after two minus taps.
        click(control, R.id.button_timer_plus);
        assertEquals("2 4 11 11:00", shown(control));
        click(control, R.id.button_timer_minus);
        click(control, R.id.button_timer_minus);
        assertEquals("2 4 9 09:00", shown(control));
    }

    @Test
    public void startIsRefusedWithoutDeviceOrTimeOrWhileAnotherProgramRuns() throws Exception {
        MassageControl control = fromAcuPoint();
        // With no link, Start only shows a toast.
        click(control, R.id.button_start);
        assertEquals("Please connect the device first", ShadowToast.getTextOfLatestToast());
        connect();
        ((SeekBar) control.findViewById(R.id.seekbar_timer)).setProgress(0);
        click(control, R.id.button_start);
        assertEquals("Please set a time of at least 1 minute", ShadowToast.getTextOfLatestToast());
        assertTrue(massageService.isIdle());
        assertEquals(Collections.emptyList(), packets());

        // Timer back to 1 minute and a session running on the Hiccup acupoint.
        click(control, R.id.button_timer_plus);
        click(control, R.id.button_start);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 of the body-parts page (Shoulder) is opened while a program runs; the screen shows
        // its own defaults and the running dialog appears.
        MassageControl shoulder = open(main, list(main, 1), 1);
        assertEquals("Shoulder", title(shoulder, R.id.text_title));
        assertEquals("4 1 15 15:00", shown(shoulder));
        // The negative answer keeps the running session and closes the new screen.
        answerRunningDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shoulder.isFinishing());
        assertFalse(massageService.isIdle());

        shoulder = open(main, list(main, 1), 1);
        // The positive answer stops the running session, which sends its stop packet, and leaves
        // the new screen free to start Shoulder at mode 4, strength 1.
        answerRunningDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(massageService.isIdle());
        assertEquals(Arrays.asList(packet('d', 1, 1, 3), packet('d', 0, 1, 3)), packets());
        click(shoulder, R.id.button_start);
        assertTrue(massageService.isSameProgram(1, SHOULDER, null));
        assertEquals(packet('d', 1, 4, 1), packets().get(2));
    }

    @Test
    public void timerEndSavesARecordForASignedInAccountOnly() throws Exception {
        signIn();
        connect();
        MassageControl control = fromAcuPoint();
        ((SeekBar) control.findViewById(R.id.seekbar_timer)).setProgress(1);
        click(control, R.id.button_start);
        idleFor(60);
        assertTrue(massageService.isIdle());
        // Index 1 is the stop packet sent on its own when the time runs out, right after the start
        // packet.
        assertEquals(packet('d', 0, 1, 3), packets().get(1));
        assertEquals("[Start]", buttons(control));
        assertEquals("1 3 1 01:00", shown(control));
        List<MassageRecord> records = records("u1");
        assertEquals(1, records.size());
        MassageRecord record = records.get(0);
        // The record holds symptom, acupoint, mode, strength and duration in minutes.
        assertEquals(Arrays.asList(HICCUP, NEIGUAN, 1, 3, 1), Arrays.asList(record.getSymptomId(),
                record.getAcuPointId(), record.getMode(), record.getStrength(), record.getDuration()));

        // A session under the local account saves nothing, and the earlier record for u1 is
        // untouched.
        AccountManager.getInstance().loginLocal();
        click(control, R.id.button_start);
        idleFor(60);
        assertTrue(massageService.isIdle());
        assertEquals(Collections.emptyList(), records("local"));
        assertEquals(1, records("u1").size());

        // A service destroyed mid-session stops its timer, so no record comes from it.
        signIn();
        click(control, R.id.button_start);
        massageService.onDestroy();
        idleFor(60);
        assertEquals(1, records("u1").size());
    }

    @Test
    public void favouriteIsAddedAndRemovedForASignedInAccountAndRefusedForAGuest() throws Exception {
        signIn();
        MassageControl control = fromAcuPoint();
        // Mode 5 and 11 minutes are picked so the favourite is seen to store the screen's current
        // settings.
        click(control, R.id.radio_5);
        click(control, R.id.button_timer_plus);
        // menuItem idles first, so the toolbar menu is read after it has been rebuilt for the
        // favourite state.
        assertTrue(menuItem(control, R.id.action_add_favourite).isVisible());
        addFavourite(control);
        assertFalse(menuItem(control, R.id.action_add_favourite).isVisible());
        assertTrue(menuItem(control, R.id.action_remove_favourite).isVisible());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 of the favourites page reopens the saved settings: mode 5, strength 3, 11 minutes.
        MassageControl opened = open(main, list(main, 2), 0);
        assertEquals("Hiccup", title(opened, R.id.text_title));
        assertEquals("5 3 11 11:00", shown(opened));

        // Remove: the row is marked deleted (so it goes up on sync), leaves the list, "add" is back.
        String id = FavouriteRepository.getInstance().getFavourites("u1").get(0).getId();
        ((Toolbar) control.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_remove_favourite, 0);
        // Looked up in the DAO by id, so the row marked deleted is still found; its flag is the
        // string "1".
        assertEquals("1", new FavouriteDao(DatabaseHelper.getInstance().getDatabase()).findById(id).getDeleteFlag());
        // A new main screen is built so its favourites list is loaded after the removal.
        assertEquals(0, list(Robolectric.buildActivity(MainActivity.class).setup().get(), 2).getCount());
        assertTrue(menuItem(control, R.id.action_add_favourite).isVisible());

        // A guest account is refused: a login-prompt toast, nothing stored, and the add item stays
        // visible.
        AccountManager.getInstance().login(new Account("guest"), true);
        control = fromAcuPoint();
        addFavourite(control);
        assertEquals("Favourites need an account. Tap here to log in.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), FavouriteRepository.getInstance().getFavourites("guest"));
        assertTrue(menuItem(control, R.id.action_add_favourite).isVisible());
    }

    @Test
    public void quickEntranceShowsTheRunningProgramAndOpensItsControl() throws Exception {
        connect();
        MassageControl control = fromAcuPoint();
        click(control, R.id.button_start);
        // Two seconds in, a new main screen must show the quick entrance; 10:00 less 2 s, with the
        // first tick a frame late, shows 09:57.
        idleFor(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View bar = main.findViewById(R.id.layout_quick_entrance);
        assertEquals("[Running, 09:57]", visibleTexts(bar).toString());
        idleFor(1);
        assertEquals("09:56", title(main, R.id.text_remaining));

        // The bar stays on the home and discover tabs and is hidden on the me tab.
        click(main, R.id.text_discover);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(main, R.id.text_me);
        assertEquals(View.GONE, bar.getVisibility());
        click(main, R.id.text_home);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Tapping the bar starts the control screen for the running program, which opens straight
        // onto it with no running dialog, the running buttons and the countdown carried over.
        click(main, R.id.layout_quick_entrance);
        MassageControl opened = Robolectric.buildActivity(MassageControl.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertNull(runningDialog());
        assertEquals("1 3 10 09:56", shown(opened));
        assertEquals("[Pause, Finish]", buttons(opened));
    }

    /**
     * Seven bytes in the form the device is expected to receive: a fixed first byte, command,
     * control, mode, strength, 0, a fixed last byte. Example: packet('d', 1, 1, 3) renders as
     * [-118, 100, 1, 1, 3, 0, -101], because bytes print signed and 'd' is 100.
     */
    private static String packet(int command, int control, int mode, int strength) {
        return Arrays.toString(new byte[]{(byte) 0x8a, (byte) command, (byte) control,
                (byte) mode, (byte) strength, 0, (byte) 0x9b});
    }

    /** The packets the device received since the test began (or since the link was made). */
    private static List<String> packets() {
        // Turned into the same text as packet(), because byte arrays compare by identity and would
        // never equal in a list.
        List<String> packets = new ArrayList<>();
        for (byte[] p : UsbSerialDevice.received()) {
            packets.add(Arrays.toString(p));
        }
        return packets;
    }

    private static UsbDevice usbDevice(String name, int vendorId, int productId) {
        // A device with the given path and ids, no configurations and every other field zero, null
        // or false.
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }

    /** Plugs a device in as Android does: listed, then the attach filter's activity runs. */
    private void attach(UsbDevice device, boolean permission) {
        // The flag sets whether the shadow USB manager already reports permission for this device.
        shadowOf(usb).addOrUpdateUsbDevice(device, permission);
        // The attach activity must finish at once after handing the device on; idle then runs
        // whatever it posted.
        assertTrue(Robolectric.buildActivity(UsbActionReceiverActivity.class).create().get().isFinishing());
        idle();
    }

    private PendingIntent permissionRequest() {
        // Looks up, without creating, the broadcast PendingIntent for the permission action; null
        // means no request was made, since the lookup matches the action and request code 0.
        return PendingIntent.getBroadcast(app, 0, new Intent("com.norvefen.usbservice.USB_PERMISSION"),
                PendingIntent.FLAG_NO_CREATE);
    }

    /** The user's answer to the permission request, delivered as the system does. */
    private void answerPermission(boolean granted) throws Exception {
        // The manager's permission is updated first so it agrees with the granted extra the
        // broadcast carries.
        shadowOf(usb).addOrUpdateUsbDevice(device, granted);
        // Fires the app's own pending broadcast with the device and granted extras, as a system
        // permission result carries them.
        permissionRequest().send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        idle();
    }

    /** Waits until the link is acknowledged and the screens have had the news. */
    private void waitForLink() throws Exception {
        // linkState is set by the receiver from setUpDevice; once it reads STATE_ACK, idle lets
        // the screens handle the same broadcast.
        waitUntil(() -> linkState == UsbSerialManager.STATE_ACK);
        idle();
    }

    private void connect() throws Exception {
        attach(device, true);
        waitForLink();
        // Drops the handshake packets so a test sees only the packets its own actions cause.
        UsbSerialDevice.clearReceived();
    }

    private static List<MassageRecord> records(String accountId) {
        // Filters on the userid column; an account with no sessions gives an empty list.
        return new MassageRecordDao(DatabaseHelper.getInstance().getDatabase())
                .queryList(Collections.singletonMap("userid", accountId));
    }

    /** Hiccup's second acupoint (Neiguan), started from its acupoint screen. */
    private MassageControl fromAcuPoint() {
        // Opens the acupoint screen for the Hiccup symptom, moves its pager to index 1, taps start
        // and builds the control screen from the intent it started.
        AcuPointIntro intro = Robolectric.buildActivity(AcuPointIntro.class, new Intent(app, AcuPointIntro.class)
                .putExtra("symptomId", HICCUP).putExtra("title", "Hiccup")).setup().get();
        ((ViewPager) intro.findViewById(R.id.pager)).setCurrentItem(1);
        click(intro, R.id.button_start);
        return control(shadowOf(intro).getNextStartedActivity());
    }

    /** A list of the home tab's pages: 0 symptoms, 1 body parts, 2 favourites. */
    private static ListView list(MainActivity main, int page) {
        // Switching page and idling lets that page's fragment create its view before the list is
        // read from it.
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.list);
    }

    /** Taps a row of a list on the main screen and opens the control screen it starts. */
    private static MassageControl open(MainActivity main, ListView list, int position) {
        // Passes the adapter's row view, so the list's item-click listener is called as for a real
        // tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return control(shadowOf(main).getNextStartedActivity());
    }

    private static MassageControl control(Intent intent) {
        // setup takes the screen through create, start and resume; idle then runs what it posted
        // while starting.
        MassageControl control = Robolectric.buildActivity(MassageControl.class, intent).setup().get();
        idle();
        return control;
    }

    /** The showing "another program is running" dialog, or null. */
    private static AlertDialog runningDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing with exactly this title counts, so a dismissed or different
        // dialog gives null.
        return dialog != null && dialog.isShowing()
                && "A program is running".equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    private static void answerRunningDialog(int button) {
        // With no running dialog showing, this throws a NullPointerException and the test fails
        // here.
        runningDialog().getButton(button).performClick();
        idle();
    }

    /** Mode, strength, minutes and title of a control screen. */
    private static String shown(MassageControl control) {
        RadioGroup modes = control.findViewById(R.id.group_mode);
        // The checked radio button's tag is the mode, the strength bar is zero-based so one is
        // added, and the timer bar holds minutes. Example: tag 1, strength progress 2, timer 10
        // and title 10:00 give "1 3 10 10:00".
        return control.findViewById(modes.getCheckedRadioButtonId()).getTag() + " "
                + (((SeekBar) control.findViewById(R.id.seekbar_strength)).getProgress() + 1) + " "
                + ((SeekBar) control.findViewById(R.id.seekbar_timer)).getProgress() + " " + title(control);
    }

    private static String title(MassageControl control) {
        return title(control, R.id.text_remaining);
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String buttons(MassageControl control) {
        // The start button's texts, then the control layout's, so an idle screen gives [Start] and
        // a running one [Pause, Finish] or [Resume, Finish].
        List<String> texts = visibleTexts(control.findViewById(R.id.button_start));
        texts.addAll(visibleTexts(control.findViewById(R.id.layout_control)));
        return texts.toString();
    }

    private static int statusIcon(MassageControl control) {
        // The icon is identified by the resource id the shadow recorded when the drawable was
        // created.
        return shadowOf(((ImageView) control.findViewById(R.id.img_device_status)).getDrawable())
                .getCreatedFromResId();
    }

    /** An item of the control screen's menu, as the toolbar shows it. */
    private static MenuItem menuItem(MassageControl control, int id) {
        // Idles first so a menu invalidated by the last action is rebuilt before the item is
        // looked up.
        idle();
        return ((Toolbar) control.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void addFavourite(MassageControl control) {
        ((Toolbar) control.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_add_favourite, 0);
        idle();
    }

    private static void click(Activity activity, int id) {
        // Each tap is followed by idle so its posted work has run before the next assertion.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock on by whole seconds, running each delayed task that falls
        // due, which is how the countdown advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
