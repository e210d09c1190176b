package com.bradetro.swan.pdfreader.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;

import unnamed.ViewFinder;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Binds the start button and checkbox that LoginFragment uses; both IDs must be in
   * fragment_login.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.startNow = ViewFinder.b(source, R.id.login, "field 'startNow'", Button.class);
    target.privacyPolicyCheckBox = ViewFinder.b(source, R.id.accept_privacy_policy_checkbox, "field 'privacyPolicyCheckBox'", CheckBox.class);
  }
}
