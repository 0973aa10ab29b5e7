/*
 * Click listener that keeps the ConversationListFragment passed to its constructor and, in
 * onClick, switches on the clicked view's id; that switch holds no cases.
 */
package com.alnonix.zfyl.adpter;

import android.view.View;

import com.alnonix.zfyl.fragment.ConversationListFragment;

public class MenuItemController implements View.OnClickListener {
    private ConversationListFragment mFragment;

    public MenuItemController(ConversationListFragment rcConversationListFragment) {
        mFragment = rcConversationListFragment;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }
}
