/*
 * Shows the settings fragment in its container.
 */
package com.telnevio.smartalarm.activity;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.fragments.AlarmSettingFragment;

/**
 * Hosts the app settings.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // replace swaps out any fragment the system restored on recreation, so a second copy does
        // not stack in the container.
        getFragmentManager().beginTransaction()
                .replace(R.id.setting_content, AlarmSettingFragment.newInstance())
                .commit();
    }
}
