package com.torrebex.vichat.feature.main.contact;

import com.torrebex.vichat.base.BaseView;
import com.torrebex.vichat.model.Contact;

import java.util.List;

interface ContactView extends BaseView {
    /**
     * fromSync tells the view whether to hide its sync indicator.
     */
    void showData(List<Contact> list, boolean fromSync);

    /**
     * Hides the sync indicator and the refresh spinner when no data arrives.
     */
    void hideSync();
}
