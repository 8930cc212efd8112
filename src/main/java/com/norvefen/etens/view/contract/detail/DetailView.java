package com.norvefen.etens.view.contract.detail;

import com.norvefen.etens.presenter.MassagePresenter;
import com.norvefen.etens.view.BaseView;

/**
 * Massage control screen view: device status, controls, program and settings; only the image
 * arrives as a resource id.
 */
public interface DetailView extends BaseView<MassagePresenter> {

    void showDeviceDisconnected();

    void showPausedControls();

    void showStarted(int duration);

    void showTime(String time);

    void showImageUrl(String url);

    void showName(String name);

    void showMode(int mode);

    void showStrength(int strength);

    void showDuration(int duration);

    void showImageRes(int resId);

    void showIdleControls();

    void showRunningControls();

    void showOtherProgramRunning();

    void showDeviceConnected();
}
