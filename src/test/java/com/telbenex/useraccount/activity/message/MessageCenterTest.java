package com.telbenex.useraccount.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.BaseActivity;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.set.MessageLanguageSetActivity;
import com.telbenex.useraccount.activity.message.set.MessageSetActivity;

import localserver.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 30: the message centre lists the server's messages by category and marks them read; the
 * message settings changed on their screens reach the server. Nothing in the app starts the
 * message centre's category screen (the main screen's bell opens a Flutter page), so the tests
 * start MessageTypeActivity as its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public MessageCenterTest() {
        super(USER);
    }

    @Test
    public void categoryListsItsMessagesAndMarkAllReadReachesTheServer() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        State.Message message = AppRun.server.state().message(user, 1, "Your order to sell 5 TSLA was filled", "Filled at $175.80.");

        Activity types = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MessageTypeActivity.class));
        View typeScreen = types.getWindow().getDecorView();
        String category = State.MESSAGE_CATEGORIES[0][1];
        assertTrue("shown: " + AppRun.texts(typeScreen), AppRun.idleUntil(() -> AppRun.texts(typeScreen).contains(category), 10000));
        assertTrue(AppRun.click(typeScreen, category));

        Intent next = AppRun.started(MessageCenterActivity.class);
        assertEquals(1, next.getIntExtra("categoryId", -1));
        BaseActivity center = AppRun.open(next);
        View screen = center.getWindow().getDecorView();
        ListView list = center.findViewById(R.id.bbae_user_message_center_lv);
        assertTrue("listed: " + listed(list), AppRun.idleUntil(() -> listed(list).contains(message.title), 10000));
        String otherCategory = user.messages.stream().filter(m -> m.categoryId != 1).findFirst().get().title;
        assertTrue("a message of another category is listed: " + listed(list), !listed(list).contains(otherCategory));

        center.mTitleBar.getRightTextViewContent().performClick();
        assertTrue(AppRun.idleUntil(() -> message.read, 10000));
        for (State.Message m : user.messages) {
            assertEquals(m.title, m.categoryId == 1, m.read);
        }
    }

    @Test
    public void messageLanguageAndPushChosenOnTheSettingsReachTheServer() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity types = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MessageTypeActivity.class));
        ((BaseActivity) types).mTitleBar.performClick();
        ActivityController<MessageSetActivity> settings = Robolectric.buildActivity(MessageSetActivity.class, AppRun.started(MessageSetActivity.class)).setup();
        View screen = settings.get().getWindow().getDecorView();
        String english = settings.get().getString(R.string.account_message_set_language_english);
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(english), 10000));

        settings.get().findViewById(R.id.account_message_set_language).performClick();
        settings.pause();
        ActivityController<MessageLanguageSetActivity> language =
                Robolectric.buildActivity(MessageLanguageSetActivity.class, AppRun.started(MessageLanguageSetActivity.class)).setup();
        language.get().findViewById(R.id.message_language_set_rl_es).performClick();
        language.pause().stop().destroy();
        settings.resume();
        String spanish = settings.get().getString(R.string.js_supportedLanguages_simplified_Spanish);
        assertTrue("shown: " + AppRun.texts(screen), AppRun.texts(screen).contains(spanish));
        assertTrue("server language: " + user.messageLanguage, AppRun.idleUntil(() -> "es".equals(user.messageLanguage), 10000));

        assertEquals(1, user.pushStatus);
        a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton push = settings.get().findViewById(R.id.account_message_set_push_bt);
        push.performClick();
        assertTrue("server push status: " + user.pushStatus, AppRun.idleUntil(() -> user.pushStatus == 0, 10000));
    }

    /** Texts of the list's rows, each scrolled into view in turn. */
    private static List<String> listed(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                out.addAll(AppRun.texts(list.getChildAt(c)));
            }
        }
        return out;
    }
}
