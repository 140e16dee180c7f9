/*
 * Declares a request that can be executed, with error, success and completion callbacks and two
 * status codes.
 */
package net.cysavex.ms.common.beans;

public interface CallableRequest {
	
	    static final int SUCCESS=1;
	    static final int ERROR=-1;
		public void onError();
		public void onSuccess();
		public void execute();
		public void onCompletion();
}
