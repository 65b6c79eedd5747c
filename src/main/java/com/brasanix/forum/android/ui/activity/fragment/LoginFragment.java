/*
 * Builds the login panel and keeps its email and password boxes in step with stored accounts.
 * initData loads the current user, the saved account list, the platform map and the email adapter.
 * initViews then inflates the layout, prefills the current user's email and a placeholder
 * password, and attaches the adapter, so it reads fields that initData sets. bindListeners gives
 * this fragment to each listener class. The email dropdown shows either suggestions for typed text
 * or the saved account emails, and back() reports whether it closed that dropdown.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.common.ActivityCallback;
import com.brasanix.forum.android.common.EmailSuggester;
import com.brasanix.forum.android.common.PlatformRegistry;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.BlackListService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.FriendDao;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.ui.activity.adapter.EmailListAdapter;
import com.brasanix.forum.android.ui.activity.adapter.PlatformGridAdapter;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fields left package-visible can be reached from the listener classes in this package, each of
 * which is constructed with this fragment.
 */
public class LoginFragment extends ForumFragment implements ActivityCallback {

    private Button submitButton;
    private RelativeLayout loginBox;
    private GridView platformGrid;
    private PlatformGridAdapter platformAdapter;
    EditText emailEdit;
    EditText passwordEdit;
    RelativeLayout emailBox;
    private ListView emailList;
    /**
     * Real stored password of the current user, kept while the box shows only maskedPassword; it
     * stays null when there is no current user or no stored password.
     */
    String savedPassword;
    /**
     * Stored password of the saved account whose email fillSavedPassword last matched; the box
     * then shows maskedPasswordHint.
     */
    String selectedPassword;
    EmailListAdapter emailAdapter;
    // Placeholders shown in the password box instead of a stored password
    String maskedPassword = "$%^ &*(";
    /**
     * The two placeholders differ, so the box's text shows which of them was written: this one
     * only by fillSavedPassword, the other only by initViews.
     */
    String maskedPasswordHint = "(*& ^%$";
    boolean hasAutoFilled = false;

    BlackListService blackListService;
    private AccountInfo savedUser;
    /**
     * Raw list of AccountInfo from the account store; when it is null, updateEmailList hides the
     * dropdown and fillSavedPassword does nothing.
     */
    List savedAccounts;

    RegLoginFragmentActivity activity;

    /**
     * Expects initData to have run already: savedUser drives the prefill and emailAdapter is
     * handed to the list here, so without it there is no prefill and the list gets a null adapter.
     */
    @Override
    protected final View initViews(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                resourceUtil.getLayoutId("mc_forum_user_login_panle"),
                container, false);

        submitButton = (Button) rootView.findViewById(
                resourceUtil.getViewId("mc_forum_user_login_submit_btn"));
        emailEdit = ((EditText) rootView.findViewById(
                resourceUtil.getViewId("mc_forum_user_login_email_edit")));
        platformGrid = ((GridView) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_platform_grid")));
        if(savedUser != null && !StringUtil.isEmpty(savedUser.getEmail()))
            emailEdit.setText(savedUser.getEmail());
        passwordEdit = (EditText) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_login_password_edit"));
        // Only the placeholder goes into the box; the real password is kept aside in savedPassword
        // and is never set as editable text.
        if(savedUser != null && !StringUtil.isEmpty(savedUser.getPassword())) {
            passwordEdit.setText(maskedPassword);
            this.savedPassword = savedUser.getPassword();
        }
        loginBox = (RelativeLayout) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_login_box"));

        emailBox = (RelativeLayout) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_login_email_box"));
        emailList = (ListView) rootView
                .findViewById(resourceUtil
                        .getViewId("mc_forum_user_login_email_list"));
        emailList.setAdapter(emailAdapter);
        return rootView;
    }

    @Override
    protected final void initData() {
        // The cast ties this fragment to RegLoginFragmentActivity; any other host throws
        // ClassCastException here.
        this.activity = (RegLoginFragmentActivity) hostActivity;

        emailAdapter = new EmailListAdapter(hostActivity,
                new ArrayList<String>(), resourceUtil);

        // This AccountStore is local to the method and separate from the blackListService field set
        // below.
        AccountStore accountStore = new BoardSettingService(hostActivity);

        // Both lists are read once per initData, so accounts saved later are not seen until it
        // runs again.
        this.savedUser = accountStore.getCurrentUser();
        this.savedAccounts = accountStore.getSavedUsers();

        PlatformRegistry.getInstance();
        // The grid adapter receives the registry's map as is; it is attached to the grid in
        // bindListeners.
        HashMap map = PlatformRegistry.getPlatforms();
        platformAdapter = new PlatformGridAdapter(hostActivity, map);

        this.blackListService = new FriendDao(hostActivity);
    }

    @Override
    protected final void bindListeners() {
        platformGrid.setAdapter(platformAdapter);

        submitButton
                .setOnClickListener(new LoginSubmitListener(this));

        passwordEdit.setOnClickListener(new PasswordClickListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordEdit.setOnKeyListener(new PasswordKeyListener(this));

        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        emailEdit.setOnKeyListener(new EmailKeyListener(this));
        emailEdit.setOnClickListener(new EmailClickListener(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));

        emailList.setOnItemClickListener(new EmailItemClickListener(this));

    }

    /**
     * Shows the dropdown whatever the suggestion list holds, even an empty one, then replaces the
     * adapter's contents with EmailSuggester's suggestions for the typed text.
     */
    final void showEmailSuggestions(String str) {
        emailBox.setVisibility(View.VISIBLE);

        EmailListAdapter emailListAdapter = emailAdapter;
        new ArrayList();
        EmailSuggester.getInstance();

        ArrayList arrayList = EmailSuggester.getEmailSuggestions(str);
        emailListAdapter.setEmailList(arrayList);
        emailListAdapter.notifyDataSetInvalidated();
        emailListAdapter.notifyDataSetChanged();
    }

    // Shows the placeholder and takes the stored password when the email belongs to a saved account
    static void fillSavedPassword(LoginFragment fragment, String email) {
        // A null account list leaves both the password box and selectedPassword unchanged.
        if (fragment.savedAccounts != null) {
            for (Iterator iterator = fragment.savedAccounts.iterator(); iterator
                    .hasNext(); ) {
                AccountInfo accountInfo = (AccountInfo) iterator
                        .next();
                // There is no break, so if several saved accounts share the email, the last one's
                // password wins; an email with no match changes nothing and leaves any earlier
                // placeholder in place.
                if (accountInfo.getEmail().equals(email)) {
                    fragment.passwordEdit.setText(fragment.maskedPasswordHint);
                    fragment.selectedPassword = accountInfo.getPassword();
                }
            }
        }
    }

    /**
     * Fills the dropdown with the email of every saved account, in stored order.
     */
    final void updateEmailList() {
        if (savedAccounts == null) {
            emailBox.setVisibility(View.GONE);
        } else {
            ArrayList arrayList = new ArrayList();
            for (Iterator iterator = savedAccounts.iterator(); iterator
                    .hasNext(); ) {
                AccountInfo accountInfo = (AccountInfo) iterator
                        .next();
                arrayList.add(accountInfo.getEmail());
            }
            // With zero accounts the box is hidden, but the adapter still receives the empty list,
            // which clears stale suggestions.
            if (arrayList.size() == 0) {
                emailBox.setVisibility(View.GONE);
            } else {
                emailBox.setVisibility(View.VISIBLE);
            }
            emailAdapter.setEmailList(arrayList);
            emailAdapter.notifyDataSetChanged();
            emailAdapter.notifyDataSetInvalidated();
        }
    }

    // Typed text gets suggestions, empty text shows the saved accounts
    static void onEmailTextChanged(LoginFragment fragment, String text) {
        // Text that StringUtil.isBlank accepts falls back to the saved-account list.
        if (!StringUtil.isBlank(text) && text.length() != 0) {
            // For example, "ann" shows suggestions built from "ann", while "" shows the saved
            // account emails.
            fragment.showEmailSuggestions(text);
        } else {
            fragment.updateEmailList();
        }
    }

    /**
     * Consumes the back press only when both the dropdown and the login box are visible, and hides
     * the dropdown; otherwise it returns false and changes nothing.
     */
    public boolean back() {
        if (emailBox.getVisibility() != View.VISIBLE || loginBox.getVisibility() != View.VISIBLE) {
            return false;
        }
        emailBox.setVisibility(View.GONE);
        return true;
    }
}
