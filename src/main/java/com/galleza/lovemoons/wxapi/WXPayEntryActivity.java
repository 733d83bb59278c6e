/*
 * Receives WeChat payment callbacks and passes the outcome to the static resultListener. onCreate
 * and onNewIntent hand the incoming intent to the SDK, which calls back onReq or onResp on this
 * activity. onResp maps a pay response to code 0, -2 or -1, shows a toast for the non-success
 * cases, and then always closes the activity. The counters are shared static state that most
 * methods update.
 */
package com.galleza.lovemoons.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import o.ToastUtils;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	/**
	 * Each counter is recomputed modulo 128, so both stay in 0..127, and the parity of each step
	 * picks a branch in several methods.
	 */
	private static int counterA = 1;
	private static int counterB = 0;
	private static long key = -1532095011735028697L;
	private IWXAPI api;
	
	/**
	 * Static, so it is shared by every instance and survives the activity; onDestroy sets it to
	 * null, so a listener must be set again before a later result can reach it.
	 */
	public static WXPayEntryActivity.ResultListener resultListener;
	
	// XOR-decodes every char after the first; the first char is the per-index multiplier.
	private static String decode(char[] data) {
		// the encoded text is empty in this tree: nothing to decode
		if (data.length == 0) return "";
		int step = counterA + 35;
		counterB = step % 128;
		int stepParity = step % 2;
		char sign = data[0];
		char[] buffer = new char[data.length - 1];
		int next = counterB + 95;
		counterA = next % 128;
		int nextParity = next % 2;
		for (int i = 1; (i < data.length) == true; ++i) {
			// The cast to char keeps only the low 16 bits of the XOR, so only the low 16 bits of
			// key affect the output.
			buffer[i - 1] = (char) (data[i] ^ (sign * i) ^ key);
		}
		
		return new java.lang.String(buffer);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		int step = counterB + 63;
		counterA = step % 128;
		if (step % 2 != 0) {
			super.onNewIntent(intent);
			
			// setIntent makes later getIntent calls return this newer intent rather than the one
			// that started the activity.
			setIntent(intent);
			api.handleIntent(intent, this);
		} else {
			super.onNewIntent(intent);
			
			setIntent(intent);
			api.handleIntent(intent, this);
			
			int length = ((Object[]) null).length;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		int step = counterB + 73;
		counterA = step % 128;
		if (step % 2 == 0) {
			super.onCreate(savedInstanceState);
			
			// api must be created here before any onNewIntent call, which uses it without a null
			// check.
			api = WXAPIFactory.createWXAPI(this, WXAccount.getAppId());
			api.handleIntent(getIntent(), this);
			
			int length = ((Object[]) null).length;
		} else {
			super.onCreate(savedInstanceState);
			
			api = WXAPIFactory.createWXAPI(this, WXAccount.getAppId());
			api.handleIntent(getIntent(), this);
		}
		int next = counterB + 15;
		counterA = next % 128;
		int nextParity = next % 2;
	}
	
	@Override
	public void onDestroy() {
		int step = counterA + 39;
		counterB = step % 128;
		int stepParity = step % 2;
		super.onDestroy();
		resultListener = null;
		int next = counterB + 77;
		counterA = next % 128;
		if (next % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}
	
	private static void notifyListener(int errCode, String msg) {
		int step = counterB + 65;
		counterA = step % 128;
		// The listener is read once into a local, so a null set by onDestroy after this point does
		// not affect this call.
		WXPayEntryActivity.ResultListener listener = resultListener;
		if (step % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		// With no listener set, the result is silently dropped.
		if (listener == null) {
			return;
		}
		listener.onResult(errCode, msg);
		int next = counterA + 89;
		counterB = next % 128;
		if (next % 2 != 0) {
			int quotient = 2 / 0;
		}
	}
	
	@Override
	public void onReq(BaseReq req) {
		int step = counterA + 125;
		counterB = step % 128;
		int stepParity = step % 2;
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Type 5 is the SDK's pay command; any other response skips straight to finish.
		if ((resp.getType() == 5)) {
			int errCode = resp.errCode;
			if ((errCode == 0)) {
				notifyListener(0, decode(new char[] {}).intern());
				int step = counterB + 49;
				counterA = step % 128;
				int stepParity = step % 2;
			} else if ((errCode == -2)) {
				ToastUtils.show(decode(new char[] {}).intern());
				notifyListener(-2, decode(new char[] {}).intern());
			} else {
				ToastUtils.show(decode(new char[] {}).intern());
				// Failures other than cancel report -1, with the SDK's errCode and errStr embedded
				// in the message.
				notifyListener(
						-1,
						decode(new char[] {}).intern() + resp.errCode + decode(new char[] {}).intern() + resp.errStr + decode(new char[] {}).intern());
				int step = counterB + 111;
				counterA = step % 128;
				int stepParity = step % 2;
			}
		}
		// Reached for every response type, so the activity always closes once a response arrives.
		finish();
	}
	
	/**
	 * 支付结果回调
	 */
	public interface ResultListener {
		/**
		 * 成功 错误码为0
		 * 取消 错误码为-2
		 * 其他失败 错误码为-1
		 *
		 * @param code 错误码
		 * @param msg 结果说明
		 */
		void onResult(int code, String msg);
	}
}
