package com.game.sdk.domain;

// Stand-in for a channel SDK bean: a failed payment.
public class PaymentErrorMsg {
    public int code;
    public String msg;

    public PaymentErrorMsg(int code, String msg) { this.code = code; this.msg = msg; }
}
