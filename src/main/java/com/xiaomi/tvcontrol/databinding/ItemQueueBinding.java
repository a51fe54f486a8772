/*
 * Provides typed references to the item_queue card layout: three MaterialButtons for call, pass
 * and recall actions, and five text views for a queue's name, code, current number, waiting count
 * and window name. inflate creates the view tree and passes its root to bind. bind looks up the
 * eight children in a fixed order and throws an exception naming the first absent id. The private
 * constructor stores the views only when every lookup succeeds, so callers may use any field
 * without a null check.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemQueueBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnPass;

  @NonNull
  public final MaterialButton btnRecall;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final TextView tvQueueCode;

  @NonNull
  public final TextView tvQueueName;

  @NonNull
  public final TextView tvWaitingCount;

  @NonNull
  public final TextView tvWindowName;

  /**
   * Private, so that instances exist only after bind has verified all eight views.
   */
  private ItemQueueBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCall,
      @NonNull MaterialButton btnPass, @NonNull MaterialButton btnRecall,
      @NonNull TextView tvCurrentNumber, @NonNull TextView tvQueueCode,
      @NonNull TextView tvQueueName, @NonNull TextView tvWaitingCount,
      @NonNull TextView tvWindowName) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnPass = btnPass;
    this.btnRecall = btnRecall;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvQueueCode = tvQueueCode;
    this.tvQueueName = tvQueueName;
    this.tvWaitingCount = tvWaitingCount;
    this.tvWindowName = tvWindowName;
  }

  /**
   * Returns the card itself; the public fields cover only its children.
   */
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // and returns the root itself, which bind needs because it casts the root to a card.
    View root = inflater.inflate(R.layout.item_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // With eight lookups, the reported id depends on order. If btn_recall and tv_window_name were
    // both absent, only btn_recall would be named, since the block exits at the first null.
    missingId: {
      id = R.id.btn_call;
      MaterialButton btnCall = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_pass;
      MaterialButton btnPass = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btn_recall;
      MaterialButton btnRecall = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRecall == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_queue_code;
      TextView tvQueueCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQueueCode == null) {
        break missingId;
      }

      id = R.id.tv_queue_name;
      TextView tvQueueName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQueueName == null) {
        break missingId;
      }

      id = R.id.tv_waiting_count;
      TextView tvWaitingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingCount == null) {
        break missingId;
      }

      id = R.id.tv_window_name;
      TextView tvWindowName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWindowName == null) {
        break missingId;
      }

      return new ItemQueueBinding((MaterialCardView) rootView, btnCall, btnPass, btnRecall,
          tvCurrentNumber, tvQueueCode, tvQueueName, tvWaitingCount, tvWindowName);
    }
    // The name lookup runs only on the failure path, so a layout with every view present never
    // reaches Resources here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
