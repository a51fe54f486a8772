package com.xiaomi.tvcontrol;

// Runs the result handler selected by lambdaId.
public final class ActivityMessageRunnable implements Runnable {
    public final int lambdaId;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final boolean success;
    public final String message;

    /**
     * Id 0 expects an AccessControlActivity, or the cast in run throws ClassCastException. Any
     * other id shows a device command's result, message being the command's name.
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
                android.widget.Toast.makeText(this.activity, this.success ? this.message + " 命令已发送" : "命令发送失败", android.widget.Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
