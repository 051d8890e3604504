/*
 * Unit checks for the small helpers in app.util: zodiac, age and relative time, the phone and
 * blank rules, the toast layout, recursive file deletion, manifest meta-data and dp conversion.
 * Each test calls a helper directly and compares its result with values worked out by hand, or
 * with the output of the formatters the helper itself exposes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.miriria.base_self_innovate.R;
import com.miriria.base_self_innovate.base_.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dateUtilsGiveZodiacAgeAndRelativeTime() {
        // The two January cases sit on either side of a sign boundary; an unparseable string gives
        // null instead of an exception.
        assertEquals("魔羯座", DateUtils.getZodiac("2000-01-19"));
        assertEquals("水瓶座", DateUtils.getZodiac("2000-01-20"));
        assertEquals("射手座", DateUtils.getZodiac("2000-12-21"));
        assertNull(DateUtils.getZodiac("not a date"));

        // The birthday is set twenty years back plus one day, so it has not yet come this year and
        // the age is 19; moving it two days earlier puts it in the past, giving 20.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, DateUtils.getAge(birth.getTimeInMillis()));
        birth.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(20, DateUtils.getAge(birth.getTimeInMillis()));

        long now = System.currentTimeMillis();
        // Today's time is expected as clock time and one about 400 days old as a full date; both
        // are compared with the helper's own formatters, so the test does not fix their patterns.
        assertEquals(DateUtils.timeFormat.format(now), DateUtils.formatRelativeTime(now));
        long lastYear = now - 400L * 24 * 3600 * 1000;
        assertEquals(DateUtils.dateFormat.format(lastYear), DateUtils.formatRelativeTime(lastYear));
    }

    @Test
    public void phoneRuleAcceptsElevenDigitMobileNumbers() {
        assertTrue(ValidationUtils.isPhoneNumber("13812345678"));
        // A number starting 12 is refused while 138 passes, and ten digits are too few; isEmpty
        // treats a whitespace-only string as empty.
        assertFalse(ValidationUtils.isPhoneNumber("12812345678"));
        assertFalse(ValidationUtils.isPhoneNumber("1381234567"));
        assertTrue(ValidationUtils.isEmpty("  "));
    }

    @Test
    public void toastShowsItsLayout() {
        ToastUtils.showToast(BaseApplication.getInstance(), "保存成功");
        View view = ShadowToast.getLatestToast().getView();
        // The message is looked up in tv_content of the toast's custom view.
        assertEquals("保存成功", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void fileUtilsDeleteAFileAndADirectoryTree() throws Exception {
        File root = Files.createTempDirectory("tree").toFile();
        File sub = new File(root, "a/b");
        assertTrue(sub.mkdirs());
        File file = new File(sub, "x.txt");
        assertTrue(file.createNewFile());
        File single = File.createTempFile("one", ".txt");

        FileUtils utils = new FileUtils();
        // Deleting the same path a second time returns false, and deleteDirectory refuses a plain
        // file; on a directory it removes the nested tree and the root itself.
        assertTrue(utils.deleteFile(single.getPath()));
        assertFalse(utils.deleteFile(single.getPath()));
        assertFalse(utils.deleteDirectory(single.getPath()));
        assertTrue(utils.deleteDirectory(root.getPath()));
        assertFalse(root.exists());
    }

    @Test
    public void metaDataComesFromTheManifest() {
        // src/main/AndroidManifest.xml: <meta-data android:name="TD_CHANNEL_ID" android:value="default" />
        assertEquals("default", AppMetaUtils.getChannelId(BaseApplication.getInstance()));
        // The expected value is the one the manifest declares; a key that is absent reads as
        // false.
        assertEquals("default", AppMetaUtils.getMetaDataString(BaseApplication.getInstance(), "TD_CHANNEL_ID"));
        assertFalse(AppMetaUtils.getMetaDataBoolean(BaseApplication.getInstance(), "missing"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpConvertsWithTheScreenDensity() {
        // The static density is cleared first so that the xhdpi qualifier decides the result;
        // xhdpi scales by 2, so 10 dp becomes 20 px.
        ScreenUtils.density = 0;
        assertEquals(20, ScreenUtils.dpToPx(BaseApplication.getInstance(), 10));
    }
}
