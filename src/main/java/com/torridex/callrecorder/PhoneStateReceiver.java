/*
 * Turns telephony broadcasts into commands for CallRecorderService. An outgoing-call broadcast, or
 * a phone-state change, is mapped to a numeric command, the phone number is attached, and the
 * command intent is handed to ServiceStarter. Broadcasts with no action, no state or an
 * unrecognised state are dropped without starting anything.
 */
package com.torridex.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent == null) {
			return;
		}

		String action = intent.getAction();
		String numberRaw, number, state;		
		int cmd = -1;
		
		if(TextUtils.isEmpty(action)) {
			return;
		}

		// command codes understood by CallRecorderService:
		// 6 idle, 7 ringing, 8 off-hook, 9 outgoing call
		if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			numberRaw = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			cmd = 9;
		} else {
			// Any action other than an outgoing call is treated as a phone-state broadcast.
			state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if(TextUtils.isEmpty(state)) {
				return;
			}
			numberRaw = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			
			if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				cmd = 6;
			} else if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				cmd = 7;
			} else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				cmd = 8;
			} else {
				return;
			}
		}
				
		// A missing number is sent as an empty string, so the service always receives a non-null
		// number extra.
		if(numberRaw == null) {
			number = "";
		} else {
			number = numberRaw;
		}
		
		Intent cmdIntent = CallRecorderService.buildCommandIntent(context, cmd);

		cmdIntent.putExtra(CallRecorderService.numberExtra, number);
		
		ServiceStarter.start(context, cmdIntent);
	}

}
