/*
 * Routes a click either to saving merchant info from two text fields or to selecting a queue in
 * the ticket screen's list. lambdaId chooses the route, and the three slots are cast to that
 * route's argument types.
 */
package com.xiaomi.tvcontrol;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

// Routes a click to the handler selected by lambdaId.
public final class ItemClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final KeyEvent.Callback first;
    public final Object second;
    public final Object third;

    public ItemClickListener(KeyEvent.Callback first, Object second, Object third, int lambdaId) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            // For id 0, first and second are the input fields and third is the screen; for other
            // ids, first is the screen, second the tapped queue and third the adapter.
            case 0:
                MerchantInfoActivity.saveMerchantInfo((TextInputEditText) this.first, (TextInputEditText) this.second, (MerchantInfoActivity) this.third, view);
                return;
            default:
                TakeTicketActivity.QueueSelectAdapter.onItemClick((TakeTicketActivity) this.first, (ControlApi.QueueInfo) this.second, (TakeTicketActivity.QueueSelectAdapter) this.third, view);
                return;
        }
    }
}
