/*
 * Sends the login result text as the data query parameter to MiriMex's auth URL and wraps the
 * reply in a DxToken. A failed request gives a null reply and therefore an unsuccessful token.
 */
package com.mirimex.verify;

import com.mirimex.framework.MiriMex;
import com.mirimex.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 联网校验登录结果
 */
public class DxVerify {

    public static DxToken auth(String result) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", result);
        String answer = HttpUtils.httpGet(MiriMex.getInstance().getAuthURL(), params);
        return new DxToken(answer);
    }
}
