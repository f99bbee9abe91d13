package utils;

import android.content.Context;

import com.nordero.merchant.utils.DataUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts the third-party SDKs; called only after the user accepted the privacy terms.
 */
public class ThirSdkInitUtils {

    public static void init(Context context) {
        WXAPIFactory.createWXAPI(context, DataUtils.WXAPPID, true).registerApp(DataUtils.WXAPPID);
    }
}
