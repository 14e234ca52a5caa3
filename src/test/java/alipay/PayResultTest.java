package alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultTest {

    @Test
    public void splitsAlipayResultString() {
        PayResult r = new PayResult("resultStatus={6001};memo={user cancelled};result={}");
        assertEquals("6001", r.resultStatus);
        assertEquals("user cancelled", r.memo);
        assertEquals("", r.result);
    }

    @Test
    public void emptyResultLeavesEveryPartNull() {
        PayResult r = new PayResult(null);
        assertNull(r.resultStatus);
        assertNull(r.memo);
        assertNull(r.result);
    }
}
