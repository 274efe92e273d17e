/*
 * Adds to BaseView the step of displaying a user.
 */
package com.torrebex.vichat.feature.profile;

import com.torrebex.vichat.base.BaseView;
import com.torrebex.vichat.model.User;

public interface ProfileView extends BaseView {
    void showUser(User user);
}
