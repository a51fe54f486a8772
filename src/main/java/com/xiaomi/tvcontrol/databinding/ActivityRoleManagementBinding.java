/*
 * Binds the activity_role_management layout: a LinearLayout root with an add-role button, a
 * RecyclerView of roles, a SwipeRefreshLayout and a back text. inflate inflates the layout and
 * passes its root to bind. bind resolves the four children in order and builds the binding only if
 * all of them exist; otherwise it throws, naming the first missing ID.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityRoleManagementBinding {
    // Root LinearLayout, exposed only through getRoot.
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnAddRole;
    @NonNull
    public final RecyclerView rvRoles;
    // Looked up by its own ID, separately from rvRoles; both are required.
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvBack;

    // Private, so only bind creates instances, keeping every field non-null.
    private ActivityRoleManagementBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAddRole, @NonNull RecyclerView rvRoles,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.btnAddRole = btnAddRole;
        this.rvRoles = rvRoles;
        this.swipeRefresh = swipeRefresh;
        this.tvBack = tvBack;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoleManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // parent must be non-null when attachToParent is true, because addView is then called on it.
    @NonNull
    public static ActivityRoleManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the layout root, not the parent, so bind searches the right
        // tree.
        View root = inflater.inflate(R.layout.activity_role_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Throws ClassCastException if the root is not a LinearLayout or a child has another class.
    @NonNull
    public static ActivityRoleManagementBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the error path can report it after a break.
        int id;
        missingId: {
            // The order decides which ID is reported when several are missing: only the first one
            // found missing.
            id = R.id.btn_add_role;
            MaterialButton btnAddRole = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAddRole == null) {
                break missingId;
            }

            id = R.id.rv_roles;
            RecyclerView rvRoles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRoles == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded.
            return new ActivityRoleManagementBinding((LinearLayout) rootView, btnAddRole, rvRoles,
                    swipeRefresh, tvBack);
        }
        // Turns the numeric ID into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
