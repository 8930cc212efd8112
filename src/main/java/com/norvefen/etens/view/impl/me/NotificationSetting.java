package com.norvefen.etens.view.impl.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.norvefen.etens.R;
import com.norvefen.etens.util.PreferenceUtils;
import com.norvefen.etens.view.base.BaseToolbarActivity;

/**
 * Switches for the system notices: enabled, vibration and light. Each change is stored at once.
 */
public class NotificationSetting extends BaseToolbarActivity
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * The notice type whose flags this page edits.
     */
    private static final String TYPE = "system";

    private SwitchCompat mNotify;
    private SwitchCompat mVibration;
    private SwitchCompat mLight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.notification_setting_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotify = findViewById(R.id.switch_notify);
        mVibration = findViewById(R.id.switch_vibration);
        mLight = findViewById(R.id.switch_light);
        // The stored state is set before the listeners, so it is not written back.
        mNotify.setChecked(PreferenceUtils.isNotifyEnabled(TYPE));
        mVibration.setChecked(PreferenceUtils.isNotifyVibrationEnabled(TYPE));
        mLight.setChecked(PreferenceUtils.isNotifyLightEnabled(TYPE));
        mNotify.setOnCheckedChangeListener(this);
        mVibration.setOnCheckedChangeListener(this);
        mLight.setOnCheckedChangeListener(this);
    }

    /**
     * Any switch rebuilds all three bits from the current state of every switch, not only the one
     * that changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same bits as PreferenceUtils: 0x1 enabled, 0x10 vibration, 0x100 light.
        int flags = (mNotify.isChecked() ? 0x1 : 0)
                | (mVibration.isChecked() ? 0x10 : 0)
                | (mLight.isChecked() ? 0x100 : 0);
        // E.g. enabled and light on, vibration off: 0x1 | 0x100 = 0x101.
        PreferenceUtils.setNotifyFlags(TYPE, flags);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationSetting.class));
    }
}
