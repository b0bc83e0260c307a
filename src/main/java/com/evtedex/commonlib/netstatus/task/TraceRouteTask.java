/*
 * Runs a route trace to the JMS host and gathers each reported hop into a TraceRouteModel. call()
 * resolves the host to its first address, or falls back to the host name if lookup fails, and
 * resets the route list. It then starts TraceRoute with a callback that parses each update line
 * into a Route, or appends an error Route and marks the model failed. The model is returned as
 * soon as traceRoute returns.
 */
package com.evtedex.commonlib.netstatus.task;

import android.net.Uri;
import android.text.TextUtils;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.netstatus.TraceRoute;
import com.evtedex.commonlib.netstatus.model.NetStatusModel;
import com.evtedex.commonlib.netstatus.model.TraceRouteModel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路径探测
 *
 */
public class TraceRouteTask implements Callable<NetStatusModel> {
    private final Pattern ipPattern = Pattern.compile("(?<=<ip>).+(?=</ip>)");
    private final Pattern timePattern = Pattern.compile("(?<=<time>).+(?=</time>)");
    private final String host;
    private TraceRouteModel traceModel;

    public TraceRouteTask() {
        this.host = Uri.parse(DeURLConstant.JMSHost).getHost();
        this.traceModel = new TraceRouteModel();
    }

    private void parseRouteLine(String routeLine) {
        // Null or empty lines add no route.
        if (TextUtils.isEmpty(routeLine)) {
            return;
        }

        // Route is an inner class, so it is created through the outer traceModel.
        TraceRouteModel.Route route = traceModel.new Route();

        // A bare "*" line is kept as the ip, and time is left unset.
        if ("*".equals(routeLine)) {
            route.ip = routeLine;
        } else {
            // Each field is filled only when its tag is found. A line with neither tag still adds
            // a Route with both fields unset.
            Matcher ipMatcher = ipPattern.matcher(routeLine);
            if (ipMatcher.find()) {
                route.ip = ipMatcher.group();
            }

            Matcher timeMatcher = timePattern.matcher(routeLine);
            if (timeMatcher.find()) {
                route.time = timeMatcher.group();
            }
        }

        traceModel.routes.add(route);
    }

    @Override
    public NetStatusModel call() {
        try {
            InetAddress[] addrs = InetAddress.getAllByName(this.host);
            // Only the first resolved address is traced.
            traceModel.ip = String.valueOf(addrs[0].getHostAddress());
        }catch (UnknownHostException e){
            e.printStackTrace();
            // Falling back to the host name lets the trace still run.
            traceModel.ip = host;
        }

        // A fresh list is created on each call. parseRouteLine and onError both add to it.
        traceModel.routes = new ArrayList<>();
        new TraceRoute(new TraceRoute.TraceRouteCallback() {
            @Override
            public void onUpdate(String info) {
                parseRouteLine(info);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                TraceRouteModel.Route route = traceModel.new Route();
                // The error is stored in the time field, for example "code = 3 reason = timeout".
                route.time = "code = " + errCode + " reason = " + errMsg;
                traceModel.routes.add(route);
                traceModel.setFailure(true);
            }
        }).traceRoute(traceModel.ip);

        return traceModel;
    }
}
