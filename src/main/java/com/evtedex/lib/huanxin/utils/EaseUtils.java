/*
 * Signs a user into the help-desk chat SDK and opens its chat screen, and shows a system
 * notification for incoming messages when the chat screen is not on top. An instance is built from
 * an activity context, and huanxinLogin either opens the chat at once or first creates the account
 * and then logs in. Each SDK callback posts a what-code to the instance's Handler, which picks the
 * next step or shows a failure toast. The static context, kefuName and listener are shared by
 * every instance and by the static methods, and each constructor overwrites the context and title.
 */
package com.evtedex.lib.huanxin.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.ActivityUtil;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.huanxin.R;
import com.hyphenate.chat.ChatActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.List;
import java.util.Random;

public class EaseUtils {
    /**
     * Application context read by the static listener and the notification code; each new instance
     * replaces it.
     */
    private static Context context;
    /**
     * The caller's own context, used only to launch the chat screen, while the intent builder gets
     * the application context.
     */
    private Context mActivityContext;
    /**
     * Receives SDK callback results as what-codes and runs the follow-up steps on the thread that
     * built this instance.
     */
    private Handler mHandler;
    private Dialog loadingDialog;
    private String username;
    private String password;
    private static ChatManager.MessageListener messageListener;
    /**
     * Static, so the string resource loaded by the latest constructor is the title used by the
     * chat intent, the notification channel and later notifications.
     */
    public static String kefuName = "Acme在线客服";//客服名称
    public static String serviceNumber = "YOUR_SERVICE_IM_NUMBER";//客服代码

    public EaseUtils(Context context) {
        EaseUtils.context = context.getApplicationContext();
        mActivityContext = context;
        if (loadingDialog == null) {
            // Shown by huanxinLogin and dismissed either by startChatActivity or by the failure
            // branch of the handler.
            loadingDialog = DialogUtil.createLoadingDialog(context, context.getString(com.evtedex.commonlib.R.string.loading));
        }
        kefuName = context.getResources().getString(R.string.easeUi_title);
        // The Handler binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, normally the main thread.
        initHandler();

    }


    /**
     * 登录环信,登录成功后启动聊天界面
     */
    public void huanxinLogin(String username, String password) {

        // A null username or password returns before the dialog is shown or the SDK is called;
        // empty strings still pass.
        if (username == null || password == null) {
            return;
        }

        this.username = username;
        this.password = password;

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // When the SDK reports an earlier login, no account or login call is made and the chat
        // opens directly.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            //已登录
            startChatActivity();
        } else {
            //未登录
            createAccount2(this.username, this.password);
        }
    }

    /**
     * 启动聊天界面
     */
    public void startChatActivity() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String versionName = BbEnv.getIns().getVersionName();
        String agent = System.getProperty("http.agent");
        String deviceId = BbEnv.getIns().getDeviceId();

        // The visitor description has three lines: app version, the system http.agent property and
        // the device id, and the nickname is empty when username is empty.
        Intent intent = new IntentBuilder(context)
                .setTargetClass(ChatActivity.class)
                .setServiceIMNumber(serviceNumber)
                .setVisitorInfo(ContentFactory.createVisitorInfo(null).description("app版本：" + versionName + "\n" + "用户代理：" + agent + "\n" + "设备id：" + deviceId).nickName(TextUtils.isEmpty(username) ? "" : username))
                .setTitleName(kefuName)
                .setShowUserNick(true)
                .build();
        mActivityContext.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                // 1111 comes from createAccount success, and createAccount errors pass the SDK
                // error code as what, so an error code of 203 also goes on to login.
                if (msg.what == 1111 || msg.what == 203) {//账号创建完成或已存在,登录
                    loginHuanxin();
                } else if (msg.what == 4444) {//登录成功
                    startChatActivity();
                } else {//登录失败
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Only createAccount errors carry text in obj, and login failures send 3333
                    // with no obj, so their toast has nothing appended.
                    String temp = "";
                    if (msg.obj != null) {
                        temp = msg.obj.toString();
                    }
                    switch (msg.what) {
                        case 2222:
                        // Codes 2 and 2222 show the network message; every other code shows the
                        // contact-failure text followed by any error text.
                        case 2:
                            ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.easeUi_networkfail));
                            break;
                        case 3333:
                            ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.easeUi_contactfail) + temp);
                            break;
                        default:
                            ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.easeUi_contactfail) + temp);
                            break;
                    }
                }
            }
        };
    }

    /**
     * 退出环信
     */
    public static void logoutHuanxin() {

        if (ChatClient.getInstance().isLoggedInBefore()) {
            // If this logout fails, it is retried once with false instead of true; both outcomes
            // are only logged.
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                    LoggerOrhanobut.d("logout_success");
                }

                @Override
                public void onError(int i, String s) {
                    ChatClient.getInstance().logout(false, new Callback() {
                        @Override
                        public void onSuccess() {
                            LoggerOrhanobut.d("logout_success");
                        }

                        @Override
                        public void onError(int i, String s) {
                            LoggerOrhanobut.d("logout_fail");
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * 创建环信账号,成功后再登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void createAccount2(String username, String password) {

        //创建账号
        ChatClient.getInstance().createAccount(username, password, new Callback() {
            @Override
            public void onSuccess() {
                // Callbacks may arrive off the handler thread, so only a message is posted and the
                // login itself starts from handleMessage.
                mHandler.sendEmptyMessage(1111);
            }

            @Override
            public void onError(int i, String s) {
                // The SDK error code becomes what and its text becomes obj, which handleMessage
                // uses to choose between login and a toast.
                Message msg = mHandler.obtainMessage();
                msg.what = i;
                msg.obj = s;
                mHandler.sendMessage(msg);

            }

            @Override
            public void onProgress(int i, String s) {
            }
        });

    }

    /**
     * 登录环信
     */
    private void loginHuanxin() {
        //登录,账号存在
        ChatClient.getInstance().login(username, password, new Callback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(4444);
            }

            @Override
            public void onError(int i, String s) {
                // The SDK code and text are dropped here, so login failures always take the 3333
                // branch.
                mHandler.sendEmptyMessage(3333);
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    private static ChatManager.MessageListener getMessageListener(Context context) {
        // One listener is built and cached for the process. It keeps the application context of
        // the context passed on the first call, and contexts from later calls are ignored.
        if (messageListener == null) {
            // Only the application context is captured, so the cached listener holds no activity.
            final Context appContext = context.getApplicationContext();
            messageListener = new ChatManager.MessageListener() {
                @Override
                public void onMessage(List<com.hyphenate.chat.Message> list) {
                    BLog.d("huanxin", "收到消息");
                    // Only the first message of each delivered batch is summarised and used for
                    // the notification.
                    String content = CommonUtils.getMessageDigest(list.get(0), appContext);
                    // The top-activity check uses the static context set by the constructor rather
                    // than appContext.
                    if (!ActivityUtil.isTopActivity(ChatActivity.class.getName(), EaseUtils.context))
                        showNotification(content, list.get(0), appContext);
                }

                @Override
                public void onCmdMessage(List<com.hyphenate.chat.Message> list) {
                    BLog.d("huanxin", "收到命令");
                }

                @Override
                public void onMessageStatusUpdate() {
                    BLog.d("huanxin", "状态改变");
                }

                @Override
                public void onMessageSent() {
                    BLog.d("huanxin", "发送消息");
                }
            };
        }
        return messageListener;
    }

    public static void setListener(Context context) {
        // Every call passes the same cached listener object.
        ChatClient.getInstance().chatManager().addMessageListener(getMessageListener(context));
    }

    public static void removeListener() {
        // Nothing to remove before the first setListener; the cached listener is kept afterwards,
        // so a later setListener adds the same object again.
        if (messageListener == null) {
            return;
        }
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 不在会话窗口时推送通知
     */
    private static void showNotification(String content, com.hyphenate.chat.Message msg, Context context) {

        // Messages that CommentUtil flags produce no notification.
        if (CommentUtil.isComment(msg)) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new IntentBuilder(context)
                .setTargetClass(ChatActivity.class)
                .setServiceIMNumber(serviceNumber)
                .setTitleName(kefuName)
                .setShowUserNick(true)
                .build();

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name is the channel id, so all notifications share one channel; creating
            // a channel whose id already exists is allowed by the platform on every message.
            String channelName = context.getPackageName();
            NotificationChannel mChannel = new NotificationChannel(channelName, kefuName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(kefuName);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(context, channelName);
        } else {
            //版本小于8.0，使用以前的版本
            builder = new Notification.Builder(context);
        }

        // The request code is random in 0 to 99, and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching pending intent that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(context.getResources().getString(R.string.easeUi_title));
        builder.setContentTitle(context.getResources().getString(R.string.easeUi_title));
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The fixed id means each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(9991, builder.build());
    }
}
