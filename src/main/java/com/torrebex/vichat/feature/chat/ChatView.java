/*
 * Screen callbacks for sent messages, issued call tokens and existing call channels.
 */
package com.torrebex.vichat.feature.chat;

import com.torrebex.vichat.base.BaseView;

public interface ChatView extends BaseView {
    void onSuccessSend(Long id);

    void onGeneratedToken(String token, String channel);

    void onJoin();
}
