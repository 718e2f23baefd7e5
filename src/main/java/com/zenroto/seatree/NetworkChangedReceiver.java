/*
 * Broadcast receiver that registers itself in its constructor for one decoded action. On each
 * broadcast it asks MarketUtils whether the network is available, prints and logs the result, and
 * sends it to Unity as "true" or "false".
 */
package com.zenroto.seatree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import codec.StringDecoder;
import app.util.Logger;
import app.util.MarketUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        // Registered at runtime on the given context, so broadcasts arrive only after construction
        // and while that registration lasts.
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions, including ones from the Unity bridge, are caught and printed so a broadcast
        // cannot crash the process.
        try {
            boolean isCon = MarketUtils.isNetworkAvailable(context);
            System.out.println(StringDecoder.decode(new byte[]{}, "") + isCon);
            Logger.verbose(StringDecoder.decode(new byte[]{}, "") + isCon);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(isCon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
