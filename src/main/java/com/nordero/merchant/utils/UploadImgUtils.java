/*
 * Uploads a batch of image paths and reports the result on the EventBus as a BaseEventMsg, keeping
 * each image in its input position. Empty entries become "", entries starting with "http" are kept
 * as they are, and any other entry is sent as a file through Api with the stored merchant id.
 * Uploads finish out of order, so each one records its index in the file name and fills that slot
 * when it returns. Once every entry is counted, one IMGSUSSEND event carries the URL list; the
 * first failure instead posts one IMGFAILUE event. One shared instance holds the failure flag,
 * which each batch resets.
 */
package com.nordero.merchant.utils;

import android.text.TextUtils;

import base.BaseEventMsg;

import com.nordero.merchant.api.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.QiNiuUtils;
import utils.StringUtils;

public class UploadImgUtils {

    /**
     * Event names that listeners match to tell a finished batch from a failed one.
     */
    public static final String IMGSUSSEND = "upimageSussend";
    public static final String IMGFAILUE  = "upimageFailue";

    /**
     * Cleared by the first failure of a batch so that IMGFAILUE is posted once per batch; it is
     * shared, so starting a new batch resets it for any batch still running.
     */
    private boolean isSuccend = true;

    private static UploadImgUtils instance;

    private UploadImgUtils() {
    }

    public static UploadImgUtils getInstance() {
        if (instance == null) {
            instance = new UploadImgUtils();
        }
        return instance;
    }


    public void uploadImgs(final List<String> formatImgSs ) {
        if (formatImgSs == null || formatImgSs.size() == 0)
            return;
        isSuccend = true;
        // Pre-filled with "" so that results arriving in any order can be set by index.
        final List<String> successList = new ArrayList<>();
        // Counts only finished entries; success is posted when its size reaches the input size.
        final List<String> tempList = new ArrayList<>();
        for (int index = 0; index< formatImgSs.size(); index ++ ){
            successList.add("");
        }
        for (int index = 0; index< formatImgSs.size(); index ++ ){
            String url = formatImgSs.get(index);
            if (TextUtils.isEmpty(url)) {
                successList.set(index, "");
                tempList.add("");
                // When every entry is empty or already a URL, the success event is posted inside
                // this loop, before the method returns.
                if (tempList.size() == formatImgSs.size()) {
                    EventBus.getDefault().post(new BaseEventMsg(IMGSUSSEND, successList));
                }
            }else {
                if (url.startsWith("http")) {
                    tempList.add("");
                    successList.set(index,url);
                    if (tempList.size() == formatImgSs.size()) {
                        EventBus.getDefault().post(new BaseEventMsg(IMGSUSSEND, successList));
                    }
                }else {
                    // The index goes in front of the file name, so "2_" plus the upload path lets
                    // the callback parse 2 from the text before the first "_" and fill slot 2.
                    requestUpImg(url, index+"_"+QiNiuUtils.getQiNinPath(), new UploadImageCallBack() {
                        @Override
                        public void onUpSuccess(String resultUrl, String fileName) {
                            int fid = Integer.parseInt(fileName.substring(0, fileName.indexOf("_")));
                            successList.set(fid, resultUrl);
                            tempList.add("");
                            if (tempList.size() == formatImgSs.size()) {
                                EventBus.getDefault().post(new BaseEventMsg(IMGSUSSEND, successList));
                            }
                        }

                        @Override
                        public void onUpFailed() {
                            // A failure does not add to tempList, so a batch with any failure
                            // never reaches the success post; it ends with IMGFAILUE alone,
                            // carrying whatever URLs are filled so far.
                            if (isSuccend){
                                isSuccend = false;
                                EventBus.getDefault().post(new BaseEventMsg(IMGFAILUE, successList));
                            }
                        }
                    });
                }
            }

        }
    }


    private void upImageFinish(List<String> allLists, List<String> successList) {
        if (successList.size() == allLists.size()) {
            EventBus.getDefault().post(new BaseEventMsg(IMGSUSSEND, successList));
        }
    }

    public interface UploadImageCallBack {
        void onUpSuccess(String url, String fileName);

        void onUpFailed();
    }

    private void requestUpImg(final String path, final String fileName, final UploadImageCallBack callBack) {
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        // The key carries the quote-escaped filename so that the multipart part is named "file"
        // and sends fileName as its file name.
        params.put("file\";filename=\"" + fileName, RequestBody.create(MediaType.parse("image/*"), file));
        Api.doHttpRequest(Api.getApiService().requestHttpUploadImage(params, SharedUtils.getMerchantId()), new BaseObserver<String>(){

            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject _json = new JSONObject(s);
                    // A resCode of 1 counts as success only when data.imgUrl is non-empty; a
                    // missing "data" object makes _data null, and the resulting exception is
                    // reported as a failure by the catch below.
                    int status = _json.optInt("resCode");
                    if (1 == status) {
                        JSONObject _data = _json.optJSONObject("data");
                        String resultUrl = _data.optString("imgUrl");
                        if (StringUtils.isEmpty(resultUrl)){
                            callBack.onUpFailed();
                        }else {
                            callBack.onUpSuccess(resultUrl,fileName);
                        }
                    }else {
                        if (callBack != null) {
                            callBack.onUpFailed();
                        }
                    }
                } catch (Exception e) {
                    callBack.onUpFailed();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network and HTTP errors are reported through the same failure callback.
                super.onError(e);
                if (callBack != null) {
                    callBack.onUpFailed();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }
}
