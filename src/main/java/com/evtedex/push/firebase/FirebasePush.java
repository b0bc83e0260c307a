/*
 * Firebase Cloud Messaging backend for the app's push abstraction. initPush checks that the app
 * supplies the background color, the small-icon drawable and a default channel id string, and
 * throws BBAEException if any is missing. The color and icon are the ones MessagingService later
 * uses for notifications. requestPushToken asks FirebaseMessaging for the current token
 * asynchronously, saves it through savePushToken and passes it on, or passes null on failure. The
 * in-app notification flag is read by MessagingService to decide whether a received message is
 * shown. Register and unregister do nothing.
 */
package com.evtedex.push.firebase;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.interfaces.IPush;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * firebase
 */
@SuppressWarnings("unused")
public class FirebasePush extends IPush.AbsTokenPush {

    @Override
    public boolean isSuitable() {
        // Always reports itself applicable, with no device check, unlike HuaweiPush.
        return true;
    }

    @Override
    public int getPushType() {
        // Fixed type value that MessagingService copies into PushModel.type when it reports a new
        // token.
        return 2;
    }

    @Override
    public void initPush() {
        try {
            // getColor throws Resources.NotFoundException when the id has no value; the catch
            // below turns that into the same BBAEException.
            int defaultColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.firebase_push_background_color);
            // A color that resolves to white is rejected just like a missing one.
            if (defaultColor == Color.WHITE) {
                throw new BBAEException("no firebase_push_background_color provide.");
            }
        } catch (Resources.NotFoundException e) {
            throw new BBAEException("no firebase_push_background_color provide.");
        }

        try {
            Drawable drawable = ContextCompat.getDrawable(BbEnv.getApplication(), R.drawable.ic_firebase_push_logo);
            if (drawable == null) {
                throw new BBAEException("no ic_firebase_push_logo provide.");
            }
        } catch (Resources.NotFoundException e) {
            throw new BBAEException("no ic_firebase_push_logo provide.");
        }

        try {
            String channelId = BbEnv.getApplication().getString(R.string.firebase_push_default_notification_channel_id);
            if (channelId == null) {
                throw new BBAEException("no firebase_push_default_notification_channel_id provide.");
            }
        } catch (Resources.NotFoundException e) {
            throw new BBAEException("no firebase_push_default_notification_channel_id provide.");
        }
    }

    /**
     * Defaults to true, so received messages are shown until a caller turns this off.
     */
    private boolean inAppNotificationEnabled = true;

    public void setInAppNotificationEnable(boolean enabled) {
        this.inAppNotificationEnabled = enabled;
    }

    public boolean isInAppNotificationEnable() {
        return inAppNotificationEnabled;
    }

    @Override
    public void requestPushToken(@NonNull IPush.OnTokenResult onTokenResult) {
        // The Task completes either way, so the callback gets the token on success or null on
        // failure.
        FirebaseMessaging.getInstance().getToken()
                .addOnFailureListener(e -> {
                    if (onTokenResult != null) {
                        onTokenResult.onToken(null);
                    }
                })
                .addOnSuccessListener(token -> {
                    L.td("PushFlow", "FirebasePush", "requestPushToken", "token", token);
                    // Saved before the callback so the stored token is already current when
                    // onTokenResult runs.
                    FirebasePush.this.savePushToken(token);

                    if (onTokenResult != null) {
                        onTokenResult.onToken(token);
                    }
                });
    }

    /**
     * Token changes arrive through MessagingService.onNewToken rather than through a registration
     * step.
     */
    @Override
    public void registerPush() {
        // do nothing
    }

    @Override
    public void unregisterPush() {
        // do nothing
    }
}
