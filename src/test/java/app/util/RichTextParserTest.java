/*
 * Checks that RichTextParser turns jump tags into plain text with clickable spans, and that
 * tapping a span starts ProtocolActivity with a protocol type.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.miriria.base_self_innovate.base_.BaseApplication;
import com.miriria.module_login_register.activity.ProtocolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.net.ServerTest;

public class RichTextParserTest extends ServerTest {

    @Test
    public void jumpTagsBecomeSpansAndATapOpensTheirRoute() {
        String text = "读[jump=7 ext=0 colorType=0]用户协议[/jump]和[jump=8 ext=2 colorType=0]隐私协议[/jump]";
        SpannableStringBuilder built = RichTextParser.buildSpannable(BaseApplication.getInstance(), text);
        // The tags are stripped and only the words inside them remain.
        assertEquals("读用户协议和隐私协议", built.toString());
        ClickableSpan[] spans = built.getSpans(0, built.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // parseJumpExts maps each jump id to its ext as a string: id 8 gives "2".
        assertEquals("2", RichTextParser.parseJumpExts(text).get(8));

        for (int i = 0; i < 2; i++) {
            spans[i].onClick(new TextView(BaseApplication.getInstance()));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());
            // The spans are tapped in text order: jump 7 must give type 0 and jump 8 type 1, so
            // the type does not follow the ext of 2.
            assertEquals(i, started.getIntExtra("PROTOCOL_TYPE", -1));
        }
    }
}
