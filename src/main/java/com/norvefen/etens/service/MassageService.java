/*
 * Runs a timed massage session on a USB serial device and reports progress over EventBus.
 * Activities bind through LocalBinder and call start, pause, resume and stop, each of which moves
 * the state field and sends a control packet through UsbSerialManager. A CountDownTimer posts a
 * StateEvent each tick and, at the end, stops the device, saves a record for a non-local account
 * and posts a finish event. A broadcast receiver turns USB state changes into further events and
 * stops the session when the device goes idle.
 */
package com.norvefen.etens.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.source.MassageRecordRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.CountDownTimer;
import com.norvefen.etens.view.impl.massage.MassageControl;

import org.greenrobot.eventbus.EventBus;

public class MassageService extends Service {
  /**
   * Payload posted on the default EventBus, where remainingSeconds is filled in only for tick
   * events and stays 0 for the others.
   */
  public static final class StateEvent {
    public int state;
    public int remainingSeconds;

    public StateEvent(int state) {
      this.state = state;
    }
  }

  /**
   * Only idle, running and pause are ever stored in state, while the tick and finish values serve
   * only as event codes.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_RUNNING = 1;
  public static final int STATE_PAUSE = 2;
  public static final int STATE_COUNT_DOWN_TICK = 3;
  public static final int STATE_COUNT_DOWN_FINISH = 4;

  private int state = STATE_IDLE;
  private int remainingSeconds = 0;
  /**
   * Session length in minutes, which start converts to seconds for the timer.
   */
  private int duration;
  private int mode;
  private int strength;
  private int sourceType;
  private String acuPointId;
  private String sourceId;
  private final LocalBinder binder = new LocalBinder();
  private UsbSerialManager usbManager;
  private CountDownTimer countDownTimer;
  private MassageRecordRepository recordRepository;

  public class LocalBinder extends Binder {
    public MassageService getService() {
      return MassageService.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    usbManager = new UsbSerialManager(this);
    registerUsbReceiver();
    recordRepository = MassageRecordRepository.getInstance();
    // Notification channels exist only from Android O, so the default channel is created only on
    // those versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      NotificationChannel channel =
          new NotificationChannel("default", getString(R.string.app_name),
              NotificationManager.IMPORTANCE_DEFAULT);
      mgr.createNotificationChannel(channel);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service if its process is killed.
    return START_STICKY;
  }

  /**
   * Releases what onCreate set up: the running timer, the USB link and the receiver registration.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    usbManager.close();
    unregisterReceiver(usbStateReceiver);
  }

  public void start(int mode, int strength, final int duration) {
    // Ignored when the duration is zero or negative, or while a session is already running.
    if (duration <= 0 || state == STATE_RUNNING) return;
    this.mode = mode;
    this.strength = strength;
    this.duration = duration;

    // Control byte 1 is sent whenever the session runs, and 0 when it is paused or stopped.
    usbManager.sendControlCommand((byte) 1, mode, strength);
    // Example: a duration of 15 gives 900 seconds, a 900000 ms timer ticking every 1000 ms.
    final int seconds = duration * 60;
    countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 899500 ms left is reported as 899 seconds.
        remainingSeconds = (int) (millisUntilFinished / 1000);
        StateEvent event = new StateEvent(STATE_COUNT_DOWN_TICK);
        event.remainingSeconds = remainingSeconds;
        EventBus.getDefault().post(event);
      }

      @Override
      public void onFinish() {
        // Stops the device before saving, so the record keeps the final mode and strength.
        resetState();
        saveRecord();
        postState(STATE_COUNT_DOWN_FINISH);
      }
    };
    countDownTimer.start();
    // Set right away so getRemainingSeconds reports the full length before the first tick arrives.
    remainingSeconds = seconds;
    state = STATE_RUNNING;
  }

  public void stop() {
    // Cancels a running or paused session and goes straight to idle, without saving a record or
    // posting an event.
    if (state != STATE_IDLE) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      resetState();
    }
  }

  public void pause() {
    if (state == STATE_RUNNING) {
      if (countDownTimer != null) {
        countDownTimer.pause();
      }
      // The device gets control 0 with the current mode and strength, so resume can restart it
      // with the same settings.
      usbManager.sendControlCommand((byte) 0, mode, strength);
      state = STATE_PAUSE;
    }
  }

  public void resume() {
    if (state == STATE_PAUSE) {
      if (countDownTimer != null) {
        countDownTimer.resume();
      }
      usbManager.sendControlCommand((byte) 1, mode, strength);
      state = STATE_RUNNING;
    }
  }

  public int getDuration() {
    return duration;
  }

  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public void setAcuPointId(String acuPointId) {
    this.acuPointId = acuPointId;
  }

  public boolean isIdle() {
    return state == STATE_IDLE;
  }

  public int getState() {
    return state;
  }

  public int getRemainingSeconds() {
    return remainingSeconds;
  }

  public int getMode() {
    return mode;
  }

  public int getStrength() {
    return strength;
  }

  public void setMode(int mode) {
    this.mode = mode;
    // Resends the whole packet with the new value, using control 1 only while running so that a
    // paused or idle device stays off.
    byte cmd = state == STATE_RUNNING ? (byte) 1 : (byte) 0;
    usbManager.sendControlCommand(cmd, mode, strength);
  }

  public void setStrength(int strength) {
    this.strength = strength;
    byte cmd = state == STATE_RUNNING ? (byte) 1 : (byte) 0;
    usbManager.sendControlCommand(cmd, mode, strength);
  }

  /**
   * Throws if sourceId was never set. A symptom also needs the acupoint to match.
   */
  public boolean isSameProgram(int sourceType, String sourceId, String acuPointId) {
    // TextUtils.equals treats two nulls as equal, so a symptom with no acupoint on either side
    // counts as the same program.
    if (this.sourceType == sourceType && this.sourceId.equals(sourceId)) {
      if (sourceType == MassageControl.TYPE_SYMPTOM) {
        return TextUtils.equals(this.acuPointId, acuPointId);
      }
      return true;
    }
    return false;
  }

  /**
   * Reopens the control screen with the settings of the current or last session, because stop and
   * resetState leave mode, strength, duration and ids in place.
   */
  public void openControl(Activity activity) {
    MassageControl.MassageControlBuilder builder = new MassageControl.MassageControlBuilder(activity);
    builder.setTypeAndId(sourceType, sourceId);
    builder.setAcuId(acuPointId);
    builder.setDuration(duration);
    builder.setMode(mode);
    builder.setStrength(strength);
    builder.start();
  }

  public boolean isUsbConnected() {
    // True only once the device has answered the handshake, which UsbSerialManager marks by moving
    // to STATE_ACK.
    return usbManager.getState() == UsbSerialManager.STATE_ACK;
  }

  public static void launchService(Context context) {
    context.startService(new Intent(context, MassageService.class));
  }

  public static void terminateService(Context context) {
    context.stopService(new Intent(context, MassageService.class));
  }

  private void resetState() {
    usbManager.sendControlCommand((byte) 0, mode, strength);
    remainingSeconds = 0;
    state = STATE_IDLE;
  }

  /**
   * Records are kept only for signed-in users, so both the manager and the current account must be
   * non-local.
   */
  private void saveRecord() {
    AccountManager accountManager = AccountManager.getInstance();
    if (!accountManager.isLocal()) {
      Account account = accountManager.getCurrentAccount();
      if (account != null && !account.isLocal()) {
        recordRepository.saveMassageRecord(account.getId(), sourceType, sourceId, acuPointId,
            mode, duration, strength);
      }
    }
  }

  private void registerUsbReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(UsbSerialManager.ACTION_USB_STATE_CHANGE);
    filter.addAction(UsbSerialManager.ACTION_USB_PERMISSION_NOT_GRANTED);
    registerReceiver(usbStateReceiver, filter);
  }

  private void postState(int state) {
    EventBus.getDefault().post(new StateEvent(state));
  }

  private BroadcastReceiver usbStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case UsbSerialManager.ACTION_USB_STATE_CHANGE:
          int usbState = intent.getIntExtra("state", -1);
          // The manager goes idle only on detach, so losing the device ends any session, while
          // STATE_DEVICE_FOUND or a missing extra (-1) posts no event below.
          if (usbState == UsbSerialManager.STATE_IDLE) {
            stop();
          }
          // Forward the USB connection state as an event: 0 disconnected, 1 ready, 2 acknowledged
          switch (usbState) {
            case UsbSerialManager.STATE_IDLE:
              postState(STATE_IDLE);
              break;
            case UsbSerialManager.STATE_READY:
              postState(1);
              break;
            case UsbSerialManager.STATE_ACK:
              postState(2);
              break;
          }
          break;
        case UsbSerialManager.ACTION_USB_PERMISSION_NOT_GRANTED:
          // The application context is used because the toast is shown from the service, where no
          // activity is at hand.
          Toast.makeText(getApplicationContext(), R.string.usb_permission_not_granted,
              Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };
}
