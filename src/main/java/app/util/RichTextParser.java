/*
 * Turns text with [jump=N ext=E colorType=C]label[/jump] tags into a SpannableStringBuilder whose
 * labels are clickable. buildSpannable collects each tag's full text and its label into maps keyed
 * by the jump number, then replaces each tag with its label carrying a ClickableSpan. On click the
 * span maps the number through JumpType and navigates with ARouter, and only three types lead
 * anywhere. The parse methods each run the same pattern and differ only in which group they store.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextParser {

    /**
     * Group 1 is the jump number, group 2 ext, group 3 colorType and group 4 the label; group 0 is
     * the whole tag.
     */
    public static final Pattern jumpPattern = Pattern.compile("\\[jump=(\\d+?) ext=(\\d+?)\\ colorType=(\\d+?)\\](.*?)\\[/jump]"); //[jump=16 ext=0 colorType=0]答复只是为了获取积分[/jump]

    public static SpannableStringBuilder buildSpannable(Context context, String richText) {
        if (ValidationUtils.isEmpty(richText)) return new SpannableStringBuilder("");
        SpannableStringBuilder builder = new SpannableStringBuilder(richText);
        if (hasJumpTag(richText)) {
            Map<Integer, String> originJumpTags = parseJumpTags(richText);
            Map<Integer, String> jumpTexts = parseJumpTexts(richText);

            // Because the maps are keyed by jump number, only one tag per number is replaced. If
            // two tags share a number, the later match wins the map entry and the other stays as
            // raw markup.
            Set<Integer> integerSet = jumpTexts.keySet();
            for (Integer key : integerSet) {
                SpannableStringBuilder innerBuilder = new SpannableStringBuilder(jumpTexts.get(key));
                innerBuilder.setSpan(createJumpSpan(key, context), 0, innerBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // indexOf is recomputed from the current text each time, since earlier
                // replacements shorten the string. Example: "see [jump=7 ext=0
                // colorType=0]terms[/jump]" becomes "see terms", with the span over "terms".
                builder = builder.replace(builder.toString().indexOf(originJumpTags.get(key)), builder.toString().indexOf(originJumpTags.get(key)) + originJumpTags.get(key).length(), innerBuilder);
            }

        }
        return builder;
    }

    public static boolean hasJumpTag(String richText) {
        return jumpPattern.matcher(richText).find();
    }

    public static HashMap<Integer, String> parseJumpTexts(String richText) {
        if (ValidationUtils.isEmpty(richText)) return null;
        Matcher matcher = jumpPattern.matcher(richText);
        HashMap<Integer, String> jumpTexts = new HashMap<>();
        while (matcher.find()) {
            // A number too large for int makes parseInt throw NumberFormatException, which is not
            // caught.
            jumpTexts.put(Integer.parseInt(matcher.group(1)), matcher.group(4));
        }
        return jumpTexts;
    }

    /**
     * Builds the same number-to-label map as parseJumpTexts.
     */
    public static HashMap<Integer, String> parseJumpLabels(String richText) {
        if (ValidationUtils.isEmpty(richText)) return null;
        Matcher matcher = jumpPattern.matcher(richText);
        HashMap<Integer, String> jumpLabels = new HashMap<>();
        while (matcher.find()) {
            jumpLabels.put(Integer.parseInt(matcher.group(1)), matcher.group(4));
        }
        return jumpLabels;
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> parseJumpTags(String richText) {
        if (ValidationUtils.isEmpty(richText)) return null;
        Matcher matcher = jumpPattern.matcher(richText);
        HashMap<Integer, String> jumpTags = new HashMap<>();
        while (matcher.find()) {
            jumpTags.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return jumpTags;
    }

    public static ClickableSpan createJumpSpan(final int value, final Context context) {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Numbers without a JumpType give null, and the click does nothing. Of the known
                // types only INFO, USER_PACT and PRO_PACT navigate; the two protocol routes differ
                // only in PROTOCOL_TYPE 0 or 1.
                JumpType type = JumpType.fromValue(value);
                if (null != type) {
                    switch (type) {
                        case INFO:
                            ARouter.getInstance().build("/app/editinfo").navigation();
                            break;
                        case USER_PACT:
                            ARouter.getInstance().build("/login_register/protocol").withInt("PROTOCOL_TYPE", 0).navigation();

                            break;
                        case PRO_PACT:
                            ARouter.getInstance().build("/login_register/protocol").withInt("PROTOCOL_TYPE", 1).navigation();

                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Every link uses the app colour and no underline; the colorType group is not
                // read.
                ds.setColor(context.getResources().getColor(R.color.appColor));
                ds.setUnderlineText(false);
            }
        };
    }

    public static HashMap<Integer, String> parseJumpExts(String richText) {
        if (ValidationUtils.isEmpty(richText)) return null;
        Matcher matcher = jumpPattern.matcher(richText);
        HashMap<Integer, String> jumpExts = new HashMap<>();
        while (matcher.find()) {
            // Group 2, the ext value, is kept as a string.
            jumpExts.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return jumpExts;
    }

    public enum JumpType {
        NO_JUMP(0, "不跳转"), INNER_WEBVIEW(1, "内部WEBVIEW跳转"),
        OUTER_WEBVIEW(2, "外部浏览器跳转"), INFO(3, "个人资料页"), VIP_PAY(4, "VIP充值页"), COIN_PAY(5, "金币充值页")
        , MALL_DETAIL(6, "商城详情页"), USER_PACT(7, "用户协议"), PRO_PACT(8, "隐私协议"), CHAT(9, "聊天页"), CIRCLE(10, "圈子详情页");
        public int typeValue;

        JumpType(int typeValue, String label) {
            this.typeValue = typeValue;
        }

        /**
         * A linear search over the values, returning null for an unknown number.
         */
        public static JumpType fromValue(int value) {
            for (JumpType jumpType : values()) {
                if (value == jumpType.typeValue) return jumpType;
            }
            return null;
        }
    }

}
