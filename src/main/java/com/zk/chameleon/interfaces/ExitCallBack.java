/*
 * One-method callback that IUnionYSdk.exit takes instead of UnionCallBack.
 */
package com.zk.chameleon.interfaces;

public interface ExitCallBack {
    void onExitGame();
}
