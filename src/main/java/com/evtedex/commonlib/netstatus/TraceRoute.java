/*
 * Traces the network path to a host and streams each hop's text to a TraceRouteCallback.
 * traceRoute prefers the native execute routine from the traceroute library, which the static
 * block loads once per class. It falls back to javaPingTrace when that library did not load or
 * when execute throws. The fallback runs the system ping once per TTL and reads which router
 * answered. It then times that router with runPing and sends one string per hop, with ip and time
 * tags, through onUpdate. appendResult and clearResult manage an accumulated text buffer that the
 * trace itself does not touch.
 */
package com.evtedex.commonlib.netstatus;

import com.orhanobut.logger.LoggerOrhanobut;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceRoute {
    /**
     * May be null; every use checks for null first, so with no callback the updates and errors are
     * simply dropped.
     */
    private TraceRouteCallback callback;
    /**
     * Created lazily by appendResult and reset to null by clearResult, so it is null until the
     * first append.
     */
    private StringBuilder result;
    /**
     * Shared by all instances; it turns false only when the static block fails to load the
     * library, and traceRoute reads it under the class lock.
     */
    private static boolean libraryLoaded = true;

    static {
        // UnsatisfiedLinkError is an Error rather than an Exception, so it is named explicitly;
        // catching it keeps class loading from failing and sends every later trace to the ping
        // fallback.
        try {
            System.loadLibrary("traceroute");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            libraryLoaded = false;
        }
    }

    /**
     * Receives an argv-style array whose first element is the program name; traceRoute treats any
     * non-zero return as a failure code.
     */
    private native int execute(String[] args);

    /**
     * Sends one echo request and returns ping's standard output with lines joined and no
     * separators. It returns "" when exec or reading fails or ping prints nothing, and
     * javaPingTrace treats that as an unreachable hop.
     */
    private String runPing(String host) {
        String result = "";
        Process process = null;
        BufferedReader successReader = null;
        String ping;
        try {
            ping = "ping -c 1 " + host;
            process = Runtime.getRuntime().exec(ping);
            // 用来存储正常的运行结果
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = successReader.readLine()) != null) {
                result += line;
            }
            // Reading to end of stream before waitFor drains the pipe so ping cannot stall on a
            // full output buffer; the exit code is ignored and only the text matters.
            successReader.close();
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Closing again after a successful close is harmless; destroy ends the process even
            // when reading failed partway.
            try {
                if (successReader != null) {
                    successReader.close();
                }
            } catch (Exception e) {
                // ignored
            }
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return result;
    }

    private void javaPingTrace(String showUrl) {
        int maxTtl = 30;
        String s;
        //get ip by domain name
        InetAddress ipAddress;
        // Resolving first lets ping receive a literal address; on UnknownHostException the
        // original string is passed to ping unchanged.
        try {
            ipAddress = InetAddress.getByName(showUrl);
            showUrl = ipAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        Process process = null;
        BufferedReader successReader = null;
        // pat takes the dotted IPv4 address after "From ", as printed when a router reports the
        // TTL expired. patReq takes the text between "from " and ": icmp_seq=1 ttl=", which
        // appears in a reply from the destination. delay takes the shortest text from "time="
        // through "ms".
        Pattern pat = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
        Pattern patReq = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
        Pattern delay = Pattern.compile("(?<=time=).*?ms");
        // TTL runs from 1 to 29, so at most 29 hops are probed.
        for (int ttl = 1; ttl < maxTtl; ++ttl) {
            try {
                s = "";
                String line;
                String ping = "ping -c 1 -t " + ttl + " " + showUrl;
                process = Runtime.getRuntime().exec(ping);
                successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                while ((line = successReader.readLine()) != null) {
                    // Lines are joined without separators, so the patterns search one continuous
                    // string.
                    s = s + line;
                }
                successReader.close();
                process.waitFor();
                StringBuilder ipBuilder = new StringBuilder();

                Matcher m = pat.matcher(s);
                if (m.find()) {
                    line = m.group();
                    ipBuilder.append("<ip>");
                    ipBuilder.append(line);
                    ipBuilder.append("</ip>");

                    String result = runPing(line);
                    // No output from the router ping ends the whole trace, after reporting this
                    // hop with an error note.
                    if (result.length() == 0) {
                        ipBuilder.append("<time>").append("unknown host or network error").append("</time>");
                        if (callback != null) {
                            callback.onUpdate(ipBuilder.toString());
                        }
                        break;
                    } else {
                        Matcher matcher = delay.matcher(result);
                        if (matcher.find()) {
                            ipBuilder.append("<time>");
                            ipBuilder.append(matcher.group());
                            ipBuilder.append("</time>");
                        } else {
                            ipBuilder.append("<time>");
                            ipBuilder.append("timeout");
                            ipBuilder.append("</time>");
                        }
                    }
                } else {
                    // Reaching the destination ends the loop once its hop has been reported
                    // through onUpdate.
                    m = patReq.matcher(s);
                    if (m.find()) {
                        ipBuilder.append("<ip>")
                                .append(m.group())
                                .append("</ip>");
                        m = delay.matcher(s);
                        if (m.find()) {
                            ipBuilder.append("<time>")
                                    .append(m.group())
                                    .append("</time>");
                        }
                        if (callback != null) {
                            callback.onUpdate(ipBuilder.toString());
                        }
                        break;
                    } else {
                        // A silent hop is shown as a star and the loop moves on; only completely
                        // empty ping output stops the trace.
                        ipBuilder.append("*");
                        if (s.length() == 0) {
                            break;
                        }
                    }
                }

                // Only intermediate and silent hops reach here; the destination and error paths
                // report their own hop before breaking.
                LoggerOrhanobut.d("tracer " + ipBuilder.toString());
                if (callback != null) {
                    callback.onUpdate(ipBuilder.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            } finally {
                // Runs on every iteration, including breaks and returns, so each hop's reader and
                // process are released before the next TTL.
                try {
                    if (successReader != null) {
                        successReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }


    /**
     * Appends to the buffer and also forwards the same text to onUpdate, so callers see it live.
     */
    public void appendResult(String result) {
        if (this.result == null) {
            this.result = new StringBuilder();
        }
        this.result.append(result);
        if (callback != null) {
            callback.onUpdate(result);
        }
    }

    public void clearResult() {
        this.result =  null;
    }

    public TraceRoute(TraceRouteCallback callback) {
        this.callback = callback;
    }


    public void traceRoute(String url) {
        // The lock is on the class, so only one trace runs at a time across all instances in the
        // process.
        synchronized (TraceRoute.class) {
            if (libraryLoaded) {
                try {
                    int res = execute(new String[]{"traceroute", url});
                    // Non-zero native results go to onError with the code as errorCode; zero
                    // produces no callback from this method.
                    if (res != 0) {
                        if (callback != null) {
                            callback.onError(res, "execute jni traceroute failed. start java ping for traceroute");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    javaPingTrace(url);
                }
            } else {
                javaPingTrace(url);
            }
        }
    }

    /**
     * onUpdate receives hop strings and appended text; onError receives the native execute return
     * code.
     */
    public interface TraceRouteCallback {
        void onError(int errorCode, String msg);

        void onUpdate(String logMessage);
    }
}
