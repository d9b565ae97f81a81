package com.evrotia.goscreenlock.theme.sky.getjar.util;

import com.go.weather.bean.CityBean;
import com.go.weather.location.ReqLocation;

/**
 * Hands one location result to the requester: a located city goes to the handler as message 4; a
 * failure moves on to the next location stage.
 */
final class LocationResultCallback implements ReqLocation.ResultListener {

    final LocationRequester requester;
    final int type;
    final int recursion;

    LocationResultCallback(LocationRequester requester, int type, int recursion) {
        this.requester = requester;
        this.type = type;
        this.recursion = recursion;
    }

    @Override
    public void onLocated(CityBean city) {
        // With no handler set, a located city is dropped and no message is sent.
        if (requester.handler != null) {
            requester.handler.sendMessage(requester.handler.obtainMessage(4, city));
        }
    }

    @Override
    public void onFailed(int status) {
        // Passes this request's type and recursion back with the failure status, so the requester
        // knows which stage failed and how deep it was.
        LocationRequester.onLocationResult(requester, type, recursion, status);
    }
}
