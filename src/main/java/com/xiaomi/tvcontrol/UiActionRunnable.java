/*
 * Defers one of fifteen UI updates until it is run, for example after being posted to the UI
 * thread. lambdaId selects the update, and first and second carry its two arguments. Which slot
 * holds the activity depends on the id, and each case casts both slots, so a wrong pairing throws
 * ClassCastException only when run.
 */
package com.xiaomi.tvcontrol;

import java.util.List;

// Runs the UI update selected by lambdaId.
public final class UiActionRunnable implements Runnable {
    public final int lambdaId;
    public final Object first;
    public final Object second;

    public UiActionRunnable(Object first, int lambdaId, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    /**
     * Puts the activity in first and the list in second, the layout that ids 0 to 4, 7, 9 and 11
     * expect.
     */
    public UiActionRunnable(List list, androidx.appcompat.app.AppCompatActivity activityHost, int lambdaId) {
        this.lambdaId = lambdaId;
        this.second = list;
        this.first = activityHost;
    }

    @Override
    public final void run() {
        switch (lambdaId) {
            case 0:
                DeviceListCallback.applyDeviceList((AccessControlActivity) this.first, (List) this.second);
                return;
            case 1:
                ClerkListCallback.onClerksLoaded((ClerkManagementActivity) this.first, (List) this.second);
                return;
            case 2:
                ((DeviceControlActivity) this.first).updateTaskList((List) this.second);
                return;
            case 3:
                GroupManageActivity.showGroups((List) this.second, (GroupManageActivity) this.first);
                return;
            case 4:
                ((MeetingRoomActivity) this.first).showRooms((List) this.second);
                return;
            // Ids 5, 6, 8 and 10 reverse that layout: the data is in first and the activity in
            // second.
            case 5:
                ((MeetingRoomActivity) this.second).showShareInfo((ControlApi.ShareInfo) this.first);
                return;
            case 6:
                MerchantInfoSaveCallback.showResult((String) this.first, (MerchantInfoActivity) this.second);
                return;
            case 7:
                ((QueueManageActivity) this.first).showQueues((List) this.second);
                return;
            case 8:
                ((QueueManageActivity) this.second).showShareInfo((ControlApi.ShareInfo) this.first);
                return;
            case 9:
                RoleManagementActivity.showRolesLoaded((RoleManagementActivity) this.first, (List) this.second);
                return;
            case 10:
                StatisticsActivity.showStats((ControlApi.AnalyticsStats) this.first, (StatisticsActivity) this.second);
                return;
            case 11:
                TicketQueuesCallback.onQueuesLoaded((List) this.second, (TakeTicketActivity) this.first);
                return;
            // Ids 12 and 13 carry a callback instead of an activity: 12 passes a version check
            // result to the Function1 in first, and 13 calls the Function2 in second with false
            // and the message in first.
            case 12:
                ((kotlin.jvm.functions.Function1) this.first).invoke((ControlApi.VersionCheckResult) this.second);
                return;
            case 13:
                ((kotlin.jvm.functions.Function2) this.second).invoke(false, (String) this.first);
                return;
            // Any id not matched above shows a screenshot from the string in second.
            default:
                ((DeviceControlActivity) this.first).showScreenshot((String) this.second);
                return;
        }
    }
}
