/*
 * Shows a layout holding a video view and two buttons: onCreate inflates the layout and then looks
 * up the views, and the back key is ignored while this screen is on top.
 */
package com.evtedex.anno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.evtedex.anno.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MengcengActivity extends Activity {

    /**
     * Robust hook consulted by PatchProxy at the start of each method; when it supplies a
     * replacement, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VideoView videoView;
    private ImageButton knowButton, replayButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles this call, the layout is never set and the fields stay null.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4279, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initId();
        initView();

    }


    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lookups need the layout set just before in onCreate; called earlier, findViewById
        // would have no views to search and return null.
        videoView = findViewById(R.id.vidioView);
        knowButton = findViewById(R.id.button_know);
        replayButton = findViewById(R.id.button_replay);
    }

    /**
     * Overriding without calling super means the back key neither finishes nor leaves this
     * activity.
     */
    @Override
    public void onBackPressed() {
    }

    private void initView() {
    }
}
