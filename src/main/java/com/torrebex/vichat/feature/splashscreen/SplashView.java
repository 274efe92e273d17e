/*
 * Splash-screen view contract; declares nothing beyond BaseView.
 */
package com.torrebex.vichat.feature.splashscreen;

import com.torrebex.vichat.base.BaseView;

public interface SplashView extends BaseView {
}
