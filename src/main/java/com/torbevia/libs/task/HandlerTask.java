/*
 * Callbacks a task calls when its work succeeds or fails.
 */
package com.torbevia.libs.task;

public interface HandlerTask  {
	
	public void handleResult();
	
	public void handleErrorResult();


}
