package com.game.sdk.domain;

// Stand-in for a channel SDK bean: a finished payment.
public class PaymentCallbackInfo {
    public float money;
}
