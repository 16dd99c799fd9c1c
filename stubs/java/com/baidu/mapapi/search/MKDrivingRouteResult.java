/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {

    MKPlanNode start;
    MKPlanNode end;

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }

    public int getNumPlan() {
        return 0;
    }
}
