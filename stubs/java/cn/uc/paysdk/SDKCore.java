/* Stand-in for the UC pay SDK, a billing service that can't be had here: pay answers unpaid
 * unless a test's own call to setPaid says otherwise; paid, it answers with the order as JSON. */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	private static boolean paid = false;

	/** For tests only: whether the next payments go through. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void registerEnvironment(Application application) {
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
		if (!paid) {
			listener.onErrorResponse(new SDKError("unpaid"));
			return;
		}
		JSONObject order = new JSONObject();
		order.put("CP_ORDER_ID", UUID.randomUUID().toString());
		order.put("TRADE_ID", UUID.randomUUID().toString());
		order.put("PAY_MONEY", String.valueOf(intent.getExtras().get("order_amount")));
		order.put("PAY_TYPE", "101");
		order.put("ORDER_STATUS", "00");
		order.put("ORDER_FINISH_TIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("PRO_NAME", intent.getStringExtra("product_name"));
		listener.onSuccessful(0, new Response(101, 0, order.toString()));
	}
}
