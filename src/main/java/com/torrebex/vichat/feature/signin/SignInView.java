/*
 * Sign-in view contract; adds nothing to BaseView.
 */
package com.torrebex.vichat.feature.signin;

import com.torrebex.vichat.base.BaseView;

public interface SignInView extends BaseView {
}
