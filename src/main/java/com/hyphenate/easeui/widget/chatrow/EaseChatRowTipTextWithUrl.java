/*
 * Shows a tip text message, turning an embedded anchor tag into a tappable blue span; other text
 * is rendered with smileys. Regexes pull out the link text and the href. The whole tag is then
 * replaced by the link text, and a span is laid over the position where the tag began. Taps on the
 * span go to the listener set through setUrLOnClick, if any.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * tip text message, may contain a link
 */
public class EaseChatRowTipTextWithUrl extends EaseChatRowTipText {


    public EaseChatRowTipTextWithUrl(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onSetUpView() {
        // 设置内容
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String txt = txtBody.getMessage();
        // Both markers are required; otherwise the plain-text path runs.
        if (txt.contains("<a") && txt.contains("</a>")) {//带href的自定义文本消息

            //1 获取<a href="............>标签的内容Str
            Pattern pa = Pattern.compile("\">(.+)</a>");
            Matcher ma = pa.matcher(txt);
            String str = "";
            while (ma.find()) {
                str = ma.group(1);
            }
            //2 获取href="...."
            String textWithNoBlackSlash=txt.replace("\\", "");
            // For <a href="u">Go</a>, group 1 is "u".
            Pattern pHref = Pattern.compile("href=\"(.+)\">");
            Matcher maHref = pHref.matcher(textWithNoBlackSlash);
            String url = "";
            while (maHref.find()) {
                url = maHref.group(1);
            }
            //3 用链接文字替换整个<a>标签，并为其设置可点击样式
            int start = txt.indexOf("<a");
            // Replaces from the first "<" to the last "/a>". quoteReplacement keeps any $ or \ in
            // the link text literal.
            String substring = txt.replaceAll("<.+/a>", Matcher.quoteReplacement(str));
            SpannableStringBuilder style1 = new SpannableStringBuilder(substring);
            style1.setSpan(new TextViewURLSpan(url), start, str.length() + start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(style1);
            // ClickableSpan taps only reach onClick when LinkMovementMethod is set.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {//普通文本消息
            Spannable span = EaseSmileUtils.getSmiledText(context, txt);
            // 设置内容
            contentView.setText(span, TextView.BufferType.SPANNABLE);
        }

        // Runs on both paths.
        handleTextMessage();
    }

    /**
     * 链接点击回调
     */
    private UrLOnClick urLOnClick;

    public void setUrLOnClick(UrLOnClick urLOnClick) {
        this.urLOnClick = urLOnClick;
    }

    /**
     * 链接点击接口
     */
    public interface UrLOnClick {
        void onClick(String str);
    }


    /**
     * 内部类，用于设置文本的颜色和文字style
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String url;

        public TextViewURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#2196f3"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Taps do nothing when no listener has been set.
            if (urLOnClick != null) {
                urLOnClick.onClick(url);
            }
        }
    }

}
