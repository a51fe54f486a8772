package com.xiaomi.tvcontrol;

// Runs the result handler selected by lambdaId.
public final class ActivityMessageRunnable implements Runnable {
    public final int lambdaId;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final boolean success;
    public final String message;

    /**
     * Id 0 expects an AccessControlActivity. Any other id expects a DeviceControlActivity, or the
     * cast in run throws ClassCastException.
     */
    public ActivityMessageRunnable(androidx.appcompat.app.AppCompatActivity activity, boolean success, String message, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (lambdaId) {
            case 0:
                OpenDoorCallback.handleOpenDoorResult((AccessControlActivity) this.activity, this.success, this.message);
                return;
            default:
                DeviceControlActivity$sendCommand$1.showCommandResult$lambda$0((DeviceControlActivity) this.activity, this.success, this.message);
                return;
        }
    }
}
