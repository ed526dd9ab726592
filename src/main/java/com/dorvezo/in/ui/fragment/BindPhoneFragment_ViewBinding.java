/*
 * Runs once per inflated view: the constructor resolves every required view by id, and
 * ButterKnife's Utils throws if one is missing or has the wrong type. Each clickable view is also
 * kept in a field of this class, because unbind still needs it to remove the listener after the
 * fragment's own fields are nulled. Release order is fragment fields, then click listeners, then
 * the base class bindings.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

/**
 * ButterKnife binding for BindPhoneFragment. It fills the annotated view fields, wires the three
 * click targets to OnClick, and undoes this in unbind.
 */
public class BindPhoneFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    public BindPhoneFragment target;

    @UiThread
    public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
        super(target, source);

        this.target = target;

        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // Looked up as a plain View first so the same instance can be cast for the field, stored
        // for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.doCancel, "field 'doCancel' and method 'OnClick'");
        target.doCancel = Utils.castView(view, R.id.doCancel, "field 'doCancel'", ImageView.class);
        doCancelView = view;
        // The debouncing listener filters out repeated clicks in quick succession before
        // forwarding to the fragment's OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.phoneEdi = Utils.findRequiredViewAsType(source, R.id.phoneEdi, "field 'phoneEdi'", EditText.class);
        target.codeEdi = Utils.findRequiredViewAsType(source, R.id.codeEdi, "field 'codeEdi'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'OnClick'");
        target.getCode = Utils.castView(view2, R.id.getCode, "field 'getCode'", TextView.class);
        getCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.doLogin, "field 'doLogin' and method 'OnClick'");
        target.doLogin = Utils.castView(view3, R.id.doLogin, "field 'doLogin'", Button.class);
        doLoginView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneFragment target = this.target;
        // A second unbind is refused with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.leftIcon = null;
        target.titleTv = null;
        target.doCancel = null;
        target.phoneEdi = null;
        target.codeEdi = null;
        target.getCode = null;
        target.doLogin = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it.
        doCancelView.setOnClickListener(null);
        doCancelView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        doLoginView.setOnClickListener(null);
        doLoginView = null;

        // Base bindings are released last, after this class has finished with its own fields.
        super.unbind();
    }

    public View doCancelView;
    public View getCodeView;
    public View doLoginView;
}
