/*
 * Parses a server reply and records success only when its JSON state field equals 1. A null or
 * malformed reply is logged and leaves the result false.
 */
package com.mirimex.verify;

import org.json.JSONObject;

public class DxToken {

    private boolean suc = false;

    /**
     * 服务端返回 {"state":1,...} 时校验成功
     */
    public DxToken(String answer) {
        try {
            suc = new JSONObject(answer).optInt("state") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSuc() {
        return suc;
    }
}
