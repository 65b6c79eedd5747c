/*
 * Callback for an update check: version code and message, or an error message.
 */
package com.belvatro;

public interface GetUpdateMessageListener {
	void getGetUpdateMessageSuccessed(String version_code, String update_message);
	void getGetUpdateMessageFailed(String errorMessage);
}
