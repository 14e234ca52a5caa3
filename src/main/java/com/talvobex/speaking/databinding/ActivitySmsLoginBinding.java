/*
 * Holds typed references to seven required child views of a LinearLayout-rooted layout. The
 * inflate overloads build the tree from the layout resource and pass it to bind, which finds each
 * child and stores it in a public final field. Callers read those fields directly, and nothing
 * reassigns them after construction.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ActivitySmsLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnLogin;
    public final Button btnSendCode;
    public final LinearLayout containerLogin;
    public final LinearLayout containerLoginPhone;
    public final EditText etCode;
    public final EditText etPhone;
    public final TextView tvProtocol;

    private ActivitySmsLoginBinding(LinearLayout rootView, Button btnLogin, Button btnSendCode, LinearLayout containerLogin, LinearLayout containerLoginPhone, EditText etCode, EditText etPhone, TextView tvProtocol) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSendCode = btnSendCode;
        this.containerLogin = containerLogin;
        this.containerLoginPhone = containerLoginPhone;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.tvProtocol = tvProtocol;
    }

    public static ActivitySmsLoginBinding bind(View view) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names that child. Lookups run in field order and stop at the first
        // missing view. If btnLogin is found but btnSendCode is not, id still holds the second ID
        // and the message names that resource.
        int id = 2131296453;
        Button btnLogin = (Button) ViewBindings.findChildViewById(view, 2131296453);
        if (btnLogin != null) {
            id = 2131296460;
            Button btnSendCode = (Button) ViewBindings.findChildViewById(view, 2131296460);
            if (btnSendCode != null) {
                id = 2131296593;
                LinearLayout containerLogin = (LinearLayout) ViewBindings.findChildViewById(view, 2131296593);
                if (containerLogin != null) {
                    id = 2131296594;
                    LinearLayout containerLoginPhone = (LinearLayout) ViewBindings.findChildViewById(view, 2131296594);
                    if (containerLoginPhone != null) {
                        id = 2131296757;
                        EditText etCode = (EditText) ViewBindings.findChildViewById(view, 2131296757);
                        if (etCode != null) {
                            id = 2131296759;
                            EditText etPhone = (EditText) ViewBindings.findChildViewById(view, 2131296759);
                            if (etPhone != null) {
                                id = 2131297662;
                                TextView tvProtocol = (TextView) ViewBindings.findChildViewById(view, 2131297662);
                                if (tvProtocol != null) {
                                    // Reached only when all seven lookups succeed. The root cast
                                    // throws ClassCastException if the layout's root is not a
                                    // LinearLayout.
                                    return new ActivitySmsLoginBinding((LinearLayout)view, btnLogin, btnSendCode, containerLogin, containerLoginPhone, etCode, etPhone, tvProtocol);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName throws Resources.NotFoundException if the ID has no resource entry, and
        // that exception then replaces the missing-view message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the parent supply layout params
        // without adding the view. The view is added by hand below only when asked, and a null
        // parent with attachToParent true throws at addView.
        View view = inflater.inflate(2131492917, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
