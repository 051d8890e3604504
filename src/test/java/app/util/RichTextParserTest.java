package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RichTextParserTest {

    @Test
    public void jumpTagsBecomeSpansAndATapOpensTheirRoute() {
        String text = "读[jump=7 ext=0 colorType=0]用户协议[/jump]和[jump=8 ext=2 colorType=0]隐私协议[/jump]";
        SpannableStringBuilder built = RichTextParser.buildSpannable(BaseApplication.getInstance(), text);
        assertEquals("读用户协议和隐私协议", built.toString());
        ClickableSpan[] spans = built.getSpans(0, built.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("2", RichTextParser.parseJumpExts(text).get(8));

        ARouter.openDebug();
        spans[0].onClick(new TextView(BaseApplication.getInstance()));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("/login_register/protocol"));
    }
}
