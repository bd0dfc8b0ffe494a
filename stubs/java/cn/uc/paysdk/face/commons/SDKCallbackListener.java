/* Stand-in for the UC pay SDK's callback interface: the members that the activity implements. */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
