package com.zk.xg.mumu;

import com.netease.yofun.external.HubAction;

/**
 * The base of this adapter's channel listener.
 */
public abstract class HubActionAdapter implements HubAction {
}
