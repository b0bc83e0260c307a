/*
 * Reads and writes fields under a message's "weichat" attribute: the ctrlArgs summary, the agent
 * nickname at ctrlArgs.fromAgent.userNickname, the service_session id, and a ctrlType test for
 * "inviteEnquiry". Each method fetches weichat through MessageHelper.getContainerObject and
 * descends with the null-returning getJSONObject and getString helpers, giving null, or false for
 * isComment, at the first missing or JSON-null key. setSummary is the only writer: it changes
 * ctrlArgs and stores weichat back on the message, which getCommentLevel then reads. Every method
 * first defers to PatchProxy.proxy and returns its result when isSupported.
 */
package com.evtedex.lib.huanxin.utils;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_SUMMARY = "0";
    public static final String SERVICE_SESSION = "service_session";
    public static final String SUMMARY = "summary";
    public static final String SERVICE_SESSION_ID = "serviceSessionId";
    public static final String FROM_AGENT = "fromAgent";
    public static final String USER_NICKNAME = "userNickname";

    public static String getCommentLevel(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 7965, new Class[]{Message.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject weiChatObj = MessageHelper.getContainerObject(msg, "weichat");
            if (weiChatObj != null) {
                JSONObject ctrlArgsObj = getJSONObject(weiChatObj, "ctrlArgs");
                if (ctrlArgsObj != null) {
                    // optString with a null fallback gives null when summary is absent. A summary
                    // stored as the number 3 comes back as the string "3".
                    return ctrlArgsObj.optString("summary", (String) null);
                }
            }
            return null;
        }
    }

    public static String getCSName(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 7966, new Class[]{Message.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject weiChatObj = MessageHelper.getContainerObject(msg, "weichat");
            if (weiChatObj != null) {
                JSONObject ctrlArgsObj = getJSONObject(weiChatObj, "ctrlArgs");
                if (ctrlArgsObj != null) {
                    try {
                        // This lookup throws instead of returning null when fromAgent is absent or
                        // not an object. The catch below logs the exception and the method ends
                        // with null.
                        JSONObject fromAgentObject = ctrlArgsObj.getJSONObject(FROM_AGENT);
                        if (fromAgentObject != null) {
                            return fromAgentObject.optString(USER_NICKNAME, (String) null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }

    public static String getSessionId(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 7967, new Class[]{Message.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject weiChatObj = MessageHelper.getContainerObject(msg, "weichat");
            if (weiChatObj != null) {
                JSONObject serviceSessionObj = getJSONObject(weiChatObj, "service_session");
                if (serviceSessionObj != null) {
                    // A missing serviceSessionId gives null, and a numeric id is returned in its
                    // string form.
                    return serviceSessionObj.optString("serviceSessionId", (String) null);
                }
            }

            return null;
        }
    }

    public static void setSummary(Message msg, String summaryStr) {
        if (PatchProxy.proxy(new Object[]{msg, summaryStr}, (Object) null, changeQuickRedirect, true, 7968, new Class[]{Message.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing is written when weichat or ctrlArgs is missing, so a summary is never created
        // where no ctrlArgs exists.
        JSONObject weiChatObj = MessageHelper.getContainerObject(msg, "weichat");
        if (weiChatObj != null) {
            JSONObject ctrlArgsObj = getJSONObject(weiChatObj, "ctrlArgs");
            if (ctrlArgsObj != null) {
                try {
                    ctrlArgsObj.put("summary", summaryStr);
                    // ctrlArgs is put back into weichat and weichat is set back on the message, so
                    // later getCommentLevel calls see the new summary whether or not
                    // getContainerObject handed back a copy.
                    weiChatObj.put("ctrlArgs", ctrlArgsObj);
                    msg.setAttribute("weichat", weiChatObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static boolean isComment(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, (Object) null, changeQuickRedirect, true, 7969, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (message == null) {
            return false;
        } else {
            JSONObject weiChatObj = MessageHelper.getContainerObject(message, "weichat");
            if (weiChatObj != null) {
                String ctrlType = getString(weiChatObj, "ctrlType");
                // Only the exact, case-sensitive value "inviteEnquiry" counts. A different or
                // missing ctrlType gives false.
                if (ctrlType != null && ctrlType.equals("inviteEnquiry")) {
                    return true;
                }

            }

            return false;
        }
    }

    /**
     * Folds a missing key, a JSON null and any JSONException into a null return, so callers need
     * one null check and no catch. json itself must be non-null, because has is called on it
     * without a check.
     */
    private static String getString(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, (Object) null, changeQuickRedirect, true, 7970, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!json.has(key)) {
            return null;
        } else {
            if (json.isNull(key)) {
                return null;
            } else {
                try {
                    return json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    /**
     * Follows the same contract as getString: a missing key, a JSON null, or a value that is not
     * an object all give null, the last after printing the stack trace.
     */
    private static JSONObject getJSONObject(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, (Object) null, changeQuickRedirect, true, 7971, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        } else if (!json.has(key)) {
            return null;
        } else {
            if (json.isNull(key)) {
                return null;
            } else {
                try {
                    return json.getJSONObject(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }
}
