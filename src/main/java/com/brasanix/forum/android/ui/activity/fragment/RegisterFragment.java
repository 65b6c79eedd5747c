/*
 * Builds the registration panel. initData casts the host and creates an empty email adapter.
 * initViews inflates the layout, finds the inputs and the show-password button, attaches that
 * adapter and forces the register box visible. bindListeners gives this fragment to each listener
 * class, with typed email text going to RegEmailTextWatcher, and showEmailSuggestions refills the
 * dropdown from EmailSuggester. back() closes the dropdown when it and the register box are both
 * open.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.common.ActivityCallback;
import com.brasanix.forum.android.common.EmailSuggester;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.ui.activity.adapter.EmailListAdapter;

import java.util.ArrayList;

public class RegisterFragment extends ForumFragment implements ActivityCallback {

    private Button submitButton;
    private RelativeLayout registerBox;
    EditText emailEdit;
    EditText passwordEdit;
    RelativeLayout emailBox;
    private ListView emailList;
    boolean hasPendingInput = false;
    ImageButton showPasswordButton;
    EmailListAdapter emailAdapter;
    RegLoginFragmentActivity activity;

    /**
     * Unlike the login panel's method, this one only replaces the adapter's list and leaves
     * emailBox's visibility unchanged, so showing or hiding the dropdown is up to the caller.
     */
    static void showEmailSuggestions(RegisterFragment fragment, String str) {
        new ArrayList();
        EmailSuggester.getInstance();
        ArrayList arrayList = EmailSuggester.getEmailSuggestions(str);
        fragment.emailAdapter.setEmailList(arrayList);
        fragment.emailAdapter.notifyDataSetChanged();
        fragment.emailAdapter.notifyDataSetInvalidated();
    }

    /**
     * emailList is given emailAdapter here, so initData must have run first or the list receives
     * null.
     */
    @Override
    protected final View initViews(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                resourceUtil.getLayoutId("mc_forum_user_register_panle"),
                container, false);

        submitButton = (Button) rootView.findViewById(
                resourceUtil.getViewId("mc_forum_user_register_submit_btn"));
        emailEdit = ((EditText) rootView.findViewById(
                resourceUtil.getViewId("mc_forum_user_register_email_edit")));
        passwordEdit = (EditText) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_register_password_edit"));
        registerBox = (RelativeLayout) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_register_box"));
        emailBox = (RelativeLayout) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_register_email_box"));

        showPasswordButton = (ImageButton) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_show_password_btn"));

        emailList = (ListView) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_register_email_list"));
        emailList.setAdapter(emailAdapter);
        // The register box is made visible on every inflate, and back() requires it to be visible
        // before it will close the dropdown.
        registerBox.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    protected final void initData() {

        // The cast ties this fragment to RegLoginFragmentActivity; any other host throws
        // ClassCastException.
        this.activity = (RegLoginFragmentActivity) hostActivity;

        emailAdapter = new EmailListAdapter(activity,
                new ArrayList<String>(), resourceUtil);

    }

    @Override
    protected final void bindListeners() {
        showPasswordButton
                .setOnClickListener(new ShowPasswordListener(this));
        passwordEdit.setOnClickListener(new RegPasswordClickListener(this));

        passwordEdit.setOnKeyListener(new RegPasswordKeyListener(this));

        submitButton
                .setOnClickListener(new RegisterSubmitListener(this));

        emailEdit.addTextChangedListener(new RegEmailTextWatcher(this));

        emailList.setOnItemClickListener(new RegEmailItemClickListener(this));
    }

    /**
     * Returns true and hides the dropdown only when both boxes are visible; otherwise it returns
     * false and changes nothing.
     */
    public boolean back() {
        if (emailBox.getVisibility() != View.VISIBLE || registerBox.getVisibility() != View.VISIBLE) {
            return false;
        }
        emailBox.setVisibility(View.GONE);
        return true;
    }
}
