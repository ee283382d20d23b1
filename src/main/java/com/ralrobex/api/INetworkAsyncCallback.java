/*
 * API.connect calls these on its background thread, passing back the request's tag.
 */
package com.ralrobex.api;

public interface INetworkAsyncCallback {
	public void onAPISuccess(final String tag ,final String result);
	public void onAPISuccess(final String tag, final byte[] result);
	public void onAPIFailure(final String tag, final int code, final String responseText);
}
