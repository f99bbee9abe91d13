package com.nordero.merchant.utils;

import android.content.Intent;

import base.BaseView;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.ui.carmanage.CarDetailActivity;
import com.nordero.merchant.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit.HttpSharedUtils;
import support.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** JsonUtils.parseJson: the one gate every reply passes, on each resCode and on malformed JSON. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest extends AppTestCase {

  @Test
  public void code100PostsChangeVersionAndMainLogsOut() {
    // a session older than the user's changeVersion (seeded 1): the server answers "100"
    HttpSharedUtils.setUserId("101");
    HttpSharedUtils.setUserTag(0);
    MainActivity main = start(MainActivity.class);
    await("logout", main::isFinishing);
    assertTrue(ShadowToast.showedToast("账号信息已变更，请重新登录"));
    assertEquals("", HttpSharedUtils.getUserId());
    startNext(main, LoginActivity.class);
  }

  @Test
  public void otherCodeToastsAndFailsAnEmptyScreen() {
    CarDetailActivity detail = start(CarDetailActivity.class,
        new Intent().putExtra("id", "404404").putExtra("status", "1"));
    await("reply", () -> ShadowToast.showedToast("车辆不存在"));
    assertTrue(viewWithText(detail.getWindow().getDecorView(), "重新加载").isShown());
  }

  @Test
  public void failureViewOnlyWhenTheViewHoldsNoData() {
    Screen empty = new Screen(0);
    Screen full = new Screen(3);
    JSONObject ok = JsonUtils.parseJson("{\"resCode\":\"1\",\"resMsg\":\"ok\",\"data\":{\"n\":3}}", empty);
    assertEquals(3, ok.optJSONObject("data").optInt("n"));
    assertNull(ShadowToast.getLatestToast());

    String busy = "{\"resCode\":\"0\",\"resMsg\":\"系统繁忙\"}";
    assertNull(JsonUtils.parseJson(busy, full));
    assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    assertNull(JsonUtils.parseJson(busy, empty));
    assertEquals(0, full.fails);
    assertEquals(1, empty.fails);

    assertNull(JsonUtils.parseJson("<html>502</html>", full));
    assertNull(JsonUtils.parseJson("<html>502</html>", empty));
    assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
    assertEquals(0, full.fails);
    assertEquals(2, empty.fails);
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
