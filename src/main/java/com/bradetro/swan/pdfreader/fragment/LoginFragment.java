/*
 * Consent screen: the start button proceeds only while the privacy policy box is checked, and both
 * privacy links open the policy. Results go out as EventBus events, action.login or
 * action.privacy.policy, each with a null payload, for whichever subscriber handles navigation.
 */
package com.bradetro.swan.pdfreader.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bradetro.swan.pdfreader.R;

import unnamed.BaseFragment;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    Button startNow;

    CheckBox privacyPolicyCheckBox;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills startNow and privacyPolicyCheckBox through LoginFragment_ViewBinding; the listener
        // calls below need them.
        ButterKnife.bind(this, view);

        /* start now button setOnClickListener */
        startNow.setOnClickListener(this);

        /* set OnClickListener on privacy policy links */
        View link = view.findViewById(R.id.privacy_policy_link);
        link.setOnClickListener(this);

        link = view.findViewById(R.id.privacy_policy_link2);
        link.setOnClickListener(this);

        // Starts checked, so tapping start proceeds unless the user unticks the box.
        privacyPolicyCheckBox.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // With the box unticked, a long toast asks for acceptance and no event is posted.
                if (!privacyPolicyCheckBox.isChecked()) {
                    Toast.makeText(getContext(), getString(R.string.please_accept_privacy_policy), Toast.LENGTH_LONG).show();
                    break;
                }

                /* code for start app */
                SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.pdf_pref_key),
                        Context.MODE_PRIVATE);

                preferences.getBoolean(getString(R.string.is_term_accepted), true);
                EventBus.getDefault().post(new BusEvent("action.login", null));
                break;
            // No break here: the first link falls through to the second, so both post the same
            // event.
            case R.id.privacy_policy_link:

            case R.id.privacy_policy_link2:
                EventBus.getDefault().post(new BusEvent("action.privacy.policy", null));
                break;
        }
    }
}
