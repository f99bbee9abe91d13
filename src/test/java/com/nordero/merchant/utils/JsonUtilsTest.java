/*
 * Checks JsonUtils.parseJson against a BaseView that counts its failure calls. A resCode of "1"
 * returns the parsed object with no toast, while an error resCode or unparsable text returns null
 * and toasts. showLoadingFail is asked for only when getDataSize is 0, so a screen already showing
 * rows keeps them.
 */
package com.nordero.merchant.utils;

import base.BaseView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** JsonUtils.parseJson: the one gate every reply passes, on an error resCode and on malformed JSON ("100": MainTabsTest). */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest extends AppTestCase {

    @Test
    public void failureViewOnlyWhenTheViewHoldsNoData() {
        Screen empty = new Screen(0);
        Screen full = new Screen(3);
        JSONObject ok = JsonUtils.parseJson("{\"resCode\":\"1\",\"resMsg\":\"ok\",\"data\":{\"n\":3}}", empty);
        assertEquals(3, ok.optJSONObject("data").optInt("n"));
        assertNull(ShadowToast.getLatestToast());

        String busy = "{\"resCode\":\"0\",\"resMsg\":\"系统繁忙\"}";
        // An error resCode toasts the server's resMsg, and only the empty screen gets its failure
        // view.
        assertNull(JsonUtils.parseJson(busy, full));
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        assertNull(JsonUtils.parseJson(busy, empty));
        assertEquals(0, full.fails);
        assertEquals(1, empty.fails);

        // Non-JSON text toasts a parse error, and again only the empty screen's count rises, to 2.
        assertNull(JsonUtils.parseJson("<html>502</html>", full));
        assertNull(JsonUtils.parseJson("<html>502</html>", empty));
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, full.fails);
        assertEquals(2, empty.fails);
        // The one-argument form, with no view, also returns null for cut-off JSON.
        assertNull(JsonUtils.parseJson("{\"resCode\":"));
    }

    /** A screen showing rows rows that counts how often its failure view is asked for. */
    private static class Screen implements BaseView {
        final int rows;
        int fails;

        Screen(int rows) {
            this.rows = rows;
        }

        @Override
        public int getDataSize() {
            return rows;
        }

        @Override
        public void showLoadingFail() {
            fails++;
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showSuccess() {
        }
    }
}
