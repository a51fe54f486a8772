/*
 * Receives the getGroups reply and posts a DevicesLoadRunnable holding it to the activity's UI
 * thread, dropping it when the fragment has no activity. onLoaded stores the groups, rebuilds the
 * chips and then starts the device load, so devices are loaded only after the chips exist.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadGroupsCallback extends Lambda implements Function1 {
    final DevicesFragment fragment;

    public LoadGroupsCallback(DevicesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void invoke(List<ControlApi.GroupInfo> list) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DevicesLoadRunnable(fragment, list));
        }
    }

    static void onLoaded(DevicesFragment fragment, List<ControlApi.GroupInfo> list) {
        // If the group load fails, only the 全部 chip is shown, but devices are still loaded.
        fragment.groups = list == null ? Collections.<ControlApi.GroupInfo>emptyList() : list;
        fragment.setupFilters();
        fragment.loadDevices();
    }
    @Override
    public Object invoke(Object list) {
        invoke((List<ControlApi.GroupInfo>)list);
        return Unit.INSTANCE;
    }

}
