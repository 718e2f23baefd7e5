/*
 * Launcher trampoline that runs a billing check and then starts one of two activities: one
 * resolved from a decoded intent action inside this package, or UnityPlayerActivity. It finishes
 * itself so it stays off the back stack.
 */
package com.zenroto.seatree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.billing.BillingConstants;

import codec.StringDecoder;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingConstants.isBillingTestPackName(this);
        if (LaunchMode.shouldUseAlternate()) {
            // setPackage stops the implicit action from resolving to another app's activity.
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, "")).setPackage(getPackageName()));
        } else {
            startActivity(new Intent(AppActivity.this, UnityPlayerActivity.class));
        }
        finish();
    }
}
