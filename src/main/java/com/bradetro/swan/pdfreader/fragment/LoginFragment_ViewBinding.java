/*
 * ButterKnife binding for LoginFragment: the constructor assigns the start button and privacy
 * checkbox, and unbind() nulls them so the fragment drops its view references.
 */
package com.bradetro.swan.pdfreader.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;

import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type.
    target.startNow = Utils.findRequiredViewAsType(source, R.id.login, "field 'startNow'", Button.class);
    target.privacyPolicyCheckBox = Utils.findRequiredViewAsType(source, R.id.accept_privacy_policy_checkbox, "field 'privacyPolicyCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startNow = null;
    target.privacyPolicyCheckBox = null;
  }
}
