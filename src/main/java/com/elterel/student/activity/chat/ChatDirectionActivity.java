/*
 * Direction chat screen: it reuses ChatActivity but supplies the direction fragment and reads its
 * evaluation link from the CUST_EVALUATION_LINK dictionary item.
 */
package com.elterel.student.activity.chat;

import android.view.Menu;

import com.elterel.base.util.StringUtil;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.fragment.chat.HelpersChatDirectionFragment;
import com.elterel.student.fragment.chat.HelpersChatFragment;

/**
 * 方向消息界面
 */

public class ChatDirectionActivity extends ChatActivity {

    @Override
    protected HelpersChatFragment initChatFrag(){
        return new HelpersChatDirectionFragment();
    }

    @Override
    protected String getEvaluationLink(){
        return DictitemDataUtil.getDictitem().getItemname("CUST_EVALUATION_LINK","1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // An empty or missing chat user id hides the edit menu, and any other value shows it.
        if (StringUtil.isEmpty(toChatUsername)){
            hiddenEditMenu();
        }else {
            showEditMenu();
        }
        return true;
    }

}
