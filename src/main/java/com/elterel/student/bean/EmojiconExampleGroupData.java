/*
 * Builds one group of big-expression emojis at class load from two parallel resource-id arrays,
 * and getData returns that same group each time. Both arrays are empty, so the group's list is
 * empty; any entry added to icons needs a matching entry at the same index in bigIcons.
 */
package com.elterel.student.bean;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.Arrays;

/**
 * emoji管理类
 *
 */
public class EmojiconExampleGroupData {
    private static int[] icons = new int[] {
    };

    private static int[] bigIcons = new int[]{
    };

    /**
     * Static fields initialize in textual order, so createData sees the arrays above; placing DATA
     * before them would make createData read null arrays.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();
    
    private static EaseEmojiconGroupEntity createData(){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for(int i = 0; i < icons.length; i++){
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            // bigIcons is indexed by the icons index, so a shorter bigIcons would throw during
            // class initialization.
            datas[i].setBigIcon(bigIcons[i]);
            datas[i].setName("示例" + (i+1));
            // Index 0 gets the name 示例1 and the identity code em1001, index 1 gets em1002, and so
            // on.
            datas[i].setIdentityCode("em" + (1000 + i + 1));
            
        }
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        
        return emojiconGroupEntity;
    }
    
    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }
}
