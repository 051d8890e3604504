/*
 * Stand-in for the Tencent IM SDK (a chat server with a native SDK, not to be had): only the TIM
 * members the app uses. Conversations and messages are kept by the replacement server
 * (stubs/server); see TIMManager.
 */
package com.tencent.imsdk;

public class TIMElem {
}
