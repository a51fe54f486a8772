/*
 * Shows the result of a ticket request on TakeTicketActivity. invoke posts the values to the UI
 * thread in a ShareDialogTask with id 2, which reaches showTicketDialog: a toast on failure, or a
 * dialog with the ticket number and the queue name on success.
 */
package com.xiaomi.tvcontrol;

import android.widget.Toast;

import java.util.Iterator;

final class TicketResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    final TakeTicketActivity activity;

    public TicketResultCallback(TakeTicketActivity takeTicketActivity) {
        // Arity 3 for the success flag, the message and the ticket number.
        super(3);
        activity = takeTicketActivity;
    }

    // Entry point used by ShareDialogTask.
    public static void showTicketResult(boolean success, String ticketNumber,
            TakeTicketActivity takeTicketActivity, String message) {
        showTicketDialog(success, ticketNumber, takeTicketActivity, message);
    }

    @Override
    public Object invoke(Object success, Object message, Object ticketNumber) {
        // Arguments arrive as success, message, ticket number. The runnable takes them in a
        // different order, and its id 2 selects showTicketResult.
        invoke(((Boolean) success).booleanValue(), (String) message, (String) ticketNumber);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(boolean success, String message, String ticketNumber) {
        activity.runOnUiThread(new ShareDialogTask(success, ticketNumber, activity, message, 2));
    }

    private static void showTicketDialog(boolean success, String ticketNumber, TakeTicketActivity takeTicketActivity, String message) {
        String queueName;
        // A success without a ticket number counts as failure. The toast shows the message, or a
        // fixed failure text when the message is null; a duration of 0 equals Toast.LENGTH_SHORT.
        if (!success || ticketNumber == null) {
            Toast.makeText(takeTicketActivity, message == null ? "取号失败" : message, 0).show();
            return;
        }
        // The name is looked up by the selection at display time, so it names whichever queue is
        // selected when the reply arrives; an unmatched id gives an empty name.
        Iterator<ControlApi.QueueInfo> it = takeTicketActivity.queues.iterator();
        while (true) {
            if (!it.hasNext()) {
                queueName = null;
                break;
            }
            ControlApi.QueueInfo next = it.next();
            if (next.getId() == takeTicketActivity.selectedQueueId) {
                queueName = next.getQueueName();
                break;
            }
        }
        if (queueName == null) {
            queueName = "";
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(takeTicketActivity);
        builder.setTitle("取号成功");
        builder.setMessage("号码: " + ticketNumber + "\n队列: " + queueName + "\n请在等候区等待叫号");
        // A null listener lets the button simply close the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }
}
