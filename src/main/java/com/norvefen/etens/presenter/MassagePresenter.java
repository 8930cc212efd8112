/*
 * Drives the massage detail screen. On start it loads either a body part or a symptom's acupoint
 * from the repositories to show an image and a name, then binds to MassageService and registers
 * for its state events on the EventBus; on stop it undoes both. Once the binder arrives, the
 * service is kept in a field, and the user's start, pause, stop, mode and strength actions are
 * forwarded to it. Tick, finish and device events coming back refresh the countdown and the
 * controls. The program identity comes from the launching Intent and is what the service is
 * compared against, and the current choice can also be saved as a favourite for the current
 * account.
 */
package com.norvefen.etens.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.framework.android.util.LocalizedStrings;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.local.SymptomAcuPoint;
import com.norvefen.etens.data.source.BodyPartRepository;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.data.source.SymptomAcuPointRepository;
import com.norvefen.etens.service.MassageService;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.contract.detail.DetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MassagePresenter extends BasePresenter {

    /**
     * type, sourceId and acuPointId identify the program shown here; they are read once from the
     * Intent and passed to isSameProgram when matching against the service.
     */
    private int type;
    private String sourceId, acuPointId;

    /**
     * paused mirrors whether the service is paused, so togglePause knows which way to go;
     * startMassage clears it and syncWithService derives it from the service state.
     */
    private boolean paused = false;
    /**
     * duration is in minutes, as the clock shows it followed by ":00", for example 15 becomes
     * "15:00".
     */
    private int mode, strength, duration;
    private Favourite favourite;
    /**
     * Created on the thread that builds the presenter; view updates from the connection callback
     * are posted through it, so they run from that thread's queue after the callback returns.
     */
    private Handler handler = new Handler();
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; startMassage,
     * togglePause and stopMassage dereference it directly, so they may only run after the
     * connection is made.
     */
    private MassageService massageService;
    private DetailView view;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to the local binder yields the service object itself, the in-process binding
            // pattern.
            massageService = ((MassageService.LocalBinder) service).getService();
            // The USB state is shown on every connection, whichever program branch below is taken.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (massageService.isUsbConnected()) {
                        view.showDeviceConnected();
                    } else {
                        view.showDeviceDisconnected();
                    }
                }
            });

            // An idle service takes this screen's program; a service already running the same
            // program is mirrored; any other running program is reported to the screen.
            if (massageService.isIdle()) {
                sendParameters();
            } else if (massageService.isSameProgram(type, sourceId, acuPointId)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        syncWithService();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showOtherProgramRunning();
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            massageService = null;
        }
    };
    private FavouriteRepository favouriteRepository = FavouriteRepository.getInstance();
    private BodyPartRepository bodyPartRepository = BodyPartRepository.getInstance();
    private SymptomAcuPointRepository symptomAcuPointRepository
            = SymptomAcuPointRepository.getInstance();

    public MassagePresenter(Context context, DetailView detailView, Intent intent) {
        super(context);
        // Defaults when an extra is absent are type -1, mode 4, strength 1 and a duration of 15
        // minutes.
        type = intent.getIntExtra("type", -1);
        sourceId = intent.getStringExtra("id");
        acuPointId = intent.getStringExtra("acuId");
        mode = intent.getIntExtra("mode", 4);
        strength = intent.getIntExtra("strength", 1);
        duration = intent.getIntExtra("duration", 15);
        view = detailView;
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // TYPE_PART shows the body part's detail picture and name; every other type is looked up
        // as a symptom-acupoint pair and shows the acupoint picture with the symptom's name.
        if (type == Favourite.TYPE_PART) {
            BodyPart part = bodyPartRepository.getBodyPart(sourceId);
            showImage(LocalizedStrings.getRawId(StringUtils.normalizeName(
                    part.getDetailPicName())), part.getPicPath());
            view.showName(part.getName());
        } else {
            SymptomAcuPoint sap
                    = symptomAcuPointRepository.getSymptomAcuPoint(sourceId, acuPointId);
            AcuPoint acuPoint = sap.getAcuPoint();
            showImage(StringUtils.getAcuResourceId(acuPoint.getSimplePicName()),
                    acuPoint.getSimplePicPath());
            view.showName(sap.getSymptom().getName());
        }

        view.showMode(mode);
        view.showStrength(strength);
        view.showDuration(duration);
        // Until the service reports anything, the clock shows the full duration, for example 15
        // gives "15:00".
        view.showTime(StringUtils.padTwoDigits(duration) + ":00");

        // BIND_AUTO_CREATE creates the service if needed; which program it runs is decided later
        // in onServiceConnected, and onStop undoes this bind.
        context.bindService(new Intent(context, MassageService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // These calls mirror onStart, so the presenter receives no events while the screen is not
        // started.
        context.unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A zero or negative duration or a missing USB device is rejected with a message and nothing
     * reaches the service; only a successful start updates the stored duration.
     */
    public void startMassage(int mode, int strength, int duration) {
        paused = false;
        if (duration > 0) {
            if (massageService.isUsbConnected()) {
                massageService.start(mode, strength, duration);
                this.duration = duration;
                view.showStarted(duration);
            } else {
                view.showMessageRes(R.string.device_not_connected);
            }
        } else {
            view.showMessageRes(R.string.duration_zero);
        }
    }

    /**
     * The first toggle pauses and the next resumes.
     */
    public void togglePause() {
        if (!paused) {
            paused = true;
            massageService.pause();
            view.showPausedControls();
        } else {
            paused = false;
            massageService.resume();
            view.showRunningControls();
        }
    }

    /**
     * After stopping, the view returns to idle controls with the last duration, and the parameters
     * are sent again so the now idle service carries this screen's program.
     */
    public void stopMassage() {
        massageService.stop();
        refreshView();
        sendParameters();
    }

    /**
     * favourite is assigned only by saveFavourite and cleared by deleteFavourite, so this reports
     * whether a save was made on this presenter and not deleted since.
     */
    public boolean isFavourite() {
        return favourite != null;
    }

    /**
     * Marks the current favourite deleted (so the deletion also goes up on sync) and forgets it.
     */
    public void deleteFavourite() {
        favouriteRepository.deleteFavourite(favourite);
        favourite = null;
    }

    /**
     * Fetches the stored favourite for the current account, type and source, overwrites its fields
     * with the current choice and writes it back, returning the repository's result; a duration of
     * zero or less shows a message and returns false without touching storage.
     */
    public boolean saveFavourite(int mode, int strength, int duration) {
        if (duration > 0) {
            // The returned object is used at once, so findFavourite must return a non-null
            // favourite for this call to complete.
            favourite = favouriteRepository.findFavourite(
                    AccountManager.getInstance().getCurrentAccount().getId(), type, sourceId);
            favourite.setSourceType(type);
            // Symptom favourites carry both the symptom and the acupoint ids; all other types
            // carry only the body part id.
            if (type == Favourite.TYPE_SYMPTOM) {
                favourite.setSymptom(new Symptom(sourceId));
                favourite.setAcuPoint(new AcuPoint(acuPointId));
            } else {
                favourite.setBodyPart(new BodyPart(sourceId));
            }
            favourite.setMode(mode);
            favourite.setStrength(strength);
            favourite.setDuration(duration);
            favourite.setUserId(AccountManager.getInstance().getCurrentAccount().getId());
            favourite.setAccountId(favourite.getUserId());
            return favouriteRepository.updateFavourite(favourite);
        } else {
            view.showMessageRes(R.string.duration_zero);
            return false;
        }
    }

    /**
     * Only the stored value and the clock change here; the service receives a duration when
     * startMassage is called.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        view.showTime(StringUtils.padTwoDigits(duration) + ":00");
    }

    /**
     * Strength and mode go to the service immediately when it is bound, so they change a running
     * program; before binding only the field changes.
     */
    public void setStrength(int strength) {
        this.strength = strength;
        if (massageService != null) {
            massageService.setStrength(strength);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (massageService != null) {
            massageService.setMode(mode);
        }
    }

    /**
     * Mirrors a program the service is already running. Duration, mode and strength come from the
     * service, and paused follows its state, so the next togglePause resumes a paused program and
     * pauses a running one.
     */
    private void syncWithService() {
        duration = massageService.getDuration();
        if (massageService.getState() == MassageService.STATE_RUNNING) {
            paused = false;
            view.showRunningControls();
        } else {
            paused = true;
            view.showPausedControls();
        }
        view.showMode(massageService.getMode());
        view.showStrength(massageService.getStrength());
        view.showDuration(duration);
        showRemainingTime();
    }

    /**
     * MAIN_ORDERED queues each event on the main thread in posting order, so the view calls made
     * from here run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MassageService.StateEvent event) {
        switch (event.state) {
            case MassageService.STATE_COUNT_DOWN_TICK: {
                onProgress(event.remainingSeconds);
                break;
            }
            case MassageService.STATE_COUNT_DOWN_FINISH: {
                onMassageStopped();
                break;
            }
            case 2: {
                onDeviceAttached();
                break;
            }
            // An idle state event is handled as the device being detached.
            case MassageService.STATE_IDLE: {
                onDeviceDetached();
                break;
            }
        }
    }

    /**
     * The seconds passed in are not used; the time is read from the service instead, and only when
     * it runs this screen's program, so another screen's countdown is not shown here.
     */
    public void onProgress(int remainingSeconds) {
        if (massageService != null
                && massageService.isSameProgram(type, sourceId, acuPointId)) {
            showRemainingTime();
        }
    }

    public void onMassageStopped() {
        refreshView();
    }

    public void onDeviceDetached() {
        view.showDeviceDisconnected();
        view.showMessageRes(R.string.device_detached);
        refreshView();

    }

    public void onDeviceAttached() {
        view.showDeviceConnected();
        view.showMessageRes(R.string.device_attached);
    }

    /**
     * Writes this screen's program identity into the service; it is called when the service is
     * idle on connect and after each stop.
     */
    private void sendParameters() {
        if (massageService != null) {
            massageService.setSourceType(type);
            massageService.setSourceId(sourceId);
            massageService.setAcuPointId(acuPointId);
        }
    }

    private void refreshView() {
        view.showIdleControls();
        view.showTime(StringUtils.padTwoDigits(duration) + ":00");
        view.showDuration(duration);
    }

    /**
     * Splits the service's remaining seconds into minutes and seconds, for example 754 gives 12
     * and 34, shown as "12:34", and 65 gives "01:05".
     */
    private void showRemainingTime() {
        int remainingSeconds = massageService.getRemainingSeconds();
        int remainingMinutes = remainingSeconds / 60;
        remainingSeconds = remainingSeconds % 60;
        view.showTime(StringUtils.padTwoDigits(remainingMinutes) + ":"
                + StringUtils.padTwoDigits(remainingSeconds));
    }

    /**
     * A positive raw id means a bundled resource exists for the picture name; otherwise the image
     * is loaded from the given path.
     */
    private void showImage(int rawId, String url) {
        if (rawId > 0) {
            view.showImageRes(rawId);
        } else {
            view.showImageUrl(url);
        }
    }
}
