/*
 * Fetches the user's contacts from the server and hands them to the contact screen.
 * synchronizeContacts uploads the phone book's numbers for matching, or it asks the server for the
 * stored list when the contacts permission is missing or the phone book is empty. Both requests
 * use the same request code, so onRequestSuccess parses either reply as a contact list, caches it
 * and passes it to the view. Any failure is reported to the view, which also hides the sync
 * indicator.
 */
package com.torrebex.vichat.feature.main.contact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.helper.VichatHelper;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.network.CallbackInterface;
import com.torrebex.vichat.network.CallbackService;
import com.torrebex.vichat.network.RequestManager;

import jagerfield.mobilecontactslibrary.Contact.Contact;
import jagerfield.mobilecontactslibrary.ElementContainers.NumberContainer;
import jagerfield.mobilecontactslibrary.ImportContactsAsync;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactPresenter implements CallbackInterface {

    /**
     * The upload and the plain fetch share this request code; it is the only code onRequestSuccess
     * parses.
     */
    public final int RC_SYNCRON = 101;
    private ContactView mView;
    private PreferenceHelper preferenceHelper;

    public ContactPresenter(ContactView view) {
        this.mView = view;
        // The preference helper supplies the stored user for the upload and holds the contact
        // cache.
        preferenceHelper = new PreferenceHelper(MainApplication.get());
    }

    public void synchronizeContacts(Activity activity) {
        // Until the contacts permission is granted, the phone's contacts are not read and the
        // server's contact list is fetched instead.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            getContacts();
            return;
        }
        // The import starts with execute below and delivers the device contacts to mobileContacts.
        ImportContactsAsync importContacts =
                new ImportContactsAsync(activity, new ImportContactsAsync.ICallback() {
                    @Override
                    public void mobileContacts(ArrayList<Contact> contacts) {
                        // A null or empty phone book falls back to the server fetch, so the screen
                        // still receives data.
                        if (contacts == null) {
                            contacts = new ArrayList<>();
                            getContacts();
                            return;
                        }
                        if (contacts.isEmpty()) {
                            getContacts();
                            return;
                        }
                        JsonArray msisdns = new JsonArray();
                        List<Contact> usedContacts = new ArrayList<>();
                        for (Contact contact : contacts) {
                            // Only contacts with a non-empty display name add numbers, and
                            // duplicate numbers are kept. Each non-empty normalized number loses
                            // its '+' and '-' characters before VichatHelper.normalizePhoneTo62.
                            // For example, '+1-555-0100' becomes '15550100' before that call.
                            if (!contact.getDisplaydName().isEmpty()) {
                                usedContacts.add(contact);
                                for (NumberContainer numberContainer: contact.getNumbers()) {
                                    if (!numberContainer.getNormalizedNumber().isEmpty()) {
                                        msisdns.add(VichatHelper.normalizePhoneTo62(numberContainer.getNormalizedNumber().replace("+", "").replace("-", "")));
                                    }
                                }
                            }
                        }
                        // The request body pairs the collected numbers under "contacts" with the
                        // stored user's msisdn, so a user must already be saved in preferences.
                        JsonObject object = new JsonObject();
                        object.add("contacts", msisdns);
                        object.addProperty("msisdn", getUser().getMsisdn());
                        syncContacts(object);
                    }
                });
        importContacts.execute();
    }

    public User getUser() {
        // Reads the user stored under USER in preferences.
        return preferenceHelper.getObj(PreferenceHelper.USER, User.class);
    }

    private void syncContacts(JsonObject object) {
        RequestManager.syncContacts(new CallbackService(this), object, RC_SYNCRON);
    }

    private void getContacts() {
        RequestManager.getContacts(new CallbackService(this), RC_SYNCRON);
    }

    @Override
    public void onRequestSuccess(int code, String response) {
        // Replies that carry any other code are ignored.
        if (code == RC_SYNCRON) {
            try {
                Type mListType = new TypeToken<List<com.torrebex.vichat.model.Contact>>() {
                }.getType();
                // The reply is parsed into the app's model Contact, not the phone-book Contact
                // used in synchronizeContacts.
                List<com.torrebex.vichat.model.Contact> contactList = new Gson().fromJson(response, mListType);

                // The list is cached under CONTACTS before it is shown.
                preferenceHelper.putList(PreferenceHelper.CONTACTS, contactList);

                mView.showData(contactList, true);
            } catch (Exception e) {
                // A malformed response is reported as a failure.
                onRequestFailure(code, RequestManager.RequestFailureType.SERVICE_FAILURE, "", e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFailure(int code, RequestManager.RequestFailureType requestFailureType, String action, String errorMessage) {
        // This runs for every request code. It calls the base view's finishedTask, then
        // failureTask with the message, then hideSync to stop the spinner and the overlay.
        mView.finishedTask();
        mView.failureTask(errorMessage);
        mView.hideSync();
    }
}
