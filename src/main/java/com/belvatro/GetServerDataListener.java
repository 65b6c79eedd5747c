/*
 * Callback for a server request: the returned strings, or an error message.
 */
package com.belvatro;

public interface GetServerDataListener {
	void getDataSuccessed(String returnData[]);
	void getDataFailed(String errorMessage);
}
