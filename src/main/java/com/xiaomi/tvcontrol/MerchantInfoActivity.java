/*
 * Shows and edits a merchant's name, contact and phone number. onCreate asks ControlApi for the
 * stored info, and a local callback fills the three fields on the UI thread. Either save button
 * posts the trimmed name and contact as JSON to /api/merchants/info through AuthApi, and
 * MerchantInfoSaveCallback reports the result. Only the name and contact go into the request body.
 */
package com.xiaomi.tvcontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.api.AuthApi;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MerchantInfoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);

        findViewById(R.id.tv_back)
                .setOnClickListener(v -> finishActivity(this, v));

        TextInputEditText etName = findViewById(R.id.et_merchant_name);
        TextInputEditText etContact = findViewById(R.id.et_contact_name);
        TextInputEditText etPhone = findViewById(R.id.et_merchant_phone);

        // Fills the form with the stored merchant info on the UI thread
        final class MerchantInfoCallback implements Function1 {
            /**
             * The callback holds its own references to the three fields, because it runs after
             * ControlApi replies rather than inside onCreate.
             */
            final TextInputEditText etName;
            final TextInputEditText etContact;
            final TextInputEditText etPhone;

            public MerchantInfoCallback(TextInputEditText etName, TextInputEditText etContact, TextInputEditText etPhone) {
                this.etName = etName;
                this.etContact = etContact;
                this.etPhone = etPhone;
            }

            @Override
            public Object invoke(Object obj) {
                invoke((ControlApi.MerchantInfo) obj);
                return Unit.INSTANCE;
            }

            /**
             * runOnUiThread runs the update at once when already on the main thread and otherwise
             * posts it there, so the views are only touched on the main thread whichever thread
             * ControlApi calls back on.
             */
            public final void invoke(final ControlApi.MerchantInfo info) {
                final MerchantInfoActivity activity = MerchantInfoActivity.this;
                final TextInputEditText name = etName;
                final TextInputEditText contact = etContact;
                final TextInputEditText phone = etPhone;
                activity.runOnUiThread(() -> fillFields(info, name, contact, phone, activity));
            }

            /**
             * A null info shows only a failure toast; within a non-null info, each null value is
             * written as an empty string.
             */
            private static final void fillFields(final ControlApi.MerchantInfo info,
                    TextInputEditText etName, TextInputEditText etContact, TextInputEditText etPhone,
                    final MerchantInfoActivity activity) {
                if (info != null) {
                    String merchantName = info.getMerchantName();
                    etName.setText(merchantName != null ? merchantName : "");
                    String contactName = info.getContactName();
                    etContact.setText(contactName != null ? contactName : "");
                    String phoneNumber = info.getPhone();
                    etPhone.setText(phoneNumber != null ? phoneNumber : "");
                } else {
                    Toast.makeText(activity, "获取商户信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        ControlApi.INSTANCE.getMerchantInfo(new MerchantInfoCallback(etName, etContact, etPhone));

        // The top and bottom save buttons share one listener, so they behave the same way.
        View.OnClickListener saveListener = v -> saveMerchantInfo(etName, etContact, this, v);
        findViewById(R.id.btn_save).setOnClickListener(saveListener);
        findViewById(R.id.btn_save_bottom).setOnClickListener(saveListener);
    }

    private static final void finishActivity(MerchantInfoActivity activity, View v) {
        activity.finish();
    }

    /**
     * Only the merchant name is required; an empty contact is still sent, as an empty string.
     */
    static final void saveMerchantInfo(TextInputEditText etName,
            TextInputEditText etContact, MerchantInfoActivity activity, View v) {
        String name = StringsKt.trim(String.valueOf(etName.getText())).toString();
        String contact = StringsKt.trim(String.valueOf(etContact.getText())).toString();
        if (name.length() == 0) {
            Toast.makeText(activity, "商户名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("merchant_name", name);
            body.put("contact_name", contact);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        AuthApi.INSTANCE.postAuth("/api/merchants/info", body, new MerchantInfoSaveCallback(activity));
    }

}
