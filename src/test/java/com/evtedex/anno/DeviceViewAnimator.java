package com.evtedex.anno;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: ViewAnimator runs its own code, as on a device. Robolectric's default shadow keeps
 * the shown child in a field of its own and leaves the view's index at 0, so ViewSwitcher's
 * getNextView, which reads that index, named the shown child after every other switch: a
 * TextSwitcher (the app's NumberTextSwitcher) wrote the new text into the child it then hid and
 * showed the one holding an older character.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewGroup {
}
