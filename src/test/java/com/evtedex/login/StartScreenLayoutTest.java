package com.evtedex.login;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.evtedex.login.databinding.ActivityAppstartBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher's layout holds the views its binding names, so the start screen can show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartScreenLayoutTest {

    @Test
    public void startLayoutBindsLogoAndAdFrame() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        ActivityAppstartBinding binding = ActivityAppstartBinding.inflate(inflater);
        assertNotNull(binding.splashBottomLogo);
        assertNotNull(binding.startAdFrame);
    }
}
