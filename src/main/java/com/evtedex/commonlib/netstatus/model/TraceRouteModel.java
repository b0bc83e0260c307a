/*
 * Holds a traced destination ip and its list of Route hops, each with an ip and a time string.
 */
package com.evtedex.commonlib.netstatus.model;

import java.util.List;

public class TraceRouteModel extends NetStatusModel {
    public String ip;
    public List<Route> routes;

    @Override
    public String toString() {
        return "路由信息{" +
                "ip='" + ip + '\'' +
                ", routes=" + routes +
                '}';
    }

    /**
     * Route is an inner, non-static class, so each instance needs an enclosing TraceRouteModel and
     * is created as model.new Route(). Its ip starts empty and its time starts as "0".
     */
    public class Route {
        public String ip = "";
        public String time = "0";

        @Override
        public String toString() {
            return "\nRoute{" +
                    "ip='" + ip + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
